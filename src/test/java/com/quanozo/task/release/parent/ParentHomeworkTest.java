/*
 * Drives a parent's reading task end to end in Robolectric. Each test logs a parent in through
 * taskList, which opens the task tab and follows its notice to the task list. The test then works
 * through the screens with steps inherited from HomeworkSteps and the Screens helpers. Activities
 * the app starts are taken up with open() and left with back(), and backToList searches the
 * inherited stack that holds them. Any step that depends on data the app loads polls with
 * Screens.waitUntil, so the tests stay in order only by waiting for a text or a started activity
 * before they touch the next screen.
 */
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

import testsupport.HomeworkSteps;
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
public class ParentHomeworkTest extends HomeworkSteps {

    /**
     * The task is read first: the viewer hands the homework to the old homework screen, which
     * shows it. Coming back later, "做作业" opens 6008 from its first step (the answer kept from a
     * failed try was dropped when the reading led to the task). A picture taken away again on its
     * preview (6009) leaves nothing to send: "请选择图片" and the step stays. Two pictures and a note are sent and
     * 6002 shows them.
     */
    @Test
    public void readsThenSendsTwoPictures() throws Exception {
        // A draft for task T1002 is stored before login, with one photo path and a failure mark of
        // 2, so the app has an earlier answer it could restore. The first-step prompt asserted
        // after "做作业" shows that this draft was not brought back.
        HomeWorkModel failed = new HomeWorkModel("T1002", "photo");
        failed.setPhotosPath(new ArrayList<>(Collections.singletonList("/gone/picture.png")));
        failed.setIsHttpFail(2);
        new DraftData("T1002", failed).write(RuntimeEnvironment.getApplication());
        // The list opens under the default account before book B001 is installed, and
        // readToEndAndGoToTask then reads that book through.
        Activity list = taskList();
        installBook("B001");

        // Reading the task's book to its end leads to the old homework screen, and its four texts
        // are asserted in order.
        Activity homework = readToEndAndGoToTask(tapTask(list, "画一画小熊的新朋友，拍照上传。"));
        assertEquals(Arrays.asList("做任务", "王老师", "画一画小熊的新朋友，拍照上传。", "拍一拍，完成任务"), Screens.texts(root(homework)));
        // back65 leaves the old homework screen and the dialog it raises is confirmed. backToList
        // then waits for the task list to be refilled before the list is used again.
        homework.findViewById(com.jalrefen.R.id.back65).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        list = backToList();

        Activity doTask = doHomework(list, "画一画小熊的新朋友，拍照上传。");
        // With the book already read, "去完成" offers a choice and "做作业" opens 6008. The prompt text
        // proves that 6008 starts at its first step.
        assertTrue(Screens.texts(root(doTask)).contains("拍照上传，完成任务"));
        doTask.findViewById(R.id.ivTakePhoto).performClick();
        // One picture is picked, so the photo list holds it at position 0, ahead of the cell that
        // adds pictures.
        pickPictures(doTask, 1);
        RecyclerView pictures = doTask.findViewById(R.id.recyclerPhoto);
        pictures.getChildAt(0).findViewById(R.id.ivTakePhoto).performClick();
        Activity preview = open();
        Toolbar toolbar = preview.findViewById(R.id.toolbar);
        // ACTION removes the shown picture and NAVIGATION closes the preview. The result these two
        // taps leave on the preview is read from it afterwards.
        toolbar.getViewByType(Toolbar.ACTION).performClick();
        toolbar.getViewByType(Toolbar.NAVIGATION).performClick();
        // The preview's result does not reach doTask by itself here. Its code and intent, passed
        // through delivered, are fed to doTask together with the intent doTask used to start the
        // preview.
        shadowOf(doTask).receiveResult(shadowOf(doTask).getNextStartedActivityForResult().intent,
                shadowOf(preview).getResultCode(), delivered(shadowOf(preview).getResultIntent()));
        back();
        // only the cell that adds pictures is left
        assertEquals(1, pictures.getAdapter().getItemCount());
        doTask.findViewById(R.id.tvSubmitPhotoTask).performClick();
        // With only the add cell left, the submit is refused with a toast and the step stays, so
        // the same doTask views are used again below.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        doTask.findViewById(R.id.ivTakePhoto).performClick();
        pickPictures(doTask, 2);
        // the two pictures and the cell that adds more
        assertEquals(3, ((RecyclerView) doTask.findViewById(R.id.recyclerPhoto)).getAdapter().getItemCount());
        ((EditText) doTask.findViewById(R.id.etPhotoContent)).setText("乐乐画了小熊和小狐狸");
        // The note and two pictures are sent, and finishedTask waits for 6002 to open and load.
        doTask.findViewById(R.id.tvSubmitPhotoTask).performClick();

        Activity info = finishedTask();
        assertTrue(Screens.texts(root(info)).contains("乐乐画了小熊和小狐狸"));
        // The two images on 6002 are the two pictures picked this time; the deleted one is not
        // among them.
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
        // The path is the same as in the photo test, with book B009, and back62 leaves this task's
        // old homework screen.
        Activity homework = readToEndAndGoToTask(tapTask(list, "和孩子一起把故事讲一遍并录音。"));
        homework.findViewById(com.jalrefen.R.id.back62).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        list = backToList();

        Activity doTask = doHomework(list, "和孩子一起把故事讲一遍并录音。");
        // The first press starts a take and the second press stops it right after idling. The take
        // is therefore under three seconds, and the submit below is refused.
        doTask.findViewById(R.id.ivVoice).performClick();
        Screens.idle();
        doTask.findViewById(R.id.ivVoice).performClick();
        Screens.idle();
        doTask.findViewById(R.id.tvSubmit).performClick();
        assertEquals("最短录音为3秒", ShadowToast.getTextOfLatestToast());

        // tvRepeatRecord asks before discarding the short take, and confirming it lets ivVoice
        // start a fresh one.
        doTask.findViewById(R.id.tvRepeatRecord).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        doTask.findViewById(R.id.ivVoice).performClick();
        // speak(3500) runs between start and stop, so this second take passes the three-second
        // check that the first one failed.
        speak(3500);
        doTask.findViewById(R.id.ivVoice).performClick();
        Screens.idle();
        ((EditText) doTask.findViewById(R.id.etContent)).setText("乐乐讲了一遍");
        doTask.findViewById(R.id.tvSubmit).performClick();

        Activity info = finishedTask();
        List<String> shown = Screens.texts(root(info));
        assertTrue(shown.contains("乐乐讲了一遍"));
        // The length is shown as a single digit followed by " s", from "3 s" to "9 s", so a take
        // of ten seconds or more would not match.
        assertTrue(shown.stream().anyMatch(t -> t.matches("[3-9] s")));
        // each take is an MP3 file: it opens with a frame header
        for (File take : new File(Environment.getExternalStorageDirectory(), "quanozo").listFiles()) {
            byte[] mp3 = Files.readAllBytes(take.toPath());
            // The length test keeps the header reads in range. A 0xff byte followed by a byte with
            // its top three bits set is the eleven-bit frame sync of MPEG audio, so a file that
            // opens with an ID3 tag or anything else fails.
            assertTrue(mp3.length > 4 && (mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0);
        }
    }

    /** A finished task shows the parent's answer with the teacher's comment and flowers. */
    @Test
    public void seesTheTeachersCommentAndFlowers() {
        // A second parent account, whose task is already finished and has a teacher's comment.
        Activity list = taskList("13800000006");
        // Every TextView on the list is searched, and each one reading "已完成任务" is tapped to switch
        // the list to finished tasks. Screens.idle then lets the finished rows bind.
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
        // The comment arrives after 6002 opens, so every other check on this screen waits for it
        // first.
        Screens.waitUntil(() -> Screens.texts(root(info)).contains("讲得真好，继续加油！"), 20000);
        List<String> shown = Screens.texts(root(info));
        assertTrue(shown.containsAll(Arrays.asList("豆豆妈妈", "豆豆画了小熊和小兔子", "王老师", "+2")));
        // Two flower views, matching the "+2" text checked above.
        assertEquals(2, ((ViewGroup) info.findViewById(R.id.parent_task_comment_flowers)).getChildCount());
    }

    // ---------------------------------------------------------------- driving the app

    private Activity taskList() {
        return taskList("13800000003");
    }

    /** Logs this parent in, opens the task tab and follows its notice to the task list. */
    private Activity taskList(String mobile) {
        // Login starts from a fresh LoginActivity pushed onto the stack, and every account uses
        // the same password.
        LoginActivity login = (LoginActivity) push(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(com.ralnevik.start.R.id.phone)).setText(mobile);
        ((EditText) login.findViewById(com.ralnevik.start.R.id.password)).setText("parent123");
        login.findViewById(com.ralnevik.start.R.id.next).performClick();
        // Login waits on the server. The wait ends once the app has started its next activity,
        // which open() then takes up.
        Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        Activity home = open();
        ((FragmentTabHost) home.findViewById(com.ralnevik.home.R.id.container)).setCurrentTab(2);
        tapInDialog((FragmentActivity) home, com.ralnevik.home.R.id.tvTaskNoticeLook);
        Activity list = open();
        // The list counts as ready once a "去完成" button shows, so a caller can pick a row straight
        // away.
        Screens.waitUntil(() -> Screens.texts(root(list)).contains("去完成"), 20000);
        return list;
    }

    /** "去完成" on a task already read, then "做作业" in the choice it offers. */
    private Activity doHomework(Activity list, String taskDetail) {
        itemWith(list.findViewById(R.id.recyclerView), taskDetail).findViewById(R.id.finish_task).performClick();
        // The choice "去完成" raises lives in a DialogFragment, so its button is reached through
        // tapInDialog rather than through the list's own views.
        tapInDialog((FragmentActivity) list, R.id.tvHomeworkDes);
        return open();
    }

    /** Waits for the answer to be sent and opens the finished task the app shows then. */
    private Activity finishedTask() {
        // Sending is asynchronous. The first wait is for the screen the app starts after the
        // upload; the second is until "乐乐妈妈" shows, because both sending tests read that page only
        // then.
        Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        Activity info = open();
        Screens.waitUntil(() -> Screens.texts(root(info)).contains("乐乐妈妈"), 20000);
        return info;
    }

    /** Taps "去完成" on the task with this text and opens what the app starts. */
    private Activity tapTask(Activity list, String taskDetail) {
        itemWith(list.findViewById(R.id.recyclerView), taskDetail).findViewById(R.id.finish_task).performClick();
        // Screens.idle runs what the click posted, so the started activity is there for open() to
        // take up.
        Screens.idle();
        return open();
    }

    // ---------------------------------------------------------------- a small activity stack

    /** Back to the task list under the finished screens, once it has been filled again. */
    private Activity backToList() {
        // The first activity in the stack's order that has a recyclerView is taken as the task
        // list, so at least one activity in the stack must hold one.
        RecyclerView list = null;
        for (ActivityController<? extends Activity> c : stack) {
            if (list == null) {
                list = c.get().findViewById(R.id.recyclerView);
            }
        }
        // The observer is registered before back(), so a refresh that happens while going back is
        // still counted. Only onChanged and onItemRangeChanged are counted, so a list refilled
        // only through inserts would not end the wait.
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

    // ---------------------------------------------------------------- helpers

    /** Taps the view with this id in the dialog the screen shows, once it is there. */
    private static void tapInDialog(FragmentActivity activity, int id) {
        // A one-element array lets the lambda hand the view out. Each poll searches every
        // fragment, but only a DialogFragment whose dialog already exists is looked into, and the
        // last one holding the id wins. Polling is needed because the dialog appears some time
        // after the tap that asks for it.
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
}
