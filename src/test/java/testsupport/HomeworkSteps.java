/*
 * Base for homework tests. It keeps its own stack of ActivityControllers so that activities are
 * pushed, stopped and brought back in order, as a back stack would handle them. setUp starts the
 * server and grants camera, storage and audio permissions, and tearDown resets the app's start-up
 * flag. Other helpers move the app's clock with settle or speak, press dialog buttons, feed
 * picture results back, and unpack a book where the app keeps downloaded ones. open, push and back
 * all work on the same stack, so a test that starts screens through open must return through back.
 */
package testsupport;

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
import com.jalrefen.R;
import com.quanozo.business.util.FileControl;
import cn.quanozo.QuanoZoViewer;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The steps a parent takes through a reading task, shared by both generations' homework tests: a
 * small activity stack (the system's part), the viewer paged to its end, the picture picker and
 * the recorder, a book already downloaded.
 */
public class HomeworkSteps {

    /**
     * The head of the deque is the activity in front; entries stay from push until back destroys
     * them.
     */
    protected final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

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

    /** The row of the list that shows this text, scrolled into view. */
    protected static View itemWith(RecyclerView list, String text) {
        // RecyclerView only lays out rows near its scroll position, so each position is scrolled
        // to and the attached children are searched each time.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            Screens.idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Screens.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        // Running past the adapter's last item means that no row shows the text.
        throw new AssertionError("no row shows " + text);
    }

    /** Pages the viewer to the end, taps on, and takes "去做任务" in the dialog that follows. */
    protected Activity readToEndAndGoToTask(Activity viewer) {
        // The <= gives one click more than the page count: the tap past the last page that brings
        // up the dialog.
        for (int i = 0; i <= QuanoZoViewer.getBookPages(); i++) {
            viewer.findViewById(com.quanozo.business.R.id.down).performClick();
            // Each page turn gets 300 ms of the app's clock, with real time alongside, so that
            // posted work can finish.
            settle(300);
        }
        // The negative button of this dialog is the one the header names.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        return open();
    }

    /** Starts the activity the app asked for last, stopping the one in front. */
    protected Activity open() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity was started", next != null);
        return push(next);
    }

    @SuppressWarnings("unchecked")
    protected Activity push(Intent intent) {
        // The activity in front is paused and stopped before the new one starts; on an empty stack
        // nothing is stopped.
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        try {
            // The class is taken from the intent's component, so the intent must be explicit, or
            // getComponent returns null and this throws.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The activity receives the parcelled copy, so it sees only what survives parcelling,
            // as it would in a real start.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, delivered(intent)).setup();
            stack.push(controller);
            Screens.idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The intent as the system hands it over: written to a parcel and read back. */
    protected static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds to the start so that reading begins at what was just written.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the parcel even when reading it back throws.
            parcel.recycle();
        }
    }

    /** Drops the finished activities in front and brings back the one below them. */
    protected Activity back() {
        // Every finishing activity on top is destroyed; at least one unfinished activity must
        // remain below it, or peek returns null and the loop throws.
        while (stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
        }
        ActivityController<? extends Activity> top = stack.peek();
        // Restart then resume runs onRestart, onStart and onResume, the path from stopped back to
        // the front.
        top.restart().resume();
        Screens.idle();
        return top.get();
    }

    protected static void settle(long ms) {
        // Steps of 100 ms of the app's clock with a 20 ms real sleep each, so other threads can
        // post answers; a ms of 250 runs three steps, or 300 ms.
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
    protected static void speak(long ms) {
        // Unlike settle, each step sleeps a full 100 ms, so real time keeps pace with the app's
        // clock.
        for (long t = 0; t < ms; t += 100) {
            Screens.advance(100);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void clickDialog(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may be a platform AlertDialog or a support-library one, and the button
        // is pressed on either; any other dialog type fails the cast.
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) d).getButton(which).performClick();
        }
        Screens.idle();
    }

    /**
     * Returns the view and all of its descendants depth-first, whether shown or not.
     */
    protected static List<View> views(View v) {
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
    protected static void installBook(String bookCode) throws IOException {
        // The book is written straight into the directory that FileControl names for its unzipped
        // copy, so the app finds it as if it had been downloaded.
        Screens.unzipBook(bookCode,
                new File(FileControl.getFullPath(RuntimeEnvironment.getApplication(), FileControl.getDir_BookUnzipBook(bookCode))));
    }

    /** The parent picks n pictures in the system picker the app opened. */
    protected static void pickPictures(Activity activity, int n) throws IOException {
        Screens.idle();
        // The chooser intent is taken from the application's queue, and the result is then
        // delivered against the intent the activity started for a result.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, pictures(n));
        Screens.idle();
    }

    /**
     * Writes n small PNGs under the external files directory and puts their file URIs in one
     * ClipData, the first creating it and the rest added as items; with n of 0 the clip stays
     * null.
     */
    protected static Intent pictures(int n) throws IOException {
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "drawing" + i + ".png");
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Adding i changes the lowest colour byte, so each file's pixels differ.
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
