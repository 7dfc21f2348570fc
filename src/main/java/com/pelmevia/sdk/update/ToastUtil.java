/*
 * Shows the given text as a long-duration toast in the given context.
 */
package com.pelmevia.sdk.update;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context ctx, String text) {
        Toast.makeText(ctx, text, Toast.LENGTH_LONG).show();
    }
}
