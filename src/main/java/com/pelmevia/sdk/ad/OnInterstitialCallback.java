package com.pelmevia.sdk.ad;

/*
插屏广告类型回调接口
 */

public interface OnInterstitialCallback extends OnAdCallback {

}
