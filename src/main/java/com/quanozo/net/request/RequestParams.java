/*
 * Holds everything needed to send one HTTP call: url, method, query or form parameters, headers,
 * upload files, extras, a parser and an int tag, all read back through the Params getters.
 * Instances are created only by the nested Builder, which writes straight into its RequestParams.
 * get(), post() or build() then fill in a default parser and return that same object, so builder
 * calls made afterwards still change it.
 */
package com.quanozo.net.request;

import com.quanozo.net.parser.JsonParser;
import com.quanozo.net.parser.Parser;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数
 *
 */
public class RequestParams implements Params {

    /**
     * Private so that callers must go through Builder; the maps below start empty rather than null
     * and are never reassigned, so the map getters never return null.
     */
    private RequestParams() {
    }

    private String url;
    private Map<String, String> mExtras = new HashMap<>(0);
    private Map<String, String> mParams = new HashMap<>(0);
    private Map<String, String> mHeaders = new HashMap<>(0);
    private Map<String, File> mFiles = new HashMap<>(0);
    private HttpMethod mMethod;
    private Parser mParser;
    private int tag;

    @Override
    public String url() {
        return url;
    }

    /**
     *
     * @return 自定义化额外的数据
     */
    @Override
    public Map<String, String> extras() {
        return mExtras;
    }

    @Override
    public Map<String, String> params() {
        return mParams;
    }

    /**
     *
     * 一些头,token等等
     *
     * @return 请求头
     */
    @Override
    public Map<String, String> headers() {
        return mHeaders;
    }

    @Override
    public Map<String, File> files() {
        return mFiles;
    }

    @Override
    public HttpMethod method() {
        return mMethod;
    }

    @Override
    public Parser parser() {
        return mParser;
    }

    @Override
    public int tag() {
        return tag;
    }

    /**
     * A null value is ignored rather than stored, while setParams below copies the given map as it
     * is, nulls included.
     */
    public void param(String key, String value) {
        if (value != null) {
            mParams.put(key, value);
        }
    }

    public void setParams(Map<String, String> params) {
        mParams.putAll(params);
    }

    /**
     * 构造
     *
     */
    public static class Builder {
        private RequestParams mParams;

        /**
         * Enclose class and type live on the builder, not on RequestParams, and are passed on only
         * in checkParser, and only when the parser is a JsonParser.
         */
        private Class mEncloseClass;
        private Type mType;

        public Builder() {
            mParams = new RequestParams();
        }

        /**
         * Wraps an existing instance instead of creating one, so every setter below edits that
         * instance in place.
         */
        public Builder(RequestParams params) {
            mParams = params;
        }

        public Builder url(String url) {
            mParams.url = url;
            return this;
        }

        public Builder setEncloseClass(Class encloseClass) {
            mEncloseClass = encloseClass;
            return this;
        }

        public Builder setType(Type type) {
            mType = type;
            return this;
        }

        public Builder parser(Parser parser) {
            mParams.mParser = parser;
            return this;
        }

        public Builder tag(int tag) {
            mParams.tag = tag;
            return this;
        }

        /**
         * 设置请求方式
         *
         * @param method 请求方式
         * @return self
         */
        public Builder method(HttpMethod method) {
            mParams.mMethod = method;
            return this;
        }

        /**
         * 请求参数
         *
         * @param key 名称
         * @param value 值
         * @return self
         */
        public Builder param(String key, String value) {
            mParams.param(key, value);
            return this;
        }

        public Builder params(Map<String, String> params) {
            mParams.setParams(params);
            return this;
        }

        /**
         * Unlike param and header, extras accept null values.
         */
        public Builder extra(String key, String value) {
            mParams.mExtras.put(key, value);
            return this;
        }

        public Builder extras(Map<String, String> extras) {
            mParams.mExtras.putAll(extras);
            return this;
        }

        /**
         * Stores a File built from the path; a null path is skipped, and the file's existence is
         * not checked here.
         */
        public Builder file(String key, String path) {
            if (path != null) {
                mParams.mFiles.put(key, new File(path));
            }
            return this;
        }

        public Builder header(String key, String value) {
            if (value != null) {
                mParams.mHeaders.put(key, value);
            }
            return this;
        }

        /**
         * Sets the method just before build(), overriding any value given to method().
         */
        public RequestParams get() {
            mParams.mMethod = HttpMethod.GET;
            return build();
        }

        public RequestParams post() {
            mParams.mMethod = HttpMethod.POST;
            return build();
        }

        /**
         * Returns the same RequestParams on every call; the method stays null if none of method(),
         * get() or post() was used.
         */
        public RequestParams build() {
            checkParser();
            return mParams;
        }

        /**
         * If no parser was set, a JsonParser is created. Any JsonParser, supplied or default, then
         * receives this builder's enclose class and type, which are null unless setEncloseClass or
         * setType was called.
         */
        protected void checkParser() {
            if (mParams.mParser == null) {
                mParams.mParser = new JsonParser();
            }
            if (mParams.mParser instanceof JsonParser) {
                ((JsonParser) mParams.mParser).setEncloseClass(mEncloseClass);
                ((JsonParser) mParams.mParser).setType(mType);
            }
        }
    }
}
