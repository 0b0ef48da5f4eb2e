/*
 * Compares two millisecond timestamps by calendar day, using the default time zone that
 * Calendar.getInstance() picks.
 */
package com.quanozo.sdk.util;

import java.util.Calendar;

/**
 * Date Utilities
 *
 */
public class DateUtils {
    /**
     * 是否为同一天
     *
     * @param time1 传递毫秒数值
     * @param time2 传递毫秒数值
     */
    public static boolean isSameDate(long time1, long time2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        int a_year = cal1.get(Calendar.YEAR);
        int a_month = cal1.get(Calendar.MONTH) + 1;
        int a_day = cal1.get(Calendar.DAY_OF_MONTH);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        int b_year = cal2.get(Calendar.YEAR);
        int b_month = cal2.get(Calendar.MONTH) + 1;
        int b_day = cal2.get(Calendar.DAY_OF_MONTH);

        // All three fields must match; e.g. 23:59 on one day and 00:01 on the next give false
        // though only two minutes apart.
        if (a_year == b_year && a_month == b_month && a_day == b_day) {
            return true;
        }
        return false;
    }
}
