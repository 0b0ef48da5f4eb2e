/*
 * Logs a parent in through the splash, opens the membership screen from the Mine tab and makes two
 * payment attempts through the dialog fragment tagged "pay". PayTask is steered through its test
 * hooks: with no status set, the dialog stays open, and with status 9000 the VIP screen finishes.
 * The paid order is then marked on StubServer by the out_trade_no read from its order info. After
 * a restart, the home screen must show an end date 30 days from today. tearDown clears the status
 * so later tests start from the default.
 */
package com.ralnevik.home.vip;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralnevik.home.R;
import com.ralnevik.start.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;
import testsupport.Screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.activityClass;
import static testsupport.Screens.clickRow;
import static testsupport.Screens.find;
import static testsupport.Screens.settle;

/**
 * Job: a parent who is not VIP buys a membership card from Mine (N). Alipay's stand-in answers
 * "cancelled", so the purchase ends unpaid; only when the test pays the order does the VIP end
 * date appear, read back from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @After
    public void tearDown() {
        // Resetting to null puts PayTask back to its default answer for the next test.
        PayTask.setResultStatusForTest(null);
    }

    @Test
    public void aPurchaseEndsUnpaidAndOnlyAPaidOrderMakesTheUserVip() {
        Screens.startServer();
        // Both permissions are granted before logging in, so the app finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<?> homeScreen = logIn("13800000003", "parent123");
        Activity home = homeScreen.get();
        assertTrue(Screens.texts(home.getWindow().getDecorView()).contains("开通会员，畅读全部绘本"));

        clickRow(home.getWindow().getDecorView(), "我的会员");
        // Home is paused and stopped as it would be while the VIP screen covers it, and later
        // restart().resume() brings it back so it reloads.
        homeScreen.pause().stop();
        // The cast to FragmentActivity is needed for getSupportFragmentManager, which is used to
        // find the payment dialog.
        FragmentActivity vip = (FragmentActivity) Screens.followStarted();
        Screens.waitUntil(() -> Screens.texts(vip.getWindow().getDecorView()).contains("月度会员"), 20000);
        assertTrue(Screens.texts(vip.getWindow().getDecorView()).contains("成为咿啦会员，畅享无限绘本"));
        // prices in yuan (the server's are in fen), as the order gives them
        assertTrue(Screens.texts(vip.getWindow().getDecorView()).containsAll(List.of("¥30", "¥198")));

        vip.findViewById(R.id.buy).performClick();
        settle();
        // The payment chooser is looked up by its fragment tag "pay", and the same fragment and
        // decor view are reused for the second attempt.
        DialogFragment payment = (DialogFragment) vip.getSupportFragmentManager().findFragmentByTag("pay");
        View dialog = payment.getDialog().getWindow().getDecorView();
        assertTrue(Screens.texts(dialog).containsAll(List.of("支付宝支付", "合计30元")));
        dialog.findViewById(com.quanozo.business.R.id.pay).performClick();
        // lastOrderInfoForTest becomes non-null once PayTask has been called, which shows an order
        // was sent.
        Screens.waitUntil(() -> PayTask.lastOrderInfoForTest() != null, 20000);
        settle();
        // cancelled in Alipay: the choice stays open and nothing changes
        assertTrue(payment.getDialog().isShowing());
        assertFalse(vip.isFinishing());
        assertTrue(Screens.texts(vip.getWindow().getDecorView()).contains("成为咿啦会员，畅享无限绘本"));

        // paid: Alipay answers 9000 and the payment service tells the server about the order
        String unpaid = PayTask.lastOrderInfoForTest();
        // The amount ties the ¥30 price on screen to the order, in yuan with two decimals.
        assertTrue(unpaid.contains("total_amount=30.00"));
        PayTask.setResultStatusForTest("9000");
        // A second click on the same pay button sends a new order, this time answered with 9000.
        dialog.findViewById(com.quanozo.business.R.id.pay).performClick();
        // The success result arrives asynchronously, so isFinishing is polled rather than checked
        // once.
        Screens.waitUntil(vip::isFinishing, 20000);
        String paid = PayTask.lastOrderInfoForTest();
        // Each attempt creates its own order, so the paid order info must differ from the
        // cancelled one.
        assertFalse(paid.equals(unpaid));
        // The 9000 answer alone does not change the server; this call marks the order paid, so VIP
        // status can only come from a paid order.
        StubServer.payOrder(orderNo(paid));

        homeScreen.restart().resume();
        // LocalDate prints as yyyy-MM-dd, so the screen must show the date in that form after the
        // prefix and its space.
        String end = "会员有效期至 " + LocalDate.now().plusDays(30);
        Screens.waitUntil(() -> Screens.texts(home.getWindow().getDecorView()).contains(end), 20000);
    }

    private static String orderNo(String orderInfo) {
        // The group takes everything after out_trade_no= up to the next & or the end;
        // "a=1&out_trade_no=X9&b=2" gives "X9". assertTrue fails the test when the field is
        // missing.
        Matcher m = Pattern.compile("out_trade_no=([^&]+)").matcher(orderInfo);
        assertTrue(m.find());
        return m.group(1);
    }

    /** Splash, log in, home; the Mine tab shown. */
    private static ActivityController<?> logIn(String mobile, String password) {
        Screens.start(SplashActivity.class, new Intent());
        Activity login = Screens.started();
        ((EditText) login.findViewById(com.ralnevik.start.R.id.phone)).setText(mobile);
        ((EditText) login.findViewById(com.ralnevik.start.R.id.password)).setText(password);
        login.findViewById(com.ralnevik.start.R.id.next).performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it took, and
        // getNextStartedActivity removes that intent from the queue.
        Screens.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000);
        // activityClass turns the intent into the class to build, and setup runs the full start
        // lifecycle before tab 3 is chosen.
        ActivityController<?> home = Robolectric.buildActivity(activityClass(next[0]), next[0]).setup();
        ((FragmentTabHost) home.get().findViewById(R.id.container)).setCurrentTab(3);
        settle();
        return home;
    }
}
