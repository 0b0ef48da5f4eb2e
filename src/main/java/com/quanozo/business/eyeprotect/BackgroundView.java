/*
 * Sizes a custom View from the screen metrics and one drawable: setSrc fixes the wanted width and
 * height, onMeasure offers them to the parent, and onDraw stretches the drawable over whatever
 * size the view was given. setSrc must run before the first layout, or the view wants 0 by 0.
 */
package com.quanozo.business.eyeprotect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Draws one picture at a size taken from the screen: its height is a share of unit(), the screen's
 * short side as it stands in landscape (or, when byWidth, its width a share of the long side),
 * keeping the picture's proportions.
 */
public class BackgroundView extends View {

    /**
     * Null until setSrc runs; onDraw draws nothing while it is null.
     */
    private Drawable mDrawable;
    private int mWidth;
    private int mHeight;

    public BackgroundView(Context context) {
        super(context);
    }

    public void setSrc(int resId, float ratio, boolean byWidth) {
        mDrawable = ContextCompat.getDrawable(getContext(), resId);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int w = mDrawable.getIntrinsicWidth();
        int h = mDrawable.getIntrinsicHeight();
        if (byWidth) {
            mWidth = Math.round(longSide * ratio);
            // A width ratio of 0.25 on a 1920-pixel long side gives 480; a 200 by 100 drawable
            // then gets height 240. A drawable without an intrinsic size reports -1 and is made
            // square.
            mHeight = w > 0 && h > 0 ? Math.round(mWidth * h / (float) w) : mWidth;
        } else {
            mHeight = Math.round(unit(dm) * ratio);
            // On a 1920x1080 landscape screen with ratio 0.5, unit is 1080 and the height is 540;
            // a 200 by 100 drawable then gets width 1080.
            mWidth = w > 0 && h > 0 ? Math.round(mHeight * w / (float) h) : mHeight;
        }
        // The wanted size has changed, so layout must run again, and invalidate draws the new
        // drawable.
        requestLayout();
        invalidate();
    }

    /**
     * The screen's short side when the screen stands landscape; standing upright, the landscape
     * layout scaled down to the width (short side * short side / long side).
     */
    static int unit(DisplayMetrics dm) {
        // Portrait 1080x1920 gives min(1920, 1080*1080/1920 = 607), which is 607; landscape
        // 1920x1080 gives min(1080, 1080), which is 1080. Integer division rounds down.
        return Math.min(dm.heightPixels, dm.widthPixels * Math.min(dm.widthPixels, dm.heightPixels)
                / Math.max(dm.widthPixels, dm.heightPixels));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted size unless the parent's spec caps it or fixes it.
        setMeasuredDimension(resolveSize(mWidth, widthMeasureSpec), resolveSize(mHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawable != null) {
            // The bounds follow the actual size, so a parent that gave less than wanted squeezes
            // the picture rather than cropping it.
            mDrawable.setBounds(0, 0, getWidth(), getHeight());
            mDrawable.draw(canvas);
        }
    }
}
