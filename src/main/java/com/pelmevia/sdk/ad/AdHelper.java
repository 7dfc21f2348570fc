/*
 * Routes a game's ad, payment, permission, exit and app-jump requests to one AdStrategy, whose
 * class name comes from the metadata key WH_AD_STRATEGY. It also turns that strategy's listener
 * events into string messages for a single WHSdkCallback. getInstance builds the helper once, and
 * its constructor loads the strategy and the ad unit IDs and creates the four listeners that the
 * load, show and pay calls pass down. When no strategy loaded, each wrapper skips the strategy
 * call and falls back to a default result or local handling. Reward-video state lives in static
 * flags that are cleared on each showing.
 */
package com.pelmevia.sdk.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.pelmevia.sdk.WHSdk;
import com.pelmevia.sdk.callOtherApp.CallAnotherApp;
import com.pelmevia.sdk.callOtherApp.CheckAppCallBack;
import com.pelmevia.sdk.checkName.CheckName;
import com.pelmevia.sdk.checkName.CheckNameCallBack;
import com.pelmevia.sdk.umeng.UmengUtils;
import com.pelmevia.sdk.utils.MetaDataUtils;

import java.lang.reflect.Method;

/*
游戏类调用接口
 */
public class AdHelper {
    private static final String TAG = "AdHelper";
    /**
     * Created once on the first getInstance call; every later call returns this object and hands
     * it the activity it is passed, for the ad listeners.
     */
    private static AdHelper mInstance=null;
    //打开融合策略
    private static AdStrategy adStrategy = null;
    private OnPayCallBack mOnPayCallBack;

    //激励视频监听
    private OnRewardAdCallback mOnRewardAdCallback;
    //插屏广告监听
    private OnInterstitialCallback mOnInterstitialCallback;
    //半屏插屏监听
    private OnHalfInterstitialCallback mOnHalfInterstitialCallback;
    /**
     * Stays null when the constructor cannot find or instantiate the metadata class; every wrapper
     * checks it, and isHasAd reports it.
     */
    private AdStrategy mAdStrategy;
    /**
     * Ad unit IDs from metadata, each passed by its matching load call; they stay null if the
     * constructor fails before reading them.
     */
    private String adRewardVideoId;
    private String adInterstitialId;
    private String adHalfInterstitialId;
    private Context  mContext;
    /**
     * Null until getInstance assigns it just after construction; listener callbacks read whatever
     * value it holds when they fire.
     */
    private Activity mActivity;
    /**
     * Only one receiver can be set. While it is null, listeners send nothing, though a reward
     * close still reloads and a reward failure still shows a toast.
     */
    private WHSdkCallback mWHSdkCallback;
    /**
     * Set to true only from outside this class; the reward listener clears it when it acts on the
     * request.
     */
    public static boolean VideoShowOnLoad=false;

    /**
     * VideoRewarded records that onReward fired for the current showing, and VideoRewardSent that
     * "guanggao$sdk" was already sent for it; onAdShow clears both.
     */
    private static boolean VideoRewarded=false;
    private static boolean VideoRewardSent=false;
    /**
     * The lock makes two threads calling at once build only one instance; the listeners use the
     * activity of the latest call.
     */
    public static AdHelper getInstance(Activity activity) {
        synchronized (AdHelper.class){
            if(mInstance==null){
                mInstance=new AdHelper(activity);
            }
            mInstance.mActivity=activity;
        }
        return mInstance;
    }

