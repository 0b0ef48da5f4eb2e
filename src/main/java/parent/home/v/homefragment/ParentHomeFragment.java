/*
 * Shows the parent home screen: a banner carousel, a pager of this week's lessons, task counts and
 * reminder dialogs. On view creation it wires views and clicks, starts a network load of the
 * unfinished-task count and the class list, and puts a cached banner image first in the carousel.
 * Each time the fragment becomes visible it reloads when the schedule status flag is set, runs the
 * version check once, and switches between the lesson view and the no-lessons page. The reminder
 * dialog comes from doCheckNotice, reached after the version check, from later reloads, or from a
 * bus event. Every request is bound to end at pause.
 */
package parent.home.v.homefragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseFragment;
import base.EllaApplication;

import com.quanozo.business.SharePreferenceUtil;
import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.ClassBundle;
import com.quanozo.business.bean.Tasks;
import com.jalrefen.R;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.youth.banner.Banner;

import control.AppControl;
import control.NetControl2;

import debug.LogDebug;

import interfaces.NoDoubleClickListener;
import interfaces.SimpleNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import m.MessageEvent;
import m.net.NetBean_Banner;
import m.net.NetBean_GetClassByUid;
import m.net.NetBean_Version;
import m.net.NetBean_base1;

import net.SimpleCacheAndSuccesSameNetCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.banner.ParentGlideImageLoader;
import other.fitscreen.FitControl;

import parent.home.c.HomeTagAdapter;
import parent.home.c.ParentHomeActivityControl;
import parent.home.c.ParentHomeControl;
import parent.home.m.HomeTaskNumData;
import parent.home.m.HomeTaskTipData;
import parent.home.v.DialogHelper;
import parent.home.v.homefragment.m.HomeFragmentData;
import parent.m.ParentModuleData;

import teacher.home.v.mefragment.v.version.VersionView;

import util.AppUtils;
import util.EmptyUtils;

/**
 * Fragment hosted by a parent activity; it is also registered on the default EventBus for its
 * whole lifetime.
 */
public class ParentHomeFragment extends BaseFragment {

    /**
     * Index of the pager entry whose time schedule is passed to the course table when the table is
     * opened from this screen.
     */
    private static final int HOME_POS = 0;
    /**
     * Dialog content views are inflated once in initView and reused by every dialog built later,
     * so their button listeners only need to be set once.
     */
    private View mDialogMulti;
    private View mDialogSingle;
    /**
     * Dialog currently shown, if any; generateDialog replaces it and showDialog shows or dismisses
     * it.
     */
    private DialogHelper mTipDialog;
    private ViewPager mTaskBanner;
    private HomeTagAdapter mTaskPagerAdapter;
    private Banner mBanner;
    private TextView mDoneTaskNum;
    private TextView mTodoTaskNum;
    private TextView mTitle;
    private ProgressBar mProgress;
    private TextView mTaskDivide;
    private TextView mSingleContent;


    /**
     * Holds the banner image list; addImage2Banner inserts the cached image at its front.
     */
    private HomeFragmentData mydata;

    private TextView textView10;
    private TextView textView11;
    private TextView textView111;
    private TextView textView13;
    private TextView parent_tv_more_course_in;
    private NestedScrollView nestedScrollView;
    private View noTaskPage;//还没有课的提示页面
    private View noTaskRl;
    private View llNoClassView;

