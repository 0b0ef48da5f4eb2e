/*
 * Builds the teacher home screen: it loads the teacher's classes through
 * NetControl2.getClassByUid, keeps the response in a TeacherHomeFragmentData, and picks a selected
 * class on the shared TeacherData singleton. It then posts an EventBus message of type 10001,
 * which its own onmessageevent handler turns into a redraw of the class label, the recent-course
 * card, the menu listeners and the course-list link. The data object mydata is written to storage
 * and cleared in onPause, then read back in onResume, so network callbacks and tap handlers that
 * find it null skip their work. Network calls are also bound to end at the PAUSE event.
 * courseBeanArrayList holds the books of the selected class, and its first book drives the lesson
 * card and several shortcuts, while a stored schedule flag greys out or enables the four teaching
 * shortcuts whenever the hidden state changes.
 */
package teacher.home.v.homefragment.v;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseFragment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quanozo.business.SharePreferenceUtil;
import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.ClassInfo;
import com.jalrefen.R;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.youth.banner.Banner;

import control.AppControl;
import control.NetControl2;

import debug.LogDebug;

import interfaces.SimpleNoDoubleClickListener;

import java.util.ArrayList;

import m.MessageEvent;
import m.net.NetBean_Banner;
import m.net.NetBean_GetClassByUid;
import m.net.NetBean_Version;

import net.SimpleCacheAndSuccesSameNetCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

import other.banner.TeacherGlideImageLoader;
import other.fitscreen.FitControl;

import teacher.home.v.homefragment.c.TeacherHomeFragmentControl;
import teacher.home.v.homefragment.m.TeacherHomeFragmentData;
import teacher.home.v.mefragment.v.version.VersionView;
import teacher.m.TeacherData;
import teacher.v.messageboxdialog.MessageBoxDialog;
import teacher.v.messageboxdialog.MessageBoxDialogData;

import util.AppUtils;

import v.ProgressView;
import v.lessoncard.LessonCard;
import v.lessoncard.LessonCardModel;

/**
 * The menu listeners and the course-list link are only wired in the 10001 handler, so taps on them
 * do nothing until the first class list has loaded successfully.
 */
public class TeacherHomeFragment extends BaseFragment {
    private View view;

    private BGARefreshLayout mRefreshLayout;

    private TextView banji;
    private TextView changeclass1;
    private ImageView fengexian1;
    private TextView benzhoukecheng;
    private LessonCard lessoncard1;
    private Banner bannerView;
    private TextView tvMoreCourse;
    private ImageView more1;
    private ImageView no_task_tv_hint;

    /**
     * Starts as a fresh object, becomes null between onPause and onResume, and is reloaded from
     * storage in onResume; callbacks treat null as "not active" and drop their results.
     */
    private TeacherHomeFragmentData mydata = new TeacherHomeFragmentData();
    /**
     * These four shortcut containers are assigned in reSize, not in onCreateView, and
     * onHiddenChanged dereferences them, so reSize must have run before the first hidden-state
     * change.
     */
    private RelativeLayout kuaisubeike1click;
    private RelativeLayout fabuzuoye1click;
    private RelativeLayout zuoyeguanli1click;
    private RelativeLayout kechengbiao1click;

