/*
 * Turns a Params description into an OkHttp request and sends it asynchronously through a
 * NetworkClient, with a ResponseHandler built from the params' parser, extras and tag receiving
 * the results. request picks the request shape from the HTTP method: GET puts the params in the
 * URL, while POST sends them as a form body, or as a multipart body when files are attached.
 * getBuilder adds the headers and tag that both shapes share, and that tag is what cancel later
 * uses to find the calls.
 */
package com.quanozo.net;

import com.quanozo.net.request.HttpMethod;
import com.quanozo.net.request.Params;
import com.quanozo.net.request.Request;
import com.quanozo.net.response.ResponseHandler;
import com.quanozo.net.util.ProgressRequestBody;
import com.quanozo.net.util.UrlFormatter;
import com.quanozo.sdk.architecture.mvp.IProgress;
import com.quanozo.sdk.helper.Log;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DataSource {

    private NetworkClient mClient;

    public DataSource(NetworkClient client) {
        mClient = client;
    }

    /**
     * Throws if the source was built with a null client. Any method other than GET or POST goes to
     * requestBusiness.onError with code -1 and the request extras, and no network call is made.
     */
    public void request(Params params, Request<Object> requestBusiness) {
        if (mClient == null) {
            throw new RuntimeException("DataSource is not ready");
        }

        Log.si("URL:" + params.url() + "  PARAMS:" + params.params().toString());

        // The handler is handed to enqueue, so the outcome arrives later on an OkHttp dispatcher
        // thread rather than being returned from this call.
        ResponseHandler handler = new ResponseHandler(params.parser(), requestBusiness, params.extras(), params.tag());

        if (params.method() == HttpMethod.GET) {
            okhttp3.Request request = getBuilder(params)
                    .url(UrlFormatter.appendParams(params.url(), params.params()))
                    .build();
            mClient.newCall(request)
                    .enqueue(handler);

        } else if (params.method() == HttpMethod.POST) {
            okhttp3.Request request = getBuilder(params)
                    .url(params.url())
                    .post(getFormBody(params.params(), params.files(), requestBusiness.getProgress()))
                    .build();
            mClient.newCall(request)
                    .enqueue(handler);

        } else {
            requestBusiness.onError(new com.quanozo.sdk.error.Error(-1, "unknown method:" + params.method()), params.extras());
        }
    }

    private okhttp3.Request.Builder getBuilder(Params params) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        // A null header map leaves the builder with no custom headers; a non-null one replaces
        // them all.
        if (params.headers() != null) {
            Headers.Builder headerBuilder = new Headers.Builder();
            for (Map.Entry<String, String> kv : params.headers().entrySet()) {
                headerBuilder.add(kv.getKey(), kv.getValue());
            }
            builder.headers(headerBuilder.build());
        }
        // The tag is set even when it is null; NetworkClient.cancel matches calls against exactly
        // this value.
        builder.tag(params.tag());
        return builder;
    }


    /**
     * Entries with a null key or value are dropped in both branches, and filesList must not be
     * null. With no files the body is URL-encoded; otherwise it is multipart/form-data. For
     * example, params {a=1} with files {img=/x/p.png} produce a text part a=1 and a file part
     * named img with filename p.png.
     */
    private RequestBody getFormBody(Map<String, String> params, Map<String, File> filesList, IProgress progress) {
        if (filesList.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
            return builder.build();
        } else {
            MultipartBody.Builder requestBody = new MultipartBody.Builder();
            requestBody.setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    requestBody.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            for (Map.Entry<String, File> entry : filesList.entrySet()) {
                File file = entry.getValue();
                requestBody.addFormDataPart(entry.getKey(), file.getName(),
                        new ProgressRequestBody(RequestBody.create(MediaType.parse("application/octet-stream"), file),progress,file.getPath()));
            }
            return requestBody.build();
        }
    }


    /**
     * A null tag is ignored by the client; any other tag cancels the matching running and queued
     * calls.
     */
    public void cancel(Object tag) {
        mClient.cancel(tag);
    }

}
