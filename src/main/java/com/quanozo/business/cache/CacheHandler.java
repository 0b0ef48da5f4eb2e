/*
 * Contract shared by cache handlers: query answers a request from the cache, and insert stores
 * data, optionally clearing first.
 */
package com.quanozo.business.cache;

import com.quanozo.net.request.Params;
import com.quanozo.net.request.Request;

import java.util.Map;

public interface CacheHandler<T> {

    void query(Params params, Request<T> callback);

    void insert(T t, Map<String, String> extras, boolean clearCache);
}
