/*
 * Declares the result hooks a request callback receives on top of Request: an empty-cache query,
 * data-ready, success, and generic or business errors, each carrying the request's extras map.
 */
package com.quanozo.business.net.callback;

import android.support.annotation.NonNull;

import com.quanozo.net.request.Request;
import com.quanozo.sdk.error.BusinessError;
import com.quanozo.sdk.error.Error;

import java.util.Map;

public interface IDataCallback<T> extends Request<T> {

    boolean onEmptyCache(Map<String,String> extras);
    void onBusiError(BusinessError error, Map<String, String> extras);
    void onDataReady(@NonNull T data, Map<String,String> extras);
    void onSuccess(@NonNull T data, Map<String,String> extras);
    void onError(Error error, Map<String, String> extras);

}
