/*
 * Implements each LifecycleListener callback as an empty method, so subclasses override only the
 * events they need.
 */
package com.quanozo.sdk.architecture.lifecycle;

/**
 * {@link LifecycleListener} 接口的简单实现
 */

public class SimpleLifecycleListener implements LifecycleListener {
    @Override
    public void onLifecycleStart() {

    }

    @Override
    public void onLifecycleStop() {

    }

    @Override
    public void onLifecycleDestroy() {

    }
}
