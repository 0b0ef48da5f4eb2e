package parent.library.v;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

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
import login.v.LoginActivity;
import testsupport.Screens;

import static org.junit.Assert.assertTrue;

/** A book downloaded on the O detail screen opens in the viewer with its pages (issue 30). */
@RunWith(RobolectricTestRunner.class)
public class ParentBookDetailReadTest {

    @Test
    public void downloadedBookOpensWithItsPages() {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        Screens.bindDownloadService();
        Activity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.account34)).setText("13800000007");
        ((EditText) login.findViewById(R.id.pssword34)).setText("parent123");
        login.findViewById(R.id.login34).performClick();
        Activity home = Screens.started();

        AppControl.startActivity_ParentBookDetailActivity(home, "B003");
        Activity detail = Screens.started();
        Screens.tap(detail, "下载并阅读");
        // on mobile data the app asks first
        Screens.until(() -> ShadowDialog.getLatestDialog() != null);
        Screens.click(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载"));
        Activity viewer = Screens.started();

        assertTrue(viewer instanceof QuanoZoViewerActivity);
        Screens.until(() -> viewer.getFragmentManager().findFragmentByTag("choose_mode") != null);
        assertTrue(QuanoZoViewer.getBookPages() > 1);
        viewer.findViewById(com.quanozo.business.R.id.down).performClick();
        Screens.until(() -> QuanoZoViewer.getCurrentPage() == 2);
    }
}
