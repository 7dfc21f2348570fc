package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/*
 * Stand-in for the vivo union SDK (account, exit dialog, pay, orders), which cannot be had here:
 * only the members that the project calls.
 */
public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static String sAppId;
    private static VivoAccountCallback sAccountCallback;

    public static void initSdk(Context context, String appId, boolean debug) {
        sAppId = appId;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    /** Signs in the one local test account of this app. */
    public static void login(Activity activity) {
        final String openId = UUID.nameUUIDFromBytes((sAppId + ":test").getBytes(StandardCharsets.UTF_8)).toString();
        HANDLER.post(() -> {
            if (sAccountCallback != null) {
                sAccountCallback.onVivoAccountLogin("vivo_test", openId, UUID.randomUUID().toString());
            }
        });
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.d(TAG, "reportRoleInfo: " + roleInfo.roleId + " " + roleInfo.roleName);
    }

    /** Billing stand-in: no order is ever paid, so none is missing. */
    public static void queryMissOrderResult(String openId) {
        Log.d(TAG, "queryMissOrderResult: no orders for " + openId);
    }

    /** A plain confirm dialog. */
    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .show();
    }
}
