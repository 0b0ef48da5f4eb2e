/*
 * Per-extra list cache that serializes its query and insert tasks and holds the in-memory list
 * they read and extend. start runs a task immediately when idle and queues it otherwise, and
 * finish clears the current task and starts the next one. The memory list is created lazily on the
 * first add, appended to by each add, emptied by clearMemoryCache and dropped entirely by
 * clearAll.
 */
package com.quanozo.business.cache;

import com.quanozo.net.request.Params;
import com.quanozo.net.request.Request;
import com.quanozo.sdk.helper.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class ListCacheItem<T> implements CacheHandler<List<T>>, MemoryCacheHolder<List<T>> {

    private final Queue<Runnable> mActions = new ConcurrentLinkedQueue<>();

    private Log mLog = Log.DEFAULT("ella_cache");

    private DiskCacheHelper mCacheHelper;
    private Runnable mCurrent;
    private Type mType;

    public ListCacheItem(DiskCacheHelper diskCacheHelper, Type type) {
        mCacheHelper = diskCacheHelper;
        mType = type;
    }


    @Override
    public void query(Params extra, Request<List<T>> callback) {
        String key = (String) extra.extras().get("cache_extra");
        start(new Query<>(mCacheHelper, this, mType, key, extra, callback));
    }

    @Override
    public void insert(List<T> data, Map<String, String> extras, boolean clearCache) {
        String key = (String) extras.get("cache_extra");
        start(new Insert<>(mCacheHelper, this, mType, key, data, extras, clearCache));
    }

    private synchronized void start(Runnable runnable) {
        if (mCurrent == null) {
            mCurrent = runnable;
            mCurrent.run();
        } else {
            mActions.add(runnable);
        }
    }


    private List<T> mData;

    private void ensureMemoryCache() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }


    @Override
    public void add2MemoryCache(String key, List<T> data) {
        ensureMemoryCache();
        // Appends rather than replaces: adding [a] and then [b] leaves [a, b]. An insert with
        // clearCache empties the list first, so only the new data remains.
        mData.addAll(data);
    }

    @Override
    public List<T> getMemoryCache(String key) {
        // The key is ignored because each item serves a single extra. Returns null before the
        // first add and after clearAll.
        return mData;
    }

    @Override
    public void clearMemoryCache(String key) {
        if (mData != null) {
            mData.clear();
        }
    }

    public void clearAll() {
        // Dropping the reference instead of clearing the list means the next add creates a fresh
        // list, and a list already handed out keeps its contents.
        mData = null;
    }

    @Override
    public synchronized void finish(Runnable runnable) {
        mLog.d(runnable.toString() + " " + mCacheHelper.getMethod() + " end");
        // Unlike ItemCacheHelper, a finish with no current task is accepted and simply starts the
        // next queued task.
        if (mCurrent != null && mCurrent != runnable) {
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
}
