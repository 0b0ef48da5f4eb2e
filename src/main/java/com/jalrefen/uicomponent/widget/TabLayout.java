/*
 * Lays out a horizontal row of equally wide TextView tabs and draws an indicator bar under the
 * selected one. setTabs rebuilds the tabs, reusing the old views from a stack, and clicking a tab
 * animates the bar to that tab's centre and passes the tab text to the callback. The bar position
 * lives in startX and startY: the animator writes startX, onLayout resets both under mCurrent, and
 * onDraw paints the drawable at that position. The bar's width and height are set once in the
 * constructor.
 */
package com.jalrefen.uicomponent.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanozo.sdk.Callback;
import com.quanozo.sdk.helper.ShapeHelper;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.R;

import java.util.List;
import java.util.Stack;

public class TabLayout extends LinearLayout implements View.OnClickListener {
    private Drawable mDrawable;
    /**
     * Bar size in pixels, 38dp by 2dp, set in the constructor.
     */
    private int width;
    private int height;
    /**
     * Top-left corner of the bar, read by onDraw.
     */
    private int startX;
    private int startY;
    /**
     * Index of the tab the bar was last sent to; layout puts the bar back under it.
     */
    private int mCurrent;
    /**
     * Item layout resource from the itemLayout attribute; 0 means tabs are built as plain
     * TextViews.
     */
    private int layout;
    /**
     * Tab views removed by setTabs, kept for reuse by getTextView.
     */
    private Stack<TextView> mCaches;
    private Callback<CharSequence> mCallback;
    private ValueAnimator mAnimator;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A LinearLayout is a ViewGroup and skips onDraw by default, and the bar is painted only
        // in onDraw.
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabLayout);
        layout = array.getResourceId(R.styleable.TabLayout_itemLayout, 0);
        array.recycle();

        width = Converter.dip2px(38);
        height = Converter.dip2px(2);
        mDrawable = ShapeHelper.rectangle()
                .color("#40d8b0")
                .make();
        // Lets the drawable ask this view to redraw itself.
        mDrawable.setCallback(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are recomputed on every draw, so moving the bar only needs a change to startX and
        // an invalidate.
        mDrawable.setBounds(startX, startY, startX + width, startY + height);
        mDrawable.draw(canvas);
    }

    /**
     * set tabs data to layout
     * @param list
     */
    public void setTabs(List<CharSequence> list) {
        if (mCaches == null) mCaches = new Stack<>();
        // Existing tabs are pushed before removal, so the pop in getTextView hands them out last
        // child first. Reused views are given new text, tag and listener below.
        for (int i = 0; i < getChildCount(); i++) {
            mCaches.push((TextView) getChildAt(i));
        }
        removeAllViews();

        // A null or empty list leaves no tabs; the old views stay cached.
        if (list == null || list.size() == 0) return;
        for (int i = 0; i < list.size(); i++) {
            TextView textView = getTextView();
            textView.setOnClickListener(this);
            textView.setText(list.get(i));
            textView.setTag(i);
            // Zero width with weight 1 splits the row evenly; for example, 3 tabs in 300px get
            // 100px each.
            addView(textView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void setCallback(Callback<CharSequence> callback) {
        mCallback = callback;
    }

    private TextView getTextView() {
        if (mCaches != null && !mCaches.empty()) return mCaches.pop();
        if (layout == 0) {
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setGravity(Gravity.CENTER);
            return textView;
        } else {
            // The inflated layout's root view must be a TextView, or this cast throws.
            return (TextView) inflate(getContext(), layout, null);
        }
    }

    /**
     * jump to item of the layout
     * @param textView
     */
    public void jump2(TextView textView) {
        // Created once and reused; its update listener is the only writer of startX outside
        // layout.
        if (mAnimator == null) {
            mAnimator = new ValueAnimator();
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    startX = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }

        if (mAnimator.isRunning()) {
            // Cancelling first means the captured start below is wherever the bar stopped, so a
            // quick second click continues smoothly from there.
            mAnimator.cancel();
        }

        int start = startX;
        // Recorded so the next layout keeps the bar under this tab.
        mCurrent = indexOfChild(textView);
        int middle = (textView.getLeft() + textView.getRight()) / 2;
        // Target centres the bar under the tab; for example, left 100 and right 200 give a middle
        // of 150, and a 76px bar goes to 150 - 38 = 112. Only x is animated.
        mAnimator.setIntValues(start, middle - width / 2);
        mAnimator.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            // Every layout puts the bar under the selected tab at its bottom edge, or under the
            // first tab when fewer tabs are set now.
            TextView textView = (TextView) getChildAt(mCurrent < getChildCount() ? mCurrent : 0);
            startY = textView.getBottom() - height;
            // Same centring as jump2: left 100, measured width 100 and a 76px bar give 100 + 12 =
            // 112.
            startX = textView.getLeft() + (textView.getMeasuredWidth() - width) / 2;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null && mAnimator.isRunning()) {
            // Stops update callbacks from invalidating a view that is no longer in a window.
            mAnimator.cancel();
        }
    }


    @Override
    public void onClick(View view) {
        TextView textView = (TextView) view;
        jump2(textView);
        if (mCallback != null) {
            // Runs after the bar animation has started and receives the tab text as a String.
            mCallback.callback(textView.getText().toString());
        }
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(alpha);
        }
    }
}
