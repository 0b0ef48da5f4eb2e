/*
 * Tests the parent's account tab as a single long run. It changes the nickname and rejects an
 * empty one, uploads an avatar picked from the album, reloads the screen by stopping and
 * restarting it, opens the glory wall, and signs out. logIn returns the ActivityController rather
 * than the activity, so the test can drive the lifecycle. Later steps depend on earlier ones,
 * because the reload must show the new name and avatar.
 */
package parent.home.v.mefragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.jalrefen.R;
import com.quanozo.business.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import login.v.LoginActivity;
import me.shaohui.bottomdialog.BottomDialog;
import otherfunction.HeadCircleView;
import parent.account.GloryWallActivity;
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
 * Job: the parent's account tab (O): nickname and avatar changes kept by the server, the glory
 * wall with the flowers the teacher gave, signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    @Test
    public void nameAndAvatarChangesAreSeenAfterReloadGloryWallAndSignOut() throws IOException {
        Screens.startServer();
        // The controller is kept so that pause, stop, restart and resume can be driven later to
        // force a reload.
        ActivityController<?> homeScreen = logIn("13800000006", "parent123");
        FragmentActivity home = (FragmentActivity) homeScreen.get();
        // the four bottom tabs share the screen's width
        View tab = (View) find(home.getWindow().getDecorView(), "绘本馆").getParent();
        // The tolerance of 1 pixel allows for integer division. For example, a width of 1081 gives
        // 270, and a tab may measure 270 or 271.
        assertEquals(home.getWindow().getDecorView().getWidth() / 4, tab.getWidth(), 1);
        TextView name = home.findViewById(R.id.parent_tv_account_name);
        assertEquals("豆豆妈妈", name.getText().toString());

        // an empty name is not sent: the dialog closes and the name stays
        home.findViewById(R.id.parent_tv_account_edit).performClick();
        settle();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.parent_tv_account_edit_text);
        input.setText("");
        ShadowDialog.getLatestDialog().findViewById(R.id.parent_tv_account_edit_btn).performClick();
        settle();
        // With an empty name, the dialog still closes but no request is sent, so the shown name
        // must stay the same.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("豆豆妈妈", name.getText().toString());

        home.findViewById(R.id.parent_tv_account_edit).performClick();
        settle();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.parent_tv_account_edit_text)).setText("豆豆的妈妈");
        edit.findViewById(R.id.parent_tv_account_edit_btn).performClick();
        // The new name appears only after the server accepts it, so the test waits for it instead
        // of asserting straight away.
        Screens.until(() -> "豆豆的妈妈".equals(name.getText().toString()));

        // the avatar, picked from the album
        String before = SharePreferenceUtil.getUserAvatarUrl();
        home.findViewById(R.id.parent_img_account_avatar).performClick();
        settle();
        // The bottom sheet is looked up by its fragment tag, which the test expects to be
        // "bottom_dialog".
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("bottom_dialog");
        assertTrue(sheet instanceof BottomDialog);
        sheet.getDialog().findViewById(R.id.xiangce26).performClick();
        settle();
        // Choosing the album starts an activity for a result, and the test takes that request to
        // answer it.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // The reply mimics a gallery pick by returning a file URI to the PNG written by picture().
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture(RuntimeEnvironment.getApplication()))));
        // the avatar shows its loading state until the upload and the profile save are done
        HeadCircleView avatarView = home.findViewById(R.id.parent_img_account_avatar);
        // The avatar must first switch to the loading mode and then back to the default mode.
        // Waiting for both steps proves the upload and the save both ran.
        Screens.until(() -> avatarView.getShowMode() == HeadCircleView.LOAD);
        Screens.until(() -> avatarView.getShowMode() == HeadCircleView.DEF);

        // reload: leave the app and come back
        homeScreen.pause().stop();
        // The name is cleared by hand, so only the reload, not the old text, can bring it back.
        name.setText("");
        homeScreen.restart().resume();
        Screens.waitUntil(() -> "豆豆的妈妈".equals(name.getText().toString()), 20000);
        // the cached profile may show first; the server's answer brings the new avatar
        Screens.waitUntil(() -> !before.equals(SharePreferenceUtil.getUserAvatarUrl()), 20000);
        String avatar = SharePreferenceUtil.getUserAvatarUrl();
        // the server serves the uploaded picture back
        assertEquals(200, ((HttpURLConnection) new URL(avatar).openConnection()).getResponseCode());

        // The flower count comes from the profile, so it is checked after the reload.
        assertTrue(Screens.texts(home.getWindow().getDecorView()).contains("2朵小红花"));

        clickRow(home.getWindow().getDecorView(), "荣誉墙");
        // followStarted takes the queued glory wall intent and builds that activity.
        Activity wall = Screens.followStarted();
        assertEquals(GloryWallActivity.class, wall.getClass());
        settle();
        Screens.waitUntil(() -> Screens.texts(wall.getWindow().getDecorView()).contains("小熊的新朋友"), 20000);

        clickRow(home.getWindow().getDecorView(), "退出登录");
        settle();
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        settle();
        // Signing out must finish the home screen, so that going back cannot return to the
        // account.
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class, Screens.followStarted().getClass());
    }

    /** Start, log in, home; the account tab shown. */
    private static ActivityController<?> logIn(String mobile, String password) {
        Screens.start(StartActivity.class, new Intent());
        Activity login = Screens.next();
        ((EditText) login.findViewById(R.id.account34)).setText(mobile);
        ((EditText) login.findViewById(R.id.pssword34)).setText(password);
        login.findViewById(R.id.login34).performClick();
        Intent[] next = new Intent[1];
        // The queued intent is consumed here rather than peeked, so it will not be started a
        // second time later.
        Screens.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000);
        // The activity is built by hand from the queued intent, so the test holds its controller
        // for lifecycle calls.
        ActivityController<?> home = Robolectric.buildActivity(activityClass(next[0]), next[0]).setup();
        settle();
        ((CommonTabLayout) home.get().findViewById(R.id.parent_bottom_bar)).setCurrentTab(3);
        settle();
        return home;
    }

    private static File picture(Context context) throws IOException {
        // The file lives in the app's cache directory under a fixed name, so each run overwrites
        // the same file.
        File png = new File(context.getCacheDir(), "me.png");
        // A small 40 × 40 bitmap keeps the upload light. Filling it with a single colour makes it
        // a valid image.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff40d8b0);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
