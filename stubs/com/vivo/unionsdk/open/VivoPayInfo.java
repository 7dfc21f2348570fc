package com.vivo.unionsdk.open;

/*
 * Stand-in for the vivo union SDK (account, exit dialog, pay, orders), which cannot be had here:
 * only the members that the project calls. Billing answers unpaid unless a test says otherwise.
 */
public class VivoPayInfo {
    final String cpOrderNumber;
    final String productName;
    final String price;
    final String extInfo;
    final String notifyInfo;
    final String openId;

    public VivoPayInfo(String cpOrderNumber, String productName, String price, String extInfo, String notifyInfo, String openId) {
        this.cpOrderNumber = cpOrderNumber;
        this.productName = productName;
        this.price = price;
        this.extInfo = extInfo;
        this.notifyInfo = notifyInfo;
        this.openId = openId;
    }
}
