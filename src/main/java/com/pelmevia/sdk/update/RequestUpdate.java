/*
 * Keeps one shared update checker that parses the server's reply into an UpdateInfoBean, remembers
 * the last parsed bean, and returns a KeyValuePair. On success that pair holds 200 and the bean;
 * otherwise it holds the server's code and message, or ERROR when the reply cannot be read.
 */
package com.pelmevia.sdk.update;

import android.text.TextUtils;

import com.pelmevia.sdk.base.KeyValuePair;

import org.json.JSONObject;

/** 检查更新的请求 singleton */
public class RequestUpdate extends RequestBase {
    private static RequestUpdate mInstance;
    private UpdateInfoBean mUpdateInfoBean;

    /**
     * ACTION_NAME is also the key of the wrapper object that onSuccess reads from the reply, so
     * both uses depend on this one value.
     */
    private RequestUpdate() {
        ACTION_NAME = "v3.clientversion.checkUpdates";
    }

    public static final RequestUpdate getIns() {
        synchronized (RequestUpdate.class) {
            if (mInstance == null) {
                mInstance = new RequestUpdate();
            }
        }
        return mInstance;
    }

    public UpdateInfoBean getUpdateInfoBean() {
        return mUpdateInfoBean;
    }

    /** 清除旧的更新数据 */
    public void clearUpdateInfo() {
        mUpdateInfoBean = null;
    }

    @Override
    protected KeyValuePair onSuccess(String content) {
        try {
            // getJSONObject, getString and getBoolean throw when a key is missing, which ends in
            // ERROR; only code falls back to 0 when absent.
            JSONObject obj = new JSONObject(content).getJSONObject(ACTION_NAME);
            int code = obj.optInt("code");
            String msg = obj.getString("msg");
            boolean isSuccess = obj.getBoolean("isSuccess");
            if (isSuccess) {
                String results = obj.getString("results");
                // An empty results string gives a default bean, not null; a results string that
                // parse rejects stores null but still returns 200.
                if (TextUtils.isEmpty(results)) {
                    mUpdateInfoBean = new UpdateInfoBean();
                } else {
                    mUpdateInfoBean = UpdateInfoBean.parse(results);
                }
                return new KeyValuePair(200, mUpdateInfoBean);
            } else {
                return new KeyValuePair(code, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ERROR;
    }
}
