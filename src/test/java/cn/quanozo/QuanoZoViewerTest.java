/*
 * Runs one whole Robolectric session of QuanoZoViewer. It unpacks a book into the app's files
 * directory, starts the viewer from a plain activity, then builds QuanoZoViewerActivity from the
 * intent that call recorded. The Recorder callback collects notices, page states and book ends.
 * From these the test checks the start, the page count, that the book end comes only on the last
 * page, and what ending the viewer leaves behind. The static QuanoZoViewer calls run in the order
 * initLib, startBookViewer, endBookViewer.
 */
package cn.quanozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.Screens;

/**
 * The viewer over the engine stand-in (stubs/native, on java.library.path): the book is B003 as the
 * server stand-in serves it (its record's 14 pages), laid out as the app unzips it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuanoZoViewerTest {

    /** Records what the engine reports, and gives the viewer a hud as QuanoZoReader does. */
    static class Recorder implements BookViewerCallback {
        final List<Integer> notices = new ArrayList<>();
        final List<String> pageStates = new ArrayList<>();
        /**
         * The paging loop expects this to stay 0 until the last page and to end at exactly 1.
         */
        int bookEnds;
        View hud;

        public void onViewerNotice(int notice) { notices.add(notice); }
        public void onBookEnd() { bookEnds++; }
        /**
         * Each page state is stored as "state@page", so the test can look for PAGE_FINISH on page
         * 14 with a single contains.
         */
        public void onPageStateNotice(int pageState, int page) { pageStates.add(pageState + "@" + page); }
        public void isViewerReady(boolean ready) { }
        public void onTipsEnable(boolean enable) { }
        public void onTipsShow(boolean show) { }
        public View getHudView() {
            // Creates the hud once, with QuanoZoViewer.getActivity() as its context, and returns
            // the same View afterwards; that is what the assertSame against the activity's hud
            // relies on.
            if (hud == null) hud = new View(QuanoZoViewer.getActivity());
            return hud;
        }
    }

    private static File unzippedBook(Application app) throws IOException {
        Screens.startServer();
        File book = new File(app.getFilesDir(), "U1/bookunzip/B003");
        // Unpacks B003 under the app files directory at U1/bookunzip/B003; the viewer is given its
        // Iphone1334 subfolder.
        Screens.unzipBook("B003", book);
        return new File(book, "Iphone1334");
    }

    @Test
    public void startBookViewerOpensTheViewerWithTheHudAndPagingReachesTheBookEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File book = unzippedBook(app);
        Recorder callback = new Recorder();
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();

        QuanoZoViewer.initLib(reader);
        QuanoZoViewer.startBookViewer(reader, book.getPath(), 0, callback);

        // Robolectric records the started intent instead of launching it, so the test builds the
        // viewer activity from that intent itself.
        Intent started = shadowOf(reader).getNextStartedActivity();
        assertEquals(QuanoZoViewerActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<QuanoZoViewerActivity> controller =
                Robolectric.buildActivity(QuanoZoViewerActivity.class, started).setup();
        QuanoZoViewerActivity activity = controller.get();

        // the hud is on screen and the engine has started the book on page 1
        assertSame(callback.hud, activity.getHudView());
        assertTrue(callback.hud.isShown());
        assertTrue(callback.notices.contains(BookViewerCallback.NOTICE_START_SUCCESS));
        assertEquals(1, QuanoZoViewer.getCurrentPage());
        assertEquals(14, QuanoZoViewer.getBookPages());

        // Pages down until isLastPage; the assertion inside the loop checks that no earlier page
        // reports the book end.
        while (!QuanoZoViewer.isLastPage()) {
            assertEquals(0, callback.bookEnds);
            QuanoZoViewer.pageDown();
        }
        assertEquals(14, QuanoZoViewer.getCurrentPage());
        assertEquals(1, callback.bookEnds);
        assertTrue(callback.pageStates.contains(BookViewerCallback.PAGE_FINISH + "@14"));

        // leaving closes the viewer, which reports the end and frees the session
        QuanoZoViewer.endBookViewer();
        assertTrue(activity.isFinishing());
        // The end notice, the cleared callback and the hidden hud are checked only after the
        // controller has taken the activity through pause, stop and destroy.
        controller.pause().stop().destroy();
        assertTrue(callback.notices.contains(BookViewerCallback.NOTICE_END_SUCCESS));
        assertNull(QuanoZoViewer.getBookViewerCallback());
        assertFalse(callback.hud.isShown());
    }
}
