/*
 * Checks that a non-VIP parent who tries to buy membership from the account tab stays non-VIP when
 * the payment fails. logIn leaves the home on its account tab. The membership screen is opened
 * from the "我的会员" row, and its buy button starts the parent check for a result. answer solves that
 * check, and its result code is handed back to the membership screen by hand. The payment dialog's
 * Alipay path then ends in the "支付失败" toast. The home controller is paused and stopped while the
 * membership screen is in front and restarted after, as the system would.
 */
package parent.vip;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.flyco.tablayout.CommonTabLayout;
import com.jalrefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import parent.home.v.DialogHelper;
import parent.parentcheck.ParentsCheckActivity;
import start.StartActivity;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.activityClass;
import static testsupport.Screens.clickRow;
import static testsupport.Screens.find;
import static testsupport.Screens.settle;

/**
 * Job: a parent who is not VIP buys a membership from the account tab (O), past the parent check;
 * Alipay's stand-in answers "cancelled", so the purchase fails and the parent stays non-VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Test
    public void aPurchaseBehindTheParentCheckEndsUnpaid() {
        Screens.startServer();
        ActivityController<?> homeScreen = logIn("13800000003", "parent123");
        Activity home = homeScreen.get();
        // The non-VIP offer text is shown before the purchase and checked again at the end, so its
        // presence means the parent is still not VIP.
        assertTrue(Screens.texts(home.getWindow().getDecorView()).contains("开通会员，畅读全部绘本"));

        clickRow(home.getWindow().getDecorView(), "我的会员");
        // The home is paused and stopped as the system does when another activity covers it; it is
        // restarted and resumed below.
        homeScreen.pause().stop();
        FragmentActivity vip = (FragmentActivity) Screens.followStarted();
        Screens.waitUntil(() -> Screens.texts(vip.getWindow().getDecorView()).contains("月度会员"), 20000);
        vip.findViewById(R.id.vip_btn).performClick();

        // The buy button starts the parent check for a result; its intent is taken from the
        // membership screen's shadow and the check is built from it.
        Intent checkIntent = shadowOf(vip).getNextStartedActivityForResult().intent;
        ParentsCheckActivity check = Robolectric.buildActivity(ParentsCheckActivity.class, checkIntent).setup().get();
        answer(check);
        // A correct answer makes the check finish itself with a result code.
        assertTrue(check.isFinishing());
        // The membership screen only learns the check's outcome through this manual receiveResult,
        // which carries the check's own result code and no data.
        shadowOf(vip).receiveResult(checkIntent, shadowOf(check).getResultCode(), null);
        settle();

        // The payment dialog is the DialogHelper among the screen's fragments; get() throws if the
        // check's result did not show it.
        DialogFragment payment = (DialogFragment) vip.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogHelper).findFirst().get();
        View dialog = payment.getDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.account_img_select_alipay).performClick();
        dialog.findViewById(R.id.account_tv_bottom_pay_btn).performClick();
        // Both conditions are needed: PayTask recorded the order info it was given, and the app
        // reacted to the cancelled answer with its failure toast.
        Screens.waitUntil(() -> PayTask.lastOrderInfoForTest() != null && "支付失败".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertFalse(vip.isFinishing());

        // Closing the membership screen and resuming the home makes the home refresh, and it must
        // still show the non-VIP offer.
        vip.finish();
        homeScreen.restart().resume();
        settle();
        assertTrue(Screens.texts(home.getWindow().getDecorView()).contains("开通会员，畅读全部绘本"));
    }

    /** Taps, for each of the three boxes, the digit its word names (the buttons stand for 1-9). */
    private static void answer(Activity check) {
        // The three boxes each show a number word; the nine buttons stand for 1 to 9, so btn_0 is
        // 1.
        int[] boxes = {R.id.account_tv_parent_check_input_rect_0, R.id.account_tv_parent_check_input_rect_1,
                R.id.account_tv_parent_check_input_rect_2};
        int[] buttons = {R.id.account_tv_parent_check_input_btn_0, R.id.account_tv_parent_check_input_btn_1,
                R.id.account_tv_parent_check_input_btn_2, R.id.account_tv_parent_check_input_btn_3,
                R.id.account_tv_parent_check_input_btn_4, R.id.account_tv_parent_check_input_btn_5,
                R.id.account_tv_parent_check_input_btn_6, R.id.account_tv_parent_check_input_btn_7,
                R.id.account_tv_parent_check_input_btn_8};
        int[] words = {R.string.question_num_zero, R.string.question_num_one, R.string.question_num_two,
                R.string.question_num_three, R.string.question_num_four, R.string.question_num_five,
                R.string.question_num_six, R.string.question_num_seven, R.string.question_num_eight,
                R.string.question_num_nine};
        int[] digits = new int[boxes.length];
        for (int i = 0; i < boxes.length; i++) {
            String word = ((TextView) check.findViewById(boxes[i])).getText().toString();
            // Starts at 1, so the zero word is never matched; each box must show a word for one to
            // nine, or its digit stays 0.
            for (int d = 1; d < words.length; d++) {
                if (check.getString(words[d]).equals(word)) {
                    digits[i] = d;
                }
            }
        }
        for (int digit : digits) {
            // Digit d is on buttons[d - 1]: a box showing the word for seven gives d = 7 and taps
            // btn_6.
            check.findViewById(buttons[digit - 1]).performClick();
        }
    }

    /** Start, log in, home; the account tab shown. */
    private static ActivityController<?> logIn(String mobile, String password) {
        Screens.start(StartActivity.class, new Intent());
        // The start screen routes to login on its own; Screens.next returns that started screen.
        Activity login = Screens.next();
        ((EditText) login.findViewById(R.id.account34)).setText(mobile);
        ((EditText) login.findViewById(R.id.pssword34)).setText(password);
        login.findViewById(R.id.login34).performClick();
        // A one-element array lets the lambda keep the intent it consumes with
        // getNextStartedActivity, which removes it from the queue.
        Intent[] next = new Intent[1];
        Screens.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000);
        // The home is built from the started intent's class and run through setup, and its
        // controller is kept so the test can pause and restart it.
        ActivityController<?> home = Robolectric.buildActivity(activityClass(next[0]), next[0]).setup();
        settle();
        ((CommonTabLayout) home.get().findViewById(R.id.parent_bottom_bar)).setCurrentTab(3);
        settle();
        return home;
    }
}
