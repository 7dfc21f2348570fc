package com.pelmevia.sdk.utils;

/** 身份证号码校验 (GB 11643, MOD 11-2) */
public class IDCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** True only for 17 digits followed by the matching check character (0-9 or X). */
    public static boolean verify(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = idCard.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            sum += (c - '0') * WEIGHTS[i];
        }
        // e.g. 11010519491231002X: the weighted sum is 167, 167 % 11 = 2, and CHECK_CODES[2] is X.
        // Only an uppercase X matches.
        return idCard.charAt(17) == CHECK_CODES.charAt(sum % 11);
    }
}
