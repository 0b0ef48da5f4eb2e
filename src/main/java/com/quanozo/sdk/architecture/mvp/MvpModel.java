package com.quanozo.sdk.architecture.mvp;

/**
 * 模型抽象
 */

public interface MvpModel<P extends MvpPresenter> {

    /**
     * 开启命令
     */
    void start();

    /**
     * 设置Presenter, 让Model处理好它自己与Presenter的关系
     */
    void setPresenter(P presenter);
}
