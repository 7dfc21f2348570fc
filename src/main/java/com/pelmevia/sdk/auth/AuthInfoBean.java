/*
 * Holds a user's real-name verification status parsed from a JSON string and answers whether
 * verification is needed, whether it is forced and whether it is done. AuthHelper builds it from
 * the stored copy, and the request classes build it from the server response, both through parse.
 */
package com.pelmevia.sdk.auth;

import android.text.TextUtils;

import org.json.JSONObject;

public class AuthInfoBean {

    private static final String AUTH_FORCE = "force_auth";
    private static final String AUTH_NOT_NEED = "no_need_auth";
    private String supportRealName;
    private String userMode;
    private String rule;
    //isRealName: 1:已认证
    private int isRealName;

    /**
     * Returns null for empty input or malformed JSON. Missing keys become "" and isRealName 0, so
     * "{}" yields a bean where isNeedAuth is true and hasAuth is false.
     */
    public static AuthInfoBean parse(String response) {
        if (TextUtils.isEmpty(response)) return null;
        try {
            AuthInfoBean authInfoBean = new AuthInfoBean();
            JSONObject authObject = new JSONObject(response);
            authInfoBean.supportRealName = filterNull(authObject.optString("supportRealName"));
            authInfoBean.userMode = filterNull(authObject.optString("userMode"));
            authInfoBean.rule = filterNull(authObject.optString("rule"));
            authInfoBean.isRealName = authObject.optInt("isRealName");
            return authInfoBean;
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Turns the literal text "null", which optString yields for a JSON null, into ""; empty or
     * null input is returned unchanged.
     */
    public static String filterNull(String str) {
        if (TextUtils.isEmpty(str)) return str;
        return str.equals("null") ? "" : str;
    }

    public String getSupportRealName() {
        return supportRealName;
    }

    public boolean hasAuth() {
        return isRealName == 1;
    }

    public String getUserMode() {
        return userMode;
    }

    public String getRule() {
        return rule;
    }

    public boolean isForceAuth() {
        return TextUtils.equals(supportRealName, AUTH_FORCE);
    }

    /**
     * Anything other than exactly "no_need_auth", including empty or null, counts as needing
     * verification.
     */
    public boolean isNeedAuth() {
        return !TextUtils.equals(supportRealName, AUTH_NOT_NEED);
    }
}
