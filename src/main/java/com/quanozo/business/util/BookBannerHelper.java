package com.quanozo.business.util;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Turns a banner pager to the next page every few seconds. A drag by the user restarts the wait;
 * turning stops once the activity finishes.
 */
public class BookBannerHelper implements Runnable {

    private static final long INTERVAL = 3000;

    private Activity mActivity;
    private ViewPager mPager;

    public BookBannerHelper(Activity activity, ViewPager pager) {
        mActivity = activity;
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    schedule();
                }
            }
        });
        schedule();
    }

    private void schedule() {
        mPager.removeCallbacks(this);
        mPager.postDelayed(this, INTERVAL);
    }

    @Override
    public void run() {
        PagerAdapter adapter = mPager.getAdapter();
        if (mActivity.isFinishing() || adapter == null) {
            return;
        }
        if (adapter.getCount() > 1) {
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % adapter.getCount());
        }
        mPager.postDelayed(this, INTERVAL);
    }
}
