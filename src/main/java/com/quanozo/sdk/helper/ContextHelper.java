/*
 * Resolves the Activity behind a Context or a View's context, unwrapping one level of
 * TintContextWrapper and throwing IllegalArgumentException for any other context type.
 */
package com.quanozo.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.TintContextWrapper;
import android.view.View;

public class ContextHelper {
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof TintContextWrapper) {
            // The base context is cast without a check, so a wrapper around a non-Activity context
            // throws ClassCastException instead.
            return (Activity) ((TintContextWrapper) context).getBaseContext();
        } else {
            throw new IllegalArgumentException("context is not activity");
        }
    }

    public static Activity getActivity(View view) {
        Context context = view.getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof TintContextWrapper) {
            return (Activity) ((TintContextWrapper) context).getBaseContext();
        } else {
            throw new IllegalArgumentException("context is not activity");
        }
    }
}
