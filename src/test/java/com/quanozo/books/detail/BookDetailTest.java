/*
 * Tests book detail page 4001 after a real login. setUp starts the server, sets the free storage
 * and binds the download service, and tearDown resets through Screens.newProcess so the next test
 * starts logged out. The static helpers logIn, openDetail, find, click and assertStarted are
 * package-visible and reused by BookDownloadTest. Counting wraps the viewer's callback so the test
 * can count book-end calls while the reader still gets each one.
 */
package com.quanozo.books.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanozo.sdk.router.Router;
import com.ralnevik.home.card.ReadCardActivity;
import com.ralnevik.home.vip.VipActivity;
import com.ralnevik.start.login.LoginActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import cn.quanozo.BookViewerCallback;
import cn.quanozo.QuanoZoViewer;
import cn.quanozo.QuanoZoViewerActivity;
import testsupport.Screens;

/**
 * N book detail (page 4001) as parents reach it after logging in: the read button, the VIP gate,
 * and a free book from the button through the download into the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    @Before
    public void setUp() {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // the device's free storage, which the downloader checks before it writes
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        Screens.bindDownloadService();
    }

    @After
    public void tearDown() {
        // The VIP test also calls this mid-test, before each login as a different parent.
        Screens.newProcess();
    }

    @Test
    public void aFreeBookIsDownloadedOpensInTheViewerAndReadingItThroughReachesTheEnd() {
        Activity home = logIn("13800000003", "parent123");
        Activity detail = openDetail(home, "B009");
        List<String> texts = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("我爸爸") && texts.contains("免费"));

        TextView button = find(detail.getWindow().getDecorView(), "下载并阅读");
        button.performClick();
        // not on WiFi and the mobile-data switch is off: the download waits for a yes
        Screens.idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下载确认", find(ask.getWindow().getDecorView(), "下载确认").getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label turns into the read label only after the download finishes, with up to 20000
        // ms allowed. The book.json check then proves the zip was unpacked under the user's
        // folder.
        Screens.waitUntil(() -> "阅读".contentEquals(button.getText()), 20000);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new File(app.getFilesDir(), "U1003/bookunzip/B009/Iphone1334/book.json").exists());

        button.performClick();
        Activity viewer = Screens.followStarted();
        assertTrue(viewer instanceof QuanoZoViewerActivity);
        View hud = viewer.getWindow().getDecorView();
        // Pages count from 1: a fresh book opens on page 1 of 12.
        assertEquals(1, QuanoZoViewer.getCurrentPage());
        assertEquals(12, QuanoZoViewer.getBookPages());
        // the reader asks for a mode first
        Dialog modes = ShadowDialog.getLatestDialog();
        click(modes.findViewById(com.quanozo.business.R.id.manual));
        assertFalse(modes.isShowing());

        // ends is a one-element array, so Counting can raise a counter the test still holds.
        // Wrapping the current callback keeps the viewer's own handling of every notice.
        int[] ends = new int[1];
        BookViewerCallback reader = QuanoZoViewer.getBookViewerCallback();
        QuanoZoViewer.setBookViewerCallback(new Counting(reader, ends));
        assertTrue(Screens.texts(hud).contains("下一页"));
        click(find(hud, "下一页"));
        Screens.idle();
        // A single page turn must not report the book's end.
        assertEquals(0, ends[0]);
        assertTrue(Screens.texts(hud).contains("上一页"));
        // Turns pages until the engine reports the last one, idling after each tap so the turn
        // settles. Reaching page 12 must produce exactly one onBookEnd call.
        while (!QuanoZoViewer.isLastPage()) {
            click(find(hud, "下一页"));
            Screens.idle();
        }
        assertEquals(12, QuanoZoViewer.getCurrentPage());
        assertEquals(1, ends[0]);
        // find only matches shown views, so this proves the next-page control is hidden on the
        // last page.
        assertFalse(Screens.texts(hud).contains("下一页"));

        // the menu's exit closes the viewer
        click(find(hud, "菜单"));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出阅读"));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aVipBookSendsAnUnpaidParentToTheVipPageOrTheReadingCardPageAndAnExpiredOneCannotBeRead() {
        // online kindergarten, not VIP: the VIP page
        Activity detail = openDetail(logIn("13800000003", "parent123"), "B002");
        List<String> texts = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("会员免费"));
        click(find(detail.getWindow().getDecorView(), "开通会员"));
        assertStarted(VipActivity.class);

        // an expired book is shown as off the shelf and its button does nothing
        detail = openDetail(detail, "B005");
        TextView button = find(detail.getWindow().getDecorView(), "已下架");
        assertFalse(button.isEnabled());

        // offline kindergarten, not VIP: the reading-card page, after the app says why
        Screens.newProcess();
        detail = openDetail(logIn("13800000007", "parent123"), "B002");
        click(find(detail.getWindow().getDecorView(), "激活课程卡"));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(ask.getWindow().getDecorView(), "请先激活能力阅读课程卡"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertStarted(ReadCardActivity.class);

        // a VIP reads it
        Screens.newProcess();
        detail = openDetail(logIn("13800000006", "parent123"), "B002");
        assertNotNull(find(detail.getWindow().getDecorView(), "下载并阅读"));
    }

    /**
     * Fills the phone and password fields and taps next. The lambda can only assign into an
     * effectively final holder, so the started activity is stored in a one-element array. It polls
     * for up to 20000 ms until followStarted returns something.
     */
    static Activity logIn(String phone, String password) {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(com.ralnevik.start.R.id.phone)).setText(phone);
        ((EditText) login.findViewById(com.ralnevik.start.R.id.password)).setText(password);
        login.findViewById(com.ralnevik.start.R.id.next).performClick();
        Activity[] home = new Activity[1];
        Screens.waitUntil(() -> (home[0] = Screens.followStarted()) != null, 20000);
        return home[0];
    }

    /** As a book card does (BookDetailHelper): page 4001 with the book's code. */
    static Activity openDetail(Activity from, String bookCode) {
        // The book code goes in the query key "bookCode". The wait ends once the name view has
        // text, which shows the detail has loaded.
        Router.with(from).page(4001).query("bookCode", bookCode).go();
        Activity detail = Screens.followStarted();
        Screens.waitUntil(() -> ((TextView) detail.findViewById(com.quanozo.books.R.id.name)).length() > 0, 20000);
        return detail;
    }

    static void assertStarted(Class<? extends Activity> page) {
        // Idling first lets pending starts be recorded. getNextStartedActivity takes the intent
        // off Robolectric's queue, so each start can be checked only once.
        Screens.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
    }

    static TextView find(View v, String text) {
        // Walks the tree depth first and returns the first TextView whose text matches exactly and
        // that is shown, meaning it and all its ancestors are visible. It returns null when
        // nothing matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view, or the row around it that takes the tap. */
    static void click(View v) {
        // Climbs to the first ancestor with a click listener, taps it, and idles so the effects of
        // the tap run before the caller's checks.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Screens.idle();
    }

    /** The reader's callback, counting the engine's book-end calls on their way to it. */
    static class Counting implements BookViewerCallback {
        final BookViewerCallback reader;
        final int[] ends;

        Counting(BookViewerCallback reader, int[] ends) {
            this.reader = reader;
            this.ends = ends;
        }

        /**
         * Every method passes straight to the wrapped callback. Only onBookEnd counts before it
         * passes the call on.
         */
        public void onViewerNotice(int notice) { reader.onViewerNotice(notice); }
        public void onBookEnd() { ends[0]++; reader.onBookEnd(); }
        public void onPageStateNotice(int state, int page) { reader.onPageStateNotice(state, page); }
        public void isViewerReady(boolean ready) { reader.isViewerReady(ready); }
        public void onTipsEnable(boolean enable) { reader.onTipsEnable(enable); }
        public void onTipsShow(boolean show) { reader.onTipsShow(show); }
        public View getHudView() { return reader.getHudView(); }
    }
}
