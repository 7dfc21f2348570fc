package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/*
 * Stand-in for the vivo ad SDK, which cannot be had here: only the members that the project calls.
 * Loads and shows are simulated; callbacks arrive later on the main looper, in the real order.
 */
public class AdParams {
    final String positionId;
    final BackUrlInfo backUrlInfo;

    private AdParams(String positionId, BackUrlInfo backUrlInfo) {
        this.positionId = positionId;
        this.backUrlInfo = backUrlInfo;
    }

    /** Not a member of the real SDK: the stand-in's unified ads read it. */
    public String getPositionId() {
        return positionId;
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

        public AdParams build() {
            return new AdParams(positionId, backUrlInfo);
        }
    }
}
