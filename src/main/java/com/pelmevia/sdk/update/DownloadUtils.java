/*
 * Downloads a file over HTTP on a new background thread, writes it to disk while reporting
 * progress, then opens the Android package installer on it through a FileProvider URI. onProgress
 * and onDone are called from the worker thread, whereas the install step and onInstall are posted
 * to the main looper. On any exception the partial file is deleted, onDone receives null and no
 * installer is started; UpdateTest checks this with a missing URL.
 */
package com.pelmevia.sdk.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 下载安装包并打开系统安装器 */
public class DownloadUtils {

    public interface DownloadCallback {
        void onProgress(long totalSize, long currentLength);

        /** apkPath is null when the download failed. */
        void onDone(String apkPath);

        void onInstall();
    }

    /**
     * Off the main thread: saves url into dir (named from the URL when name is empty), reporting
     * progress against size, or the content length when size is 0 or less. On success the system
     * installer is opened for the file.
     */
    public static void download(final Context context, final String url, final long size, final String dir,
                                final String name, final DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When name is empty the last URL path segment names the file, e.g.
                // .../download/release.apk is saved as release.apk in dir.
                final File file = new File(dir, TextUtils.isEmpty(name) ? Uri.parse(url).getLastPathSegment() : name);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // A positive size overrides the server's Content-Length. Otherwise the header
                    // is used with a floor of 1, so an unknown length (-1) never makes total zero
                    // or negative.
                    long total = size > 0 ? size : Math.max(conn.getContentLengthLong(), 1);
                    InputStream in = conn.getInputStream();
                    // Creates dir if it does not exist yet, because FileOutputStream fails when
                    // the parent is missing.
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Called once per buffer on this worker thread with the running byte
                        // count, e.g. (total, 8192), then (total, 16384); callers that update
                        // views must switch threads themselves.
                        callback.onProgress(total, done);
                    }
                    out.close();
                    in.close();
                } catch (Exception e) {
                    Log.w("DownloadUtils", url + ": " + e);
                    file.delete();
                    // Failure path: the partial file is removed, onDone gets null, and the return
                    // skips the install.
                    callback.onDone(null);
                    return;
                }
                // onDone runs here on the worker thread, before the install is queued on the main
                // thread.
                callback.onDone(file.getAbsolutePath());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        install(context, file);
                        callback.onInstall();
                    }
                });
            }
        }).start();
    }

    private static void install(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-activity context, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
