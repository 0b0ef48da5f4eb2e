/*
 * Drives a teacher session against the test server. A ServerUser acting as the parent hands in a
 * voice answer over the API. The teacher then logs in and walks from the 作业管理 entry through the
 * task list and the task to the answer screen, where they play the voice, comment and give a
 * flower. The result is checked twice: on a reopened answer screen, and by reading the stored
 * answer back through the parent's session.
 */
package v.activity.homeworkinfo.teacher;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import login.v.LoginActivity;
import teacher.home.v.TeacherHomeActivity;
import testsupport.Screens;
import testsupport.ServerUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.find;
import static testsupport.Screens.root;
import static testsupport.Screens.tap;
import static testsupport.Screens.next;
import static testsupport.Screens.shown;

/**
 * O: after a parent hands in a voice task, the teacher finds the answer through 作业管理
 * (TaskListManagerActivity, TaskManagerActivity), plays the voice in TeacherHomeworkInfoActivity,
 * writes a comment (an empty one is not sent) and gives a flower; both are stored and show again
 * when the answer is opened anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class TeacherHomeworkInfoActivityTest {

    @Test
    public void teacherPlaysAVoiceAnswerCommentsAndGivesAFlowerThatShowOnReload() throws Exception {
        // The server must run before the ServerUser is made, since its constructor logs in right
        // away.
        Screens.startServer();
        ServerUser parent = new ServerUser("13800000003", "parent123");
        String voice = parent.base + "files/lele-T1003.mp3";
        // The answer is handed in with an 8 s voice length; answerCode is kept to read the stored
        // comment and flowers at the end.
        String answerCode = parent.call("completeHomeTask", "taskCode", "T1003", "taskType", "voice",
                "answerInfo", "乐乐讲了爸爸的故事", "voiceUrl", voice, "voiceDuration", "8",
                "readTime", "4", "readPages", "10").getAsJsonObject().get("answerCode").getAsString();
        // ShadowMediaPlayer needs media info registered for a data source before it can play it.
        // Here the clip is 3000 ms long and ready with no delay, so it runs 3 s while the answer
        // claims 8 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));

        Activity home = logIn("13800000001", "teach123");
        tap(home.findViewById(R.id.zuoyeguanli1click));
        Activity list = next();
        // shown gives the view holding that text. Climbing to the RecyclerView's direct child
        // gives the whole row, so the 查看任务 button is looked for in this task's row and not in
        // another.
        View row = shown(root(list), "我爸爸");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(find(row, "查看任务"));
        Activity task = next();
        shown(root(task), "乐乐妈妈");
        // The task screen counts the one answer the parent handed in.
        assertEquals("1", ((TextView) task.findViewById(R.id.compnum23)).getText().toString());
        tap(shown(root(task), "乐乐妈妈"));
        Activity answer = next();
        assertTrue(answer instanceof TeacherHomeworkInfoActivity);
        shown(root(answer), "乐乐讲了爸爸的故事");

        // the voice plays: its 3 s count down on the label, then the label shows its length again
        TextView length = answer.findViewById(R.id.tvVoiceLong);
        // Before playing, the label shows the length sent with the answer, not the clip's 3 s.
        assertEquals("8s", length.getText().toString());
        tap(answer.findViewById(R.id.tvVoiceBg));
        Screens.advance(1500);
        // Halfway through the 3 s clip the countdown may show any whole second, so the test only
        // asks for 0 to 3.
        assertTrue(length.getText().toString(), length.getText().toString().matches("[0-3]s"));
        Screens.advance(3000);
        // By 4.5 s the clip has ended and the label goes back to the sent length.
        assertEquals("8s", length.getText().toString());

        // an empty comment keeps the box open and sends nothing
        tap(answer.findViewById(R.id.clickcomment24));
        // The comment box is the DialogFragment added under the tag bottom_dialog.
        DialogFragment box = (DialogFragment) ((FragmentActivity) answer).getSupportFragmentManager().findFragmentByTag("bottom_dialog");
        tap(box.getView().findViewById(R.id.send25));
        assertTrue(box.getDialog().isShowing());
        // Nothing reached the server: the stored answer still has no comments.
        assertEquals(0, stored(parent, answerCode).getAsJsonArray("comments").size());
        ((EditText) box.getView().findViewById(R.id.txt25)).setText("故事讲得很完整！");
        tap(box.getView().findViewById(R.id.send25));
        TextView comment = answer.findViewById(R.id.commenttxt24);
        // The send goes over the network, so the test waits up to 20 s for the comment to show.
        Screens.waitUntil(() -> "故事讲得很完整！".equals(comment.getText().toString()), 20000);

        tap(answer.findViewById(R.id.clickflower24));
        Screens.waitUntil(() -> flowers(answer) == 1, 20000);

        // A new activity from the same intent loads the answer afresh, so the comment and flower
        // seen next come from the server, not from the first screen's state.
        Activity again = Screens.start(TeacherHomeworkInfoActivity.class, answer.getIntent());
        TextView commentAgain = again.findViewById(R.id.commenttxt24);
        Screens.waitUntil(() -> "故事讲得很完整！".equals(commentAgain.getText().toString()), 20000);
        // The stored comment is shown under the commenting teacher's name.
        assertEquals("王老师", ((TextView) again.findViewById(R.id.commentname24)).getText().toString());
        assertEquals(1, flowers(again));
        tap(again.findViewById(R.id.clickcomment24));
        // Once a comment is stored, a second one is refused with a toast.
        assertEquals("不好意思，只能评论一次哦～", ShadowToast.getTextOfLatestToast());

        JsonObject stored = stored(parent, answerCode);
        assertEquals("故事讲得很完整！", stored.getAsJsonArray("comments").get(0).getAsJsonObject().get("commentContent").getAsString());
        assertEquals("1", stored.getAsJsonObject("answer").get("flowerNum").getAsString());
    }

    /**
     * Reads the answer back through the parent's session, giving the answer and its comments as
     * the server stored them.
     */
    private static JsonObject stored(ServerUser parent, String answerCode) throws Exception {
        return parent.call("getTaskAnswerInfo", "answerCode", answerCode).getAsJsonObject();
    }

    /** The flowers drawn full of the five. */
    private static int flowers(Activity screen) {
        int n = 0;
        for (int id : new int[]{R.id.firstflower24, R.id.secondflower24, R.id.threeflower24, R.id.fourflower24, R.id.fiveflower24}) {
            // A flower counts as given only when its drawable was created from
            // public_icon_flower_full; any other picture counts as empty.
            if (shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.public_icon_flower_full) {
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ as a user

    /** Logs in on the old log-in screen and opens the home tab 绘本课. */
    private Activity logIn(String phone, String password) {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.account34)).setText(phone);
        ((EditText) login.findViewById(R.id.pssword34)).setText(password);
        tap(login.findViewById(R.id.login34));
        Activity home = next();
        // The teacher account must land on TeacherHomeActivity after log-in.
        assertTrue(home instanceof TeacherHomeActivity);
        ((CommonTabLayout) home.findViewById(R.id.tab5)).setCurrentTab(2);
        return home;
    }
}
