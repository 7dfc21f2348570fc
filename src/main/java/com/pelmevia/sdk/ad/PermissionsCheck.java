package com.pelmevia.sdk.ad;

public enum PermissionsCheck {
    /**
     * Returned when no strategy is loaded.
     */
    NONE,    //没有走权限检测
    SUCCESS, //查看权限检测结果
    FAIL;   //查看权限检测结果
}
