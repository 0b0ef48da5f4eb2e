/*
 * Shows a titled screen of book-category tabs, each backed by a fragment page, reading its title,
 * starting tab index and category list from the launching intent. onCreate binds the views first,
 * then sets the title, scales the text and fills the pager, in that order because each later step
 * uses the bound views. It listens on EventBus only between resume and pause, and toggles a
 * no-data label when a matching event arrives.
 */
package teacher.booktype4library.v;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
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

import m.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import teacher.booktype4library.c.TeacherLibraryTypePageAdapter;

/**
 * teacher书籍分类的图书列表页
 */
public class TeacherLibraryTypeActivity extends BaseActivity{

    private Unbinder mUnbinder;
    private String mTitle ;
    private int mTabPos;
    private TeacherLibraryTypePageAdapter mPageAdapter;
    private List<BookDomain> mList;

    @BindView(R.id.id_tabs) SlidingTabLayout typeTl;
    @BindView(R.id.id_vpager) ViewPager fragmentVp;
    @BindView(R.id.backicon47) ImageView backImg;
    @BindView(R.id.title47) TextView titleTv;
    @BindView(R.id.nodata49) TextView nodata49;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_library_type);
        // EventBus rejects a second registration of the same subscriber, so each register call is
        // guarded; onResume registers again after onPause has unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mUnbinder = ButterKnife.bind(this);
        initTitle();
        reSize();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    private void initTitle() {
        mTitle = getIntent().getStringExtra("pagetitle");
        // Defaults to the first tab when the extra is absent.
        mTabPos = getIntent().getIntExtra("pagetabpos",0);
        titleTv.setText(mTitle);
        backImg.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.back47)
    public void backFinish(View view){
        finish();
    }

    private void reSize() {
        BaseActivity.setFontSize(titleTv, 40);
        // Tab text uses a width-scaled size of 32 converted from pixels to sp, because the tab
        // layout takes its size in sp.
        typeTl.setTextsize(BaseActivity.px2sp(mAct,BaseActivity.getSizeWidth(32)));

        BaseActivity.setFontSize(nodata49,32);
        nodata49.setPadding(0,getSizeWidth(250),0,0);
    }

    private void initData() {
        mList = (List<BookDomain>) getIntent().getSerializableExtra("pagetablist");
        mPageAdapter = new TeacherLibraryTypePageAdapter(getSupportFragmentManager());
        mPageAdapter.addAll(mList);
        fragmentVp.setAdapter(mPageAdapter);
        typeTl.setViewPager(fragmentVp);
        // Both the tab strip and the pager are moved to the starting tab, and the pager scroll is
        // animated.
        typeTl.onPageSelected(mTabPos);
        fragmentVp.setCurrentItem(mTabPos, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only type 10018 is handled: a what1 of 0 shows the no-data label, and any other value
        // hides it.
        if (event.getType() == 10018) {
            if(event.getWhat1()==0){
                nodata49.setVisibility(View.VISIBLE);
            }else{
                nodata49.setVisibility(View.GONE);
            }
        }
    }

}
