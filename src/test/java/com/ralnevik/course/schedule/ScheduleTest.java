/*
 * Drives a teacher through login to the schedule screen and checks three things: the calendar's
 * per-day lesson labels, the lessons listed for a chosen day, and the course detail a lesson
 * opens. After login, the home activity's tab host is switched to index 2 and the schedule entry
 * is found by its text and clicked. shownMonth walks the view tree with collect and picks the
 * current month's MonthView. labels reads that view's drawn text through a recording canvas, and
 * tapDay turns a day number into a touch point on the grid. The tall-screen qualifier lets the
 * whole grid lay out.
 */
package com.ralnevik.course.schedule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrefen.uicomponent.calendar.MonthView;
import com.ralnevik.course.detail.CourseDetailActivity;
import com.ralnevik.start.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.click;
import static testsupport.Screens.find;

/**
 * N schedule (class tab → 课程表, 5002): the month shows the stand-in's lesson counts, a day lists
 * its lessons and a lesson opens its course detail (5001).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ScheduleTest {

    @Test
    public void monthCountsDayLessonsAndCourseDetail() {
        Screens.startServer();
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(com.ralnevik.start.R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(com.ralnevik.start.R.id.password)).setText("teach123");
        login.findViewById(com.ralnevik.start.R.id.next).performClick();
        Activity[] started = new Activity[1];
        // A lambda can only capture effectively final locals, so the started activity is handed
        // out through a one-element array; the wait gives up after 20000.
        Screens.waitUntil(() -> (started[0] = Screens.followStarted()) != null, 20000);
        Activity home = started[0];
        ((FragmentTabHost) home.findViewById(com.ralnevik.home.R.id.container)).setCurrentTab(2);
        // The tab's content appears asynchronously, so the entry is waited for before it is
        // clicked.
        Screens.until(() -> find(home.getWindow().getDecorView(), "课程表") != null);
        click(find(home.getWindow().getDecorView(), "课程表"));
        Activity schedule = Screens.followStarted();

        // C001 this month (stubs/server/data.json): day 3 and 10 one lesson each, day 17 two
        MonthView month = shownMonth(schedule);
        // The whole map is compared with equals, so the wait keeps going while any labelled day is
        // missing, extra or carries another count.
        Map<Integer, String> expected = new TreeMap<>();
        expected.put(3, "1节课");
        expected.put(10, "1节课");
        expected.put(17, "2节课");
        Screens.until(() -> expected.equals(labels(month)));
        // the pager holding the month is as tall as the month, so the grid shows
        assertEquals(month.getHeight(), ((View) month.getParent()).getHeight());

        // today's lessons are asked for on opening; their answer is let in before another day is
        // picked, so that it does not land over that day's
        Screens.settle();
        Screens.pause(1000);
        Screens.idle();
        // The tap is sent only after today's answer has been let in, so day 17's list is what the
        // screen ends with.
        tapDay(month, 17);
        Screens.until(() -> Screens.texts(schedule.getWindow().getDecorView()).contains("好饿的毛毛虫"));
        assertTrue(Screens.texts(schedule.getWindow().getDecorView()).contains("彩虹色的花"));

        click(find(schedule.getWindow().getDecorView(), "彩虹色的花"));
        Activity detail = Screens.followStarted();
        assertTrue(detail instanceof CourseDetailActivity);
        Screens.until(() -> Screens.texts(detail.getWindow().getDecorView()).contains("懂得分享与帮助"));
        assertEquals("彩虹色的花", ((TextView) detail.findViewById(com.ralnevik.course.R.id.name)).getText().toString());
    }

    /** The current month's page of the calendar. */
    private static MonthView shownMonth(Activity activity) {
        // The page is matched against the current year and the zero-based MONTH field of
        // java.util.Calendar; a pager can hold several pages, so all are gathered first.
        Calendar now = Calendar.getInstance();
        List<MonthView> all = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), all);
        for (MonthView m : all) {
            if (m.getCalendar().getYear() == now.get(Calendar.YEAR) && m.getCalendar().getMonth() == now.get(Calendar.MONTH)) {
                return m;
            }
        }
        // Reached only when no collected page's calendar has the current year and month.
        throw new AssertionError("no month shown");
    }

    /**
     * Walks the tree depth-first and does not descend into a MonthView, so a MonthView nested
     * inside another one is never collected.
     */
    private static void collect(View v, List<MonthView> out) {
        if (v instanceof MonthView) {
            out.add((MonthView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The labels the month draws, by day: a label is drawn just before its day's number. */
    private static Map<Integer, String> labels(MonthView month) {
        List<String> drawn = new ArrayList<>();
        // The view draws into an off-screen bitmap of its own size, and only the drawText(String,
        // float, float, Paint) overload is recorded; other text overloads draw nothing to the
        // list. The view must already be laid out, because Bitmap.createBitmap rejects a zero
        // width or height.
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        Map<Integer, String> labels = new TreeMap<>();
        // Each label is paired with the string drawn right after it, for example drawn ["1节课",
        // "3"] gives 3 → "1节课". The bound i + 1 < size stops the lookahead from reading past the
        // end, and parseInt throws if the next string is not a number.
        for (int i = 0; i + 1 < drawn.size(); i++) {
            if (drawn.get(i).endsWith("节课")) {
                labels.put(Integer.parseInt(drawn.get(i + 1)), drawn.get(i));
            }
        }
        return labels;
    }

    /** Taps a day of the current month (weeks start on Monday; the first row holds the weekday names). */
    private static void tapDay(MonthView month, int day) {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The offset of the 1st from Monday, plus day - 1, gives the zero-based cell. If the 1st
        // is a Wednesday, (4 - 2 + 7) % 7 = 2, and day 17 lands in cell 18: column 4 (Friday),
        // week row 2. A Sunday start gives offset 6, the last column.
        int cell = (first.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7 + day - 1;
        float width = month.getWidth() / 7f;
        // Seven rows, one of weekday names and six of weeks, so a cell is a seventh of the height.
        float height = month.getHeight() / 7f;
        float x = (cell % 7 + 0.5f) * width;
        // Adding 1 skips the weekday-name row and 0.5 aims at the cell's centre; cell 18 gives y =
        // 3.5 row heights.
        float y = (cell / 7 + 1.5f) * height;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
