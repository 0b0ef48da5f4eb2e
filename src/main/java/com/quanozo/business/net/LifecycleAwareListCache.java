/*
 * Pairs a CacheCenter list-cache registration with a host's lifecycle: the constructor registers
 * the cache handler and the listener, and the destroy callback unregisters the handler by method
 * name.
 */
package com.quanozo.business.net;

import com.quanozo.business.cache.CacheCenter;
import com.quanozo.sdk.architecture.lifecycle.LifecycleListener;
import com.quanozo.sdk.architecture.lifecycle.LifecycleRegistry;

/**
 * A list cache for one request method (CacheCenter) that exists while its host lives: registered
 * now, dropped when the host is destroyed.
 */
public class LifecycleAwareListCache implements LifecycleListener {

    private final String mMethod;

    public LifecycleAwareListCache(Object host, String method, Class type) {
        mMethod = method;
        // Registers the cache before the host listener, so the cache is in place for requests the
        // host sends right after construction.
        CacheCenter.registerListCacheHandler(method, type);
        LifecycleRegistry.register(host, this);
    }

    /**
     * @param userSpecified whether each user has a cache of their own
     */
    public LifecycleAwareListCache(Object host, String method, Class type, boolean userSpecified) {
        mMethod = method;
        CacheCenter.registerListCacheHandler(method, userSpecified, type);
        LifecycleRegistry.register(host, this);
    }

    @Override
    public void onLifecycleStart() {
    }

    @Override
    public void onLifecycleStop() {
    }

    @Override
    public void onLifecycleDestroy() {
        // Unregisters by method alone, so two hosts that share a method both lose the cache when
        // the first one is destroyed.
        CacheCenter.unregisterCacheHandler(mMethod);
    }
}
