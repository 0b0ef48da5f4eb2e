/*
 * Keeps typed key-value settings in the app's private "quanozo" SharedPreferences file behind one
 * lazily created shared instance. Each accessor fetches the file afresh from
 * EllaApplication.getInstance(), so calls depend on that application object existing, not on init
 * having run. Every write opens its own editor and ends with commit(), which blocks until the
 * value is on disk, so a later read sees it at once. Reads fall back to fixed defaults when a key
 * is absent: an empty string, -1 (or the caller's value) for ints, 0 for longs and false for
 * booleans.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import base.EllaApplication;

/**
 * SharedPreferences 统一管理类
 * SharedPreference在缓存加载初始化数据时有着绝对的优势，可直接读取SharedPreference缓存中的数据,
 * 加载快且占用资源少，因此适合用来存储应用程序的固定的配置信息(注意：变量的长度受限制，因此只适合存储简单的数据)
 */

public class SPSaveManager {

    /**
     * Created on the first getInstance call and dropped by clear(); the stored preferences outlive
     * it because they sit in the file.
     */
    private static SPSaveManager sManager = null;

    private Context mActivity;

    private SPSaveManager() {

    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each building one.
     */
    public static SPSaveManager getInstance() {
        if (sManager == null) {
            synchronized (SPSaveManager.class) {
                if (sManager == null) {
                    sManager = new SPSaveManager();
                }
            }
        }
        return sManager;
    }

    /**
     * Only forgets the shared instance; no saved key is touched, and the next getInstance builds a
     * fresh object.
     */
    public static void clear() {
        if (null != sManager) {
            sManager = null;
        }
    }

    /**
     * Every read and write below uses the application's "quanozo" preferences file, not this
     * context.
     */
    public void init(@NonNull Context activity) {
        mActivity = activity;
    }

    /**
     * 保存key-value对到preference中
     */
    public void saveInfo(String Key, String value) {
        // All methods share the private "quanozo" file. Reading a key with a different type than
        // it was written with throws ClassCastException.
        SharedPreferences preferences = EllaApplication.getInstance().getSharedPreferences("quanozo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        //使用editor.put类型()保存key-value
        editor.putString(Key, value);

        editor.commit();

    }

    /**
     * 获取key-value对到preference中 info
     */
    public String getInfo(String Key) {
        SharedPreferences pref = EllaApplication.getInstance().getSharedPreferences("quanozo", Context.MODE_PRIVATE);
        // An absent key yields the empty string, so it reads the same as a stored empty value.
        String result = pref.getString(Key, "");
        return result;
    }

    /**
     * 保存key-value对到preference中
     */
    public void saveInt(String Key, int value) {
        SharedPreferences preferences = EllaApplication.getInstance().getSharedPreferences("quanozo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        //使用editor.put类型()保存key-value
        editor.putInt(Key, value);

        editor.commit();

    }

    /**
     * 获取key-value对到preference中 info
     */
    public int getInt(String Key) {
        SharedPreferences pref = EllaApplication.getInstance().getSharedPreferences("quanozo", Context.MODE_PRIVATE);
        // The -1 default means a stored -1 cannot be told apart from a missing key; use the
        // two-argument overload when -1 is a real value.
        int result = pref.getInt(Key, -1);
        return result;
    }

    /**
     * 获取key-value对到preference中 info
     */
    public int getInt(String Key, int defValue) {
        SharedPreferences pref = EllaApplication.getInstance().getSharedPreferences("quanozo", Context.MODE_PRIVATE);
        int result = pref.getInt(Key, defValue);
        return result;
    }


    /**
     * 保存key-value对到preference中
     */
    public void saveLong(String Key, long value) {
        SharedPreferences preferences = EllaApplication.getInstance().getSharedPreferences("quanozo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        //使用editor.put类型()保存key-value
        editor.putLong(Key, value);
        editor.commit();
    }

    /**
     * 获取key-value对到preference中 info
     */
    public long getLong(String Key) {
        SharedPreferences pref = EllaApplication.getInstance().getSharedPreferences("quanozo", Context.MODE_PRIVATE);
        // Missing keys read as 0, which also matches a stored 0.
        long result = pref.getLong(Key, 0);
        return result;
    }


    /**
     * 清除字段
     */
    public void clearInfo(String Key) {
        // Putting a null string makes SharedPreferences drop the key whatever type it held, so
        // getInfo then returns its empty default and getInt its -1.
        SharedPreferences preferences = EllaApplication.getInstance().getSharedPreferences("quanozo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        //清除字段
        editor.putString(Key, null);

        editor.commit();
    }

    /**
     * 保存key-value对到preference中 boolean
     */
    public void setBoolean(String Key, boolean value) {
        SharedPreferences preferences = EllaApplication.getInstance().getSharedPreferences("quanozo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        //保存字段
        editor.putBoolean(Key, value);

        editor.commit();
    }


    /**
     * 从preference中 boolean
     */
    public boolean getBoolean(String Key) {
        SharedPreferences pref = EllaApplication.getInstance().getSharedPreferences("quanozo", Context.MODE_PRIVATE);
        boolean result = pref.getBoolean(Key, false);
        return result;
    }

    /**
     * 清除字段
     */
    public void clearBoolean(String Key) {
        // Unlike clearInfo this keeps the key, overwriting it with false; getBoolean reads false
        // either way, but a non-boolean value under the key is replaced.
        SharedPreferences preferences = EllaApplication.getInstance().getSharedPreferences("quanozo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        //清除字段
        editor.putBoolean(Key,false);

        editor.commit();
    }

    /**
     * 存储 阅读器是否显示操作引导
     */
    public void setOpenReaderGuide(boolean isfirst) {
        // Same as setBoolean with the fixed key "openreadguide", which getOpenREaderGuide reads
        // back.
        SharedPreferences preferences = EllaApplication.getInstance().getSharedPreferences("quanozo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        //保存字段
        editor.putBoolean("openreadguide", isfirst);

        editor.commit();
    }

    /**
     * 获取 阅读器是否显示操作引导
     */
    public boolean getOpenREaderGuide() {
        SharedPreferences pref = EllaApplication.getInstance().getSharedPreferences("quanozo", Context.MODE_PRIVATE);
        // Defaults to false, so the flag reads off until setOpenReaderGuide stores true.
        boolean result = pref.getBoolean("openreadguide", false);
        return result;
    }

}
