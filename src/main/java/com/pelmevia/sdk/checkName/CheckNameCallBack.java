package com.pelmevia.sdk.checkName;

/**
 * Receives the name check result, with success false when a forbidden word was found, together
 * with the checked name.
 */
public interface CheckNameCallBack {
    void callBack(boolean success,String name);
}
