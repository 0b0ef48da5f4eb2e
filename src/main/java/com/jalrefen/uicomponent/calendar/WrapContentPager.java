/*
 * Lets a ViewPager whose height is wrap_content or unconstrained take the height of its tallest
 * current page instead of filling the parent. For UNSPECIFIED or AT_MOST height it measures once,
 * remeasures every child with unbounded height, then measures again with the largest child height
 * as an EXACTLY spec; an EXACTLY spec passes straight to ViewPager.
 */
package com.jalrefen.uicomponent.calendar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

class WrapContentPager extends ViewPager {

    public WrapContentPager(@NonNull Context context) {
        super(context);
    }

    public WrapContentPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);

        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            // ViewPager adds the current pages to itself while it measures, so it measures first.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An unbounded height lets each page report its natural height, and the tallest
                // one wins.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
