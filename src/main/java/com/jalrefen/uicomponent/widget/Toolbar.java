/*
 * Builds a page header bar from up to six optional parts, selected by the type constants. Text
 * parts are created on demand by setText and setIcon through getView and ensureView. Navigation is
 * an image view added by enableNavigation, and the custom part is a child with id custom found
 * after inflation. onMeasure fixes a 44dp default height and narrows the title to the width left
 * between the wider side group. onLayout places navigation and label from the left, action and
 * sub-action from the right, and centers the title and custom view across the full width.
 */
package com.jalrefen.uicomponent.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.R;

/**
 * 适用于页面头部的toolbar
 *
 */
public class Toolbar extends ViewGroup {

    /**
     * Type keys accepted by getViewByType and the setters. The text-based setters act only on
     * LABEL, TITLE, ACTION and SUB_ACTION.
     */
    public static final int NAVIGATION = 1;
    public static final int LABEL = 2;
    public static final int TITLE = 3;
    public static final int ACTION = 4;
    public static final int SUB_ACTION = 5;
    public static final int CUSTOM = 6;

    private ImageView navigationView;
    private TextView labelView;
    private TextView titleView;
    private TextView actionView;
    private TextView subActionView;
    private View customView;
    private View shadowView;
    private int itemMargin;

