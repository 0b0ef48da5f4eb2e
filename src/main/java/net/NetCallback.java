/*
 * Four callbacks, one per outcome of a request. The type parameter is the parsed answer, while
 * error carries only text.
 */
package net;

/**
 * Result of one request: a cached answer (onCache), an answer with status "1" (success), any other
 * answer (fail), or no answer at all (error, with the reason's text).
 */
public interface NetCallback<T> {
    void onCache(T t);

    void success(T t);

    void fail(T t);

    void error(String messageNet);
}
