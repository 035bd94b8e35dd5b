package com.sina.wabei.util;

import android.net.Uri;
import android.text.TextUtils;

public class StringUtils {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean equalsSafely(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String toNonNullString(String s) {
        return s == null ? "" : s;
    }

    /**
     * The character (e.g. an emoji) of a Unicode code point.
     */
    public static String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    /**
     * Drops trailing zeros of a decimal and a dot left bare: "10.0" gives "10", "29.90" gives
     * "29.9".
     */
    public static String trimTrailingZeros(String number) {
        if (number == null || number.indexOf('.') < 0) {
            return number;
        }
        return number.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /**
     * The host of a url, or null when it has none.
     */
    public static String extractHost(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
    }
}
