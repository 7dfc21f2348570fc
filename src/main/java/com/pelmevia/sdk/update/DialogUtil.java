/*
 * Builds the two dialogs of the update flow: a non-cancellable confirm prompt whose positive
 * button hands control to a caller-supplied Runnable, and a non-cancellable horizontal progress
 * dialog whose value the caller must set and which the caller must dismiss.
 */
package com.pelmevia.sdk.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/** 更新相关的弹窗 */
public class DialogUtil {

    /** The update dialog: update runs onSure, cancel only closes it. */
    public static AlertDialog showUpdate(Activity activity, String appName, String content, final Runnable onSure) {
        // Shown immediately; a null or empty content falls back to the default prompt. Because it
        // is not cancellable, back presses and outside taps do nothing, so only the two buttons
        // close it.
        return new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setMessage(TextUtils.isEmpty(content) ? "发现新版本，是否立即更新？" : content)
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs in the click handler on the UI thread; onSure has to be non-null.
                        onSure.run();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** A horizontal progress dialog from 0 to 100. */
    public static ProgressDialog showDownload(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("正在下载新版本");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Progress values set by the caller are measured against 100, so they act as percentages.
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
