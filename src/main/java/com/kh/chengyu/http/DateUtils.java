/*
 * Formats an epoch-millisecond time with the caller's SimpleDateFormat pattern, in the device's
 * default locale and time zone.
 */
package com.kh.chengyu.http;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getFormatDayTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
