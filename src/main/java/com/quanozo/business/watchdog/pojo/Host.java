/*
 * One page visit inside a LogRecord, serialized with Gson. It stamps the entry time when created,
 * collects events, and on leave computes the stay and exit time. Transient fields stay out of the
 * JSON.
 */
package com.quanozo.business.watchdog.pojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class Host {

    private final static SimpleDateFormat sSimpleDateFormat = new
            SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    private transient com.quanozo.sdk.helper.Log mLog = com.quanozo.sdk.helper.Log.DEFAULT("WatchDog");
    private transient long start;
    /**
     * Set by the first leave, so later calls cannot overwrite the exit time or duration.
     */
    private transient boolean close;
    private String host;
    private String enter;
    private String leave;
    private long duration;
    private List<Record> events;
    @SuppressWarnings({"unused"})
    private String uri;

    public static Host create(String host) {
        Host h = new Host();
        h.start = System.currentTimeMillis();
        h.enter = sSimpleDateFormat.format(new Date());
        h.host = host;
        h.mLog.d("enter page:" + host);
        return h;
    }

    public void leave() {
        if (!close) {
            long now = System.currentTimeMillis();
            // Whole seconds rounded down plus one, so any stay counts as at least 1; for example,
            // 2500 ms gives 2 + 1 = 3.
            duration = (now - start) / 1000 + 1;
            Date d = new Date();
            d.setTime(now);
            leave = sSimpleDateFormat.format(d);
            close = true;
            mLog.d("exit page:" + host);
        }
    }

    public void add(String event, String msg, Integer tag) {
        // The list is created on the first event, so pages without events keep events null, and
        // Gson omits it by default.
        if (events == null) events = new ArrayList<>();
        events.add(new Record(event, msg, tag));
    }

    public boolean isSame(String host) {
        return this.host != null && this.host.equals(host);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "{%s:%s}", host, close ? "close" : "open");
    }
}
