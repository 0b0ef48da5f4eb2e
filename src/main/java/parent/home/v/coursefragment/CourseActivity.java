/*
 * Shows a course timetable screen: a swipeable month calendar above a course list, with overlay
 * views for no data, no network and server error. onCreate inflates the layout, and initView then
 * finds the views, builds the calendar adapter and pager, sets font sizes and reads the course
 * type from the launching intent. Paging the calendar updates currentDate, the month label and the
 * calendar's mark data, while tapping a day updates only the date and label. The network callbacks
 * pass results to ParentHomeControl, which stores the last and next course lists and the last/next
 * choice that the click listener also uses. Whenever the callbacks and listener update the three
 * overlays, at most one of them is shown.
 */
package parent.home.v.coursefragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity;

import com.quanozo.business.bean.ClassBundle;
import com.quanozo.business.bean.ClassInfo;
import com.jalrefen.R;

import interfaces.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import m.net.NetBean_CourseData;
import m.net.NetBean_GetClassByUid;

import me.shaohui.bottomdialog.BottomDialog;

import net.NetCallback;
import net.SimpleCacheAndSuccesSameNetCallback;

import parent.home.c.CourseAdapter;
import parent.home.c.ParentHomeControl;

import util.EmptyUtils;

import v.course.EllaDayView;
import v.course.MonthPager;
import v.course.Utils;
import v.course.attr.CalendarAttr;
import v.course.interact.OnSelectDateListener;
import v.course.model.CalendarDate;
import v.course.view.CalendarCell;
import v.course.view.CalendarViewAdapter;

public class CourseActivity extends BaseActivity {

    /**
     * refreshData keeps only IN_COURSE and OUT_COURSE in mType. LAST_COURSE and NEXT_COURSE are
     * stored through ParentHomeControl.setLastNextType, and the success callback reads that value
     * to choose which course list the adapter shows.
     */
    public static final int IN_COURSE = 3;
    public static final int OUT_COURSE = 4;
    public static final int NEXT_COURSE = 6;
    public static final int LAST_COURSE = 5;
    /**
     * The failure callbacks compare this with ParentHomeControl.getCurFragmentPos(). The overlays
     * change only when that position matches or when the request was not manual.
     */
    private static final int COURSE_POS = 1;
    private final int COLUMNS = 3;
    private TextView mTitle;
    private TextView parent_tvShowMonth;
    private TextView mInOutRead;

    private MonthPager monthPager;
    private RecyclerView recyclerView;

    /**
     * Starts at the pager's current-day index and is overwritten with the selected position in
     * onPageSelected.
     */
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;

    private ProgressBar mProgress;
    private CoordinatorLayout content;
    private CalendarDate currentDate;
    private CalendarViewAdapter calendarAdapter;
    private OnSelectDateListener onSelectDateListener;

    private CourseAdapter mAdapter;
    private View mNoData;
    private View mNoNet;
    private View mServerError;
    private BottomDialog mCourseSwitchDialog;
    /**
     * Set by refreshData and read by the failure callbacks to decide whether to update the
     * overlays.
     */
    private boolean mIsManual;

    /**
     * Defaults to IN_COURSE. initView overwrites it with the "course_type" intent extra, and the
     * current value is kept when that extra is absent.
     */
    private int mType = IN_COURSE;

