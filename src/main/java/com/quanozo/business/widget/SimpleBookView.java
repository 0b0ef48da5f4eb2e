/*
 * Shows a book cover at a 21:29 width-to-height ratio on a white, rounded, elevated background.
 * Two drawables are painted over the image: a course tag near the upper left, only when enabled,
 * and the expired overlay across the whole view. onLayout gives both drawables their bounds. Both
 * use this view as their callback and pass verifyDrawable, so their invalidations redraw the view.
 * Public setters switch the course flag and text and the overdue state, and load the cover through
 * GlideHelper.
 */
package com.quanozo.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.R;
import com.quanozo.business.UserControl;
import com.quanozo.business.util.GlideHelper;
import com.quanozo.sdk.helper.ShapeHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.util.Converter;
import com.quanozo.sdk.util.VersionUtil;

public class SimpleBookView extends AppCompatImageView {

    private CourseStatusDrawable mCourseDrawable;

    private BookExpiredDrawable mOverdueDrawable;

    private int offset;

    /**
     * The same radius rounds the background, the outline, the expired overlay and the loaded
     * cover, so their corners line up.
     */
    private int radius = Converter.dip2px(4);

    private boolean course;

    public SimpleBookView(Context context) {
        this(context, null);
    }

    public SimpleBookView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setBackground(ShapeHelper.rectangle()
                .color(Color.WHITE)
                .radius(radius)
                .make());
        ViewCompat.setElevation(this, Converter.dip2px(2));
        ViewHelper.setRoundViewOutlineProvider(this, radius);
        this.mCourseDrawable = new CourseStatusDrawable(context);
        // Setting the callback, together with verifyDrawable below, is what lets each drawable's
        // invalidateSelf trigger a redraw of this view.
        this.mCourseDrawable.setCallback(this);
        this.mOverdueDrawable = new BookExpiredDrawable(context, radius);
        this.mOverdueDrawable.setCallback(this);
        this.offset = Converter.dip2px(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (course) {
            mCourseDrawable.draw(canvas);
        }
        // The overlay is drawn last and paints nothing unless it holds a bitmap.
        mOverdueDrawable.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The tag starts 2dp left of the view edge and 8dp down, and keeps its intrinsic size; the
        // right edge minus the left edge still equals the intrinsic width.
        mCourseDrawable.setBounds(Converter.dip2px(-2), offset, mCourseDrawable.getIntrinsicWidth() - Converter.dip2px(2), offset + mCourseDrawable.getIntrinsicHeight());
        // Layout coordinates are relative to the parent, so the overlay gets local bounds covering
        // the whole view.
        mOverdueDrawable.setBounds(0, 0, right - left, bottom - top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            // An exact width fixes the height whatever the height spec says: width 210 gives 210 *
            // 29 / 21 = 290.
            height = width * 29 / (21);
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else if (heightMode == MeasureSpec.EXACTLY) {
            // Used only when the width is not exact: height 290 gives 290 * 21 / 29 = 210.
            width = height * 21 / (29);
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setCourse(boolean course) {
        // The tag shows only if both the caller and UserControl enable courses.
        this.course = course && UserControl.isCourseEnabled();
    }

    public void setCourse(boolean course, String courseTagText) {
        this.course = course && UserControl.isCourseEnabled() ;
        // The text is stored even when the tag ends up hidden, so it is ready if course is enabled
        // later.
        this.mCourseDrawable.setCourseTagText(courseTagText);
    }

    public void setOverdue(boolean overdue) {
        this.mOverdueDrawable.setState(overdue);
    }

    public void setCover(String uri) {
        GlideHelper.centerCropRoundRect(this, uri, radius, RequestOptions.placeholderOf(R.drawable.placeholder_book));
    }

    /**
     * Lifts every sibling lower than this view to its elevation and leaves higher ones unchanged;
     * on devices before Lollipop, or with no parent, nothing happens.
     */
    public void changeSiblingElevation(){
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null){
            if (VersionUtil.hasLollipop()){
                for (int i = 0; i < parent.getChildCount(); i++){
                    View child = parent.getChildAt(i);
                    if (child == this){
                        continue;
                    }
                    if (child.getElevation() < getElevation()){
                        child.setElevation(getElevation());
                    }
                }
            }
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Accepting both drawables is required for their invalidations to reach this view.
        return who == mOverdueDrawable || who == mCourseDrawable || super.verifyDrawable(who);
    }

    public int getRadius(){
        return radius;
    }
}
