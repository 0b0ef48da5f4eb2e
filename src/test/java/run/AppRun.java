package run;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import testsupport.Screens;

/**
 * The start command (README): the server stand-in, then the app from the manifest's launcher
 * (-Dlauncher=N, the default, or O), printing each screen that shows and saving its screenshot
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // the manifest declares the N launcher first, the O one second
        ResolveInfo launcher = launchers.get("O".equalsIgnoreCase(System.getProperty("launcher", "N")) ? 1 : 0);
        // The new-task flag matches how a launcher starts an app.
        main.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        @SuppressWarnings("unchecked")
        Activity screen = Screens.start((Class<? extends Activity>) Class.forName(launcher.activityInfo.name), main);
        // The walk stops after screen 10, or earlier when followStarted returns null because the
        // current screen started nothing.
        for (int n = 1; screen != null && n <= 10; n++) {
            settle();
            System.out.println("== screen " + n + ": " + screen.getClass().getName() + " \"" + screen.getTitle() + "\"");
            for (String text : Screens.texts(screen.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            // Named by position and simple class name, for example
            // target/screens/1-StartActivity.png for the first screen.
            File png = new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
            Screens.screenshot(screen, png);
            System.out.println("   screenshot: " + png.getPath());
            screen = Screens.followStarted();
        }
    }

    /** Three seconds of the app's time, with its network answers let in. */
    private static void settle() throws InterruptedException {
        // Thirty steps of 100 ms give 3000 ms of app time. The 30 ms real sleep after each step,
        // about 900 ms in all, gives the network answers time to arrive between steps.
        for (int i = 0; i < 30; i++) {
            Screens.advance(100);
            Thread.sleep(30);
        }
    }
}
