/*
 * Lays out a list of text tags in rows that wrap when the next tag would not fit. setTags does the
 * real work: it keeps the current tag views for reuse and removes them, then measures each tag. It
 * works out which row each tag falls in, stores that row's y offset in the child's
 * LayoutParams.top, and sums the total height. onMeasure forces that height, and onLayout walks
 * the children in order, starting a new row whenever the stored offset changes. Clicking a tag
 * passes its text to the registered callback.
 */
package com.jalrefen.uicomponent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanozo.sdk.Callback;
import com.quanozo.sdk.helper.ShapeHelper;
import com.quanozo.sdk.util.Converter;
import com.quanozo.sdk.util.DataUtil;
import com.jalrefen.uicomponent.R;

import java.util.List;
import java.util.Stack;

/**
 * 标签栏
 *
 */

public class TagLayout2 extends ViewGroup implements View.OnClickListener {
    /**
     * Detached tag views kept for reuse. setTags pushes every current child here before removing
     * them, and pops from here before inflating a new view.
     */
    private Stack<TextView> mViews = new Stack<>();
    /**
     * Total content height in pixels: every row's tallest tag plus one itemMargin per row break.
     * It is reset to zero by setTags on each call and stays zero when there are no tags.
     */
    private int height;
    private int itemMargin = Converter.dip2px(10);
    /**
     * Resource read from the itemLayout attribute, -1 when it is absent. Each new tag is inflated
     * from it and cast to TextView.
     */
    private int itemLayout;
    private ShapeHelper mBackgroundMaker;

    /**
     * Margin params extended with top, the row's y offset without padding. setTags writes it and
     * onLayout uses it to tell rows apart.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getTop() {
            return top;
        }

        private int top;
    }

    public TagLayout2(Context context) {
        this(context, null);
    }

    public TagLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagLayout2);
        itemLayout = a.getResourceId(R.styleable.TagLayout2_itemLayout,-1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height is replaced, with the value that setTags computed plus vertical padding.
        // Children are not measured here, so onLayout uses the sizes measured in setTags.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A change in the stored offset starts a new row at the left padding. For example,
            // tops 0, 0, 70 put the third child at the start of the second row.
            if (lp.top + getPaddingTop() != top) {
                top = lp.top + getPaddingTop();
                left = getPaddingLeft();
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + itemMargin;
        }
    }

    public void setBackgroundMaker(ShapeHelper backgroundMaker) {
        this.mBackgroundMaker = backgroundMaker;
    }

    private Callback<String> mTagClickListener;

    public void setTagClickListener(Callback<String> tagClickListener) {
        this.mTagClickListener = tagClickListener;
    }

    public void setTags(List<String> tags) {
        for (int i = 0; i < getChildCount(); i++)
            mViews.add((TextView) getChildAt(i));
        removeAllViews();
        height = 0;
        if (DataUtil.isEmpty(tags)) {
            return;
        }
        // The available row width comes from the layout width if it is positive. For MATCH_PARENT
        // it comes from the current measured width, or from the screen width before the first
        // measure. For any other non-positive width it is the screen width.
        int maxW = ((MarginLayoutParams) getLayoutParams()).width;
        if (maxW <= 0) {
            if (((MarginLayoutParams) getLayoutParams()).width == LayoutParams.MATCH_PARENT) {
                if (getMeasuredWidth() > 0)
                    maxW = getMeasuredWidth();
                else {
                    maxW = getResources().getDisplayMetrics().widthPixels;
                }
            } else {
                maxW = getResources().getDisplayMetrics().widthPixels;
            }
        }
        // The row width left for tags excludes this view's horizontal padding and its own left and
        // right margins.
        int myWidth = maxW - (getPaddingLeft() + getPaddingRight() + ((MarginLayoutParams) getLayoutParams()).leftMargin
                + ((MarginLayoutParams) getLayoutParams()).rightMargin);
        int tempWidth = myWidth;
        int _height = 0;
        for (int i = 0; i < tags.size(); i++) {
            TextView child;
            if (!mViews.isEmpty())
                child = mViews.pop();
            else {
                child = (TextView) LayoutInflater.from(getContext()).inflate((itemLayout), this, false);
                if (mBackgroundMaker != null)
                    child.setBackground(mBackgroundMaker.make());
            }
            child.setText(tags.get(i));
            child.setOnClickListener(this);
            // Each tag is measured almost unconstrained so that it keeps its natural text width.
            child.measure(MeasureSpec.makeMeasureSpec(99999, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(99999, MeasureSpec.AT_MOST));
            // Each tag uses its width plus one itemMargin. Example: row 300, margin 30, tags 100,
            // 120 and 90 leave 170, then 20, then -100. The third tag therefore starts a new row,
            // and that row's remaining width begins at 300-90-30=180.
            tempWidth -= child.getMeasuredWidth() + itemMargin;
            // A remainder of exactly zero also counts as not fitting.
            if (tempWidth > 0) {
                _height = Math.max(_height, child.getMeasuredHeight());
            } else {
                // Closing a row adds its tallest tag plus a gap, so top offsets grow by row height
                // plus itemMargin.
                height += _height + itemMargin;
                tempWidth = myWidth - child.getMeasuredWidth() - itemMargin;
                _height = child.getMeasuredHeight();
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp == null) {
                lp = (LayoutParams) generateDefaultLayoutParams();
            }
            // The offset must be set after the row decision so that a tag that wrapped gets the
            // new row's offset.
            lp.setTop(height);
            child.setLayoutParams(lp);
            addView(child);
        }
        // The last row is never closed inside the loop, so its height is added here without a
        // trailing gap.
        height += _height;

    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Every tag view gets this view as its click listener, so v is always one of the tag
        // views.
        if (this.mTagClickListener != null) {
            TextView textView = (TextView)v;
            this.mTagClickListener.callback(textView.getText().toString());
        }
    }
}
