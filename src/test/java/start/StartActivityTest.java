package start;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.quanozo.business.bean.LoginData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import login.v.LoginActivity;
import login.v.TeacherNotHaveClassActivity;
import parent.home.ParentHomeActivity;
import teacher.home.v.TeacherHomeActivity;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app opened from the manifest's O launcher: login on the first open and without a stored
 * login, the home of the stored login's user type otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Screens.newProcess();
    }

    /** Opens the app from the launcher; the screen StartActivity opens. */
    private String launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo launcher : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (launcher.activityInfo.name.equals(StartActivity.class.getName())) {
                ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class,
                        main.setClassName(app, launcher.activityInfo.name)).setup();
                Screens.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 20000);
                // closed as the system closes a finished activity, so it routes only this once
                start.pause().stop().destroy();
                return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
            }
        }
        throw new AssertionError("StartActivity is no launcher");
    }

    private String launchWithStoredLogin(String uid, String userType, boolean hasClass) {
        LoginData login = new LoginData();
        login.setUid(uid);
        login.setUserType(userType);
        login.setHasClass(hasClass);
        login.write(app);
        return launch();
    }

    @Test
    public void firstOpenAndNoStoredLoginOpenLogin() {
        assertEquals(LoginActivity.class.getName(), launch());
        assertEquals(LoginActivity.class.getName(), launch());
    }

    @Test
    public void storedLoginOpensTheHomeOfItsUserType() {
        launch();

        assertEquals(TeacherHomeActivity.class.getName(), launchWithStoredLogin("U1001", "TEACHER", true));
        assertEquals(TeacherNotHaveClassActivity.class.getName(), launchWithStoredLogin("U1002", "TEACHER", false));
        assertEquals(ParentHomeActivity.class.getName(), launchWithStoredLogin("U1003", "PARENT", true));
    }
}
