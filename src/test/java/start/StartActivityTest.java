/*
 * Checks where the launcher's start activity routes, and that a login survives a new process.
 * launch finds StartActivity among the launcher activities, runs it until it starts something,
 * destroys it, and returns the started class. launchWithStoredLogin writes a LoginData first, so
 * StartActivity routes by the stored user type and class flag. logInAndOpenHome logs in, opens the
 * home until a class is selected, and clears the queue of started activities. After each test, and
 * between launches, Screens.newProcess runs so the next launch starts in a new process.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.jalrefen.R;

import com.quanozo.business.bean.ClassInfo;
import com.quanozo.business.bean.LoginData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Supplier;

import login.v.LoginActivity;
import login.v.TeacherNotHaveClassActivity;
import parent.home.ParentHomeActivity;
import parent.m.ParentModuleData;
import teacher.home.v.TeacherHomeActivity;
import teacher.m.TeacherData;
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
                // StartActivity may route after a delay, so the test waits up to 20000 for the
                // start to be recorded.
                Screens.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 20000);
                // closed as the system closes a finished activity, so it routes only this once
                start.pause().stop().destroy();
                // getNextStartedActivity also removes the intent, so the next launch reads only
                // its own start.
                return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
            }
        }
        // Fails the test when the manifest does not list StartActivity as a launcher.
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
        // Both the first open and a later open without a stored login lead to login.
        assertEquals(LoginActivity.class.getName(), launch());
    }

    @Test
    public void storedLoginOpensTheHomeOfItsUserType() {
        // The first launch is done first, so the stored-login cases below are not treated as a
        // first open.
        launch();

        assertEquals(TeacherHomeActivity.class.getName(), launchWithStoredLogin("U1001", "TEACHER", true));
        // A teacher with hasClass false goes to the no-class screen instead of the teacher home.
        assertEquals(TeacherNotHaveClassActivity.class.getName(), launchWithStoredLogin("U1002", "TEACHER", false));
        assertEquals(ParentHomeActivity.class.getName(), launchWithStoredLogin("U1003", "PARENT", true));
    }

    /** Logs in on the O log-in screen and opens the home it asks for until it has selected a class. */
    private String logInAndOpenHome(String phone, String password, Supplier<ClassInfo> selected) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.account34)).setText(phone);
        ((EditText) login.get().findViewById(R.id.pssword34)).setText(password);
        Screens.tap(login.get().findViewById(R.id.login34));
        // The login screen starts the home only after the server answers the login.
        Screens.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 20000);
        // closed as the system closes a finished activity: it stores the login then
        login.pause().stop().destroy();
        Intent next = shadowOf(app).getNextStartedActivity();
        ActivityController<? extends Activity> home = Robolectric.buildActivity(Screens.activityClass(next), next).setup();
        // The home selects a class asynchronously; the supplier reads the selection for the parent
        // or teacher data.
        Screens.waitUntil(() -> selected.get() != null, 20000);
        home.pause().stop().destroy();
        // Drains every start the home asked for, so launch's peek afterwards sees only
        // StartActivity's own start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home asked for is left unopened
        }
        return selected.get().getClassCode();
    }

    @Test
    public void loggedInUsersReturnHomeWithTheClassTheyHadSelected() {
        Screens.startServer();
        launch();
        // Logs in as a parent and keeps the class code the home selected.
        String parentClass = logInAndOpenHome("13800000007", "parent123", () -> ParentModuleData.getInstance().getSelectClassInfo());
        Screens.newProcess();
        assertEquals(ParentHomeActivity.class.getName(), launch());
        // After the new process, launch opens the parent home from the stored login and restores
        // the same selected class.
        assertEquals(parentClass, ParentModuleData.getInstance().getSelectClassInfo().getClassCode());

        // After logout, logging in again still selects the class the parent had before.
        control.AppControl.getInstance().logoutParent();
        assertEquals(parentClass, logInAndOpenHome("13800000007", "parent123", () -> ParentModuleData.getInstance().getSelectClassInfo()));

        String teacherClass = logInAndOpenHome("13800000001", "teach123", () -> TeacherData.getInstance().getMydata().getSelectClassInfo());
        Screens.newProcess();
        // The teacher's selection survives a new process the same way.
        assertEquals(TeacherHomeActivity.class.getName(), launch());
        assertEquals(teacherClass, TeacherData.getInstance().getMydata().getSelectClassInfo().getClassCode());
    }
}
