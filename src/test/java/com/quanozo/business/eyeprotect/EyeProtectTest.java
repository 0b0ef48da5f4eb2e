/*
 * Drives the eye-protection flow through real screens with the Screens helpers and a local server.
 * A parent logs in and sets the time to one minute from the last rows of the Mine list. A book is
 * then opened in the viewer and the fake clock runs until the rest activity starts, after which
 * the test works through its parent check. The private helpers search the view tree by visibility
 * and exact text, click the nearest clickable ancestor, and read each question box by matching its
 * text against the ten question_num strings. Each step relies on the screen the step before left.
 */
package com.quanozo.business.eyeprotect;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevik.start.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import cn.quanozo.QuanoZoViewerActivity;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.settle;

/**
 * Job: a parent picks a short eye-protection time in Mine, reads a book, and when the time is up
 * the rest screen opens; it closes only when the parent check is answered right.
 */
@RunWith(RobolectricTestRunner.class)
public class EyeProtectTest {

    @Test
    public void restScreenOpensWhenTheTimeIsUpAndOnlyTheRightAnswerClosesIt() {
        // The server starts before logIn so the login request has something to answer it.
        Screens.startServer();
        Activity home = logIn("13800000003", "parent123");
        ((FragmentTabHost) home.findViewById(com.ralnevik.home.R.id.container)).setCurrentTab(3);
        settle();
        RecyclerView mine = findRecycler(home.getWindow().getDecorView());
        // Scrolling to the last item makes the RecyclerView bind the end rows; findText only
        // matches views that are shown.
        mine.scrollToPosition(mine.getAdapter().getItemCount() - 1);
        settle();
        clickRow(home.getWindow().getDecorView(), "护眼模式");
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        List<String> modes = new ArrayList<>();
        for (CharSequence item : dialog.getItems()) {
            modes.add(item.toString());
        }
        // The option is picked by its label, not a fixed position, so the order of the dialog's
        // items does not matter.
        dialog.clickOnItem(modes.indexOf("1分钟"));
        settle();
        // The chosen time now appears as text inside the Mine list.
        assertTrue(Screens.texts(mine).contains("1分钟"));

        // a book is open in the viewer for a minute
        Screens.start(QuanoZoViewerActivity.class, new Intent());
        // 55 seconds is still under the one-minute limit, so no new activity has been started yet.
        Screens.advance(55 * 1000);
        assertNull(Screens.followStarted());
        // the app times the second half with the wall clock, which Robolectric does not move
        Screens.advance(65 * 1000);
        // By now 120 seconds have passed in total, well past the limit.
        Activity rest = Screens.followStarted();
        assertEquals(EyeProtectionPlayActivity.class, rest.getClass());

        // Pressing finish shows the parent check instead of closing the rest screen.
        rest.findViewById(com.quanozo.business.R.id.show_tv_finish_play).performClick();
        View check = rest.findViewById(com.quanozo.business.R.id.view_parent_check);
        assertTrue(check.isShown());
        // the landscape keypad is whole on the upright screen: 9 as wide as 0 and within the width
        Screens.idle();
        View nine = button((ViewGroup) check, 9);
        // at[0] is the left edge of button 9 on screen.
        int[] at = new int[2];
        nine.getLocationOnScreen(at);
        assertEquals(button((ViewGroup) check, 0).getWidth(), nine.getWidth());
        assertTrue(at[0] + nine.getWidth() <= rest.getWindow().getDecorView().getWidth());
        List<TextView> boxes = questionBoxes((ViewGroup) check);
        assertEquals(3, boxes.size());
        int first = digitOf(boxes.get(0));
        // (first + 1) % 10 is always wrong for the first box; for example, a first digit of 9
        // wraps to 0. A wrong press must leave the screen open and the check shown.
        button((ViewGroup) check, (first + 1) % 10).performClick();
        assertFalse(rest.isFinishing());
        assertTrue(check.isShown());

        // a check closed half answered starts again from the first box when shown again
        button((ViewGroup) check, digitOf(questionBoxes((ViewGroup) check).get(0))).performClick();
        // The close control carries the Integer tag 1000, outside the 0 to 9 tags that button()
        // looks up.
        check.findViewWithTag(1000).performClick();
        assertFalse(check.isShown());
        rest.findViewById(com.quanozo.business.R.id.show_tv_finish_play).performClick();
        // The boxes are read again after reopening, so the answer matches what is shown now.
        boxes = questionBoxes((ViewGroup) check);
        int[] answer = {digitOf(boxes.get(0)), digitOf(boxes.get(1)), digitOf(boxes.get(2))};
        // Presses the digits in box order; the third right press is what finishes the activity.
        for (int digit : answer) {
            button((ViewGroup) check, digit).performClick();
        }
        assertTrue(rest.isFinishing());
    }

