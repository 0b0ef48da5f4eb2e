/*
 * One user's session log. It lists the pages visited as Hosts in entry order and tracks which are
 * still open by the page object's hash code. Events are attached to the most recently entered
 * page. Every tenth enter or event triggers a checkpoint save through the owning Log, without
 * upload. Gson leaves the transient fields out when it serializes the record.
 */
package com.quanozo.business.watchdog.pojo;

import android.util.SparseArray;

import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.router.PageInfo;
import com.quanozo.sdk.router.RouteManger;
import com.quanozo.sdk.util.DataUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogRecord {

    private final static SimpleDateFormat sSimpleDateFormat = new
            SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    private transient com.quanozo.sdk.helper.Log mLog = com.quanozo.sdk.helper.Log.DEFAULT("WatchDog");

    private transient Log root;
    /**
     * Counts enters plus events since the last checkpoint, and check resets it to 0.
     */
    private transient int count;

    private String id;
    private String num;
    private String channel;
    private String version;
    private String enter;
    private String model;
    private String date;
    private String ip;
    private String locate;
    private List<Host> hosts;

    //存储没有leave的host
    private transient SparseArray<Host> mOpenPage;

    private LogRecord() {
        hosts = new ArrayList<>();
        mOpenPage = new SparseArray<>();
    }

    public static LogRecord create(Log root, String userId, int num, String ip) {
        LogRecord logRecord = new LogRecord();
        logRecord.root = root;
        logRecord.id = userId;
        logRecord.channel = AppInfo.getChannel();
        logRecord.version = AppInfo.getVersionName();
        logRecord.enter = sSimpleDateFormat.format(new Date());
        // The first eight characters of yyyyMMddHHmmss are the day, yyyyMMdd.
        logRecord.date = logRecord.enter.substring(0, 8);
        logRecord.model = AppInfo.getDeviceType();
        logRecord.ip = ip;
        // The day digits times 10000 plus the daily sequence; for example, sequence 42 gives the
        // day followed by 0042. This string also names the saved file.
        logRecord.num = String.valueOf(10000 * Long.parseLong(logRecord.date) + num);
        return logRecord;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void enter(Object object) {
        count++;
        PageInfo info = getPageInfo(object);
        Host host = Host.create(info.getName(object));
        hosts.add(host);
        // Keyed by hashCode so exit can find the Host from the same page object.
        mOpenPage.put(object.hashCode(), host);
        check();
    }

    public void exit(Object object) {
        int hashCode = object.hashCode();
        Host h = mOpenPage.get(hashCode);
        // Objects never entered, or already exited, have no entry here and are ignored.
        if (h != null) {
            h.leave();
            mOpenPage.remove(hashCode);
        }
    }

    public void add(String event, String msg, Integer tag) {
        count++;
        if (!DataUtil.isEmpty(hosts)) {
            // The event goes to the last Host added, even if that page has already left.
            Host host = hosts.get(hosts.size() - 1);
            host.add(event, msg, tag);
        } else {
            mLog.e("not host available");
        }
        check();
    }

    private PageInfo getPageInfo(Object object) {
        // Pages are looked up by the hash of their class name. On a miss, one known class is given
        // the name "reading" and registered so later lookups hit, and any other class gets an
        // empty name.
        PageInfo info = RouteManger.getPageInfo(object.getClass().getName().hashCode());
        if (info == null) {
            String className = object.getClass().getName();
            switch (className) {
                case "cn.quanozo.QuanoZoViewerActivity":
                    info = new PageInfo("reading");
                    RouteManger.addPageInfo(object.getClass(), info);
                    break;
                default:
                    info = new PageInfo("");
                    mLog.e("can not find config for page:" + object.getClass().getName());
                    break;
            }
        }
        return info;
    }

    public String getNum() {
        return num;
    }

    private void check() {
        if (count >= 10) {
            root.saveLog(this, false);
            count = 0;
        }
    }

    public void print() {
        if (!DataUtil.isEmpty(hosts)) {
            for (Host host : hosts) {
                mLog.d(host.toString());
            }
        }
    }

    public String getLocate() {
        return locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }
}
