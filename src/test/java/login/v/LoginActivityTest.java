/*
 * Tests the login screen against the local server, with one Robolectric test for each route out of
 * a login. Each test opens a fresh LoginActivity in @Before, drives it with typed text and clicks,
 * and then inspects which activity the app asks for next. Because login answers arrive
 * asynchronously, results are polled with Screens.waitUntil under a 20 s limit. The @After step
 * resets the process and the SMS timer, so no state carries into the next test.
 */
package login.v;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalrefen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import control.AppControl;
import parent.home.ParentHomeActivity;
import stubserver.StubServer;
import teacher.home.v.TeacherHomeActivity;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * O log-in (NetControl2.login) against the server stand-in: the teacher's and the parent's way
 * home, a wrong password, the SMS check of a new device (FirstTimeLoginActivity), a password
 * change (ChangePasswordActivity), a teacher without a class (TeacherNotHaveClassActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;
    /**
     * Holds the wall-clock time of the last click made through click(), and starts at 0. That
     * starting value lets the first click go through without waiting.
     */
    private long lastClick;

    @Before
    public void openLogin() {
        Screens.startServer();
        login = Screens.start(LoginActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        // Starts each test from a fresh process, so sessions and stored login state from this test
        // do not leak into the next one.
        Screens.newProcess();
        // a new process has asked for no SMS code yet
        AppControl.getInstance().setPINTime(0);
    }

    /**
     * Ids are looked up on the given screen, so this also works for follow-on screens such as the
     * password change screen.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A click as a user makes it: the log-in button drops a second click within 600 ms. */
    private void click(View view) {
        // Waits 700 ms where the button ignores clicks within 600 ms, leaving 100 ms of margin. If
        // the last click was at t, the next click fires only after t+700.
        long earliest = lastClick + 700;
        // This waits on the real wall clock, because the 600 ms check in the app reads
        // System.currentTimeMillis.
        Screens.waitUntil(() -> System.currentTimeMillis() > earliest, 2000);
        lastClick = System.currentTimeMillis();
        view.performClick();
    }

    private void logIn(String phone, String password) {
        type(login, R.id.account34, phone);
        type(login, R.id.pssword34, password);
        click(login.findViewById(R.id.login34));
    }

    /** The screen the app asks for next. */
    private static String started() {
        // The next intent is only peeked here and not consumed, so next() or the caller can still
        // start it or read it afterwards.
        Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName();
    }

    /** The activity the app asks for next, started as the system would. */
    private static Activity next() {
        started();
        // Requires started() to have seen an intent first, because followStarted takes the queued
        // intent and builds its activity.
        return Screens.followStarted();
    }

    private static void awaitToast(String text) {
        // Waits for the toast to have been shown at any time, not only for the latest one, because
        // later toasts may cover it.
        Screens.waitUntil(() -> ShadowToast.showedToast(text), 20000);
    }

    @Test
    public void teacherLogsInToHome() {
        logIn("13800000001", "teach123");

        assertEquals(TeacherHomeActivity.class.getName(), started());
        // A successful login must finish the login screen, so that going back does not return to
        // it.
        assertTrue(login.isFinishing());
        assertTrue(ShadowToast.showedToast("登录成功"));
        // the home screen is closed again, so it sends nothing into the next test of this process
        ActivityController<TeacherHomeActivity> home = Robolectric.buildActivity(TeacherHomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertTrue(Screens.texts(home.get().getWindow().getDecorView()).contains("绘本馆"));
        // Without stepping the home screen through pause, stop and destroy, its requests could
        // keep running into the next test.
        home.pause().stop().destroy();
    }

    @Test
    public void inputChecksAndWrongPasswordShowTheirHints() {
        // Ten digits is one digit short of a valid phone number, so the check fails before any
        // request is sent.
        logIn("1380000000", "teach123");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        logIn("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // "teach" has five characters, which is below the six-character minimum, so the length
        // hint shows instead of a server error.
        logIn("13800000001", "teach");
        assertEquals("密码需为6-12位数字、字母或组合", ShadowToast.getTextOfLatestToast());

        logIn("13800000001", "wrong123");
        awaitToast("密码错误，请重新输入");
        // A wrong password must leave the login screen open so the user can try again.
        assertFalse(login.isFinishing());
    }

    @Test
    public void newDeviceLogsInWithTheSmsCode() {
        logIn("13800000005", "parent123");
        Activity check = next();
        assertTrue(check instanceof FirstTimeLoginActivity);

        check.findViewById(R.id.first_login_get_captcha_tv).performClick();
        // The local server records the SMS code sent to each phone number. The test reads the code
        // there instead of from a real message.
        Screens.waitUntil(() -> StubServer.lastSmsCode("13800000005") != null, 20000);
        type(check, R.id.captcha_edit, StubServer.lastSmsCode("13800000005"));
        check.findViewById(R.id.first_login_btn).performClick();
        // Robolectric does not pass an activity result back on its own. The test therefore hands
        // the check screen's result code and intent to the login screen, which then goes on to the
        // parent home.
        shadowOf(login).receiveResult(check.getIntent(), shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());

        assertEquals(ParentHomeActivity.class.getName(), started());
    }

    @Test
    public void passwordIsChangedWithTheSmsCodeThenLogsIn() {
        type(login, R.id.account34, "13800000003");
        login.findViewById(R.id.changepassword34).performClick();
        Activity change = next();
        assertTrue(change instanceof ChangePasswordActivity);

        change.findViewById(R.id.getcode29).performClick();
        Screens.waitUntil(() -> StubServer.lastSmsCode("13800000003") != null, 20000);
        type(change, R.id.code29, StubServer.lastSmsCode("13800000003"));
        type(change, R.id.password29, "newpass1");
        change.findViewById(R.id.change29).performClick();
        // The wait advances the Robolectric clock by 100 ms on each poll, so posted or delayed
        // steps can run until the change screen closes.
        Screens.waitUntil(() -> {
            Screens.advance(100);
            return change.isFinishing();
        }, 20000);

        logIn("13800000003", "newpass1");
        assertEquals(ParentHomeActivity.class.getName(), started());
    }

    @Test
    public void teacherWithoutClassWaitsOnNoClassUntilLogout() {
        logIn("13800000002", "teach123");
        Activity noClass = next();
        assertTrue(noClass instanceof TeacherNotHaveClassActivity);

        // retry: the server still has no class for this teacher, so the screen stays
        View loading = noClass.findViewById(R.id.loading26);
        // A retry sets the loading view visible straight away, before the server has answered.
        noClass.findViewById(R.id.button26).performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        Screens.waitUntil(() -> {
            Screens.advance(100);
            return loading.getVisibility() == View.GONE;
        }, 20000);
        // The screen stays open because the server still reports no class. Finishing here would
        // wrongly send the teacher on.
        assertFalse(noClass.isFinishing());

        noClass.findViewById(R.id.back26).performClick();
        assertTrue(noClass.isFinishing());
        // The back button is the logout path, and it must lead back to the login screen.
        assertEquals(LoginActivity.class.getName(), started());
    }
}
