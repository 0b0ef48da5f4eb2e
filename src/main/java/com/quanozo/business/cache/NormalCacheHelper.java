/*
 * Single-value cache handler that checks a memory map keyed by "cache_extra" before falling back
 * to the disk helper. It runs no task queue: query2 either calls onSuccess directly with the
 * memory value or asks disk with this handler as the Request callback. insert2 writes memory first
 * and then deletes and reinserts the disk row.
 */
package com.quanozo.business.cache;

import android.support.v4.util.SimpleArrayMap;

import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.net.RequestConstants;
import com.quanozo.net.request.Params;
import com.quanozo.net.request.Request;
import com.quanozo.sdk.helper.Log;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NormalCacheHelper<T> extends BaseCacheHandler<T> {

    /**
     * Shared by the disk delete and the disk insert, and only logs the affected row count.
     */
    private SimpleCallback<Integer> mActionCallback = new SimpleCallback<Integer>() {
        @Override
        public void onSuccess(Integer integer, Map<String, String> map) {
            mLog.d("affect row: " + integer);
        }
    };
    private final String QUERY_FROM = "ListCacheHelper.query_from";
    private SimpleArrayMap<String, T> mData;
    private Runnable mCurrent;
    private final Queue<Runnable> mActions;
    private Log mLog = Log.DEFAULT("ella_cache");

    public NormalCacheHelper(String method, Class type) {
        this(method, type, true);
    }

    public NormalCacheHelper(String method, Class type, boolean useUider) {
        super(method, type, useUider);
        mActions = new ConcurrentLinkedQueue<Runnable>();
    }


    @Override
    public void query2(Params extra, Request<T> callback) {
        Map<String, String> param = extra.extras();
        T t = getFromMemoryCache(param);
        if (t == null) {
            // With false, the disk query runs inline on a background thread and on the executor
            // when called from the main thread.
            getCacheHelper().query(false, this, param, getType());
        } else {
            onSuccess(t, param);
        }
    }

    @Override
    public void insert2(T data, Map<String, String> extras, boolean clearCache) {
        insertIntoMemoryCache(data, extras, clearCache);
        // Deleting before inserting replaces the key's earlier row instead of adding a second one.
        // Memory was already updated, so a later query2 sees the new data without reading disk.
        getCacheHelper().delete(false, mActionCallback, extras);
        getCacheHelper().insert(false, data, mActionCallback, extras);
    }

    @Override
    public void onSuccess(T data, Map<String, String> extras) {
        String method = extras.get("method");
        String extra = extras.get("cache_extra");
        boolean noChange = CacheCenter.isDirtyCache(method, extra);
        if (RequestConstants.shouldDiscardDirtyCache(extras)) {
            return;
        }
    }

    protected void insertIntoMemoryCache(T data, Map<String, String> extras, boolean clearCache) {
        ensureData();
        // Replaces any earlier value stored under the same extra.
        mData.put(extras.get("cache_extra"), data);
    }

    public T getFromMemoryCache(Map<String, String> extras) {
        // Returns null both when nothing is cached and before the map exists, so query2 goes to
        // disk in either case.
        return mData == null ? null : mData.get(extras.get("cache_extra"));
    }


    private void ensureData() {
        if (mData == null) {
            mData = new SimpleArrayMap<>();
        }
    }


    @Override
    protected void onUserChanged(boolean userSpecified) {
        // Only per-user caches drop their memory when the user changes.
        if (userSpecified && mData != null) {
            mData.clear();
        }
    }
}
