/*
 * Converts between yyyy-MM-dd date strings and millisecond epoch timestamps kept as strings, using
 * the default time zone and locale.
 */
package com.cyvinex.takeoutrunner.utis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {


    // 日期格式字符串转换成时间戳
    public static String dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The parsed time is midnight in the default zone; text that does not match the pattern
        // throws ParseException.
        Date date = simpleDateFormat.parse(s);
        return String.valueOf(date.getTime());
    }

    public static String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // s must hold milliseconds since the epoch; non-numeric text throws NumberFormatException.
        Date date = new Date(Long.parseLong(s));
        return simpleDateFormat.format(date);
    }
}
