/*
 * Tells whether the running Android release is at or above fixed API levels. It also compares
 * dotted version names part by part to decide whether one is newer.
 */
package com.quanozo.sdk.util;

import android.os.Build;
import android.text.TextUtils;

public class VersionUtil {

    public static boolean hasKitkat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasMarshmallow() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean hasNougat() {
        return Build.VERSION.SDK_INT >= 24;
    }
    public static boolean hasOreo() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /**
     * Returns true only when both names have the same number of dot-separated parts, every part
     * compared parses as an integer, and the first differing part is larger in newVersionName. For
     * example, 1.2.3 against 1.10.0 has equal 1s, then 2 < 10, so the result is true. 1.2 against
     * 1.2.1 gives false because the part counts differ.
     */
    public static boolean isNewVersionName(String currentVersionName, String newVersionName) {
        if (TextUtils.isEmpty(currentVersionName) || TextUtils.isEmpty(newVersionName)) {
            return false;
        }
        String[] currentVersionNames = currentVersionName.split("\\.");
        String[] newVersionNames = newVersionName.split("\\.");
        if (currentVersionNames == null || newVersionNames == null) {
            return false;
        }
        if (currentVersionNames.length == 0 || newVersionNames.length == 0 || currentVersionNames.length != newVersionNames.length) {
            return false;
        }
        int currentNumber;
        int newNumber;
        for (int i = 0, length = currentVersionNames.length; i < length; i++) {
            // -1 marks a failed parse. If either part is not an integer, that side stays -1 and
            // the method returns false.
            currentNumber = -1;
            newNumber = -1;
            try {
                currentNumber = Integer.parseInt(currentVersionNames[i]);
                newNumber = Integer.parseInt(newVersionNames[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (currentNumber == -1 || newNumber == -1) {
                return false;
            }
            if (currentNumber < newNumber) {
                return true;
            } else if (currentNumber > newNumber) {
                return false;
            }
        }
        // Reached when every part is equal, so identical names do not count as newer.
        return false;
    }
}
