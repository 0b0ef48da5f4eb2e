/*
 * Releases a reading task through the teacher's screens and checks it from the parent's side with
 * ServerUser calls to the local server. The parent's unfinished count is read first, so the empty
 * release can be shown to change nothing. The book chooser is opened for a result. Robolectric
 * does not deliver that result between the two activities, so the chooser's result is passed back
 * into the release activity by hand. After the success dialog, the task list that opens and the
 * parent's task box are both checked for the new task.
 */
package com.quanozo.task.release;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.find;
import static testsupport.Screens.root;
import static testsupport.Screens.tap;
import static testsupport.Screens.next;

/**
 * N: the teacher releases a reading task from the class tab (ReleaseTaskActivity, the book list
 * TeacherChooseListFragment, ReleaseSuccessDialog, then the task list), and a parent of the class
 * finds it in the task box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ReleaseTaskTest {

    @Test
    public void teacherReleasesATaskThatTheClassParentsFindInTheirTaskBox() throws Exception {
        Screens.startServer();
        ServerUser parent = new ServerUser("13800000003", "parent123");
        // The count before any release, so a release that sends nothing can be detected.
        int tasksBefore = parent.call("queryTaskBox").getAsJsonObject().getAsJsonObject("unfinished").get("num").getAsInt();
        Activity home = logIn("13800000001", "teach123");
        // the class tab (Robolectric's TabHost keeps the tab views out of the tab bar, so no tap)
        ((FragmentTabHost) home.findViewById(com.ralnevik.home.R.id.container)).setCurrentTab(2);
        tap(home, "发布任务");
        Activity release = next();

        // nothing chosen: the code only asks for a book
        tap(release.findViewById(R.id.release_task_btn));
        assertEquals("请选择一个课程", ShadowToast.getTextOfLatestToast());
        // The parent's count is unchanged, so nothing reached the server.
        assertEquals(tasksBefore, parent.call("queryTaskBox").getAsJsonObject().getAsJsonObject("unfinished").get("num").getAsInt());

        tap(release.findViewById(R.id.teacher_task_book_cover));
        // Keeps the request intent so receiveResult below matches this request.
        Intent asked = shadowOf(release).peekNextStartedActivityForResult().intent;
        Activity books = next();
        // scheduleDay gives the ISO form year-month-day for day 3 of the current month. The class
        // time must show that date at 09:30, not a null placeholder.
        Screens.waitUntil(() -> Screens.texts(root(books)).contains("上课时间：" + scheduleDay(3) + " 09:30"), 20000);
        assertTrue(Screens.texts(root(books)).contains("彩虹色的花"));
        assertFalse(Screens.texts(root(books)).contains("上课时间：null"));
        // The published tab lists tasks that offer a resend button and does not include the
        // rainbow book.
        tap(books, "已发布");
        Screens.waitUntil(() -> Screens.texts(root(books)).contains("再发一次"), 20000);
        assertFalse(Screens.texts(root(books)).contains("发布时间：null"));
        assertFalse(Screens.texts(root(books)).contains("彩虹色的花"));
        tap(books, "待发布");
        // Choosing a book sets the result and finishes the chooser.
        tap(books, "选中这本书");
        assertTrue(books.isFinishing());
        // receiveResult hands the chooser's result code and intent to the release activity's
        // onActivityResult.
        shadowOf(release).receiveResult(asked, shadowOf(books).getResultCode(), shadowOf(books).getResultIntent());

        // the book's voice task text (voice is chosen first), then its photo task text
        EditText content = release.findViewById(R.id.release_content);
        // The content box fills with the book's voice task text first, because voice is the type
        // selected at the start.
        Screens.waitUntil(() -> content.getText().toString().startsWith("和孩子一起朗读《彩虹色的花》"), 20000);
        tap(release.findViewById(R.id.release_type_photo));
        Screens.waitUntil(() -> content.getText().toString().startsWith("读完《彩虹色的花》"), 20000);
        // The generated text is replaced, so the server copy can be compared with a known string.
        content.setText("读完《彩虹色的花》，画一朵花拍照上传。");
        tap(release.findViewById(R.id.release_task_btn));

        // The success dialog appears only after the server answers, so the test waits for it by
        // fragment tag.
        Screens.waitUntil(() -> ((FragmentActivity) release).getSupportFragmentManager()
                .findFragmentByTag("releaseSuccessDialog") != null, 20000);
        DialogFragment done = (DialogFragment) ((FragmentActivity) release).getSupportFragmentManager()
                .findFragmentByTag("releaseSuccessDialog");
        assertTrue(Screens.texts(done.getView()).contains("任务已经发送到大一班班级"));
        // Tapping the dialog closes it and finishes the release activity.
        tap(done.getView());
        assertTrue(release.isFinishing());

        Activity list = next();
        // the task list opens once
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Screens.waitUntil(() -> Screens.texts(root(list)).contains("彩虹色的花"), 20000);
        List<String> rows = Screens.texts(root(list));
        // The new task is listed above the older one for the other book.
        assertTrue(rows.indexOf("彩虹色的花") < rows.indexOf("我爸爸"));
        // In text order, the task type label comes two rows after the book name.
        assertEquals("拍照任务", rows.get(rows.indexOf("彩虹色的花") + 2));

        JsonObject newest = null;
        // Keeps the last task in list order whose bookName matches.
        for (JsonElement t : parent.call("queryTaskBox").getAsJsonObject().getAsJsonObject("unfinished").getAsJsonArray("list")) {
            if ("彩虹色的花".equals(t.getAsJsonObject().get("bookName").getAsString())) {
                newest = t.getAsJsonObject();
            }
        }
        assertNotNull(newest);
        assertEquals("photo", newest.get("taskType").getAsString());
        assertEquals("读完《彩虹色的花》，画一朵花拍照上传。", newest.get("taskDetail").getAsString());
        assertEquals("王老师", newest.get("teacherName").getAsString());
    }

    // ------------------------------------------------------------------ as a user

    private Activity logIn(String phone, String password) {
        Activity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(com.ralnevik.start.R.id.phone)).setText(phone);
        ((EditText) login.findViewById(com.ralnevik.start.R.id.password)).setText(password);
        tap(login.findViewById(com.ralnevik.start.R.id.next));
        Activity home = next();
        assertTrue(home instanceof HomeActivity);
        return home;
    }

    /**
     * withDayOfMonth keeps the current year and month; day 3 exists in every month, so it never
     * throws.
     */
    private static String scheduleDay(int day) {
        return java.time.LocalDate.now().withDayOfMonth(day).toString();
    }
}
