/*
 * Tests the debug panel from start to finish in Robolectric. A volume-down press and release on
 * the login screen opens a dialog showing the built server address. The test replaces that address
 * with a localhost form on the same port, submits it, and then logs in as a teacher. The saved
 * launch-logo URL is built by the server from the address it was reached at, so that URL shows
 * where the login request actually went.
 */
package debug.debugview;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;

import com.jalrefen.R;
import com.quanozo.business.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import login.v.LoginActivity;
import teacher.home.v.TeacherHomeActivity;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old screens' debug panel: volume-down on an old screen opens it, showing the
 * address in use; the address typed in and submitted is where the next request goes. The test
 * types the stand-in's own address under another name (localhost): the stand-in builds its links
 * from the address a request came to, so the answer tells where the request went.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugViewTest {

    @Test
    public void volumeDownPanelSwitchesTheServerAddress() {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        String server = app.getString(R.string.app_server);
        String typed = "http://localhost:" + Uri.parse(server).getPort() + "/";
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());

        // Both the down and the up event must report as consumed. If the screen let either one
        // through, the assertion would fail here.
        assertTrue(login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertTrue(login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // The panel is found by its text content rather than by an id, so it must show the built
        // address exactly as the app_server resource spells it.
        assertTrue(Screens.texts(panel.getWindow().getDecorView()).contains(server));
        ((EditText) panel.findViewById(R.id.zidingyiip40)).setText(typed);
        panel.findViewById(R.id.tijiaoip40).performClick();
        // Submitting must close the panel and toast the new address exactly as typed, with no
        // normalisation.
        assertFalse(panel.isShowing());
        assertEquals(typed, ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.account34)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pssword34)).setText("teach123");
        login.findViewById(R.id.login34).performClick();
        // The login answer arrives asynchronously, so the test polls for up to 20 s until the next
        // activity is queued.
        Screens.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 20000);
        assertEquals(TeacherHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Because typed already ends in a slash, the expected URL is the typed address followed
        // directly by the cover path.
        assertEquals(typed + "covers/logo_K001.png", SharePreferenceUtil.getAppLaunchLogoImgUrl());
    }
}
