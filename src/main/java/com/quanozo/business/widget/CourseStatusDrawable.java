/*
 * Draws a tag background from a drawable resource, with a white 14sp text label placed on it. It
 * falls back to the fixed default label when no custom text is set. Size, alpha, color filter,
 * opacity and bounds are all delegated to the wrapped drawable. As that drawable's callback, it
 * forwards invalidation and scheduling to its own callback so the host view redraws. The text
 * position is computed once, in the constructor, from the default label.
 */
package com.quanozo.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.quanozo.business.R;
import com.quanozo.sdk.util.Converter;

public class CourseStatusDrawable extends Drawable implements Drawable.Callback {

    private Drawable mDrawable;
    private Paint mPaint;
    private float start;
    private float baseline;
    private String courseTagText;

    public CourseStatusDrawable(Context context){
        mDrawable = ContextCompat.getDrawable(context, R.drawable.ic_tag_course);
        mDrawable.setCallback(this);

        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(Converter.sp2px(14));

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // The baseline centres the text within the intrinsic height less 6 px, then moves down by
        // half of |bottom + top| to go from centre to baseline. For height 40, top -30 and bottom
        // 8: (40 - 6) / 2 = 17 in integer division, plus 22 / 2 = 11, giving 28.
        baseline = (mDrawable.getIntrinsicHeight() - 6) / 2 + Math.abs(fm.bottom + fm.top) / 2;

        final float width = mPaint.measureText("课程");
        // The left offset centres the default label's measured width. Custom text starts at the
        // same x and is not re-measured, so text of another width is not recentred.
        start = (mDrawable.getIntrinsicWidth() - width) / 2;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        mDrawable.draw(canvas);
        // start and baseline are relative to the drawable's origin, so they are shifted by the
        // current bounds' left and top.
        canvas.drawText(TextUtils.isEmpty(courseTagText)?"课程":courseTagText, getBounds().left + start, getBounds().top + baseline, mPaint);
    }

    public void setCourseTagText(String courseTagText){
        this.courseTagText = courseTagText;
    }

    @Override
    public void setAlpha(int alpha) {
        mDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return mDrawable.getOpacity();
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return mDrawable.getIntrinsicWidth();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Keeps the wrapped background drawn over exactly the same rectangle as this drawable.
        mDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        // Forwarded so that an invalidation of the wrapped drawable reaches the host view through
        // this drawable's own callback.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        unscheduleSelf(what);
    }
}
