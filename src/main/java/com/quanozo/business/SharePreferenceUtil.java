/*
 * Static key-value access to one private SharedPreferences file, named by the package name with
 * "share" appended. Each setter writes a single key with apply, and each matching getter reads it
 * back. Missing keys default to an empty string, except the schedule flag, which defaults to
 * false. The class holds no state of its own; every call resolves the context through
 * ApplicationHolder, so that must be ready before any use. UserControl.backward reads the user id
 * and user type from here when no newer login data exists.
 */
package com.quanozo.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.util.ApplicationHolder;

public class SharePreferenceUtil {

    /**
     * The suffix is appended with no separator: for a package name "p" the file is "pshare".
     */
    private static final String PREFERENCES = "share";
    /**
     * Each key's string equals its constant name. Changing a value would leave previously stored
     * data under the old key, where no getter would find it.
     */
    private static final String SCHEDULE_STATUS = "SCHEDULE_STATUS";
    private static final String SALE_TYPE = "SALE_TYPE";
    private static final String APP_LAUNCH_LOGO_IMG_URL = "APP_LAUNCH_LOGO_IMG_URL";
    private static final String APP_LAUNCH_LOGO_NAME = "APP_LAUNCH_LOGO_NAME";
    private static final String BANNER_PIC_URL = "BANNER_PIC_URL";
    private static final String DEVICE_FINGERPRINT = "DEVICE_FINGERPRINT";
    private static final String USER_ID = "USER_ID";
    private static final String USER_TYPE = "USER_TYPE";
    private static final String CLASS_CODE = "CLASS_CODE";
    private static final String USERNAME = "USERNAME";
    private static final String USER_AVATAR_URL = "USER_AVATAR_URL";
    private static final String USER_VIP_END_TIME = "USER_VIP_END_TIME";
    private static final String IS_VIP = "IS_VIP";
    private static final String KINDERGARTEN_NAME = "KINDERGARTEN_NAME";

    /**
     * Only the exact, case-sensitive string "show" stores true; null, "Show" or anything else
     * stores false.
     */
    public static void setScheduleStatus(String status) {
        SharedPreferences preferences = ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE);
        boolean isShow = false;
        if ("show".equals(status)) {
            isShow = true;
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        preferences.edit().putBoolean(SCHEDULE_STATUS, isShow).apply();
    }

    /**
     * Returns false when the status was never set.
     */
    public static boolean getScheduleStatus() {
        return ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).getBoolean(SCHEDULE_STATUS, false);
    }

    /**
     * Passing null to putString removes the key, so the getter then returns "" again; the same
     * holds for every string setter below.
     */
    public static void setSaleType(String saleType) {
        ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).edit().putString(SALE_TYPE, saleType).apply();
    }

    /**
     * An empty default means callers cannot tell "never set" from "set to empty";
     * UserControl.backward treats both as absent.
     */
    public static String getSaleType() {
        return ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).getString(SALE_TYPE, "");
    }

    /**
     * The URL is stored as given, without validation; the same is true of all the URL setters
     * here.
     */
    public static void setAppLaunchLogoImgUrl(String url) {
        ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).edit().putString(APP_LAUNCH_LOGO_IMG_URL, url).apply();
    }

    public static String getAppLaunchLogoImgUrl() {
        return ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).getString(APP_LAUNCH_LOGO_IMG_URL, "");
    }

    public static void setAppLaunchLogoName(String name) {
        ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).edit().putString(APP_LAUNCH_LOGO_NAME, name).apply();
    }

    public static String getAppLaunchLogoName() {
        return ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).getString(APP_LAUNCH_LOGO_NAME, "");
    }

    /**
     * The value is stored as given; getBannerPicUrl returns "" until it is set.
     */
    public static void setBannerPicUrl(String url) {
        ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).edit().putString(BANNER_PIC_URL, url).apply();
    }

    public static String getBannerPicUrl() {
        return ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).getString(BANNER_PIC_URL, "");
    }

    /**
     * Read back by UserControl.backward as the user id when newer login data is missing.
     */
    public static void setUserId(String userId) {
        ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).edit().putString(USER_ID, userId).apply();
    }

    public static String getUserId() {
        return ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).getString(USER_ID, "");
    }

    /**
     * The value is stored as given; getDeviceFingerprint returns "" until it is set.
     */
    public static void setDeviceFingerprint(String deviceFingerprint) {
        ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).edit().putString(DEVICE_FINGERPRINT, deviceFingerprint).apply();
    }

    public static String getDeviceFingerprint() {
        return ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).getString(DEVICE_FINGERPRINT, "");
    }

    /**
     * Also read by UserControl.backward; the value is stored as given, with no check of the role
     * names that UserControl compares against.
     */
    public static void setUserType(String userType) {
        ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).edit().putString(USER_TYPE, userType).apply();
    }

    public static String getUserType() {
        return ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).getString(USER_TYPE, "");
    }

    /**
     * The value is stored as given; getClassCode here returns "" until it is set.
     */
    public static void setClassCode(String classCode) {
        ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).edit().putString(CLASS_CODE, classCode).apply();
    }

    public static String getClassCode() {
        return ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).getString(CLASS_CODE, "");
    }

    public static void setUsername(String username) {
        ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).edit().putString(USERNAME, username).apply();
    }

    public static String getUsername() {
        return ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).getString(USERNAME, "");
    }

    public static void setUserAvatarUrl(String url) {
        ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).edit().putString(USER_AVATAR_URL, url).apply();
    }

    public static String getUserAvatarUrl() {
        return ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).getString(USER_AVATAR_URL, "");
    }

    /**
     * The end time is kept as a raw string, with no parsing or format check.
     */
    public static void setUserVipEndTime(String time) {
        ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).edit().putString(USER_VIP_END_TIME, time).apply();
    }

    public static String getUserVipEndTime() {
        return ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).getString(USER_VIP_END_TIME, "");
    }

    /**
     * Unlike the schedule status, the VIP flag is stored as a string, not a boolean; getIsVip
     * returns whatever text was saved, or "".
     */
    public static void setIsVip(String isVip) {
        ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).edit().putString(IS_VIP, isVip).apply();
    }

    public static String getIsVip() {
        return ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).getString(IS_VIP, "");
    }

    /**
     * The value is stored as given; getKindergartenName returns "" until it is set.
     */
    public static void setKindergartenName(String kindergartenName) {
        ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).edit().putString(KINDERGARTEN_NAME, kindergartenName).apply();
    }

    public static String getKindergartenName() {
        return ApplicationHolder.getContext().getSharedPreferences(AppInfo.getPackageName() + PREFERENCES, Context.MODE_PRIVATE).getString(KINDERGARTEN_NAME, "");
    }
}
