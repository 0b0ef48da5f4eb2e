/*
 * NetCallback whose every method is a no-op, so a subclass overrides only the callbacks it needs.
 */
package net;

public class SimpleNetCallback<T> implements NetCallback<T> {
    @Override
    public void onCache(T t) {

    }

    @Override
    public void success(T t) {

    }

    @Override
    public void fail(T t) {

    }

    @Override
    public void error(String messageNet) {

    }
}
