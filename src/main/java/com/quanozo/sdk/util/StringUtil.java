package com.quanozo.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil {

    /**
     * A mainland mobile number: 11 digits starting with 1. Null is not a number.
     */
    public static boolean isPhoneNumber(String data) {
        return data != null && data.matches("1\\d{10}");
    }

    /**
     * Milliseconds as local "yyyy-MM-dd HH:mm", the form homework times are shown and sent in.
     */
    public static String getTimeStrByStamp(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeStamp));
    }
}
