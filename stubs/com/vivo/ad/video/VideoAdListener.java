package com.vivo.ad.video;

/*
 * Stand-in for the vivo ad SDK, which cannot be had here: only the members that the project calls.
 * Loads and shows are simulated; callbacks arrive later on the main looper, in the real order.
 */
public interface VideoAdListener {
    void onAdLoad();

    void onAdFailed(String errorMsg);

    void onVideoStart();

    void onVideoClose(int type);

    void onVideoCompletion();

    void onVideoCloseAfterComplete();

    void onVideoError(String errorMsg);

    void onFrequency();

    void onNetError(String errorMsg);

    void onRequestLimit();

    void onRewardVerify();

    void onVideoCached();
}