    /**
     * Refreshed from the adapter on every page selection and indexed modulo its size, because
     * pager positions can exceed the number of cached cells. With 3 cells, position 1000 maps to
     * 1000 % 3 = 1.
     */
    private ArrayList<CalendarCell> currentCalendars = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there reads from it.
        setContentView(R.layout.parent_fragment_course);
        initView();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.title_center_content);
        parent_tvShowMonth = (TextView) findViewById(R.id.parent_tvShowMonth);
        mInOutRead = (TextView) findViewById(R.id.title_bar_back);
        // The back text is hidden but still gets the listener; both it and the right image call
        // finish().
        mInOutRead.setVisibility(View.INVISIBLE);
        mInOutRead.setOnClickListener(mClickListener);

        ImageView rightImage = (ImageView) findViewById(R.id.right_image);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(mClickListener);

        content = (CoordinatorLayout) findViewById(R.id.content);

        monthPager = (MonthPager) findViewById(R.id.calendar_view);
        // 330 dp is converted to pixels. showNextMonth scrolls the content by this height to
        // expose the whole month grid.
        monthPager.setViewHeight(Utils.dpi2px(this, 330));

        recyclerView = (RecyclerView) findViewById(R.id.parent_course_rv);
        recyclerView.setHasFixedSize(true);
        findViewById(R.id.parent_btPreMonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextMonth(false);
            }
        });

        findViewById(R.id.parent_btNextMonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextMonth(true);
            }
        });
        PCourseAdapter mAdapter = new PCourseAdapter(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(mAdapter);

        // Must run after content and recyclerView are found, because the delayed task it posts
        // scrolls both of them.
        initCalendarView();

        mProgress = (ProgressBar) findViewById(R.id.course_progress_bar);
        mNoData = findViewById(R.id.course_no_data);
        mNoNet = findViewById(R.id.course_no_net);
        mServerError = findViewById(R.id.course_server_error);
        mNoNet.findViewById(R.id.refresh_text).setOnClickListener(mClickListener);
        mNoData.findViewById(R.id.refresh_text_no_data).setOnClickListener(mClickListener);
        mServerError.findViewById(R.id.refresh_text_server_error).setOnClickListener(mClickListener);
        mTitle.setText("课程表");
        reSize();
        // The type is read from the intent before startTask so the task sees it.
        mType = getIntent().getIntExtra("course_type", mType);
        startTask();
    }

    /**
     * Scrolls the content to the full month height over 200 ms, switches the adapter to month mode
     * and unlocks paging before moving one page. Paging has to be unlocked first because the
     * startup task locks it in week mode. The label is then refreshed from currentDate.
     */
    private void showNextMonth(boolean isNext) {
        Utils.scrollTo(content, recyclerView, monthPager.getViewHeight(), 200);
        calendarAdapter.switchToMonth();
        monthPager.setScrollable(true);
        if (isNext) {
            monthPager.setCurrentItem(monthPager.getCurrentPosition() + 1);
        } else {
            monthPager.setCurrentItem(monthPager.getCurrentPosition() - 1);
        }
        showMonthView();
    }

    private void initCalendarView() {

        // currentDate must exist before the adapter and pager are built, because showMonthView
        // reads it.
        initCurrentDate();

        // The listener must be created before the adapter constructor, which receives it.
        initListener();

        EllaDayView ellaDayView = new EllaDayView(this, R.layout.course_day);

        // Weeks start on Monday, and the day view built from R.layout.course_day is passed in to
        // draw the cells.
        calendarAdapter = new CalendarViewAdapter(
                this,
                null,
                onSelectDateListener,
                CalendarAttr.WeekArrayType.Monday,
                ellaDayView);
        // Each switch between month and week mode scrolls the course list back to its top.
        calendarAdapter.setOnCalendarTypeChangedListener(new CalendarViewAdapter.OnCalendarTypeChanged() {
            @Override
            public void onCalendarTypeChanged(CalendarAttr.CalendarType currentType) {
                recyclerView.scrollToPosition(0);
            }
        });

        initMonthPager();

        // After a 100 ms delay, the calendar collapses to the week row reported by the pager and
        // the content scrolls by one cell height. Paging is then locked, so the screen settles in
        // week mode.
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                calendarAdapter.switchToWeek(monthPager.getRowIndex());
                Utils.scrollTo(content, recyclerView, monthPager.getCellHeight(), 100);
                monthPager.setScrollable(false);
                showNoData();
            }
        }, 100);

    }

    private void initMonthPager() {
        monthPager.setAdapter(calendarAdapter);
        // Starting at CURRENT_DAY_INDEX makes the first page shown the current-day page.
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades pages by distance from the centre. At offset 0 the alpha is 1, at 0.75 it
                // is sqrt(0.25) = 0.5, and at 1 it is 0.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                currentCalendars = calendarAdapter.getPagers();
                // A null cell at the wrapped index skips the update, so currentDate, the label and
                // the marks keep their previous values.
                if (currentCalendars.get(position % currentCalendars.size()) != null) {
                    CalendarDate date = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
                    currentDate = date;
                    showMonthView();
                    // Mark data is rebuilt for the month of the page's seed date each time a page
                    // is selected.
                    getDataByNet(date);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the marks locally, with no request. Each key is a year-month-day string whose year
     * part is fixed and whose month is the seed date's month without zero padding, so month 3
     * gives keys ending "-3-9", "-3-22" and so on. Each value is a lesson-count label, and the map
     * goes to Utils.setMarkData.
     */
    private void getDataByNet(CalendarDate date) {
        HashMap<String, String> data = new HashMap<>();
        data.put("2018-" + date.getMonth() + "-9", "1节课");
        data.put("2018-" + date.getMonth() + "-22", "2节课");
        data.put("2018-" + date.getMonth() + "-25", "4节课");
        data.put("2018-" + date.getMonth() + "-31", "1节课");
        Utils.setMarkData(data);
    }

    private void initListener() {
        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                refreshClickDate(date);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                //偏移量 -1表示刷新成上一个月数据 ， 1表示刷新成下一个月数据
                monthPager.selectOtherMonth(offset);
            }
        };
    }

    /**
     * Tapping a day changes only the shown date and label; it does not rebuild the mark data.
     */
    private void refreshClickDate(CalendarDate date) {
        currentDate = date;
        showMonthView();
    }

    /**
     * Formats as year then month. currentDate must be non-null, which initCurrentDate guarantees
     * before anything else calls this.
     */
    private void showMonthView() {
        parent_tvShowMonth.setText(String.format("%s年%s月", currentDate.getYear(), currentDate.getMonth()));
    }

    private void initCurrentDate() {
        currentDate = new CalendarDate();
        showMonthView();
    }

    /**
     * All seven weekday headers get size 28, the title 40 and the month label 46. This must run
     * after mTitle and parent_tvShowMonth are found.
     */
    private void reSize() {
        TextView mweek1 = (TextView) findViewById(R.id.ptvWeek1);
        TextView mweek2 = (TextView) findViewById(R.id.ptvWeek2);
        TextView mweek3 = (TextView) findViewById(R.id.ptvWeek3);
        TextView mweek4 = (TextView) findViewById(R.id.ptvWeek4);
        TextView mweek5 = (TextView) findViewById(R.id.ptvWeek5);
        TextView mweek6 = (TextView) findViewById(R.id.ptvWeek6);
        TextView mweek7 = (TextView) findViewById(R.id.ptvWeek7);

        setFontSize(mTitle, 40);
        setFontSize(parent_tvShowMonth, 46);
        setFontSize(mweek1, 28);
        setFontSize(mweek2, 28);
        setFontSize(mweek3, 28);
        setFontSize(mweek4, 28);
        setFontSize(mweek5, 28);
        setFontSize(mweek6, 28);
        setFontSize(mweek7, 28);

    }

    /**
     * A single listener serves the close controls, the last/next/cancel choices and the three
     * refresh texts, dispatching on the clicked view's id.
     */
    private NoDoubleClickListener mClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.title_bar_back:
                case R.id.right_image:
                    finish();
                    break;
                case R.id.parent_tv_account_take_photo:
                    // The choice is stored first so that a later success callback shows the same
                    // list.
                    ParentHomeControl.setLastNextType(LAST_COURSE);

                    // When offline, the no-network overlay is shown whether or not a cached list
                    // exists.
                    if (ParentHomeControl.isNetAvailable(CourseActivity.this)) {
                        if (EmptyUtils.isNotEmpty(ParentHomeControl.getCourseLastList())) {
                            mAdapter.setData(ParentHomeControl.getCourseLastList());
                            ParentHomeControl.showEmptyView(mNoData, false);
                            ParentHomeControl.showEmptyView(mNoNet, false);
                            ParentHomeControl.showEmptyView(mServerError, false);
                        } else {
                            ParentHomeControl.showEmptyView(mNoData, true);
                            ParentHomeControl.showEmptyView(mNoNet, false);
                            ParentHomeControl.showEmptyView(mServerError, false);
                        }
                    } else {
                        ParentHomeControl.showEmptyView(mNoData, false);
                        ParentHomeControl.showEmptyView(mNoNet, true);
                        ParentHomeControl.showEmptyView(mServerError, false);
                    }
                    // Closes the dialog after the choice; showBottomDialog does nothing when the
                    // dialog is null.
                    showBottomDialog(false);
                    break;
                case R.id.parent_tv_account_select_img:
                    // Mirrors the last-course branch but uses the next-course list and
                    // NEXT_COURSE.
                    ParentHomeControl.setLastNextType(NEXT_COURSE);

                    if (ParentHomeControl.isNetAvailable(CourseActivity.this)) {
                        if (EmptyUtils.isNotEmpty(ParentHomeControl.getCourseNextList())) {
                            mAdapter.setData(ParentHomeControl.getCourseNextList());
                            ParentHomeControl.showEmptyView(mNoData, false);
                            ParentHomeControl.showEmptyView(mNoNet, false);
                            ParentHomeControl.showEmptyView(mServerError, false);
                        } else {
                            ParentHomeControl.showEmptyView(mNoData, true);
                            ParentHomeControl.showEmptyView(mNoNet, false);
                            ParentHomeControl.showEmptyView(mServerError, false);
                        }
                    } else {
                        ParentHomeControl.showEmptyView(mNoData, false);
                        ParentHomeControl.showEmptyView(mNoNet, true);
                        ParentHomeControl.showEmptyView(mServerError, false);
                    }
                    showBottomDialog(false);
                    break;
                case R.id.parent_tv_account_cancel:
                    showBottomDialog(false);
                    break;
                // Each of the three overlay refresh texts runs the same startTask.
                case R.id.refresh_text:
                case R.id.refresh_text_no_data:
                case R.id.refresh_text_server_error:
                    startTask();
                    Log.d("edwin", "loadInitialData----");
                    break;
            }
        }

        @Override
        public boolean onNoDoubleLongClick(View v) {
            return false;
        }
    };

    public void startTask() {
    }

    /**
     * Only success acts: it stores the grade of the first class in the list. A null response, null
     * data or empty list stores nothing, and fail, error and onCache ignore their input.
     */
    private NetCallback<NetBean_GetClassByUid> mHomeCourseCB = new NetCallback<NetBean_GetClassByUid>() {
        @Override
        public void success(NetBean_GetClassByUid o) {
            if (o != null) {
                ClassBundle data = o.getData();
                if (data != null) {
                    List<ClassInfo> classInfo = data.getClassInfo();
                    if (EmptyUtils.isNotEmpty(classInfo)) {
                        ClassInfo classInfo1 = classInfo.get(0);
                        ParentHomeControl.setClassGrade(classInfo1.getClassGrade());
                    }
                }
            }
        }

        @Override
        public void fail(NetBean_GetClassByUid o) {

        }

        @Override
        public void error(String msg) {

        }

        @Override
        public void onCache(NetBean_GetClassByUid o) {

        }
    };

    /**
     * Hides the progress bar before checking the response. After both lists are stored, emptiness
     * is tested on the list that matches the response's semester ("NEXTSEMESTER" selects the next
     * list), but the list shown follows the user's last/next choice. For example, a "NEXTSEMESTER"
     * response with an empty next list shows the no-data overlay even if the last list has items.
     */
    private NetCallback<NetBean_CourseData> mCourseInfoCB = new SimpleCacheAndSuccesSameNetCallback<NetBean_CourseData>() {
        @Override
        public void success(NetBean_CourseData o) {
            ParentHomeControl.hideLoading(mProgress);
            if (o != null) {
                NetBean_CourseData.DataBean data = o.getData();
                if (data != null) {
                    ParentHomeControl.setCourseListLastAndNext(data);

                    if (EmptyUtils.isEmpty("NEXTSEMESTER".equals(data.getSemester())
                            ? ParentHomeControl.getCourseNextList() : ParentHomeControl.getCourseLastList())) {
                        ParentHomeControl.showEmptyView(mNoData, true);
                        ParentHomeControl.showEmptyView(mNoNet, false);
                        ParentHomeControl.showEmptyView(mServerError, false);
                    } else {
                        if (ParentHomeControl.getLastNextType() == LAST_COURSE) {
                            //上次课
                            mAdapter.setData(ParentHomeControl.getCourseLastList());
                        } else {
                            // 下次课
                            mAdapter.setData(ParentHomeControl.getCourseNextList());
                        }
                        ParentHomeControl.showEmptyView(mNoData, false);
                        ParentHomeControl.showEmptyView(mNoNet, false);
                        ParentHomeControl.showEmptyView(mServerError, false);
                    }
                } else {
                    // Null data clears the stored lists but leaves the overlays as they were.
                    ParentHomeControl.setCourseListLastAndNext(null);
                }
            }
        }

        @Override
        public void fail(NetBean_CourseData o) {
            // A failed response shows the no-data overlay, not the no-network one.
            if (ParentHomeControl.getCurFragmentPos() == COURSE_POS || !mIsManual) {
                ParentHomeControl.hideLoading(mProgress);
                ParentHomeControl.showEmptyView(mNoData, true);
                ParentHomeControl.showEmptyView(mNoNet, false);
                ParentHomeControl.showEmptyView(mServerError, false);
            }
        }

        @Override
        public void error(String msg) {
            // A transport error shows the server-error overlay, under the same
            // position-or-not-manual condition as fail.
            if (ParentHomeControl.getCurFragmentPos() == COURSE_POS || !mIsManual) {
                ParentHomeControl.hideLoading(mProgress);
                ParentHomeControl.showEmptyView(mNoData, false);
                ParentHomeControl.showEmptyView(mNoNet, false);
                ParentHomeControl.showEmptyView(mServerError, true);
            }
        }
    };

    private void showNoData() {
    }

    /**
     * @param type     类型
     * @param isManual 是否手动强制网络请求
     */
    private void refreshData(int type, boolean isManual) {
        mIsManual = isManual;
        // Any type other than IN_COURSE or OUT_COURSE becomes IN_COURSE; for example, LAST_COURSE
        // (5) becomes 3.
        mType = type == IN_COURSE || type == OUT_COURSE ? type : IN_COURSE;
        startTask();
    }

    private void showBottomDialog(boolean show) {
        // A null dialog makes both showing and hiding do nothing.
        if (mCourseSwitchDialog != null) {
            if (show) {
                mCourseSwitchDialog.show();
            } else {
                mCourseSwitchDialog.dismissAllowingStateLoss();
            }
        }
    }

    private void setInOutSwitchText() {

    }

}
