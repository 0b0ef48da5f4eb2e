/*
 * Starts SplashActivity the way the launcher would, by asking the package manager for this app's
 * ACTION_MAIN/CATEGORY_LAUNCHER activities and starting the matching one. opened moves the clock
 * forward in 100 ms steps until the splash asks for its next screen, then returns that screen's
 * class name. One test checks that application start-up logged no errors and asked for AppService,
 * and that without a user the splash opens LoginActivity. The other stores a teacher with
 * kindergarten data first and expects HomeActivity, with the kindergarten name and logo shown on
 * the splash.
 */
package com.ralnevik.start.splash;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.quanozo.business.UserControl;
import com.quanozo.business.bean.User;
import com.ralnevik.home.HomeActivity;
import com.ralnevik.start.R;
import com.ralnevik.start.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import control.AppControl;
import service.AppService;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app started from the manifest's N launcher: EllaApplication runs through, then the splash
 * opens login (page 104) without a stored user and the home (2000) with one.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The Robolectric application for this test, whose start-up has already run before the test
     * body.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Screens.newProcess();
    }

    private SplashActivity launch() {
        // setPackage limits the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo launcher : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (launcher.activityInfo.name.equals(SplashActivity.class.getName())) {
                // The intent carries the resolved class name, so SplashActivity is started through
                // its manifest launcher entry.
                return Screens.start(SplashActivity.class, main.setClassName(app, launcher.activityInfo.name));
            }
        }
        // Reached only when no launcher entry names SplashActivity.
        throw new AssertionError("SplashActivity is no launcher");
    }

    /** The screen the splash opens when its second is over. */
    private String opened() {
        Screens.waitUntil(() -> {
            // The splash waits before opening the next screen, so each poll moves the clock 100 ms
            // until an intent is queued.
            Screens.advance(100);
            return shadowOf(app).peekNextStartedActivity() != null;
        }, 20000);
        // getNextStartedActivity takes the intent that peek only looked at.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutStoredUserTheAppStartsAndOpensLogin() {
        // EllaApplication's catch-all logs through LogDebug.e, at ERROR: nothing was logged so
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.type >= Log.ERROR));
        // Application start-up asked for AppService; the test creates the service itself, because
        // Robolectric does not run it on its own.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AppService.class, service).create();
        // Once the service is created, AppControl holds it.
        assertNotNull(AppControl.getInstance().getService());

        launch();
        assertEquals(LoginActivity.class.getName(), opened());
    }

    @Test
    public void withStoredUserTheSplashShowsTheKindergartenAndOpensHome() {
        Screens.startServer();
        String server = app.getString(com.jalrefen.R.string.app_server);
        // The stored user has hasClass "1", so the splash goes home. The logo URL is built from
        // the app_server string so the image is fetched from the running server.
        UserControl.update(new Gson().fromJson("{\"uid\":\"U1001\",\"userType\":\"TEACHER\",\"hasClass\":\"1\","
                + "\"kindergartenData\":{\"appName\":\"阳光绘本馆\",\"appLogoUrl\":\"" + server + "covers/logo_K001.png\"}}", User.class));

        SplashActivity splash = launch();
        assertEquals(HomeActivity.class.getName(), opened());
        assertTrue(Screens.texts(splash.getWindow().getDecorView()).contains("阳光绘本馆"));
        // A non-null drawable shows the logo was loaded into the ImageView.
        assertNotNull(((ImageView) splash.findViewById(R.id.logo)).getDrawable());
    }
}
