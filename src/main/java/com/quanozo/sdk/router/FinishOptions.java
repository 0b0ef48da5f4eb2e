package com.quanozo.sdk.router;

import android.app.Activity;
import android.content.Intent;

/**
 * How a page closes: just finish, or hand a result back to the page that opened it first.
 */
public class FinishOptions {

    private boolean forward;
    private int code;
    private Intent data;

    private FinishOptions(boolean forward, int code, Intent data) {
        this.forward = forward;
        this.code = code;
        this.data = data;
    }

    public static FinishOptions FINISH() {
        return new FinishOptions(false, Activity.RESULT_CANCELED, null);
    }

    /**
     * The result goes back as RESULT_OK with the given data.
     */
    public static FinishOptions FORWARD_RESULT(Intent data) {
        return new FinishOptions(true, Activity.RESULT_OK, data);
    }

    public boolean isForward() {
        return forward;
    }

    public int getCode() {
        return code;
    }

    public Intent getData() {
        return data;
    }
}
