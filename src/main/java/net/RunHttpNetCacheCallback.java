/*
 * Callback for a cache-aware network request. It receives cache and stream events and decides per
 * result whether to write it to cache. httpTask runs the request itself.
 */
package net;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public interface RunHttpNetCacheCallback<T> {
    void onCache(T t);
    void onSubscribe(Disposable disposable);
    void onCompleted();
    void onError(Throwable throwable);
    void onNext(T t);

    /**
     * 网络数据可以缓存吗
     */
    boolean does_the_data_for_this_network_request_need_to_be_written_to_the_cache(T t);

    /**
     * Receives a String-to-T function and the observer that the request's signals are reported to.
     */
    void httpTask(Function<String, T> cacheRequestCallback, NetObserver<T> netObserver);
}
