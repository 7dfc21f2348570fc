package com.vivo.unionsdk.open;

/*
 * Stand-in for the vivo union SDK (account, exit dialog, pay, orders), which cannot be had here:
 * only the members that the project calls. Billing answers unpaid unless a test says otherwise.
 */
public class VivoRoleInfo {
    final String roleId;
    final String roleLevel;
    final String roleName;
    final String serviceAreaId;
    final String serviceAreaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaName = serviceAreaName;
    }
}