    private RelativeLayout lessons1;
    private ProgressView progress1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the class request as soon as the fragment is created, before any view has been
        // inflated; onResume and becoming visible trigger it again.
        http();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onPause unregisters, so registration is repeated here and in onResume; the isRegistered
        // guard is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Inflated with a null parent, so the root's layout_* attributes from the XML are not
        // applied against a container.
        view = inflater.inflate(R.layout.teacher_fragment_home, null);
        try {
            mRefreshLayout = view.findViewById(R.id.push1);

            banji = view.findViewById(R.id.banji1);
            bannerView = view.findViewById(R.id.banner1);
            benzhoukecheng = view.findViewById(R.id.benzhoukecheng1);
            changeclass1 = view.findViewById(R.id.changeclass1);
            fengexian1 = view.findViewById(R.id.fengexian1);
            tvMoreCourse = view.findViewById(R.id.tvMoreCourse);
            more1 = view.findViewById(R.id.more1);
            lessoncard1 = view.findViewById(R.id.lessoncard1);
            progress1 = view.findViewById(R.id.progress1);
            no_task_tv_hint = view.findViewById(R.id.no_task_tv_hint);
            lessons1 = view.findViewById(R.id.lessons1);

            // The spinner stays up until a success, fail or error callback, or a 10001 message,
            // hides it.
            progress1.show();

            // reSize must run before anything that uses the four shortcut fields, because that is
            // where they are looked up.
            reSize();
            initPullRefersh();
            initBanner();
            lessoncard1.setOnClickListener(new SimpleNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if (courseBeanArrayList != null) {
                        if (courseBeanArrayList.size() > 0) {
                            if (courseBeanArrayList.get(0).getCopyrightStatus().equals("SHELVES_ON"))
                                AppControl.startActivity_LessonActivity(getContext(), true, courseBeanArrayList.get(0).getBookCode());
                        }

                    }
                }
            });

            // The version check is skipped entirely when no network is available at inflation
            // time.
            if (AppControl.isNetAvailable(getContext()))
                checkVersionUpdate();
        } catch (Exception e) {
            // An exception anywhere above is only logged; execution still continues to the banner
            // step and returns a partly wired view.
            LogDebug.e("201712241002", e.toString(), e);
        }

        // Outside the try block, so an exception thrown by the banner setup propagates out of
        // onCreateView.
        addImage2Banner();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Mirrors the hidden state into the visible hint, which the fail and error callbacks check
        // before showing a toast.
        setUserVisibleHint(!hidden);
        if (!hidden)
            http();//重新显示到最前面时//刷新界面
        // The flag is read only here, so at creation the shortcuts keep the enabled icons set in
        // reSize until the first hidden-state change.
        if (SharePreferenceUtil.getScheduleStatus()) {
            setText(R.id.kuaisubeike1icon, R.drawable.ic_class_preparation);
            setText(R.id.fabuzuoye1icon, R.drawable.ic_release_work);
            setText(R.id.zuoyeguanli1icon, R.drawable.ic_work_management);
            setText(R.id.kechengbiao1icon, R.drawable.ic_class_schedule);
            kuaisubeike1click.setEnabled(true);
            fabuzuoye1click.setEnabled(true);
            zuoyeguanli1click.setEnabled(true);
            kechengbiao1click.setEnabled(true);

            lessons1.setVisibility(View.VISIBLE);
            no_task_tv_hint.setVisibility(View.GONE);
        } else {
            setTextDisable(R.id.kuaisubeike1icon, R.drawable.ic_class_preparation_disable);
            setTextDisable(R.id.fabuzuoye1icon, R.drawable.ic_release_work_disable);
            setTextDisable(R.id.zuoyeguanli1icon, R.drawable.ic_work_management_disable);
            setTextDisable(R.id.kechengbiao1icon, R.drawable.ic_class_schedule_disable);
            kuaisubeike1click.setEnabled(false);
            fabuzuoye1click.setEnabled(false);
            zuoyeguanli1click.setEnabled(false);
            kechengbiao1click.setEnabled(false);

            lessons1.setVisibility(View.GONE);
            no_task_tv_hint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reading mydata back first gives the label and card refreshes below the stored data;
            // http() then replaces it with a fresh response.
            if (mydata == null)
                mydata = TeacherHomeFragmentData.read(getContext());
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            refershSelectBanji();
            refreshRecentCourse();
            // Stops any pull-to-refresh animation left running from before the pause.
            mRefreshLayout.endRefreshing();
            http();
        } catch (Exception e) {
            LogDebug.e("201801311149", e.toString(), e);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Saving must happen before clearing the field, and unregistering afterwards stops
            // 10001 messages from reaching a handler that would find mydata null.
            mydata.write(getContext());
            mydata = null;
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogDebug.e("201801311150", e.toString(), e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void reSize() {

        try {
            // Each BaseActivity helper returns scaled layout params or null; on null the view
            // keeps its XML layout, and margins are given in design units converted by
            // getSizeWidth.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) BaseActivity.getRelativeLayoutLayoutParams(banji, 0, 0);
            if (layoutParams != null) {
                layoutParams.setMargins(0, BaseActivity.getSizeWidth(24), 0, 0);
                banji.setLayoutParams(layoutParams);
            }
            BaseActivity.setFontSize(banji, 36);


            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) BaseActivity.getRelativeLayoutLayoutParams(changeclass1, 0, 0);
            if (layoutParams2 != null) {
                layoutParams2.setMargins(0, 0, BaseActivity.getSizeWidth(32), 0);
                changeclass1.setLayoutParams(layoutParams2);
            }
            BaseActivity.setFontSize(changeclass1, 24);

            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) BaseActivity.getRelativeLayoutLayoutParams(fengexian1, 0, 0);
            if (layoutParams3 != null) {
                layoutParams3.setMargins(0, BaseActivity.getSizeWidth(96), 0, 0);
                fengexian1.setLayoutParams(layoutParams3);
            }


            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) BaseActivity.getLinearLayoutLayoutParams(bannerView, 0, 360);
            if (layoutParams4 != null) {
                layoutParams4.bottomMargin = BaseActivity.getSizeWidth(30);
                bannerView.setLayoutParams(layoutParams4);
            }


            BaseActivity.setFontSize(benzhoukecheng, 36);


            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) BaseActivity.getLinearLayoutLayoutParams(more1, 28, 28);
            if (layoutParams5 != null) {
                layoutParams5.rightMargin = BaseActivity.getSizeWidth(30);
                more1.setLayoutParams(layoutParams5);
            }
            BaseActivity.setFontSize(tvMoreCourse, 24);
            tvMoreCourse.setPadding(0, 0, BaseActivity.getSizeHeight(3), 0);

            // The lesson card uses its existing params instead of a BaseActivity helper, with full
            // width and a height converted by FitControl from 428 design units.
            ViewGroup.LayoutParams layoutParams6 = lessoncard1.getLayoutParams();
            if (layoutParams6 != null) {
                layoutParams6.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams6.height = FitControl.INSTANCE.getSize(428);
                lessoncard1.setLayoutParams(layoutParams6);
            }


            // Only the first four containers are stored in fields; the last two stay local because
            // nothing outside this method toggles them.
            kuaisubeike1click = view.findViewById(R.id.kuaisubeike1click);
            fabuzuoye1click = view.findViewById(R.id.fabuzuoye1click);
            zuoyeguanli1click = view.findViewById(R.id.zuoyeguanli1click);
            kechengbiao1click = view.findViewById(R.id.kechengbiao1click);
            RelativeLayout banjiguanli1click = view.findViewById(R.id.banjiguanli1click);
            RelativeLayout yaoqingjiazhang1click = view.findViewById(R.id.yaoqingjiazhang1click);
            setButton(kuaisubeike1click, fabuzuoye1click, zuoyeguanli1click, kechengbiao1click, banjiguanli1click, yaoqingjiazhang1click);
            // All six icons start in the enabled look; onHiddenChanged may later swap the first
            // four to the disabled drawables.
            setText(R.id.kuaisubeike1icon, R.drawable.ic_class_preparation);
            setText(R.id.fabuzuoye1icon, R.drawable.ic_release_work);
            setText(R.id.zuoyeguanli1icon, R.drawable.ic_work_management);
            setText(R.id.kechengbiao1icon, R.drawable.ic_class_schedule);
            setText(R.id.banjiguanli1icon, R.drawable.ic_class_management);
            setText(R.id.yaoqingjiazhang1icon, R.drawable.ic_invite);

        } catch (Exception e) {
            LogDebug.e("201801311151", e.toString(), e);
        }
    }

    /**
     * Gives each container the same 240-unit value for width and height; a container whose params
     * come back null keeps its XML size.
     */
    private void setButton(RelativeLayout... rl) {
        try {
            int WidthHeight = 240;
            for (RelativeLayout imageView : rl) {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) BaseActivity.getRelativeLayoutLayoutParams(imageView, WidthHeight, WidthHeight);
                if (layoutParams2 != null) {
                    imageView.setLayoutParams(layoutParams2);
                }
            }
        } catch (Exception e) {
            LogDebug.e("201801311152", e.toString(), e);
        }
    }

    /**
     * Sets a top compound drawable sized to 80 width units square and a 26-unit font; the bounds
     * are set by hand because setCompoundDrawables draws with the drawable's current bounds.
     */
    private void setText(int id, int img2) {
        try {
            TextView textView = view.findViewById(id);
            Drawable img_icon = ResourcesCompat.getDrawable(getResources(), img2, null);// 获取res文件夹下的图片
            if (img_icon != null) {
                int wandh = BaseActivity.getSizeWidth(80);
                img_icon.setBounds(0, 0, wandh, wandh);// 设置图片宽高
                textView.setCompoundDrawables(null, img_icon, null, null);// 将图片放到TextView的上边
            }
            BaseActivity.setFontSize(textView, 26);
        } catch (Exception e) {
            LogDebug.e("201801311153", e.toString(), e);
        }
    }
    /**
     * Same as setText but also turns the label grey, and the colour is applied only when the
     * drawable was found.
     */
    private void setTextDisable(int id, int img2) {
        try {
            TextView textView = view.findViewById(id);
            Drawable img_icon = ResourcesCompat.getDrawable(getResources(), img2, null);// 获取res文件夹下的图片
            if (img_icon != null) {
                int wandh = BaseActivity.getSizeWidth(80);
                img_icon.setBounds(0, 0, wandh, wandh);// 设置图片宽高
                textView.setCompoundDrawables(null, img_icon, null, null);// 将图片放到TextView的上边
                textView.setTextColor(Color.parseColor("#ADADAD"));
            }

            BaseActivity.setFontSize(textView, 26);
        } catch (Exception e) {
            LogDebug.e("201801311153", e.toString(), e);
        }
    }

    /**
     * Pulling down calls http(), whose success path posts 10001, and that handler ends the refresh
     * animation; load-more returns false, so no loading happens at the bottom.
     */
    private void initPullRefersh() {
        try {
            TeacherHomeFragmentControl.pullRefersh(getContext(), mRefreshLayout, new BGARefreshLayout.BGARefreshLayoutDelegate() {
                @Override
                public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                    http();
                }

                @Override
                public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                    return false;
                }
            });
        } catch (Exception e) {
            LogDebug.e("201801311154", e.toString(), e);
        }
    }

    /**
     * Starts the carousel with two copies of a bundled drawable; addImage2Banner replaces the
     * image list when a saved banner URL exists.
     */
    private void initBanner() {
        try {
            bannerView.setImageLoader(new TeacherGlideImageLoader());
            ArrayList<Integer> images = new ArrayList<>();
            images.add(R.drawable.img_banner);
            images.add(R.drawable.img_banner);
            bannerView.setImages(images);
            bannerView.start();
        } catch (Exception e) {
            LogDebug.e("201801311158", e.toString(), e);
        }
    }

    /**
     * Runs on every 10001 message, so the listeners are reinstalled after each successful load;
     * the local variables shadow the fields of the same names.
     */
    private void initMenu(View rootView) {
        try {
            RelativeLayout kuaisubeike1click = rootView.findViewById(R.id.kuaisubeike1click);
            RelativeLayout fabuzuoye1click = rootView.findViewById(R.id.fabuzuoye1click);
            RelativeLayout zuoyeguanli1click = rootView.findViewById(R.id.zuoyeguanli1click);
            RelativeLayout kechengbiao1click = rootView.findViewById(R.id.kechengbiao1click);
            RelativeLayout banjiguanli1click = rootView.findViewById(R.id.banjiguanli1click);
            RelativeLayout yaoqingjiazhang1click = rootView.findViewById(R.id.yaoqingjiazhang1click);

            //邀请家长
            yaoqingjiazhang1click.setOnClickListener(new SimpleNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    try {
                        // The invite link is built from the stored class code and user id, saved
                        // in mydata and posted as a type 10002 message carrying the link; an
                        // exception, such as null mydata, is only logged.
                        String url = "http://invite.example/h5/regist/regist.html?c="
                                + SharePreferenceUtil.getClassCode() + "&t=" + SharePreferenceUtil.getUserId();
                        mydata.setShareURL(url);
                        LogDebug.d(url);
                        EventBus.getDefault().post(new MessageEvent().setType(10002).setObject1(mydata.getShareURL()));
                    } catch (Exception e) {
                        LogDebug.e("201801252013", e.toString(), e);
                    }
                }
            });

            //班级管理
            banjiguanli1click.setOnClickListener(new SimpleNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    AppControl.startActivity_ClassManagerActivity(view.getContext());
                }
            });


            //作业管理
            zuoyeguanli1click.setOnClickListener(new SimpleNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    AppControl.startActivity_TaskListManagerActivity(rootView.getContext());
                }
            });

            //课表查询
            kechengbiao1click.setOnClickListener(new SimpleNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Passes the time schedule of the first book of the selected class, or null
                    // when there is none, with mode 1; the course-list link uses the same lookup
                    // with mode 0.
                    String monday = null;
                    if (mydata != null) {
                        if (courseBeanArrayList != null) {
                            if (courseBeanArrayList.size() > 0) {
                                monday = courseBeanArrayList.get(0).getTimeSchedule();
                            }

                        }

                    }
                    AppControl.startActivity_SyllabusActivity(v.getContext(), monday, 1);

                }
            });

            //发布作业
            fabuzuoye1click.setOnClickListener(new SimpleNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    AppControl.startActivity_ReleaseTaskActivity(view.getContext(), true, null);
                }
            });


            //快速备课
            kuaisubeike1click.setOnClickListener(new SimpleNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if (mydata != null) {


                        // Builds the list lazily, using the same class-code filter as
                        // refreshRecentCourse, when the card has not filled it yet; an exception
                        // here, for example with no loaded data, escapes the listener.
                        if (courseBeanArrayList == null || courseBeanArrayList.size() == 0) {
                            courseBeanArrayList = new ArrayList<Book>();
                            for (Book course : mydata.getData().getData().getCourse()) {
                                if (!course.getClassCode().equals(TeacherData.getInstance().getMydata().getSelectClassInfo().getClassCode())) //判断是否与具本班级的课本相等
                                    continue;
                                courseBeanArrayList.add(course);//如等于 就存到本地的list里
                            }
                        }


                        // The first matching book decides: SHELVES_ON opens its lesson, any other
                        // status shows a dialog naming the book, and an empty list shows a short
                        // toast.
                        if (courseBeanArrayList.size() > 0) {
                            Book book = courseBeanArrayList.get(0);
                            if (book.getCopyrightStatus().equals("SHELVES_ON")) {
                                AppControl.startActivity_LessonActivity(view.getContext(), true, book.getBookCode());
                            } else {
                                MessageBoxDialog messageBoxDialog = new MessageBoxDialog();
                                messageBoxDialog.show(getActivity());
                                messageBoxDialog.setData(new MessageBoxDialogData().setTitle("《" + book.getBookName() + "》已下架").setInfo("暂时无法查看这本书的教案"));
                            }
                        } else {
                            Toast.makeText(getContext(), "没有近期课程", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogDebug.e("201801311160", e.toString(), e);
        }
    }

    private void initMoreLessonList(View view) {
        try {
            LinearLayout llMoreCourseLayout = view.findViewById(R.id.llMoreCourseLayout);
            llMoreCourseLayout.setOnClickListener(new SimpleNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {

                    String monday = null;
                    if (mydata != null) {
                        if (courseBeanArrayList != null) {
                            if (courseBeanArrayList.size() > 0) {
                                monday = courseBeanArrayList.get(0).getTimeSchedule();
                            }

                        }

                    }


                    AppControl.startActivity_SyllabusActivity(view.getContext(), monday, 0);
                }
            });
        } catch (Exception e) {
            LogDebug.e("201801311161", e.toString(), e);
        }
    }

    private void http() {
        try {
            // Without teacher data there is no uid to send, so the teacher is logged out and no
            // request is made.
            if (TeacherData.getInstance().getMydata() == null) {
                AppControl.getInstance().logoutTeacher();
                return;
            }
            // The third argument is true only when the stored user type equals "TEACHER"; the
            // subscription is disposed at the fragment's PAUSE event.
            NetControl2.getClassByUid(1, TeacherData.getInstance().getMydata().getUid(getActivity()),
                    "TEACHER".equals(SharePreferenceUtil.getUserType()),
                    new SimpleCacheAndSuccesSameNetCallback<NetBean_GetClassByUid>() {
                        @Override
                        public void success(NetBean_GetClassByUid classBean) {

                            try {
                                try {
                                    // An empty class list posts type 10014 and returns, which also
                                    // skips the 14004 message below; a null list throws here and
                                    // the exception is only logged, so the method goes on.
                                    if (classBean.getData().getClassInfo().size() == 0) { //当老师没班级时 的操作
                                        EventBus.getDefault().post(new MessageEvent().setType(10014));
                                        return;
                                    }
                                } catch (Exception e1) {
                                    LogDebug.e("201801251006", e1.toString(), e1);
                                }
                                    // A response arriving while mydata is null is dropped, though
                                    // the 14004 message at the end is still posted.
                                    if (TeacherHomeFragment.this.mydata != null) {
                                        TeacherHomeFragment.this.mydata.setData(classBean);
                                        // With no earlier selection, the first class wins.
                                        // Otherwise the selection is cleared and matched by class
                                        // code against the fresh list, so it points at the new
                                        // ClassInfo object. For example, a previous "B" with list
                                        // [A, B] selects the new B, and with list [A, C] falls
                                        // back to A.
                                        if (TeacherData.getInstance().getMydata().getSelectClassInfo() == null) {      // 如果还没有选择的班级
                                            TeacherData.getInstance().getMydata().setSelectClassInfo(TeacherHomeFragment.this.mydata.getData().getData().getClassInfo().get(0));
                                            //将老师下班级的第一个赋给这个班级
                                        } else {   //如果班级有值
                                            //将当前选择的班级赋给这个局部参数
                                            ClassInfo selectClassInfo = TeacherData.getInstance().getMydata().getSelectClassInfo();
                                            TeacherData.getInstance().getMydata().setSelectClassInfo(null);//先清空已选择的班级
                                            for (ClassInfo classInfo : TeacherHomeFragment.this.mydata.getData().getData().getClassInfo()) { //遍历班级信息
                                                if (classInfo.getClassCode().equals(selectClassInfo.getClassCode()))//如果班级信息与选择班级的班级code相同 就赋值给老师
                                                    TeacherData.getInstance().getMydata().setSelectClassInfo(classInfo);
                                            }
                                            if (TeacherData.getInstance().getMydata().getSelectClassInfo() == null)// 没有找到原来的班级时 加载默认的班级
                                                TeacherData.getInstance().getMydata().setSelectClassInfo(TeacherHomeFragment.this.mydata.getData().getData().getClassInfo().get(0));
                                        }

                                        // Handled on the main thread by onmessageevent, which
                                        // redraws the screen from the data just stored.
                                        EventBus.getDefault().post(new MessageEvent().setType(10001));
                                        progress1.setVisibility(View.GONE);

                                    }
                            } catch (Exception e1) {
                                LogDebug.e("201801081459", e1.toString(), e1);

                            }

                            //有班级
                            if (classBean != null && classBean.getData() != null && classBean.getData().getClassInfo() != null && classBean.getData().getClassInfo().size() > 0)
                                EventBus.getDefault().post(new MessageEvent().setType(14004).setObject1(classBean.getData().getClassInfo().get(0)));

                        }

                        @Override
                        public void fail(NetBean_GetClassByUid classBean) {
                            // Fail and error only notify while the fragment is active and visible;
                            // otherwise the spinner is left as it was.
                            if (TeacherHomeFragment.this.mydata != null&&TeacherHomeFragment.this.getUserVisibleHint()) {
                                Toast.makeText(TeacherHomeFragment.this.getContext(), "似乎出了点问题，再试一次", Toast.LENGTH_SHORT).show();
                                progress1.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void error(String result) {
                            if (mydata != null&&TeacherHomeFragment.this.getUserVisibleHint()) {
                                Toast.makeText(getContext(), "啊哦，网络不太顺畅哦~", Toast.LENGTH_SHORT).show();
                                progress1.setVisibility(View.GONE);
                            }
                        }
                    }, bindUntilEvent(FragmentEvent.PAUSE));
        } catch (Exception e) {
            LogDebug.e("201801311163", e.toString(), e);
        }


    }

    /**
     * Shows the selected class name, then hands changeclass1, the spinner and mydata to
     * TeacherHomeFragmentControl.selectBanji. Its callback ignores the name already shown;
     * otherwise it selects each class with that name, so the last match wins, stores its code and
     * rebuilds the course card.
     */
    private void refershSelectBanji() {
        try {
            if (TeacherData.getInstance().getMydata().getSelectClassInfo() != null)
                banji.setText(TeacherData.getInstance().getMydata().getSelectClassInfo().getClassName());
            TeacherHomeFragmentControl.selectBanji(TeacherHomeFragment.this, getActivity(), changeclass1, progress1, mydata, new TeacherHomeFragmentControl.SelectClassCallback() {
                @Override
                public void SelectClass(String className) {
                    if (!banji.getText().equals(className)) {
                        banji.setText(className);
                        for (ClassInfo classInfo : mydata.getData().getData().getClassInfo()) {
                            if (classInfo.getClassName().equals(className)) {
                                TeacherData.getInstance().getMydata().setSelectClassInfo(classInfo);// 对其他班级的选择是对其动态刷新
                                SharePreferenceUtil.setClassCode(classInfo.getClassCode());// 把选择的班级存到本地
                                refreshRecentCourse();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogDebug.e("201801081458", e.toString(), e);
        }
    }

    /**
     * Package-private and shared by several handlers: rebuilt by refreshRecentCourse, filled
     * lazily by the quick-preparation shortcut, and read by the lesson card and schedule taps.
     */
    ArrayList<Book> courseBeanArrayList;

    /**
     * Always replaces the list, then keeps the courses whose class code matches the selected
     * class. For example, courses X(A), Y(B) and Z(A) with A selected give [X, Z], and the card
     * shows X.
     */
    private void refreshRecentCourse() {
        courseBeanArrayList = new ArrayList<Book>();
        if (mydata != null && mydata.getData() != null && mydata.getData().getData() != null) {
                    for (Book course : mydata.getData().getData().getCourse()) {


                        // Needs a selected class whenever data is present; http() sets one before
                        // posting 10001, but from onResume an exception here lands in that
                        // method's catch and skips its remaining steps.
                        if (!course.getClassCode().equals(TeacherData.getInstance().getMydata().getSelectClassInfo().getClassCode())) //判断是否与具本班级的课本相等
//                        若不相等 那么跳出本次循环 再次执行循环体
                            continue;
                        courseBeanArrayList.add(course);//如等于 就存到本地的list里
                    }

                    if (courseBeanArrayList != null) {
                        if (courseBeanArrayList.size() > 0) {
//                            取与所选班级相同的第一本书
                            Book book = courseBeanArrayList.get(0);
                            // The last model argument marks whether the book is SHELVES_ON; a null
                            // model is passed whenever there is no data or no matching book.
                            lessoncard1.reload(new LessonCardModel(
                                    book.getCoverUrl(), book.getBookName(), book.getTag(), book.getAuthor(),
                                    book.getScheduleTime(),
                                    book.getCopyrightStatus().equals("SHELVES_ON")));
                        } else {
                            lessoncard1.reload(null);
                        }
                    } else {
                        lessoncard1.reload(null);
                    }
        } else {
            lessoncard1.reload(null);
        }
    }

    /**
     * Compares the server's version code with the installed one through showUpdateDialog, and when
     * it returns true shows VersionView on the UI thread; an exception is only printed.
     */
    private void checkVersionUpdate() {
        NetControl2.getVersion(new SimpleCacheAndSuccesSameNetCallback<NetBean_Version>() {
            @Override
            public void success(NetBean_Version versionBean) {
                if (versionBean != null) {
                    if (versionBean.getData() != null) {
                        try {
                            if (TeacherHomeFragmentControl.showUpdateDialog(versionBean.getData().getVersionCode(), AppUtils.getVersionCode(getContext()))) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        VersionView versionView = new VersionView();
                                        versionView.show(getContext());
                                        versionView.setMydata(versionBean);
                                        versionView.refershUI();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, bindUntilEvent(FragmentEvent.PAUSE));
    }

    /**
     * Only type 10001 is handled; every other message type falls through the switch unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onmessageevent(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            case 10001: //选择班级之后的 页面的刷新
                try {
                    // Ends the pull animation first, then refreshes the label and card, rewires
                    // the menu and the course link, and finally hides the spinner.
                    mRefreshLayout.endRefreshing();
                    refershSelectBanji();
                    refreshRecentCourse();
                    initMenu(view);
                    initMoreLessonList(view);
                    progress1.setVisibility(View.GONE);
                } catch (Exception e) {
                    LogDebug.e("201801310960", e.toString(), e);
                }
                break;
        }
    }


    /**
     * 把图片url代码添加到banner数据中
     */
    private void addImage2Banner() {
        // Does nothing when no banner URL is stored. Otherwise it inserts the URL at the front of
        // the banner list, taking mydata or, when that is null, a freshly read copy that is not
        // written back here.
        String bannerPicUrl = SharePreferenceUtil.getBannerPicUrl();
        if (!TextUtils.isEmpty(bannerPicUrl)) {
            NetBean_Banner.DataBean imageBean = new NetBean_Banner.DataBean();
            imageBean.setBannerImageUrl(bannerPicUrl);
            TeacherHomeFragmentData data = mydata != null ? mydata : TeacherHomeFragmentData.read(getContext());
            data.getBannerimgs().add(0, imageBean);
            addBanner(bannerView, data);
        }
    }

    /**
     * 设置Banner
     *
     * @param banner 轮播控件
     * @param mydata 首页数据，含banner图片列表
     */
    public static void addBanner(Banner banner, TeacherHomeFragmentData mydata) {
        // Leaves the banner as it is for a null or empty list; otherwise it replaces the images,
        // turns on autoplay and restarts the carousel.
        if (mydata.getBannerimgs() != null) {
            ArrayList<NetBean_Banner.DataBean> datas = mydata.getBannerimgs();
            if (!datas.isEmpty()) {
                banner.setImages(datas);
                banner.isAutoPlay(true);
                banner.start();
            }
        }
    }
}
