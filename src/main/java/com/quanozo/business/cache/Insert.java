/*
 * Queued cache-write task that clears and/or fills one key's memory data, then rewrites the
 * matching disk row from that memory copy. Its disk writes share a callback that only logs the
 * affected-row count. run ends by calling finish on the holder, so the next queued task can start.
 */
package com.quanozo.business.cache;

import android.support.annotation.NonNull;

import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.helper.Log;

import java.lang.reflect.Type;
import java.util.Map;

public class Insert<T> extends CacheCallback<T> {
    private T data;
    private Map<String, String> map;
    private boolean clear;

    static private SimpleCallback<Integer> mIgnoreCallback = new SimpleCallback<Integer>() {
        @Override
        public void onSuccess(@NonNull Integer integer, Map<String, String> extras) {
            Log.sd("cache:" + integer);
        }
    };

    public Insert(DiskCacheHelper cacheHelper, MemoryCacheHolder<T> mc,
                  Type type, String key, T data, Map<String, String> map, boolean clear) {
        super(cacheHelper, mc, type, key);
        this.data = data;
        this.map = map;
        this.clear = clear;
    }

    @Override
    public void run() {
        if (clear) {
            getMemoryCacheHolder().clearMemoryCache(getKey());
        }

        // Empty data writes nothing; with clear, the disk row is removed to match the empty memory.
        if (!isEmpty(data)) {
            getMemoryCacheHolder().add2MemoryCache(getKey(), data);
            // Disk receives what memory holds after the add, not just data. With a list holder
            // that appends, memory [a, b] plus data [c] writes [a, b, c]. Deleting before
            // inserting keeps one row per key.
            getCacheHelper().delete(false, mIgnoreCallback, map);
            getCacheHelper().insert(false,
                    getMemoryCacheHolder().getMemoryCache(getKey()),
                    mIgnoreCallback,
                    map);
        } else if (clear) {
            getCacheHelper().delete(false, mIgnoreCallback, map);
        }
        getMemoryCacheHolder().finish(this);
    }
}
