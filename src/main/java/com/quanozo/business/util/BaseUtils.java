package com.quanozo.business.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.quanozo.sdk.AppInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class BaseUtils {

    private static long sLastClickTime;

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float px2dp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Pixel width of the text drawn at the given size in sp.
     */
    public static int getStringWidthByTextSize(String text, float textSizeSp) {
        Paint paint = new Paint();
        paint.setTextSize(textSizeSp * Resources.getSystem().getDisplayMetrics().scaledDensity);
        return (int) paint.measureText(text);
    }

    /**
     * True when the text holds an emoji (pictographs, dingbats, flags, joiners, variation
     * selectors or any character outside the basic plane).
     */
    public static boolean containsEmoji(String source) {
        for (int i = 0; i < source.length(); ) {
            int cp = source.codePointAt(i);
            if (cp > 0xFFFF
                    || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0x2300 && cp <= 0x23FF)
                    || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || cp == 0x200D || cp == 0xFE0F) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * Shows text with the characters from start (inclusive) to end (exclusive) in the given
     * colour, e.g. "#27C8D2". A range outside the text shows it uncoloured.
     */
    public static void setViewPartWordColor(TextView view, String text, String color, int start, int end) {
        SpannableString string = new SpannableString(text);
        if (start >= 0 && start < end && end <= text.length()) {
            string.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(string);
    }

    /**
     * True on screens longer than 16:9, which use the tall book resources.
     */
    public static boolean checkIfFullScreen() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        return longSide * 9 > shortSide * 16;
    }

    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * A random int from min (inclusive) to max (exclusive).
     */
    public static int generateRandom(int min, int max) {
        return new Random().nextInt(max - min) + min;
    }

    /**
     * The book resource set this screen uses, as the server expects it.
     */
    public static String getResourcePath() {
        return AppInfo.getBookResource();
    }

    /**
     * True when called again within 500 ms of the last call.
     */
    public static synchronized boolean isFastDoubleClick3() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - sLastClickTime < 500;
        sLastClickTime = now;
        return fast;
    }

    /**
     * versionName of the installed package, or "" when it is not installed.
     */
    public static String getAppVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String getTimeByFormat(String format, long millis) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }
}
