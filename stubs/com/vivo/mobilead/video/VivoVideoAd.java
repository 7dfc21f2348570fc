package com.vivo.mobilead.video;

import android.app.Activity;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

/*
 * Stand-in for the vivo ad SDK, which cannot be had here: only the members that the project calls.
 * Loads and shows are simulated; callbacks arrive later on the main looper, in the real order.
 */
public class VivoVideoAd {
    private final VideoAdParams mParams;
    private final VideoAdListener mListener;
    private boolean mCached;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        mParams = params;
        mListener = listener;
    }

    public void loadAd() {
        VivoAdManager.later(() -> {
            String error = VivoAdManager.loadError(mParams.positionId);
            if (error != null) {
                mListener.onAdFailed(error);
                return;
            }
            mListener.onAdLoad();
            mCached = true;
            mListener.onVideoCached();
        });
    }

    /** Plays the cached video to its end; each video plays once. */
    public void showAd(Activity activity) {
        VivoAdManager.later(() -> {
            if (!mCached) {
                mListener.onVideoError("video not loaded");
                return;
            }
            mCached = false;
            VivoAdManager.later(mListener::onVideoStart, mListener::onVideoCompletion,
                    mListener::onRewardVerify, mListener::onVideoCloseAfterComplete,
                    () -> mListener.onVideoClose(0));
        });
    }
}
