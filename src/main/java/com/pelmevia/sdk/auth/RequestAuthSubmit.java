/*
 * Sends a user's name and ID number for real-name verification and, on success, stores the
 * returned status in AuthSP, where AuthHelper.showAuth reads it. Unlike RequestAuth, it is
 * constructed per use with its own context and channel, keeps no parsed result, and hands the bean
 * back only in the returned pair. setKvMap copies the two fields into the parameters, so the
 * setters need to run before the request is built.
 */
package com.pelmevia.sdk.auth;

import android.content.Context;
import android.text.TextUtils;

import com.pelmevia.sdk.base.KeyValuePair;
import com.pelmevia.sdk.update.RequestBase;
import com.pelmevia.sdk.utils.MachineInfoUtils;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 提交实名认证信息
 */
public class RequestAuthSubmit extends RequestBase {

    /**
     * Both are null until set and are put into the parameters as they are.
     */
    private String idCardNumber, realName;

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public RequestAuthSubmit(Context c, String channelName) {
        init(c, channelName);
        ACTION_NAME = "v4.cooperatUser.checkUserAuth";
    }

    /**
     * Handles the same response shape with the same outcomes as RequestAuth.onSuccess: (200, bean)
     * on success, (code, msg) when the server reports failure, and ERROR on malformed JSON or
     * missing keys.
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
                // Overwrites the stored status with the server's answer, so a later showAuth
                // reflects the submission without a new status request.
                AuthSP.getIns(mContext).putAuthInfo(results);
                AuthInfoBean authInfo;
                if (!TextUtils.isEmpty(results)) {
                    authInfo = AuthInfoBean.parse(results);
                } else {
                    authInfo = new AuthInfoBean();
                }
                return new KeyValuePair<>(200, authInfo);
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
        kvMap.put("userId", MachineInfoUtils.getInstance().getUserId());
        kvMap.put("idCardNumber", idCardNumber);
        kvMap.put("realName", realName);
        kvMap.put("packageName", "com.aw.chzbolsy.cc");
    }
}
