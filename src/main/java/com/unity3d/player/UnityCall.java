/*
 * Bridges Unity scripts and WHSdk: Unity invokes these methods, which call WHSdk and report
 * results back through UnityPlayer.UnitySendMessage to the game object "receiveObj". Init must run
 * first, because the static Activity it stores is passed to every SDK call that needs one, and it
 * is shared by all instances and the static methods. InitWHSDK registers the callback through
 * which SDK ad results reach Unity. ShowRewardVideoAd either hands the request to the SDK or
 * reports completion directly, depending on isOpenAD.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelmevia.sdk.WHSdk;
import com.pelmevia.sdk.ad.ExitGameCallBack;
import com.pelmevia.sdk.ad.WHSdkCallback;
import com.pelmevia.sdk.callOtherApp.CheckAppCallBack;
import com.pelmevia.sdk.checkName.CheckNameCallBack;

public class UnityCall extends UnityPlayerActivity {
    /**
     * Null until Init runs, so SDK calls made before then receive a null Activity.
     */
    private static Activity mactivity;
    private static Context mContext;
    String lastMsg = "";
    /**
     * Per-instance flag, set true again by InitWHSDK; only the reward methods read it.
     */
    private boolean isOpenAD = true;
    private static String TAG = "UnityCall测试";

    //初始化
    public static void Init(Activity activity) {
        mactivity = activity;
        // Keeps the application context rather than the Activity itself.
        mContext = activity.getApplicationContext();
    }


    public void InitWHSDK() {
        isOpenAD = true;
        Log.d(TAG, "shifoujinlai :" + isOpenAD);
        //初始化SDK
        WHSdk.initActivity(mactivity, new WHSdkCallback() {
            @Override
            public void callback(String msg) {
                Log.d(TAG, "CallBack: " + msg);
                // Maps SDK messages to Unity: "guanggao$sdk" becomes "Reward", "adshows$onload"
                // passes through unchanged, and any other text becomes "errMsg", so Unity never
                // sees other raw SDK messages.
                if ("guanggao$sdk".equals(msg)) {
                    //广告看多，允许给奖励
                    UnityPlayer.UnitySendMessage("receiveObj", "WHADCallBack", "Reward");
                } else if ("adshows$onload".equals(msg)) {
                    UnityPlayer.UnitySendMessage("receiveObj", "WHADCallBack", "adshows$onload");
                } else {

                    UnityPlayer.UnitySendMessage("receiveObj", "WHADCallBack", "errMsg");
                }
            }
        });
        // These two messages go out immediately after registration, without waiting for any SDK
        // callback.
        unityWudi();
        UnityPlayer.UnitySendMessage("receiveObj", "exitGameMode", "sdkExit");
    }


    public void unityGetMsg() {

        // Sends six texts in this fixed order, each as its own message to a different Unity
        // method.
        sendPrivacyTitleToUnity();
        sendPrivacyContentToUnity();
        sendUseClausesToUnity();
        sendAgeToUnity();
        SendYinShiToUnity();
        SendShiYongToUnity();
    }

    public void unityWudi() {
        // Always sends the string "false".
        UnityPlayer.UnitySendMessage("receiveObj", "GameCesbool", "false");

    }


    //获取标题
    public static void sendPrivacyTitleToUnity() {
        UnityPlayer.UnitySendMessage("receiveObj", "ReceivePrivacyTitle", WHSdk.getPrivacyTitle());
    }

    //获取游戏介绍
    public static void sendPrivacyContentToUnity() {
        String msg = WHSdk.getPlayGameAdvice();
        Log.d(TAG, "sendPrivacyContentToUnity: " + msg);
        UnityPlayer.UnitySendMessage("receiveObj", "ReceivePrivacyContent", msg);
    }

    //获取使用条件
    public static void sendUseClausesToUnity() {
        UnityPlayer.UnitySendMessage("receiveObj", "ReceiveUseClauses", WHSdk.getUseClauses());
    }

    //获取年龄
    public static void sendAgeToUnity() {
        UnityPlayer.UnitySendMessage("receiveObj", "age", WHSdk.getAge());
    }

    //获取隐私协议
    public static void SendYinShiToUnity() {
        UnityPlayer.UnitySendMessage("receiveObj", "SendYinshi", WHSdk.getPrivacyPolicy());
    }

    //获取使用协议
    public static void SendShiYongToUnity() {
        // Carries the same getUseClauses text as ReceiveUseClauses, just under another Unity
        // method name.
        UnityPlayer.UnitySendMessage("receiveObj", "SendShiyong", WHSdk.getUseClauses());
    }


    //发送是否显示Rateus按钮
    public void setRateUsActive() {
        // Hardcoded: "false" hides the button, while MoreGame below is always "true".
        UnityPlayer.UnitySendMessage("receiveObj", "setRateUsActive", "false");//true或false
    }

    //发送是否显示MoreGame按钮
    public void setMoreAppsActive() {
        UnityPlayer.UnitySendMessage("receiveObj", "setMoreAppsActive", "true");
    }

    /**
     * 自定义事件接口
     *
     * @param eventName ------------对应unity 事件名称
     * @param props1    ------------对应unity 属性名称1
     * @param props2    ------------对应unity 属性名称2
     */
    public void onEventPay(String eventName, String props1, String props2) {
        // Forwards the three strings to WHSdk unchanged, as do onEventBuy and onEventLevel.
        WHSdk.onEventPay(eventName, props1, props2);
    }

    public void onEventBuy(String eventName, String props1, String props2) {
        WHSdk.onEventBuy(eventName, props1, props2);
    }


    public void onEventLevel(String eventName, String props1, String props2, String props3) {
        WHSdk.onEventLevel(eventName, props1, props2, props3);
    }


    /**
     * 非奖励广告
     */
    public void showInterstitialAd() {
        lastMsg = "";

        // No ad is shown here; Unity receives completion at once.
        UnityPlayer.UnitySendMessage("receiveObj", "WHADCallBack", "Interstitial$VideoComplete");

    }

    /**
     * 奖励广告
     */
    public void LoadInitAD() {
        // Same SDK call as the true branch of ShowRewardVideoAd, but it does nothing when isOpenAD
        // is false.
        if (isOpenAD) {
            WHSdk.showRewardVideoAd(mactivity);
        }
    }

    public void ShowRewardVideoAd() {
        lastMsg = "";
        Log.d(TAG, "isOpenAD:" + isOpenAD);
        // On the SDK path the reward arrives later as "Reward" through the InitWHSDK callback;
        // otherwise Unity gets "veideoCes$VideoComplete" immediately.
        if (isOpenAD) {
            WHSdk.showRewardVideoAd(mactivity);
        } else {
            //广告未打开或者广告条件不满足 给奖励
            Log.d(TAG, "VideoCes");
            UnityPlayer.UnitySendMessage("receiveObj", "WHADCallBack", "veideoCes$VideoComplete");
        }
    }


    /**
     * 退出游戏广告
     */
    public void exitGame() {
        Log.d(TAG, "exitGame: " + mactivity);

        // Only exitMode reaches Unity; onExit is just logged. exitGameOn repeats this as a static
        // method usable without an instance.
        WHSdk.exitGame(mactivity, new ExitGameCallBack() {
            @Override
            public void onExit(String msg) {
                Log.d(TAG, "onExit: " + msg);
            }

            @Override
            public void exitMode(String msg) {
                Log.d(TAG, "exitMode: " + msg);
                UnityPlayer.UnitySendMessage("receiveObj", "exitGameMode", msg);
            }
        });
    }


    //退出游戏
    public static void exitGameOn() {
        Log.d(TAG, "exitGame: " + mactivity);
        WHSdk.exitGame(mactivity, new ExitGameCallBack() {
            @Override
            public void onExit(String msg) {
                Log.d(TAG, "onExit: " + msg);
            }

            @Override
            public void exitMode(String msg) {
                Log.d(TAG, "exitMode: " + msg);
                UnityPlayer.UnitySendMessage("receiveObj", "exitGameMode", msg);

            }
        });
    }

    //检查是否合法
    public void checkNameIsLegitimate(String name) {
        WHSdk.checkNameIsLegal(mactivity, name, new CheckNameCallBack() {
            @Override
            public void callBack(boolean isOpen, String text) {
                Log.d(TAG, "checkNameIsLegitimate: " + !isOpen);
                //true :不合法 --------false :合法
                UnityPlayer.UnitySendMessage("receiveObj", "checkNameIsLegitimate", String.valueOf(!isOpen));
            }
        });
    }

    //获取getPlayGameAdvice
    public void getPlayGameAdvice() {
        // Uses the "checkNameIsLegitimate" handler, so Unity gets this text on the same method as
        // name-check results.
        UnityPlayer.UnitySendMessage("receiveObj", "checkNameIsLegitimate", WHSdk.getPlayGameAdvice());
    }

    //跳转应用商店
    public void checkAppAndOpen_unity() {
        WHSdk.gotoAppStore(mactivity, new CheckAppCallBack() {
            @Override
            public void callBack(String msg) {
                Log.d(TAG, "checkAppAndOpen: " + msg);
                // Forwards the store callback message to Unity unchanged.
                UnityPlayer.UnitySendMessage("receiveObj", "checkAppAndOpen", msg);
            }
        });
    }


}
