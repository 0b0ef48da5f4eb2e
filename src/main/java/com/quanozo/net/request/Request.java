package com.quanozo.net.request;

import android.support.annotation.NonNull;

import com.quanozo.sdk.architecture.mvp.IProgress;

import java.util.Map;

/**
 * 网络Request
 */
public interface Request<T> {


    /**
     * 原始请求
     *
     * @return 原始请求
     */
    Request getOriginalRequest();

    /**
     * 标记请求是否已被取消.
     *
     * @param canceled 是否已取消
     */
    void mark(boolean canceled);

    /**
     * 结果回调
     *
     * @param data 结果
     * @param extras 拓展数据
     */
    void onSuccess(@NonNull T data, Map<String, String> extras);


    /**
     * 网络错误
     *
     * @param error 错误
     * @param extras 拓展数据
     */
    void onError(com.quanozo.sdk.error.Error error, Map<String, String> extras);


    /**
     * 网络开始
     */
    void onStart();


    /**
     * 网络结束,所有的后续操作应写在此方法
     */
    void onFinish();

    /**
     * 进度
     *
     * @return 进度
     */
    IProgress getProgress();
}
