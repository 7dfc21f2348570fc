/*
 * Static pass-throughs to VivoUnionSDK for login, role reporting and missed-order queries; each
 * method forwards its one argument unchanged and keeps no state of its own.
 */
package com.pelmevia.sdk.ad.vivo.util;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

/** vivo 联运 SDK 的登录、角色上报和掉单查询 */
public class VivoUnionHelper {

    public static void login(Activity activity) {
        VivoUnionSDK.login(activity);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    public static void queryMissOrderResult(String openId) {
        VivoUnionSDK.queryMissOrderResult(openId);
    }
}
