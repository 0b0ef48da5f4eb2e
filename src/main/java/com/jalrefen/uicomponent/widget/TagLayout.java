/*
 * Lays out tags from a comma-separated string in a single row and keeps only as many as fit.
 * setTags splits the string, reuses views from a stack, measures each tag at its natural size and
 * adds tags until the estimated width runs out. onMeasure uses those stored child sizes to choose
 * its width and to hide children that do not fit. onLayout then places the visible children left
 * to right with tagSpace between them. setTags must run before measuring, because onMeasure does
 * not measure children itself.
 */
package com.jalrefen.uicomponent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.R;

import java.util.Stack;

public class TagLayout extends ViewGroup {

    /**
     * Gap in pixels after each tag, from TagSpace, 6dp by default.
     */
    private int tagSpace;
    private int tagStyle;
    private String[] tags;
    /**
     * Tag views removed by setTags, kept for reuse.
     */
    private Stack<TextView> mViews;

    public TagLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int l = getPaddingLeft();
        int heightSpec = bottom - top - getPaddingTop() - getPaddingBottom();
        for (int j = 0; j < getChildCount(); j++) {
            TextView child = (TextView) getChildAt(j);
            int w = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // GONE children take no horizontal space, so l advances only past visible tags.
            if (child.getVisibility() != VISIBLE) continue;
            int t = getPaddingTop() + Math.max(0, height - heightSpec) / 2;
            child.layout(l, t, l + w, Math.min(bottom - getPaddingBottom(), t + height));
            l = l + tagSpace + child.getMeasuredWidth();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthTotal = widthSize;
        // Under AT_MOST the width shrinks to the tags plus their gaps; for example, two 50px tags
        // with a 10px space and 200px available give 50 + 10 + 50 + 10 = 120.
        if (widthMode == MeasureSpec.AT_MOST) {
            widthTotal = 0;
            for (int i = 0; i < getChildCount(); i++) {
                widthTotal += getChildAt(i).getMeasuredWidth();
                if (widthTotal > widthSize) {
                    break;
                }
                widthTotal += tagSpace;
            }
        }

        int i, widthUsed = 0;
        for (i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child counts its trailing gap, so in the 120px example both tags fit exactly
            // (60, then 120), while a third one would be hidden.
            widthUsed += child.getMeasuredWidth() + tagSpace;
            if (widthUsed <= widthTotal) {
                child.setVisibility(VISIBLE);
            } else {
                child.setVisibility(GONE);
            }
        }

        int heightTotal = MeasureSpec.getSize(heightMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        // If the height is not fixed, it becomes the height of the tallest child.
        if (heightModel != MeasureSpec.EXACTLY) {
            heightTotal = 0;
            for (i = 0; i < getChildCount(); i++) {
                heightTotal = Math.max(heightTotal, getChildAt(i).getMeasuredHeight());
            }
        }
        int w = MeasureSpec.makeMeasureSpec(widthTotal, MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(heightTotal, MeasureSpec.EXACTLY);
        setMeasuredDimension(w, h);
    }

    private void init(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TagLayout);
        tagSpace = array.getDimensionPixelSize(R.styleable.TagLayout_TagSpace, Converter.dip2px(6));
        tagStyle = array.getResourceId(R.styleable.TagLayout_TagStyle, R.style.BaseTagStyle);
        array.recycle();
        mViews = new Stack<>();
    }

    public void setTags(String str) {
        setTags(str, null);
    }

    /**
     * When search is null or empty, no tag is marked as selected.
     */
    public void setTags(String str, String search) {
        for (int i = 0; i < getChildCount(); i++) {
            // Current children go to the stack before removal, so their views can be reused below.
            mViews.add((TextView) getChildAt(i));
        }
        removeAllViews();
        if (TextUtils.isEmpty(str)) return;
        // There is no trimming: "a, b" gives "a" and " b", "a,,b" gives an empty middle tag, and a
        // trailing comma adds nothing.
        tags = str.split(",");

        int total = 0;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Available width: a fixed width from the layout params; for MATCH_PARENT, the measured
        // width or the screen width if not yet measured; otherwise the screen width. The view
        // needs layout params here, so it must already be added to a parent.
        total = params.width > 0 ? params.width : params.width == ViewGroup.LayoutParams.MATCH_PARENT
                ? getMeasuredWidth() > 0 ? getMeasuredWidth() : getResources().getDisplayMetrics().widthPixels :
                getResources().getDisplayMetrics().widthPixels;
        total -= (getPaddingLeft() + getPaddingRight());
        int hspace = Converter.dip2px(9);
        int vspace = Converter.dip2px(3);
        for (int i = 0; i < tags.length; i++) {
            TextView tag;
            // A reused tag keeps the styling it was created with; only new tags are styled below.
            if (!mViews.empty()) {
                tag = mViews.pop();
            } else {
                tag = new TextView(getContext());
                tag.setTextColor(getResources().getColorStateList(R.color.text_color_tag));
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tag.setBackgroundResource(R.drawable.shape_tag_bg);
                tag.setPadding(hspace, vspace, hspace, vspace);
                tag.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            tag.setText(tags[i]);
            tag.setVisibility(VISIBLE);
            // The match is case-sensitive, so search "an" does not select "Android".
            tag.setSelected(!TextUtils.isEmpty(search) && tags[i].contains(search));
            // A very large AT_MOST bound measures the tag at its natural size, and onMeasure and
            // onLayout later read that stored size.
            int key = MeasureSpec.makeMeasureSpec(99999, MeasureSpec.AT_MOST);
            tag.measure(key, key);
            int width = tag.getMeasuredWidth() + tagSpace;
            total -= width;
            // The first tag that uses up the width goes back to the stack and ends the loop, so
            // later tags are dropped even if they are shorter; with 200px, tags of 100 and 90 and
            // a 6px space give 94, then -2.
            if (total <= 0) {
                mViews.add(tag);
                break;
            } else {
                addView(tag);
            }
        }
    }

}
