/*
 * Memory store and task queue that cache tasks read, write and release through finish.
 */
package com.quanozo.business.cache;

public interface MemoryCacheHolder<T> {

    void add2MemoryCache(String key, T data);

    T getMemoryCache(String key);

    void clearMemoryCache(String key);

    void finish(Runnable runnable);
}
