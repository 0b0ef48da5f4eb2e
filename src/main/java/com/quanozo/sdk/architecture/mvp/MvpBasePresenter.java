/*
 * Presenter that is a lifecycle listener of its host and also a Lifecycle for other objects. The
 * host's start, stop and destroy calls pass into an owned LifecycleManager, which forwards them to
 * listeners registered on the presenter. Errors go to the view given at construction.
 */
package com.quanozo.sdk.architecture.mvp;

import android.support.annotation.CallSuper;

import com.quanozo.sdk.architecture.lifecycle.LifecycleListener;
import com.quanozo.sdk.architecture.lifecycle.LifecycleManager;

/**
 * base implementation of the presenter in mvp pattern.
 */

public class MvpBasePresenter<T extends MvpView> implements MvpPresenter {
    private LifecycleManager mManager = new LifecycleManager();

    private T mView;

    public MvpBasePresenter(T view) {
        this.mView = view;
    }

    public T getView() {
        return mView;
    }

    @Override
    public final void onCreate() {
        // Final, so subclasses cannot skip this state reset. The host calls it before sending
        // start.
        mManager.onCreate();
    }

    @Override
    @CallSuper
    public void onLifecycleStart() {
        // An override must call super, or listeners registered on the presenter miss the event.
        mManager.onLifecycleStart();
    }

    @Override
    @CallSuper
    public void onLifecycleStop() {
        mManager.onLifecycleStop();
    }

    @Override
    @CallSuper
    public void onLifecycleDestroy() {
        mManager.onLifecycleDestroy();
    }

    @Override
    public void addListener(LifecycleListener listener) {
        mManager.addListener(listener);
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        mManager.removeListener(listener);
    }

    @Override
    public void handleError(com.quanozo.sdk.error.Error e) {
        mView.handleError(e);
    }
}