    /**
     * Opens the splash screen, takes the login activity it starts, fills phone and password, and
     * presses next. It then waits up to 20 seconds for the following activity to start and returns
     * it.
     */
    private static Activity logIn(String mobile, String password) {
        Screens.start(SplashActivity.class, new Intent());
        Activity login = Screens.started();
        ((EditText) login.findViewById(com.ralnevik.start.R.id.phone)).setText(mobile);
        ((EditText) login.findViewById(com.ralnevik.start.R.id.password)).setText(password);
        login.findViewById(com.ralnevik.start.R.id.next).performClick();
        Activity[] home = new Activity[1];
        // The lambda stores every lookup in home[0], so the activity that ends the wait is the one
        // returned.
        Screens.waitUntil(() -> (home[0] = Screens.followStarted()) != null, 20000);
        settle();
        return home[0];
    }

    /**
     * Depth-first search that returns the first shown RecyclerView, or null if there is none.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView && v.isShown()) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for a shown TextView whose whole text equals the given string; a partial
     * match does not count.
     */
    private static View findText(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = findText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Climbs from the label to the nearest ancestor with a click listener, because a row, not its
     * text view, takes the click. The label must be on screen.
     */
    private static void clickRow(View root, String text) {
        View v = findText(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The three boxes show the asked digits as words (一, 二 ...); the buttons show 0-9. */
    private static List<TextView> questionBoxes(ViewGroup check) {
        // Looks only at direct children. Keypad buttons carry Integer tags and are skipped, and
        // only texts that map to a digit count as question boxes.
        List<TextView> boxes = new ArrayList<>();
        for (int i = 0; i < check.getChildCount(); i++) {
            View v = check.getChildAt(i);
            if (v instanceof TextView && !(v.getTag() instanceof Integer) && digitOf((TextView) v) >= 0) {
                boxes.add((TextView) v);
            }
        }
        return boxes;
    }

    /**
     * Returns the index of the question_num string equal to the box text, so the zero string gives
     * 0 and the nine string gives 9. Any other text gives -1.
     */
    private static int digitOf(TextView box) {
        String word = box.getText().toString();
        int[] words = {com.quanozo.business.R.string.question_num_zero, com.quanozo.business.R.string.question_num_one,
                com.quanozo.business.R.string.question_num_two, com.quanozo.business.R.string.question_num_three,
                com.quanozo.business.R.string.question_num_four, com.quanozo.business.R.string.question_num_five,
                com.quanozo.business.R.string.question_num_six, com.quanozo.business.R.string.question_num_seven,
                com.quanozo.business.R.string.question_num_eight, com.quanozo.business.R.string.question_num_nine};
        for (int d = 0; d < words.length; d++) {
            if (box.getContext().getString(words[d]).equals(word)) {
                return d;
            }
        }
        return -1;
    }

    /**
     * Keypad buttons are tagged with their digit; findViewWithTag compares with equals, so the
     * boxed int matches.
     */
    private static View button(ViewGroup check, int digit) {
        return check.findViewWithTag(digit);
    }
}
