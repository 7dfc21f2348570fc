package com.vivo.mobilead.model;

/*
 * Stand-in for the vivo ad SDK, which cannot be had here: only the members that the project calls.
 * Loads and shows are simulated; callbacks arrive later on the main looper, in the real order.
 */
public class BackUrlInfo {
    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }
}
