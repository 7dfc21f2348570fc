/*
 * Receives the string messages that AdHelper's ad and pay listeners build.
 */
package com.pelmevia.sdk.ad;

/**
 * 调用结果返回监听
 */

public interface WHSdkCallback {
    void callback(String msg);

}
