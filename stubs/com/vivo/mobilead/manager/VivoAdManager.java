package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/*
 * Stand-in for the vivo ad SDK, which cannot be had here: only the members that the project calls.
 * Loads and shows are simulated; callbacks arrive later on the main looper, in the real order.
 */
public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAppId;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId) {
        mAppId = appId;
    }

    /**
     * Why a load of this position id fails, or null when it can load. Not a member of the real
     * SDK: the stand-in's ad classes share it.
     */
    public static String loadError(String positionId) {
        if (TextUtils.isEmpty(INSTANCE.mAppId)) {
            return "ad sdk not initialized";
        }
        return TextUtils.isEmpty(positionId) ? "position id is empty" : null;
    }

    /** Runs each step later on the main looper, in order. Not a member of the real SDK. */
    public static void later(Runnable... steps) {
        for (Runnable step : steps) {
            INSTANCE.mHandler.post(step);
        }
    }
}
