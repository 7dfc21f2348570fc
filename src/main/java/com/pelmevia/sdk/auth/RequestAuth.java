/*
 * Fetches the current user's verification status from the server action named in the constructor,
 * and keeps the result both in memory and in AuthSP. RequestBase supplies the request lifecycle,
 * while this subclass adds the parameters and parses the response, whose payload sits under a key
 * equal to the action name.
 */
package com.pelmevia.sdk.auth;

import android.text.TextUtils;

import com.pelmevia.sdk.base.KeyValuePair;
import com.pelmevia.sdk.update.RequestBase;
import com.pelmevia.sdk.utils.MachineInfoUtils;

import java.util.TreeMap;

import org.json.JSONObject;

public class RequestAuth extends RequestBase {

    /**
     * Single shared instance; AuthHelper initialises it and sets its callback, so every caller of
     * getIns shares that setup.
     */
    private static RequestAuth mInstance;
    private AuthInfoBean mAuthInfo;

    private RequestAuth() {
        ACTION_NAME = "v4.cooperatUser.getUserInfo";
    }

    public static final RequestAuth getIns() {
        synchronized (RequestAuth.class) {
            if (mInstance == null) {
                mInstance = new RequestAuth();
            }
        }
        return mInstance;
    }

    public AuthInfoBean getAuthInfo() {
        return mAuthInfo;
    }

    public void clearAuthInfo() {
        mAuthInfo = null;
    }

    /**
     * For example, {action:{isSuccess:true,msg:..,results:"{..}"}} stores results and returns
     * (200, parsed bean). When isSuccess is false it returns the server code and msg. A missing
     * msg or isSuccess throws and yields ERROR.
     */
    @Override
    protected KeyValuePair onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            JSONObject module = root.getJSONObject(ACTION_NAME);
            int code = module.optInt("code");
            String msg = module.getString("msg");
            boolean isSuccess = module.getBoolean("isSuccess");
            if (isSuccess) {
                String results = module.optString("results");
                // Saved before parsing and even when empty, so an empty results string overwrites
                // any earlier stored status.
                AuthSP.getIns(mContext).putAuthInfo(results);
                if (!TextUtils.isEmpty(results)) {
                    mAuthInfo = AuthInfoBean.parse(results);
                } else {
                    // Empty results still give a non-null bean whose fields are null, so
                    // isNeedAuth is true and hasAuth is false.
                    mAuthInfo = new AuthInfoBean();
                }
                return new KeyValuePair<>(200, mAuthInfo);
            } else {
                return new KeyValuePair<>(code, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR;
        }
    }

    @Override
    protected void setKvMap(TreeMap<String, Object> kvMap) {
        // Parameters go into a TreeMap, so they are kept sorted by key.
        kvMap.put("userId", MachineInfoUtils.getInstance().getUserId());
        kvMap.put("packageName", "com.aw.chzbolsy.cc");
    }
}
