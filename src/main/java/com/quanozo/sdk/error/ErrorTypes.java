/*
 * Defines the negative error codes used by Error, grouped by range: local failures in the -1000s,
 * logic errors from -2000 to -4000, network errors at -5000 and below. Each code maps to a Chinese
 * user-facing message held in a static SparseArray.
 */
package com.quanozo.sdk.error;

import android.util.SparseArray;

/**
 * 错误数值
 * 网络异常，<= -5000
 */
public class ErrorTypes {
    /**
     * 错误数值
     * 未知错误
     */
    public static final int UNKNOWN_ERROR = -1;

    /**
     * 本地异常, < -1000
     */
    /**
     * 操作失败
     */
    public static final int DEFAULT_ERROR = -1100;
    /**
     * 请求参数错误
     */
    public static final int QUERY_PARAMS_ERROR = -1200;
    /**
     * 数据解析错误
     */
    public static final int PARSE_FAILED = -1300;
    /**
     * 请求的数据或者接口找不到
     */
    public static final int NOT_FOUND = -1400;

    /**
     * 逻辑错误
     */
    public static final int NO_DATA = -3000;
    public static final int BUSINESS_ERROR = -2000;
    public static final int SESSION_TIME_OUT = -4000;

    /**
     * 网络错误
     */
    public static final int TIME_OUT = -5000;
    public static final int NETWORK_ERROR = -5200;
    public static final int UNKNOWN_HOST = -5100;
    public static final int SERVER_ERROR = -5300;
    public static final int NO_ROUTE_TO_HOST_ERROR = -5400;


    /**
     * Returns null for any code that was not put in the table below.
     */
    public static String getMsg(int code) {
        return errorMsg.get(code);
    }

    /**
     * Declared before the static block, so it is already constructed when the block fills it;
     * UNKNOWN_HOST and NETWORK_ERROR share the same text.
     */
    private static final SparseArray<String> errorMsg = new SparseArray<>();

    static {
        errorMsg.put(UNKNOWN_ERROR, "未知错误");
        errorMsg.put(DEFAULT_ERROR, "操作失败");
        errorMsg.put(QUERY_PARAMS_ERROR, "请求参数出错");
        errorMsg.put(PARSE_FAILED, "数据无法解析");
        errorMsg.put(NO_DATA, "暂无数据");
        errorMsg.put(NOT_FOUND, "请求的数据或者接口找不到");
        errorMsg.put(BUSINESS_ERROR, "返回出错");
        errorMsg.put(SESSION_TIME_OUT, "会话过期,请重新登录");
        errorMsg.put(TIME_OUT, "网络堵车了，好慢...");
        errorMsg.put(UNKNOWN_HOST, "哎哟～断网了哦");
        errorMsg.put(NETWORK_ERROR, "哎哟～断网了哦");
        errorMsg.put(SERVER_ERROR, "服务异常");
        errorMsg.put(NO_ROUTE_TO_HOST_ERROR, "服务端繁忙");
    }
}