    public void login(Activity activity){
        if (mAdStrategy!=null) {
            mAdStrategy.login(activity);
        }

    }
    /**
     * Passes str to the game callback only when a callback is set and no ad strategy was loaded,
     * so it has an effect only in runs without a strategy.
     */
    public void testCallback(String str) {
        if (mWHSdkCallback != null&&!isHasAd()) {
            mWHSdkCallback.callback(str);
        }
    }
    /**
     * Builds a strategy from the same WH_AD_STRATEGY metadata the constructor reads and keeps it
     * in the static adStrategy. It then reflectively calls the class's public
     * initApplication(Application, String, String) with the WH_AD_APP_ID and WH_SDK_APP_ID values.
     */
    public static void init(Application application){
        try {
            Class<?> cla =Class.forName(MetaDataUtils.getMetaDataValue(application,"WH_AD_STRATEGY"));
            adStrategy = (AdStrategy)cla.newInstance();
            Method initApplication = cla.getMethod("initApplication",Application.class,String.class,String.class);
            if (initApplication != null) {
                // The null receiver requires initApplication to be static; otherwise invoke throws
                // and the catch below logs it.
                initApplication.invoke(null,application,MetaDataUtils.getMetaDataValue(application,"WH_AD_APP_ID"),MetaDataUtils.getMetaDataValue(application,"WH_SDK_APP_ID"));
            }
        }catch (Exception e){
            // A missing metadata value, an unknown class, no usable no-argument constructor or no
            // initApplication method all end here: logged and not rethrown, so startup continues.
            e.printStackTrace();
            Log.d(TAG, "init: "+e);
        }


    }
    /**
     * Keeps the application context rather than the activity. The listeners below use mActivity,
     * the latest caller's activity, for toasts and reloads.
     */
    private AdHelper(final Activity activity) {
        this.mContext=activity.getApplicationContext();
        try {
            // The empty catch below means the first failure skips the rest of this block, so a
            // missing or bad WH_AD_STRATEGY leaves mAdStrategy null and the IDs unset.
            Class<?> cla =Class.forName(MetaDataUtils.getMetaDataValue(activity,"WH_AD_STRATEGY"));
            mAdStrategy = (AdStrategy)cla.newInstance();
            Log.d(TAG, "类名："+cla);
            Log.d(TAG, "类名："+mAdStrategy);
            // The strategy is initialised before the IDs are read; if init throws, mAdStrategy
            // stays set but all three IDs remain null.
            mAdStrategy.init(activity, MetaDataUtils.getMetaDataValue(activity,"WH_AD_APP_ID"),MetaDataUtils.getMetaDataValue(activity,"WH_SDK_APP_ID"));
            Log.d(TAG, "AdHelper: "+MetaDataUtils.getMetaDataValue(activity,"WH_AD_APP_ID")+"   "+MetaDataUtils.getMetaDataValue(activity,"WH_SDK_APP_ID"));
            adRewardVideoId=MetaDataUtils.getMetaDataValue(activity,"WH_AD_REWARD_VIDEO_ID");
            adInterstitialId=MetaDataUtils.getMetaDataValue(activity,"WH_AD_INTERSTITIAL_ID");
            adHalfInterstitialId=MetaDataUtils.getMetaDataValue(activity,"WH_AD_HALF_INTERSTITIAL_ID");
            // Without a separate half-screen ID, half-screen loads reuse the interstitial ID. For
            // example, with only WH_AD_INTERSTITIAL_ID set, loadHalfInterstitialAd and
            // loadInterstitialAd request the same unit.
            if (adHalfInterstitialId == null) {
                adHalfInterstitialId= adInterstitialId;
            }
            Log.d(TAG, "代码位: "+adRewardVideoId+"  "+adInterstitialId+"   "+adHalfInterstitialId);

        }catch (Exception e){
        }
        // Reward-video listener: onReward, the two completion events and onAdClose use the static
        // flags to decide whether the game gets "guanggao$sdk" or "errMsg".
        mOnRewardAdCallback=new OnRewardAdCallback() {

            @Override
            public void onReward() {
                VideoRewarded=true;
                Log.i(TAG,"onReward");
            }

            @Override
            public void onVideoCloseAfterComplete() {

                Log.i(TAG,"onVideoCloseAfterComplete"+"/////"+mWHSdkCallback);
                if (mWHSdkCallback!=null){
                    // Marks the reward message as sent, so onAdClose does not send "guanggao$sdk"
                    // a second time.
                    VideoRewardSent=true;
                    mWHSdkCallback.callback("guanggao$sdk");
                }
            }

            @Override
            public void onAdFail(int errCode, String errMsg) {
                // The toast shows even with no game callback set; the callback receives the fixed
                // text "errMsg", not the strategy's message.
                Toast.makeText(mActivity, "广告加载失败", Toast.LENGTH_SHORT).show();
                ShowLog("errCode: "+errCode+"   "+"errMsg: "+errMsg);
                Log.i(TAG,"onFail: "+errCode+"; "+"errMsg: "+errMsg);
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback("errMsg");
                }
            }

            @Override
            public void onAdClick() {
                Log.i(TAG,"onClick");

            }

            @Override
            public void onAdLoadStart() {
                Log.i(TAG,"onAdLoadStart");
            }

            @Override
            public void onAdShow() {
                // A new showing starts a fresh reward cycle before the game is sent
                // "adshows$onload".
                VideoRewarded=false;
                VideoRewardSent=false;
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback("adshows"+"$"+"onload");
                }
                Log.i(TAG,"onAdShow");
            }

