/*
 * Single-method listener that receives one string message per callback.
 */
package com.pelmevia.sdk.ad;

public interface UnityCallListener {

    void callback(String msg);
}
