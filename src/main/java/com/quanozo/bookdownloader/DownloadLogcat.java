/*
 * Thin gate over android.util.Log: each method forwards to the matching Log call only when
 * LOG_LEVEL is greater than that method's own threshold.
 */
package com.quanozo.bookdownloader;

import android.util.Log;

class DownloadLogcat {
    /**
     * The thresholds are computed from this value once, when the class loads (verbose 5, debug 4,
     * info 3, warn 2, error 1). With 6 every level logs. Setting LOG_LEVEL to 4 later keeps error,
     * warn and info and drops debug and verbose.
     */
    public static int LOG_LEVEL = 6;
    private static int DEBUG = LOG_LEVEL - 2;
    private static int INFO = LOG_LEVEL - 3;
    private static int WARN = LOG_LEVEL - 4;
    private static int ERROR = LOG_LEVEL - 5;
    private static int VERBOS = LOG_LEVEL - 1;

    public static void e(String tag, String msg) { // 错误信息
        if (LOG_LEVEL > ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void w(String tag, String msg) { //警告信息
        if (LOG_LEVEL > WARN) {
            Log.w(tag, msg);
        }
    }

    public static void i(String tag, String msg) {// 信息
        if (LOG_LEVEL > INFO) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {// 调试信息
        if (LOG_LEVEL > DEBUG) {
            Log.d(tag, msg);
        }
    }


    public static void v(String tag, String msg) {
        if (LOG_LEVEL > VERBOS) {
            Log.v(tag, msg);
        }
    }
}