            @Override
            public void onAdClose() {
                Log.i(TAG,"onAdClose"+VideoRewarded);
                // On close, the video reloads for every channel except the two listed. The reload
                // uses mActivity and runs before the game is notified.
                if (!WHSdk.sChannel.equals("360") && !WHSdk.sChannel.equals("jiuyou")){
                    loadRewardVideoAd(mActivity);
                }
                if (mWHSdkCallback!=null){
                    // Traces: onReward then onAdClose with no completion event sends
                    // "guanggao$sdk". onReward, onAdVideoPlayComplete, onAdClose sends
                    // "guanggao$sdk" from the completion event and then "errMsg" here. No onReward
                    // at all sends "errMsg".
                    if (VideoRewarded){
                        if (!VideoRewardSent){
                            mWHSdkCallback.callback("guanggao$sdk");
                        }else {
                            mWHSdkCallback.callback("errMsg");
                        }
                    }else{
                        mWHSdkCallback.callback("errMsg");
                    }
                }
            }

            @Override
            public void onAdCancel() {
                Log.i(TAG,"onAdCancel");
            }

            @Override
            public void onAdLoadSuccess() {

                // VideoShowOnLoad requests one automatic show as soon as loading finishes; it is
                // reset first so a later load does not show again.
                if (VideoShowOnLoad) {
                    VideoShowOnLoad = false;
                    showRewardVideoAd(mActivity);
                }
                Log.i(TAG,"onAdLoadSuccess");
            }

