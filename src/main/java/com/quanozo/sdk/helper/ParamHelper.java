package com.quanozo.sdk.helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chained builder of a request parameter object.
 */
public class ParamHelper {

    private JSONObject mObject;

    public ParamHelper() {
        this(new JSONObject());
    }

    /**
     * Adds to the given object instead of a new one.
     */
    public ParamHelper(JSONObject object) {
        mObject = object == null ? new JSONObject() : object;
    }

    /**
     * A null value removes the key, as JSONObject.put does.
     */
    public ParamHelper put(String key, Object value) {
        try {
            mObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject getObject() {
        return mObject;
    }
}
