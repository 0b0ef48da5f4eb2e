/*
 * Logs in on the new screens and opens search from the home toolbar. Robolectric only records
 * activity starts, so startSearch builds each search page from the recorded intent. search types a
 * keyword and sends the keyboard's search action. The test checks the empty-keyword hint, a
 * two-book match, opening a result, the empty state, history ordered newest first, and that
 * clearing it sticks. Each search page is driven through to destroy before the next one is opened.
 */
package com.quanozo.books.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrefen.uicomponent.widget.Toolbar;
import com.quanozo.books.R;
import com.quanozo.books.detail.BookDetailActivity;
import com.quanozo.business.mvp.FragmentWrapperActivity;
import com.ralnevik.start.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.find;
import static testsupport.Screens.started;
import static testsupport.Screens.texts;
import static testsupport.Screens.until;

/**
 * Searching books on the new screens: from the library tab's search icon, a keyword
 * lists its matches, a result opens the book, no match shows the empty state; the keywords are
 * kept as history and cleared on request.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Test
    public void keywordListsItsBooksAndTheHistoryIsKeptAndCleared() {
        Screens.startServer();
        Activity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(com.ralnevik.start.R.id.phone)).setText("13800000003");
        ((EditText) login.findViewById(com.ralnevik.start.R.id.password)).setText("parent123");
        login.findViewById(com.ralnevik.start.R.id.next).performClick();
        Activity home = started();
        Toolbar toolbar = home.findViewById(com.ralnevik.home.R.id.toolbar);
        // The toolbar is used only after the home content appears, which shows the home has
        // loaded.
        until(() -> texts(home).contains("免费绘本"));

        // The toolbar view of type 4 starts the search page.
        toolbar.getViewByType(4).performClick();
        ActivityController<FragmentWrapperActivity> search = startSearch();
        Activity page = search.get();
        // On the first visit there is no history heading.
        assertFalse(texts(page).contains("搜索历史"));

        // an empty keyword is refused with a hint and sends nothing
        search(page, "");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        // (the page's own result container; the host activity's container has the same id)
        assertFalse(((android.view.View) page.findViewById(R.id.bar).getParent()).findViewById(R.id.container).isShown());

        // "我" names two books: both are listed, nothing else
        search(page, "我");
        // Results arrive after the search, so the test waits for one match before checking the
        // other and the absence of an unrelated title.
        until(() -> texts(page).contains("我妈妈"));
        assertTrue(texts(page).contains("我爸爸"));
        assertFalse(texts(page).contains("小熊的新朋友"));

        // a result opens the book's detail
        tapText(page, "我爸爸");
        Activity detail = started();
        assertTrue(detail instanceof BookDetailActivity);
        // The new detail reads the extra "bookCode", with a capital C.
        assertEquals("B009", detail.getIntent().getStringExtra("bookCode"));

        // no match: the empty state
        search(page, "恐龙");
        until(() -> texts(page).contains("暂无内容"));
        assertFalse(texts(page).contains("我爸爸"));

        // leaving keeps the keywords; the next search shows them, newest first
        page.findViewById(R.id.cancel).performClick();
        // The controller drives pause, stop and destroy, so the page's lifecycle runs to its end,
        // which tapping cancel alone doesn't cause under Robolectric.
        search.pause().stop().destroy();
        toolbar.getViewByType(4).performClick();
        ActivityController<FragmentWrapperActivity> again = startSearch();
        List<String> shown = texts(again.get());
        // The empty-state keyword was searched last, so it must come before the two-book keyword.
        // The >= 0 check keeps a missing keyword, which indexOf reports as -1, from passing.
        assertTrue(shown.toString(), shown.indexOf("恐龙") >= 0 && shown.indexOf("恐龙") < shown.indexOf("我"));

        // clearing, once confirmed, hides the history and it stays cleared
        again.get().findViewById(R.id.clear).performClick();
        Screens.idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(again.get().findViewById(R.id.history).isShown());
        again.get().findViewById(R.id.cancel).performClick();
        again.pause().stop().destroy();
        toolbar.getViewByType(4).performClick();
        // A third search page, opened after the cleared one was destroyed, must show no history
        // heading.
        assertFalse(texts(startSearch().get()).contains("搜索历史"));
    }

    /** Starts the search page the app asked for, keeping its controller to end it as the system would. */
    private static ActivityController<FragmentWrapperActivity> startSearch() {
        // Takes the start the app just requested off Robolectric's queue. setup runs create, start
        // and resume, and the idle lets the page load before the caller checks it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<FragmentWrapperActivity> c = Robolectric.buildActivity(FragmentWrapperActivity.class, next).setup();
        Screens.idle();
        return c;
    }

    private static void search(Activity page, String keyword) {
        EditText box = page.findViewById(R.id.search_edit_text);
        box.setText(keyword);
        // The page reacts to the keyboard's search action, not to typing, so the keyword is sent
        // this way.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void tapText(Activity a, String text) {
        // Climbs from the matched text to the row that takes the tap.
        android.view.View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
    }
}
