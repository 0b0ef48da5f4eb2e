package com.quanozo.sdk.architecture.mvp;

import com.quanozo.sdk.architecture.lifecycle.Lifecycle;
import com.quanozo.sdk.architecture.lifecycle.LifecycleListener;

/**
 * MVP 里的 Presenter 抽象
 */

public interface MvpPresenter extends Lifecycle, LifecycleListener {

    /**
     * 创建好后回调
     */
    void onCreate();

    /**
     * Mvp异常处理
     */
    void handleError(com.quanozo.sdk.error.Error error);
}
