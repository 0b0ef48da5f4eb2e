/*
 * A parent on the Mine tab changes the nickname and the avatar and sees both again after the home
 * activity is stopped, the cached user fields are cleared, and it is restarted. The test also
 * opens the honor wall and signs out. logIn drives splash and login, then builds the home activity
 * into an ActivityController, so a test can later step its lifecycle. The helpers write a small
 * PNG to pick as the avatar and find the dialog's EditText or the shown RecyclerView. tearDown
 * resets process state after each test.
 */
package com.ralnevik.home.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanozo.business.UserControl;
import com.ralnevik.home.R;
import com.ralnevik.start.login.LoginActivity;
import com.ralnevik.start.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.activityClass;
import static testsupport.Screens.clickRow;
import static testsupport.Screens.find;
import static testsupport.Screens.settle;

/**
 * Job: the parent's Mine tab (N): nickname and avatar changes kept by the server, the honor wall,
 * signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @After
    public void tearDown() {
        Screens.newProcess();
    }

    @Test
    public void nameAndAvatarChangesAreSeenAfterReload() throws IOException {
        Screens.startServer();
        // The controller is kept so the test can later pause, stop, restart and resume the same
        // home activity.
        ActivityController<?> homeScreen = logIn("13800000006", "parent123");
        FragmentActivity home = (FragmentActivity) homeScreen.get();

        home.findViewById(R.id.edit).performClick();
        settle();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog)
                ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("AlertDialog")).getDialog();
        Button confirm = dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        EditText input = editText(dialog.getWindow().getDecorView());
        // an empty name cannot be confirmed
        assertFalse(confirm.isEnabled());
        input.setText("豆豆的妈妈");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        Screens.waitUntil(() -> Screens.texts(home.getWindow().getDecorView()).contains("豆豆的妈妈"), 20000);

        // the avatar, picked from the album
        Application app = RuntimeEnvironment.getApplication();
        // Registers an activity for ACTION_PICK on external images, so the app finds a picker. The
        // package and class names only need to resolve.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.PickActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
        // The old avatar is compared through String.valueOf, so a null avatar becomes "null"
        // instead of failing the comparison.
        String before = UserControl.getInstance().getAvatar();
        home.findViewById(R.id.avatar).performClick();
        settle();
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PhotoSelectorHintDialogFragment).findFirst().get();
        sheet.getDialog().findViewById(R.id.select).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result carries a file URI to the generated PNG, as a gallery would return a
        // chosen picture.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(app))));
        Screens.waitUntil(() -> !String.valueOf(before).equals(String.valueOf(UserControl.getInstance().getAvatar())), 20000);

        // reload: leave the app and come back
        homeScreen.pause().stop();
        UserControl.getInstance().setName(null);
        UserControl.getInstance().setAvatar(null);
        homeScreen.restart().resume();
        // Waiting for a non-null avatar shows the reload has answered before the name is looked
        // for.
        Screens.waitUntil(() -> UserControl.getInstance().getAvatar() != null, 20000);
        Screens.until(() -> Screens.texts(home.getWindow().getDecorView()).contains("豆豆的妈妈"));
        String avatar = UserControl.getInstance().getAvatar();
        assertNotEquals(before, avatar);
        // the server serves the uploaded picture back
        assertEquals(200, ((java.net.HttpURLConnection) new URL(avatar).openConnection()).getResponseCode());
    }

    @Test
    public void honorWallListsTheFlowersAndSignOutLandsOnLogin() {
        Screens.startServer();
        ActivityController<?> homeScreen = logIn("13800000006", "parent123");
        Activity home = homeScreen.get();
        clickRow(home.getWindow().getDecorView(), "荣誉墙");
        Activity wall = Screens.followStarted();
        Screens.waitUntil(() -> Screens.texts(wall.getWindow().getDecorView()).contains("小熊的新朋友"), 20000);
        // Both the "+2朵" and the "2朵" text must appear on the wall.
        assertTrue(Screens.texts(wall.getWindow().getDecorView()).contains("+2朵"));
        assertTrue(Screens.texts(wall.getWindow().getDecorView()).contains("2朵"));

        // The list is scrolled to its last item so the sign-out row is laid out before clickRow
        // looks for it.
        RecyclerView list = recycler(home.getWindow().getDecorView());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        clickRow(home.getWindow().getDecorView(), "退出登录");
        settle();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog)
                ((DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("AlertDialog")).getDialog();
        // Confirming sign-out must start LoginActivity, finish home and leave UserControl logged
        // out.
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class, Screens.started().getClass());
        assertTrue(home.isFinishing());
        assertFalse(UserControl.isLogin());
    }

    /** Splash, log in, home; the Mine tab shown. */
    private static ActivityController<?> logIn(String mobile, String password) {
        Screens.start(SplashActivity.class, new Intent());
        Activity login = Screens.started();
        ((EditText) login.findViewById(com.ralnevik.start.R.id.phone)).setText(mobile);
        ((EditText) login.findViewById(com.ralnevik.start.R.id.password)).setText(password);
        login.findViewById(com.ralnevik.start.R.id.next).performClick();
        Intent[] next = new Intent[1];
        // The home intent is taken from the application's started-activity queue, polled until one
        // arrives or 20000 passes.
        Screens.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000);
        // setup() takes the activity through create, start and resume, so its views exist before
        // tab index 3 is selected.
        ActivityController<?> home = Robolectric.buildActivity(activityClass(next[0]), next[0]).setup();
        ((FragmentTabHost) home.get().findViewById(R.id.container)).setCurrentTab(3);
        settle();
        return home;
    }

    private static File picture(Context context) throws IOException {
        File png = new File(context.getCacheDir(), "me.png");
        // A 40×40 bitmap filled with one opaque colour and saved as PNG; the quality of 100 has no
        // effect for lossless PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff40d8b0);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /**
     * Returns the first EditText in depth-first order, or null; the nickname dialog holds just
     * one.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText r = editText(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static RecyclerView recycler(View v) {
        // isShown also requires every ancestor to be visible, so lists on hidden tabs are passed
        // over.
        if (v instanceof RecyclerView && v.isShown()) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
