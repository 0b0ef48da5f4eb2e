/*
 * Thin wrapper over android.util.Log that writes a message only when logging is enabled and the
 * message is non-empty. Instances carry their own tag; the static s* methods route through one
 * shared instance tagged "quanozo".
 */
package com.quanozo.sdk.helper;

import android.text.TextUtils;

import com.quanozo.sdk.BuildConfig;

public class Log {

    private static final String QUANOZO_LOG_TAG = "quanozo";

    private static final boolean Loggable = BuildConfig.LOG_ON;

    private String tag;

    private boolean loggable;

    private static Log pLog;

    private Log(String tag, boolean loggable) {
        this.tag = tag;
        // OR of the build flag and the per-instance flag: with BuildConfig.LOG_ON off, only
        // ALWAYS_OPEN instances log.
        this.loggable = Loggable | loggable;
    }

    /**
     * Lazily builds the shared "quanozo"-tagged instance behind the static s* methods; the
     * creation is not synchronized.
     */
    private static Log INSTANCE() {
        if (pLog == null) {
            pLog = new Log(QUANOZO_LOG_TAG, false);
        }
        return pLog;
    }

    /**
     * Logs only when BuildConfig.LOG_ON is true.
     */
    public static Log DEFAULT(String tag) {
        return new Log(tag, false);
    }

    /**
     * Logs regardless of the build flag.
     */
    public static Log ALWAYS_OPEN(String tag) {
        return new Log(tag, true);
    }

    public static void sv(String msg) {
        INSTANCE().v(msg);
    }


    public static void sd(String msg) {
        INSTANCE().d(msg);
    }

    public static void si(String msg) {
        INSTANCE().i(msg);
    }


    public static void se(String msg) {
        INSTANCE().e(msg);
    }


    public static void sw(String msg) {
        INSTANCE().w(msg);
    }


    public void v(String msg) {
        // TextUtils.isEmpty treats null and empty strings alike, so both are dropped without
        // output.
        if (loggable && !TextUtils.isEmpty(msg))
            android.util.Log.v(tag, msg);
    }

    public void d(String msg) {
        if (loggable && !TextUtils.isEmpty(msg))
            android.util.Log.d(tag, msg);
    }

    public void i(String msg) {
        if (loggable && !TextUtils.isEmpty(msg))
            android.util.Log.i(tag, msg);
    }

    public void e(String msg) {
        if (loggable && !TextUtils.isEmpty(msg))
            android.util.Log.e(tag, msg);
    }

    public void w(String msg) {
        if (loggable && !TextUtils.isEmpty(msg))
            android.util.Log.w(tag, msg);
    }

}
