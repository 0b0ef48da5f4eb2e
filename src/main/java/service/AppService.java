/*
 * Background service that sets up app-wide parts when created: on Android O and later it becomes a
 * foreground service with its own notification channel, then it registers with AppControl and the
 * default EventBus, initializes the book downloader, logs the memory class and registers a
 * NetChangeReceiver for connectivity changes. onDestroy undoes the EventBus and receiver
 * registrations. Events delivered on the main thread either show a toast or open an activity for
 * teachers without a class.
 */
package service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.quanozo.bookdownloader.BookDownloader;

import control.AppControl;

import debug.LogDebug;

import m.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import receiver.NetChangeReceiver;

public class AppService extends Service {
    private NetChangeReceiver netChangeReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 26 a started background service must call startForeground shortly after
        // starting, and that needs a notification posted to an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("ralneVikBackgroundServiceId", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            service.createNotificationChannel(channel);

            Notification notification = new NotificationCompat.Builder(this, "ralneVikBackgroundServiceId")
                    .setContentTitle("")
                    .setContentText("")
                    .build();
            startForeground(1, notification);
        }


        AppControl.getInstance().initAppService(this);

        EventBus.getDefault().register(this);

        // A failure here is logged and swallowed, so the service still goes on to register the
        // network receiver.
        try{
            BookDownloader.INSTANCE.init(this, 0);
        }catch (Exception e){
            LogDebug.e("201805161720",e.toString(),e);
        }

        getAppMemorySize();




        // The receiver is kept in a field so onDestroy can unregister the same instance.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netChangeReceiver = new NetChangeReceiver();
        registerReceiver(netChangeReceiver, filter);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no interface; the service is used only as a started service.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(netChangeReceiver);
    }

    /*
    * 获取app的最大内存
    *
    */
    private void getAppMemorySize(){
        try{
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // getMemoryClass reports the per-app heap limit in megabytes.
            int mb = activityManager.getMemoryClass();
            LogDebug.d("201803221701","分配内存 = " + mb);
        }catch (Exception ee){
            LogDebug.e("201804200926",ee.toString(),ee);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onmessageevent(MessageEvent message){
        int type = message.getType();
        switch (type){
            case 101:
                // For type 101 object1 must be non-null, since toString is called on it; an empty
                // text shows no toast.
                String message_toast = message.getObject1().toString();
                if(!message_toast.isEmpty()){
                    Toast.makeText(this, message_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            case 10014:
                AppControl.startActivity_TeacherNotHaveClassActivity(this);
                break;
            default:
                break;
        }
    }
}
