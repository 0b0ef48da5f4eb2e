package com.quanozo.sdk.architecture.mvp;

/**
 * MVP 里的 View抽象
 */

public interface MvpView {
    /**
     * 处理异常的抽象方法
     */
    void handleError(com.quanozo.sdk.error.Error error);
}
