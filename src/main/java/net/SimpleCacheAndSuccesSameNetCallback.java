/*
 * Network callback with no-op handlers that forwards cached data to success. Cached and fresh
 * results therefore reach one handler.
 */
package net;

public class SimpleCacheAndSuccesSameNetCallback<T> extends SimpleNetCallback<T> {

    @Override
    public void onCache(T t) {
        success(t);
    }

    @Override
    public void success(T data) {

    }

    @Override
    public void fail(T data) {

    }

    @Override
    public void error(String messageNet) {

    }
}
