/*
 * Contract for each ad network adapter. AdHelper builds one by reflection, which needs a public
 * no-argument constructor, calls init on it once, then forwards ad, payment, permission, exit and
 * app-jump requests to it with its own listeners.
 */
package com.pelmevia.sdk.ad;

import android.app.Activity;
import android.content.Context;

import com.pelmevia.sdk.callOtherApp.CheckAppCallBack;

/**
 * 广告联盟能力接口，每个广告联盟需要实现这些接口
 */

public interface AdStrategy {

    void init(Activity activity, String mAdAppId, String mPelmeviaAppId);

    void login(Activity activity);

    boolean checkAndRequestPermissions(Activity activity);

    PermissionsCheck onRequestPermissionsResult(Context context, int requestCode );

    void loadRewardVideoAd(Activity activity,String codeID, OnRewardAdCallback callback);

    void showRewardVideoAd(Activity activity,OnRewardAdCallback callback);

    void loadInterstitialAd(Activity activity,String codeID, OnInterstitialCallback callback);

    void showInterstitialAd(Activity activity,OnInterstitialCallback callback);

    void showHalfInterstitialAd(Activity activity,OnHalfInterstitialCallback callback);

    void loadHalfInterstitialAd(Activity activity,String codeID, OnHalfInterstitialCallback callback);

    /**
     * Returning false makes AdHelper report gameExit itself; returning true means AdHelper sends
     * nothing.
     */
    boolean exitGame(Activity activity, ExitGameCallBack back);

    /**
     * Returning false makes AdHelper open the app through CallAnotherApp instead.
     */
    boolean jumpLeisureSubjectSDK(Activity activity, CheckAppCallBack back);

    String getSDKChannel();

    /**
     * Pays for one order; the result arrives later through the callback.
     */
    void pay(Activity activity, String orderNo, String extra, String productName, String price, String callbackInfo, OnPayCallBack callback);
}
