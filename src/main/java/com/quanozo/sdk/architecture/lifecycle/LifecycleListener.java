package com.quanozo.sdk.architecture.lifecycle;

/**
 * 生命周期监听器
 */

public interface LifecycleListener {
    /**
     * 启动的时候调用
     * 注意：不能做耗时操作
     */
    void onLifecycleStart();

    /**
     * 停止的时候调用，相当于{@link android.app.Activity#onStop()}
     */
    void onLifecycleStop();

    /**
     * 销毁的时候调用，相当于{@link android.app.Activity#onDestroy()}
     */
    void onLifecycleDestroy();
}
