/*
 * Runs on each connectivity broadcast, reads whether Wi-Fi and mobile data are connected, and
 * posts an EventBus MessageEvent of type 12006 only when exactly one of them is up. Its what1 is
 * one of the two constants below. When both networks or neither are connected, it only logs.
 */
package parent.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import m.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class NetChangeReceiver extends BroadcastReceiver {

    // wifi断开，4g连接
    public static final int NET_TYPE_WIFI_BROKEN_4G_CONNECT = 1;

    // wifi连接，4g断开
    public static final int NET_TYPE_WIFI_CONNECT_4G_BROKEN = 2;

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // 设备没有对应网络时 NetworkInfo 为 null，视为未连接
            boolean wifiConnected = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
            boolean mobileConnected = mobileNetworkInfo != null && mobileNetworkInfo.isConnected();

            // The event is built on every broadcast but posted only in the two single-network
            // branches.
            MessageEvent event = new MessageEvent();
            // wifi,4g都连接上
            if (wifiConnected && mobileConnected) {


                Log.d("edwin", "wifi and data net work is connected");
            } else if (wifiConnected && !mobileConnected) {



                // 只有wifi联网
                event.setType(12006);
                // Wi-Fi up and mobile down is reported as NET_TYPE_WIFI_CONNECT_4G_BROKEN, i.e. 2.
                event.setWhat1(NET_TYPE_WIFI_CONNECT_4G_BROKEN);
                EventBus.getDefault().post(event);

                Log.d("download-", "wifi is connected, data net work is not connected");
            } else if (!wifiConnected && mobileConnected) {

                // 只有4g联网
                event.setType(12006);
                // Mobile up and Wi-Fi down is reported as NET_TYPE_WIFI_BROKEN_4G_CONNECT, i.e. 1.
                event.setWhat1(NET_TYPE_WIFI_BROKEN_4G_CONNECT);
                EventBus.getDefault().post(event);


            } else {


                // 全部断开
                Log.d("edwin", "both wifi and data net work are not connected");
            }

        }




    }

}
