/*
 * Receives the OkHttp outcome of one call and forwards it to a Request. A successful response has
 * its body wrapped by DelegateStream for download progress and handed to the Parser, and a
 * non-null result goes to dispatch. Transport failures, non-2xx codes, parse errors and null
 * results each store an Error in mError first and then call dispatchError. Both dispatch paths
 * mark cancellation, report through onSuccess or onError, and end with onFinish.
 */
package com.quanozo.net.response;

import android.support.annotation.NonNull;

import com.quanozo.net.parser.ParseException;
import com.quanozo.net.parser.Parser;
import com.quanozo.net.request.Request;
import com.quanozo.net.util.DelegateStream;
import com.quanozo.sdk.error.ErrorFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 回调
 *
 */

public final class ResponseHandler implements Callback {


    private Parser mParser;
    private Request<Object> mRequest;
    private Map<String, String> mExtras;
    private com.quanozo.sdk.error.Error mError;
    private int tag;

    public ResponseHandler(Parser parser, Request<Object> request, Map<String, String>
            extras, int tag) {
        mParser = parser;
        mRequest = request;
        mExtras = extras;
        this.tag = tag;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        e.printStackTrace();
        mError = ErrorFactory.getError(e);
        dispatchError(call);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        if (response.isSuccessful()) {
            try {
                long contentLength = response.body().contentLength();
                InputStream in = DelegateStream.getStream(mRequest.getProgress(), response
                        .body().byteStream(), contentLength, null);
                Object result = mParser.parse(in, mExtras, contentLength);

                // A null parse result is turned into a ParseException with code -3000, caught just
                // below and sent down the same error path.
                if (result != null) {
                    dispatch(call, result);
                } else {
                    throw new ParseException(new com.quanozo.sdk.error.Error(-3000));
                }
            } catch (ParseException e) {
                mError = e.getError();
                dispatchError(call);
            } catch (NullPointerException e) {
                mError = new com.quanozo.sdk.error.Error(-1300);
                dispatchError(call);
            }
        } else {
            mError = ErrorFactory.getError(response.code());
            // The body is closed here because this branch never reads it.
            response.body().close();
            dispatchError(call);
        }
    }

    /**
     * 结果回调
     *
     * @param call 网络任务
     * @param result 返回的结果
     */
    void dispatch(Call call, Object result) {
        // Marking cancellation first lets the request see it before onSuccess or onError runs.
        mRequest.mark(call.isCanceled());
        mExtras.put("RequestConstants.data_source", "RequestConstants.server");
        mRequest.onSuccess(result, mExtras);
        mRequest.onFinish();
    }

    /**
     * 错误回调
     *
     * @param call 网络任务
     */
    void dispatchError(Call call) {
        mRequest.mark(call.isCanceled());
        mError.setTag(tag);
        mError.setExtras(mExtras);
        mRequest.onError(mError, mExtras);
        mRequest.onFinish();
    }

}
