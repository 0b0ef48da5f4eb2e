package com.quanozo.task.release.parent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanozo.business.bean.DraftData;
import com.quanozo.business.book.reader.HomeWorkModel;
import com.quanozo.business.util.FileControl;
import com.jalrefen.uicomponent.widget.Toolbar;
import com.quanozo.task.R;
import com.ralnevik.start.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.root;

/**
 * A parent does a reading task on the new screens: the task list (6001), the book in the viewer,
 * the homework screens (6008) with photos or a recording, and the finished task (6002).
 */
@RunWith(RobolectricTestRunner.class)
public class ParentHomeworkTest {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Before
    public void setUp() {
        Screens.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        Screens.newProcess();
    }

    /**
     * The task is read first: the viewer hands the homework to the old homework screen, which
     * shows it. Coming back later, "做作业" opens 6008 from its first step (the answer kept from a
     * failed try was dropped when the reading led to the task). A picture taken away again on its
     * preview (6009) leaves nothing to send: "图片丢失!" and back to the first step. Two pictures and a note are sent and
     * 6002 shows them.
     */
    @Test
    public void readsThenSendsTwoPictures() throws Exception {
        HomeWorkModel failed = new HomeWorkModel("T1002", "photo");
        failed.setPhotosPath(new ArrayList<>(Collections.singletonList("/gone/picture.png")));
        failed.setIsHttpFail(2);
        new DraftData("T1002", failed).write(RuntimeEnvironment.getApplication());
        Activity list = taskList();
        installBook("B001");

        Activity homework = readToEndAndGoToTask(tapTask(list, "画一画小熊的新朋友，拍照上传。"));
        assertEquals(Arrays.asList("做任务", "王老师", "画一画小熊的新朋友，拍照上传。", "拍一拍，完成任务"), Screens.texts(root(homework)));
        homework.findViewById(com.jalrefen.R.id.back65).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        list = backToList();

        Activity doTask = doHomework(list, "画一画小熊的新朋友，拍照上传。");
        assertTrue(Screens.texts(root(doTask)).contains("拍照上传，完成任务"));
        doTask.findViewById(R.id.ivTakePhoto).performClick();
        pickPictures(doTask, 1);
        RecyclerView pictures = doTask.findViewById(R.id.recyclerPhoto);
        pictures.getChildAt(0).findViewById(R.id.ivTakePhoto).performClick();
        Activity preview = open();
        Toolbar toolbar = preview.findViewById(R.id.toolbar);
        toolbar.getViewByType(Toolbar.ACTION).performClick();
        toolbar.getViewByType(Toolbar.NAVIGATION).performClick();
        shadowOf(doTask).receiveResult(shadowOf(doTask).getNextStartedActivityForResult().intent,
                shadowOf(preview).getResultCode(), delivered(shadowOf(preview).getResultIntent()));
        back();
        // only the cell that adds pictures is left
        assertEquals(1, pictures.getAdapter().getItemCount());
        doTask.findViewById(R.id.tvSubmitPhotoTask).performClick();
        Screens.idle();
        assertEquals("图片丢失!", Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Screens.texts(root(doTask)).contains("拍照上传，完成任务"));

        doTask.findViewById(R.id.ivTakePhoto).performClick();
        pickPictures(doTask, 2);
        // the two pictures and the cell that adds more
        assertEquals(3, ((RecyclerView) doTask.findViewById(R.id.recyclerPhoto)).getAdapter().getItemCount());
        ((EditText) doTask.findViewById(R.id.etPhotoContent)).setText("乐乐画了小熊和小狐狸");
        doTask.findViewById(R.id.tvSubmitPhotoTask).performClick();

        Activity info = finishedTask();
        assertTrue(Screens.texts(root(info)).contains("乐乐画了小熊和小狐狸"));
        assertEquals(2, ((RecyclerView) info.findViewById(R.id.homework_info_image_content)).getAdapter().getItemCount());
    }

