/*
 * Wraps an InputStream so that reading reports progress: each read method adds the bytes actually
 * returned to a running count, then calls IProgress.update with that count, the total, their ratio
 * and the tag. skip, mark, reset, available and close pass straight through to the wrapped stream
 * and leave the count unchanged.
 */
package com.quanozo.net.util;

import android.support.annotation.NonNull;

import com.quanozo.sdk.architecture.mvp.IProgress;

import java.io.IOException;
import java.io.InputStream;

/**
 * 代理流,用于回调进度等.
 */
public class DelegateStream extends InputStream {

    /**
     * 总进度
     *
     */
    private long totalLength;

    /**
     * 当前进度
     *
     */
    private long current;

    /**
     * 真正的流
     *
     */
    private InputStream realStream;

    /**
     * 进度
     *
     */
    private IProgress mProgress;

    /**
     * 标识
     *
     */
    private String tag;

    /**
     * 获取流.若total==0或者progress==null,则使用in
     *
     * @param in 流
     * @param total 总进度
     * @return 流
     */
    public static InputStream getStream(IProgress progress, InputStream in, long total, String tag) {
        // Returning the raw stream when total is 0 also keeps cal() from dividing by zero.
        if (progress == null || total == 0) {
            return in;
        }
        return new DelegateStream(progress, in, total, tag);
    }

    /**
     * current starts at 0, so progress counts only bytes read through this wrapper.
     */
    private DelegateStream(IProgress progress, InputStream in, long total, String tag) {
        mProgress = progress;
        realStream = in;
        totalLength = total;
        current = 0;
        this.tag = tag;
    }

    @Override
    public int read() throws IOException {
        int result = realStream.read();
        // read() returns the byte value, so count one byte per successful read
        if (result != -1) {
            current += 1;
        }
        // update fires on every call, including the final -1 read, which repeats the last values.
        mProgress.update(current, totalLength, cal(), tag);
        return result;
    }

    @Override
    public int read(@NonNull byte[] byteArray) throws IOException {
        int result = realStream.read(byteArray);
        // End of stream (-1) and zero-byte reads leave the count as it is.
        if (result > 0) {
            current += result;
        }
        mProgress.update(current, totalLength, cal(), tag);
        return result;
    }

    @Override
    public int read(@NonNull byte[] byteArray, int byteOffset, int byteCount) throws IOException {
        int result = realStream.read(byteArray, byteOffset, byteCount);
        if (result > 0) {
            current += result;
        }
        mProgress.update(current, totalLength, cal(), tag);
        return result;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return realStream.skip(byteCount);
    }

    @Override
    public int available() throws IOException {
        return realStream.available();
    }

    @Override
    public void close() throws IOException {
        realStream.close();
    }

    @Override
    public void mark(int readlimit) {
        realStream.mark(readlimit);
    }

    @Override
    public void reset() throws IOException {
        realStream.reset();
    }

    @Override
    public boolean markSupported() {
        return realStream.markSupported();
    }

    /**
     * The fraction of the total read so far; for example, 512 of 2048 bytes gives 0.25.
     */
    private float cal() {
        return current * 1.0f / totalLength;
    }
}
