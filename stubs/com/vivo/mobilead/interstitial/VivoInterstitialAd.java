package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

/*
 * Stand-in for the vivo ad SDK, which cannot be had here: only the members that the project calls.
 * Loads and shows are simulated; callbacks arrive later on the main looper, in the real order.
 */
public class VivoInterstitialAd {
    private final InterstitialAdParams mParams;
    private final IAdListener mListener;
    private boolean mReady;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        mParams = params;
        mListener = listener;
    }

    public void load() {
        VivoAdManager.later(() -> {
            String error = VivoAdManager.loadError(mParams.positionId);
            if (error != null) {
                mListener.onAdFailed(new VivoAdError(402, error));
                return;
            }
            mReady = true;
            mListener.onAdReady();
        });
    }

    /** Shows the loaded ad once: show, then close. */
    public void showAd() {
        VivoAdManager.later(() -> {
            if (!mReady) {
                mListener.onAdFailed(new VivoAdError(403, "ad not ready"));
                return;
            }
            mReady = false;
            VivoAdManager.later(mListener::onAdShow, mListener::onAdClosed);
        });
    }
}
