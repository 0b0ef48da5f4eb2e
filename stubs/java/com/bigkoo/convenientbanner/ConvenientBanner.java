// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.ConvenientBanner): a pager whose
// pages are inflated from the creator's layout and filled by its Holder, with a row of page
// indicators (unselected / selected drawables) and turning by itself once startTurning is called.
// With canLoop, turning past the last page goes back to the first.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager mPager;
    private final LinearLayout mIndicators;
    private final List<T> mData = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    private int[] mIndicatorRes;
    private boolean mCanLoop = true;
    private long mTurningTime;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int next = mPager.getCurrentItem() + 1;
            if (next >= mData.size()) {
                if (!mCanLoop) return;
                next = 0;
            }
            mPager.setCurrentItem(next, true);
            postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicators = new LinearLayout(context);
        mIndicators.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(mIndicators, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators();
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mCreator = holderCreator;
        mData.clear();
        if (datas != null) mData.addAll(datas);
        mPager.setAdapter(new HolderPagerAdapter());
        buildIndicators();
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        return this;
    }

    /** page_indicatorId[0] for the other pages, [1] for the current one. */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        mIndicatorRes = page_indicatorId;
        buildIndicators();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) mIndicators.getLayoutParams();
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.removeRule(CENTER_HORIZONTAL);
        lp.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        mIndicators.setLayoutParams(lp);
        return this;
    }

    /**
     * Touching the banner does not pause turning here, unlike the library, which stops turning
     * while a finger is down and starts again when it lifts.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        mTurningTime = autoTurningTime;
        removeCallbacks(mTurn);
        if (mData.size() > 1) postDelayed(mTurn, autoTurningTime);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    private void buildIndicators() {
        mIndicators.removeAllViews();
        if (mIndicatorRes == null || mIndicatorRes.length < 2 || mData.size() < 2) return;
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mData.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            mIndicators.addView(new ImageView(getContext()), lp);
        }
        updateIndicators();
    }

    private void updateIndicators() {
        for (int i = 0; i < mIndicators.getChildCount(); i++) {
            ((ImageView) mIndicators.getChildAt(i)).setImageResource(
                    i == mPager.getCurrentItem() ? mIndicatorRes[1] : mIndicatorRes[0]);
        }
    }

    private class HolderPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count is just the number of pages, so with canLoop a swipe by hand stops at the
            // first and last page. This is unlike the library's looping pager, which wraps; here
            // only the timer in mTurn goes back to page 0.
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getContext()).inflate(mCreator.getLayoutId(), container, false);
            Holder<T> holder = mCreator.createHolder(view);
            holder.updateUI(mData.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
