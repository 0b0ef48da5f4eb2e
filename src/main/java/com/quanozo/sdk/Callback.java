/*
 * Generic single-method callback that hands a value of type T to its receiver.
 */
package com.quanozo.sdk;

public interface Callback<T> {
    void callback(T in);
}
