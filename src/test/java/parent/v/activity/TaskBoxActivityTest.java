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

import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.root;

/**
 * A parent does a reading task on the old screens: the task box, the book in the viewer, the
 * homework screens with photos or a recording, and the finished task.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskBoxActivityTest {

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
