/*
 * Each test opens a new LoginActivity against a running StubServer, fills in phone and password,
 * clicks next through logIn and then checks where the app went. started polls the shadow
 * application's queue until an intent appears and reports its class without taking it, and next
 * then starts that activity with followStarted. Login state is read from UserControl's static
 * methods and singleton. tearDown calls Screens.newProcess after every test.
 */
package com.ralnevik.start.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quanozo.business.UserControl;
import com.quanozo.business.mvp.FragmentWrapperActivity;
import com.ralnevik.home.HomeActivity;
import com.ralnevik.start.R;
import com.ralnevik.start.reset.ResetPasswordActivity;
import com.ralnevik.start.verify.LoginVerifyActivity;
import com.ralnevik.start.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * N log-in (page 104) against the server stand-in: the roles' way home, a wrong password, the SMS
 * check of a new device (page 105), a password reset (page 106), a teacher without a class (2006).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Recreated for every test by openLogin.
     */
    private LoginActivity login;

    @Before
    public void openLogin() {
        Screens.startServer();
        login = Screens.start(LoginActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        Screens.newProcess();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void logIn(String phone, String password) {
        type(login, R.id.phone, phone);
        type(login, R.id.password, password);
        // Checks run on click: some failures show a toast at once, while others come back from the
        // server later.
        login.findViewById(R.id.next).performClick();
    }

    /** The screen the app asks for next. */
    private static String started() {
        // Polls for up to 20000 ms because the next screen is asked for only after the server has
        // answered.
        Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        // peek leaves the intent queued, so next() or getNextStartedActivity can still take it
        // afterwards.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName();
    }

    /** The activity the app asks for next, started as the system would. */
    private static Activity next() {
        // started is called only for its wait, so followStarted finds an intent already queued.
        started();
        return Screens.followStarted();
    }

    private static void awaitToast(String text) {
        // The latest toast is compared on every poll, so an earlier toast with other text does not
        // end the wait.
        Screens.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    @Test
    public void teacherLogsInToHome() {
        logIn("13800000001", "teach123");

        // A teacher who has a class goes straight to HomeActivity.
        assertEquals(HomeActivity.class.getName(), started());
        assertTrue(login.isFinishing());
        // The uid from the server's answer is stored in the UserControl singleton.
        assertEquals("U1001", UserControl.getInstance().getUid());
        // the home screen is closed again, so it sends nothing into the next test of this process
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The class tab label shows that the teacher's home was built.
        assertTrue(Screens.texts(home.get().getWindow().getDecorView()).contains("班级"));
        home.pause().stop().destroy();
    }

    @Test
    public void inputChecksAndWrongPasswordShowTheirHints() {
        // Three local checks in order: an empty phone, a ten-digit phone and a four-character
        // password. Each toast is read at once with no wait, so these inputs are rejected before
        // any request is made.
        logIn("", "teach123");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        logIn("1380000000", "teach123");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        logIn("13800000001", "teach");
        assertEquals("密码需为6-12位数字、字母或组合", ShadowToast.getTextOfLatestToast());

        // A well-formed but wrong password does reach the server, so its toast has to be awaited.
        logIn("13800000001", "wrong123");
        awaitToast("密码错误，请重新输入");
        assertFalse(UserControl.isLogin());
    }

    @Test
    public void newDeviceLogsInWithTheSmsCode() {
        logIn("13800000005", "parent123");
        // This account is sent to LoginVerifyActivity rather than home, so it must pass the SMS
        // check first.
        Activity verify = next();
        assertTrue(verify instanceof LoginVerifyActivity);

        verify.findViewById(R.id.request).performClick();
        // The code becomes readable from StubServer only after the request has been handled, and
        // it is then typed in as a user would.
        Screens.waitUntil(() -> StubServer.lastSmsCode("13800000005") != null, 20000);
        type(verify, R.id.sms, StubServer.lastSmsCode("13800000005"));
        verify.findViewById(R.id.next).performClick();
        // The verify screen's result code and data are handed to the login activity with
        // receiveResult, and from there login goes on to home.
        shadowOf(login).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());

        assertEquals(HomeActivity.class.getName(), started());
        assertEquals("U1005", UserControl.getInstance().getUid());
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() {
        login.findViewById(R.id.forget).performClick();
        Activity reset = next();
        assertTrue(reset instanceof ResetPasswordActivity);

        type(reset, R.id.phone, "13800000004");
        reset.findViewById(R.id.request).performClick();
        // The reset flow uses the same SMS code path as the verify test.
        Screens.waitUntil(() -> StubServer.lastSmsCode("13800000004") != null, 20000);
        type(reset, R.id.sms, StubServer.lastSmsCode("13800000004"));
        type(reset, R.id.password, "newpass1");
        reset.findViewById(R.id.next).performClick();
        awaitToast("重置密码成功，请重新登录");
        // The reset screen finishes itself after success, which leaves login on top for the new
        // password.
        assertTrue(reset.isFinishing());

        logIn("13800000004", "newpass1");
        assertEquals(HomeActivity.class.getName(), started());
        // Logging in with the new password works, and this account is reported as a headmaster.
        assertTrue(UserControl.isHeadMaster());
    }

    @Test
    public void teacherWithoutClassLandsOnNoClass() {
        logIn("13800000002", "teach123");

        Activity noClass = next();
        assertTrue(noClass instanceof FragmentWrapperActivity);
        assertTrue(Screens.texts(noClass.getWindow().getDecorView()).contains("您还没有加入任何班级"));
        // Landing on the no-class screen leaves the user logged out.
        assertFalse(UserControl.isLogin());

        noClass.findViewById(com.ralnevik.home.R.id.join).performClick();
        // The join button asks for WebActivity; the intent is taken from the queue without
        // starting that activity.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    }
}
