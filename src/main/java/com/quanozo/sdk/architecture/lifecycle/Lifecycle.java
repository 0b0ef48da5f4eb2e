package com.quanozo.sdk.architecture.lifecycle;

/**
 * 一个简单的生命周期接口
 */
public interface Lifecycle {

    /**
     * 增加一个生命周期监听器
     *
     * @param listener 生命周期监听器
     */
    void addListener(LifecycleListener listener);

    /**
     * 移除一个生命周期监听器
     *
     * @param listener 生命周期监听器
     */
    void removeListener(LifecycleListener listener);

}
