/*
 * Shows one pager page per grade passed in the launching intent, with a tab bar and the title kept
 * in step with the current page. onCreate binds views, shows the back icon, sizes the title, then
 * initData reads the extras, picks the starting page whose grade code matches "grade_code" and
 * builds the GradeTypePageAdapter. Selecting a tab moves the pager, and selecting a page moves the
 * tab and updates the title, so the two stay in step both ways. The EventBus subscription lives
 * from onResume to onPause, and the ButterKnife binding is released in onDestroy.
 */
package parent.grade.v;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalrefen.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import m.MessageEvent;
import m.net.NetBean_QueryLibIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import parent.grade.c.AppBarStateChangeListener;
import parent.grade.c.GradeTypePageAdapter;
import parent.home.m.TabEntity;

import util.DensityUtil;
import util.EmptyUtils;

public class GradeTypeActivity extends BaseActivity {

    private static final String TAG = "GradeTypeActivity";

    /**
     * Bound fields are package-visible rather than private so the binding class can assign them
     * directly.
     */
    @BindView(R.id.id_gradeTabs)
    CommonTabLayout tabTl;
    @BindView(R.id.id_vpager1)
    ViewPager fragmentVp;
    @BindView(R.id.title_bar_back_img)
    ImageView backImg;
    @BindView(R.id.title_bar_back)
    TextView backTv;
    @BindView(R.id.title_bar_title)
    TextView titleTv;


    private GradeTypePageAdapter mPageAdapter;


    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Labels and icons are matched by index with each other, not with mList, so the bar always
     * shows these four tabs whatever number of grades arrives.
     */
    private String[]                   mTitles      = { "小班", "中班", "大班", "全部" };

    private int[] mIconSelectIds = {
            R.drawable.p_icon_bottom_class, R.drawable.p_icon_middle_class,
            R.drawable.p_icon_top_class, R.drawable.p_icon_all
    };

    /**
     * Grade list taken from the intent; updateTitle indexes it by page position.
     */
    private List<NetBean_QueryLibIndex.DataBean.GradeListBean> mList;

    /**
     * Stays 0 when no grade code matches, so the first page is shown.
     */
    private int  mCurrTabPos;
    private boolean isShowFreeList;
    /**
     * 是否是瀑布流
     */
    private boolean isWaterfall;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_activity_grade_type);
        // Must run before initTitle, reSize and initData, which all touch bound views.
        mUnbinder = ButterKnife.bind(this);

        initTitle();
        reSize();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears bound views and the back click listener; a second unbind would throw from the
        // binding.
        mUnbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check matters because EventBus throws when an already registered subscriber is
        // registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered on each pause, so events reach this activity only while it is resumed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化
     */
    private void initTitle() {
        backImg.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.title_bar_back)
    public void backFinish(View view) {
        finish();
    }

    /**
     * 执行重置大小
     */
    private void reSize() {
        // 标题
        setFontSize(titleTv, 40);
    }

    /**
     * 控制界面滚动状态
     */
    public interface AppBarListener {
        void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state);
    }

    public AppBarListener mListener;

    public void setAppBarListener(AppBarListener listener) {
        this.mListener = listener;
    }


    private void initData() {
        String typeId = getIntent().getStringExtra("grade_code");
        // Unchecked cast; the extra must hold a Serializable list of GradeListBean.
        mList = (List<NetBean_QueryLibIndex.DataBean.GradeListBean>) getIntent().getSerializableExtra("page_tab_list");
        isShowFreeList = getIntent().getBooleanExtra("IS_FREE_LIST", false);
        isWaterfall = getIntent().getBooleanExtra("IS_WATERfALL", false);
        // With no tabs the activity stays open with only a toast, and the pager, tab bar and title
        // are never set up.
        if (EmptyUtils.isEmpty(mList)) {
            Toast.makeText(getApplicationContext(), "数据异常...", Toast.LENGTH_SHORT).show();
            return;
        }
        // 找到当前选定tab选项
        for (int i = 0; i < mList.size(); i++) {
            NetBean_QueryLibIndex.DataBean.GradeListBean tab = mList.get(i);
            // Null entries and a missing code are skipped; for grade_code "B" and tabs with codes
            // A, B, C the loop stops at index 1.
            if (tab == null || typeId == null || !typeId.equals(tab.getGradeCode())) {
                continue;
            }
            mCurrTabPos = i;
            break;
        }

        mPageAdapter = new GradeTypePageAdapter(getSupportFragmentManager(), isShowFreeList,isWaterfall);
        mPageAdapter.addAll(mList);
        fragmentVp.setAdapter(mPageAdapter);
        // Must follow setAdapter, since the pager has no pages before it.
        fragmentVp.setCurrentItem(mCurrTabPos, true);

        tabTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                fragmentVp.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        fragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabTl.setCurrentTab(position);
                updateTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //这里我为了简单就把数据写在这了，应该是和mList数据一一对应
        //建立数据源
        for (int i = 0; i < mTitles.length; i++) {
            // The same icon is used for both the selected and unselected state.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconSelectIds[i]));
        }

        tabTl.setTabData(mTabEntities);
        // Called after setTabData so the index exists in the bar.
        tabTl.setCurrentTab(mCurrTabPos);
        // 设置图文间距
        tabTl.setIconMargin(13.5f);
        // 设置文字大小
        tabTl.setTextsize(DensityUtil.px2sp(this, 48.0f));
        tabTl.setIconWidth(DensityUtil.px2dip(this, 178.0f));
        tabTl.setIconHeight(DensityUtil.px2dip(this, 178.0f));
        //一开始设置值
        updateTitle(mCurrTabPos);
    }

    private void updateTitle(int position) {
        NetBean_QueryLibIndex.DataBean.GradeListBean grade = mList.get(position);
        titleTv.setText(grade == null ? "" : grade.getGradeName());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onmessageevent(MessageEvent event) {

    }

}
