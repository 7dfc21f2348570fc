/*
 * Groups the vivo back-end identifiers for one game (app id, app key, CP id and app private key)
 * as public string constants.
 */
package com.pelmevia.sdk.ad.vivo;

public class Config {

    //vivo管理后台每个游戏都有不同的参数。
    public static final String APP_ID = "YOUR_APP_ID";  //游戏应用appid
    public static final String APP_KEY = "YOUR_APP_KEY";  //游戏应用appkey
    public static final String CP_ID = "YOUR_CP_ID";  //开发者CP id
    public static final String APP_PYY_KEY = "YOUR_APP_PRIVATE_KEY";  //应用私钥

}
