/*
 * Holds one update package's details; only parse fills the fields, and callers read them through
 * getters.
 */
package com.pelmevia.sdk.update;

import android.text.TextUtils;

import org.json.JSONObject;

/** 更新包信息 */
public class UpdateInfoBean {
    private String title;
    private String packageName;
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private long downloadSize;
    private long releaseTime;
    private String content;
    private boolean mustUpdate;

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public String getContent() {
        return content;
    }

    public boolean isMustUpdate() {
        return mustUpdate;
    }

    /**
     * Returns null for empty input or JSON that fails to parse; missing keys take the opt defaults
     * of "" for strings, 0 for numbers and false for mustUpdate.
     */
    public static UpdateInfoBean parse(String json) {
        UpdateInfoBean data = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                data = new UpdateInfoBean();
                JSONObject obj = new JSONObject(json);
                data.title = filterNull(obj.optString("title"));
                data.packageName = filterNull(obj.optString("package_name"));
                data.versionName = filterNull(obj.optString("version_name"));
                data.downloadUrl = filterNull(obj.optString("download_url"));
                data.versionCode = obj.optInt("version_code");
                data.downloadSize = obj.optLong("download_size");
                data.content = filterNull(obj.optString("whatsnew"));
                data.releaseTime = obj.optLong("released_datetime");
                // Only a flag of exactly 1 marks the update as mandatory; 0, 2 or a missing flag
                // all give false.
                data.mustUpdate = obj.optInt("must_update_flag") == 1;
            } catch (Exception e) {
                data = null;
            }
        }
        return data;
    }

    /**
     * optString turns a JSON null into the text "null", so {"title":null} would become "null" and
     * is mapped back to "" here; null or empty input is returned unchanged.
     */
    public static String filterNull(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        return value.equals("null") ? "" : value;
    }
}
