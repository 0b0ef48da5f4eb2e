/*
 * Wraps an InfiniteViewPager in a FrameLayout at full size and passes the adapter on to it. The
 * pager's own setAdapter moves to the adapter's start position, so the banner opens on the first
 * item with room to swipe both ways.
 */
package com.jalrefen.uicomponent.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner: its pages fill the view and wrap around when swiped.
 */
public class BannerView extends FrameLayout {
    private final InfiniteViewPager mPager;

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPager = new InfiniteViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(InfiniteViewPager.InfiniteAdapter adapter) {
        mPager.setAdapter(adapter);
    }
}
