/*
 * Checks that a parent account, on the O screens, can download book B003 from its detail screen
 * and read it in the viewer. The test logs in and opens the detail screen. It confirms the
 * download in the dialog the app shows first. It then waits for the viewer's mode chooser, checks
 * the book has more than one page, and turns one page with the viewer's down button.
 */
package parent.library.v;

import android.app.Activity;
import android.app.Application;

import com.jalrefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import cn.quanozo.QuanoZoViewer;
import cn.quanozo.QuanoZoViewerActivity;
import control.AppControl;
import testsupport.Screens;

import static org.junit.Assert.assertTrue;

/** A book downloaded on the O detail screen opens in the viewer with its pages. */
@RunWith(RobolectricTestRunner.class)
public class ParentBookDetailReadTest {

    @Test
    public void downloadedBookOpensWithItsPages() {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Registers equal total, free and available block counts for the app's files directory, so
        // any free-space query the download makes gets an answer from the shadow file system.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        Screens.bindDownloadService();
        Activity home = Screens.logInO("13800000007", "parent123");

        AppControl.startActivity_ParentBookDetailActivity(home, "B003");
        Activity detail = Screens.started();
        Screens.tap(detail, "下载并阅读");
        // on mobile data the app asks first
        Screens.until(() -> ShadowDialog.getLatestDialog() != null);
        // Finds the button labelled "下载" inside the latest dialog's window and clicks it; the
        // viewer only starts after this confirmation.
        Screens.click(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载"));
        Activity viewer = Screens.started();

        assertTrue(viewer instanceof QuanoZoViewerActivity);
        // The viewer adds a fragment tagged "choose_mode" once the book is loaded, so page counts
        // are only read after it exists.
        Screens.until(() -> viewer.getFragmentManager().findFragmentByTag("choose_mode") != null);
        assertTrue(QuanoZoViewer.getBookPages() > 1);
        // One tap of the down button must move the viewer from the first page to page 2.
        viewer.findViewById(com.quanozo.business.R.id.down).performClick();
        Screens.until(() -> QuanoZoViewer.getCurrentPage() == 2);
    }
}
