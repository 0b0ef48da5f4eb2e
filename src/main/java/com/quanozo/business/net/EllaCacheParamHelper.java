/*
 * Writes two cache extras into a request's extras map. Which values it writes depends on whether
 * the page is the first one and whether the user asked for it.
 */
package com.quanozo.business.net;

import com.quanozo.net.RequestConstants;

import java.util.Map;

/**
 * Cache settings of a list request. The first page that a screen loads by itself is answered from
 * the cache first, then from the server; a first page the user pulled for comes from the server.
 * Either first page replaces what the cache holds for it; a further page is added to it.
 */
public class EllaCacheParamHelper {

    /**
     * @param firstPage the first page is asked for (a refresh), not a further one
     * @param manual    the user asked for it
     */
    public static void setCacheParams(boolean firstPage, boolean manual, EllaParam param) {
        setCacheParams(firstPage, manual, param.extras());
    }

    public static void setCacheParams(boolean firstPage, boolean manual, Map<String, String> extras) {
        extras.put(RequestConstants.CLEAR_CACHE_KEY,
                firstPage ? RequestConstants.CLEAR_CACHE_YES : RequestConstants.CLEAR_CACHE_NO);
        // With firstPage true and manual false, the mode is cache first. Any other pair removes
        // the mode, so the answer comes from the server only. The removal matters when one param
        // or map is reused for the next page; otherwise a stale cache-first mode would stay in it.
        if (firstPage && !manual) {
            extras.put(EllaParam.SOURCE_MODE_KEY, EllaParam.SOURCE_MODE_CACHE_FIRST);
        } else {
            extras.remove(EllaParam.SOURCE_MODE_KEY);
        }
    }
}
