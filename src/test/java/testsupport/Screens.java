/*
 * Static helpers that run the app under Robolectric. They start StubServer on the port of the
 * app's configured server, start activities from the intents the app sends, and pump the main
 * looper while other threads answer. Most waits go through waitUntil, which idles the looper and
 * sleeps in real time until a condition holds or the timeout passes; until also moves the app's
 * clock on at each look. The view helpers find, tap and read shown text views, and newProcess
 * clears a start-up flag between tests.
 */
package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanozo.sdk.AppInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import login.v.LoginActivity;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a user would: the server stand-in on the port that
 * R.string.app_server names, activities started from the intents the app itself sends, the main
 * looper run while network answers come in.
 */
public final class Screens {
    private Screens() {
    }

    public static void startServer() {
        try {
            // The port is read from the R.string.app_server URL, so the server listens where the
            // app sends its requests; an IOException from start is rethrown unchecked.
            StubServer.start(android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(com.jalrefen.R.string.app_server)).getPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The book's zip as the server stand-in serves it, unzipped into dir as the app unzips a download. */
    public static void unzipBook(String bookCode, File dir) throws IOException {
        String server = RuntimeEnvironment.getApplication().getString(com.jalrefen.R.string.app_server);
        // The zip is fetched from the server's books path, and each entry is written under dir
        // with its own relative name.
        try (ZipInputStream zip = new ZipInputStream(new URL(server + "books/" + bookCode + ".zip").openStream())) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File to = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    to.mkdirs();
                } else {
                    // A file may come without its directory entry, so its parent directories are
                    // made first.
                    to.getParentFile().mkdirs();
                    // Copies only the current entry from the zip stream, and fails if the file
                    // already exists.
                    Files.copy(zip, to.toPath());
                }
            }
        }
    }

    /** Binds FileDownloader's download service in this process, as the system would (Robolectric runs none). */
    public static void bindDownloadService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Class<? extends android.app.Service> cls = com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class;
        Intent bind = new Intent(app, cls);
        // The service is created in this process and its binder is registered for the bind intent,
        // so a bindService call with that intent gets this binder.
        android.app.Service service = Robolectric.buildService(cls).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new android.content.ComponentName(app, cls), service.onBind(bind));
    }

    /** Starts an activity from its intent and runs it to resumed. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs the activity up to resumed, and idle then drains the work those callbacks
        // posted.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /**
     * Starts the activity the app asked for last (from any context), as the system would; null
     * when none was asked for.
     */
    @SuppressWarnings("unchecked")
    public static Activity followStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent without a component names no activity class, so it is taken off the queue and
        // treated as if none had been sent.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(cls, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in on the O log-in screen and starts the home it opens. */
    public static Activity logInO(String mobile, String password) {
        Activity screen = start(LoginActivity.class, new Intent());
        ((EditText) screen.findViewById(com.jalrefen.R.id.account34)).setText(mobile);
        ((EditText) screen.findViewById(com.jalrefen.R.id.pssword34)).setText(password);
        screen.findViewById(com.jalrefen.R.id.login34).performClick();
        // started waits with the app's clock moving, unlike next.
        return started();
    }

    /** Runs the main looper, letting other threads (network, disk) work, until cond holds. */
    public static void waitUntil(BooleanSupplier cond, long timeoutMs) {
        // The timeout counts wall-clock time rather than the app's clock, because the answers come
        // from real threads.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Idling before each check lets work already posted count, and the check comes before
            // the timeout test, so a condition that holds on the last look still passes.
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void idle() {
        // Runs only tasks that are due now on the app's clock; delayed posts wait for advance.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Moves the app's clock on (timers, delayed posts). */
    public static void advance(long ms) {
        // Runs everything that falls due within the next ms of the app's clock.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits as waitUntil does, moving the app's clock on (timers, layout) between looks. */
    public static void until(BooleanSupplier cond) {
        // Each look moves the app's clock on by 50 ms so that timers fire while waiting, and the
        // wait gives up after twenty seconds of real time.
        waitUntil(() -> {
            advance(50);
            return cond.getAsBoolean();
        }, 20000);
    }

    /** Two seconds of the app's time with network answers let in. */
    public static void settle() {
        // Twenty steps of 100 ms make two seconds of app time, and the 30 ms sleeps give other
        // threads about 0.6 s of real time.
        for (int i = 0; i < 20; i++) {
            advance(100);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the activity the app asks for next and starts it. */
    public static Activity started() {
        Activity[] next = new Activity[1];
        // followStarted is retried until it returns an activity, and an intent without a component
        // is used up along the way.
        until(() -> (next[0] = followStarted()) != null);
        return next[0];
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The first shown TextView whose trimmed text is text, null when none. */
    public static View find(View v, String text) {
        // A view that is not shown is skipped along with all its children; the search is
        // depth-first, so the first match in layout order wins.
        if (!v.isShown()) {
            return null;
        }
        // Text is trimmed before comparing, so leading or trailing spaces in a label do not stop a
        // match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest parent that takes taps, as a finger on it would. */
    public static void click(View v) {
        // Climbs to the nearest ancestor that has a click listener; if none has one, the climb
        // reaches a parent that is not a View and the cast throws.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Taps the shown text under root (or the parent that takes the tap), leaving the looper be. */
    public static void clickRow(View root, String text) {
        // find returns null when the text is not shown, and the climb below then throws.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        // There is no idle here, so the caller decides when posted work runs.
        v.performClick();
    }

    /**
     * Wall-clock time of the last tap, shared by every tap call in this JVM.
     */
    private static long sLastTap;

    /**
     * A tap as a user makes it: on the view or the row holding it, a second after the last one (the
     * app's double-tap guards read the wall clock).
     */
    public static void tap(View v) {
        // Each tap waits until 1100 ms of real time have passed since the last one; a last tap at
        // t=1000 holds the next one until after t=2100.
        long earliest = sLastTap + 1100;
        waitUntil(() -> System.currentTimeMillis() > earliest, 5000);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        // The time is recorded just before the click, so the next gap is measured from this tap.
        sLastTap = System.currentTimeMillis();
        v.performClick();
        idle();
    }

    /** Taps the shown text on the screen, once it shows. */
    public static void tap(Activity screen, String text) {
        tap(shown(root(screen), text));
    }

    /** The shown view with this text, once it shows. */
    public static View shown(View root, String text) {
        View[] found = new View[1];
        // Polls for up to twenty seconds of real time for the text to be shown.
        waitUntil(() -> (found[0] = find(root, text)) != null, 20000);
        return found[0];
    }

    /** Waits for the activity the app asks for next, leaving the app's clock be, and starts it. */
    public static Activity next() {
        // The peek leaves the intent queued for followStarted, and the app's clock does not move
        // while waiting.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        return followStarted();
    }

    /** Real time passing, as between a user's taps (the app's double-tap guards read the wall clock). */
    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the shown TextViews (buttons and fields included), in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        // Hidden views and their children add nothing; blank texts are skipped and the rest are
        // trimmed.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file (needs native graphics for real pixels). */
    public static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Both sides are at least 1 because createBitmap rejects zero, as a root that has not been
        // laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The app's process-wide start-up state lives in statics; a test that starts the app again in
     * the same JVM clears AppInfo's once-only flag first, as a new process would have it.
     */
    public static void newProcess() {
        try {
            // The private static field is reached by reflection, and the null target works because
            // the field is static.
            Field f = AppInfo.class.getDeclaredField("initialized");
            f.setAccessible(true);
            // False lets the app's start-up code run again, as it would in a fresh process.
            f.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
