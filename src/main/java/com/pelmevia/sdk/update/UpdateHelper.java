/*
 * Coordinates the update check as a singleton. The first getInstance call records the app label
 * and a main-thread handler, tracks the last resumed activity, and wires RequestUpdate with the
 * channel metadata and a result callback. checkUpdate posts the request. On success with a usable
 * bean and a live activity, it shows the update dialog, whose action downloads the APK behind a
 * progress dialog. On failure, or with no usable bean or activity, control goes to the AuthHelper
 * check instead, so the auth check is skipped only when the dialog is shown.
 */
package com.pelmevia.sdk.update;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pelmevia.sdk.auth.AuthHelper;
import com.pelmevia.sdk.utils.MetaDataUtils;

import java.lang.ref.WeakReference;

public class UpdateHelper {
    /**
     * Created once; the context passed to any later getInstance call is ignored.
     */
    private static UpdateHelper mInstance;
    private Handler mHandler;
    /**
     * Context from the first getInstance call, later used for the auth check.
     */
    private Context mContext;
    private String mAppName;
    /**
     * Held weakly so the tracked activity can still be collected; it is null until the first
     * resume after registration.
     */
    private WeakReference<Activity> mCurrentActivity;
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    public static UpdateHelper getInstance(Context context) {
        synchronized (UpdateHelper.class) {
            if (mInstance == null) {
                mInstance = new UpdateHelper(context);
            }
        }
        return mInstance;
    }

    private UpdateHelper(Context context) {
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mAppName =
                String.valueOf(
                        context.getPackageManager()
                                .getApplicationLabel(context.getApplicationInfo()));
        // Bound to the main looper, so progress and dismiss updates posted from download callbacks
        // run on the UI thread whatever thread the callbacks come from.
        mHandler = new Handler(Looper.getMainLooper());
        // 打开界面缓存起来
        mActivityLifecycleCallbacks =
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {}

                    @Override
                    public void onActivityDestroyed(Activity activity) {}

                    @Override
                    public void onActivityPaused(Activity activity) {}

                    // The only callback that does anything; the activity is not cleared on pause
                    // or destroy, so onSuccess checks the weak reference and isFinishing before
                    // using it.
                    @Override
                    public void onActivityResumed(Activity activity) {
                        mCurrentActivity = new WeakReference<>(activity);
                    }

                    @Override
                    public void onActivitySaveInstanceState(
                            Activity activity, Bundle bundle) {}

                    @Override
                    public void onActivityStarted(Activity activity) {}

                    @Override
                    public void onActivityStopped(Activity activity) {}
                };
        // Callbacks are registered only when the application context is an Application; otherwise
        // mCurrentActivity stays null and every successful check goes straight to checkAuth.
        if (context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext())
                    .registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }
        // The channel passed to the request comes from the manifest metadata key WH_CHANNEL.
        RequestUpdate.getIns()
                .init(context, MetaDataUtils.getMetaDataValue(context, "WH_CHANNEL"));
        RequestUpdate.getIns()
                .setOnRequestCallback(
                        new RequestBase.OnRequestCallback() {
                            @Override
                            public void onSuccess(final Object msg) {
                                // 成功进行更新
                                // 如果有正在显示的界面则用该界面显示更新的弹出
                                final UpdateInfoBean updateInfoBean = (UpdateInfoBean) msg;
                                // The result object is cast to UpdateInfoBean; a null bean or no
                                // tracked activity falls back to the auth check.
                                if (mCurrentActivity == null || updateInfoBean == null) {
                                    checkAuth();
                                    return;
                                }
                                final Activity activity = mCurrentActivity.get();
                                if (activity == null || activity.isFinishing()) {
                                    checkAuth();
                                    return;
                                }
                                // The Runnable handed to the dialog downloads using this same
                                // activity as its context.
                                DialogUtil.showUpdate(
                                        activity,
                                        mAppName,
                                        "",
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                download(activity, updateInfoBean);
                                            }
                                        });
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                // A failed check still continues to the auth check.
                                checkAuth();
                            }
                        });
    }

    /** 对外提供检查更新的接口 */
    public void checkUpdate() {
        // The outcome arrives later through the callback set in init, not as a return value.
        RequestUpdate.getIns().postRequest();
    }

    private void checkAuth() {
        AuthHelper.getInstance(mContext).check();
    }

    private void download(Context context, UpdateInfoBean updateInfoBean) {
        final ProgressDialog progressDialog = DialogUtil.showDownload(context);
        // The APK is stored under the "apk" subdirectory of the app's external files directory.
        String path = context.getExternalFilesDir("apk").getAbsolutePath();
        DownloadUtils.download(
                context.getApplicationContext(),
                updateInfoBean.getDownloadUrl(),
                updateInfoBean.getDownloadSize(),
                path,
                "",
                new DownloadUtils.DownloadCallback() {
                    @Override
                    public void onProgress(final long totalSize, final long currentLength) {
                        if (mHandler != null) {
                            mHandler.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog != null) {
                                                // Multiplying in long before dividing keeps small
                                                // fractions from truncating to 0, e.g. 2,500,000 of
                                                // 10,000,000 gives 250,000,000 / 10,000,000 = 25.
                                                int p = (int) (currentLength * 100L / totalSize);
                                                progressDialog.setProgress(p);
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onDone(String apkPath) {
                        if (mHandler != null) {
                            mHandler.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onInstall() {
                        if (mHandler != null) {
                            mHandler.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    });
                        }
                    }
                });
    }
}
