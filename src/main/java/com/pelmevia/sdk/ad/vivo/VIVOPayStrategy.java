/*
 * Wraps the vivo union SDK for SDK init, account login, payment and game exit. State is shared
 * through static fields: mUid holds the openId from the last successful login and goes into every
 * pay request, and m_activity keeps the activity of the last login attempt so a cancelled login
 * can be retried. The expected order is InitPaySdk with the Application, then registerLogin, then
 * loginVivoAccount, then pay; a pay sent before a login carries an empty uid. All results arrive
 * asynchronously through SDK callbacks.
 */
package com.pelmevia.sdk.ad.vivo;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.pelmevia.sdk.ad.ExitGameCallBack;
import com.pelmevia.sdk.ad.OnPayCallBack;
import com.pelmevia.sdk.ad.vivo.util.VivoUnionHelper;

public class VIVOPayStrategy {
    public static final String TAG = "VIVO支付初始化";

    /**
     * Empty until a login succeeds; while it is set, later loginVivoAccount calls return
     * immediately. A logout clears it.
     */
    private static String mUid = "";
    /**
     * Set just before each login attempt so onVivoAccountLoginCancel can restart the login on the
     * same activity.
     */
    private static Activity m_activity;

    /**
     * Login success stores the openId, reports role info, and queries missed orders for that
     * openId; logout clears the uid; cancel starts the login again at once, so the player is
     * prompted until they log in.
     */
    private static VivoAccountCallback mAccountCallback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String accountName, String openId, String authToken) {
            mUid = openId;
            // All five role fields are the fixed value "1".
            VivoRoleInfo roleInfo = new VivoRoleInfo("1", "1", "1", "1","1");
            VivoUnionHelper.reportRoleInfo(roleInfo);
            Log.d(TAG, "onVivoAccountLogin: 登录成功");
            // Run on each successful login, keyed by the new openId.
            VivoUnionHelper.queryMissOrderResult(openId);

        }

        @Override
        public void onVivoAccountLogout(int result) {
            mUid = "";
            Log.d(TAG, "onVivoAccountLogout: " + result);
        }

        @Override
        public void onVivoAccountLoginCancel() {
            // mUid is still empty after a cancel, so the guard in loginVivoAccount lets this retry
            // through.
            VIVOPayStrategy.loginVivoAccount(m_activity);
            Log.d(TAG, "onVivoAccountLoginCancel: " + m_activity);
        }
    };

    public static void InitPaySdk(Application application, String PayKey) {
        Log.d(TAG, "InitPaySdk: " + PayKey);
        VivoUnionSDK.initSdk(application, PayKey, false);
    }


    /**
     * 注册登录回调
     *
     * @param activity
     */
    public static void registerLogin(Activity activity) {
        // Must run before loginVivoAccount for mAccountCallback to receive the result.
        VivoUnionSDK.registerAccountCallback(activity, mAccountCallback);
    }

    /**
     * 登录vivo账户
     *
     * @param activity
     */
    public static void loginVivoAccount(Activity activity) {
        Log.d(TAG, "mUid" + mUid);
        // A non-empty uid means a login already succeeded, so no second login dialog is opened.
        if (!TextUtils.isEmpty(mUid)) {
            return;
        }
        // Stored before the login starts so a cancel can reuse it.
        m_activity = activity;
        VivoUnionHelper.login(activity);
    }

    /**
     * 支付：vivo 的支付结果对应到 OnPayCallBack
     */
    public static void pay(Activity activity, String orderNo, String extra, String productName, String price, String callbackInfo, OnPayCallBack callback) {
        // Argument order differs from pay's parameters: productName and price come before extra.
        // mUid is empty if no login has succeeded.
        VivoPayInfo payInfo = new VivoPayInfo(orderNo, productName, price, extra, callbackInfo, mUid);
        VivoUnionSDK.pay(activity, payInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, VivoPayInfo info) {
                Log.d(TAG, "onVivoPayResult: " + resultCode);
                // Success and cancel have their own callbacks; PAY_FAIL and any other code pass
                // the raw code as text, the latter to onPayUnKnow.
                if (resultCode == VivoUnionSDK.PAY_SUCCESS) {
                    callback.onPaySuccess();
                } else if (resultCode == VivoUnionSDK.PAY_CANCEL) {
                    callback.onPayCancel();
                } else if (resultCode == VivoUnionSDK.PAY_FAIL) {
                    callback.onPayFail(String.valueOf(resultCode));
                } else {
                    callback.onPayUnKnow(String.valueOf(resultCode));
                }
            }
        });
    }

    /**
     * 调用sdk的退出方法
     *
     * @param activity
     */
    public static void ExitGame(Activity activity, ExitGameCallBack exitGame) {
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                Log.d(TAG, "取消退出: ");
                // Cancel leaves the activity running and reports a failure message, so callers
                // tell the outcomes apart by the string.
                exitGame.onExit("filed&取消退出");
            }

            @Override
            public void onExitConfirm() {
                Log.d(TAG, "退出确认: ");
                // The activity is finished before "success" is reported to the callback.
                activity.finish();
                exitGame.onExit("success");
            }
        });
    }
}
