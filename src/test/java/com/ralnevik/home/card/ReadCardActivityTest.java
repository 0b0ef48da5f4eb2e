/*
 * A parent logs in through the splash screen and opens the reading-card row on the Mine tab. The
 * test enters an invalid code and then a valid one, checking the server's toast each time and
 * RESULT_OK after success. It then opens the history from the toolbar and checks the 90-day
 * validity line. logIn follows splash, login and home, then shows tab index 3 and lets the app
 * settle before returning the home activity.
 */
package com.ralnevik.home.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrefen.uicomponent.widget.Toolbar;
import com.ralnevik.home.R;
import com.ralnevik.start.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.clickRow;
import static testsupport.Screens.find;
import static testsupport.Screens.settle;

/**
 * Job: a parent of an offline-sale kindergarten activates a reading-course card from Mine (N) and
 * finds it in the activation history; a wrong code shows the server's error.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadCardActivityTest {

    @Test
    public void aCardActivatesAndShowsInTheHistory() {
        Screens.startServer();
        Activity home = logIn("13800000007", "parent123");
        clickRow(home.getWindow().getDecorView(), "能力阅读课程卡");
        Activity card = Screens.followStarted();
        EditText code = card.findViewById(R.id.code);

        // The invalid code is tried first on the same screen, and the same field is reused for the
        // valid code.
        code.setText("ELLA2024999999");
        card.findViewById(R.id.next).performClick();
        Screens.waitUntil(() -> "兑换码无效，请检查后重新输入".equals(ShadowToast.getTextOfLatestToast()), 20000);

        code.setText("ELLA2024000002");
        card.findViewById(R.id.next).performClick();
        Screens.waitUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // The activity sets RESULT_OK only after the exchange succeeds, so this also shows the
        // success path finished.
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());

        ((Toolbar) card.findViewById(R.id.toolbar)).getViewByType(4).performClick();
        Activity history = Screens.followStarted();
        Screens.waitUntil(() -> Screens.texts(history.getWindow().getDecorView()).contains("激活90天"), 20000);
        // The expected date is computed from today plus 90 days in ISO yyyy-MM-dd form, the way
        // LocalDate prints it, so the screen must use the same format.
        assertTrue(Screens.texts(history.getWindow().getDecorView()).contains("有效期至：" + LocalDate.now().plusDays(90)));
    }

    /** Splash, log in, home; the Mine tab shown. */
    private static Activity logIn(String mobile, String password) {
        Screens.start(SplashActivity.class, new Intent());
        // The splash screen forwards to login, which is taken as the activity it started.
        Activity login = Screens.started();
        ((EditText) login.findViewById(com.ralnevik.start.R.id.phone)).setText(mobile);
        ((EditText) login.findViewById(com.ralnevik.start.R.id.password)).setText(password);
        login.findViewById(com.ralnevik.start.R.id.next).performClick();
        Activity[] home = new Activity[1];
        // The home activity comes back through an array because the lambda cannot assign a
        // captured local.
        Screens.waitUntil(() -> (home[0] = Screens.followStarted()) != null, 20000);
        ((FragmentTabHost) home[0].findViewById(R.id.container)).setCurrentTab(3);
        settle();
        return home[0];
    }
}
