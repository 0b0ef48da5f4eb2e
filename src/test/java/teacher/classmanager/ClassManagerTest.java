/*
 * Checks class management on the O teacher screens, on a 400 by 1600 dp screen. The test logs in
 * as a teacher, opens class management from tab 2, and renames the class. An empty name is refused
 * while the dialog stays open. It then removes the first parent and waits for the count to drop
 * from 3 to 2. Finally it opens class management again and the current-class list from tab 3, and
 * checks that both show the new name and count. next, text and waitForText are small helpers over
 * Screens.
 */
package teacher.classmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.jalrefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import login.v.LoginActivity;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.texts;
import static testsupport.Screens.until;

/**
 * O class management (绘本课 → 班级管理): an empty name is refused, a new one is kept; a parent is
 * removed; both show when the class is loaded again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ClassManagerTest {

    @Test
    public void renameAndRemoveParentShowOnReload() {
        Screens.startServer();
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.account34)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pssword34)).setText("teach123");
        login.findViewById(R.id.login34).performClick();
        Activity[] started = new Activity[1];
        // The login answer arrives asynchronously; a one-element array keeps the started activity
        // that followStarted returns once it is non-null.
        Screens.waitUntil(() -> (started[0] = Screens.followStarted()) != null, 20000);
        Activity home = started[0];
        ((CommonTabLayout) home.findViewById(R.id.tab5)).setCurrentTab(2);
        Screens.idle();

        home.findViewById(R.id.banjiguanli1click).performClick();
        Activity manager = next();
        waitForText(manager, "乐乐妈妈");
        // Waiting for a parent's name means the class data is bound, so the count read now is the
        // server's 3.
        assertEquals("3", text(manager, R.id.parentnum20));

        // an empty name is refused with a hint and the dialog stays
        manager.findViewById(R.id.edit20).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // Confirming with an empty name must show the hint toast and keep the dialog open.
        edit.findViewById(R.id.yes22).performClick();
        assertEquals("请填写班级名称", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        ((EditText) edit.findViewById(R.id.txt22)).setText("星星班");
        Screens.pause(700); // the buttons ignore a second tap within 600 ms
        edit.findViewById(R.id.yes22).performClick();
        assertFalse(edit.isShowing());
        // The new name is read only after namehttp20 is hidden.
        until(() -> manager.findViewById(R.id.namehttp20).getVisibility() == View.GONE);
        assertEquals("星星班", text(manager, R.id.name20));

        // remove 乐乐妈妈 (the first parent)
        RecyclerView parents = manager.findViewById(R.id.recyclerview20);
        assertEquals("乐乐妈妈", ((TextView) parents.getChildAt(0).findViewById(R.id.nameone21)).getText().toString());
        // ender21 on the first row asks to remove that parent; button32 in the confirmation dialog
        // confirms it.
        parents.getChildAt(0).findViewById(R.id.ender21).performClick();
        Screens.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button32).performClick();
        // The count becomes 2 and the removed parent's name disappears from the screen.
        until(() -> "2".equals(text(manager, R.id.parentnum20)) && !texts(manager).contains("乐乐妈妈"));
        manager.finish();

        // reload: the screen again, and the class list from the server
        home.findViewById(R.id.banjiguanli1click).performClick();
        Activity again = next();
        waitForText(again, "朵朵爸爸");
        assertEquals("星星班", text(again, R.id.name20));
        assertEquals("2", text(again, R.id.parentnum20));
        assertFalse(texts(again).contains("乐乐妈妈"));
        again.finish();
        ((CommonTabLayout) home.findViewById(R.id.tab5)).setCurrentTab(3);
        Screens.idle();
        // Tab 3's current-class entry opens the class list, which must carry the new name too.
        home.findViewById(R.id.currentclass11).performClick();
        Activity classes = next();
        waitForText(classes, "星星班");
        List<String> shown = texts(classes);
        // The text right after the class name in the list is its parent count, here "2名家长".
        assertEquals("2名家长", shown.get(shown.indexOf("星星班") + 1));
    }

    private static Activity next() {
        // Lets pending work run so the tap's start is queued before followStarted, then fails the
        // test if nothing was started.
        Screens.idle();
        Activity next = Screens.followStarted();
        assertTrue(next != null);
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForText(Activity activity, String text) {
        until(() -> texts(activity).contains(text));
    }
}
