/*
 * Routes each request either straight to the shared DataSource or, when a request has a source
 * mode and its method has an enabled cache, through CacheCenter first. fetchData prepares the
 * EllaParam, wraps the callback in a UICallback and a host-bound LifecycleRequest, then picks the
 * route. CacheRequest decides after the cache read whether the server is asked as well. The client
 * and the data source are created lazily as synchronized singletons shared by every caller.
 */
package com.quanozo.business.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quanozo.business.cache.CacheCenter;
import com.quanozo.business.net.callback.IDataCallback;
import com.quanozo.business.net.callback.UICallback;
import com.quanozo.net.DataSource;
import com.quanozo.net.NetworkClient;
import com.quanozo.net.RequestConstants;
import com.quanozo.net.cookie.CookieMatcher;
import com.quanozo.net.cookie.CookiePersist;
import com.quanozo.net.lifecycle.LifecycleRequest;
import com.quanozo.net.parser.TypeHelper;
import com.quanozo.net.request.Params;
import com.quanozo.net.request.Request;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.architecture.lifecycle.LifecycleRegistry;
import com.quanozo.sdk.architecture.mvp.IProgress;
import com.quanozo.sdk.error.Error;
import com.quanozo.sdk.util.ApplicationHolder;

import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Sends requests and hands the answers to the callback on the main thread (UICallback). The
 * request lives as long as its host (an Activity, a Fragment or a presenter; null for none). An
 * EllaParam is parsed into its own type or the callback's, and carries the device's fingerprint as
 * "deviceId", by which the server knows a new device. Methods with a cache (CacheCenter) answer
 * from it first when the request's source mode asks so. One client serves the whole app; it keeps
 * the server's session cookie across starts.
 */
public class EllaTask {

    private static DataSource sDataSource;
    private static NetworkClient sClient;

    public static <T> void fetchData(Object host, Params params, IDataCallback<T> callback) {
        // Other Params implementations are sent as given, with no device field and no parse type
        // set here.
        if (params instanceof EllaParam) {
            ((EllaParam) params).param("deviceId", AppInfo.getFingerprint())
                    .build(TypeHelper.getType(callback.getClass()));
        }
        LifecycleRequest<T> request = new LifecycleRequest<>(host, new UICallback<>(callback));
        LifecycleRegistry.register(host, request);

        // Set only by the EllaParam(String) constructor; without it, the cache check below gets
        // null.
        String method = params.extras().get("method");
        String mode = params.extras().get(EllaParam.SOURCE_MODE_KEY);
        // Both conditions are needed: a mode on a method with no enabled cache goes to the server
        // as if no mode were set.
        if (mode != null && CacheCenter.isCacheEnabled(method)) {
            // CacheRequest sits between the cache and the caller's request and decides afterwards
            // whether the server is also asked.
            CacheCenter.load(method, params, new CacheRequest<>(params, request, mode));
        } else {
            dataSource().request(params, request);
        }
    }

    /**
     * The client all requests of the app go through, N and O alike.
     */
    public static synchronized NetworkClient getClient() {
        // Synchronized lazy creation yields one client even when first calls race on several
        // threads.
        if (sClient == null) {
            sClient = new NetworkClient.Builder().cookieMatcher(new SessionCookies()).build();
        }
        return sClient;
    }

    private static synchronized DataSource dataSource() {
        if (sDataSource == null) {
            sDataSource = new DataSource(getClient());
        }
        return sDataSource;
    }

    /**
     * Answers from the cache when it holds a usable answer; asks the server when it does not, or
     * after the cached answer when the mode is SOURCE_MODE_CACHE_FIRST.
     */
    private static class CacheRequest<T> implements Request<T> {
        private final Params mParams;
        private final LifecycleRequest<T> mTarget;
        private final String mMode;

        CacheRequest(Params params, LifecycleRequest<T> target, String mode) {
            mParams = params;
            mTarget = target;
            mMode = mode;
        }

        @Override
        public void onSuccess(@NonNull T data, Map<String, String> extras) {
            // An answer is usable when it is non-null, is not an empty list, and is not a dirty
            // entry on a request that asked for dirty entries to be dropped. An empty cached list
            // counts as no answer.
            boolean usable = data != null && !(data instanceof List && ((List) data).isEmpty())
                    && !(RequestConstants.shouldDiscardDirtyCache(extras)
                    && CacheCenter.isDirtyCache(extras.get("method"), extras.get(RequestConstants.CACHE_EXTRA_KEY)));
            if (usable) {
                mTarget.onSuccess(data, extras);
            }
            // Cache-only with a usable answer: the answer is delivered, then onFinish runs, with
            // no server call. Cache-first with a usable answer: the answer is delivered, then the
            // server answers again. An unusable answer: nothing is delivered and the server is
            // asked.
            if (!usable || EllaParam.SOURCE_MODE_CACHE_FIRST.equals(mMode)) {
                dataSource().request(mParams, mTarget);
            } else {
                mTarget.onFinish();
            }
        }

        @Override
        public void onError(Error error, Map<String, String> extras) {
            // A failed cache read falls back to the server instead of reporting the error.
            dataSource().request(mParams, mTarget);
        }

        @Override
        public Request getOriginalRequest() {
            return mTarget.getOriginalRequest();
        }

        /**
         * Left empty because the lifecycle calls that matter reach mTarget directly, through the
         * server request or from onSuccess above.
         */
        @Override
        public void mark(boolean canceled) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public IProgress getProgress() {
            return null;
        }
    }

    /**
     * Keeps every cookie the server sets (its session) in the app's preferences.
     */
    private static class SessionCookies implements CookieMatcher, CookiePersist {

        @Override
        public boolean save(HttpUrl url, Cookie cookies) {
            // Returning true for every URL and cookie keeps all of them.
            return true;
        }

        @Override
        public CookiePersist persist() {
            return this;
        }

        @Override
        public void save(String data) {
            // apply writes in the background; the stored text is whatever the client hands over.
            ApplicationHolder.getContext().getSharedPreferences("ella_net", Context.MODE_PRIVATE)
                    .edit().putString("cookies", data).apply();
        }

        @Override
        public String load() {
            // Returns null when nothing has been stored yet, as on the first start.
            return ApplicationHolder.getContext().getSharedPreferences("ella_net", Context.MODE_PRIVATE)
                    .getString("cookies", null);
        }
    }
}
