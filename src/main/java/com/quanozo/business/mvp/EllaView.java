/*
 * Extends the MVP view and progress contracts with user messages and event recording.
 */
package com.quanozo.business.mvp;

import android.support.annotation.Nullable;

import com.quanozo.sdk.architecture.mvp.IProgress;
import com.quanozo.sdk.architecture.mvp.MvpView;

public interface EllaView extends MvpView, IProgress {
    void showMessage(String msg);

    void record(String event, @Nullable String group, @Nullable Integer status);
}
