/*
 * Stores drafts in a private preferences file, one string entry per key. read rebuilds a DraftData
 * from the stored text, and write saves the current text under the current key.
 */
package com.quanozo.business.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * Unsent work kept under a key (a task code, or an avatar view's name) until it is sent: a text
 * such as a file path, or an object stored as its JSON (a HomeWorkModel). An empty text means no
 * draft.
 */
public class DraftData {

    private static final String PREFERENCES = "draft_data";

    private String key = "";
    private String data = "";

    public DraftData() {
    }

    public DraftData(String key, Object data) {
        this.key = key;
        setData(data);
    }

    /**
     * The draft stored under key, or null when none was written.
     */
    public static DraftData read(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (!preferences.contains(key)) {
            return null;
        }
        // The stored value is a String, so setData keeps it unchanged rather than encoding it as
        // JSON again.
        return new DraftData(key, preferences.getString(key, null));
    }

    public void write(Context context) {
        // apply updates the in-memory preferences at once and writes to disk later, so a read
        // right after sees the draft. A null data removes the key, which makes read return null.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, data).apply();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return data;
    }

    /**
     * A text is kept as it is, any other object as its JSON; null clears the draft.
     */
    public void setData(Object data) {
        if (data == null || data instanceof String) {
            this.data = (String) data;
        } else {
            this.data = JSON.toJSONString(data);
        }
    }
}
