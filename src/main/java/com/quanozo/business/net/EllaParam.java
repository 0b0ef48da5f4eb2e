/*
 * Builds one request for the shared network layer: the chained setters feed a RequestParams
 * builder, and the Params getters read the built RequestParams that the network code consumes.
 * EllaTask.fetchData adds the device field and calls build with the callback's type before
 * sending, so the setters run first and build runs last. The path field decides the address and
 * the type field the parse target. String extras carry the cache and interception switches that
 * EllaTask, EllaCacheParamHelper and ResponseInterceptor read.
 */
package com.quanozo.business.net;

import com.quanozo.net.RequestConstants;
import com.quanozo.net.parser.Parser;
import com.quanozo.net.request.HttpMethod;
import com.quanozo.net.request.Params;
import com.quanozo.net.request.RequestParams;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.helper.Log;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * One request to the app server. Every call goes to one address, {server}api, as a POST form whose
 * field "method" names the call (e.g. "ella.home.login") beside the call's own fields; the name is
 * also kept in the extras under "method", where the caches look for it. An upload (upload()) goes
 * to {server}upload as multipart with the file in part "file" and answers the file's URL as data.
 * The answer is the EllaBean envelope; the data is parsed into the type given here or, when none
 * is given, into the callback's type (EllaTask).
 */
public class EllaParam implements Params {

    /** Extras key of the source mode; without it the answer comes from the server only. */
    static final String SOURCE_MODE_KEY = "EllaParam.SOURCE_MODE";
    /** A cached answer alone when there is one that may be used, the server otherwise. */
    static final String SOURCE_MODE_CACHE_ONLY = "EllaParam.SOURCE_MODE_CACHE_ONLY";
    /** A cached answer first when there is one, then the server's. */
    static final String SOURCE_MODE_CACHE_FIRST = "EllaParam.SOURCE_MODE_CACHE_FIRST";
    /** Extras key set by disableIntercept(). */
    static final String DISABLE_INTERCEPT_KEY = "EllaParam.DISABLE_INTERCEPT";

    private final RequestParams.Builder mBuilder = new RequestParams.Builder().method(HttpMethod.POST);
    /**
     * Built once, before any field is added; every getter below reads this object, never mBuilder.
     */
    private final RequestParams mParams = mBuilder.build();
    /**
     * The suffix after the server address. upload and uploadLogs change it, so they must be called
     * only on a param meant for that address.
     */
    private String mPath = "api";
    /**
     * When this is null, build falls back to the callback's type.
     */
    private Type mType;

    public EllaParam() {
    }

    public EllaParam(String method) {
        // Sent as a form field for the server and kept as an extra for EllaTask and the caches. A
        // param made with the no-argument constructor has neither, so no cache lookup finds it.
        mBuilder.param("method", method).extra("method", method);
    }

    /**
     * A null value leaves the field out; any other value is sent as its text.
     */
    public EllaParam param(String key, Object value) {
        mBuilder.param(key, value == null ? null : String.valueOf(value));
        return this;
    }

    public EllaParam params(JSONObject params) {
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // opt returns the raw value; a nested object or array is sent as its JSON text
                // through String.valueOf.
                param(key, params.opt(key));
            }
        }
        return this;
    }

    public EllaParam extra(String key, String value) {
        mBuilder.extra(key, value);
        return this;
    }

    public EllaParam extras(Map<String, String> extras) {
        // A null map is skipped rather than passed to the builder.
        if (extras != null) {
            mBuilder.extras(extras);
        }
        return this;
    }

    public EllaParam file(String key, String path) {
        mBuilder.file(key, path);
        return this;
    }

    public EllaParam parser(Parser parser) {
        mBuilder.parser(parser);
        return this;
    }

    /**
     * The type the data is parsed into.
     */
    public EllaParam type(Type type) {
        mType = type;
        return this;
    }

    /**
     * The data is a list of the given class.
     */
    public EllaParam listType(Class type) {
        // listType(Order.class) sets List<Order>, which build then prefers over the callback's
        // type.
        return type(TypeToken.getParameterized(java.util.List.class, type).getType());
    }

    /**
     * Answers kept in a cache are kept apart by this key (the extra "cache_extra").
     */
    public EllaParam cacheKey(String key) {
        return extra(RequestConstants.CACHE_EXTRA_KEY, key);
    }

    /**
     * The fields sent so far, in name order, are the cache key.
     */
    public EllaParam setParamAsCacheKey() {
        // TreeMap sorts by field name, so {uid=7, page=2} and {page=2, uid=7} both give the key
        // "{page=2, uid=7}". Only fields added before this call count; the deviceId that fetchData
        // adds later is not part of the key.
        return cacheKey(new TreeMap<>(mParams.params()).toString());
    }

    public EllaParam source(String mode) {
        return extra(SOURCE_MODE_KEY, mode);
    }

    /**
     * A cached answer that no server answer has confirmed since the app started is not used.
     */
    public EllaParam discardDirtyCache() {
        return extra(RequestConstants.DISCARD_DIRTY_CACHE_KEY, RequestConstants.DISCARD_DIRTY_CACHE_YES);
    }

    /**
     * An answer that the session is no longer valid reaches the callback instead of leading back
     * to login (ResponseInterceptor).
     */
    public EllaParam disableIntercept() {
        return extra(DISABLE_INTERCEPT_KEY, "yes");
    }

    public EllaParam print() {
        Log.si("EllaParam " + mParams.params() + " extras " + mParams.extras());
        return this;
    }

    /**
     * Sends the given log text to {server}log.
     */
    public EllaParam uploadLogs(String data) {
        // The path is set before post, so the request goes to the log address instead of api.
        mPath = "log";
        return param("data", data).post();
    }

    public EllaParam post() {
        // The builder already starts as POST; this call sets it again and returns this for
        // chaining.
        mBuilder.method(HttpMethod.POST);
        return this;
    }

    public EllaParam upload() {
        // Only the address changes here; the file itself must still be added with file("file",
        // path).
        mPath = "upload";
        return post();
    }

    /**
     * Fixes the parse type and the envelope on the parser; EllaTask calls it before sending.
     */
    EllaParam build(Type callbackType) {
        // A type set on the param wins: with listType set, the callback's type is ignored.
        mBuilder.setEncloseClass(EllaBean.class)
                .setType(mType != null ? mType : callbackType)
                .build();
        return this;
    }

    @Override
    public String url() {
        // For an upload, this is the server address followed by "upload".
        return AppInfo.getServer() + mPath;
    }

    @Override
    public Map<String, String> extras() {
        return mParams.extras();
    }

    @Override
    public Map<String, String> params() {
        return mParams.params();
    }

    @Override
    public Map<String, String> headers() {
        return mParams.headers();
    }

    @Override
    public Map<String, File> files() {
        return mParams.files();
    }

    @Override
    public HttpMethod method() {
        return mParams.method();
    }

    @Override
    public Parser parser() {
        return mParams.parser();
    }

    @Override
    public int tag() {
        return mParams.tag();
    }
}
