/*
 * One payment outcome per call; AdHelper maps each one to a PayUnlockChapter message.
 */
package com.pelmevia.sdk.ad;

public interface OnPayCallBack {

    // 支付成功
    void onPaySuccess();

    // 支付失败
    void onPayFail(String payResult);
    // 支付取消
    void onPayCancel();
    // 支付未知
    void onPayUnKnow(String payResult);
}
