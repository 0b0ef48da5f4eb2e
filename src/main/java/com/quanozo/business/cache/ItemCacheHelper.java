/*
 * Single-value cache handler keyed by "cache_extra" that keeps a HashMap memory cache in front of
 * the disk helper. Queries and inserts become tasks that run one at a time. start runs a task at
 * once when no task is current and queues it otherwise. finish, called by the task, clears the
 * current slot and starts the next task. The holder methods give those tasks read and write access
 * to the map.
 */
package com.quanozo.business.cache;

import com.quanozo.net.request.Params;
import com.quanozo.net.request.Request;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ItemCacheHelper<T> extends BaseCacheHandler<T> implements MemoryCacheHolder<T> {
    private final Queue<Runnable> mActions = new ConcurrentLinkedQueue<>();

    public ItemCacheHelper(String method, Type type, boolean userSpecified) {
        super(method, type, userSpecified);
    }

    @Override
    public void query2(Params extra, Request<T> callback) {
        String key = (String) extra.extras().get("cache_extra");
        start(new Query<>(getCacheHelper(),
                this, getType(), key, extra, callback));
    }

    @Override
    public void insert2(T data, Map<String, String> extras, boolean clearCache) {
        String key = (String) extras.get("cache_extra");
        start(new Insert<>(
                getCacheHelper(),
                this,
                getType(),
                key,
                data,
                extras,
                clearCache));
    }

    private Map<String, T> mData = new HashMap<>();

    @Override
    public void add2MemoryCache(String key, T data) {
        mData.put(key, data);
    }

    @Override
    public T getMemoryCache(String key) {
        return mData.get(key);
    }

    @Override
    public void clearMemoryCache(String key) {
        // Stores null instead of removing the key, so getMemoryCache returns null just as it does
        // for a missing key.
        mData.put(key, null);
    }

    private Runnable mCurrent;

    @Override
    protected void onUserChanged(boolean userSpecified) {
        // Memory is dropped on a user change only for per-user caches, while shared caches keep
        // their entries.
        if (userSpecified) {
            mData.clear();
        }
    }

    @Override
    public synchronized void finish(Runnable runnable) {
        // A task that finishes while another is current throws IllegalStateException, which
        // enforces the one-at-a-time order.
        if (mCurrent != runnable) {
            String msg = "current is " + mCurrent.toString()
                    + " but " + runnable.toString()
                    + " is about to end";
            throw new IllegalStateException(msg);
        }
        mCurrent = null;
        if (!mActions.isEmpty()) {
            start(mActions.poll());
        }
    }

    private synchronized void start(Runnable runnable) {
        if (mCurrent == null) {
            mCurrent = runnable;
            // The task runs synchronously on the calling thread while the lock is held. A task
            // that finishes inside run reenters finish (synchronized locks are reentrant), so the
            // next queued task starts in the same call chain.
            mCurrent.run();
        } else {
            mActions.add(runnable);
        }
    }
}
