/*
 * Tests activating a reading-course card with a parent account. The test starts the app, logs in,
 * opens the account tab, and then opens the course-card screen from a row found by its text. An
 * invalid code must leave the screen showing the server's error toast. A valid code opens the
 * records screen, which must then show a 30-day activation and an expiry date of 30 days from
 * today.
 */
package parent.account.v;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.jalrefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import start.StartActivity;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.clickRow;
import static testsupport.Screens.find;
import static testsupport.Screens.settle;

/**
 * Job: a parent of an offline-sale kindergarten activates a reading-course card from the account
 * tab (O) and sees it in the activation records; a wrong code shows the server's error.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadTimeActivityTest {

    @Test
    public void aCardActivatesAndShowsInTheRecords() {
        Screens.startServer();
        Activity home = logIn("13800000007", "parent123");
        clickRow(home.getWindow().getDecorView(), "能力阅读课程卡");
        Activity card = Screens.followStarted();
        EditText code = card.findViewById(R.id.edit100);

        // An invalid code is tried first, so the error path runs on the same screen before the
        // valid code is entered.
        code.setText("ELLA2024999999");
        card.findViewById(R.id.id_sure).performClick();
        // The wait checks only the latest toast, so it passes once the server's rejection has been
        // shown.
        Screens.waitUntil(() -> "兑换码无效，请检查后重新输入".equals(ShadowToast.getTextOfLatestToast()), 20000);

        code.setText("ELLA2024000003");
        card.findViewById(R.id.id_sure).performClick();
        // The array holds the result because a lambda can assign only to an element of an
        // effectively final array, not to a local variable.
        Activity[] records = new Activity[1];
        // followStarted returns null until the records screen has been asked for, so this loop
        // also waits for the activation answer.
        Screens.waitUntil(() -> (records[0] = Screens.followStarted()) != null, 20000);
        assertEquals("兑换成功，可使用30天", ShadowToast.getTextOfLatestToast());
        assertEquals(ReadTimeResultActivity.class, records[0].getClass());
        // settle lets the records screen finish its layout and posted work before its texts are
        // read.
        settle();
        Screens.waitUntil(() -> Screens.texts(records[0].getWindow().getDecorView()).contains("激活30天"), 20000);
        // LocalDate prints as year-month-day, so a card activated today is expected to show an
        // expiry date 30 days later.
        assertTrue(Screens.texts(records[0].getWindow().getDecorView()).contains("有效期至：" + LocalDate.now().plusDays(30)));
    }

    /** Start, log in, home; the account tab shown. */
    private static Activity logIn(String mobile, String password) {
        // The start screen is launched first so the app goes through its normal route to the login
        // screen.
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
}
