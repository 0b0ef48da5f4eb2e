/*
 * Screen that pages through grade categories. The grade list and the grade code to open come from
 * the Intent, each grade becomes a fragment page, and a CommonTabLayout with fixed titles and
 * icons follows the ViewPager in both directions. View fields are bound with ButterKnife in
 * onCreate and released in onDestroy. EventBus messages of type 107 and 108 collapse and expand
 * the tab bar with a height animation; they are received only between onResume and onPause.
 */
package teacher.gradetype4library.v;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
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

import debug.LogDebug;

import java.util.ArrayList;
import java.util.List;

import m.MessageEvent;
import m.net.NetBean_QueryLibIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import teacher.gradetype4library.c.AppBarStateChangeListener;
import teacher.gradetype4library.c.TeacherGradeTypePageAdapter;

import util.DensityUtil;
import util.EmptyUtils;

public class TeacherGradeTypeActivity extends BaseActivity {
    private Unbinder mUnbinder;
    private static final String TAG = "GradeTypeActivity";
    /**
     * Grades from the Intent, trimmed to at most as many entries as mTitles.
     */
    private List<NetBean_QueryLibIndex.DataBean.GradeListBean>  mList;
    @BindView(R.id.title47)
    TextView titleTv; //头部标题
    @BindView(R.id.backicon47)
    ImageView backImg;
    @BindView(R.id.back47)
    TextView backTv; //头部返回

