/*
 * Covers two update-check flows. A teacher login raises the upgrade dialog, downloads the package
 * through FileDownloader and fires an install intent. A parent login, with the server's version
 * set level, runs a manual check that reports the app is current. Both tests log in through logIn,
 * and tearDown resets the app's once-only start-up flag so that each test starts as a new process
 * would.
 */
package teacher.home.v.mefragment.v.version;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.flyco.tablayout.CommonTabLayout;
import com.jalrefen.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import login.v.LoginActivity;
import parent.home.ParentHomeActivity;
import stubserver.StubServer;
import teacher.home.v.TeacherHomeActivity;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.until;

/**
 * The old screens' update check: the teacher's home offers a newer version in VersionView,
 * which downloads it with FileDownloader and hands it to the installer; the parent's "我的" check
 * with the same version on the server says it is the latest.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionViewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Without this reset, the next test's application start would find AppInfo already marked
        // initialised by this one.
        Screens.newProcess();
    }

    @Test
    public void teacherHomeOffersNewerVersionAndInstallsTheDownload() {
        Screens.startServer();
        // FileDownloader reaches its service by binding to it, and Robolectric runs no services,
        // so the binding is wired in by hand before any download starts.
        Screens.bindDownloadService();
        // The package is saved to external storage, so the write permission is granted up front.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity home = logIn("13800000001", "teach123");
        assertTrue(home instanceof TeacherHomeActivity);
        // The wait matches the dialog by its upgrade button, so a different dialog shown first
        // does not end it.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button30) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(List.of("发现新版本", "v1.1.0", "1. 绘本馆新增专题\n2. 修复已知问题", "立即升级"),
                Screens.texts(offer.getWindow().getDecorView()));
        // A visible close button marks the update as optional.
        assertEquals(View.VISIBLE, offer.findViewById(R.id.rlClose30).getVisibility());

        offer.findViewById(R.id.button30).performClick();
        // The click shows the progress bar at once, before any bytes have arrived.
        assertEquals(View.VISIBLE, offer.findViewById(R.id.downloadprogress30).getVisibility());
        Intent[] install = new Intent[1];
        // Other activities may be started in between, so each started intent is drained and only
        // an ACTION_VIEW one is kept; the loop ends on the install request.
        until(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                install[0] = started;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        String uri = install[0].getData().toString();
        // The package is handed out through the app's FileProvider, and the path after the
        // provider's external root maps onto external storage.
        assertTrue(uri, uri.startsWith("content://com.jalrefen.fileprovider/external/Download/") && uri.endsWith(".apk"));
        // Stripping the provider prefix leaves Download/ and the file name, which is resolved
        // under the external storage directory to confirm that the file exists and is not empty.
        File apk = new File(Environment.getExternalStorageDirectory(), uri.substring("content://com.jalrefen.fileprovider/external/".length()));
        assertTrue(apk.length() > 0);
        // not a forced update: the dialog closes once the download is done
        until(() -> !offer.isShowing());
    }

    @Test
    public void parentMineCheckWithSameVersionSaysLatest() {
        Screens.startServer();
        // Sets the server's version level with the app's, so the check finds nothing newer.
        StubServer.setVersion(1, "1.0.0");
        Activity home = logIn("13800000003", "parent123");
        assertTrue(home instanceof ParentHomeActivity);
        ((CommonTabLayout) home.findViewById(R.id.parent_bottom_bar)).setCurrentTab(3);
        // Idling lets the switch to tab index 3 attach its content before the version row is
        // clicked.
        Screens.idle();

        home.findViewById(R.id.parent_item_version).performClick();
        // The check dialog is read straight after the click; the toast and the dialog's closing
        // come later, once the server has answered.
        Dialog check = ShadowDialog.getLatestDialog();
        assertEquals("检查版本信息", ((android.widget.TextView) check.findViewById(R.id.title30)).getText().toString());
        until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(check.isShowing());
    }

    private Activity logIn(String phone, String password) {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.account34)).setText(phone);
        ((EditText) login.findViewById(R.id.pssword34)).setText(password);
        login.findViewById(R.id.login34).performClick();
        // The peek leaves the intent in the queue so that followStarted can still take it.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Screens.followStarted();
    }
}
