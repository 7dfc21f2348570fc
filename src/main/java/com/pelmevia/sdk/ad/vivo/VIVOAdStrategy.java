/*
 * Adapts the vivo ad SDK and the vivo union SDK to the AdStrategy interface. Account, login,
 * payment and exit calls go straight to VIVOPayStrategy's static methods, while this class itself
 * loads and shows rewarded videos, interstitials and half-screen unified interstitials. Each load
 * method builds SDK params and a listener that turns SDK events into calls on the caller's
 * callback, then stores the new ad object in a field that the matching show method reads, so show
 * only works after a load and each load replaces the earlier ad of that kind. The static
 * initApplication sets up the ad manager and the pay SDK from the Application, and init then
 * registers the account callback and starts a login. The permission hooks report nothing to
 * request.
 */
package com.pelmevia.sdk.ad.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.pelmevia.sdk.ad.AdHelper;
import com.pelmevia.sdk.ad.AdStrategy;
import com.pelmevia.sdk.ad.ExitGameCallBack;
import com.pelmevia.sdk.ad.OnHalfInterstitialCallback;
import com.pelmevia.sdk.ad.OnInterstitialCallback;
import com.pelmevia.sdk.ad.OnPayCallBack;
import com.pelmevia.sdk.ad.OnRewardAdCallback;
import com.pelmevia.sdk.ad.PermissionsCheck;
import com.pelmevia.sdk.callOtherApp.CheckAppCallBack;

/***
 * @description: 广告sdk提供的API类
 */

public class VIVOAdStrategy implements AdStrategy {
    /**
     * Log tag for this class; the reward-video listener logs under "AdHelper" instead.
     */
    static String TAG = "VIVO广告初始化";
    /**
     * Latest ad from loadInterstitialAd, read by showInterstitialAd; it stays null until the first
     * load.
     */
    private VivoInterstitialAd mVivoInterstitialAd;
    /**
     * Latest ad from loadRewardVideoAd, read by showRewardVideoAd and by the listener's
     * onVideoCached.
     */
    private VivoVideoAd mVivoVideoAd;
    /**
     * Latest ad from loadHalfInterstitialAd, read by showHalfInterstitialAd.
     */
    private UnifiedVivoInterstitialAd mHalfInterstitialAd;

    @Override
    public boolean exitGame(Activity activity, ExitGameCallBack exitGame) {
        // Returns true at once; whether the player really quit is reported later through
        // exitGame's onExit.
        VIVOPayStrategy.ExitGame(activity, exitGame);
        return true;
    }

    /***
     * 主要初始化广告平台SDK
     * @param activity
     * @param adKey
     */

    @Override
    public void init(Activity activity, String appId, String adKey) {
        // appId is only logged here; the ad SDK gets its id in initApplication.
        Log.d(TAG, "init: " + appId);
        // The account callback is registered before the login starts, so the login result reaches
        // the callback that stores the openId later used by pay.
        VIVOPayStrategy.registerLogin(activity);
        login(activity);
    }

    @Override
    public void login(Activity activity) {
        // Does nothing if an account is already logged in, because VIVOPayStrategy keeps the uid
        // from the last successful login.
        VIVOPayStrategy.loginVivoAccount(activity);
    }

    @Override
    public void pay(Activity activity, String orderNo, String extra, String productName, String price, String callbackInfo, OnPayCallBack callback) {
        VIVOPayStrategy.pay(activity, orderNo, extra, productName, price, callbackInfo, callback);
    }

    @Override
    public String getSDKChannel() {
        return "VIVO";
    }


    /**
     * Application-level setup: the ad manager is initialised with appId and the union pay SDK with
     * PayKey.
     */
    public static void initApplication(Application app, String appId, String PayKey) {
        Log.d(TAG, "initApplication: " + PayKey);
        VivoAdManager.getInstance().init(app, appId);
        VIVOPayStrategy.InitPaySdk(app, PayKey);
    }

    /***
     * SDK包含需要动态申请权限的时候，调用这个
     * @param activity
     * @return
     */

    @Override
    public PermissionsCheck onRequestPermissionsResult(Context activity, int requestCode) {
        // No permission results are handled, so callers always get NONE.
        return PermissionsCheck.NONE;
    }

    @Override
    public boolean jumpLeisureSubjectSDK(Activity activity, CheckAppCallBack checkLeisureSubject) {
        // Jumping to a leisure-subject app is not supported here, so the callback is never invoked
        // and false is returned.
        return false;
    }

