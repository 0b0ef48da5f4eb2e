/*
 * Gives IDataCallback default behaviour: onStart and onFinish show and stop the progress indicator
 * when one is set. Business errors are routed into onError, which passes the error to the
 * EllaView's handleError when a view is set. Data hooks do nothing, so subclasses override only
 * what they need.
 */
package com.quanozo.business.net.callback;

import android.support.annotation.NonNull;

import com.quanozo.business.mvp.EllaView;
import com.quanozo.net.request.Request;
import com.quanozo.sdk.architecture.mvp.IProgress;
import com.quanozo.sdk.error.BusinessError;
import com.quanozo.sdk.error.Error;

import java.util.Map;

public abstract class SimpleCallback<T> implements IDataCallback<T> {

    private EllaView mEllaView;
    private IProgress mProgress;

    public SimpleCallback() {}

    public SimpleCallback(EllaView mvpView) {
        // Uses the view as its own progress indicator, which compiles only because EllaView is an
        // IProgress.
        this(mvpView, mvpView);
    }

    public SimpleCallback(EllaView mvpView, IProgress progress) {
        mEllaView = mvpView;
        mProgress = progress;
    }

    @Override
    public final void mark(boolean isCancelled) {
    }

    @Override
    public void onStart() {
        if (getProgress() != null) {
            getProgress().showProgress();
        }
    }

    @Override
    public boolean onEmptyCache(Map<String, String> extras) {
        return false;
    }

    @Override
    public void onDataReady(@NonNull T data, Map<String,String> extras) {

    }

    @Override
    public void onSuccess(@NonNull T data, Map<String,String> extras) {

    }

    @Override
    public void onBusiError(BusinessError error, Map<String, String> extras) {
        // Subclasses that override only onError also receive business errors through this route.
        onError(error, extras);
    }

    @Override
    public void onError(Error error, Map<String, String> extras) {
        if (mEllaView != null) {
            mEllaView.handleError(error);
        }
    }

    @Override
    public void onFinish() {
        if (getProgress() != null) {
            getProgress().stopProgress();
        }
    }

    @Override
    public IProgress getProgress() {
        return mProgress;
    }

    @Override
    public Request getOriginalRequest() {
        // Returns itself, so this callback is its own original request.
        return this;
    }
}
