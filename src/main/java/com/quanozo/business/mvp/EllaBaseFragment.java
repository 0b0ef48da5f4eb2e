/*
 * A fragment base that implements EllaView by passing every call to its host activity, cast to
 * EllaView. Calls made while detached, when getActivity returns null, are dropped. update does
 * nothing by default.
 */
package com.quanozo.business.mvp;

import android.support.annotation.Nullable;

import com.quanozo.sdk.architecture.BaseFragment;

public abstract class EllaBaseFragment extends BaseFragment implements EllaView {
    @Override
    public final void record(String event, @Nullable String group, @Nullable Integer status) {
        // The cast requires the host activity to implement EllaView.
        EllaView target = (EllaView) getActivity();
        if (target != null) {
            target.record(event, group, status);
        }
    }

    @Override
    public final void showMessage(String msg) {
        EllaView target = (EllaView) getActivity();
        if (target != null) {
            target.showMessage(msg);
        }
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
    //默认不处理
    @Override
    public void update(long done, long total, float percent, String id) {

    }
}
