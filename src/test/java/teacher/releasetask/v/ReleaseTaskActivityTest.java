/*
 * Drives a teacher's task release end to end against StubServer. A release with nothing chosen is
 * refused, a book is picked in SelectLessonActivity_New and its result is routed back by hand, and
 * the task text follows the chosen task type. After the release, the task list is checked, and so
 * is the parent's task box. A ServerUser acting as the parent queries the server directly before
 * and after, so the difference in the count shows that exactly one task was added.
 */
package teacher.releasetask.v;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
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

import login.v.LoginActivity;
import teacher.home.v.TeacherHomeActivity;
import teacher.releasetask.v.selectlesson.v.SelectLessonActivity_New;
import teacher.taskmanager.v.TaskListManagerActivity;
import testsupport.Screens;
import testsupport.ServerUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.find;
import static testsupport.Screens.root;
import static testsupport.Screens.tap;
import static testsupport.Screens.next;
import static testsupport.Screens.shown;

/**
 * O: the teacher releases a reading task from the home tab 绘本课 (ReleaseTaskActivity with
 * SelectLessonActivity_New), lands on the task list, and a parent of the class finds the task in
 * the task box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ReleaseTaskActivityTest {

    @Test
    public void teacherReleasesATaskThatTheClassParentsFindInTheirTaskBox() throws Exception {
        Screens.startServer();
        ServerUser parent = new ServerUser("13800000003", "parent123");
        // The parent's unfinished count is taken first, so the final check does not depend on
        // tasks already on the server.
        int tasksBefore = unfinished(parent).size();
        Activity home = logIn("13800000001", "teach123");
        tap(home.findViewById(R.id.fabuzuoye1click));
        Activity release = next();

        // nothing chosen: the code only asks for a course
        tap(release.findViewById(R.id.releasetask17));
        assertEquals("请选择一个课程", ShadowToast.getTextOfLatestToast());
        // The unchanged count shows that the refused release sent no task to the server.
        assertEquals(tasksBefore, unfinished(parent).size());

        tap(release.findViewById(R.id.cover17));
        // The request intent is kept because Robolectric does not route the chooser's result back
        // on its own; the intent is needed to deliver that result below.
        Intent asked = shadowOf(release).peekNextStartedActivityForResult().intent;
        Activity lessons = next();
        assertTrue(lessons instanceof SelectLessonActivity_New);
        shown(root(lessons), "彩虹色的花");
        // No lesson row may show a null class time.
        assertFalse(Screens.texts(root(lessons)).contains("上课时间：null"));
        // After switching tabs, released rows show a release time and the not-yet-released book is
        // no longer listed.
        tap(shown(root(lessons), "已发布"));
        shown(root(lessons), "再发一次");
        assertFalse(Screens.texts(root(lessons)).contains("发布时间：null"));
        assertFalse(Screens.texts(root(lessons)).contains("彩虹色的花"));
        tap(shown(root(lessons), "待发布"));
        tap(shown(root(lessons), "选中这本书"));
        // Waits for the chooser to finish itself, which it does only after the book is chosen.
        Screens.waitUntil(lessons::isFinishing, 20000);
        // The chooser's own result code and data are delivered to the release screen's result
        // handling, as the system would deliver them.
        shadowOf(release).receiveResult(asked, shadowOf(lessons).getResultCode(), shadowOf(lessons).getResultIntent());

        // the book's voice task text (voice is chosen first), then its photo task text
        EditText content = release.findViewById(R.id.name17);
        // The voice task text is filled in only after the book is set, and matching on the prefix
        // ignores the rest of the template.
        Screens.waitUntil(() -> content.getText().toString().startsWith("和孩子一起朗读《彩虹色的花》"), 20000);
        tap(release.findViewById(R.id.tvTaskTypePic17));
        Screens.waitUntil(() -> content.getText().toString().startsWith("读完《彩虹色的花》"), 20000);
        // The teacher's own text replaces the template, and it is the text the parent must
        // receive.
        content.setText("读完彩虹色的花，画一朵花拍照上传。");
        tap(release.findViewById(R.id.releasetask17));
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && Screens.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("任务已经发送到大一班班级"), 20000);
        Dialog done = ShadowDialog.getLatestDialog();
        // a tap outside closes it
        done.cancel();
        // Cancelling, rather than pressing a button, runs the dialog's cancel path, and idling
        // lets that path close the release screen.
        Screens.idle();
        assertTrue(release.isFinishing());

        // The next activity the app starts is the task list.
        Activity list = next();
        assertTrue(list instanceof TaskListManagerActivity);
        shown(root(list), "彩虹色的花");
        List<String> rows = Screens.texts(root(list));
        // The new task's row must come before the row of the other book already on the server.
        assertTrue(rows.indexOf("彩虹色的花") < rows.indexOf("我爸爸"));
        // Two texts after the book name comes that row's task-type label.
        assertEquals("拍照任务", rows.get(rows.indexOf("彩虹色的花") + 2));

        JsonObject newest = null;
        // The loop keeps the last task with this book name, in the order the server lists them.
        for (JsonElement t : unfinished(parent)) {
            if ("彩虹色的花".equals(t.getAsJsonObject().get("bookName").getAsString())) {
                newest = t.getAsJsonObject();
            }
        }
        assertNotNull(newest);
        assertEquals(tasksBefore + 1, unfinished(parent).size());
        assertEquals("photo", newest.get("taskType").getAsString());
        assertEquals("读完彩虹色的花，画一朵花拍照上传。", newest.get("taskDetail").getAsString());
    }

    private static com.google.gson.JsonArray unfinished(ServerUser parent) throws Exception {
        // Queries the parent's task box through the API and returns the list under unfinished; a
        // reply missing either key fails with a NullPointerException rather than giving an empty
        // list.
        return parent.call("queryTaskBox").getAsJsonObject().getAsJsonObject("unfinished").getAsJsonArray("list");
    }

    // ------------------------------------------------------------------ as a user

    /** Logs in on the old log-in screen and opens the home tab 绘本课. */
    private Activity logIn(String phone, String password) {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.account34)).setText(phone);
        ((EditText) login.findViewById(R.id.pssword34)).setText(password);
        tap(login.findViewById(R.id.login34));
        // next() waits for the login to start the home screen, without moving the app's clock.
        Activity home = next();
        assertTrue(home instanceof TeacherHomeActivity);
        ((CommonTabLayout) home.findViewById(R.id.tab5)).setCurrentTab(2);
        return home;
    }
}
