/*
 * Callback that InitializationHelper calls to reload data on a retry.
 */
package com.quanozo.business.mvp;

public interface Initializer {
    void loadInitialData();
}
