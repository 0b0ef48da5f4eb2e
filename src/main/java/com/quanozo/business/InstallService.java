/*
 * Downloads an APK named by the start intent into the external cache "apk" folder, or reuses a
 * copy already there, then hands it to the system package installer. Download progress reaches the
 * IProgress update method and drives an ongoing notification; on success that notification is
 * swapped for a second one whose tap broadcasts INSTALL_APK back to the receiver registered in
 * onCreate. On Oreo and later, install first checks whether the app may request package installs.
 * If it may not, install stores the path in a field and opens the unknown-sources settings page,
 * through a dialog when it can, then installs once permission is granted there. The receiver lives
 * from onCreate to onDestroy, so it can handle notification taps across several starts.
 */
package com.quanozo.business;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.quanozo.business.dialog.AlertDialog;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.net.parser.FileParser;
import com.quanozo.net.request.RequestParams;
import com.quanozo.sdk.architecture.mvp.IProgress;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.router.ActivityManager;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.router.delegate.ActivityResultCallback;
import com.quanozo.sdk.util.VersionUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class InstallService extends Service implements IProgress {
    /**
     * Channel shared by both notifications; onStartCommand calls createChannel with it before
     * anything is posted.
     */
    private final String CHANNEL_ID = "com.quanozo";
    /**
     * The progress notification and the download-complete notification both use id 0, so these two
     * tags alone keep them apart.
     */
    public static final String NOTIFICATION_TAG = "install_apk_service";
    public static final String NOTIFICATION_TAG_2 = "install_apk_service_2";

    /**
     * Action carried by the completion notification's PendingIntent and matched by mReceiver's
     * filter.
     */
    public static final String INSTALL_APK = "com.businesslogiclayer.control.InstallService.INSTALL_APK";

    /**
     * The service is only started, never bound; returning null refuses binding.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The receiver is registered here, once per service instance, because onStartCommand can run
     * many times for the same instance.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(INSTALL_APK);
        registerReceiver(mReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start; calling createNotificationChannel again with an existing id does
        // not create a duplicate channel.
        createChannel(CHANNEL_ID);
        File dir = new File(getExternalCacheDir(), "apk");
        // If the folder is missing and cannot be created, the service shows a toast and stops;
        // control then falls through to the START_NOT_STICKY return.
        if (!dir.exists() && !dir.mkdir()) {
            ToastHelper.showToast("创建文件失败");
            stopSelf();
        } else {
            File file = new File(dir, intent.getStringExtra("name"));
            // Canonical resolution rejects a name such as "../x.apk", which would land outside the
            // apk folder; the service then stops without downloading.
            if (!isInApkDir(file)) {
                stopSelf();
                return Service.START_NOT_STICKY;
            }
            File[] files = dir.listFiles();
            if (files != null) {
                // File.length() is 0 for a missing file, so other files in the folder are deleted
                // only when the target already has content. A fresh download leaves the old files
                // in place.
                if (file.length() > 0) {
                    for (File f : files) {
                        if (!f.getPath().equals(file.getPath())) {
                            f.delete();
                        }
                    }
                }
            }
            // Existence alone decides: an existing file of any length goes straight to install
            // with no download.
            if (file.exists()) {
                install(file);
            } else {
                // FileParser writes the body to the path passed as "parser.FILE_PATH". The service
                // itself is passed to SimpleCallback as its IProgress argument.
                EllaTask.fetchData(null,
                        new RequestParams.Builder()
                                .url(intent.getStringExtra("url"))
                                .parser(new FileParser())
                                .extra("parser.FILE_PATH", file.getPath())
                                .get(),
                        new SimpleCallback<File>(null, this) {
                            @Override
                            public void onSuccess(@NonNull File result, Map<String, String> unconsumed) {
                                // The tap-to-install notification is posted first, and install is
                                // then also tried at once, so the user can still install from the
                                // notification if the immediate attempt returns early.
                                System.out.println("download success");
                                notifySuccess(result.getPath());
                                install(result);
                            }

                            @Override
                            public void onError(com.quanozo.sdk.error.Error error, Map<String, String> all) {
                                // Download failures are reported only as a toast with the error's
                                // message.
                                ToastHelper.showToast(error.getMessage());
                            }
                        });
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart the service with
        // a null intent.
        return Service.START_NOT_STICKY;
    }

    /**
     * Canonical paths resolve "." and ".." segments. The appended separator keeps a sibling such
     * as ".../apk2/a.apk" from passing a plain prefix test against ".../apk", and also rejects the
     * folder itself. Any IOException counts as outside.
     */
    private boolean isInApkDir(File file) {
        try {
            String base = new File(getExternalCacheDir(), "apk").getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Pre-Oreo devices, or devices where the permission is already held, install at once.
     * Otherwise path is saved for the settings callback. With no live visible activity the method
     * returns silently, and the completion notification remains a way to retry.
     */
    private void install(File file) {
        if (!VersionUtil.hasOreo() || getPackageManager().canRequestPackageInstalls()) {
            installNow(file);
        } else {
            // This must be set before routing, because the settings result callback reads path
            // later to rebuild the File.
            path = file.getPath();
            Activity showing = ActivityManager.getInstance().getShowingActivity();
            if (showing == null
                    || showing.isFinishing()
                    || showing.isDestroyed()
            ) {
                return;
            }
            // The dialog needs a support FragmentManager; any other kind of activity skips the
            // dialog and goes straight to settings.
            if (showing instanceof FragmentActivity) {
                new AlertDialog.Builder()
                        .title("权限不足")
                        .content("安装应用需要打开未知来源权限，请去设置中开启权限")
                        .confirm("确定")
                        .confirmColor(Color.parseColor("#40d8b0"))
                        .confirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                route2UnknownSourcePage();
                            }
                        })
                        .show(((FragmentActivity) showing).getSupportFragmentManager());
            } else {
                route2UnknownSourcePage();
            }
        }
    }

    /**
     * The file waiting on the unknown-sources permission. It is written by install and read by the
     * settings callback, and each blocked install overwrites it.
     */
    private String path;

    /**
     * Only reached from install's Oreo-and-later branch, which matches the API level declared
     * here. The callback ignores resultCode; only a fresh canRequestPackageInstalls check decides
     * whether to install.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void route2UnknownSourcePage() {
        Router.with(this)
                .action(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                .result(new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (getPackageManager().canRequestPackageInstalls()) {
                            installNow(new File(path));
                        }
                    }
                })
                .requestCode(110)
                .go();
    }

    private void installNow(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (VersionUtil.hasNougat()) {    // API 24+
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Handles the completion-notification tap. A missing "path" extra or a path outside the apk
     * folder is ignored; otherwise the normal install flow runs, including the permission check.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The notification is cancelled before validating, so it disappears even when the path
            // is rejected, because auto-cancel is off.
            NotificationManagerCompat.from(c).cancel(NOTIFICATION_TAG_2, 0);
            String p = intent.getStringExtra("path");
            if (p == null) {
                return;
            }
            File file = new File(p);
            if (!isInApkDir(file)) {
                return;
            }
            install(file);
        }
    };

    /**
     * setPackage limits the broadcast to this app. FLAG_ONE_SHOT lets the PendingIntent fire only
     * once. Auto-cancel is false, and mReceiver removes the notification itself.
     */
    private void notifySuccess(String path) {
        Intent i = new Intent(INSTALL_APK);
        i.setPackage(getPackageName());
        i.putExtra("path", path);
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_ONE_SHOT);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setCategory("msg")
                .setContentTitle("下载完成")
                .setContentText("点击安装新版本")
                .setContentIntent(pi)
                .setSmallIcon(R.drawable.ic_logo_transparent)
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build();
        // The progress notification is removed before the completion one is shown under the other
        // tag.
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_TAG, 0);
        NotificationManagerCompat.from(this).notify(NOTIFICATION_TAG_2, 0, notification);
    }

    /**
     * Last whole percentage posted; it starts at 0.
     */
    private int last;

    @Override
    public void showProgress() {
    }

    @Override
    public void stopProgress() {
    }

    @Override
    public void update(long soFarBytes, long totalBytes, float progress, String name) {
        // progress is treated as a fraction: 0.456 gives 45. A notification is posted only when
        // the integer percentage changes, so at most one per percent. Because last starts at 0, a
        // first update at 0% posts nothing.
        int now = (int) (progress * 100);
        if (now != last) {
            last = now;
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("下载新版本")
                    .setContentText(last + "%")
                    .setSmallIcon(R.drawable.ic_logo_transparent)
                    .setProgress(100, last, false)
                    .setAutoCancel(false)
                    .setCategory("progress")
                    .setOnlyAlertOnce(true)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .build();
            NotificationManagerCompat.from(this).notify(NOTIFICATION_TAG, 0, notification);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Notification channels exist only from Android 8; on earlier versions nothing is created and
     * the channel id is ignored.
     */
    private void createChannel(String channelId) {
        //安卓8需要建Channel
        if (VersionUtil.hasOreo()) {
            NotificationChannel channel = new
                    NotificationChannel(channelId, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }
}
