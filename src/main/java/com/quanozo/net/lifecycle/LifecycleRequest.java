/*
 * Ties a request to a host's lifecycle. Each request callback except onFinish goes to the wrapped
 * request, and destroying the host marks that request with true. Finishing only removes this
 * wrapper from LifecycleRegistry under its host.
 */
package com.quanozo.net.lifecycle;

import com.quanozo.net.request.Request;
import com.quanozo.sdk.architecture.lifecycle.LifecycleListener;
import com.quanozo.sdk.architecture.lifecycle.LifecycleRegistry;
import com.quanozo.sdk.architecture.mvp.IProgress;
import com.quanozo.sdk.error.Error;

import java.util.Map;

public final class LifecycleRequest<T> implements Request<Object>, LifecycleListener {

    private Object mHost;
    private Request<T> mRequest;

    public LifecycleRequest(Object host, Request<T> request) {
        mHost = host;
        mRequest = request;
    }

    @Override
    public void mark(boolean mark) {
        mRequest.mark(mark);
    }

    @Override
    public void onStart() {
        mRequest.onStart();
    }

    @Override
    public void onSuccess(Object data, Map<String, String> extras) {
        // The cast to T is unchecked, so a data value of the wrong type is not caught at this
        // line.
        mRequest.onSuccess((T) data, extras);
    }

    @Override
    public void onError(Error error, Map<String, String> errors) {
        mRequest.onError(error, errors);
    }

    @Override
    public void onFinish() {
        // onFinish is not forwarded, so the wrapped request never receives it through this
        // wrapper.
        LifecycleRegistry.unregister(mHost, this);
    }

    @Override
    public IProgress getProgress() {
        return mRequest.getProgress();
    }

    @Override
    public Request getOriginalRequest() {
        return mRequest.getOriginalRequest();
    }

    @Override
    public void onLifecycleDestroy() {
        mRequest.mark(true);
    }

    @Override
    public void onLifecycleStart() {

    }

    @Override
    public void onLifecycleStop() {

    }
}
