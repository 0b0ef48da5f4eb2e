/*
 * Wraps an IDataCallback for a network layer that may call back on worker threads. Start, success
 * and failure hooks run on the main thread, either directly when already there or through a shared
 * main-looper Handler. Successful server data is written to CacheCenter before delivery. Business
 * errors get their code parsed from the JSON payload and may be swallowed by ResponseInterceptor.
 * Every success or error ends with a posted onFinish; once mark(true) is called, later start,
 * success and failure deliveries are dropped, but finish is still posted.
 */
package com.quanozo.business.net.callback;

import android.os.Handler;
import android.os.Looper;

import com.quanozo.business.cache.CacheCenter;
import com.quanozo.business.net.ResponseInterceptor;
import com.quanozo.net.RequestConstants;
import com.quanozo.net.request.Request;
import com.quanozo.sdk.architecture.mvp.IProgress;
import com.quanozo.sdk.error.BusinessError;
import com.quanozo.sdk.error.Error;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class UICallback<T> implements Request<T> {

    /**
     * Shared across instances and bound to the main looper, so Finish always runs on the main
     * thread, in a later message than the current one.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Volatile so a mark made on one thread is seen by the thread checking it in post.
     */
    private volatile boolean    isCancelled;
    private IDataCallback<T> mCallback;

    public UICallback(IDataCallback<T> callback) {
        mCallback = callback;
        // Start is requested from the constructor, so creating the wrapper is what shows the
        // callback's progress.
        onStart();
    }

    @Override
    public void mark(boolean isCancelled) {
        // Once cancelled the flag stays true, and a later mark(false) cannot undo it.
        if (!this.isCancelled) {
            this.isCancelled = isCancelled;
        }
    }

    @Override
    public void onStart() {
        post(new Start(mCallback));
        // If already cancelled, post drops Start but onFinish still posts Finish, so the
        // callback's progress is stopped.
        if (isCancelled) {
            onFinish();
        }
    }

    @Override
    public void onSuccess(T data, Map<String,String> extras) {
        String method = extras.get("method");
        boolean fromServer = RequestConstants.isFromServer(extras);
        // Caches only when caching is enabled for the extras' method, the data came from the
        // server and the extras allow writing; the extras' clear-cache flag is passed along to
        // insert.
        if (CacheCenter.isCacheEnabled(method) && fromServer && RequestConstants.shouldWriteData2Cache(extras)) {
            CacheCenter.getCacheHandler(method).insert(data, extras, RequestConstants.shouldClearCache(extras));
        }
        if (fromServer) {
            // Any server response clears the dirty flag for this method and its cache_extra value,
            // even when nothing was written.
            CacheCenter.removeDirtyCacheFlag(method, extras.get("cache_extra"));
        }
        // onDataReady runs on the calling thread before success is posted, so it may run off the
        // main thread.
        mCallback.onDataReady(data, extras);
        postSuccess(data, extras);
    }

    @Override
    public void onError(Error error, Map<String, String> extras) {
        if (error.isBusinessError()) {
            BusinessError busiError = (BusinessError) error;
            try {
                // The error data is taken to be a JSON string with a code field; if parsing fails
                // the stack trace is printed and the business code is left unset.
                String code = new JSONObject((String) error.getData()).getString("code");
                busiError.setBusiCode(code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        postError(error, extras);
    }

    @Override
    public void onFinish() {
        // Always goes through HANDLER, even on the main thread and after cancellation, so onFinish
        // comes after a Success or Fail that ran inline.
        HANDLER.post(new Finish(mCallback));
    }

    @Override
    public IProgress getProgress() {
        return mCallback.getProgress();
    }

    @Override
    public Request getOriginalRequest() {
        return mCallback.getOriginalRequest();
    }

    private void postSuccess(T data, Map<String, String> extras) {
        post(new Success<>(mCallback, data, extras));
        onFinish();
    }

    private void postError(Error error, Map<String, String> extras) {
        // A business error whose code ResponseInterceptor claims is not delivered to the callback,
        // but finish still happens.
        if (!error.isBusinessError() ||
                !ResponseInterceptor.shouldIntercept(extras, ((BusinessError) error).getBusiCode())) {
            post(new Fail(error, extras, mCallback));
        }
        onFinish();
    }

    private void post(Runnable runnable) {
        // Cancelled deliveries are dropped silently.
        if (isCancelled) {
            return;
        }

        if (Looper.getMainLooper() != Looper.myLooper()) {
            HANDLER.post(runnable);
        } else {
            runnable.run();
        }
    }

    private static class Start implements Runnable {

        private IDataCallback mCallback;

        public Start(IDataCallback callback) {
            mCallback = callback;
        }

        @Override
        public void run() {
            mCallback.onStart();
        }
    }

    private static class Fail implements Runnable {

        private Error            mError;
        private IDataCallback mCallback;
        private Map<String,String> extras;

        public Fail(Error error, Map<String,String> extras, IDataCallback callback) {
            mError = error;
            this.extras = extras;
            mCallback = callback;
        }

        @Override
        public void run() {
            // Business errors go to onBusiError, which in SimpleCallback forwards to onError.
            if (mError instanceof BusinessError) {
                mCallback.onBusiError((BusinessError) mError, extras);
            }
            else {
                mCallback.onError(mError, extras);
            }
        }

    }

    private static class Success<T> implements Runnable {

        private T data;
        private Map<String,String> mExtras;
        private IDataCallback<T> mCallback;

        public Success(IDataCallback<T> callback, T data, Map<String,String> extras) {
            mCallback = callback;
            mExtras = extras;
            this.data = data;
        }

        @Override
        public void run() {
            mCallback.onSuccess(data, mExtras);
        }

    }

    private static class Finish implements Runnable {

        private IDataCallback mCallback;

        public Finish(IDataCallback callback) {
            mCallback = callback;
        }

        @Override
        public void run() {
            mCallback.onFinish();
        }

    }
}
