package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/*
 * Stand-in for the vivo ad SDK, which cannot be had here: only the members that the project calls.
 * Loads and shows are simulated; callbacks arrive later on the main looper, in the real order.
 */
public class UnifiedVivoInterstitialAd {
    private final AdParams mParams;
    private final UnifiedVivoInterstitialAdListener mListener;
    private MediaListener mMediaListener;
    private boolean mReady;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        mParams = params;
        mListener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        mMediaListener = mediaListener;
    }

    public void loadAd() {
        VivoAdManager.later(() -> {
            String error = VivoAdManager.loadError(mParams.getPositionId());
            if (error != null) {
                mListener.onAdFailed(new VivoAdError(402, error));
                return;
            }
            mReady = true;
            mListener.onAdReady();
        });
    }

    /** Shows the loaded ad once: show, its video played to the end, then close. */
    public void showAd() {
        VivoAdManager.later(() -> {
            if (!mReady) {
                mListener.onAdFailed(new VivoAdError(403, "ad not ready"));
                return;
            }
            mReady = false;
            mListener.onAdShow();
            if (mMediaListener != null) {
                mMediaListener.onVideoStart();
                mMediaListener.onVideoCompletion();
            }
            VivoAdManager.later(mListener::onAdClose);
        });
    }
}
