package com.quanozo.sdk.architecture.mvp;

/**
 * 转圈或下载框架的抽象（就是Loading...）
 */

public interface IProgress {
    /**
     * 显示Loading
     */
    void showProgress();

    /**
     * 隐藏Loading
     */
    void stopProgress();

    /**
     * 更新下载进度
     *
     * @param sizeProgress    当前进度
     * @param currentProgress 当前百分比
     */
    void update(long totalSize, long sizeProgress, float currentProgress, String message);
}
