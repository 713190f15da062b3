/*
 * Small string checks: blank and empty tests, equality that allows null, mobile-number matching
 * and date parsing by a pattern.
 */
package com.pelvovex.imberry.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    /** 11位手机号：1开头，第二位3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** null、空串或只有空白 */
    public static boolean isBlank(String str) {
        // Unlike isEmpty, "  " counts as blank because trim removes the spaces before the length
        // check.
        return str == null || str.trim().length() == 0;
    }

    /** null 或空串 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 两个字符串相同，都为 null 时也算相同 */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** 是否手机号 */
    public static boolean isMobileNo(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    /** 按格式把字符串转成日期，如 ("08:30", "HH:mm") */
    public static Date strToDate(String str, String format) throws ParseException {
        // Text that does not fit the pattern throws ParseException, which goes back to the caller.
        return new SimpleDateFormat(format).parse(str);
    }
}
