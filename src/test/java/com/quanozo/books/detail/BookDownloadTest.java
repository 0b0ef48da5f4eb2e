/*
 * Tests the mobile-data switch and pausing a download, using the helpers from BookDetailTest. A
 * first book triggers the confirm prompt. After the Mine tab's switch is turned on, a second book
 * starts without a prompt. StubServer then holds the book responses so the download can be caught
 * under way, paused by the same button, released and resumed. FileDownloader's status for the
 * book's URL and target path shows which state the task is in.
 */
package com.quanozo.books.detail;

import static com.quanozo.books.detail.BookDetailTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.StubServer;
import testsupport.Screens;

/**
 * A download paused from the book detail's button and started again; the mobile-data switch
 * (Mine) decides whether a download on mobile data asks first.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDownloadTest {

    @Before
    public void setUp() {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Registers the same 100000 free blocks as BookDetailTest, which the download needs.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        Screens.bindDownloadService();
    }

    @Test
    public void withTheMobileDataSwitchOnADownloadStartsWithoutAskingAndAPausedOneResumes() {
        Activity home = BookDetailTest.logIn("13800000003", "parent123");
        // a first book: on mobile data with the switch off the app asks before it downloads
        Activity detail = BookDetailTest.openDetail(home, "B009");
        TextView first = find(detail.getWindow().getDecorView(), "下载并阅读");
        first.performClick();
        Screens.idle();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        ((AlertDialog) asked).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(() -> "阅读".contentEquals(first.getText()), 20000);
        // and it is on the shelf now
        FragmentTabHost tabs = home.findViewById(com.ralnevik.home.R.id.container);
        // Tab 1 is the shelf, and the downloaded title appearing there shows the book was
        // recorded. Tab 3 below is Mine.
        tabs.setCurrentTab(1);
        Screens.waitUntil(() -> Screens.texts(home.getWindow().getDecorView()).contains("我爸爸"), 20000);

        // Mine: "手机流量下载" on
        tabs.setCurrentTab(3);
        Screens.idle();
        View row = find(home.getWindow().getDecorView(), "手机流量下载");
        // The label and its switch are siblings, so the switch is looked up in the label row's
        // parent.
        CompoundButton switcher = ((ViewGroup) row.getParent()).findViewById(com.ralnevik.home.R.id.switcher);
        switcher.performClick();
        assertTrue(switcher.isChecked());

        // a second book starts at once, and the same button pauses it
        detail = BookDetailTest.openDetail(home, "B001");
        TextView button = find(detail.getWindow().getDecorView(), "下载并阅读");
        Application app = RuntimeEnvironment.getApplication();
        // getStatus identifies the task by URL and target path, so both must be built the same way
        // the app builds them: the app_server string plus books/B001.zip, saved in Download/ under
        // the files directory.
        String url = app.getString(com.jalrefen.R.string.app_server) + "books/B001.zip";
        String zip = new File(app.getFilesDir(), "Download/B001.zip").getPath();
        StubServer.holdBooks();
        button.performClick();
        // under way (pending, started or connected: the stand-in holds the file back)
        Screens.waitUntil(() -> FileDownloader.getImpl().getStatus(url, zip) > 0, 20000);
        button.performClick();
        Screens.waitUntil(() -> FileDownloader.getImpl().getStatus(url, zip) == FileDownloadStatus.paused, 20000);
        Screens.idle();
        // No prompt appears with the switch on, so the latest dialog is still the one shown for
        // the first book.
        assertSame(asked, ShadowDialog.getLatestDialog());
        assertEquals("下载并阅读", button.getText().toString());
        File installed = new File(app.getFilesDir(), "U1003/bookunzip/B001/Iphone1334");
        // The download was paused before it finished, so nothing has been unpacked yet.
        assertFalse(installed.exists());

        // tapped again it goes on, and the book is ready to read
        StubServer.releaseBooks();
        // Releasing the held response and waiting 1000 ms lets the paused task end before the next
        // tap resumes the download.
        Screens.pause(1000); // the held answer reaches the paused task, which ends
        Screens.idle();
        button.performClick();
        Screens.waitUntil(() -> "阅读".contentEquals(button.getText()), 20000);
        assertTrue(installed.exists());
        // Resuming also starts without a prompt.
        assertSame(asked, ShadowDialog.getLatestDialog());
    }
}
