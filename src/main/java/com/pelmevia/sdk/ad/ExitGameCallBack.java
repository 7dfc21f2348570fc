/*
 * Receives exit results; AdHelper's default exit is reported through exitMode.
 */
package com.pelmevia.sdk.ad;

/*
退出游戏的回调接口
 */
public interface ExitGameCallBack {
    void onExit(String mode);

    void exitMode(String mode);
}
