/*
 * Two Robolectric tests of the update check after a parent logs in. One follows a newer version
 * from the offer dialog, through InstallService's download and a request to allow installs from
 * unknown sources, to the install intent and the downloaded file. The other serves the same
 * version and expects no dialog at startup and a toast from the Mine row. The dialog helper
 * returns the dialog of the fragment tagged "AlertDialog" only when it differs from a given
 * earlier one. until advances the app clock 50 ms per poll until a probe yields something other
 * than null. tearDown resets the process state after each test.
 */
package com.ralnevik.home;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanozo.business.InstallService;
import com.ralnevik.start.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import stubserver.StubServer;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new screens' update check: HomeActivity asks getVersion when it opens and Mine's
 * "当前版本" asks again; a newer version leads through the dialog and InstallService's download to
 * the installer, the same version to "已是最新版本".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class VersionUpdateTest {

    /**
     * The application whose service queue, package manager and notification manager are read
     * through Robolectric shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Screens.newProcess();
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws IOException {
        Screens.startServer();
        FragmentActivity home = logIn();

        // Passing null as the earlier dialog lets any shown dialog count.
        AlertDialog offer = until(() -> dialog(home, null));
        // The texts come in view-tree order: title, message, then the negative and positive
        // buttons.
        assertEquals(List.of("版本更新", "1. 绘本馆新增专题\n2. 修复已知问题", "稍后再说", "立即更新"),
                Screens.texts(offer.getWindow().getDecorView()));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();

        // the system runs the service the dialog started
        Intent start = shadowOf(app).getNextStartedService();
        // getNextStartedService removes each intent it returns, so other started services are
        // skipped until InstallService's intent is reached.
        while (!start.getComponent().getClassName().equals(InstallService.class.getName())) {
            start = shadowOf(app).getNextStartedService();
        }
        // The service is built with the captured intent, then onCreate and onStartCommand (flags
        // 0, start id 1) are run on it.
        Robolectric.buildService(InstallService.class, start).create().startCommand(0, 1);

        // downloaded; installing from unknown sources is not allowed yet, so the app asks for it
        AlertDialog permission = until(() -> dialog(home, offer));
        assertEquals("权限不足", Screens.texts(permission.getWindow().getDecorView()).get(0));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("下载完成", done.extras.getString(Notification.EXTRA_TITLE));
        permission.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // The permission dialog's positive button starts the unknown-sources settings screen for a
        // result.
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // The permission is granted before the result is delivered, so the app's result handling
        // sees installs as allowed.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Screens.idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is exposed as a content URI whose last segment is the version, and the intent
        // carries read permission for the installer.
        assertEquals("content://com.jalrefen.fileprovider/apk/1.1.0", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The download is stored under the external cache's apk folder, named after the version.
        // Its manifest must name the served package, which shows the bytes came from the server.
        File apk = new File(new File(app.getExternalCacheDir(), "apk"), "1.1.0");
        try (ZipFile zip = new ZipFile(apk)) {
            String manifest = new String(zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(manifest, manifest.contains("ella-1.1.0.apk"));
        }
    }

    @Test
    public void sameVersionOffersNothingAndMineSaysLatest() {
        Screens.startServer();
        StubServer.setVersion(1, "1.0.0");
        FragmentActivity home = logIn();
        // Gives the startup version check time to answer before the absence of a dialog is
        // asserted.
        settle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("AlertDialog"));

        ((FragmentTabHost) home.findViewById(R.id.container)).setCurrentTab(3);
        settle();
        View row = find(home.getWindow().getDecorView(), "当前版本");
        // Climbs from the matched text to its nearest ancestor that has a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // until waits for a value other than null, so the probe answers true or null; a false
        // would end the wait at once.
        until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("AlertDialog"));
    }

    private FragmentActivity logIn() {
        Activity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(com.ralnevik.start.R.id.phone)).setText("13800000003");
        ((EditText) login.findViewById(com.ralnevik.start.R.id.password)).setText("parent123");
        login.findViewById(com.ralnevik.start.R.id.next).performClick();
        return (FragmentActivity) until(Screens::followStarted);
    }

    /** The shown AlertDialog fragment's dialog, when it is another than before. */
    private static AlertDialog dialog(FragmentActivity a, AlertDialog before) {
        AppCompatDialogFragment f = (AppCompatDialogFragment) a.getSupportFragmentManager().findFragmentByTag("AlertDialog");
        // Returns null when there is no fragment or its dialog is still the earlier one.
        return f == null || f.getDialog() == before ? null : (AlertDialog) f.getDialog();
    }

    private interface Probe<T> {
        T get();
    }

    /** Runs the app, its clock included, until probe gives something. */
    private static <T> T until(Probe<T> probe) {
        // Holds the probe's latest answer, since the condition lambda cannot assign a captured
        // local.
        Object[] got = new Object[1];
        BooleanSupplier cond = () -> {
            // The clock is advanced before each probe so delayed posts and timeouts get to run.
            Screens.advance(50);
            return (got[0] = probe.get()) != null;
        };
        Screens.waitUntil(cond, 20000);
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }

    private static void settle() {
        // The loop is bounded by 1.5 seconds of wall time and advances the app clock 100 ms per
        // turn, so how much app time passes depends on how fast the loop runs.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            Screens.advance(100);
        }
    }

    private static View find(View v, String text) {
        // Matches the trimmed text exactly and returns the first hit in depth-first order, or
        // null.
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
}
