package parent.v.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.jalrefen.R;
import com.quanozo.business.util.FileControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
import java.util.Deque;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import parent.v.fragment.home.taskboxfragment.TaskBoxFragment;

import testsupport.HomeworkSteps;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.root;

/**
 * A parent does a reading task on the old screens: the task box, the book in the viewer, the
 * homework screens with photos or a recording, and the finished task.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskBoxActivityTest extends HomeworkSteps {

    /**
     * From the task box the parent reads the book; the viewer hands the homework on. A picture
     * taken away again leaves nothing to send, which the send button says. Later "继续完成任务"
     * starts the homework again: two pictures and a note are sent, and the finished task shows
     * them.
     */
    @Test
    public void readsThenSendsTwoPictures() throws Exception {
        Activity box = taskBox();
        installBook("B003");
        Activity homework = readToEndAndGoToTask(tapCard(box, "读完后画出毛毛虫吃过的水果，拍照上传。"));
        homework.findViewById(R.id.photo65).performClick();
        pickPictures(homework, 1);
        RecyclerView pictures = homework.findViewById(R.id.pics66);
        // the picture's delete corner
        ((ViewGroup) pictures.getChildAt(0)).getChildAt(2).performClick();
        Screens.idle();
        assertEquals(1, pictures.getAdapter().getItemCount());
        homework.findViewById(R.id.button66).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        homework.findViewById(R.id.back66).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        box = backToBox();

        // the dialog open when the screen turns closes with the old screen
        tapCard(box, "读完后画出毛毛虫吃过的水果，拍照上传。");
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("继续完成任务"), 20000);
        stack.peek().recreate();
        settle(600);
        box = stack.peek().get();
        assertNull(((FragmentActivity) box).getSupportFragmentManager().findFragmentByTag("ella dialog"));

        tapCard(box, "读完后画出毛毛虫吃过的水果，拍照上传。");
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("继续完成任务"), 20000);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续完成任务");
        Activity again = open();
        again.findViewById(R.id.photo65).performClick();
        pickPictures(again, 2);
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.pics66)).getAdapter().getItemCount());
        ((EditText) again.findViewById(R.id.edit66)).setText("乐乐画了苹果和梨");
        again.findViewById(R.id.button66).performClick();
        settle(1100);
        Screens.waitUntil(() -> Screens.texts(root(again)).contains("任务完成"), 20000);
        again.findViewById(R.id.back68).performClick();
        box = backToBox();

        tapText(root(box), "已完成任务");
        Activity info = tapCard(box, "好饿的毛毛虫");
        Screens.waitUntil(() -> Screens.texts(root(info)).contains("乐乐画了苹果和梨"), 20000);
        assertEquals(2, ((RecyclerView) info.findViewById(R.id.parent_img_parent_task_photo_show)).getAdapter().getItemCount());
    }

    /** The recording the app made is sent from the old screens and shows with the finished task. */
    @Test
    public void recordsAndSendsTheRecording() throws Exception {
        Activity box = taskBox();
        // the screen turns: the restored list is the only one, and it is filled again
        stack.peek().recreate();
        settle(600);
        box = stack.peek().get();
        assertEquals(1, ((FragmentActivity) box).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TaskBoxFragment).count());
        Activity turned = box;
        Screens.waitUntil(() -> Screens.texts(root(turned)).contains("去完成"), 20000);
        installBook("B009");
        Activity homework = readToEndAndGoToTask(tapCard(box, "和孩子一起把故事讲一遍并录音。"));
        homework.findViewById(R.id.voice62).performClick();
        speak(3500);
        homework.findViewById(R.id.voice62).performClick();
        Screens.idle();
        ((EditText) homework.findViewById(R.id.edit63)).setText("乐乐讲了一遍");
        homework.findViewById(R.id.button63).performClick();
        settle(1100);
        Screens.waitUntil(() -> Screens.texts(root(homework)).contains("任务完成"), 20000);
        homework.findViewById(R.id.back64).performClick();
        box = backToBox();

        tapText(root(box), "已完成任务");
        Activity info = tapCard(box, "我爸爸");
        Screens.waitUntil(() -> Screens.texts(root(info)).contains("乐乐讲了一遍"), 20000);
        assertTrue(Screens.texts(root(info)).stream().anyMatch(t -> t.matches("[3-9] s")));
    }

    /** Logs the parent in on the old screens and opens the task box from the task tab. */
    private Activity taskBox() {
        push(new Intent(RuntimeEnvironment.getApplication(), start.StartActivity.class));
        Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        Activity login = open();
        ((EditText) login.findViewById(R.id.account34)).setText("13800000003");
        ((EditText) login.findViewById(R.id.pssword34)).setText("parent123");
        login.findViewById(R.id.login34).performClick();
        Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        Activity home = open();
        ((CommonTabLayout) home.findViewById(R.id.parent_bottom_bar)).setCurrentTab(2);
        Screens.waitUntil(() -> Screens.texts(root(home)).contains("未完成作业 3"), 20000);
        home.findViewById(R.id.parent_img_done_rect).performClick();
        Activity box = open();
        Screens.waitUntil(() -> Screens.texts(root(box)).contains("去完成"), 20000);
        return box;
    }

    /** Taps the button of the card that shows this text and opens what the app starts, if any. */
    private Activity tapCard(Activity box, String text) {
        View card = itemWith(box.findViewById(R.id.parent_rv_task_box_list), text);
        for (View v : views(card)) {
            if (v instanceof TextView && v.hasOnClickListeners()) {
                v.performClick();
            }
        }
        Screens.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null ? null : open();
    }

    private static void tapText(View root, String text) {
        for (View v : views(root)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        Screens.idle();
    }

    // ---------------------------------------------------------------- a small activity stack

    /** Back to the task box under the finished screens, once its list has been filled again. */
    private Activity backToBox() {
        RecyclerView list = null;
        for (ActivityController<? extends Activity> c : stack) {
            if (list == null) {
                list = c.get().findViewById(R.id.parent_rv_task_box_list);
            }
        }
        AtomicInteger changes = new AtomicInteger();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes.incrementAndGet();
            }
        });
        Activity activity = back();
        Screens.waitUntil(() -> changes.get() > 0, 20000);
        return activity;
    }
}
