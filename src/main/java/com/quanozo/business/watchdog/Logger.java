/*
 * Static entry point for page-visit tracking. initialize hooks a WatchDog into the activity
 * callbacks, and the WatchDog reports pages through enter and leave. Pages and events go into one
 * current LogRecord, which is created lazily for the current user. That record is passed to the
 * shared pojo Log for saving and upload when the user changes or the app exits.
 */
package com.quanozo.business.watchdog;

import android.app.Application;

import com.quanozo.business.UserControl;
import com.quanozo.business.watchdog.pojo.LogRecord;
import com.quanozo.sdk.helper.Log;
import com.quanozo.sdk.util.SPManager;

import java.util.HashSet;
import java.util.Set;

public class Logger {

    private static Log mLog = Log.DEFAULT("WatchDog");
    /**
     * Created once, so its date is the day this class loaded, and createRecord compares that day
     * with the stored day.
     */
    private static com.quanozo.business.watchdog.pojo.Log sLog = com.quanozo.business.watchdog.pojo.Log.create();

    /**
     * Current log record of the current user
     */
    private static LogRecord sLogRecord;

    private static String ip;

    /**
     * Storage the pages which has enter, avoid to enter them repeatedly
     */
    private static Set<Integer> mEnterSet = new HashSet<>();

    /**
     * Initialize WatchDog in {@link Application#onCreate()}
     */
    public static void initialize(Application context) {
        context.registerActivityLifecycleCallbacks(new WatchDog());
    }

    public static void record(String event) {
        record(event, null);
    }

    public static void record(String event, String msg) {
        record(event, msg, null);
    }


    /**
     * Record event during pages stay the foreground
     */
    public static void record(String event, String msg, Integer tag) {
        // Events that arrive before any page has been entered, or after exit, are dropped.
        if (sLogRecord != null)
            sLogRecord.add(event, msg, tag);
    }

    public static void enter(Object object) {
        // Pages are keyed by hashCode, so a second enter for the same object, such as on each
        // resume, is ignored until leave removes it.
        if (mEnterSet.contains(object.hashCode())) return;
        mEnterSet.add(object.hashCode());
        if (sLogRecord == null)
            sLogRecord = createRecord(UserControl.getInstance().getUid());
        sLogRecord.enter(object);
    }

    /**
     * Page leave
     */
    public static void leave(Object object) {
        // remove returns false for pages that were never entered, so only a matched enter can end
        // a page.
        if (sLogRecord != null && mEnterSet.remove(object.hashCode()))
            sLogRecord.exit(object);
    }

    /**
     * Clear record and storage the current result
     */
    public static void userChanged() {
        mLog.d("user changed");
        if (sLogRecord != null) sLog.upload(sLogRecord);
        sLogRecord = createRecord(UserControl.getInstance().getUid());
        // Clearing the set lets pages that are still open be entered again into the new record.
        mEnterSet.clear();
    }

    /**
     * Is app back
     */
    static void active() {
        mLog.d("app is active");
        // This record is uploaded at once and never kept as the current record, so it holds no
        // pages.
        LogRecord logRecord = createRecord(UserControl.getInstance().getUid());
        sLog.upload(logRecord);
    }

    /**
     * App exit
     */
    public static void exit() {
        mLog.d("exit app");
        if (sLogRecord != null) sLog.upload(sLogRecord);
        sLogRecord = null;
    }

    private static LogRecord createRecord(String userId) {
        SPManager mSpManager = SPManager.get("watchdog");
        int num;
        // On the same day, a stored count of 41 becomes 42. On a new day, the date is stored and
        // the count restarts at 1. A count past 9999 also wraps to 1, so it fits the four digits
        // LogRecord reserves.
        if (sLog.getDate().equals(mSpManager.getString("date"))) {
            num = mSpManager.getInt("num", 0);
            num++;
        } else {
            mSpManager.putString("date", sLog.getDate());
            num = 1;
        }
        if (num > 9999) {
            num = 1;
        }
        mSpManager.putInt("num", num);
        return LogRecord.create(sLog, userId, num, ip);
    }

    public static void setIp(String ip) {
        Logger.ip = ip;
        if (sLogRecord != null) {
            sLogRecord.setIp(ip);
        }
    }

    public static void setLocation(String location) {
        if (sLogRecord != null) {
            // Unlike the address, the location is not kept for records created later.
            sLogRecord.setLocate(location);
        }
    }
}
