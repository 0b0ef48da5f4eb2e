/*
 * Checks how RequestConstants reads a request's extras map. A data source counts only when its key
 * holds exactly the matching value, and cache writing stays on until WRITE_CACHE_KEY is set to
 * WRITE_CACHE_NO.
 */
package com.quanozo.net;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RequestConstantsTest {

    @Test
    public void dataSourceIsOneExactValue() {
        Map<String, String> extras = new HashMap<>();
        // With no data source key at all, isFromServer is false; it is not the default.
        assertFalse(RequestConstants.isFromServer(extras));
        extras.put(RequestConstants.DATA_SOURCE_KEY, RequestConstants.DATA_SOURCE_DISK_CACHE);
        assertTrue(RequestConstants.isDiskCache(extras));
        // A disk-cache source answers true to isDiskCache alone.
        assertFalse(RequestConstants.isFromServer(extras));
        assertFalse(RequestConstants.isMemoryCache(extras));
    }

    @Test
    public void writingToCacheIsOnUnlessTurnedOff() {
        Map<String, String> extras = new HashMap<>();
        // An empty map means the data is written to the cache.
        assertTrue(RequestConstants.shouldWriteData2Cache(extras));
        extras.put(RequestConstants.WRITE_CACHE_KEY, RequestConstants.WRITE_CACHE_NO);
        assertFalse(RequestConstants.shouldWriteData2Cache(extras));
    }
}
