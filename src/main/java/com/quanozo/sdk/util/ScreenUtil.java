/*
 * Keeps one process-wide instance holding an application-level context, so display size can be
 * read from static code. INITIALIZE must run before getScreenWidthAndHeight, which otherwise
 * dereferences a null instance.
 */
package com.quanozo.sdk.util;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    private Context mContext;

    private static ScreenUtil mScreenUtil;

    /**
     * Storing the application context instead of an activity means the long-lived singleton never
     * holds a screen's context.
     */
    private ScreenUtil(Context context) {
        if (context instanceof Application) {
            mContext = context;
        } else {
            mContext = context.getApplicationContext();
        }
    }

    public static void INITIALIZE(Context context) {
        if (mScreenUtil == null) {
            mScreenUtil = new ScreenUtil(context);
        }
    }

    public static int[] getScreenWidthAndHeight() {
        int[] result = new int[2];
        DisplayMetrics dm = mScreenUtil.mContext.getResources().getDisplayMetrics();
        // Index 0 is the width and index 1 the height, both in pixels.
        result[0] = dm.widthPixels;
        result[1] = dm.heightPixels;
        return result;
    }

}
