/*
 * Keeps one process-wide Context in a static field; getContext returns null until
 * setApplicationContext has been called.
 */
package com.quanozo.sdk.util;

import android.app.Application;
import android.content.Context;

/**
 * 全局 ApplicationContext
 *
 */

public class ApplicationHolder {

    private static Context applicationContext;

    public static Context getContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        // Any non-Application context, such as an Activity, is reduced to its application context
        // so the static field never holds a shorter-lived one.
        if (!(context instanceof Application)) {
            applicationContext = context.getApplicationContext();
        } else {
            applicationContext = context;
        }
    }
}
