package com.quanozo.net.request;

import com.quanozo.net.parser.Parser;

import java.io.File;
import java.util.Map;

/**
 * 请求参数相关
 */
public interface Params {


    /**
     * 获取url
     *
     * @return url
     */
    String url();


    /**
     * 若有需要的参数等
     *
     * @return 需要携带的信息
     */
    Map<String, String> extras();


    /**
     * 请求参数
     *
     * @return 请求参数
     */
    Map<String, String> params();


    /**
     * 请求头信息
     *
     * @return 请求头
     */
    Map<String, String> headers();


    /**
     * 需要上传的文件.
     *
     * @return 文件
     */
    Map<String, File> files();


    /**
     * Http请求类型.
     *
     * @return Http请求类型
     */
    HttpMethod method();


    /**
     * Parser.
     *
     * @return 解析者
     */
    Parser parser();

    /**
     * 请求标识
     *
     * @return 标识
     */
    int tag();
}
