package com.dorralix.o2o.client.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    /**
     * Formats a millisecond time in the local time zone, e.g. with "yyyy-MM-dd HH:mm".
     */
    public static String format(long millis, String pattern) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
        // Locale.CHINA fixes the names of months and weekdays.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
