/*
 * A teacher logs in, switches the home tab host to index 2 and opens the invite dialog from its
 * "邀请家长" entry. The test checks the share buttons, then selects the second tab and waits for the
 * QR image to become a bitmap of nonzero width. Two shares follow. The first goes to a package
 * that is not installed and must leave the dialog open. The second goes after its package is
 * registered with the shadow package manager and must close it. inviteDialog finds the dialog
 * through the activity's fragment list.
 */
package com.ralnevik.home.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevik.home.R;
import com.ralnevik.start.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.find;

/**
 * N invite (class tab → 邀请家长): the dialog shows, on its second tab, the QR code of the
 * registration link; a share that succeeds closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class InviteDialogTest {

    @Test
    public void inviteDialogShowsQrCode() {
        Screens.startServer();
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(com.ralnevik.start.R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(com.ralnevik.start.R.id.password)).setText("teach123");
        login.findViewById(com.ralnevik.start.R.id.next).performClick();
        Activity[] started = new Activity[1];
        Screens.waitUntil(() -> (started[0] = Screens.followStarted()) != null, 20000);
        Activity home = started[0];
        ((FragmentTabHost) home.findViewById(R.id.container)).setCurrentTab(2);
        // The class tab fills in asynchronously, so the entry is waited for before it is clicked.
        Screens.waitUntil(() -> find(home.getWindow().getDecorView(), "邀请家长") != null, 20000);

        click(find(home.getWindow().getDecorView(), "邀请家长"));
        Dialog invite = inviteDialog(home);
        assertTrue(Screens.texts(invite.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("QQ好友", "微信好友")));

        TabLayout tabs = invite.findViewById(R.id.tabs);
        // Index 1 is the second tab; idle lets the tab change run before the scan view's
        // visibility is checked.
        tabs.getTabAt(1).select();
        Screens.idle();
        assertEquals(View.VISIBLE, invite.findViewById(R.id.scan).getVisibility());
        ImageView code = invite.findViewById(R.id.code);
        // The QR image is set asynchronously, so the test waits until the drawable is a
        // BitmapDrawable before reading its bitmap width.
        Screens.waitUntil(() -> code.getDrawable() instanceof BitmapDrawable, 20000);
        assertTrue(((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() > 0);

        // sharing: QQ isn't on this device, so the dialog stays for another channel; a share to
        // WeChat (installed) succeeds and closes it
        invite.findViewById(R.id.qq).performClick();
        Screens.idle();
        assertTrue(invite.isShowing());
        // A minimal PackageInfo with a matching ApplicationInfo is installed through the shadow
        // package manager, so the app sees that package as present for the next share.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(home.getPackageManager()).installPackage(wechat);
        invite.findViewById(R.id.wechat).performClick();
        Screens.waitUntil(() -> !invite.isShowing(), 20000);
    }

    private static Dialog inviteDialog(Activity activity) {
        // Returns the dialog of the first InviteDialogFragment in the manager's fragment list and
        // fails the test when there is none.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof InviteDialogFragment) {
                return ((DialogFragment) f).getDialog();
            }
        }
        throw new AssertionError("no invite dialog");
    }
}
