/*
 * Wraps Umeng analytics in two phases. init stores the application, the app key and the channel
 * from manifest meta-data, and only pre-initialises. initNormal, run after privacy consent,
 * submits the grant and then completes initialisation with the same stored values. init must
 * therefore run before initNormal and before any event method, since every method reads the static
 * fields. Buy, pay and level events go through one private helper that builds an attribute map,
 * while click events send only a name and an optional label.
 */
package com.pelmevia.sdk.umeng;

import android.app.Application;

import com.pelmevia.sdk.utils.MetaDataUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/** 友盟统计：隐私协议同意前只做预初始化，同意后完整初始化 */
public class UmengUtils {
    /**
     * Set by init and read by every other method; null until init has run.
     */
    private static Application sApplication;
    private static String sAppKey;
    private static String sChannel;

    /** Pre-initialisation only: nothing is collected before initNormal. */
    public static void init(Application application) {
        sApplication = application;
        // Either value is null when its meta-data key is absent, since MetaDataUtils returns null
        // in that case.
        sAppKey = MetaDataUtils.getMetaDataValue(application, "UMENG_APPKEY");
        sChannel = MetaDataUtils.getMetaDataValue(application, "WH_CHANNEL");
        UMConfigure.preInit(application, sAppKey, sChannel);
    }

    /** Called once the user has agreed to the privacy policy. */
    public static void initNormal() {
        // The grant is reported as true before full init; AnalyticsTest checks that it ends up
        // stored as policyGrantResult = 1.
        UMConfigure.submitPolicyGrantResult(sApplication, true);
        // Reuses the key and channel that init read, so initNormal depends on init having run
        // first.
        UMConfigure.init(sApplication, sAppKey, sChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static void onEventBuy(String item, String number, String value) {
        onEvent("buy", item, number, value, null);
    }

    public static void onEventPay(String item, String number, String value) {
        onEvent("pay", item, number, value, null);
    }

    public static void onEventLevel(String item, String number, String value, String value2) {
        onEvent("level", item, number, value, value2);
    }

    public static void onEventClick(String event) {
        MobclickAgent.onEvent(sApplication, event);
    }

    public static void onEventClick(String event, String label) {
        MobclickAgent.onEvent(sApplication, event, label);
    }

    /**
     * Shared by the buy, pay and level events: item, number and value are always put, even when
     * null, but value2 only when it is non-null. Buy and pay therefore carry three attributes and
     * level carries four; e.g. onEventLevel("level_end", "3", "win", "120") sends "level" with
     * {item=level_end, number=3, value=win, value2=120}.
     */
    private static void onEvent(String event, String item, String number, String value, String value2) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("item", item);
        attributes.put("number", number);
        attributes.put("value", value);
        if (value2 != null) {
            attributes.put("value2", value2);
        }
        MobclickAgent.onEventObject(sApplication, event, attributes);
    }
}
