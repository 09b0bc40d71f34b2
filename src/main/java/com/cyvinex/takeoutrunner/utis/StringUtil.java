/*
 * Normalizes strings for display so that missing values show as empty text.
 */
package com.cyvinex.takeoutrunner.utis;

public class StringUtil {

    private StringUtil() {
    }

    // null 或 "null" 显示为空串
    public static String getStr(String s) {
        if (s == null || "null".equals(s)) {
            return "";
        }
        return s;
    }
}
