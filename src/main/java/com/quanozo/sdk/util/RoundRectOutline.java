package com.quanozo.sdk.util;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline with rounded corners over the whole view, for clipping and elevation shadows.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RoundRectOutline extends ViewOutlineProvider {

    private float mRadius;

    public RoundRectOutline(float radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}
