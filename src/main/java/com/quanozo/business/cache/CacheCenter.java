/*
 * Static registry that maps request method names to CacheHandler instances, plus per-method sets
 * of clean flags that tell callers whether a cached entry is current. load looks up the handler
 * for a method and forwards the query to it. The registration helpers build ListCacheHelper or
 * ItemCacheHelper instances keyed by method. A method/extra pair counts as dirty unless
 * removeDirtyCacheFlag has added that extra to the method's set.
 */
package com.quanozo.business.cache;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pools;

import com.quanozo.net.request.Params;
import com.quanozo.net.request.Request;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CacheCenter {
    /**
     * Keeps up to 100 released flag sets for reuse. acquire returns null when the pool is empty,
     * and removeDirtyCacheFlag then creates a new HashSet.
     */
    private static Pools.Pool<Set<String>> mSetPools = new Pools.SimplePool<>(100);


    public static void load(String method, Params params, Request callback) {
        CacheHandler cacheHandler = getCacheHandler(method);
        cacheHandler.query(params, callback);
    }

    private static final ArrayMap<String, CacheHandler> sCacheHandler = new ArrayMap<>();

    public static boolean isCacheEnabled(String method) {
        return getCacheHandler(method) != null;
    }

    public static CacheHandler getCacheHandler(String method) {
        return sCacheHandler.get(method);
    }

    public static void registerCacheHandler(String method, CacheHandler cacheHandler) {
        sCacheHandler.put(method, cacheHandler);
    }

    public static void unregisterCacheHandler(String method) {
        sCacheHandler.remove(method);
    }

    /**
     * Keyed by method. Each set holds the extras currently known to be clean, and a method with no
     * set has every extra dirty.
     */
    private static final Map<String, Set<String>> sNoneDirtyCache = new HashMap<>();


    public static void markDirtyCache(String method) {
        markDirtyCache(method, null);
    }

    /**
     * A null extra makes every extra of the method dirty: the set is removed, cleared and released
     * to the pool, so a reused set starts empty. Otherwise only that one extra is removed.
     */
    public static void markDirtyCache(String method, String extra) {
        if (extra == null) {
            Set<String> set = sNoneDirtyCache.remove(method);
            if (set != null) {
                set.clear();
                mSetPools.release(set);
            }
        } else {
            Set<String> set = sNoneDirtyCache.get(method);
            if (set != null) {
                set.remove(extra);
            }
        }
    }

    public static void removeDirtyCacheFlag(String method, String extra) {
        Set<String> set = sNoneDirtyCache.get(method);
        if (set == null) {
            set = mSetPools.acquire();
            if (set == null) {
                set = new HashSet<>();
            }
            sNoneDirtyCache.put(method, set);
        }
        set.add(extra);
    }

    /**
     * Example: after removeDirtyCacheFlag("m", "a"), isDirtyCache("m", "a") is false and
     * isDirtyCache("m", "b") is true. After markDirtyCache("m"), both are true.
     */
    public static boolean isDirtyCache(String method, String extra) {
        Set<String> set = sNoneDirtyCache.get(method);
        if (set == null) {
            return true;
        } else {
            boolean dirtyCache = !set.contains(extra);
            return dirtyCache;
        }
    }


    public static void registerListCacheHandler(String method, Class type) {
        CacheHandler cacheHandler = new ListCacheHelper(method, type);
        sCacheHandler.put(method, cacheHandler);
    }

    public static void registerListCacheHandler(String method, boolean useUider, Class type) {
        CacheHandler cacheHandler = new ListCacheHelper(method, useUider, type);
        sCacheHandler.put(method, cacheHandler);
    }

    /**
     * Without a flag, the item cache is per user (userSpecified is true).
     */
    public static void registerNormalCacheHandler(String method, Class type) {
        CacheHandler cacheHandler = new ItemCacheHelper(method, type, true);
        sCacheHandler.put(method, cacheHandler);
    }

    public static void registerNormalCacheHandler(String method, boolean userSpecified, Class type) {
        CacheHandler cacheHandler = new ItemCacheHelper(method, type, userSpecified);
        sCacheHandler.put(method, cacheHandler);
    }


    public static void markBookStoreDirty() {
        markDirtyCache("ella.home.getStudyList");
    }
}
