/*
 * Forwards only the error and business-error hooks to a wrapped IDataCallback, while start, finish
 * and success fall back to SimpleCallback's defaults.
 */
package com.quanozo.business.net.callback;

import android.support.annotation.NonNull;

import com.quanozo.sdk.architecture.mvp.IProgress;
import com.quanozo.sdk.error.BusinessError;
import com.quanozo.sdk.error.Error;

import java.util.Map;

public class DelegateErrorCallback<T> extends SimpleCallback<T> {
    private IDataCallback mCallback;

    /**
     * With no progress given, SimpleCallback's onStart and onFinish find a null progress and do
     * nothing.
     */
    public DelegateErrorCallback(IDataCallback callback) {
        mCallback = callback;
    }

    public DelegateErrorCallback(IProgress progress, IDataCallback callback) {
        super(null, progress);
        mCallback = callback;
    }

    @Override
    public void onSuccess(@NonNull T data, Map<String, String> extras) {
        super.onSuccess(data, extras);
    }

    @Override
    public void onBusiError(BusinessError error, Map<String, String> extras) {
        mCallback.onBusiError(error, extras);
    }

    @Override
    public void onError(Error error, Map<String, String> extras) {
        mCallback.onError(error, extras);
    }
}