    public Toolbar(Context context) {
        this(context, null);
    }
    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }
    /**
     * Navigation is on unless the attribute disables it, with a grey return icon as the default. A
     * null string or a zero icon id creates no view, so only the parts named in XML appear.
     */
    private void init(AttributeSet attrs) {
        this.itemMargin = Converter.dip2px(12);
        TypedArray attrArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.Toolbar);
        boolean enableNavigation = attrArray.getBoolean(R.styleable.Toolbar_navigation, true);
        if (enableNavigation) {
            int resId = attrArray.getResourceId(R.styleable.Toolbar_navigationRes, R.drawable.icon_return_grey);
            this.enableNavigation(resId);
        }
        this.setText(TITLE, attrArray.getString(R.styleable.Toolbar__title));
        this.setText(LABEL, attrArray.getString(R.styleable.Toolbar__label));
        this.setText(ACTION, attrArray.getString(R.styleable.Toolbar__action));
        this.setText(SUB_ACTION, attrArray.getString(R.styleable.Toolbar__subAction));
        this.setIcon(ACTION, attrArray.getResourceId(R.styleable.Toolbar__actionRes, 0));
        this.setIcon(SUB_ACTION, attrArray.getResourceId(R.styleable.Toolbar__subActionRes, 0));
        attrArray.recycle();
        // The bar gets a fixed id when it has none, so it can be found by that id.
        if(this.getId() == View.NO_ID)
            this.setId(R.id.toolbar);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.customView = this.findViewById(R.id.custom);
    }

    /**
     * The image view is created only once. A later call does not change its icon and only re-adds
     * it if it has been detached.
     */
    public void enableNavigation(int resId) {
        if (this.navigationView == null) {
            this.navigationView = new ImageView(this.getContext());
            this.navigationView.setId(R.id.navigation);
            this.navigationView.setImageResource(resId);
            this.navigationView.setPadding(itemMargin, 0, itemMargin, 0);
            this.navigationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity)v.getContext()).finish();
                }
            });
        }
        if(labelView != null) {
            // The navigation image already has right padding, so the label drops its own left
            // padding to avoid a double gap.
            labelView.setPadding(0, 0, itemMargin, 0);
        }
        if (this.navigationView.getParent() == null)
            this.addView(this.navigationView);
    }

    public void setTitle(CharSequence title) {
        this.setText(TITLE, title);
    }

    /**
     * An existing view takes the text even when it is null, which clears it. A missing view is
     * created only for non-null text.
     */
    public void setText(int type, CharSequence text) {
        TextView tv = (TextView) this.getViewByType(type);
        if (tv != null) {
            tv.setText(text);
        } else {
            if (text != null)
                getView(type).setText(text);
        }
    }

    /**
     * 设置icon，icon为R.drawable.xxx
     * @param type
     * @param resId
     */
    public void setIcon(int type, int resId) {
        // Sets the icon as the start compound drawable. On an existing view, resId 0 removes the
        // icon; on a missing view, 0 creates nothing.
        TextView textView = (TextView) getViewByType(type);
        if (textView != null) {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView, resId, 0, 0, 0);
        } else if(resId != 0){
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(getView(type), resId, 0, 0, 0);
        }
    }

    /**
     * 设置icon
     * @param drawable
     * @param type
     */
    public void setIcon(int type, Drawable drawable) {
        TextView textView = (TextView) getViewByType(type);
        if (textView != null) {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView, drawable, null, null, null);
        } else {
            // Unlike the resource overload, this one creates the view even for a null drawable.
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(getView(type), drawable, null, null, null);
        }
    }

    /**
     * Sets the level of the navigation image or of the start compound drawable, for level-based
     * drawables. The view and its drawable must already exist.
     */
    public void updateDrawable(int type,int level){
        if(type == NAVIGATION) {
            ImageView imageView = (ImageView) this.getViewByType(type);
            imageView.getDrawable().setLevel(level);
        }else{
            TextView textView = (TextView) this.getViewByType(type);
            Drawable drawable = textView.getCompoundDrawablesRelative()[0];
            drawable.setLevel(level);
        }
    }

    /**
     * Both overloads do nothing until navigation has been enabled.
     */
    public void setNavigationIcon(int iconResId) {
        if (navigationView != null) {
            this.navigationView.setImageResource(iconResId);
        }
    }

    public void setNavigationIcon(Drawable drawable) {
        if (navigationView != null) {
            this.navigationView.setImageDrawable(drawable);
        }
    }

    public void setClickListener(int type, OnClickListener clickListener) {
        View view = this.getViewByType(type);
        if (view != null)
            view.setOnClickListener(clickListener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Left parts are placed from x=0 rather than the left padding, each one after the previous
        // one's right margin, with tops at the top padding.
        View[] leftViews = new View[]{navigationView,labelView};
        int right = 0;
        for (View leftView : leftViews) {
            if(leftView != null){
                MarginLayoutParams lp = (MarginLayoutParams)leftView.getLayoutParams();
                int left = right + lp.leftMargin;
                leftView.layout(left, this.getPaddingTop(), left + leftView.getMeasuredWidth(), this.getPaddingTop() + leftView.getMeasuredHeight());
                right = left + (leftView.getMeasuredWidth() + lp.rightMargin);
            }
        }
        // Right parts are positioned only when actionView exists. The sub-action sits at the right
        // edge inside the padding, and the action sits directly to its left.
        if (actionView != null) {
            right = r - l - this.getPaddingRight();
            if (subActionView != null) {
                subActionView.layout(right - subActionView.getMeasuredWidth(), this.getPaddingTop(), right, this.getPaddingTop() + subActionView.getMeasuredHeight());
                right -= subActionView.getMeasuredWidth();
                actionView.layout(right - actionView.getMeasuredWidth(), this.getPaddingTop(), right, this.getPaddingTop() + actionView.getMeasuredHeight());
            } else {
                actionView.layout(right - actionView.getMeasuredWidth(), this.getPaddingTop(), right, this.getPaddingTop() + actionView.getMeasuredHeight());
            }
        }
        if (titleView != null) {
            // The title is centered across the whole bar, not between the side groups. Example: a
            // bar width of 1080 and a title width of 300 give left 390.
            int left = Math.max(r - l - titleView.getMeasuredWidth(), 0) / 2;
            int top = Math.max(b - t - titleView.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom(), 0) / 2;
            titleView.layout(left, getPaddingTop() + top, left + titleView.getMeasuredWidth(), getPaddingTop() + top + titleView.getMeasuredHeight());
        }
        if (customView != null) {
            int left = Math.max(r - l - customView.getMeasuredWidth(), 0) / 2;
            int top = Math.max(b - t - customView.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom(), 0) / 2;
            customView.layout(left, getPaddingTop() + top, left + customView.getMeasuredWidth(), getPaddingTop() + top + customView.getMeasuredHeight());
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = this.getMeasuredWidth();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Children receive the inner height when the height is exact.
        int height = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
        // When the height is not exact, the toolbar and its children get 44dp plus vertical padding.
        if (heightMode != MeasureSpec.EXACTLY) {
            height = Converter.dip2px(44) + this.getPaddingTop() + this.getPaddingBottom();
            setMeasuredDimension(width, height);
        }
        View[] leftViews = new View[]{navigationView,labelView};
        int left = 0;
        int right = 0;
        for (View v : leftViews) {
            if (v != null) {
                // Side parts may be as wide as the bar, and each one is forced to the bar height.
                v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                MarginLayoutParams lp = (MarginLayoutParams)v.getLayoutParams();
                // The left total counts margins, while the right total below does not.
                left += v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
        }
        View[] rightViews = new View[]{subActionView, actionView};
        for (View v : rightViews) {
            if (v != null) {
                v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                right += v.getMeasuredWidth();
            }
        }
        if (titleView != null) {
            // The title gets twice the wider side's width taken away so that it stays centered
            // without overlapping either side. Example: width 1080, left 200 and right 300 give at
            // most 480.
            titleView.measure(MeasureSpec.makeMeasureSpec(width - Math.max(left, right) * 2, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (customView != null) {
            LayoutParams lp = customView.getLayoutParams();
            int paddingWidth = Math.max(left, right);
            // The custom view is bounded the same way as the title, but sized by its own layout
            // params through getSpec.
            customView.measure(getSpec(lp.width, width - paddingWidth - paddingWidth),
                    getSpec(lp.height, height));
        }
    }

    /**
     * A fixed size is capped at what is available and made exact. WRAP_CONTENT becomes at most the
     * available size, and MATCH_PARENT becomes exactly the available size. Example: 500 requested
     * with 480 available gives exactly 480.
     */
    private int getSpec(int layoutSize, int measureSize) {
        int size = layoutSize >= 0 ? Math.min(measureSize, layoutSize) : measureSize;
        int mode = layoutSize == LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
        return MeasureSpec.makeMeasureSpec(size, mode);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Views added without params, such as the navigation and text parts, get these
        // MarginLayoutParams, which onLayout and onMeasure cast to.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public View getViewByType(int type) {
        switch (type) {
            case NAVIGATION:
                return navigationView;
            case LABEL:
                return labelView;
            case TITLE:
                return titleView;
            case ACTION:
                return actionView;
            case SUB_ACTION:
                return subActionView;
            case CUSTOM:
                return customView;
        }
        return null;
    }

    /**
     * Creates the requested text part if needed and stores it back in its field, so later
     * getViewByType calls find it.
     */
    @NonNull
    private TextView getView(int type) {
        TextView textView = null;
        switch (type) {
            case LABEL:
                labelView = ensureView(labelView, type);
                textView = labelView;
                break;
            case TITLE:
                titleView = ensureView(titleView, type);
                textView = titleView;
                break;
            case ACTION:
                actionView = ensureView(actionView, type);
                textView = actionView;
                break;
            case SUB_ACTION:
                subActionView = ensureView(subActionView, type);
                textView = subActionView;
                break;
        }
        return textView;
    }

    private TextView ensureView(TextView textView, int type) {
        if (textView != null)
            return textView;
        textView = new TextView(getContext());
        // Default padding of itemMargin on both sides, centered text, a single line ending in an
        // ellipsis, and grey text. Title and action replace the grey color below.
        textView.setPadding(itemMargin, 0, itemMargin, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#888888"));
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        switch (type) {
            case TITLE:
                textView.setTextSize(18);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.toolbar_title));
                break;
            case LABEL:
                if(navigationView != null) {
                    // This mirrors enableNavigation: the left padding is dropped when navigation
                    // already exists.
                    textView.setPadding(0, 0, itemMargin, 0);
                }
                break;
            case ACTION:
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.toolbar_action));
                break;
        }
        // The new view is added as a child using the default params: wrap width, full height.
        addView(textView);
        return textView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An animated navigation icon runs only while the bar is attached to a window.
        if (navigationView != null && navigationView.getDrawable() != null && navigationView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) navigationView.getDrawable()).start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (navigationView != null && navigationView.getDrawable() != null && navigationView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) navigationView.getDrawable()).stop();
        }
    }

    /**
     * Only NAVIGATION and LABEL are moved by this, because those are the only parts whose margins
     * onLayout and onMeasure read. The view for viewType must exist.
     */
    public void adjustViewMargin(int viewType, int marginSize, boolean isLeft){
        View view = this.getViewByType(viewType);
        MarginLayoutParams lp = (MarginLayoutParams)view.getLayoutParams();
        if(isLeft){
            lp.leftMargin = marginSize;
        }else{
            lp.rightMargin = marginSize;
        }

        view.setLayoutParams(lp);
    }
}
