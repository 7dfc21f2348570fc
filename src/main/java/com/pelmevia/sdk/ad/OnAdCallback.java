/*
 * Ad lifecycle events shared by the interstitial, half-screen interstitial and reward listeners.
 */
package com.pelmevia.sdk.ad;

/*
通用广告类型回调接口
 */
public interface OnAdCallback {
    void onAdFail(int errCode, String errMsg);
    void onAdShow();
    void onAdClick();
    void onAdClose();
    void onAdCancel();
    void onAdLoadSuccess();
    void onAdVideoPlayComplete();
}
