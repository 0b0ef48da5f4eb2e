/*
 * Base for cache tasks that run through a MemoryCacheHolder queue and also receive results as a
 * callback. Whether a result arrives through onError or onSuccess, the holder's finish is called
 * with this task, which lets the holder start its next queued task. onSuccess passes the data to
 * the overridable onSuccess2 and swallows any exception it throws, so a failing subclass does not
 * stop finish from being called.
 */
package com.quanozo.business.cache;

import android.support.annotation.NonNull;

import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.error.Error;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public abstract class CacheCallback<T> extends SimpleCallback<T> implements Runnable {

    private DiskCacheHelper mCacheHelper;
    private MemoryCacheHolder<T> mMemoryCacheHolder;
    private Type mType;
    private String mKey;

    public CacheCallback(DiskCacheHelper cacheHelper, MemoryCacheHolder<T> memoryCacheHolder, Type type, String key) {
        mCacheHelper = cacheHelper;
        mMemoryCacheHolder = memoryCacheHolder;
        mType = type;
        mKey = key;
    }

    @Override
    public void onError(Error error, Map<String, String> extras) {
        mMemoryCacheHolder.finish(this);
    }

    @Override
    public final void onSuccess(@NonNull T t, Map<String, String> extras) {
        try {
            onSuccess2(t, extras);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mMemoryCacheHolder.finish(this);
        }
    }

    /**
     * A List counts as empty when it has no elements, and any other value only when it is null.
     * For example, an empty ArrayList gives true, while a one-element list or any non-null object
     * gives false.
     */
    protected boolean isEmpty(T t) {
        if (t instanceof List) {
            return ((List) t).size() == 0;
        } else {
            return t == null;
        }
    }

    public void onSuccess2(@NonNull T t, Map<String, String> extras) {
    }

    public DiskCacheHelper getCacheHelper() {
        return mCacheHelper;
    }

    public Type getType() {
        return mType;
    }

    public MemoryCacheHolder<T> getMemoryCacheHolder() {
        return mMemoryCacheHolder;
    }

    public String getKey() {
        return mKey;
    }
}
