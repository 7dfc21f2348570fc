/*
 * String constants naming exit outcomes; AdHelper passes gameExit when no strategy handles the
 * exit.
 */
package com.pelmevia.sdk.ad;

/*
退出游戏类型
 */
public class ExitGameFlag {
    public static final String filed = "filed";
    public static final String success = "success";
    public static final String gameExit = "gameExit";
    public static final String sdkExit = "sdkExit";
}
