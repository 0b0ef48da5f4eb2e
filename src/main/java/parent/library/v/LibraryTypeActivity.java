/*
 * Shows one picture-book library section as a row of category tabs over a pager of pages. The
 * intent supplies the title, the starting tab index and a serialized list of BookDomain tabs.
 * onCreate binds the views, sets the title, sizes the fonts, then builds a LibraryTypePageAdapter
 * from the list, links it to the SlidingTabLayout and moves to the starting tab. The back button
 * finishes the activity, and onDestroy releases the view bindings.
 */
package parent.library.v;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanozo.business.bean.BookDomain;
import com.jalrefen.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

import parent.library.c.LibraryTypePageAdapter;

import util.EmptyUtils;

// 绘本馆下的标签列表页

public class LibraryTypeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "LibraryTypeActivity";

    @BindView(R.id.title_bar_iv) ImageView backImg;
    @BindView(R.id.title_bar_tv) TextView titleTv;
    @BindView(R.id.id_tabs) SlidingTabLayout typeTl;
    @BindView(R.id.id_vpager) ViewPager fragmentVp;

    private String mTitle; // 标题
    private Unbinder mUnbinder;
    private LibraryTypePageAdapter mPageAdapter;
    private List<BookDomain> mList;
    private int mTabPos;

    /**
     * The order matters: views must be bound before initTitle and reSize touch titleTv and typeTl.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_activity_library_type);

        mUnbinder = ButterKnife.bind(this);
        initTitle();

        reSize();
        initData();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and the back-button listener, so the binder no longer keeps
        // views of the finished activity.
        mUnbinder.unbind();
    }

    private void initTitle(){
        mTitle = getIntent().getStringExtra("page_title");
        // With no "page_tab_pos" extra the pager starts on the first tab (0).
        mTabPos = getIntent().getIntExtra("page_tab_pos", 0);

        titleTv.setText(mTitle);
        backImg.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.title_bar_back})
    public void backFinish(View v) {
        this.finish();
    }


    private void reSize(){
        setFontSize(titleTv, 40);

        // The tab text size is getSizeWidth(32) converted from pixels to sp, so it is set in the
        // unit setTextsize receives.
        typeTl.setTextsize(px2sp(mAct, getSizeWidth(32)));
    }

    private void initData(){
        // Holds the tab list passed under "page_tab_list"; each BookDomain becomes one page of the
        // adapter.
        mList = (List<BookDomain>) getIntent().getSerializableExtra("page_tab_list");

        mPageAdapter = new LibraryTypePageAdapter(getSupportFragmentManager());

        Log.d(TAG, "标签集合大小 = " +(EmptyUtils.isEmpty(mList) ? "0-没东西" : mList.size()));

        mPageAdapter.addAll(mList);
        // The adapter is set before setViewPager, so the tab layout can read the pages from it
        // when it builds its tabs.
        fragmentVp.setAdapter(mPageAdapter);

        //加载tab集合
        typeTl.setViewPager(fragmentVp);
        // Both the tab strip and the pager are moved to mTabPos, so the highlighted tab matches
        // the page shown; the pager scrolls there smoothly.
        typeTl.onPageSelected(mTabPos);
        fragmentVp.setCurrentItem(mTabPos, true);
        fragmentVp.addOnPageChangeListener(this);
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {

    }

    @Override public void onPageScrollStateChanged(int state) {

    }
}
