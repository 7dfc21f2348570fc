package com.pelmevia.sdk.callOtherApp;

/**
 * Receives the store check result: CheckAppFlag.success, or CheckAppFlag.filed joined by "&" to a
 * reason.
 */
public interface CheckAppCallBack {
    void callBack(String result);
}
