/*
 * Shows a calendar pager that switches between month and week layouts, with a list of the chosen
 * day's courses below it. onCreate reads the start date and flags, builds the views and the
 * calendar, then requests month course counts and day details if the network is up. Tapping a
 * date, paging the calendar or pressing the previous or next month buttons updates mCurrentDate
 * and the month header, then asks for fresh data. Month counts become calendar marks, and day
 * details fill the list or one of three empty states. The last day response is kept in mydata and
 * written to cache in onPause.
 */
package teacher.syllabus.v;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.Schedule;
import com.jalrefen.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import control.NetControl2;

import interfaces.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import m.net.NetBean_Syllabus_DayInfo;
import m.net.NetBean_Syllabus_MonthSchedule;

import net.NetCallback;

import parent.home.c.ParentHomeControl;
import parent.m.ParentModuleData;

import teacher.m.TeacherData;
import teacher.syllabus.c.TeacherSyllabusListInfoAdapter;
import teacher.syllabus.m.TeacherSyllabusManagerData;

import v.ProgressView;
import v.course.EllaDayView;
import v.course.MonthPager;
import v.course.Utils;
import v.course.attr.CalendarAttr;
import v.course.interact.OnSelectDateListener;
import v.course.model.CalendarDate;
import v.course.view.CalendarCell;
import v.course.view.CalendarViewAdapter;

public class TeacherSyllabusActivity extends BaseActivity {
    private ImageView mInOutRead;
    private TextView parent_tvShowMonth;

    private TextView mTitle;
    private ProgressView mProgress;

    /**
     * 滑动一周和一月的主view
     */
    private CoordinatorLayout content;
    /**
     * 日历卡
     */
    private MonthPager monthPager;

    /**
     * 信息列表卡
     */
    private RecyclerView recyclerView;
    /**
     * 传入的起始时间
     */
    private String timeSchedule;
    /**
     * 日历对应的view的adapter
     */
    private CalendarViewAdapter mCalendarAdapter;
    /**
     * 当前的日期
     */
    private CalendarDate mCurrentDate;
    /**
     * 点击日期item的监听
     */
    private OnSelectDateListener onSelectDateListener;
    /**
     * 当前月的日期view
     */
    private ArrayList<CalendarCell> mCurrentCalendars = new ArrayList<>();


    private TeacherSyllabusListInfoAdapter mInfoAdapter;


    /**
     * 0 takes class info from TeacherData and 1 from ParentModuleData when building requests; the
     * list adapter also receives it.
     */
    private int courseType;//老师或家长 0老师，1家长
    /**
     * Only the value 1 keeps the month layout; any other value, including the 0 used when the
     * extra is absent, collapses to a week row shortly after setup.
     */
    private int isMonthCourse;//默认不是月子课程
    /**
     * Holds the latest day response; it is null between onPause and onResume, so a late success
     * callback skips storing into it.
     */
    private TeacherSyllabusManagerData mydata;

