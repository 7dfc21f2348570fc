package com.pelmevia.sdk.callOtherApp;

/**
 * String constants for CallAnotherApp: None, success and filed are result markers, and the rest
 * are upper-case brands matched against Build.BRAND, with NOVA mapping to the Huawei store and
 * HONGMI to the Xiaomi one.
 */
public class CheckAppFlag {
    public static final String None = "None"; //未匹配到
    public static final String success = "success"; //成功
    public static final String filed = "filed"; //失败

    public static final String LENOVO = "LENOVO"; //联想
    public static final String XIAOMI = "XIAOMI"; //小米
    public static final String OPPO = "OPPO"; //oppo
    public static final String HUAWEI = "HUAWEI"; //华为
    public static final String VIVO = "VIVO"; //vivo
    public static final String SAMSUNG = "SAMSUNG"; //三星
    public static final String MEIZU = "MEIZU"; //魅族
    public static final String NOVA = "NOVA"; //华为
    public static final String HONGMI = "HONGMI"; //红米
}
