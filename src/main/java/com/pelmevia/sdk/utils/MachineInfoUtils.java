/*
 * Builds a device identifier from the wlan0 MAC address plus manufacturer and model. The MAC is
 * read once when the shared instance is created, and getUserId hashes the two values joined
 * together.
 */
package com.pelmevia.sdk.utils;

import android.os.Build;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;

/** 获取手机可用信息的工具类，Mac地址等 */
public class MachineInfoUtils {
    /**
     * Created lazily on the first getInstance call.
     */
    private static volatile MachineInfoUtils mInst;
    public String macAddress;

    public static MachineInfoUtils getInstance() {
        if (mInst == null) {
            mInst = new MachineInfoUtils();
        }
        return mInst;
    }

    /**
     *
     *
     * <pre>
     * 初始化属性 mac地址作为唯一标识
     * </pre>
     */
    protected MachineInfoUtils() {
        // A null or empty MAC (no wlan0, no hardware address, or an exception) is stored as the
        // text "null", so getUserId always has a string to hash.
        macAddress = checkString(getMacAddress());
    }

    /** 获取用户的唯一标识Id:使用Mac地址和设备型号作为标准 */
    public String getUserId() {
        // For example, a MAC of "null" and a device name of "Maker_Model" hash the string
        // "nullMaker_Model".
        return MD5Util.string2MD5(macAddress + getDeviceName());
    }

    /**
     *
     *
     * <pre>
     *  检查字符串  为空时返回   "null"
     * </pre>
     *
     * @param edString String
     * @return String
     */
    private String checkString(String edString) {
        if (TextUtils.isEmpty(edString)) {
            return "null";
        } else {
            return edString;
        }
    }

    /**
     *
     *
     * <pre>
     * 通过wlan0网络接口获取Mac地址
     * </pre>
     *
     * @return String
     */
    private String getMacAddress() {
        try {
            for (NetworkInterface nif :
                    Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Matches the first interface named wlan0 in any letter case; other interfaces are
                // skipped.
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits and a colon, formatted as
                        // unsigned, so bytes 0x00, 0x1A, 0xAB give "00:1A:AB:" before the trailing
                        // colon is removed.
                        res1.append(String.format("%02X:", b));
                    }

                    // This guard covers a zero-length address, which then yields "".
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception e) {
        }
        // Reached when there is no wlan0 interface or when listing the interfaces throws.
        return null;
    }

    /**
     *
     *
     * <pre>
     * 获取设备硬件信息
     * </pre>
     *
     * @return String
     */
    public String getDeviceName() {
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }
}
