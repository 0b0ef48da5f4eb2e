/*
 * One timestamped event inside a Host, with the time taken to the millisecond when it is built.
 */
package com.quanozo.business.watchdog.pojo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class Record {

    private final static SimpleDateFormat sSimpleDateFormat = new
            SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());

    private String event;
    private Integer tag;
    private String msg;
    private String time;

    Record(String event, String msg, Integer tag) {
        this.event = event;
        this.tag = tag;
        this.msg = msg;
        // The time is when this object is constructed, formatted down to milliseconds.
        this.time = sSimpleDateFormat.format(new Date());
    }

    @Override
    public String toString() {
        // org.json drops a key whose value is put as null, so a missing tag or msg is left out of
        // this string.
        JSONObject object = new JSONObject();
        try {
            object.put("event", event);
            object.put("tag", tag);
            object.put("msg", msg);
            object.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
