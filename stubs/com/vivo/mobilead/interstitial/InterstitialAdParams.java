package com.vivo.mobilead.interstitial;

import com.vivo.mobilead.model.BackUrlInfo;

/*
 * Stand-in for the vivo ad SDK, which cannot be had here: only the members that the project calls.
 * Loads and shows are simulated; callbacks arrive later on the main looper, in the real order.
 */
public class InterstitialAdParams {
    final String positionId;
    final BackUrlInfo backUrlInfo;

    private InterstitialAdParams(String positionId, BackUrlInfo backUrlInfo) {
        this.positionId = positionId;
        this.backUrlInfo = backUrlInfo;
    }

    public static class Builder {
        private final String positionId;
        private BackUrlInfo backUrlInfo;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            this.backUrlInfo = backUrlInfo;
            return this;
        }

        public InterstitialAdParams build() {
            return new InterstitialAdParams(positionId, backUrlInfo);
        }
    }
}
