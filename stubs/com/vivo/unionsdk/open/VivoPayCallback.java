package com.vivo.unionsdk.open;

/*
 * Stand-in for the vivo union SDK (account, exit dialog, pay, orders), which cannot be had here:
 * only the members that the project calls. Billing answers unpaid unless a test says otherwise.
 */
public interface VivoPayCallback {
    /** resultCode is one of VivoUnionSDK's PAY_ codes. */
    void onVivoPayResult(int resultCode, VivoPayInfo payInfo);
}
