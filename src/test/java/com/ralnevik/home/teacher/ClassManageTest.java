/*
 * Drives teacher class management through the test server with Robolectric ActivityControllers, so
 * each screen's lifecycle is stepped explicitly. The home is paused before a screen opens over it
 * and resumed after that screen is destroyed. The test checks the tab bar by drawing it into a
 * bitmap, and checks that an open dialog does not outlive a recreation. It also checks that rename
 * can't be confirmed while the field is empty, and that the new name and a removed parent show
 * both at once and after loading again.
 */
package com.ralnevik.home.teacher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrefen.uicomponent.widget.TabLayout;
import com.jalrefen.uicomponent.widget.Toolbar;
import com.ralnevik.home.R;
import com.ralnevik.start.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.find;
import static testsupport.Screens.texts;

/**
 * N class management (2005): a teacher renames the class and removes a parent; both are kept by
 * the server and show when the class is loaded again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ClassManageTest {

    /**
     * Native graphics mode makes draw produce real pixels, which barUnder reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void renameAndRemoveParentShowOnReload() {
        Screens.startServer();
        ActivityController<?> home = logIn("13800000001", "teach123");
        ((FragmentTabHost) home.get().findViewById(R.id.container)).setCurrentTab(2);
        // Tab index 2 is the class tab; its content loads asynchronously.
        waitForText(home.get(), "邀请家长");

        // 班级管理 from the class tab
        home.pause();
        // The home was paused first, as it would be when another screen opens over it; click then
        // idles so the start request is queued for follow.
        click(home.get(), "班级管理");
        ActivityController<?> manage = follow();
        waitForText(manage.get(), "乐乐妈妈");
        // The count and its label are one text with a line break, so they match as a single entry.
        assertTrue(texts(manage.get()).contains("3\n家长"));

        // the bar stays under the teacher tab when the tabs are laid out again
        TabLayout tabs = manage.get().findViewById(R.id.tabs);
        tabs.getChildAt(1).performClick();
        // The first advance lets the tab switch finish; the relayout and second advance check that
        // the bar's position survives a new layout pass.
        Screens.advance(1000);
        tabs.requestLayout();
        Screens.advance(1000);
        assertTrue(barUnder(tabs, 1));
        assertFalse(barUnder(tabs, 0));
        tabs.getChildAt(0).performClick();
        waitForText(manage.get(), "乐乐妈妈");

        // a dialog open when the screen turns closes with the old screen
        ((Toolbar) manage.get().findViewById(R.id.toolbar)).getViewByType(Toolbar.ACTION).performClick();
        Screens.idle();
        // The rename dialog was open before this; after recreation no AlertDialog may be showing,
        // and the list must load again.
        manage.recreate();
        Screens.idle();
        assertNull(dialog(manage.get()));
        waitForText(manage.get(), "乐乐妈妈");

        // rename: an empty name can't be confirmed; a new one is sent and shown
        ((Toolbar) manage.get().findViewById(R.id.toolbar)).getViewByType(Toolbar.ACTION).performClick();
        Screens.idle();
        AlertDialog rename = dialog(manage.get());
        // The field starts empty, so confirm starts disabled.
        assertFalse(rename.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        findEdit(rename.getWindow().getDecorView()).setText("彩虹班");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(manage.get(), "彩虹班");

        // remove 乐乐妈妈 after confirming
        View row = (View) find(manage.get().getWindow().getDecorView(), "乐乐妈妈").getParent();
        row.findViewById(R.id.delete).performClick();
        Screens.idle();
        dialog(manage.get()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The count drops from 3 to 2 only after the server has answered the removal.
        Screens.waitUntil(() -> texts(manage.get()).contains("2\n家长"), 20000);
        assertFalse(texts(manage.get()).contains("乐乐妈妈"));
        // The management screen is fully destroyed before the home resumes, as with a real back
        // press.
        manage.pause().stop().destroy();
        // back on the class tab, its title is the new name
        home.resume();
        waitForText(home.get(), "彩虹班");

        // reload: a new management screen and the class list both come from the server again
        home.pause();
        click(home.get(), "班级管理");
        ActivityController<?> again = follow();
        // A new controller shows what the server now returns: the other parent, but not the
        // removed one.
        waitForText(again.get(), "朵朵爸爸");
        assertTrue(texts(again.get()).contains("2\n家长"));
        assertFalse(texts(again.get()).contains("乐乐妈妈"));
        again.pause().stop().destroy();
        home.resume();
        ((FragmentTabHost) home.get().findViewById(R.id.container)).setCurrentTab(3);
        // Tab index 3 is where the current class entry appears.
        waitForText(home.get(), "当前班级");
        home.pause();
        click(home.get(), "当前班级");
        ActivityController<?> classes = follow();
        waitForText(classes.get(), "彩虹班");
        List<String> shown = texts(classes.get());
        // The parent count is the text that directly follows the class name, in the order texts
        // returns them.
        assertEquals("2名家长", shown.get(shown.indexOf("彩虹班") + 1));
    }

    /**
     * Waits until the login asks for a screen, then starts it. An update dialog, if shown, is
     * closed with its negative button so later dialog lookups find only this test's dialogs.
     */
    private static ActivityController<?> logIn(String phone, String password) {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(com.ralnevik.start.R.id.phone)).setText(phone);
        ((EditText) login.findViewById(com.ralnevik.start.R.id.password)).setText(password);
        login.findViewById(com.ralnevik.start.R.id.next).performClick();
        Screens.waitUntil(() -> peekStarted() != null, 20000);
        ActivityController<?> home = follow();
        // the stand-in offers a newer version: the home screen asks once; later
        AlertDialog update = dialog(home.get());
        if (update != null) {
            update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        return home;
    }

    private static Intent peekStarted() {
        // peek leaves the request queued, so follow can still take it.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Starts the activity the app asked for, keeping its controller to drive its lifecycle. */
    @SuppressWarnings("unchecked")
    private static ActivityController<?> follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        try {
            // The component class is loaded by name; setup runs create, start and resume before
            // the looper is idled.
            ActivityController<?> c = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
            Screens.idle();
            return c;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the first support-fragment AlertDialog that is showing, or null when none is; the
     * recreation check relies on that null.
     */
    private static AlertDialog dialog(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() instanceof AlertDialog && ((DialogFragment) f).getDialog().isShowing()) {
                return (AlertDialog) ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    private static void waitForText(Activity activity, String text) {
        // Gives each load up to 20 seconds before the wait fails.
        Screens.waitUntil(() -> texts(activity).contains(text), 20000);
    }

    private static void click(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        // Assumes some ancestor of the found text has a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Screens.idle();
    }

    /** Whether the bar is drawn under the tab at index, as the screen draws it. */
    private static boolean barUnder(TabLayout tabs, int index) {
        // Draws the whole TabLayout into a bitmap and samples its bottom pixel row at the tab's
        // centre. For a tab spanning 100 to 300, that is x 200, y height minus one.
        Bitmap bitmap = Bitmap.createBitmap(tabs.getWidth(), tabs.getHeight(), Bitmap.Config.ARGB_8888);
        tabs.draw(new Canvas(bitmap));
        View tab = tabs.getChildAt(index);
        return bitmap.getPixel((tab.getLeft() + tab.getRight()) / 2, tabs.getHeight() - 1) == Color.parseColor("#40d8b0");
    }

    private static EditText findEdit(View v) {
        // Depth-first; the first EditText met is returned, and null when the tree has none.
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
