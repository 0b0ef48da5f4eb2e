package com.quanozo.business.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanozo.sdk.architecture.mvp.MvpPresenter;

/**
 * Dialog fragment with a presenter tied to its lifecycle: created in onCreate, started when the
 * view is created and restarted in onStart after a stop, and stopped and destroyed before super
 * in onStop and onDestroy.
 */
public abstract class EllaMvpBaseDialogFragment<T extends MvpPresenter>
        extends EllaBaseDialogFragment {
    private T mPresenter;
    private boolean mPresenterStopped;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An existing presenter is kept, so createPresenter runs at most once per instance.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenterStopped = false;
        if (mPresenter != null) {
            // Runs once per view creation, not on every onStart.
            mPresenter.onLifecycleStart();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the presenter only when it was stopped in onStop.
        if (mPresenterStopped && mPresenter != null) {
            mPresenter.onLifecycleStart();
        }
        mPresenterStopped = false;
    }

    @Override
    public void onStop() {
        if (mPresenter != null) {
            mPresenter.onLifecycleStop();
        }
        mPresenterStopped = true;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onLifecycleDestroy();
        }
        super.onDestroy();
    }

    public T getPresenter() {
        return mPresenter;
    }

    protected abstract T createPresenter();
}
