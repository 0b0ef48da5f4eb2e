/*
 * Ties an optional presenter to the fragment lifecycle. It is created in onCreate unless
 * setPresenter supplied one first, and started when the view is created. It is stopped in onStop
 * and destroyed in onDestroy. mPresenterStopped keeps onStart from starting it a second time on
 * the first show.
 */
package com.quanozo.business.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanozo.sdk.architecture.mvp.MvpPresenter;

public abstract class EllaMvpBaseFragment<T extends MvpPresenter> extends EllaBaseFragment {
    private T mPresenter;
    private boolean mPresenterStopped;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    /**
     * Must be called before onCreate to take the place of createPresenter; a presenter set later
     * never receives onCreate.
     */
    public final void setPresenter(T presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenterStopped = false;
        if (mPresenter != null) {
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
        // The flag is set before the presenter stops so the next onStart restarts it.
        mPresenterStopped = true;
        if (mPresenter != null) {
            mPresenter.onLifecycleStop();
        }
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

    /**
     * Returning null here skips all presenter lifecycle calls.
     */
    protected T createPresenter() {
        return null;
    }
}
