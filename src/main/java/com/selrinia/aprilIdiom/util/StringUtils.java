/*
 * Null-tolerant string helpers.
 */
package com.selrinia.aprilIdiom.util;

public class StringUtils {

    public static boolean isEmptyString(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Null-safe: two nulls are equal.
     */
    public static boolean equalsChars(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A missing or non-numeric value gives 0.
     */
    public static int parseIntOrZero(String s) {
        try {
            // trim allows padded input, so " 42 " gives 42; null, "4.2" or values beyond int range
            // land in the catch and give 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isNullOrBlank(String s) {
        // Unlike isEmptyString, whitespace-only text such as "  " counts as blank.
        return s == null || s.trim().isEmpty();
    }
}
