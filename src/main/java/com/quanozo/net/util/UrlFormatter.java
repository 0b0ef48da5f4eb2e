/*
 * Builds request URLs: appendParams adds query parameters from a Map or a JSONObject, getBuilder
 * decides whether a '?' must be added first, and getUrl joins a base address with a relative path.
 * formatParams just forwards to appendParams.
 */
package com.quanozo.net.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * url格式化
 */
public class UrlFormatter {

    private static final String UTF_8 = "utf-8";

    /**
     * url追加参数
     *
     * @param url 地址
     * @param params 参数
     * @return url+param
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }

        if (params.size() == 0) {
            return url;
        }

        StringBuilder builder = getBuilder(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                builder.append(entry.getKey())
                        .append("=");
                // A null value yields an empty value such as "k="; the catch below cannot trigger,
                // since every Java platform supports UTF-8.
                builder.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), UTF_8))
                        .append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * url追加参数
     *
     * @param url 地址
     * @param params 参数
     * @return url+param
     */
    public static String appendParams(String url, JSONObject params) {
        if (params == null) {
            return url;
        }

        if (params.length() == 0) {
            return url;
        }

        StringBuilder builder = getBuilder(url);
        Iterator<String> it = params.keys();
        String k;
        while (it.hasNext()) {
            k = it.next();
            try {
                // The value is read before anything is appended, so a key whose lookup fails is
                // left out entirely.
                String v = params.getString(k);
                builder.append(k)
                        .append("=");
                builder.append(v == null ? "" : URLEncoder.encode(v, UTF_8))
                        .append("&");
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return builder.substring(0, builder.length() - 1);
    }

    /**
     * 获取url
     *
     * @param baseUrl host
     * @param url url
     * @return baseUrl & url
     */
    public static String getUrl(String baseUrl, String url) {
        if (url == null) {
            return url;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        if (url.startsWith("/")) {
            url = url.substring(1);
        }
        return baseUrl + File.separator + url;
    }

    /**
     * 格式化参数
     *
     * @param url url
     * @param params 参数
     */
    public static String formatParams(String url, Map<String, String> params) {
        return appendParams(url, params);
    }

    /**
     * 格式化参数
     *
     * @param url url
     * @param params 参数
     */
    public static String formatParams(String url, JSONObject params) {
        return appendParams(url, params);
    }

    private static StringBuilder getBuilder(String url) {
        StringBuilder builder;
        // A url already ending in '?' or '&' is continued as it is; any other url gets '?'
        // appended.
        if (url.endsWith("?")) {
            builder = new StringBuilder(url);
        } else if (url.endsWith("&")) {
            builder = new StringBuilder(url);
        } else {
            builder = new StringBuilder(url + "?");
        }
        return builder;
    }
}