    @Override
    public boolean checkAndRequestPermissions(Activity activity) {
        // Reports permissions as already in place, so no request is started.
        return true;
    }
    /***
     * 加载激励广告
     * @param activity 上下文
     * @param codeID 激励广告标识
     * @param callback 激励广告回调
     */
    @Override
    public void loadRewardVideoAd(Activity activity, String codeID, OnRewardAdCallback callback) {
        VideoAdParams videoParams = new VideoAdParams.Builder(codeID).build();
        Log.d(TAG, "loadRewardVideoAd" );
        // Maps video SDK events onto the caller's callback: onAdLoad becomes onAdLoadStart, and
        // the three failure kinds reach onAdFail with codes 0 (load failed), 1 (video error) and 3
        // (network error). Every forward is skipped when callback is null.
        VideoAdListener videoListener = new VideoAdListener() {
            @Override
            public void onAdLoad() {
                if (callback != null) {
                    callback.onAdLoadStart();
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                if (callback != null) {

                    // Code 0 marks a failed ad request.
                    callback.onAdFail(0,errorMsg);
                }
            }

            @Override
            public void onVideoStart() {
                if (callback != null)
                {
                    callback.onAdShow();
                }
            }

            @Override
            public void onVideoClose(int type) {
                Log.d("AdHelper", "onRewardAdCallback" + callback);
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            // Completion alone forwards nothing; the reward arrives only through onRewardVerify.
            @Override
            public void onVideoCompletion() {
            }

            @Override
            public void onVideoCloseAfterComplete() {
                Log.d("AdHelper", "onVideoCloseAfterComplete");
                if (callback != null) {
                    callback.onVideoCloseAfterComplete();
                }
            }

            @Override
            public void onVideoError(String errorMsg) {
                Log.d("AdHelper", "onVideoError");
                if (callback != null) {
                    // Code 1 marks a playback error.
                    callback.onAdFail( 1,errorMsg);
                }
            }

            // A frequency cap is only logged, so the caller gets no callback and no failure.
            @Override
            public void onFrequency() {
                Log.d("AdHelper", "onFrequency");
            }

            @Override
            public void onNetError(String errorMsg) {
                Log.d("AdHelper", "onNetError");
                if (callback != null) {
                    // Code 3 marks a network error.
                    callback.onAdFail(3,errorMsg);
                }
            }

            // A request limit is only logged and never reported to the caller.
            @Override
            public void onRequestLimit() {
                Log.d("AdHelper", "onRequestLimit");
            }

            @Override
            public void onRewardVerify() {
                Log.d("AdHelper", "onRewardVerify");
                if (callback != null) {
                    // The reward is granted only here, once the SDK has verified it.
                    callback.onReward();
                }
            }

            @Override
            public void onVideoCached() {
                Log.d("AdHelper", "onVideoCached");
                // The field is read at cache time, so if another load has replaced it by then, the
                // newer ad is the one shown.
                if (mVivoVideoAd != null) {
                    // The video is shown as soon as it is cached only when the VideoShowOnLoad flag
                    // is set; clearing the flag first means later cache events for the same
                    // request do not show it again.
                    if(AdHelper.getInstance(activity).VideoShowOnLoad)
                    {
                        AdHelper.getInstance(activity).VideoShowOnLoad = false;
                        mVivoVideoAd.showAd(activity);
                    }
                }
            }
        };
        // Replaces any earlier video ad; loadAd starts the request and its events arrive at
        // videoListener.
        mVivoVideoAd = new VivoVideoAd(activity, videoParams, videoListener);
        mVivoVideoAd.loadAd();
    }

    /***
     * 展示激励广告
     * @param activity
     * @param callback
     */

    @Override
    public void showRewardVideoAd(Activity activity, OnRewardAdCallback callback) {
        Log.d(TAG, "showRewardVideoAd" );
        // The callback argument is not used; events go to the callback given to loadRewardVideoAd.
        // Showing before any load does nothing.
        if (mVivoVideoAd != null) {
            mVivoVideoAd.showAd(activity);
        }
    }

    /***
     * 加载插页广告sdk
     * @param activity 上下文
     * @param codeID   插页广告的KEY
     * @param mOnInterstitialCallback 回调
     */

    @Override
    public void loadInterstitialAd(Activity activity, String codeID, OnInterstitialCallback mOnInterstitialCallback) {
        // The same back-url pair is used for the half-screen interstitial.
        InterstitialAdParams params = new InterstitialAdParams.Builder(codeID)
                .setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"))
                .build();

        IAdListener iAdListener = new IAdListener() {
            // Ready is not forwarded and the ad is not shown automatically; the caller must call
            // showInterstitialAd.
            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdShow() {
                if (mOnInterstitialCallback != null) {
                    mOnInterstitialCallback.onAdShow( );
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // A null error produces no callback, so the caller is not told of that failure.
                if (vivoAdError != null && mOnInterstitialCallback != null) {
                    // Unlike the other ad types, the SDK's own error code is passed through.
                    mOnInterstitialCallback.onAdFail(vivoAdError.getErrorCode() ,vivoAdError.getErrorMsg() );
                }
            }

            @Override
            public void onAdClick() {
                if (mOnInterstitialCallback != null) {
                    mOnInterstitialCallback.onAdClick();
                }
            }

            @Override
            public void onAdClosed() {
                if (mOnInterstitialCallback != null) {
                    mOnInterstitialCallback.onAdClose();
                }
            }
        };
        // Replaces any earlier interstitial before loading the new one.
        mVivoInterstitialAd = new VivoInterstitialAd(activity, params, iAdListener);
        mVivoInterstitialAd.load();
    }

    /***
     *
     * @param activity
     * @param mOnInterstitialCallback   插页广告回调
     */
    @Override
    public void showInterstitialAd(Activity activity, OnInterstitialCallback mOnInterstitialCallback) {
        // Showing before a load does nothing; events go to the callback given at load time.
        if (mVivoInterstitialAd != null) {
            mVivoInterstitialAd.showAd();
        }
    }

    /***
     * 插页半广告
     * @param activity
     */
    @Override
    public void loadHalfInterstitialAd(Activity activity, String codeID, OnHalfInterstitialCallback callback) {
        Log.d(TAG, "loadHalfInterstitialAd");
        // Stored in mHalfInterstitialAd, which is a separate field from the older interstitial, so
        // both kinds can be loaded at the same time.
        AdParams adParams = new AdParams.Builder(codeID)
                .setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"))
                .build();
        // Failures always reach the caller with code 0; the details are only in the message text
        // built from the error's toString.
        UnifiedVivoInterstitialAdListener listener = new UnifiedVivoInterstitialAdListener() {

            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose");
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");


                if (callback != null) {
                    callback.onAdShow();
                }

            }

            @Override
            public void onAdFailed(com.vivo.mobilead.unified.base.VivoAdError error) {
                Log.d(TAG, "onAdFailed:" + error);
                if (callback != null) {
                    callback.onAdFail(0,error.toString());
                }
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
                if (callback != null) {
                    callback.onAdClick();
                }
            }
        };
        // The media listener is attached before loadAd, so video events from the first playback
        // are logged.
        mHalfInterstitialAd = new UnifiedVivoInterstitialAd(activity, adParams, listener);
        MediaListenerImpl mediaListener = new MediaListenerImpl();
        mHalfInterstitialAd.setMediaListener(mediaListener);
        mHalfInterstitialAd.loadAd();
    }

    @Override
    public void showHalfInterstitialAd(Activity activity, OnHalfInterstitialCallback callback) {
        Log.d(TAG, "showHalfInterstitialAd");
        // Showing before a load does nothing; the callback passed here is not used.
        if (mHalfInterstitialAd != null) {
            mHalfInterstitialAd.showAd();
        }
    }

    /**
     * Logs the half-screen interstitial's video events and forwards none of them to the caller.
     */
    private class MediaListenerImpl implements MediaListener {
        @Override
        public void onVideoStart() {
            Log.d(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.d(TAG, "onVideoPause");
        }

        @Override
        public void onVideoPlay() {
            Log.d(TAG, "onVideoPlay");
        }

        @Override
        public void onVideoCompletion() {
            Log.d(TAG, "onVideoCompletion");
        }

        @Override
        public void onVideoError(com.vivo.mobilead.unified.base.VivoAdError vivoAdError) {
            Log.d(TAG, "onVideoError:" + vivoAdError);
        }

        @Override
        public void onVideoCached() {
            Log.d(TAG, "onVideoCached");
        }
    }
}
