/*
 * Gives every RunHttpNetCacheCallback method an empty body, so a subclass overrides only the hooks
 * it needs and inherits the rest.
 */
package net;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * RunHttpNetCacheCallback that does nothing; subclasses override what they need.
 */
public class SimpleRunHttpNetCacheCallback<T> implements RunHttpNetCacheCallback<T> {
    @Override
    public void onCache(T t) {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public boolean does_the_data_for_this_network_request_need_to_be_written_to_the_cache(T t) {
        return false;
    }

    @Override
    public void httpTask(Function<String, T> cacheRequestCallback, NetObserver<T> netObserver) {
    }
}
