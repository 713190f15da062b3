/*
 * Shifts a yyyy-MM-dd date string by one day in either direction, with Calendar handling month and
 * year rollover.
 */
package com.pelvovex.imberry.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期工具，日期格式 yyyy-MM-dd
 */
public class DateUtil {

    private static final String FORMAT = "yyyy-MM-dd";

    /** 前一天，如 "2017-03-01" 得 "2017-02-28" */
    public static String daySub(String date) {
        return addDays(date, -1);
    }

    /** 后一天，如 "2016-12-31" 得 "2017-01-01" */
    public static String dayUp(String date) {
        return addDays(date, 1);
    }

    /** 日期无法解析时原样返回 */
    private static String addDays(String date, int days) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
        try {
            Calendar calendar = Calendar.getInstance();
            // Parsing is lenient by default, so "2017-02-30" reads as 2017-03-02; text after a
            // valid date is ignored.
            calendar.setTime(sdf.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }
}