    /**
     * A take shorter than three seconds is refused; the parent records again, and the recording
     * (an MP3 the app made) is sent and shown on 6002.
     */
    @Test
    public void recordsAndSendsTheRecording() throws Exception {
        Activity list = taskList();
        installBook("B009");
        Activity homework = readToEndAndGoToTask(tapTask(list, "和孩子一起把故事讲一遍并录音。"));
        homework.findViewById(com.jalrefen.R.id.back62).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        list = backToList();

        Activity doTask = doHomework(list, "和孩子一起把故事讲一遍并录音。");
        doTask.findViewById(R.id.ivVoice).performClick();
        Screens.idle();
        doTask.findViewById(R.id.ivVoice).performClick();
        Screens.idle();
        doTask.findViewById(R.id.tvSubmit).performClick();
        assertEquals("最短录音为3秒", ShadowToast.getTextOfLatestToast());

        doTask.findViewById(R.id.tvRepeatRecord).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        doTask.findViewById(R.id.ivVoice).performClick();
        speak(3500);
        doTask.findViewById(R.id.ivVoice).performClick();
        Screens.idle();
        ((EditText) doTask.findViewById(R.id.etContent)).setText("乐乐讲了一遍");
        doTask.findViewById(R.id.tvSubmit).performClick();

        Activity info = finishedTask();
        List<String> shown = Screens.texts(root(info));
        assertTrue(shown.contains("乐乐讲了一遍"));
        assertTrue(shown.stream().anyMatch(t -> t.matches("[3-9] s")));
        // each take is an MP3 file: it opens with a frame header
        for (File take : new File(Environment.getExternalStorageDirectory(), "quanozo").listFiles()) {
            byte[] mp3 = Files.readAllBytes(take.toPath());
            assertTrue(mp3.length > 4 && (mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0);
        }
    }

    /** A finished task shows the parent's answer with the teacher's comment and flowers. */
    @Test
    public void seesTheTeachersCommentAndFlowers() {
        Activity list = taskList("13800000006");
        for (View v : views(root(list))) {
            if (v instanceof TextView && "已完成任务".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        Screens.idle();
        View row = itemWith(list.findViewById(R.id.recyclerView), "小熊的新朋友");
        assertTrue(Screens.texts(row).contains("阅读时长: 6分钟"));
        row.findViewById(R.id.check_finished).performClick();
        Activity info = open();
        Screens.waitUntil(() -> Screens.texts(root(info)).contains("讲得真好，继续加油！"), 20000);
        List<String> shown = Screens.texts(root(info));
        assertTrue(shown.containsAll(Arrays.asList("豆豆妈妈", "豆豆画了小熊和小兔子", "王老师", "+2")));
        assertEquals(2, ((ViewGroup) info.findViewById(R.id.parent_task_comment_flowers)).getChildCount());
    }

    // ---------------------------------------------------------------- driving the app

    private Activity taskList() {
        return taskList("13800000003");
    }

    /** Logs this parent in, opens the task tab and follows its notice to the task list. */
    private Activity taskList(String mobile) {
        LoginActivity login = (LoginActivity) push(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(com.ralnevik.start.R.id.phone)).setText(mobile);
        ((EditText) login.findViewById(com.ralnevik.start.R.id.password)).setText("parent123");
        login.findViewById(com.ralnevik.start.R.id.next).performClick();
        Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        Activity home = open();
        ((FragmentTabHost) home.findViewById(com.ralnevik.home.R.id.container)).setCurrentTab(2);
        tapInDialog((FragmentActivity) home, com.ralnevik.home.R.id.tvTaskNoticeLook);
        Activity list = open();
        Screens.waitUntil(() -> Screens.texts(root(list)).contains("去完成"), 20000);
        return list;
    }

    /** "去完成" on a task already read, then "做作业" in the choice it offers. */
    private Activity doHomework(Activity list, String taskDetail) {
        itemWith(list.findViewById(R.id.recyclerView), taskDetail).findViewById(R.id.finish_task).performClick();
        tapInDialog((FragmentActivity) list, R.id.tvHomeworkDes);
        return open();
    }

    /** Waits for the answer to be sent and opens the finished task the app shows then. */
    private Activity finishedTask() {
        Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        Activity info = open();
        Screens.waitUntil(() -> Screens.texts(root(info)).contains("乐乐妈妈"), 20000);
        return info;
    }

    /** Taps "去完成" on the task with this text and opens what the app starts. */
    private Activity tapTask(Activity list, String taskDetail) {
        itemWith(list.findViewById(R.id.recyclerView), taskDetail).findViewById(R.id.finish_task).performClick();
        Screens.idle();
        return open();
    }

    /** The row of the list that shows this text, scrolled into view. */
    private static View itemWith(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            Screens.idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Screens.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Pages the viewer to the end, taps on, and takes "去做任务" in the dialog that follows. */
    private Activity readToEndAndGoToTask(Activity viewer) {
        for (int i = 0; i < 4; i++) {
            viewer.findViewById(com.quanozo.business.R.id.down).performClick();
            settle(300);
        }
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        return open();
    }

    // ---------------------------------------------------------------- a small activity stack

    /** Starts the activity the app asked for last, stopping the one in front. */
    private Activity open() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity was started", next != null);
        return push(next);
    }

    @SuppressWarnings("unchecked")
    private Activity push(Intent intent) {
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, delivered(intent)).setup();
            stack.push(controller);
            Screens.idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The intent as the system hands it over: written to a parcel and read back. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Back to the task list under the finished screens, once it has been filled again. */
    private Activity backToList() {
        RecyclerView list = null;
        for (ActivityController<? extends Activity> c : stack) {
            if (list == null) {
                list = c.get().findViewById(R.id.recyclerView);
            }
        }
        AtomicInteger changes = new AtomicInteger();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes.incrementAndGet();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changes.incrementAndGet();
            }
        });
        Activity activity = back();
        Screens.waitUntil(() -> changes.get() > 0, 20000);
        return activity;
    }

