/*
 * Treats null and zero-length strings as empty, while whitespace counts as content.
 */
package com.welvotia.utils.futils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
