/*
 * Answers connectivity questions from the active network info: whether any network is connected,
 * and whether that connection is mobile data. Both return false when the service or the active
 * network is missing.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * What kind of network the device is on now.
 */
public class NetUtil {

    /**
     * True when the device is online over mobile data rather than wifi, so a download would cost
     * the user data.
     */
    public static boolean get4g(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network counts, so a phone on wifi with mobile data also switched on
        // reports false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * True when the device has a connected network of any kind.
     */
    public static boolean LocalNetIsOk(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