    /**
     * Reset on each view creation and set after the first visible onHiddenChanged, so
     * checkVersionUpdate runs once per view; once set, http also checks notices directly.
     */
    private boolean isCheckUpdate = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initView creates mProgress, the adapter, mydata and the banner, which
        // startTask and addImage2Banner use right after.
        View view = inflater.inflate(R.layout.parent_fragment_home, container, false);
        // A new view restarts the one-time version check on the next visible onHiddenChanged.
        isCheckUpdate = false;
        initView(view);
        startTask();
        addImage2Banner();
        return view;
    }

    //订阅事件
    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and released in onDestroy, so events still arrive while the view
        // is destroyed and recreated in between.
        EventBus.getDefault().register(this);
    }

    //解除注册
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {

        noTaskPage = view.findViewById(R.id.no_task_page);//还没有课的提示页面
        noTaskRl = view.findViewById(R.id.no_task_rl);//还没有课
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestScrollView);
        // Tapping the no-lessons area sends an interest request and reports the outcome in a
        // toast; binding to PAUSE drops the result if the fragment pauses first.
        noTaskRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetControl2.interestCollect(new SimpleCacheAndSuccesSameNetCallback<NetBean_base1>(){
                    @Override
                    public void success(NetBean_base1 result) {
                        super.success(result);
                        Toast.makeText(getActivity(),"非常感谢，我们已经收到了您的反馈",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void fail(NetBean_base1 result) {
                        super.fail(result);
                        // On a server failure the toast shows the server's message; on a transport
                        // error it shows the error code string instead.
                        Toast.makeText(getActivity(),result.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(String code) {
                        super.error(code);
                        Toast.makeText(getActivity(),code,Toast.LENGTH_SHORT).show();
                    }
                },bindUntilEvent(FragmentEvent.PAUSE));
            }
        });

        llNoClassView = view.findViewById(R.id.llNoClassView);
        // Hidden by default; only the task-count request failing with one specific code makes it
        // visible.
        llNoClassView.setVisibility(View.GONE);
        llNoClassView.findViewById(R.id.how_to_join_class).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Only one view carries this listener, so the switch has a single case that opens
                // the help page.
                switch (view.getId()) {
                    case R.id.how_to_join_class:
                        AppControl.startActivity_CommonWeb(getContext(),"http://reading-home.example/family/h5/info/about.html?anchor=join");
                        break;
                }
            }

            @Override
            public boolean onNoDoubleLongClick(View view) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        // Must exist before addImage2Banner runs, since that method adds to its banner list.
        mydata = new HomeFragmentData();

        view.findViewById(R.id.title_bar_back).setVisibility(View.GONE);//title back

        view.findViewById(R.id.title_bar_function).setVisibility(View.GONE);//title function


        //banner
        mBanner = (Banner) view.findViewById(R.id.parent_banner);


        mTaskBanner = (ViewPager) view.findViewById(R.id.parent_rv_task_show);//viewpager
        ViewGroup.LayoutParams layoutParams = mTaskBanner.getLayoutParams();
        // Pager height is set in code, scaled by FitControl from a design size of 428.
        layoutParams.height = FitControl.INSTANCE.getSize(428);
        mTaskBanner.setLayoutParams(layoutParams);


        mDoneTaskNum = (TextView) view.findViewById(R.id.parent_tv_done_task);//完成的任务
        mTodoTaskNum = (TextView) view.findViewById(R.id.parent_tv_todo_task);
        mTitle = (TextView) view.findViewById(R.id.title_bar_white);
        textView10 = (TextView) view.findViewById(R.id.textView10);
        textView11 = (TextView) view.findViewById(R.id.textView11);
        textView13 = (TextView) view.findViewById(R.id.textView13);
        textView111 = (TextView) view.findViewById(R.id.textView111);
        mTaskDivide = (TextView) view.findViewById(R.id.parent_tv_task_divide);
        mProgress = (ProgressBar) view.findViewById(R.id.parent_home_progress);

        //完成的作业
        view.findViewById(R.id.parent_img_done_rect).setOnClickListener(mClickListener);//finished task
        // Finished and to-do task tiles open different screens; the to-do one opens the course
        // activity with argument 4.
        view.findViewById(R.id.parent_img_todo_rect).setOnClickListener(mClickListener);//to_do task

        //课程表
        parent_tv_more_course_in = (TextView) view.findViewById(R.id.parent_tv_more_course_in);//the class table
        // The course-table text and the task-enter icon share one case in the click listener.
        parent_tv_more_course_in.setOnClickListener(mClickListener);

        view.findViewById(R.id.parent_img_task_enter).setOnClickListener(mClickListener);

        //顶部图标 关于
        view.findViewById(R.id.parent_tips).setOnClickListener(mClickListener);

        // Inflated with no parent so they can be handed to the dialog builder as custom content.
        mDialogMulti = View.inflate(getContext(), R.layout.parent_home_task_dialog_1, null);
        mDialogSingle = View.inflate(getContext(), R.layout.parent_home_task_dialog_2, null);
        mDialogMulti.findViewById(R.id.parent_home_task_dialog_see).setOnClickListener(mClickListener);
        mDialogMulti.findViewById(R.id.multi_dialog_delete).setOnClickListener(mClickListener);
        mSingleContent = (TextView) mDialogSingle.findViewById(R.id.parent_home_task_single_content);
        mDialogSingle.findViewById(R.id.parent_home_task_single_finish).setOnClickListener(mClickListener);
        mDialogSingle.findViewById(R.id.parent_home_task_single_later).setOnClickListener(mClickListener);
        mDialogSingle.findViewById(R.id.img_single_delete).setOnClickListener(mClickListener);

        mTaskPagerAdapter = new HomeTagAdapter();
        mTaskBanner.setAdapter(mTaskPagerAdapter);

        // Runs after every text view is found, because reSize sets their font sizes.
        reSize();
        initBanner();
    }


    private void reSize() {
        try {
            ConstraintLayout.LayoutParams layoutParams;
            // Banner height comes from a design value of 360; when the helper returns null the
            // banner keeps its layout parameters.
            layoutParams = (ConstraintLayout.LayoutParams) BaseActivity.getLayoutParams(mBanner, 0, 360);
            if (layoutParams != null) {
                mBanner.setLayoutParams(layoutParams);
            }
            //标题
            BaseActivity.setFontSize(mTitle, 40);
            // Font sizes are design values passed to BaseActivity.setFontSize; a failure in any
            // call skips the rest and is only logged.
            BaseActivity.setFontSize(textView10, 28);
            BaseActivity.setFontSize(textView11, 24);

            //完成和待完成数量
            BaseActivity.setFontSize(mDoneTaskNum, 40);
            BaseActivity.setFontSize(textView13, 26);
            BaseActivity.setFontSize(mTodoTaskNum, 40);
            BaseActivity.setFontSize(textView111, 26);
            BaseActivity.setFontSize(mTaskDivide, 36);

            //去课程表文案
            BaseActivity.setFontSize(parent_tv_more_course_in, 24);
        } catch (Exception e) {
            LogDebug.d("201803101359", e.getMessage());
        }
    }

    /**
     * One listener shared by the home tiles and both dialog layouts, dispatched by view id in
     * onNoDoubleClick.
     */
    private NoDoubleClickListener mClickListener = new SimpleNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                // tip icon
                case R.id.parent_tips:
                    AppControl.startActivity_CommonWeb(getContext(),"http://reading-home.example/family/h5/info/about.html?anchor=book");
                    break;
                //finished task
                case R.id.parent_img_done_rect:
                    AppControl.startActivity_TaskBoxActivity(getActivity());
                    break;
                //to do task
                case R.id.parent_img_todo_rect:
                    AppControl.startActivity_CourseActivity(getActivity(), 4);
                    break;
                //more course 1
                case R.id.parent_img_task_enter:
                case R.id.parent_tv_more_course_in:
                    // With an empty or null pager list, as after loadDefault, the course table is
                    // opened with a null schedule.
                    List<Book> dataList = mTaskPagerAdapter.getData();
                    String s = null;
                    if (dataList != null && dataList.size() > 0) {
                        s = dataList.get(HOME_POS).getTimeSchedule();
                    }
                    AppControl.startActivity_CourseActivityWithData(getActivity(), s);
                    break;
                //多个消息
                case R.id.parent_home_task_dialog_see:
                    AppControl.startActivity_TaskBoxActivity(getActivity());
                    // Opening the task box from the multi-reminder dialog also closes the dialog;
                    // every other dialog button closes it as well.
                    showDialog(false);

                    break;
                case R.id.multi_dialog_delete:
                    showDialog(false);
                    break;
                //单个消息
                case R.id.parent_home_task_single_finish:
                    // Opens the course detail with the book, class, task code and task type stored
                    // in ParentHomeControl and the state "unfinish"; http stores the class code
                    // when classes load.
                    AppControl.startActivity_ParentCourseDetailActivity(getContext(),ParentHomeControl.getBookCode(),ParentHomeControl.getClassCode(),ParentHomeControl.getTaskCode(),ParentHomeControl.getTaskType(),"unfinish");
                    showDialog(false);
                    break;
                case R.id.parent_home_task_single_later:
                    showDialog(false);
                    break;
                case R.id.img_single_delete:
                    showDialog(false);
                    break;
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Keeps the user-visible hint in step with the hidden state.
        setUserVisibleHint(!hidden);
        LogDebug.d("201803151034", "hidden = " + hidden);
        LogDebug.d("ScheduleStatus:" + SharePreferenceUtil.getScheduleStatus());
        if (!hidden) {
            // Data reloads on show only when the stored schedule status is true; otherwise the
            // no-lessons page below is shown without a request.
            if(SharePreferenceUtil.getScheduleStatus()){
                startTask();//interface -> refresh data and show
            }
            // Set after the first check, so the version check runs at most once per view creation;
            // later reloads in http check notices directly.
            if (!isCheckUpdate) {
                checkVersionUpdate();
            }
            isCheckUpdate = true;
            if(SharePreferenceUtil.getScheduleStatus()){
                // The same flag chooses the page: true shows the scrolling lesson view, false
                // shows the no-lessons page.
                noTaskPage.setVisibility(View.GONE);//还没有课的提示页面
                nestedScrollView.setVisibility(View.VISIBLE);
            }else {
                noTaskPage.setVisibility(View.VISIBLE);//还没有课的提示页面
                nestedScrollView.setVisibility(View.GONE);
            }
        }
    }

    private void startTask() {

        // The loading indicator is shown only on the network path; offline, the screen gets zero
        // counts and an empty pager plus an error toast.
        if (ParentHomeControl.isNetAvailable(getContext())) {
            ParentHomeControl.showLoading(mProgress);
            http();
        } else {
            loadDefault();
            Toast.makeText(getContext(), NetControl2.str_NetError, Toast.LENGTH_SHORT).show();
        }
    }

    //set no book info
    private void loadDefault() {
        //本周课程数量
        textView111.setText(String.format(getString(R.string.benzhoukecheng) + " %d", 0));
        //default task
        mTaskPagerAdapter.setData(getContext(), null);
    }

    //dialogType: 10001 单个提醒，10002 多个提醒
    private void generateDialog(int dialogType, String content) {
        // Because the reference is cleared first, the null check below always passes and each call
        // builds a new dialog around the shared content view.
        if (mTipDialog != null) {
            mTipDialog = null;
        }
        synchronized (this) {
            if (mTipDialog == null) {
                // 10001 shows the single-reminder layout with its text left as is; 10002 shows the
                // multi-reminder layout and writes content into its nick view. doCheckNotice
                // passes 10002.
                if (dialogType == 10001) {

                    mTipDialog = new DialogHelper.DialogBuilder(getContext())
                            .setCustomView(mDialogSingle)
                            .build();
                    // Both cancel flags are off, so the dialog closes only through its own
                    // buttons, each of which calls showDialog(false).
                    mTipDialog.setCancelableOutside(false);
                    mTipDialog.setCancelable(false);
                    mTipDialog.show(getActivity().getSupportFragmentManager());
                } else if (dialogType == 10002) {

                    mTipDialog = new DialogHelper.DialogBuilder(getContext())
                            .setCustomView(mDialogMulti)
                            .build();
                    {
                        //内容
                        TextView tv = (TextView) mDialogMulti.findViewById(R.id.nick);
                        tv.setText(content);
                    }

                    mTipDialog.setCancelableOutside(false);
                    mTipDialog.setCancelable(false);
                    mTipDialog.show(getActivity().getSupportFragmentManager());
                }
            }
        }
    }

    /**
     * true shows the current dialog again and false dismisses it; with no dialog built yet it does
     * nothing.
     */
    private void showDialog(boolean flag) {
        if (mTipDialog != null) {
            if (flag) {
                mTipDialog.show(getActivity().getSupportFragmentManager());
            } else {
                mTipDialog.dismiss();
            }
        }
    }


    /**
     * Replaces the banner images and starts autoplay only when the list is non-null and non-empty;
     * otherwise the banner keeps its current images, such as the default drawable.
     */
    public static void refershBanner(Banner mBanner, HomeFragmentData mydata) {
        if(mydata.getBannerimgs()!=null){
            ArrayList<NetBean_Banner.DataBean> bannerimgs = mydata.getBannerimgs();
            if (!bannerimgs.isEmpty()) {
                mBanner.setImages(bannerimgs);
                mBanner.isAutoPlay(true);
                mBanner.start();
            }
        }
    }


    /**
     * Same logic as refershBanner; addImage2Banner calls this one.
     */
    public static void addBanner(Banner mBanner, HomeFragmentData mydata) {
        if(mydata.getBannerimgs()!=null){
            ArrayList<NetBean_Banner.DataBean> bannerimgs = mydata.getBannerimgs();
            if (!bannerimgs.isEmpty()) {
                mBanner.setImages(bannerimgs);
                mBanner.isAutoPlay(true);
                mBanner.start();
            }
        }
    }

    /**
     * Sends two requests that finish in any order: the unfinished-task count and the class list;
     * the loading indicator is hidden only by the class-list callbacks.
     */
    private void http() {
        final String uid = ParentModuleData.getInstance().getUid();
        {
            NetControl2.queryHomeTaskNum(ParentModuleData.getInstance().getUid(), new SimpleCacheAndSuccesSameNetCallback<HomeTaskNumData>() {
                @Override
                public void success(HomeTaskNumData netbean) {
                    // The detached check keeps late callbacks from touching views once the
                    // fragment has left its activity.
                    if (isDetached()) {
                        return;
                    }
                    // Any successful response clears the no-class notice, even if the body turns
                    // out to be null.
                    llNoClassView.setVisibility(View.GONE);
                    if (null == netbean) return;

                    Tasks bean = netbean.getData();
                    if (bean != null) {
                        //未完成
                        textView13.setText(String.format(getString(R.string.weiwanchengzuoye) + " %s", bean.getUnfinished()));
                    }
                }

                @Override
                public void fail(HomeTaskNumData result) {
                    super.fail(result);
                    // One specific failure code clears the stored selected class and shows the
                    // no-class notice; any other failure hides it.
                    if(result.getCode().equals("10005004")){
                        ParentModuleData.getInstance().setSelectClassInfo(null);
                        llNoClassView.setVisibility(View.VISIBLE);
                    }else{
                        llNoClassView.setVisibility(View.GONE);
                    }
                }
            }, bindUntilEvent(FragmentEvent.PAUSE));

            // On first entry the flag is still false, so notices are checked after the version
            // check instead; this stops both paths from running on the same pass.
            if(isCheckUpdate){
                doCheckNotice();
            }
        }

        {
                // Requests page 1 of the user's classes, passing true when the stored user type is
                // "TEACHER".
                NetControl2.getClassByUid(1, uid, "TEACHER".equals(SharePreferenceUtil.getUserType()), new SimpleCacheAndSuccesSameNetCallback<NetBean_GetClassByUid>() {
                    @Override
                    public void success(NetBean_GetClassByUid netbean) {

                        if (isDetached()) {
                            return;
                        }

                        if (netbean != null) {
                            ClassBundle bundle = netbean.getData();
                            // Only the first class is used: it becomes the selected class, sets
                            // the title and class code, and is posted on the bus. An empty list
                            // leaves the screen as is but still hides the loading indicator.
                            if (bundle != null && bundle.getClassInfo().size() > 0) {
                                //存储班级信息
                                ParentModuleData.getInstance().setSelectClassInfo(bundle.getClassInfo().get(0));


                                //本周课程数量
                                textView111.setText(String.format(getString(R.string.benzhoukecheng) + " %d", bundle.getWeekCourseCount()));

                                //default task
                                mTaskPagerAdapter.setData(getContext(), bundle);
                                // The start page comes from ParentHomeControl; false jumps there
                                // without animation.
                                mTaskBanner.setCurrentItem(ParentHomeControl.getHomeBannerInitPos(), false);
                                //设置title
                                ParentHomeControl.setTitle(mTitle, bundle.getClassInfo());


                                //保存当前班级信息
                                ClassBundle classBundle = netbean.getData();
                                // Stores the first class's code in ParentHomeControl, where the
                                // single-reminder detail button reads it.
                                if(classBundle!=null&&classBundle.getClassInfo()!=null&&classBundle.getClassInfo().size()>0){
                                    ParentHomeControl.setClassCode(classBundle.getClassInfo().get(0).getClassCode());
                                }
                                String classCode = bundle.getClassInfo().get(0).getClassCode();

                                //14004: 通知刷新班级数据
                                EventBus.getDefault().post(new MessageEvent().setType(14004).setObject1(netbean.getData().getClassInfo().get(0)));
                            }
                        } else {
                            // A null body resets the screen to zero counts and an empty pager.
                            loadDefault();
                        }

                        // On success the indicator hides after a 300 ms delay; fail and error
                        // paths hide it at once.
                        mProgress.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ParentHomeControl.hideLoading(mProgress);
                            }
                        }, 300);
                    }

                    @Override
                    public void fail(NetBean_GetClassByUid result) {

                        if (isDetached()) {
                            return;
                        }

                        ParentHomeControl.hideLoading(mProgress);
                        // Fail and error both reset the screen to defaults but show different
                        // toast texts: a server failure versus a network error.
                        loadDefault();

                        Toast.makeText(getContext(), NetControl2.str_NetFail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(String code) {
                        if (isDetached()) {
                            return;
                        }
                        ParentHomeControl.hideLoading(mProgress);
                        loadDefault();
                        Toast.makeText(getContext(), NetControl2.str_NetError, Toast.LENGTH_SHORT).show();
                    }
                }, bindUntilEvent(FragmentEvent.PAUSE));
            }

    }

    /**
     * A cached banner URL becomes a new entry at index 0, so it shows first; addBanner then
     * replaces the default drawable with the list. Without a URL the default image stays.
     */
    private void addImage2Banner() {
        String bannerPicUrl = SharePreferenceUtil.getBannerPicUrl();
        if (!TextUtils.isEmpty(bannerPicUrl)) {
            NetBean_Banner.DataBean dataBean = new NetBean_Banner.DataBean();
            dataBean.setBannerImageUrl(bannerPicUrl);
            mydata.getBannerimgs().add(0, dataBean);

            addBanner(mBanner, mydata);
        }
    }

    public void doCheckNotice() {

        // Uses the same schedule flag that chooses the no-lessons page, so no reminder appears
        // while it is false.
        if(!SharePreferenceUtil.getScheduleStatus()){
            return;
        }

        NetControl2.queryNoticeNum(ParentModuleData.getInstance().getUid(), new SimpleCacheAndSuccesSameNetCallback<HomeTaskTipData>() {
            @Override
            public void success(HomeTaskTipData netbean) {

                if (isDetached()) {
                    return;
                }
                //弹框
                    if (null == netbean) return;
                    HomeTaskTipData.DataBean bean = netbean.getData();

                    // The dialog text is the task detail of the first unfinished item; with no
                    // unfinished items no dialog is built.
                    String dialogContent="";
                    if (bean != null) {
                        List<HomeTaskTipData.DataBean.UnfinishedListBean> unfinishedList = bean.getUnfinishedList();
                        if (EmptyUtils.isNotEmpty(unfinishedList)) {
                            //获取内容
                            dialogContent = unfinishedList.get(0).getTaskDetail();
                            generateDialog(10002, dialogContent);
                        }
                    }

            }

            @Override
            public void fail(HomeTaskTipData result) {

                if (isDetached()) {
                    return;
                }
                // Fail and error only hide the shared loading indicator after 300 ms; no dialog or
                // toast is shown.
                mProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ParentHomeControl.hideLoading(mProgress);
                    }
                }, 300);
            }

            @Override
            public void error(String code) {
                if (isDetached()) {
                    return;
                }
                mProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ParentHomeControl.hideLoading(mProgress);
                    }
                }, 300);
            }
        }, bindUntilEvent(FragmentEvent.PAUSE));
    }

    /**
     * Sets the Glide-based loader and one local drawable so the banner has content before any
     * cached image is added; failures are logged, not thrown.
     */
    private void initBanner() {
        try {
            //利用glide加载图片
            mBanner.setImageLoader(new ParentGlideImageLoader());
            //初始化图片集合
            List<Object> images = new ArrayList<>();
            images.add(R.drawable.img_banner);
            mBanner.setImages(images);
            //开始调用的方法，启动轮播图。
            mBanner.start();
        } catch (Exception e) {
            LogDebug.e("201803101359", e.toString(), e);
        }
    }


    /**
     * Offline it returns without checking notices. When ParentHomeActivityControl reports that the
     * server version code calls for an update and the application flag allows it, it shows
     * VersionView and returns; otherwise it checks notices.
     */
    public void checkVersionUpdate() {
        if (!AppControl.isNetAvailable(getContext())) {
            return;
        }

        NetControl2.getVersion(new SimpleCacheAndSuccesSameNetCallback<NetBean_Version>() {
            @Override
            public void success(final NetBean_Version result) {
                if (result != null && result.getData() != null) {
                    try {
                        // Compares the server's version code with the installed one; an exception
                        // here is printed and also skips the notice check.
                        if (ParentHomeActivityControl.showUpdateDialog(result.getData().getVersionCode(), AppUtils.getVersionCode(getContext()))) {
                            if (EllaApplication.isShowVersionDialog) {
                                // Shown through runOnUiThread and hosted by this fragment;
                                // setMydata then refershUI fills it with the server result after
                                // show.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        VersionView versionView = new VersionView();
                                        versionView.setHostFragment(ParentHomeFragment.this);

                                        versionView.show(getContext());
                                        //加载UI
                                        versionView.setMydata(result);
                                        versionView.refershUI();
                                    }
                                });
                                // Returning here means the reminder dialog is not checked while
                                // the update view is up.
                                return;
                            }
                        }
                        //未弹出更新框则检查是否有提醒
                        doCheckNotice();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }, bindUntilEvent(FragmentEvent.PAUSE));
    }


    /**
     * Same version check as checkVersionUpdate, but it never calls doCheckNotice and does not
     * touch isCheckUpdate.
     */
    public void checkVersionUpdateFromHome() {
        if (!AppControl.isNetAvailable(getContext())) {
            return;
        }

        NetControl2.getVersion(new SimpleCacheAndSuccesSameNetCallback<NetBean_Version>() {
            @Override
            public void success(final NetBean_Version result) {
                if (result != null && result.getData() != null) {
                    try {
                        if (ParentHomeActivityControl.showUpdateDialog(result.getData().getVersionCode(), AppUtils.getVersionCode(getContext()))) {
                            if (EllaApplication.isShowVersionDialog) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        VersionView versionView = new VersionView();
                                        versionView.setHostFragment(ParentHomeFragment.this);

                                        versionView.show(getContext());
                                        //加载UI
                                        versionView.setMydata(result);
                                        versionView.refershUI();
                                    }
                                });
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }, bindUntilEvent(FragmentEvent.PAUSE));
    }

    //接受事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showdialog(MessageEvent event) {
        // Events are delivered on the main thread, so doCheckNotice can update views; every other
        // event type is ignored.
        if(event.getType()==14005){//14005: 检查提醒
            doCheckNotice();
        }
    }

}
