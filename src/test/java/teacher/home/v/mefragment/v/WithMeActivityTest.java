/*
 * Logs a teacher in, opens home tab index 3 and its about button, then checks which URL the
 * WebView was asked to load. It then drives the chrome client's file chooser twice, once to a
 * picked image and once to a cancelled pick, and records every answer the page's callback
 * receives. ImageInput supplies the FileChooserParams that a page's image input would pass in.
 */
package teacher.home.v.mefragment.v;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.flyco.tablayout.CommonTabLayout;
import com.jalrefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import login.v.LoginActivity;
import testsupport.Screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher's "关于" page of the old screens: WithMeActivity shows the page it is given
 * (Robolectric's WebView fetches nothing) and answers the page's file input with what the picker
 * returned.
 */
@RunWith(RobolectricTestRunner.class)
public class WithMeActivityTest {

    /** What a page's file input hands the WebView's chrome client. */
    private static class ImageInput extends WebChromeClient.FileChooserParams {
        /**
         * MODE_OPEN asks for a single file, which matches the one-URI answer asserted below.
         */
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        /**
         * The picker intent such an input would request: any openable image.
         */
        @Override public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        }
    }

    @Test
    public void aboutPageAnswersItsFileInputWithThePickedFile() {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.account34)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pssword34)).setText("teach123");
        login.findViewById(R.id.login34).performClick();
        // Login completes off the main thread, and the start of the next activity is the sign that
        // it succeeded; the wait allows up to twenty seconds of real time.
        Screens.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 20000);
        Activity home = Screens.followStarted();
        ((CommonTabLayout) home.findViewById(R.id.tab5)).setCurrentTab(3);
        // Idling lets the switch to tab index 3 take effect before that tab's button is looked up
        // and clicked.
        Screens.idle();
        home.findViewById(R.id.withbutton11).performClick();
        Activity about = Screens.followStarted();
        assertTrue(about instanceof WithMeActivity);
        WebView web = about.findViewById(R.id.main_common_web_view);
        // Robolectric's WebView records the requested URL without fetching it, so this checks what
        // was asked for, not what was rendered.
        assertEquals("http://family.example/family/h5/info/about.html?anchor#about", shadowOf(web).getLastLoadedUrl());

        List<Uri[]> answers = new ArrayList<>();
        // Every answer, a null one included, is appended as its own entry, so the list size tells
        // how many times the page was answered.
        ValueCallback<Uri[]> page = answers::add;
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();

        // A true return means the activity has taken over the chooser and will answer the callback
        // later.
        assertTrue(chrome.onShowFileChooser(web, page, new ImageInput()));
        // The picker is started for a result, so it is read from the activity's for-result queue
        // rather than from the application's.
        ShadowActivity.IntentForResult picker = shadowOf(about).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Handing the result back runs the activity's result handling as if the picker had
        // returned the chosen image URI as its data.
        shadowOf(about).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[] {picked}, answers.get(0));

        // a cancelled pick answers the page with nothing
        assertTrue(chrome.onShowFileChooser(web, page, new ImageInput()));
        picker = shadowOf(about).getNextStartedActivityForResult();
        // A cancel with no data must still answer the callback, with null, so that the page's
        // input is not left waiting; the second entry checks exactly that.
        shadowOf(about).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }
}
