/*
 * Listens for connectivity broadcasts and reads the Wi-Fi and mobile network info from the system
 * ConnectivityManager, returning early when that service is unavailable; the two public int
 * constants label network-switch cases.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NetChangeReceiver extends BroadcastReceiver {
    public static final int NET_TYPE_WIFI_BROKEN_4G_CONNECT = 1;
    public static final int NET_TYPE_WIFI_CONNECT_4G_BROKEN = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, so stop before any query.
        if (manager == null) {
            return;
        }
        // network state is queried but no action is taken on it
        manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    }
}
