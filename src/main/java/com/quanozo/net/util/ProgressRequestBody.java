/*
 * Wraps an OkHttp RequestBody to report upload progress. contentType and contentLength are
 * forwarded to the wrapped body, and writeTo sends that body through a counting DelegateSink
 * placed in front of the real sink. Each write adds its byte count and, when a progress callback
 * exists, calls update with the bytes written, the total length, their ratio and the tag.
 */
package com.quanozo.net.util;

import android.support.annotation.NonNull;

import com.quanozo.sdk.architecture.mvp.IProgress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 进度
 *
 */
public class ProgressRequestBody extends RequestBody {
    private RequestBody delegate;      //实际的待包装请求体
    private IProgress mProgress;       //进度回调接口
    private String tag;                //标识

    /**
     * 构造函数，赋值
     *
     * @param delegate 待包装的请求体
     * @param progress 回调接口
     */
    public ProgressRequestBody(RequestBody delegate, IProgress progress, String tag) {
        this.delegate = delegate;
        this.mProgress = progress;
        this.tag = tag;
    }

    /**
     * 重写调用实际的响应体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    /**
     * 重写调用实际的响应体的contentLength
     *
     * @return contentLength
     * @throws IOException 异常
     */
    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    /**
     * 重写进行写入
     *
     * @param sink BufferedSink
     * @throws IOException 异常
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new DelegateSink is made on each writeTo call, so a body written again starts counting
        // from zero.
        BufferedSink bufferedSink = Okio.buffer(new DelegateSink(sink));
        delegate.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * 重写ForwardingSink，为了对写入的字节进计数，来获取当前上传进度回调给上层
     */
    private class DelegateSink extends ForwardingSink {
        private long bytesWritten = 0;  //当前写入字节数
        private long contentLength = -1;//总字节长度，避免多次调用contentLength()方法

        public DelegateSink(Sink delegate) throws IOException {
            super(delegate);
            // Calls the outer ProgressRequestBody.contentLength(), so the wrapped body is asked
            // once per sink.
            contentLength = contentLength();
        }

        @Override
        public void write(@NonNull Buffer source, long byteCount) throws IOException {
            // Bytes are counted only after the forwarded write returns, so a failing write is not
            // counted; for example, 4096 of 16384 bytes reports 0.25.
            super.write(source, byteCount);
            bytesWritten += byteCount;
            if (mProgress != null) {
                mProgress.update(bytesWritten, contentLength, bytesWritten * 1.0f / contentLength, tag);
            }
        }
    }
}
