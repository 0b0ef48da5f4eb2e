package com.quanozo.business.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Seconds since 1970, as text, in the given format; a null or empty format means
     * "yyyy-MM-dd HH:mm".
     */
    public static String getDateToString(String seconds, String format) {
        return format(Long.parseLong(seconds) * 1000, format);
    }

    public static String getDateToString4now(String format) {
        return format(System.currentTimeMillis(), format);
    }

    private static String format(long millis, String format) {
        String pattern = TextUtils.isEmpty(format) ? DEFAULT_FORMAT : format;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