            @Override
            public void onAdVideoPlayComplete() {
                if (mWHSdkCallback!=null){
                    // Sends the reward message even if onReward never fired; the flag keeps
                    // onAdClose from repeating it.
                    VideoRewardSent=true;
                    mWHSdkCallback.callback("guanggao$sdk");
                }
                Log.i(TAG, "onAdVideoPlayComplete"+mWHSdkCallback);
            }
        };

        // Forwards each interstitial event as its WHSdkCallbackFlag string. Failures append the
        // strategy's message, so errMsg "no fill" gives "Interstitial$Failed$no fill"; onAdCancel
        // sends nothing.
        mOnInterstitialCallback=new OnInterstitialCallback() {
            @Override
            public void onAdFail(int errCode, String errMsg) {
                ShowLog(errMsg);
                Log.i(TAG,"onFail: "+errCode+"; "+"errMsg: "+errMsg);
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback(WHSdkCallbackFlag.InterstitialFailed+errMsg);
                }
            }

            @Override
            public void onAdShow() {
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback(WHSdkCallbackFlag.InterstitialShow);
                }
            }

            @Override
            public void onAdClick() {
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback(WHSdkCallbackFlag.InterstitialClick);
                }
            }

            @Override
            public void onAdClose() {
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback(WHSdkCallbackFlag.InterstitialClose);
                }
            }

            @Override
            public void onAdLoadSuccess() {
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback(WHSdkCallbackFlag.InterstitialLoadComplete);
                }
            }

            @Override
            public void onAdVideoPlayComplete() {
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback(WHSdkCallbackFlag.InterstitialVideoComplete);
                }
            }

            @Override
            public void onAdCancel() {

            }
        };

        // Same mapping as the interstitial listener but with the HalfInterstitial flags, so the
        // messages for the two ad kinds differ.
        mOnHalfInterstitialCallback=new OnHalfInterstitialCallback() {
            @Override
            public void onAdFail(int errCode, String errMsg) {
                ShowLog(errMsg);
                Log.i(TAG,"onFail: "+errCode+"; "+"errMsg: "+errMsg);
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback(WHSdkCallbackFlag.HalfInterstitialFailed+errMsg);
                }
            }

            @Override
            public void onAdShow() {
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback(WHSdkCallbackFlag.HalfInterstitialShow);
                }
            }

            @Override
            public void onAdClick() {
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback(WHSdkCallbackFlag.HalfInterstitialClick);
                }
            }

            @Override
            public void onAdClose() {
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback(WHSdkCallbackFlag.HalfInterstitialClose);
                }
            }

            @Override
            public void onAdLoadSuccess() {
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback(WHSdkCallbackFlag.HalfInterstitialLoadComplete);
                }
            }

            @Override
            public void onAdVideoPlayComplete() {
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback(WHSdkCallbackFlag.HalfInterstitialVideoComplete);
                }
            }

            @Override
            public void onAdCancel() {

            }
        };
        // Each pay outcome becomes PayUnlockChapter joined by "$" to the result flag, for example
        // "PayUnlockChapter$PaySuccess". The text given to onPayFail and onPayUnKnow is not
        // forwarded.
        mOnPayCallBack = new OnPayCallBack() {
            @Override
            public void onPaySuccess() {
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback(WHSdkCallbackFlag.PayUnlockChapter+"$"+WHSdkCallbackFlag.PaySuccess);
                }
            }

            @Override
            public void onPayFail(String message) {
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback(WHSdkCallbackFlag.PayUnlockChapter+"$"+WHSdkCallbackFlag.PayFail);
                }
            }

            @Override
            public void onPayCancel() {
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback(WHSdkCallbackFlag.PayUnlockChapter+"$"+WHSdkCallbackFlag.PayCanel);
                }
            }

            @Override
            public void onPayUnKnow(String message) {
                if (mWHSdkCallback!=null){
                    mWHSdkCallback.callback(WHSdkCallbackFlag.PayUnlockChapter+"$"+WHSdkCallbackFlag.PayunKnow);
                }
            }
        };

        // Runs after the listeners exist and is reached even when loading the strategy failed.
        CallAnotherApp.getInstance(activity).GetAppList(activity);

    }

    /**
     * Replaces any earlier callback; events that arrive before it is set are not delivered to the
     * game.
     */
    public void setWHSdkCallback(WHSdkCallback mWHSdkCallback) {
        this.mWHSdkCallback = mWHSdkCallback;
    }

    /**
     * 检查权限信息，没有权限请求获取
     * @param activity
     * @return
     */
    public boolean checkAndRequestPermissions(Activity activity) {

        // Without a strategy no permission is requested and true is returned.
        if (mAdStrategy!=null) {
            return  mAdStrategy.checkAndRequestPermissions(activity);
        }
        return true;
    }

    /**
     * 请求权限返回
     * @param context
     * @param requestCode
     * @return
     */
    public PermissionsCheck onRequestPermissionsResult(Context context , int requestCode ) {

        if (mAdStrategy != null) {
            // NONE tells the caller that no permission check ran because no strategy is loaded.
            return  mAdStrategy.onRequestPermissionsResult(context,requestCode);
        }
        return PermissionsCheck.NONE;
    }
    /**
     * 加载激励视频
     * @param activity
     */
    public void loadRewardVideoKJAd(Activity activity,String AdId) {
        // Same as loadRewardVideoAd but uses the caller's ad unit ID instead of
        // WH_AD_REWARD_VIDEO_ID; both share the reward listener and its static flags.
        if (mAdStrategy!=null) {
            mAdStrategy.loadRewardVideoAd(activity, AdId,mOnRewardAdCallback);
        }
        // The Umeng event is logged even when no strategy exists, as in the other load and show
        // wrappers that log one.
        UmengUtils.onEventClick("ad_reword_video","load");
    }

    /**
     * 加载激励视频
     * @param activity
     */
    public void loadRewardVideoAd(Activity activity) {
        if (mAdStrategy!=null) {
            // Set VideoShowOnLoad before this call to have the listener show the video as soon as
            // it loads.
            mAdStrategy.loadRewardVideoAd(activity, adRewardVideoId,mOnRewardAdCallback);
        }
        UmengUtils.onEventClick("ad_reword_video","load");
    }


    /**
     * 展示激励视频
     * @param activity
     */
    public void showRewardVideoAd(Activity activity) {
        if (mAdStrategy!=null) {
            Log.d("展示激励视频", "showRewardVideoAd: ");
            // Every event of this showing comes back through the shared reward listener, which
            // clears the reward flags in onAdShow.
            mAdStrategy.showRewardVideoAd(activity,mOnRewardAdCallback);
        }
        UmengUtils.onEventClick("ad_reword_video","show");
    }


    public void loadHalfInterstitialAd(Activity activity) {
        if (mAdStrategy!=null) {
            Log.d(TAG, "loadHalfInterstitialAd: "+adHalfInterstitialId);
            mAdStrategy.loadHalfInterstitialAd(activity, adHalfInterstitialId,mOnHalfInterstitialCallback);
        }
    }


    public void showHalfInterstitialAd(Activity activity) {
        Log.d(TAG, "showHalfInterstitialAd: "+mAdStrategy);
        if (mAdStrategy!=null) {
            mAdStrategy.showHalfInterstitialAd(activity,mOnHalfInterstitialCallback);
        }
    }


    /**
     * 加载插屏广告
     * @param activity
     */
    public void loadInterstitialAd(Activity activity) {
        Log.d(TAG, "loadInterstitialAd: "+mAdStrategy);
        if (mAdStrategy!=null) {
            mAdStrategy.loadInterstitialAd(activity, adInterstitialId,mOnInterstitialCallback);
        }
        UmengUtils.onEventClick("ad_interstitial","load");

    }




    public void showInterstitialAd(Activity activity) {
        Log.d(TAG, "showInterstitialAd: "+mAdStrategy);
        if (mAdStrategy!=null) {
            mAdStrategy.showInterstitialAd(activity,mOnInterstitialCallback);
        }
        UmengUtils.onEventClick("ad_interstitial","show");
    }




        /**
     * 退出游戏
     */
    public void exitGames(Activity activity, final ExitGameCallBack back) {
        if (mAdStrategy!=null) {
            // A false result means the strategy did not take over the exit, so back hears gameExit
            // at once; a true result sends nothing from here.
            if(!mAdStrategy.exitGame(activity, back)) {
                back.exitMode(ExitGameFlag.gameExit);
            }
        }else{
            // With no strategy, every exit request ends as gameExit.
            back.exitMode(ExitGameFlag.gameExit);
        }
        UmengUtils.onEventClick("exit_game");


    }

    /**
     * 跳转其他应用
     * @param activity
     */
    public void jumpLeisureSubjectAdHelper(Activity activity, CheckAppCallBack back) {
        if (mAdStrategy!=null) {
            // A false result means the strategy did not handle the jump, so CallAnotherApp's
            // checkAppAndOpen is used instead, as it is when there is no strategy.
            if(!mAdStrategy.jumpLeisureSubjectSDK(activity,back)) {
                CallAnotherApp.getInstance(activity).checkAppAndOpen(activity,back);
            }
        }else{
            CallAnotherApp.getInstance(activity).checkAppAndOpen(activity,back);
        }
        UmengUtils.onEventClick("goto_app_store");
    }
    /**
     * 检查昵称是否拥有敏感词
     * @param activity
     */
    public void checkNameIsSensitiveWords(Activity activity,String name, CheckNameCallBack back) {
        // Handled entirely by CheckName, whatever strategy is loaded.
        CheckName.getInstance(activity).checkNameIsSensitiveWords(activity,name,back);
    }

    /**
     * 支付，结果通过 mOnPayCallBack 以 PayUnlockChapter$... 回调
     */
    public void pay(Activity activity, String orderNo, String extra, String productName, String price, String callbackInfo) {
        if (mAdStrategy!=null) {
            // Without a strategy nothing happens and the pay listener never fires, so the game
            // receives no PayUnlockChapter message.
            mAdStrategy.pay(activity, orderNo, extra, productName, price, callbackInfo, mOnPayCallBack);
        }
    }

    public String getSDKChannel() {
        if (mAdStrategy!=null) {
            return  mAdStrategy.getSDKChannel();
        } else {
            return "";
        }
    }

    /**
     * True once the constructor created the strategy, even if its init threw afterwards.
     */
    public boolean isHasAd() {
        return mAdStrategy!=null;
    }

    public void ShowLog(String content) {
    }
}
