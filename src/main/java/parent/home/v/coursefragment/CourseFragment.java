/*
 * Shows a class timetable as a three-column grid under a full-width header, and lets the user
 * switch between in-class and out-of-class reading and between the previous and next semester.
 * startTask launches two requests that end when the fragment pauses: one stores the user's class
 * grade in ParentHomeControl, and the other fetches the timetable. The timetable callback saves
 * both semester lists in ParentHomeControl and shows the list for the returned semester. The
 * bottom dialog later swaps between those stored lists without sending a request. Clicks and
 * callbacks therefore read grade, type and lists that earlier responses left in ParentHomeControl.
 */
package parent.home.v.coursefragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseFragment;

import com.quanozo.business.SharePreferenceUtil;
import com.quanozo.business.bean.ClassBundle;
import com.quanozo.business.bean.ClassInfo;
import com.jalrefen.R;
import com.trello.rxlifecycle2.android.FragmentEvent;

import control.NetControl2;

import interfaces.NoDoubleClickListener;

import java.util.List;

import m.net.NetBean_CourseData;
import m.net.NetBean_GetClassByUid;

import me.shaohui.bottomdialog.BottomDialog;

import net.NetCallback;
import net.SimpleCacheAndSuccesSameNetCallback;

import parent.home.c.CourseAdapter;
import parent.home.c.ParentHomeControl;
import parent.home.v.CourseDecoration;
import parent.m.ParentModuleData;

