/*
 * Pairs a ViewPager subclass with adapters that make a short list look endless. The adapter
 * reports getRealCount() times LOOPS positions and maps each one back by modulo, and setAdapter
 * jumps to a start position in the middle of that run. ViewAdapter builds on this and turns the
 * real index into a fresh view from a list of data.
 */
package com.jalrefen.uicomponent.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A pager that wraps around: left of the first item comes the last, right of the last the first.
 * An InfiniteAdapter repeats its items over a long run of positions, and this pager starts in the
 * middle of that run on the first item.
 */
public class InfiniteViewPager extends ViewPager {

    public InfiniteViewPager(@NonNull Context context) {
        super(context);
    }

    public InfiniteViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfiniteAdapter) {
            // Runs on every setAdapter, so setting an adapter again goes back to the first item.
            setCurrentItem(((InfiniteAdapter) adapter).getStartPosition(), false);
        }
    }

    /**
     * Repeats getRealCount() items LOOPS times. A single item is not repeated, so it can't be
     * swiped.
     */
    public abstract static class InfiniteAdapter extends PagerAdapter {
        private static final int LOOPS = 1000;

        public abstract int getRealCount();

        @Override
        public int getCount() {
            int count = getRealCount();
            // For example, 3 items give 3000 positions, while 0 or 1 item gives 0 or 1.
            return count > 1 ? count * LOOPS : count;
        }

        /**
         * The first item, halfway through the run, so the user can page both ways.
         */
        int getStartPosition() {
            // For example, with 3 items this gives 3 * 500 = 1500, and 1500 % 3 = 0 is the first
            // item, with about 1500 positions on either side.
            return getCount() > 1 ? getRealCount() * (LOOPS / 2) : 0;
        }

        protected int getRealPosition(int position) {
            // For example, with 3 items position 1504 is item 1.
            return position % getRealCount();
        }
    }

    /**
     * One view per page for a list of data: createView makes it, initiateView fills it. Both get
     * the item's index in the list.
     */
    public abstract static class ViewAdapter<T> extends InfiniteAdapter {
        private final List<T> mData;

        public ViewAdapter(List<T> data) {
            mData = data;
        }

        protected abstract View createView(Context context, int position);

        protected abstract void initiateView(View view, T data, int position);

        @Override
        public int getRealCount() {
            // A null list counts as empty and gives no pages.
            return mData == null ? 0 : mData.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int realPosition = getRealPosition(position);
            View view = createView(container.getContext(), realPosition);
            // Each instantiation makes a new view and nothing is cached, so pages far apart that
            // show the same item hold separate views.
            initiateView(view, mData.get(realPosition), realPosition);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view is only removed from the container; nothing is recycled.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
