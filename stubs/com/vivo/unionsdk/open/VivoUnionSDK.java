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
 * only the members that the project calls. Billing answers unpaid unless a test says otherwise.
 */
public class VivoUnionSDK {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCEL = -1;
    public static final int PAY_FAIL = -2;

    private static final String TAG = "VivoUnionSDK";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static String sAppId;
    private static VivoAccountCallback sAccountCallback;
    private static int sPayResult = PAY_FAIL;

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

    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        final int result = sPayResult;
        Log.d(TAG, "pay: " + payInfo.cpOrderNumber + " " + payInfo.price + " -> " + result);
        HANDLER.post(() -> callback.onVivoPayResult(result, payInfo));
    }

    /** Not a member of the real SDK: only a test sets what pay answers (unpaid otherwise). */
    public static void setPayResultForTest(int resultCode) {
        sPayResult = resultCode;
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
