/*
 * Defines the string keys and values a request's extras map uses for cache and request-control
 * flags, plus predicates that read them. Each predicate looks up one key and compares its value
 * with a constant, calling equals on the constant so a missing key gives false rather than an
 * exception. The extras map itself must not be null. DATA_SOURCE_KEY records whether a result came
 * from memory cache, disk cache or the server.
 */
package com.quanozo.net;

import java.util.Map;

public class RequestConstants {

    public static final String CACHE_EXTRA_KEY = "cache_extra";
    public static final String DATA_SOURCE_KEY = "RequestConstants.data_source";
    public static final String DATA_SOURCE_KEY_COPY = "RequestConstants.data_source_copy";
    public static final String DATA_SOURCE_MEMORY_CACHE = "RequestConstants.memory_cache";
    public static final String DATA_SOURCE_DISK_CACHE = "RequestConstants.disk_cache";
    public static final String DATA_SOURCE_SERVER = "RequestConstants.server";
    public static final String DIRTY_CACHE_KEY = "RequestConstants.dirty_cache_key";
    public static final String DIRTY_CACHE_YES = "RequestConstants.dirty_cache_yes";

    public static final String DISCARD_DIRTY_CACHE_KEY = "RequestConstants.discard_dirty_cache_key";
    public static final String DISCARD_DIRTY_CACHE_YES = "RequestConstants.discard_dirty_cache_yes";
    /***************** clear cache ******************/
    public static final String CLEAR_CACHE_KEY = "RequestConstants.clear_cache";
    public static final String CLEAR_CACHE_YES = "RequestConstants.clear_cache_yes";
    /**
     * shouldClearCache tests only for CLEAR_CACHE_YES, so CLEAR_CACHE_NO, any other value or an
     * absent key all mean false.
     */
    public static final String CLEAR_CACHE_NO = "RequestConstants.clear_cache_no";

    /***************** auto cancel pending request ******************/
    public static final String AUTO_CANCEL_PENDING_REQUEST_KEY = "RequestConstants.auto_cancel_pending_request_key";
    public static final String AUTO_CANCEL_PENDING_REQUEST_YES = "RequestConstants.auto_cancel_pending_request_yes";

    public static final String WRITE_CACHE_KEY = "RequestConstants.write_cache_key";
    public static final String WRITE_CACHE_NO = "RequestConstants.write_cache_no";

    /**
     * The three source predicates read the same key, so at most one of them is true for a given
     * map.
     */
    public static boolean isFromServer(Map<String, String> extras) {
        return DATA_SOURCE_SERVER.equals(extras.get(DATA_SOURCE_KEY));
    }

    public static boolean isDiskCache(Map<String, String> extras) {
        return DATA_SOURCE_DISK_CACHE.equals(extras.get(DATA_SOURCE_KEY));
    }

    public static boolean isMemoryCache(Map<String, String> extras) {
        return DATA_SOURCE_MEMORY_CACHE.equals(extras.get(DATA_SOURCE_KEY));
    }

    public static boolean shouldClearCache(Map<String, String> extras) {
        return CLEAR_CACHE_YES.equals(extras.get(CLEAR_CACHE_KEY));
    }


    /**
     * Only the exact value DISCARD_DIRTY_CACHE_YES returns true.
     */
    public static boolean shouldDiscardDirtyCache(Map<String, String> extras) {
        return DISCARD_DIRTY_CACHE_YES.equals(extras.get(DISCARD_DIRTY_CACHE_KEY));
    }


    /**
     * Only the exact value AUTO_CANCEL_PENDING_REQUEST_YES returns true; an absent key means
     * false.
     */
    public static boolean shouldAutoCancelPendingRequest(Map<String, String> extras) {
        return AUTO_CANCEL_PENDING_REQUEST_YES.equals(extras.get(AUTO_CANCEL_PENDING_REQUEST_KEY));
    }

    /**
     * Unlike the others, this predicate defaults to true and is switched off only by an explicit
     * WRITE_CACHE_NO. So {} gives true, while {WRITE_CACHE_KEY=WRITE_CACHE_NO} gives false.
     */
    public static boolean shouldWriteData2Cache(Map<String, String> extras) {
        return !WRITE_CACHE_NO.equals(extras.get(WRITE_CACHE_KEY));
    }

    /**
     * A result counts as a dirty cache only when DIRTY_CACHE_KEY holds DIRTY_CACHE_YES.
     */
    public static boolean isDirtyCache(Map<String, String> extras) {
        return DIRTY_CACHE_YES.equals(extras.get(DIRTY_CACHE_KEY));
    }

}
