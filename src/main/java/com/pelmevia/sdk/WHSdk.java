/*
 * Provides a static facade that a game calls to start the ad, update, analytics and payment
 * helpers and to read channel-dependent texts. init stores the Application, reads the WH_CHANNEL
 * manifest value, sets up the helpers, and opens the WHSdk_SP preferences and a main-thread
 * Handler, so it has to run before the other methods here. Most activity-facing calls move to the
 * UI thread with runOnUiThread and hand the work to the AdHelper instance for that activity.
 * Privacy consent is stored in preferences and gates UmengUtils.initNormal. A test mode can replay
 * scripted ad events through AdHelper.testCallback when AdHelper reports no ad.
 */
package com.pelmevia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelmevia.sdk.ad.AdHelper;
import com.pelmevia.sdk.ad.ExitGameCallBack;
import com.pelmevia.sdk.ad.PermissionsCheck;
import com.pelmevia.sdk.ad.WHSdkCallback;
import com.pelmevia.sdk.auth.AuthHelper;
import com.pelmevia.sdk.callOtherApp.CheckAppCallBack;
import com.pelmevia.sdk.checkName.CheckNameCallBack;
import com.pelmevia.sdk.umeng.UmengUtils;
import com.pelmevia.sdk.update.ToastUtil;
import com.pelmevia.sdk.update.UpdateHelper;
import com.pelmevia.sdk.utils.MetaDataUtils;

public class WHSdk {
    static String TAG = "WHSDK测试";

    private static Application sApplication;
    public static boolean aBoolean = true;
    // true: load the interstitial ad; false: show an already loaded one
    public static boolean sLoadInterstitial = true;
    /**
     * Set by setTest; when true, showInterstitialAd and showRewardVideoAd also show a toast and
     * start the scripted event replay in test.
     */
    private static boolean sIsTest;
    /**
     * Selects which scripted sequence test posts; it is compared against the TEST_ constants
     * below, and any other value posts nothing.
     */
    private static int sTestType;

    /**
     * Read once in init from the manifest meta-data; the text getters compare it with equals, so
     * they depend on init having run first.
     */
    public static String sChannel;

    public static final int TEST_REWARD_VIDEO_AD_REWARD = 1;
    public static final int TEST_REWARD_VIDEO_AD_LOAD_FAIL = 2;
    public static final int TEST_REWARD_VIDEO_AD_SKIP = 3;
    public static final int TEST_INTERSTITIAL_AD_CLOSE = 4;
    public static final int TEST_INTERSTITIAL_AD_LOAD_FAIL = 5;

    /**
     * Preference key whose true value records that the user accepted the privacy terms; only
     * setAgreePrivacy writes it.
     */
    private static final String KEY_IS_PRIVACY = "KEY_IS_PRIVACY";
    private static SharedPreferences sSharedPreferences;

    /**
     * Everything that later reads sApplication, sSharedPreferences or sHandler relies on this
     * having run first, which is why it is called with the Application rather than an Activity.
     */
    public static void init(Application application) {
        Log.d("WHSDK初始化", "init: ");
        sApplication = application;
        sChannel = MetaDataUtils.getMetaDataValue(application, "WH_CHANNEL");

        AdHelper.init(application);

        UpdateHelper.getInstance(application);
        AuthHelper.getInstance(application);

        sSharedPreferences = application.getSharedPreferences("WHSdk_SP", Context.MODE_PRIVATE);

        UmengUtils.init(application);

        //用户已同意隐私协议
        if (sSharedPreferences.getBoolean(KEY_IS_PRIVACY, false)) {
            // UmengUtils.init runs on every start, but initNormal runs here only when consent was
            // saved on an earlier launch; otherwise it waits for setAgreePrivacy.
            UmengUtils.initNormal();
        }

        // Bound to the main looper so that post delivers test events on the UI thread, even though
        // test sleeps on a worker thread.
        sHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The lifecycle hooks from here to onConfigurationChanged only log and leave every SDK state
     * untouched.
     */
    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate: ");
    }

    public static void onStart(Activity activity) {
        Log.d(TAG, "onStart: ");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume: ");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause: ");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop: ");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy: ");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent: ");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: ");
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged: ");
    }

    public static void setAgreePrivacy(Activity activity) {
        // apply writes the flag asynchronously. UmengUtils.initNormal and login then run straight
        // away, without waiting for the write to finish.
        sSharedPreferences.edit().putBoolean(KEY_IS_PRIVACY, true).apply();
        UmengUtils.initNormal();
        login(activity);
    }

    public static void login(Activity activity) {
        AdHelper.getInstance(activity).login(activity);
    }

    private static Handler sHandler;

    /**
     * On the UI thread it checks permissions, records consent, checks for updates and then
     * registers a wrapper callback. Because setAgreePrivacy runs on every call, consent is stored
     * and login is triggered each time. The wrapper logs each AdHelper message through WHSDKCall
     * before forwarding it, so whSdkCallback must be non-null.
     */
    public static void initActivity(Activity activity, WHSdkCallback whSdkCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkPermissions(activity);
                setAgreePrivacy(activity);
                UpdateHelper.getInstance(activity.getApplicationContext()).checkUpdate();
                AdHelper.getInstance(activity).setWHSdkCallback(new WHSdkCallback() {
                    @Override
                    public void callback(String msg) {
                        WHSDKCall(activity, msg);
                        whSdkCallback.callback(msg);
                    }
                });
            }
        });
    }

