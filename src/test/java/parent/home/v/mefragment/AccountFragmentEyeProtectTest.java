/*
 * Checks that the eye-protection time chosen on the account tab is the one the reading timer uses.
 * The test picks the fourth wheel entry, confirms it, and checks that the tab shows the new time.
 * It then opens the reader and advances the clock. After 35 minutes nothing must have started, and
 * after 65 minutes the eye-protection screen must appear.
 */
package parent.home.v.mefragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.jalrefen.R;
import com.quanozo.business.eyeprotect.EyeProtectionPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.quanozo.QuanoZoViewerActivity;
import start.StartActivity;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.clickRow;
import static testsupport.Screens.find;
import static testsupport.Screens.settle;

/**
 * Job: the eye-protection time picked on the old account tab is the one the app-wide timer keeps
 * while a book is read.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentEyeProtectTest {

    /**
     * One minute in milliseconds, which is the unit Screens.advance takes.
     */
    private static final long MINUTE = 60 * 1000;

    @Test
    public void theTimePickedHereIsTheOneTheTimerKeeps() {
        Screens.startServer();
        Activity home = logIn("13800000003", "parent123");
        clickRow(home.getWindow().getDecorView(), "护眼设置");
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = numberPicker(picker.getWindow().getDecorView());
        // Confirms that index 3 is the 40-minute entry before selecting it, so a reordered wheel
        // fails here rather than later.
        assertEquals("40分钟", wheel.getDisplayedValues()[3]);
        wheel.setValue(3);
        clickRow(picker.getWindow().getDecorView(), "确定");
        assertTrue(Screens.texts(home.getWindow().getDecorView()).contains("40分钟"));

        Screens.start(QuanoZoViewerActivity.class, new Intent());
        // not at the default 20 minutes
        Screens.advance(35 * MINUTE);
        // At 35 minutes, a 20-minute default would already have fired. Nothing started shows that
        // the 40-minute choice is in effect.
        assertNull(Screens.followStarted());
        // the app times the second half with the wall clock, which Robolectric does not move, so
        // the 40 minutes end by 60 minutes of the app's clock
        Screens.advance(30 * MINUTE);
        // Counting all the advances, 35 + 30 = 65 minutes of app clock have passed, which is past
        // the 60-minute mark given above.
        assertEquals(EyeProtectionPlayActivity.class, Screens.followStarted().getClass());
    }

    /** Start, log in, home; the account tab shown. */
    private static Activity logIn(String mobile, String password) {
        Screens.start(StartActivity.class, new Intent());
        Activity login = Screens.next();
        ((EditText) login.findViewById(R.id.account34)).setText(mobile);
        ((EditText) login.findViewById(R.id.pssword34)).setText(password);
        login.findViewById(R.id.login34).performClick();
        Activity[] home = new Activity[1];
        Screens.waitUntil(() -> (home[0] = Screens.followStarted()) != null, 20000);
        settle();
        ((CommonTabLayout) home[0].findViewById(R.id.parent_bottom_bar)).setCurrentTab(3);
        settle();
        return home[0];
    }

    /**
     * Searches the dialog's views depth-first and returns the first NumberPicker found, or null if
     * there is none. The dialog gives the wheel no id to look it up by.
     */
    private static NumberPicker numberPicker(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker r = numberPicker(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