    /** Drops the finished activities in front and brings back the one below them. */
    private Activity back() {
        while (stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
        }
        ActivityController<? extends Activity> top = stack.peek();
        top.restart().resume();
        Screens.idle();
        return top.get();
    }

    // ---------------------------------------------------------------- helpers

    private static void settle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            Screens.advance(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the recorder run for this long, on the app's clock and the wall clock alike. */
    private static void speak(long ms) {
        for (long t = 0; t < ms; t += 100) {
            Screens.advance(100);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Taps the view with this id in the dialog the screen shows, once it is there. */
    private static void tapInDialog(FragmentActivity activity, int id) {
        View[] found = new View[1];
        Screens.waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    found[0] = ((DialogFragment) f).getDialog().findViewById(id);
                }
            }
            return found[0] != null;
        }, 20000);
        found[0].performClick();
    }

    private static void clickDialog(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) d).getButton(which).performClick();
        }
        Screens.idle();
    }

    private static List<View> views(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The book's files where the app unzips a downloaded book (the parent downloaded it before). */
    private static void installBook(String bookCode) throws IOException {
        Path dest = Paths.get(FileControl.getFullPath(RuntimeEnvironment.getApplication(), FileControl.getDir_BookUnzipBook(bookCode)));
        Path src = Paths.get("stubs/server/books/book");
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = dest.resolve(src.relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(f, to);
                }
            }
        }
    }

    /** The parent picks n pictures in the system picker the app opened. */
    private static void pickPictures(Activity activity, int n) throws IOException {
        Screens.idle();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, pictures(n));
        Screens.idle();
    }

    private static Intent pictures(int n) throws IOException {
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "drawing" + i + ".png");
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xff00aa00 + i);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            if (clip == null) {
                clip = ClipData.newRawUri("pictures", Uri.fromFile(f));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(f)));
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }
}
