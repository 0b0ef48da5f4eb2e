/*
 * Shows the guide pictures in a ViewPager with a dot indicator and leaves the guide through a
 * scroll-state check. When a drag starts, the check records whether the pager sat on the final
 * page, and at the next idle the route runs only if the pager still sits there. Swiping forward
 * onto the final page therefore never leaves the guide, but a further swipe made from it does.
 */
package com.ralnevik.start.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.sdk.router.FinishOptions;
import com.quanozo.sdk.router.Router;
import com.ralnevik.start.R;

import me.relex.circleindicator.CircleIndicator;
import start.GuideViewPagerAdapter;

/**
 * The guide pages of start.GuideActivity (page 103). A drag that starts and ends on the last page
 * opens the login page (104) and closes the guide.
 */
public class GuideActivity extends EllaBaseActivity<GuideContract.Presenter> implements GuideContract.View {

    /**
     * Written at each drag start and read when the pager returns to idle; settling states in
     * between leave it alone.
     */
    private boolean mDragOnLastPage;

    @Override
    protected GuideContract.Presenter createPresenter() {
        return new GuidePresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_guide);
        final GuideViewPagerAdapter adapter = new GuideViewPagerAdapter();
        adapter.reload(this, R.drawable.s_guide1, R.drawable.s_guide2, R.drawable.s_guide3);
        final ViewPager pager = (ViewPager) findViewById(R.id.viewpager4);
        pager.setAdapter(adapter);
        ((CircleIndicator) findViewById(R.id.indicator4)).setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // With three pages the final index is 3 - 1 = 2. A drag starting at 2 sets the
                // flag, and if the swipe ends back at 2 the route runs; a pull back to 1 reaches
                // idle with onLastPage false, so nothing happens.
                boolean onLastPage = pager.getCurrentItem() == adapter.getCount() - 1;
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mDragOnLastPage = onLastPage;
                } else if (state == ViewPager.SCROLL_STATE_IDLE && mDragOnLastPage && onLastPage) {
                    Router.with(GuideActivity.this).page(104).finish(FinishOptions.FINISH()).go();
                }
            }
        });
    }
}
