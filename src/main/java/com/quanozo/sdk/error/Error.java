/*
 * Carries an integer error code with a display message, an optional payload, an integer tag and a
 * string map of extras. A missing message is filled from ErrorTypes, and the is* predicates
 * classify the code against ErrorTypes constants.
 */
package com.quanozo.sdk.error;

import java.util.Map;

/**
 * 错误对象，携带错误码、提示信息和附加数据
 */
public class Error {

    private Map<String, String> mExtras;
    private int code;
    private String message;
    private Object data;
    private int tag;

    public Error(int code) {
        this(code, null, null);
    }

    public Error(int code, String message) {
        this(code, message, null);
    }

    public Error(int code, String message, Object data) {
        this.code = code;
        // A null message falls back to the table text for the code; for a code not in that table
        // getMsg yields null, so message stays null.
        this.message = message == null ? ErrorTypes.getMsg(code) : message;
        this.data = data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public boolean is(int code) {
        return this.code == code;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setExtras(Map<String, String> extras) {
        mExtras = extras;
    }

    public String getExtra(String key) {
        if (mExtras == null) return null;
        return mExtras.get(key);
    }

    public boolean isNetworkError() {
        // Five codes count as network errors, including SERVER_ERROR, which ErrorFactory also uses
        // for any IOException it has no specific case for.
        return code == ErrorTypes.TIME_OUT
                || code == ErrorTypes.NETWORK_ERROR
                || code == ErrorTypes.NO_ROUTE_TO_HOST_ERROR
                || code == ErrorTypes.UNKNOWN_HOST
                || code == ErrorTypes.SERVER_ERROR;
    }

    public boolean isBusinessError() {
        return code == ErrorTypes.BUSINESS_ERROR;
    }

    public boolean isSessionTimeOut() {
        return code == ErrorTypes.SESSION_TIME_OUT;
    }

    public boolean isNodaError() {
        return code == ErrorTypes.NO_DATA;
    }
}
