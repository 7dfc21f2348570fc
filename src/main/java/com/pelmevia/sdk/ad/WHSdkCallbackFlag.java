/*
 * Message strings for the game callback, built from segments joined by "$": the ad kind first,
 * then the event. Failure flags end with "$" so that the error text can be appended, and pay
 * results are joined to PayUnlockChapter by a "$" that AdHelper adds.
 */
package com.pelmevia.sdk.ad;

/**
 * 回调消息标识
 */

public class WHSdkCallbackFlag {
    //激励视频
    public static final String RewardLoadComplete = "Reward$LoadComplete";
    public static final String RewardClick = "Reward$Click";
    public static final String RewardVideoComplete = "Reward$VideoComplete";
    public static final String RewardClose = "Reward$Close";
    /**
     * The trailing "$" separates the appended error text, so "timeout" gives
     * "Reward$Failed$timeout".
     */
    public static final String RewardFailed = "Reward$Failed$";
    public static final String RewardShow = "Reward$Show";
    public static final String RewardSuccess = "RewardSuccess";

    //插屏
    public static final String InterstitialFailed = "Interstitial$Failed$";
    public static final String InterstitialLoadComplete = "Interstitial$LoadComplete";
    public static final String InterstitialClick = "Interstitial$Click";
    public static final String InterstitialShow = "Interstitial$Show";
    public static final String InterstitialClose = "Interstitial$Close";
    public static final String InterstitialVideoComplete = "Interstitial$VideoComplete";

    //半屏插屏
    public static final String HalfInterstitialFailed = "HalfInterstitial$Failed$";
    public static final String HalfInterstitialLoadComplete = "HalfInterstitial$LoadComplete";
    public static final String HalfInterstitialClick = "HalfInterstitial$Click";
    public static final String HalfInterstitialShow = "HalfInterstitial$Show";
    public static final String HalfInterstitialClose = "HalfInterstitial$Close";
    public static final String HalfInterstitialVideoComplete = "HalfInterstitial$VideoComplete";

    //支付解锁
    public static final String PayUnlockChapter = "PayUnlockChapter";
    /**
     * These result flags travel after PayUnlockChapter and "$", as in "PayUnlockChapter$PayCanel"
     * for a cancelled payment.
     */
    public static final String PaySuccess = "PaySuccess";
    public static final String PayFail = "PayFail";
    public static final String PayCanel = "PayCanel";
    public static final String PayunKnow = "PayunKnow";
}
