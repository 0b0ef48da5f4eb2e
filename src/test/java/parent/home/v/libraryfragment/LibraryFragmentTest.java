/*
 * Tests the library tab of the teacher home from login onwards. After login, the texts on the home
 * screen must include the index heading, the library name, the daily read, and the wiki lists.
 * Clicking the second tile must open GradeTypeActivity with only that wiki's books. The search
 * icon must open SearchActivity.
 */
package parent.home.v.libraryfragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalrefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import login.v.LoginActivity;
import parent.grade.v.GradeTypeActivity;
import teacher.home.v.TeacherHomeActivity;
import search.v.SearchActivity;
import testsupport.Screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.started;
import static testsupport.Screens.texts;
import static testsupport.Screens.until;

/**
 * The library tab of the old teacher home: shown first, it loads the library index
 * (queryLibIndex) and, once the class is known, its entry tiles and wiki lists (queryLibIndexV2);
 * a tile opens that wiki's books.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest {

    @Test
    public void teacherLibraryLoadsWhenShownAndATileOpensItsBooks() {
        Screens.startServer();
        Activity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.account34)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pssword34)).setText("teach123");
        login.findViewById(R.id.login34).performClick();
        // Screens.started returns the activity started next, so the test can check its type and
        // read its views.
        Activity home = started();
        assertTrue(home instanceof TeacherHomeActivity);

        // Waits for the tab's text to appear, which means the index answer has arrived and been
        // drawn.
        until(() -> texts(home).contains("全部分类"));
        // The text list is the failure message, so a failing run prints everything the screen
        // showed.
        assertTrue(texts(home).toString(), texts(home).containsAll(List.of("阳光绘本馆", "每日一读：好饿的毛毛虫",
                "动物世界", "情绪成长", "习惯养成", "月亮的味道", "大卫，不可以")));

        // the second tile: the books of its wiki
        home.findViewById(R.id.parent_middleclass_tv).performClick();
        Activity books = started();
        assertTrue(books instanceof GradeTypeActivity);
        until(() -> texts(books).contains("月亮的味道"));
        assertTrue(texts(books).containsAll(List.of("动物世界", "小熊的新朋友")));
        // A book from another wiki must not appear, which shows the list was filtered to the
        // chosen wiki.
        assertFalse(texts(books).contains("好饿的毛毛虫"));

        // the search icon opens the book search
        home.findViewById(R.id.title_bar_right_iv).performClick();
        // The click is made on the home screen even after the books screen has been opened,
        // because the Robolectric activities all stay live.
        assertTrue(started() instanceof SearchActivity);
    }
}
