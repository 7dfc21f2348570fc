/*
 * Wraps Android logging behind the shared static flags LOG_SWITCH and isMainLooper. LOG_SWITCH
 * starts false, so every method logs nothing until it is set to true. The v and i methods also
 * stay silent whenever isMainLooper is false, while the d methods ignore that flag.
 */
package com.unity3d.player;

import android.util.Log;

public class LoggerUtils {
    public static boolean LOG_SWITCH;
    public static boolean isMainLooper = true;
    public static final String TAG = "Logger";

    public static void v(Object message) {
        if (!isMainLooper) {
            return;
        }
        if (LOG_SWITCH) {
            v(TAG, message);
        }
    }

    public static void v(Object tag, Object message) {
        if (!isMainLooper) {
            return;
        }
        if (LOG_SWITCH) {
            try {
                // String.valueOf turns a null tag or message into the text "null" instead of
                // throwing.
                Log.v(String.valueOf(tag), String.valueOf(message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void i(Object message) {
        if (!isMainLooper) {
            return;
        }
        if (LOG_SWITCH) {
            // No i(Object, Object) overload exists, so this resolves to i(Object...), and i("x")
            // logs "Logger , x , " under the tag Logger.
            i(TAG, message);
        }
    }

    /**
     * Appends each argument followed by " , ", so i("a", 1) logs "a , 1 , ", and an empty call
     * logs an empty string; unlike v and d, Log.i here is not inside try/catch.
     */
    public static void i(Object... message) {
        if (!isMainLooper) {
            return;
        }
        if (LOG_SWITCH) {
            StringBuilder sb = new StringBuilder();
            for (Object msg : message) {
                sb.append(msg);
                sb.append(" , ");
            }
            Log.i(TAG, sb.toString());
        }
    }

    /**
     * d methods skip the isMainLooper check, so they log from any thread once LOG_SWITCH is true.
     */
    public static void d(Object message) {
        if (LOG_SWITCH) {
            d(TAG, message);
        }
    }

    public static void d(Object tag, Object message) {
        if (LOG_SWITCH) {
            try {
                Log.d(String.valueOf(tag), String.valueOf(message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
