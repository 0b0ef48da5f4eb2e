/*
 * Turns exceptions and HTTP status codes into Error objects carrying ErrorTypes codes.
 * getError(Exception) sends IOExceptions to getNetworkError and maps every other exception to
 * PARSE_FAILED.
 */
package com.quanozo.sdk.error;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 自定义错误对象工厂
 */
public class ErrorFactory {

    public static Error getError(Exception exception) {
        if (exception instanceof IOException) {
            return getNetworkError((IOException) exception);
        } else {
            return new Error(ErrorTypes.PARSE_FAILED);
        }
    }

    /**
     * 网络出错
     *
     * @param exception IOException
     * @return 错误信息
     */
    public static Error getNetworkError(IOException exception) {
        // Order matters: ConnectException and NoRouteToHostException are subclasses of
        // SocketException, so they are tested before the SocketException branch, which would
        // otherwise turn them into SERVER_ERROR.
        if (exception instanceof UnknownHostException) {
            return new Error(ErrorTypes.UNKNOWN_HOST);
        } else if (exception instanceof ConnectException) {
            return new Error(ErrorTypes.NETWORK_ERROR);
        } else if (exception instanceof NoRouteToHostException) {
            return new Error(ErrorTypes.NO_ROUTE_TO_HOST_ERROR);
        } else if (exception instanceof SocketException) {
            return new Error(ErrorTypes.SERVER_ERROR);
        } else if (exception instanceof SocketTimeoutException) {
            return new Error(ErrorTypes.TIME_OUT);
        }
        // Any other IOException also ends up as SERVER_ERROR.
        return new Error(ErrorTypes.SERVER_ERROR);
    }

    /**
     * 根据 http 错误码返回错误信息
     *
     * @param code http 错误码
     * @return Error
     */
    public static Error getError(int code) {
        // Only 404 gets its own code; any other status, e.g. 500, becomes UNKNOWN_ERROR with a
        // fixed English message instead of the table text.
        if (code == 404) return new Error(ErrorTypes.NOT_FOUND);
        else return new Error(ErrorTypes.UNKNOWN_ERROR, "response was failed");
    }

    public static Error parseFailed(String message) {
        return new Error(ErrorTypes.PARSE_FAILED, message);
    }
}
