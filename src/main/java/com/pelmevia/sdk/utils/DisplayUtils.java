/*
 * Converts dp to pixels using the display density, adding 0.5 before truncating so the result
 * rounds; e.g. 10dp at density 1.5 gives 15.
 */
package com.pelmevia.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** 屏幕尺寸工具类 */
public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * getDisplayMetrics(context).density + 0.5f);
    }
}
