package com.pelmevia.sdk.ad;

/*
 * @Description: 半屏插屏广告回调接口
 */

public interface OnHalfInterstitialCallback extends OnAdCallback {

}
