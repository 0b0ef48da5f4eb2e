/*
 * Runs as a queued CacheCallback. run checks the memory holder first; on a hit it answers from
 * memory and tells the holder the step is done. Otherwise it asks the disk helper, which replies
 * through onSuccess2 or onError. A disk result that is not empty is also stored in memory, so the
 * next query for the key skips the disk.
 */
package com.quanozo.business.cache;

import android.support.annotation.NonNull;

import com.quanozo.net.request.Params;
import com.quanozo.net.request.Request;
import com.quanozo.sdk.error.Error;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Queued step that answers a cache read: from memory when it holds data for the key, otherwise
 * from disk, whose result is then kept in memory. A miss is answered with null data.
 */
public class Query<T> extends CacheCallback<T> {
    private Params mParams;
    private Request<T> mCallback;

    public Query(DiskCacheHelper cacheHelper, MemoryCacheHolder<T> mc,
                 Type type, String key, Params params, Request<T> callback) {
        super(cacheHelper, mc, type, key);
        mParams = params;
        mCallback = callback;
    }

    @Override
    public void run() {
        T data = getMemoryCacheHolder().getMemoryCache(getKey());
        if (isEmpty(data)) {
            getCacheHelper().query(false, this, mParams.extras(), getType());
        } else {
            mCallback.onSuccess(data, mParams.extras());
            getMemoryCacheHolder().finish(this);
        }
    }

    @Override
    public void onSuccess2(@NonNull T t, Map<String, String> extras) {
        // Empty results are not stored, so they cannot hide data a later disk read might find.
        if (!isEmpty(t)) {
            getMemoryCacheHolder().add2MemoryCache(getKey(), t);
        }
        mCallback.onSuccess(t, extras);
    }

    @Override
    public void onError(Error error, Map<String, String> extras) {
        // The caller hears of the error before the base class handles it.
        mCallback.onError(error, extras);
        super.onError(error, extras);
    }
}
