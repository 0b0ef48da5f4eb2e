/*
 * A dialog fragment base that forwards errors, progress and messages to its host activity, cast to
 * EllaView, and logs events directly through Logger. As route delegate, it starts activities for a
 * result. finish dismisses the dialog, sets the host's result if forwarding is requested, and
 * finishes the host.
 */
package com.quanozo.business.mvp;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.quanozo.business.watchdog.Logger;
import com.quanozo.sdk.architecture.BaseDialogFragment;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.router.FinishOptions;
import com.quanozo.sdk.router.IRouteDelegate;

public class EllaBaseDialogFragment extends BaseDialogFragment implements EllaView, IRouteDelegate {

    @Override
    public final void record(String event, @Nullable String group, @Nullable Integer status) {
        Logger.record(event, group, status);
    }

    @Override
    public final void showMessage(String msg) {
        // The host must implement EllaView, or the cast throws; the toast below is shown even with
        // no host.
        EllaView target = (EllaView) getActivity();
        if (target != null) {
            target.showMessage(msg);
        }
        ToastHelper.showToast(msg);
    }

    @Override
    public void handleError(com.quanozo.sdk.error.Error error) {
        EllaView target = (EllaView) getActivity();
        if (target != null) {
            target.handleError(error);
        }
    }

    @Override
    public void showProgress() {
        EllaView target = (EllaView) getActivity();
        if (target != null) {
            target.showProgress();
        }
    }

    @Override
    public void stopProgress() {
        EllaView target = (EllaView) getActivity();
        if (target != null) {
            target.stopProgress();
        }
    }

    @Override
    public final void route(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish(FinishOptions options) {
        dismiss();
        Activity activity = getActivity();
        // Result code and data are copied to the host only when the options ask to forward them.
        if (options.isForward()) {
            activity.setResult(options.getCode(), options.getData());
        }
        activity.finish();
    }

    //默认不处理
    @Override
    public void update(long done, long total, float percent, String id) {

    }
}
