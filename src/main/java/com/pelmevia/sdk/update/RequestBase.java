/*
 * Posts form-encoded parameters to the endpoint named in manifest meta-data and turns the reply
 * into a result pair that is delivered on the main thread. A subclass sets ACTION_NAME, may add
 * fields in setKvMap and parses the body in onSuccess. init must be called first, because request
 * reads the context and channel it stores. The network call and the subclass's parsing both run on
 * a new thread; only the callback dispatch goes through the main-looper handler.
 */
package com.pelmevia.sdk.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelmevia.sdk.base.KeyValuePair;
import com.pelmevia.sdk.utils.MetaDataUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * A request to the SDK's server (base URL: the WH_SERVER_URL meta-data). postRequest sends the
 * parameters off the main thread; the subclass parses the reply in onSuccess, and the resulting
 * pair reaches the callback on the main thread: first 200 -> onSuccess(second), else onFail.
 */
public abstract class RequestBase {
    /**
     * Used in place of onSuccess when request returns null; its code -1 is not 200, so the
     * callback gets onFail(-1, this message), which AuthTest sees as a toast.
     */
    protected static final KeyValuePair ERROR = new KeyValuePair<>(-1, "网络连接失败，请稍后重试");

    /**
     * Set by the subclass; sent as the action parameter and included in the failure log line.
     */
    protected String ACTION_NAME;
    protected Context mContext;
    private String mChannel;
    private OnRequestCallback mOnRequestCallback;
    /**
     * Bound to the main looper, so callback code may touch views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface OnRequestCallback {
        void onSuccess(Object obj);

        void onFail(int code, String msg);
    }

    public void init(Context context, String channel) {
        mContext = context.getApplicationContext();
        mChannel = channel;
    }

    public void setOnRequestCallback(OnRequestCallback callback) {
        mOnRequestCallback = callback;
    }

    /**
     * Called on the worker thread, only with a non-null body. For a failure the pair's first has
     * to be a non-null Integer, because the dispatch casts and unboxes it for onFail.
     */
    protected abstract KeyValuePair onSuccess(String response);

    /** Adds the request's own parameters; a value put here replaces a common one. */
    protected void setKvMap(TreeMap<String, Object> kvMap) {
    }

    public void postRequest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = request();
                // A null response skips the subclass's parsing entirely.
                final KeyValuePair result = response == null ? ERROR : onSuccess(response);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked at delivery time, so a callback set after postRequest but before
                        // the reply still receives it; with none set the result is dropped.
                        if (mOnRequestCallback == null) {
                            return;
                        }
                        // equals on a boxed 200 avoids unboxing here, so only an Integer 200
                        // counts as success.
                        if (Integer.valueOf(200).equals(result.first)) {
                            mOnRequestCallback.onSuccess(result.second);
                        } else {
                            mOnRequestCallback.onFail((Integer) result.first, String.valueOf(result.second));
                        }
                    }
                });
            }
        }).start();
    }

    /** The reply body, or null when the server cannot be reached or answers with an error. */
    private String request() {
        try {
            // TreeMap keeps keys sorted, so the body always lists the parameters alphabetically,
            // e.g. action=...&channel=...&packageName=...&versionCode=....
            TreeMap<String, Object> kvMap = new TreeMap<>();
            kvMap.put("action", ACTION_NAME);
            kvMap.put("channel", mChannel);
            kvMap.put("packageName", mContext.getPackageName());
            kvMap.put("versionCode", mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode);
            // Subclass entries go into the same sorted map, so they interleave with the common
            // ones by key.
            setKvMap(kvMap);
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, Object> entry : kvMap.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Both key and value are URL-encoded as UTF-8; String.valueOf turns a null value
                // into the text "null".
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(MetaDataUtils.getMetaDataValue(mContext, "WH_SERVER_URL")).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200 is treated like a network failure, so the caller gets
            // ERROR rather than the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            // Any exception from the steps above ends here, including a package lookup failure,
            // and yields null and thus ERROR.
            Log.w("RequestBase", ACTION_NAME + ": " + e);
            return null;
        }
    }
}
