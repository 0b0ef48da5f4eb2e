/*
 * Keeps app and device facts in static fields, filled once by INITIALIZE from a Context and read
 * through static getters. INITIALIZE must run first: before it, getters that use the stored
 * context fail and the rest return 0 or null. It records the version, the server string, the
 * status bar height, the screen size in portrait order and a book-resource set chosen by aspect
 * ratio. Device id and fingerprint are fetched lazily and cached.
 */
package com.quanozo.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;

import com.quanozo.sdk.util.ApplicationHolder;

public class AppInfo {
    /**
     * Set by the first INITIALIZE; a second call throws instead of overwriting the fields.
     */
    private static boolean initialized;
    private static Context sContext;
    private static String versionName;
    private static int versionCode;
    private static String server;
    private static String channel;

    private static int statusBarHeight;
    private static String sBookResource;
    private static String deviceId;
    private static int screenWidth;
    private static int screenHeight;

    private static String fingerprint;

    private static int mTabPosition;
    private static Object mHomeWorkModel;

    public static int getmTabPosition() {
        return mTabPosition;
    }

    public static void setmTabPosition(int mTabPosition) {
        AppInfo.mTabPosition = mTabPosition;
    }

    public static Object getmHomeWorkModel() {
        return mHomeWorkModel;
    }

    public static void setmHomeWorkModel(Object mHomeWorkModel) {
        AppInfo.mHomeWorkModel = mHomeWorkModel;
    }

    public static void INITIALIZE(Context context) {
        if (initialized) {
            throw new RuntimeException("already initialized");
        }

        initialized = true;

        sContext = context;

        try {
            // If the package lookup fails, the stack trace is printed and versionName and
            // versionCode keep their defaults, null and 0.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        server = context.getString(R.string.app_server);
        // First resolves the resource id of the platform dimension; the next line reuses the same
        // field to hold that dimension's size in pixels.
        statusBarHeight = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeight);

        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        // Swaps so width is always the shorter side whatever the current orientation; e.g. a
        // landscape 1920x1080 is stored as width 1080, height 1920.
        if (widthPixels >= heightPixels) {
            int tmp = widthPixels;
            widthPixels = heightPixels;
            heightPixels = tmp;
        }
        screenWidth = widthPixels;
        screenHeight = heightPixels;
        // screens taller than 16:9 use the 2208 book resources
        boolean iphone2208 = heightPixels * 1.0f / widthPixels > 16 * 1.0f / 9;
        // The ratio must be strictly above 16:9: 1080x2160 gives 2.0 and selects "iphone2208",
        // while 1080x1920 equals 16:9 and stays "normal".
        sBookResource = iphone2208? "iphone2208":"normal";
    }

    public static String getDeviceId() {
        checkDeviceId();
        // Never returns null; an unavailable id becomes an empty string.
        return deviceId == null ? "" : deviceId;
    }

    private static void checkDeviceId() {
        // While the permission is denied, every call checks again; once found, the id is cached.
        if (deviceId == null) {
            if (PermissionChecker.checkSelfPermission(sContext, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                deviceId = ((TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
        }
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getChannel() {
        return channel == null ? "storyapp" : channel;
    }

    public static String getServer() {
        return server;
    }

    public static boolean isTestServer() {
        return !"http://api.publisher.example/".equals(server);
    }

    public static int getStatusBarHeight() {
        return statusBarHeight;
    }

    public static String getPackageName() {
        return sContext.getPackageName();
    }

    public static String getBookResource() {
        return sBookResource;
    }

    /**
     * Maps the two resource keys to folder names: "normal" gives "Iphone1334", and anything else,
     * including null before INITIALIZE, gives "Iphone2208".
     */
    public static String getBookResourcePath() {
        if("normal".equals(sBookResource))
            return "Iphone1334";
        else
            return "Iphone2208";
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    @SuppressLint("HardwareIds")
    public static String getFingerprint() {
        // Lookup order is the cached field, then the "fingerprint" entry in default shared
        // preferences, then the system ANDROID_ID; the first non-null result is kept in the field
        // for later calls.
        if (fingerprint == null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(sContext);
            fingerprint = preferences.getString("fingerprint", null);
        }
        if (fingerprint == null){
            fingerprint = Settings.Secure.
                    getString(ApplicationHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return fingerprint;
    }

    public static Context getContext() {
        return sContext;
    }
}
