/*
 * Holds two usage totals in milliseconds, one for the calendar day and one for the current
 * sitting, each with the time it was last updated. It converts them to and from a four-key JSON
 * string that EyeProtect stores in preferences.
 */
package com.quanozo.business.eyeprotect;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class EyeProtectionTime {

    private long dayDate;

    private long dayTotalTime;

    private long singleTotalTime;

    private long singleDate;

    public long getDayDate() {
        return dayDate;
    }

    public void setDayDate(long dayDate) {
        this.dayDate = dayDate;
    }

    public long getDayTotalTime() {
        return dayTotalTime;
    }

    public void setDayTotalTime(long dayTotalTime) {
        this.dayTotalTime = dayTotalTime;
    }

    public long getSingleTotalTime() {
        return singleTotalTime;
    }

    public void setSingleTotalTime(long singleTotalTime) {
        this.singleTotalTime = singleTotalTime;
    }

    public long getSingleDate() {
        return singleDate;
    }

    public void setSingleDate(long singleDate) {
        this.singleDate = singleDate;
    }

    /**
     * Invalid JSON or any missing key resets all fields to now with zero totals, so a bad stored
     * value starts a fresh day and sitting.
     */
    public void parseStr(String json) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            this.dayDate = jsonObject.getLong("dayDate");
            this.dayTotalTime = jsonObject.getLong("dayTotalTime");
            this.singleDate = jsonObject.getLong("singleDate");
            this.singleTotalTime = jsonObject.getLong("singleTotalTime");
        } catch (JSONException e) {
            e.printStackTrace();
            Calendar calendar = Calendar.getInstance();
            this.dayDate = calendar.getTimeInMillis();
            this.dayTotalTime = 0;
            this.singleDate = calendar.getTimeInMillis();
            this.singleTotalTime = 0;
        }
    }

    /**
     * 将对象存放至String
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // These key names must match the ones parseStr reads.
            jsonObject.put("dayDate", dayDate);
            jsonObject.put("dayTotalTime", dayTotalTime);
            jsonObject.put("singleDate", singleDate);
            jsonObject.put("singleTotalTime", singleTotalTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
