/*
 * Adapts an IDataCallback to the SimpleCallback type by forwarding every hook to the wrapped
 * callback unchanged. This includes the empty-cache query, the progress lookup and the original
 * request, so the wrapped callback's behaviour fully replaces SimpleCallback's defaults.
 */
package com.quanozo.business.net.callback;

import android.support.annotation.NonNull;

import com.quanozo.business.mvp.EllaView;
import com.quanozo.net.request.Request;
import com.quanozo.sdk.architecture.mvp.IProgress;
import com.quanozo.sdk.error.BusinessError;
import com.quanozo.sdk.error.Error;

import java.util.Map;

public class DelegateCallback<T> extends SimpleCallback<T> {

    /**
     * Receives every forwarded call, and each override dereferences it, so it must be non-null.
     */
    private IDataCallback<T> mCallback;

    public DelegateCallback(IDataCallback<T> callback) {
        mCallback = callback;
    }

    public DelegateCallback(EllaView mvpView, IDataCallback<T> callback) {
        super(mvpView);
        mCallback = callback;
    }

    public DelegateCallback(EllaView mvpView, IProgress progress, IDataCallback<T> callback) {
        super(mvpView, progress);
        mCallback = callback;
    }

    @Override
    public boolean onEmptyCache(Map<String, String> extras) {
        return mCallback.onEmptyCache(extras);
    }

    @Override
    public void onBusiError(BusinessError error, Map<String, String> extras) {
        mCallback.onBusiError(error, extras);
    }

    @Override
    public void onDataReady(@NonNull T data, Map<String, String> extras) {
        mCallback.onDataReady(data, extras);
    }

    @Override
    public void onSuccess(@NonNull T data, Map<String, String> extras) {
        mCallback.onSuccess(data, extras);
    }

    @Override
    public void onError(Error error, Map<String, String> extras) {
        mCallback.onError(error, extras);
    }

    @Override
    public void onFinish() {
        mCallback.onFinish();
    }

    @Override
    public void onStart() {
        mCallback.onStart();
    }

    @Override
    public IProgress getProgress() {
        return mCallback.getProgress();
    }

    @Override
    public Request getOriginalRequest() {
        return mCallback.getOriginalRequest();
    }
}
