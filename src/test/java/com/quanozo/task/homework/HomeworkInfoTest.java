/*
 * Follows a handed-in answer from the parent's side to the teacher's. A ServerUser hands in a
 * photo answer through the server API. The teacher then logs in through the screens, walks from
 * the class tab through the task list and detail to the answer, writes a comment and gives
 * flowers. Each screen step waits up to 20 seconds because data arrives from the server
 * asynchronously. The parent's ServerUser also reads the stored answer back, so both the server
 * state and the screens are checked.
 */
package com.quanozo.task.homework;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanozo.task.R;
import com.ralnevik.home.HomeActivity;
import com.ralnevik.start.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import testsupport.Screens;
import testsupport.ServerUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.find;
import static testsupport.Screens.root;
import static testsupport.Screens.tap;
import static testsupport.Screens.next;

/**
 * N: after a parent hands in a task, the teacher finds the answer through the task list
 * (TeacherTaskListFragment, TeacherTaskDetailActivity), sees it in HomeworkInfoActivity, opens its
 * photo, writes a comment (an empty one is not sent) and gives flowers; both are stored and show
 * again when the answer is opened anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomeworkInfoTest {

    @Test
    public void teacherSeesAnAnswerCommentsAndGivesFlowersThatShowOnReload() throws Exception {
        Screens.startServer();
        ServerUser parent = new ServerUser("13800000003", "parent123");
        // The server returns the new answer's code, which later calls use to read back its
        // comments and flowers.
        String answerCode = parent.call("completeHomeTask", "taskCode", "T1001", "taskType", "photo",
                "answerInfo", "乐乐画了毛毛虫吃的水果", "pictureUrl", parent.base + "covers/cover_B003.png",
                "readTime", "5", "readPages", "12").getAsJsonObject().get("answerCode").getAsString();

        Activity home = logIn("13800000001", "teach123");
        // the class tab (Robolectric's TabHost keeps the tab views out of the tab bar, so no tap)
        ((FragmentTabHost) home.findViewById(com.ralnevik.home.R.id.container)).setCurrentTab(2);
        tap(home, "任务管理");
        Activity list = next();
        tap(list, "好饿的毛毛虫");
        Activity detail = next();
        // The detail screen fills from the server, so the test waits until the parent's name
        // appears before reading the counts.
        Screens.waitUntil(() -> Screens.texts(root(detail)).contains("乐乐妈妈"), 20000);
        assertEquals("1", ((TextView) detail.findViewById(R.id.done_num)).getText().toString());
        assertEquals("2", ((TextView) detail.findViewById(R.id.todo_num)).getText().toString());
        tap(detail, "乐乐妈妈");
        Activity answer = next();
        Screens.waitUntil(() -> Screens.texts(root(answer)).contains("乐乐画了毛毛虫吃的水果"), 20000);
        assertTrue(Screens.texts(root(answer)).contains("阅读页数：12"));

        RecyclerView photos = answer.findViewById(R.id.homework_info_image_content);
        // The answer has one picture, so the photo list ends with exactly one child once it loads.
        Screens.waitUntil(() -> photos.getChildCount() == 1, 20000);
        tap(photos.getChildAt(0));
        Activity preview = next();
        assertTrue(preview instanceof PreviewActivity);
        // The preview shows the position of the opened photo out of the total, here 1/1.
        assertTrue(Screens.texts(root(preview)).contains("1/1"));

        // an empty comment keeps the box open and sends nothing
        tap(answer.findViewById(R.id.comment));
        // The comment box is a DialogFragment found by its fragment tag.
        DialogFragment box = (DialogFragment) ((FragmentActivity) answer).getSupportFragmentManager().findFragmentByTag("bottom_dialog");
        tap(box.getView().findViewById(R.id.send25));
        assertTrue(box.getDialog().isShowing());
        // The server still has no comments, which shows the empty send made no request.
        assertEquals(0, parent.call("queryTaskAnswerInfo", "answerCode", answerCode).getAsJsonObject().getAsJsonArray("comments").size());
        ((EditText) box.getView().findViewById(R.id.txt25)).setText("水果画得真像！");
        tap(box.getView().findViewById(R.id.send25));
        Screens.waitUntil(() -> Screens.texts(root(answer)).contains("水果画得真像！"), 20000);

        tap(answer.findViewById(R.id.praise));
        // The first flower shows as +1, and the success toast appears.
        Screens.waitUntil(() -> Screens.texts(root(answer)).contains("+1"), 20000);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        tap(answer.findViewById(R.id.praise));
        Screens.waitUntil(() -> Screens.texts(root(answer)).contains("+2"), 20000);
        // A second flower replaces +1 with +2 rather than adding another mark.
        assertFalse(Screens.texts(root(answer)).contains("+1"));

        // Starting the answer screen again with the same intent loads everything from the server
        // anew.
        Activity again = Screens.start(HomeworkInfoActivity.class, answer.getIntent());
        Screens.waitUntil(() -> Screens.texts(root(again)).contains("水果画得真像！"), 20000);
        List<String> shown = Screens.texts(root(again));
        // The flower count appears right after the teacher's name in the screen's text order.
        assertEquals("+2", shown.get(shown.indexOf("王老师") + 1));
        tap(again.findViewById(R.id.comment));
        // A second comment is refused with a toast, since one comment per answer is allowed.
        assertEquals("最多一个评论", ShadowToast.getTextOfLatestToast());

        JsonObject stored = parent.call("queryTaskAnswerInfo", "answerCode", answerCode).getAsJsonObject();
        assertEquals("水果画得真像！", stored.getAsJsonArray("comments").get(0).getAsJsonObject().get("commentContent").getAsString());
        // The server stores the flower count as the string "2".
        assertEquals("2", stored.getAsJsonObject("answer").get("flowerNum").getAsString());
    }

    // ------------------------------------------------------------------ as a user

    private Activity logIn(String phone, String password) {
        // Opens the login screen directly, enters phone and password, and requires that the next
        // activity is HomeActivity.
        Activity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(com.ralnevik.start.R.id.phone)).setText(phone);
        ((EditText) login.findViewById(com.ralnevik.start.R.id.password)).setText(password);
        tap(login.findViewById(com.ralnevik.start.R.id.next));
        Activity home = next();
        assertTrue(home instanceof HomeActivity);
        return home;
    }
}