public class CourseFragment extends BaseFragment {
    /**
     * Grid width in spans; the header at adapter position 0 takes all three, and every other cell
     * takes one.
     */
    private final int COLUMNS = 3;
    /**
     * Pager index, compared with ParentHomeControl.getCurFragmentPos(), that this page must hold
     * for a manual refresh's response to change the views.
     */
    private static final int COURSE_POS = 1;
    /**
     * IN_COURSE and OUT_COURSE are the only values mType takes here; LAST_COURSE and NEXT_COURSE
     * are only passed to ParentHomeControl.setLastNextType to record which semester list is on
     * screen.
     */
    public static final int IN_COURSE = 3;
    public static final int OUT_COURSE = 4;
    public static final int LAST_COURSE = 5;
    public static final int NEXT_COURSE = 6;
    private CourseAdapter mAdapter;
    private int mType = IN_COURSE;
    private TextView mTitle, mInOutRead;
    /**
     * Rebuilt on each tap of the unfold icon and null until the first tap, which showBottomDialog
     * checks for.
     */
    private BottomDialog mCourseSwitchDialog;
    private View mNoNet, mNoData, mServerError;
    private ProgressBar mProgress;
    /**
     * Set by refreshData; when true, timetable responses leave the views alone unless this page is
     * current.
     */
    private boolean mIsManual;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.parent_fragment_course, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTitle = view.findViewById(R.id.title_bar_center);
        mInOutRead = view.findViewById(R.id.title_bar_back);
        // The title bar's back slot serves as the in/out reading toggle, so it is made visible and
        // recoloured.
        mInOutRead.setVisibility(View.VISIBLE);
        mInOutRead.setTextColor(Color.parseColor("#40d8b0"));
        // Runs before any refresh so the toggle shows the label for the default IN_COURSE mode.
        setInOutSwitchText();
        mInOutRead.setOnClickListener(mClickListener);
        ImageView unfoldIcon = view.findViewById(R.id.title_bar_end_view);
        unfoldIcon.setVisibility(View.VISIBLE);
        unfoldIcon.setImageResource(R.drawable.p_icon_unfold);
        unfoldIcon.setOnClickListener(mClickListener);
        RecyclerView courseRv = view.findViewById(R.id.parent_course_rv);
        GridLayoutManager manager = new GridLayoutManager(getContext(), COLUMNS);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with a header and six courses, position 0 fills the first row, and
                // positions 1–3 and 4–6 fill the next two rows.
                return position == 0 ? COLUMNS : 1;
            }
        });
        courseRv.setLayoutManager(manager);
        courseRv.addItemDecoration(new CourseDecoration());
        // Inflated against the RecyclerView with attachToRoot false so it gets the grid's layout
        // params without being added; the span lookup above assumes it sits at position 0.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.parent_course_header, courseRv, false);
        mAdapter = new CourseAdapter(getContext());
        mAdapter.setHeaderView(headerView);
        courseRv.setAdapter(mAdapter);
        mProgress = view.findViewById(R.id.course_progress_bar);
        //网络异常View
        mNoData = view.findViewById(R.id.course_no_data);
        mNoNet = view.findViewById(R.id.course_no_net);
        mServerError = view.findViewById(R.id.course_server_error);
        // All three retry links go to mClickListener, which calls startTask again.
        mNoNet.findViewById(R.id.refresh_text).setOnClickListener(mClickListener);
        mNoData.findViewById(R.id.refresh_text_no_data).setOnClickListener(mClickListener);
        mServerError.findViewById(R.id.refresh_text_server_error).setOnClickListener(mClickListener);
        mTitle.setText("课程表");
        reSize();
    }

    private void reSize(){
        BaseActivity.setFontSize(mTitle, 40);
        BaseActivity.setFontSize(mInOutRead, 28);
    }

    /**
     * Any type other than IN_COURSE or OUT_COURSE falls back to IN_COURSE; for example,
     * LAST_COURSE (5) yields IN_COURSE (3).
     */
    public void refreshData(int type, boolean isManual) {
        mIsManual = isManual;
        mType = type == IN_COURSE || type == OUT_COURSE ? type : IN_COURSE;
        startTask();
    }

    /**
     * When offline, only the no-network view is shown, no request is sent and the loading bar is
     * not shown.
     */
    public void startTask() {
        setInOutSwitchText();
        if (ParentHomeControl.isNetAvailable(getContext())) {
            ParentHomeControl.showLoading(mProgress);
            // Both requests use bindUntilEvent(FragmentEvent.PAUSE), so rxlifecycle ends them when
            // the fragment pauses. This one also sends whether the stored user type equals
            // TEACHER.
            NetControl2.getClassByUid(2, ParentModuleData.getInstance().getUid(), "TEACHER".equals(SharePreferenceUtil.getUserType()), mHomeCourseCB, bindUntilEvent(FragmentEvent.PAUSE));
            // The grade comes from whatever an earlier class lookup stored; the lookup started on
            // the line above runs alongside this request, and its result is not waited for.
            NetControl2.getTimeTables(2, ParentModuleData.getInstance().getUid(), false, ParentHomeControl.getClassGrade(), ParentHomeControl.getCourseType(mType), mCourseInfoCB, bindUntilEvent(FragmentEvent.PAUSE));
            // All three status views are hidden while loading; the timetable callback later shows
            // at most one of them.
            ParentHomeControl.showEmptyView(mNoNet, false);
            ParentHomeControl.showEmptyView(mNoData, false);
            ParentHomeControl.showEmptyView(mServerError, false);
        } else {
            ParentHomeControl.showEmptyView(mNoNet, true);
            ParentHomeControl.showEmptyView(mNoData, false);
            ParentHomeControl.showEmptyView(mServerError, false);
        }
    }

    /**
     * Does nothing until the unfold icon has created a dialog. Closing goes through
     * dismissAllowingStateLoss, so it can run after the host has saved its state.
     */
    private void showBottomDialog(boolean isShow) {
        if (mCourseSwitchDialog != null) {
            if (isShow) {
                mCourseSwitchDialog.show();
            } else {
                mCourseSwitchDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * The label names the mode a tap switches to: out-of-class mode shows the in-class label, and
     * in-class mode shows the out-of-class label.
     */
    private void setInOutSwitchText() {
        String text = mType == OUT_COURSE ? "课内阅读" : "课外阅读";
        mInOutRead.setText(text);
    }
    /**
     * One listener serves the title bar, the dialog's three buttons and the retry links, and it
     * dispatches on view id. The dialog buttons reach it because bindView attaches this same
     * listener to them.
     */
    private NoDoubleClickListener mClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            int id = view.getId();
            if (id == R.id.title_bar_back) {
                // Flips between the two reading modes, records the choice in ParentHomeControl and
                // refetches as a manual refresh.
                mType = mType == OUT_COURSE ? IN_COURSE : OUT_COURSE;
                ParentHomeControl.setInOutType(mType);
                setInOutSwitchText();
                refreshData(mType, true);
            } else if (id == R.id.title_bar_end_view) {
                // A new dialog is built on every tap. The layout's take_photo and select_img views
                // are relabelled as the previous- and next-semester options.
                mCourseSwitchDialog = BottomDialog.create(getActivity().getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                TextView lastCourse = v.findViewById(R.id.parent_tv_account_take_photo);
                                TextView nextCourse = v.findViewById(R.id.parent_tv_account_select_img);
                                lastCourse.setText("上学期课程");
                                nextCourse.setText("下学期课程");
                                lastCourse.setOnClickListener(mClickListener);
                                nextCourse.setOnClickListener(mClickListener);
                                v.findViewById(R.id.parent_tv_account_cancel).setOnClickListener(mClickListener);
                            }
                        }).setLayoutRes(R.layout.parent_view_take_photo);
                // Taps outside the dialog and the back key do not close it, so it closes only
                // through one of its three buttons.
                mCourseSwitchDialog.setCancelOutside(false);
                mCourseSwitchDialog.setCancelable(false);
                showBottomDialog(true);
            } else if (id == R.id.parent_tv_account_take_photo) {
                // Shows the previous-semester list cached by the last timetable response without
                // sending a request. Network state only decides which status view appears, and an
                // empty or missing list shows the no-data view.
                if (ParentHomeControl.isNetAvailable(getContext())) {
                    if (ParentHomeControl.getCourseLastList() != null && ParentHomeControl.getCourseLastList().size() > 0) {
                        mAdapter.setData(ParentHomeControl.getCourseLastList());
                        ParentHomeControl.setLastNextType(LAST_COURSE);
                        ParentHomeControl.showEmptyView(mNoData, false);
                        ParentHomeControl.showEmptyView(mNoNet, false);
                        ParentHomeControl.showEmptyView(mServerError, false);
                    } else {
                        ParentHomeControl.showEmptyView(mNoData, true);
                        ParentHomeControl.showEmptyView(mNoNet, false);
                        ParentHomeControl.showEmptyView(mServerError, false);
                    }
                } else {
                    ParentHomeControl.setLastNextType(NEXT_COURSE);
                    ParentHomeControl.showEmptyView(mNoData, false);
                    ParentHomeControl.showEmptyView(mNoNet, true);
                    ParentHomeControl.showEmptyView(mServerError, false);
                }
                // The dialog closes whichever branch ran.
                showBottomDialog(false);
            } else if (id == R.id.parent_tv_account_select_img) {
                // Mirrors the previous-semester branch, using the cached next-semester list.
                if (ParentHomeControl.isNetAvailable(getContext())) {
                    if (ParentHomeControl.getCourseNextList() != null && ParentHomeControl.getCourseNextList().size() > 0) {
                        mAdapter.setData(ParentHomeControl.getCourseNextList());
                        ParentHomeControl.setLastNextType(NEXT_COURSE);
                        ParentHomeControl.showEmptyView(mNoData, false);
                        ParentHomeControl.showEmptyView(mNoNet, false);
                        ParentHomeControl.showEmptyView(mServerError, false);
                    } else {
                        ParentHomeControl.showEmptyView(mNoData, true);
                        ParentHomeControl.showEmptyView(mNoNet, false);
                        ParentHomeControl.showEmptyView(mServerError, false);
                    }
                } else {
                    ParentHomeControl.setLastNextType(NEXT_COURSE);
                    ParentHomeControl.showEmptyView(mNoData, false);
                    ParentHomeControl.showEmptyView(mNoNet, true);
                    ParentHomeControl.showEmptyView(mServerError, false);
                }
                showBottomDialog(false);
            } else if (id == R.id.parent_tv_account_cancel) {
                showBottomDialog(false);
            } else if (id == R.id.refresh_text || id == R.id.refresh_text_no_data || id == R.id.refresh_text_server_error) {
                startTask();
            }
        }

        @Override
        public boolean onNoDoubleLongClick(View view) {
            return false;
        }
    };
    /**
     * Only the first class's grade is kept. A null bean, a null bundle or an empty class list
     * leaves the stored grade unchanged, and failures and errors are ignored.
     */
    private NetCallback<NetBean_GetClassByUid> mHomeCourseCB = new SimpleCacheAndSuccesSameNetCallback<NetBean_GetClassByUid>() {
        @Override
        public void success(NetBean_GetClassByUid netBean) {
            if (netBean != null) {
                ClassBundle classBundle = netBean.getData();
                if (classBundle != null) {
                    List<ClassInfo> classInfoList = classBundle.getClassInfo();
                    if (classInfoList != null && classInfoList.size() > 0) {
                        String classGrade = classInfoList.get(0).getClassGrade();
                        ParentHomeControl.setClassGrade(classGrade);
                    }
                }
            }
        }

        @Override
        public void fail(NetBean_GetClassByUid netBean) {

        }

        @Override
        public void error(String error) {

        }
    };
    private NetCallback<NetBean_CourseData> mCourseInfoCB = new SimpleCacheAndSuccesSameNetCallback<NetBean_CourseData>() {
        @Override
        public void success(NetBean_CourseData netBean) {
            // Proceeds only while the fragment is attached and either this page is current or the
            // refresh was not manual; otherwise the whole response, including the semester lists,
            // is ignored.
            if (!isDetached() && ((ParentHomeControl.getCurFragmentPos() == COURSE_POS) || !mIsManual)) {
                ParentHomeControl.hideLoading(mProgress);
                if (netBean != null) {
                    NetBean_CourseData.DataBean data = netBean.getData();
                    if (data != null) {
                        // Both semester lists are stored before one is chosen, so the bottom
                        // dialog can later switch to the other list without a request.
                        ParentHomeControl.setCourseListLastAndNext(data);
                        List courseDataList;
                        // Any semester value other than NEXTSEMESTER, null included, selects the
                        // previous-semester list.
                        if ("NEXTSEMESTER".equals(data.getSemester())) {
                            //下学期
                            courseDataList = ParentHomeControl.getCourseNextList();
                            ParentHomeControl.setLastNextType(NEXT_COURSE);
                        } else {
                            //上学期
                            courseDataList = ParentHomeControl.getCourseLastList();
                            ParentHomeControl.setLastNextType(LAST_COURSE);
                        }
                        if (courseDataList != null && courseDataList.size() >= 1) {
                            mAdapter.setData(courseDataList);
                            ParentHomeControl.showEmptyView(mNoData, false);
                            ParentHomeControl.showEmptyView(mNoNet, false);
                            ParentHomeControl.showEmptyView(mServerError, false);
                        } else {
                            ParentHomeControl.showEmptyView(mNoData, true);
                            ParentHomeControl.showEmptyView(mNoNet, false);
                            ParentHomeControl.showEmptyView(mServerError, false);
                        }
                    } else {
                        // With no data, null is passed to the stored lists, and the status views
                        // stay as startTask left them, all hidden. A null bean changes nothing
                        // beyond hiding the loader.
                        ParentHomeControl.setCourseListLastAndNext(null);
                    }
                }
            }
        }

        @Override
        public void fail(NetBean_CourseData netBean) {
            // A failed response shows the no-data view, while a transport error below shows the
            // server-error view.
            if (!isDetached() && ((ParentHomeControl.getCurFragmentPos() == COURSE_POS) || !mIsManual)) {
                ParentHomeControl.hideLoading(mProgress);
                ParentHomeControl.showEmptyView(mNoData, true);
                ParentHomeControl.showEmptyView(mNoNet, false);
                ParentHomeControl.showEmptyView(mServerError, false);
            }
        }

        @Override
        public void error(String error) {
            if (!isDetached() && ((ParentHomeControl.getCurFragmentPos() == COURSE_POS) || !mIsManual)) {
                ParentHomeControl.hideLoading(mProgress);
                ParentHomeControl.showEmptyView(mNoData, false);
                ParentHomeControl.showEmptyView(mNoNet, false);
                ParentHomeControl.showEmptyView(mServerError, true);

            }
        }
    };
}