    @BindView(R.id.id_gradeTabs52)
    CommonTabLayout tabTl; // 分页tab
    @BindView(R.id.id_vpager52)
    ViewPager fragmentVp; // 分页fragment
    private TeacherGradeTypePageAdapter mPageAdapter;
    /**
     * Index of the page opened first; it stays 0 when no grade code matches.
     */
    private int mCurrTabPos;
    public AppBarListener mListener; //头部折叠完毕或者正在过渡的时候调用，可以用于改变自定义view的颜色


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_grade_type);

        // Binding must come before initTitle, reSize and initData, because all three use bound
        // views.
        mUnbinder = ButterKnife.bind(this);

        initTitle();//初始化头部
        reSize(); //设置尺寸
        initData(); //初始化数据
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The check keeps the activity from being registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once unregistered, tab bar events are not received while the screen is in the
        // background.
        EventBus.getDefault().unregister(this);
    }
    /**
     * 显示头部title
     */
    private void initTitle() {
        titleTv.setText("年级分类");
        backImg.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.back47)
    public void backFinish(View view) {
        //结束页面
        finish();
    }
    private void reSize(){
        BaseActivity.setFontSize(titleTv, 40);
    }

    public void setAppBarListener(AppBarListener listener) {
        this.mListener = listener;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Both extras come from the launching Intent. A missing or empty list shows a toast and
        // returns, leaving the pager without an adapter.
        String gradecode = getIntent().getStringExtra("gradecode");
        this.mList = (List<NetBean_QueryLibIndex.DataBean.GradeListBean> )getIntent().getSerializableExtra("pagetablist");

        if(EmptyUtils.isEmpty(mList)){
            Toast.makeText(getApplicationContext(),"数据异常",Toast.LENGTH_SHORT).show();
            return;
        }
        // Only as many pages as there are tabs.
        if (mList.size() > mTitles.length) {
            // A copy is made so the trimmed list is not a view over the original. Example: six
            // grades are cut to the first four, one for each entry in mTitles.
            mList = new ArrayList<>(mList.subList(0, mTitles.length));
        }

        //part1 找到要显示哪个page
        for (int i = 0; i < mList.size(); i++) {
            NetBean_QueryLibIndex.DataBean.GradeListBean tagBean = mList.get(i);
            // The first grade whose code equals gradecode sets the starting page; a null or
            // unmatched code keeps page 0.
            if(gradecode!=null){
                if (gradecode.equals(tagBean.getGradeCode())) {
                    mCurrTabPos = i;
                    break;
                }
            }


        }


        //part2添加fragmentpage
        /**
         * 【多个FragmentPage实现】
         * 只有Fragment,没有Activitypage,我这里使用FragmentStatePagerAdapter来实现
         */
        mPageAdapter  = new TeacherGradeTypePageAdapter(getSupportFragmentManager());
        LogDebug.d(TAG, "标签集合大小 = " + (EmptyUtils.isEmpty(mList) ? "0-没东西" : mList.size()));
        // addAll copies the list into the adapter's own storage before the pager is given the
        // adapter.
        mPageAdapter.addAll(mList);
        fragmentVp.setAdapter(mPageAdapter);
        //跳转到指定的page
        fragmentVp.setCurrentItem(mCurrTabPos ,true);

        /**
         * 【联系TabLayout和ViewPager】
         * Tab的点击和ViewPager的滑动  互相绑定
         */
        tabTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab clicks move the pager, and the page change listener below moves the tab, so
                // the two stay in step.
                fragmentVp.setCurrentItem(position,true);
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
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });




        /**
         *1.【添加Tabl】 数据装配
         */

        for (int i = 0; i < mTitles.length; i++) {
            // One tab is added per page, using the fixed titles in order rather than the grade
            // names. For example, three grades get the first three titles. The same icon is passed
            // for the selected and unselected states.
            if(i<mList.size()){
                mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconSelectIds[i] ));
            }

        }
        tabTl.setTabData(mTabEntities);
        //默认显示哪个
        tabTl.setCurrentTab(mCurrTabPos);
        //设置文字和图标的间距
        tabTl.setIconMargin(13.5f);
        // Pixel values are converted to sp and dp through DensityUtil before they reach the tab
        // layout.
        tabTl.setTextsize(DensityUtil.px2sp(this,48));
        tabTl.setIconWidth(DensityUtil.px2dip(this,178));
        tabTl.setIconHeight(DensityUtil.px2dip(this,178));
    }

    // tab标签文字集合
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Titles and icons line up by index, and the array length caps the number of pages.
     */
    private String[] mTitles = {"小班","中班","大班","全部"};
    private int[] mIconSelectIds = {
            R.drawable.p_icon_bottom_class,
            R.drawable.p_icon_middle_class,
            R.drawable.p_icon_top_class,
            R.drawable.p_icon_all};

    /**
     * 2.通过注解配置
     * 由于在子线程中接收所以需要使用ThreadMode.MAIN,才能操作ui
     *
     * @param mMessageEvent 会把任何操作都发来的
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onmessageevent(MessageEvent mMessageEvent) {

        // Measuring with unspecified specs gives the tab bar's natural height even when it is
        // collapsed or GONE; the animations use this as the full height.
        tabTl.measure(0, 0);
        switch (mMessageEvent.getType()) {
            case 107:
                // 收起tab
                if (tabTl.getVisibility() == View.VISIBLE) {

                    // The same LayoutParams object is changed on each frame and set again, so the
                    // new height is laid out.
                    final ViewGroup.LayoutParams lp = tabTl.getLayoutParams();

                    ValueAnimator animator = ValueAnimator.ofInt(tabTl.getMeasuredHeight(), 0);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int h = (Integer) animation.getAnimatedValue();
                            lp.height = h;
                            tabTl.setLayoutParams(lp);
                            // At height 0 the bar is hidden so it takes no space.
                            if (h <= 0) {
                                tabTl.setVisibility(View.GONE);
                            }
                        }
                    });

                    animator.setDuration(300).start();
                }
                break;
            case 108:
                // 展开tab
                if (tabTl.getVisibility() == View.GONE) {

                    final ViewGroup.LayoutParams lp = tabTl.getLayoutParams();
                    // Expansion grows from 0 to the measured height, and the bar is made visible
                    // on the first frame.
                    ValueAnimator animator = ValueAnimator.ofInt(0, tabTl.getMeasuredHeight());
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (tabTl.getVisibility() == View.GONE) {
                                tabTl.setVisibility(View.VISIBLE);
                            }
                            int h = (Integer) animation.getAnimatedValue();
                            lp.height = h;

                            tabTl.setLayoutParams(lp);
                        }
                    });
                    animator.setDuration(300).start();
                }

                break;
            default:
                break;


        }

    }

    /**
     * Listener for app bar state changes, stored through setAppBarListener.
     */
    public interface AppBarListener {
        void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state);
    }
}