    /**
     * Only the back icon is handled; long clicks return false and are not consumed.
     */
    private NoDoubleClickListener mClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v.getId() == R.id.InOutRead) {
                finish();
            }
        }

        @Override
        public boolean onNoDoubleLongClick(View v) {
            return false;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.teacher_syllabus_activity);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("courseType")) {
                courseType = extras.getInt("courseType");
            }
            // Bundle.getInt returns 0 for a missing key, so no containsKey check is needed here.
            isMonthCourse = extras.getInt("isMonthCourse");
            if (extras.containsKey("timeSchedule")) {
                timeSchedule = extras.getString("timeSchedule");
            }
        }
        // Created before the first request so that the day success callback has somewhere to store
        // its response.
        mydata = new TeacherSyllabusManagerData();
        initView();
        // initView must run before reSize and initCalendarView, because both use views it looks
        // up, such as mTitle and the month header.
        reSize();
        initCalendarView();

        // mCurrentDate is set by initCalendarView above, so the requests must come after it.
        if (ParentHomeControl.isNetAvailable(getApplicationContext())) {
            findMonthScheduleCount(String.valueOf(mCurrentDate.getMonth()), String.valueOf(mCurrentDate.getYear()), courseType);
            findDayScheduleInfo(String.valueOf(mCurrentDate.getDay()), String.valueOf(mCurrentDate.getMonth()), String.valueOf(mCurrentDate.getYear()), courseType);
        } else {
            // Offline start shows empty state 0 in the list and hides the progress view; no
            // request is made.
            showNetError();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recreates the holder that onPause released, so a resumed screen can store day responses
        // again.
        if (mydata == null) {
            mydata = new TeacherSyllabusManagerData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The last day response is cached first, and the field is cleared after that.
        if (mydata != null) {
            mydata.write(this);
            mydata = null;
        }
    }

    private void initView() {

        mInOutRead = findViewById(R.id.InOutRead);
        mTitle = findViewById(R.id.Title);
        parent_tvShowMonth = findViewById(R.id.parent_tvShowMonth);
        content = findViewById(R.id.content);
        monthPager = findViewById(R.id.calendar_view);
        recyclerView = findViewById(R.id.parent_course_rv);
        mProgress = findViewById(R.id.course_progress_bar);

        mInOutRead.setVisibility(View.VISIBLE);
        mInOutRead.setImageResource(R.drawable.t_left);
        mInOutRead.setOnClickListener(mClickListener);

        // Fixes the calendar pager at 330 dp, converted to pixels for this screen's density.
        monthPager.setViewHeight(Utils.dpi2px(this, 330));
        mTitle.setText("课程表");

        recyclerView.setHasFixedSize(true);
        mInfoAdapter = new TeacherSyllabusListInfoAdapter(this, courseType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mInfoAdapter);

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
    }

    private void reSize() {
        //week
        TextView ptvWeek1 = findViewById(R.id.ptvWeek1);
        TextView ptvWeek2 = findViewById(R.id.ptvWeek2);
        TextView ptvWeek3 = findViewById(R.id.ptvWeek3);
        TextView ptvWeek4 = findViewById(R.id.ptvWeek4);
        TextView ptvWeek5 = findViewById(R.id.ptvWeek5);
        TextView ptvWeek6 = findViewById(R.id.ptvWeek6);
        TextView ptvWeek7 = findViewById(R.id.ptvWeek7);

        setFontSize(mTitle, 40);
        setFontSize(parent_tvShowMonth, 46);
        //week
        setFontSize(ptvWeek1, 28);
        setFontSize(ptvWeek2, 28);
        setFontSize(ptvWeek3, 28);
        setFontSize(ptvWeek4, 28);
        setFontSize(ptvWeek5, 28);
        setFontSize(ptvWeek6, 28);
        setFontSize(ptvWeek7, 28);
    }

    private void initCalendarView() {

        initCurrentDate();
        initListener();

        // The day view is built from the course_day layout and given to the calendar adapter.
        EllaDayView SyllabusView = new EllaDayView(this, R.layout.course_day);

        mCalendarAdapter = new CalendarViewAdapter(
                this,
                timeSchedule,
                onSelectDateListener,
                CalendarAttr.WeekArrayType.Monday, SyllabusView);
        // Each switch between month and week layout scrolls the course list back to its first
        // item.
        mCalendarAdapter.setOnCalendarTypeChangedListener(new CalendarViewAdapter.OnCalendarTypeChanged() {
            @Override
            public void onCalendarTypeChanged(CalendarAttr.CalendarType type) {

                recyclerView.scrollToPosition(0);
            }
        });

        initMonthPager();

        // In week mode this runs 100 ms later on the content view's queue. It collapses the
        // adapter to the pager's current row, scrolls the content up by one cell height and locks
        // paging.
        if (isMonthCourse != 1) {
            content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCalendarAdapter.switchToWeek(monthPager.getRowIndex());
                    Utils.scrollTo(content, recyclerView, monthPager.getCellHeight(), 100);
                    monthPager.setScrollable(false);
                }
            }, 100L);
        }
    }

    private void initCurrentDate() {
        // The header text is set here from the date parsed from the timeSchedule extra.
        mCurrentDate = new CalendarDate(timeSchedule);
        showMonthView();
    }

    private void initListener() {

        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                refreshClickDate(date);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                //偏移量 -1表示上一个月 ， 1表示下一个月
                monthPager.selectOtherMonth(offset);
            }
        };
    }

    private void initMonthPager() {
        monthPager.setAdapter(mCalendarAdapter);
        // The pager starts at its CURRENT_DAY_INDEX page, not at page 0.
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View page, float position) {

                // Fades pages by offset. For offsets from -1 to 1, 0 gives full opacity, ±0.75
                // gives 0.5 and ±1 gives 0.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter's pages are reused in a ring, so the pager position is taken modulo
                // the page count; for example, with 3 pages, position 500 maps to index 2.
                mCurrentCalendars = mCalendarAdapter.getPagers();
                if (mCurrentCalendars.get(position % mCurrentCalendars.size()) != null) {
                    CalendarDate date = mCurrentCalendars.get(position % mCurrentCalendars.size()).getSeedDate();
                    // The newly shown page's seed date becomes the current date, and both the day
                    // list and the month marks are requested for it.
                    mCurrentDate = date;
                    showMonthView();

                    findDayScheduleInfo(String.valueOf(mCurrentDate.getDay()), String.valueOf(mCurrentDate.getMonth()), String.valueOf(mCurrentDate.getYear()), courseType);
                    findMonthScheduleCount(String.valueOf(mCurrentDate.getMonth()), String.valueOf(mCurrentDate.getYear()), courseType);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Expands the calendar to its full view height over 200 ms, switches to month layout,
     * re-enables paging, then moves one page forward or back. The header and requests after the
     * move read mCurrentDate.
     */
    private void showNextMonth(boolean next) {

        Utils.scrollTo(content, recyclerView, monthPager.getViewHeight(), 200);
        mCalendarAdapter.switchToMonth();
        monthPager.setScrollable(true);
        if (next) {
            int count = monthPager.getCurrentPosition() + 1;
            monthPager.setCurrentItem(count);
        } else {
            int count = monthPager.getCurrentPosition() - 1;
            monthPager.setCurrentItem(count);
        }
        showMonthView();
        findDayScheduleInfo(String.valueOf(mCurrentDate.getDay()), String.valueOf(mCurrentDate.getMonth()), String.valueOf(mCurrentDate.getYear()), courseType);
        findMonthScheduleCount(String.valueOf(mCurrentDate.getMonth()), String.valueOf(mCurrentDate.getYear()), courseType);
    }

    /**
     * 课程标记
     *
     * @param month
     * @param year
     */
    private void findMonthScheduleCount(String month, String year, final int courseType) {
        // Without a selected class for the chosen role, the method returns quietly: no request is
        // made and the progress view is left unchanged.
        if (courseType == 0) {
            if (TeacherData.getInstance().getMydata() == null || TeacherData.getInstance().getMydata().getSelectClassInfo() == null) {
                return;
            }
        } else {
            if (ParentModuleData.getInstance().getSelectClassInfo() == null) {
                return;
            }
        }

        // Arguments are month, year, kindergarten code, grade and class code, taken from the
        // parent or teacher data depending on courseType. bindUntilEvent(PAUSE) ends the request's
        // lifecycle binding when the activity pauses.
        NetControl2.findMonthScheduleCount(month, year, courseType == 1 ? ParentModuleData.getInstance().getSelectClassInfo().getKindergartenCode() : TeacherData.getInstance().getMydata().getSelectClassInfo().getKindergartenCode(), courseType == 1 ? ParentModuleData.getInstance().getSelectClassInfo().getClassGrade() : TeacherData.getInstance().getMydata().getSelectClassInfo().getClassGrade(), courseType == 1 ? ParentModuleData.getInstance().getSelectClassInfo().getClassCode() : TeacherData.getInstance().getMydata().getSelectClassInfo().getClassCode(), new NetCallback<NetBean_Syllabus_MonthSchedule>() {
            @Override
            public void success(NetBean_Syllabus_MonthSchedule data) {
                // Only a non-empty day count list produces marks. Keys join mCurrentDate's year
                // and month with each returned day by plain concatenation, so no zero padding is
                // added here, and values read as the count plus 节课.
                if (data != null && data.getData() != null && data.getData().getDayCount().size() > 0) {
                    HashMap<String, String> mapMarkData = new HashMap<>();
                    for (Schedule s : data.getData().getDayCount()) {
                        mapMarkData.put(mCurrentDate.getYear() + "-" + mCurrentDate.getMonth() + "-" + s.getDay(), s.getCount() + "节课");

                    }
                    // When Utils holds no marks yet, they go through the calendar adapter;
                    // otherwise the Utils store is updated directly.
                    if (Utils.loadMarkData().keySet().size() == 0) {
                        mCalendarAdapter.setMarkData(mapMarkData);
                    } else {
                        Utils.setMarkData(mapMarkData);
                    }
                }
            }

            @Override
            public void fail(NetBean_Syllabus_MonthSchedule data) {
                // Failure and error show a toast and hide the progress view; success never touches
                // the progress view in this request.
                if (mProgress != null) {
                    Toast.makeText(TeacherSyllabusActivity.this, "似乎出了点问题，再试一次", Toast.LENGTH_SHORT).show();
                    mProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String msg) {
                if (mProgress != null) {
                    Toast.makeText(TeacherSyllabusActivity.this, "啊哦，网络不太顺畅哦~", Toast.LENGTH_SHORT).show();
                    mProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCache(NetBean_Syllabus_MonthSchedule data) {
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                }
            }
        }, this.bindUntilEvent(ActivityEvent.PAUSE));

    }

    /**
     * 每天的信息
     *
     * @param day
     * @param month
     * @param year
     */

    private void findDayScheduleInfo(String day, String month, String year, final int courseType) {
        if (courseType == 0) {
            if (TeacherData.getInstance().getMydata() == null || TeacherData.getInstance().getMydata().getSelectClassInfo() == null) {
                return;
            }
        } else {
            if (ParentModuleData.getInstance().getSelectClassInfo() == null) {
                return;
            }
        }

        // Argument order differs from the month request: month, year, kindergarten code, grade,
        // day, then class code.
        NetControl2.findDayScheduleInfo(month, year, courseType == 1 ? ParentModuleData.getInstance().getSelectClassInfo().getKindergartenCode() : TeacherData.getInstance().getMydata().getSelectClassInfo().getKindergartenCode(), courseType == 1 ? ParentModuleData.getInstance().getSelectClassInfo().getClassGrade() : TeacherData.getInstance().getMydata().getSelectClassInfo().getClassGrade(), day, courseType == 1 ? ParentModuleData.getInstance().getSelectClassInfo().getClassCode() : TeacherData.getInstance().getMydata().getSelectClassInfo().getClassCode(), new NetCallback<NetBean_Syllabus_DayInfo>() {
            @Override
            public void success(NetBean_Syllabus_DayInfo data) {
                if (mProgress != null) {
                    if (data != null) {
                        // mydata is null after onPause, so the response is stored only while the
                        // activity holds it.
                        if (mydata != null) {
                            mydata.setData(data);
                        }
                        // A response whose day list is empty shows empty state 2, the same as a
                        // null response.
                        if (data.getData() != null && data.getData() != null && data.getData().getDayScheduleInfo().size() > 0) {
                            refreshUI(data.getData().getDayScheduleInfo());
                        } else {
                            showNothing();
                        }
                    } else {

                        showNothing();
                    }
                    // Progress is hidden after either the list or the empty state is shown.
                    // Nothing here runs once mProgress is null.
                    mProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(NetBean_Syllabus_DayInfo data) {
                // A failed response shows empty state 2, while a transport error shows state 1.
                showNothing();
            }

            @Override
            public void error(String msg) {
                showServiceError();
            }

            @Override
            public void onCache(NetBean_Syllabus_DayInfo data) {
                // Cached day responses are ignored; only a live success updates the list.
                Log.d("", "");
            }
        }, this.bindUntilEvent(ActivityEvent.PAUSE));
    }

    /**
     * 刷新界面
     *
     * @param date
     */
    private void refreshClickDate(CalendarDate date) {

        // A tap reloads only the day list; the month marks are not requested again.
        mCurrentDate = date;
        showMonthView();
        findDayScheduleInfo(String.valueOf(mCurrentDate.getDay()), String.valueOf(mCurrentDate.getMonth()), String.valueOf(mCurrentDate.getYear()), courseType);
    }

    /**
     * 选择切换后的月份
     */
    private void showMonthView() {
        // The header is written as the year, 年, the month and 月, with the numbers unpadded.
        parent_tvShowMonth.setText(String.format("%s年%s月", mCurrentDate.getYear(), mCurrentDate.getMonth()));
    }

    private void refreshUI(List<Book> data) {
        // The list is made visible again before its new data is set.
        recyclerView.setVisibility(View.VISIBLE);
        mInfoAdapter.setData(data);
    }

    /**
     * 重新加载网络数据
     */
    public void retryLoadData() {
        // Shows the progress view and reloads only the current day's list, not the month marks.
        mProgress.setVisibility(View.VISIBLE);
        findDayScheduleInfo(String.valueOf(mCurrentDate.getDay()), String.valueOf(mCurrentDate.getMonth()), String.valueOf(mCurrentDate.getYear()), courseType);
    }


    private void showNetError() {
        if (mProgress != null) {
            // Empty state codes used here: 0 for no network, 1 for a request error, 2 for an empty
            // or failed response.
            mInfoAdapter.notifyNoData(0);
            mProgress.setVisibility(View.GONE);
        }
    }

    private void showServiceError() {
        if (mProgress != null) {
            mInfoAdapter.notifyNoData(1);
            mProgress.setVisibility(View.GONE);
        }
    }

    private void showNothing() {
        if (mProgress != null) {
            mInfoAdapter.notifyNoData(2);
            mProgress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared mark store means the next instance's first month response goes
        // through the adapter branch.
        Utils.cleanMarkData();
    }
}
