/*
 * Hashes a string's UTF-8 bytes with MD5 and writes each digest byte as two lowercase hex digits.
 */
package com.pelmevia.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 工具类 */
public class MD5Util {

    /** The MD5 of the UTF-8 bytes, as 32 lowercase hex digits. */
    public static String string2MD5(String inStr) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(inStr.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero and prints the signed byte as its unsigned value,
                // e.g. byte 10 becomes 0a and byte -1 becomes ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required of every Java platform, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
