/*
 * Observer contract for a typed network result, mirroring RxJava's four signals.
 */
package net;

import io.reactivex.disposables.Disposable;

public interface NetObserver<T> {
    void onComplete();
    void onError(Throwable throwable);
    void onNext(T t);
    void onSubscribe(Disposable disposable);
}
