package com.pelmevia.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** 读取清单文件中 application 下的 meta-data */
public class MetaDataUtils {

    /**
     * Returns the value as a String, numbers included (aapt stores them as integers); null when
     * the key or the meta-data is absent.
     */
    public static String getMetaDataValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(name) == null) {
                return null;
            }
            // Booleans and floats are converted the same way, e.g. true becomes "true".
            return String.valueOf(info.metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package; if it fails, null is returned as for a
            // missing key.
            return null;
        }
    }
}
