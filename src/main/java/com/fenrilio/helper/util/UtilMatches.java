/*
 * Checks a phone-number string against one regular expression, and null counts as invalid.
 */
package com.fenrilio.helper.util;

public class UtilMatches {

    /**
     * 11 位手机号, 1 开头第二位 3-9
     */
    public static boolean checkMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

}
