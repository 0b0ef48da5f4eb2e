/*
 * The two HTTP methods a request built here may use.
 */
package com.quanozo.net.request;

/**
 * http请求类型
 */
public enum HttpMethod {
    GET,
    POST
}
