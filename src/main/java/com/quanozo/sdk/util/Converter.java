package com.quanozo.sdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp and sp to pixels, with the display metrics of the context given to INITIALIZE (the system
 * metrics until then).
 */
public class Converter {

    private static DisplayMetrics sMetrics = Resources.getSystem().getDisplayMetrics();

    public static void INITIALIZE(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Rounded to the nearest pixel, e.g. 8dp at density 3 gives 24.
     */
    public static int dip2px(float dp) {
        return (int) (dp * sMetrics.density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * sMetrics.scaledDensity + 0.5f);
    }
}
