/*
 * List cache handler that keeps one ListCacheItem per "cache_extra" value, all sharing this
 * handler's disk helper and List<T> type. query2 and insert2 look up or create the item for the
 * given extras and delegate to it, so operations on different extras queue independently. On a
 * user change for a per-user cache, it marks the method dirty in CacheCenter and resets every
 * item's memory list.
 */
package com.quanozo.business.cache;

import com.quanozo.net.request.Params;
import com.quanozo.net.request.Request;
import com.quanozo.sdk.helper.Log;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListCacheHelper<T> extends BaseCacheHandler<List<T>> {
    private final Map<String, ListCacheItem<T>> mData = new HashMap<String, ListCacheItem<T>>();
    private Log mLog = Log.DEFAULT("ella_cache");

    public ListCacheHelper(String method, Class type) {
        this(method, true, type);
    }

    public ListCacheHelper(String method, boolean userSpecified, Class type) {
        // Builds a parameterized List<type> with Gson's TypeToken, so disk JSON decodes into a
        // list of the registered class, for example List<X> for X.class.
        super(method, TypeToken.getParameterized(List.class, type).getType(), userSpecified);
    }

    @Override
    public void query2(Params extra, Request<List<T>> callback) {
        ListCacheItem<T> listCacheItem = getCacheItem(extra.extras());
        listCacheItem.query(extra, callback);
    }

    @Override
    public void insert2(List<T> data, Map<String, String> extras, boolean clearCache) {
        ListCacheItem<T> listCacheItem = getCacheItem(extras);
        listCacheItem.insert(data, extras, clearCache);
    }

    @Override
    protected void onUserChanged(boolean userSpecified) {
        if (userSpecified) {
            CacheCenter.markDirtyCache(getCacheHelper().getMethod());
            synchronized (mData) {
                for (ListCacheItem item : mData.values()) {
                    item.clearAll();
                }
            }
            mLog.d("user info changed, clear cache => " + getCacheHelper().getMethod());
        }
    }

    private ListCacheItem<T> getCacheItem(Map<String, String> extras) {
        // Locks mData, the same lock onUserChanged holds, so creating items and clearing them
        // never interleave. HashMap accepts a null key, so all requests without "cache_extra"
        // share one item.
        synchronized (mData) {
            String extra = extras.get("cache_extra");
            ListCacheItem<T> listCacheItem = mData.get(extra);
            if (listCacheItem == null) {
                listCacheItem = new ListCacheItem<>(getCacheHelper(), getType());
                mData.put(extra, listCacheItem);
            }
            return listCacheItem;
        }
    }
}