//检查权限
    public static boolean checkPermissions(Activity activity) {

        // Returns whatever AdHelper reports; initActivity calls this too but ignores the result.
        return AdHelper.getInstance(activity).checkAndRequestPermissions(activity);
    }
//权限接口
public static PermissionsCheck onRequestPermissionsResult(Activity activity, int requestCode ) {
    // Meant to be called from the activity's permission result handling; it passes only the
    // request code on to AdHelper.
    return AdHelper.getInstance(activity).onRequestPermissionsResult(activity, requestCode);
}


    public static void checkUpdate(Activity activity) {
        UpdateHelper.getInstance(activity).checkUpdate();
    }

    public static void setTest(boolean isTest) {
        sIsTest = isTest;
    }

    /**
     * Only logs the message. As the test sequences show, messages are $-separated, such as
     * "Reward$Show" or "Reward$Failed$test err".
     */
    public static void WHSDKCall(Activity activity, String msg) {
        msg.split("\\$");

        Log.d("adhe","msg: "+msg);
    }

    public static void showInterstitialAd(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loads when sLoadInterstitial is true and shows an already loaded ad otherwise;
                // nothing in this class changes the flag.
                if (sLoadInterstitial) {
                    // When the flag is true, each call only asks AdHelper to load, so showing
                    // depends on AdHelper handling the loaded ad.
                    AdHelper.getInstance(activity).loadInterstitialAd(activity);
                } else {
                    AdHelper.getInstance(activity).showInterstitialAd(activity);
                }
                if (sIsTest) {
                    ToastUtil.show(activity, "show interstitial ad");
                    test(activity);
                }
            }
        });
    }

    /**
     * Unlike showInterstitialAd, the half-interstitial pair has no test-mode branch, so no toast
     * or scripted events follow.
     */
    public static void loadHalfInterstitialAd(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdHelper.getInstance(activity).loadHalfInterstitialAd(activity);
            }
        });
    }

    public static void showHalfInterstitialAd(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdHelper.getInstance(activity).showHalfInterstitialAd(activity);
            }
        });
    }

    /**
     * VideoShowOnLoad is set on the calling thread before the load is posted to the UI thread, so
     * it is already true when loadRewardVideoAd runs.
     */
    public static void showRewardVideoAd(Activity activity) {
        // Runs on the caller's thread, ahead of the posted Runnable.
        AdHelper.getInstance(activity);
        AdHelper.VideoShowOnLoad = true;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdHelper.getInstance(activity).loadRewardVideoAd(activity);
                if (sIsTest) {
                    ToastUtil.show(activity, "show reward video ad");
                    test(activity);
                }
            }
        });
    }

    /**
     * The three event methods pass their string arguments unchanged to UmengUtils and do not hop
     * to the UI thread.
     */
    public static void onEventBuy(String item, String number, String value) {
        UmengUtils.onEventBuy(item, number, value);
    }

    public static void onEventPay(String item, String number, String value) {
        UmengUtils.onEventPay(item, number, value);
    }

    public static void onEventLevel(String item, String number, String value, String value2) {
        UmengUtils.onEventLevel(item, number, value, value2);
    }

    public static void setTestType(int testType) {
        sTestType = testType;
    }

    /**
     * The activity is checked when the Runnable actually runs, seconds after test started, so an
     * activity that finished in the meantime gets no callback.
     */
    private static void post(final Activity activity, final String flag) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    AdHelper.getInstance(activity).testCallback(flag);
                }
            }
        });
    }

    private static void test(final Activity activity) {
        // Replay happens only when AdHelper reports no ad, so in test mode a real ad and the fake
        // events are not both delivered.
        if (AdHelper.getInstance(activity).isHasAd()) {
            return;
        }

        // A plain thread is used so that the sleeps never block the UI thread; each event is then
        // posted back to the UI thread through post.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // For example, with TEST_REWARD_VIDEO_AD_REWARD the events land about 1s, 6s
                    // and 7s after the call: Show, RewardSuccess, then Close.
                    if (sTestType == TEST_REWARD_VIDEO_AD_REWARD) {
                        Thread.sleep(1000);
                        post(activity, "Reward$Show");
                        Thread.sleep(5000);
                        post(activity, "RewardSuccess");
                        Thread.sleep(1000);
                        post(activity, "Reward$Close");
                    } else if (sTestType == TEST_REWARD_VIDEO_AD_SKIP) {
                        Thread.sleep(1000);
                        post(activity, "Reward$Show");
                        Thread.sleep(1000);
                        post(activity, "Reward$Close");
                    } else if (sTestType == TEST_REWARD_VIDEO_AD_LOAD_FAIL) {
                        Thread.sleep(1000);
                        post(activity, "Reward$Failed$test err");
                    } else if (sTestType == TEST_INTERSTITIAL_AD_CLOSE) {
                        Thread.sleep(1000);
                        post(activity, "Interstitial$Show");
                        Thread.sleep(1000);
                        post(activity, "Interstitial$Close");
                    } else if (sTestType == TEST_INTERSTITIAL_AD_LOAD_FAIL) {
                        Thread.sleep(1000);
                        post(activity, "Interstitial$Failed$test err");
                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }

    public static String getChannel() {
        return sChannel;
    }

    public static void exitGame(Activity activity, ExitGameCallBack exitGameCallBack) {
        // Exit handling, name checking and the app-store jump all pass the activity and callback
        // to AdHelper on the caller's thread.
        AdHelper.getInstance(activity).exitGames(activity, exitGameCallBack);
    }

    public static void checkNameIsLegal(Activity activity, String name, CheckNameCallBack callBack) {
        AdHelper.getInstance(activity).checkNameIsSensitiveWords(activity, name, callBack);
    }

    public static void gotoAppStore(Activity activity, CheckAppCallBack callBack) {
        AdHelper.getInstance(activity).jumpLeisureSubjectAdHelper(activity, callBack);
    }

    public static String getAgeTip8() {
        // The age-tip and privacy getters all read from the Application's resources, so they
        // follow the app locale and not any activity's configuration.
        return sApplication.getResources().getString(R.string.wh_sdk_age_tip_8);
    }

    public static String getAgeTip12() {
        return sApplication.getResources().getString(R.string.wh_sdk_age_tip_12);
    }

    public static String getAgeTip16() {
        return sApplication.getResources().getString(R.string.wh_sdk_age_tip_16);
    }

    public static String getPlayGameAdvice() {
        Log.d("xiamo", "msg: "+(sChannel.equals("xiaomi"))+"//"+sChannel);
        // Two channel values get the variant without customer service; every other channel,
        // including an unknown one, gets the default text.
        if (sChannel.equals("xiaomi") || sChannel.equals("jiuyou")
        ) {
            return sApplication.getResources().getString(R.string.wh_sdk_play_game_advice_no_customer_service);
        } else {
            return sApplication.getResources().getString(R.string.wh_sdk_play_game_advice);
        }
    }

    public static String getPrivacyTitle() {
        return sApplication.getResources().getString(R.string.wh_sdk_privacy_title);
    }

    public static String getPrivacyContent() {
        return sApplication.getResources().getString(R.string.wh_sdk_privacy_content);
    }

    public static String getUseClauses() {
        // The same two channel values select the alternate terms text that getPrivacyPolicy uses
        // for them.
        if (sChannel.equals("tencent") || sChannel.equals("huawei")
        ) {
            return sApplication.getResources().getString(R.string.wh_sdk_use_clauses_ShiJianHui);
        } else {
            return sApplication.getResources().getString(R.string.wh_sdk_use_clauses);
        }
    }

    public static String getPrivacyPolicy() {
        // Checked before the two-channel branch, so channel "233" returns its own variant; for
        // example, "233" yields wh_sdk_privacy_policy_233 and any unlisted channel yields
        // wh_sdk_privacy_policy.
        if(sChannel.equals("233")) {
            return sApplication.getResources().getString(R.string.wh_sdk_privacy_policy_233);
        }else if(sChannel.equals("tencent") || sChannel.equals("huawei")) {
            return sApplication.getResources().getString(R.string.wh_sdk_privacy_policy_ShiJianHui);
        }else {
            return sApplication.getResources().getString(R.string.wh_sdk_privacy_policy);
        }
    }

    public static String getAge() {
        return sApplication.getResources().getString(R.string.wh_sdk_age);
    }

    public static String getText(int id) {
        // Accepts any string resource id from the app's resources, not only this SDK's texts.
        return sApplication.getResources().getString(id);
    }

    //=================支付
    public static void onPay(Activity activity, String orderNo, String extra, String productName, String price, String callbackInfo) {
        // All six arguments go to AdHelper.pay unchanged, on the caller's thread, unlike the ad
        // show methods that post to the UI thread.
        AdHelper.getInstance(activity).pay(activity, orderNo, extra, productName, price, callbackInfo);
    }

}
