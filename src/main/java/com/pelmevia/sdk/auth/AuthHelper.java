/*
 * Shows a real-name verification dialog over the activity most recently resumed, based on the
 * user's stored verification status. Construction registers lifecycle callbacks that track that
 * activity and wires the shared RequestAuth singleton so that both its success and failure
 * callbacks call showAuth. check() starts the request. The status read by showAuth comes from
 * AuthSP, which RequestAuth writes on success, so getInstance must run before check. For a dialog
 * to appear, an activity must also resume after construction.
 */
package com.pelmevia.sdk.auth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pelmevia.sdk.WHSdk;
import com.pelmevia.sdk.dialog.DlgAuth;
import com.pelmevia.sdk.update.RequestBase;

import java.lang.ref.WeakReference;

public class AuthHelper {

    /**
     * Process-wide instance: only the Context passed on first creation is kept, and later
     * getInstance arguments are ignored.
     */
    private static AuthHelper mInstance;
    private String mAppName;
    private Handler mHandler;
    /**
     * Held weakly so a destroyed activity can be collected; it stays null until the first
     * onActivityResumed after registration.
     */
    private WeakReference<Activity> mCurrentActivity;
    private Context mContext;
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    private AuthHelper(Context context) {
        init(context);
    }

    public static AuthHelper getInstance(Context context) {
        synchronized (AuthHelper.class) {
            if (mInstance == null) {
                mInstance = new AuthHelper(context);
            }
        }
        return mInstance;
    }

    private void init(Context c) {
        mContext = c;
        mAppName = String.valueOf(mContext.getPackageManager().getApplicationLabel(mContext.getApplicationInfo()));
        // Bound to the main looper so the dialog is built on the UI thread, whichever thread
        // delivers the request callbacks.
        mHandler = new Handler(Looper.getMainLooper());
        mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only resume updates the reference, and pause, stop and destroy leave it in
                // place, so it can point at a finishing activity; showAuth checks for that.
                mCurrentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        // Registration needs an Application; if the application context is not one,
        // mCurrentActivity stays null and showAuth returns without showing anything.
        if (mContext.getApplicationContext() instanceof Application)
            ((Application) mContext.getApplicationContext()).registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        // Configures the shared request singleton with this context and the SDK channel, before
        // check can post it.
        RequestAuth.getIns().init(c, WHSdk.getChannel());
        RequestAuth.getIns().setOnRequestCallback(new RequestBase.OnRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                showAuth();
            }

            @Override
            public void onFail(int code, String content) {
                showAuth();
            }
        });
    }

    /**
     * Only triggers the request; whether the dialog appears is decided later, in the callback
     * installed in init.
     */
    public void check() {
        RequestAuth.getIns().postRequest();
    }

    /**
     * Reads the stored auth info, so a failed request falls back to the last known state, and
     * shows the dialog on the current activity when the user must verify and has not.
     */
    private void showAuth() {
        final AuthInfoBean authInfo = AuthInfoBean.parse(AuthSP.getIns(mContext).getAuthInfo());
        // For example, a stored supportRealName of "no_need_auth" makes isNeedAuth false and
        // returns here; an empty store parses to null and also returns.
        if (authInfo == null || !authInfo.isNeedAuth() || authInfo.hasAuth() || mCurrentActivity == null) {
            return;
        }
        final Activity activity = mCurrentActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DlgAuth dlgAuth = new DlgAuth(activity);
                // A supportRealName of "force_auth" turns on force mode in the dialog.
                dlgAuth.setForceAuth(authInfo.isForceAuth());
                dlgAuth.showDialog();
            }
        });
    }
}
