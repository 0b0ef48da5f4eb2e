package com.quanozo.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Preferences. The static s* methods use the app's default file, the one the old screens'
 * SPSaveManager writes too (the eye-protection setting is shared); get(name) opens another file.
 * init must run before either.
 */
public class SPManager {

    private static final String DEFAULT_NAME = "quanozo";

    private static Context sContext;
    private static SPManager sDefault;

    private SharedPreferences mPreferences;

    private SPManager(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        sDefault = get(DEFAULT_NAME);
    }

    public static SPManager get(String name) {
        return new SPManager(sContext.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * Null when the key was never written.
     */
    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public static String sGetString(String key) {
        return sDefault.getString(key);
    }

    public static void sPutString(String key, String value) {
        sDefault.putString(key, value);
    }

    public static int sGetInt(String key) {
        return sGetInt(key, 0);
    }

    public static int sGetInt(String key, int defValue) {
        return sDefault.getInt(key, defValue);
    }

    public static void sPutInt(String key, int value) {
        sDefault.putInt(key, value);
    }

    public static boolean sGetBoolean(String key) {
        return sGetBoolean(key, false);
    }

    public static boolean sGetBoolean(String key, boolean defValue) {
        return sDefault.mPreferences.getBoolean(key, defValue);
    }

    public static void sPutBoolean(String key, boolean value) {
        sDefault.mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Stored as JSON; null is stored as JSON null and read back as null.
     */
    public static void sPutData(String key, Object data) {
        sPutString(key, new Gson().toJson(data));
    }

    public static <T> T sGetData(String key, Class<T> type) {
        String json = sGetString(key);
        return json == null ? null : new Gson().fromJson(json, type);
    }
}
