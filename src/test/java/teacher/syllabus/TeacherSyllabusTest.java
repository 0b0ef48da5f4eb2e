/*
 * Logs a teacher in, opens the syllabus from the home tab, and reads the month calendar by
 * capturing the text it draws, because day labels are painted rather than built as views. It then
 * taps a day at a grid position computed from the current date and checks that day's lesson list.
 * Finally it follows a lesson's detail link into LessonActivity. The expected days only hold while
 * the server's lessons fall in the current month.
 */
package teacher.syllabus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.jalrefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import login.v.LoginActivity;
import teacher.lesson.v.LessonActivity;
import testsupport.Screens;
import v.course.MonthPager;
import v.course.view.CalendarCell;
import v.course.view.CalendarViewAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.click;
import static testsupport.Screens.find;

/**
 * O syllabus (绘本课 → 课程表): the month shows the stand-in's lesson counts, a day lists its
 * lessons and a lesson's 查看详情 opens the lesson (course detail) screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TeacherSyllabusTest {

    @Test
    public void monthCountsDayLessonsAndLesson() {
        Screens.startServer();
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.account34)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pssword34)).setText("teach123");
        login.findViewById(R.id.login34).performClick();
        Activity[] started = new Activity[1];
        // followStarted returns null until the login starts the home screen, so the loop stores
        // the result and tests it in one expression.
        Screens.waitUntil(() -> (started[0] = Screens.followStarted()) != null, 20000);
        Activity home = started[0];
        ((CommonTabLayout) home.findViewById(R.id.tab5)).setCurrentTab(2);
        Screens.idle();
        home.findViewById(R.id.kechengbiao1click).performClick();
        Screens.idle();
        Activity syllabus = Screens.followStarted();

        // C001 this month (stubs/server/data.json): day 3 and 10 one lesson each, day 17 two
        MonthPager pager = syllabus.findViewById(R.id.calendar_view);
        // The adapter keeps three month pages that are reused in turn, so the current item modulo
        // 3 picks the page now showing.
        CalendarCell month = ((CalendarViewAdapter) pager.getAdapter()).getPagers().get(pager.getCurrentItem() % 3);
        List<String> expected = new ArrayList<>();
        expected.add("3 1节课");
        expected.add("10 1节课");
        expected.add("17 2节课");
        // Labels appear only after the month's counts arrive from the server, so the drawn labels
        // are polled until they equal the expected days.
        Screens.waitUntil(() -> expected.equals(labels(month)), 20000);

        tapDay(month, 10);
        View list = syllabus.findViewById(R.id.parent_course_rv);
        Screens.waitUntil(() -> Screens.texts(list).contains("小蓝和小黄"), 20000);
        // Day 10 has a single lesson, so exactly one detail link must be shown.
        assertEquals(1, count(Screens.texts(list), "查看详情"));

        click(find(list, "查看详情"));
        Activity lesson = Screens.followStarted();
        assertTrue(lesson instanceof LessonActivity);
        // The detail screen loads its content after it starts, so its text is waited for.
        Screens.waitUntil(() -> Screens.texts(lesson.getWindow().getDecorView()).contains("认识三原色"), 20000);
        assertTrue(Screens.texts(lesson.getWindow().getDecorView()).contains("小蓝和小黄"));
    }

    /** "day label" for each day cell the month draws with a label (the label follows the number). */
    private static List<String> labels(CalendarCell month) {
        List<String> drawn = new ArrayList<>();
        // A Canvas subclass records each drawText range instead of painting it; only this overload
        // is overridden, so the labels must be drawn through it to be seen.
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawn.add(text.subSequence(start, end).toString());
            }
        });
        List<String> labels = new ArrayList<>();
        // Starts at 1 because each label is paired with the text drawn just before it, the day
        // number; for example, drawn texts 17 then 2节课 give "17 2节课".
        for (int i = 1; i < drawn.size(); i++) {
            if (drawn.get(i).endsWith("节课")) {
                labels.add(drawn.get(i - 1) + " " + drawn.get(i));
            }
        }
        return labels;
    }

    /** Taps a day of the current month on the month page (six week rows, weeks start on Monday). */
    private static void tapDay(CalendarCell month, int day) {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The column of day 1 with Monday as 0 is (DAY_OF_WEEK − MONDAY + 7) % 7, and day − 1 is
        // added to that. For example, in a month starting on a Wednesday, 4 − 2 gives offset 2, so
        // day 10 lands in cell 11, which is row 1, column 4.
        int cell = (first.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7 + day - 1;
        // This is the centre of the cell: the column plus a half, times a seventh of the width.
        // Rows use a sixth of the height because the page always holds six weeks.
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7f;
        float y = (cell / 7 + 0.5f) * month.getHeight() / 6f;
        // A down and an up at the same point, 50 ms apart, make a short tap; idling afterwards
        // lets the selection's work run.
        long now = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle();
    }

    /**
     * Counts every exact match, where find stops at the first one.
     */
    private static int count(List<String> texts, String text) {
        int n = 0;
        for (String t : texts) {
            if (t.equals(text)) {
                n++;
            }
        }
        return n;
    }
}
