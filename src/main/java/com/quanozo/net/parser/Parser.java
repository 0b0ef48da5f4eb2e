package com.quanozo.net.parser;

import java.io.InputStream;
import java.util.Map;

/**
 * Turns a response stream into a result object. extras can carry inputs to the parser and collect
 * values from it.
 */
public interface Parser {


    /**
     * 解析数据
     *   @param inputStream 数据流
     * @param total       长度
     * @return 返回数据
     */
    Object parse(InputStream inputStream, Map<String,String> extras, long total) throws ParseException;

}
