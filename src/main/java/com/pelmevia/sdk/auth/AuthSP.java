/*
 * Persists the raw verification JSON in a private SharedPreferences file, with one process-wide
 * instance created lazily under double-checked locking.
 */
package com.pelmevia.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

public class AuthSP {

    private static volatile AuthSP mIns;
    private static final String AUTH_DATA = "DATA_AUTH";
    private SharedPreferences mPreferences;

    /**
     * The first caller's context opens the file; later contexts are ignored.
     */
    public static final AuthSP getIns(Context context) {
        if (mIns == null) {
            synchronized (AuthSP.class) {
                if (mIns == null) {
                    mIns = new AuthSP(context);
                }
            }
        }
        return mIns;
    }

    private AuthSP(Context context) {
        mPreferences = context.getSharedPreferences(AUTH_DATA, Context.MODE_PRIVATE);
    }

    public String getAuthInfo() {
        synchronized (AuthSP.class) {
            // Returns "" when nothing is stored, which AuthInfoBean.parse turns into null.
            return mPreferences.getString(AUTH_DATA, "");
        }
    }

    public void putAuthInfo(String info) {
        synchronized (AuthSP.class) {
            mPreferences.edit().putString(AUTH_DATA, info).apply();
        }
    }
}
