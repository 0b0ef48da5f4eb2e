/*
 * runhttp drives one request. It picks a cache file from dir and key and reads any cached answer,
 * and it may hand that answer to the callback before the network is asked. It then gives
 * callback.httpTask a function that parses, filters and stores the answer text, along with an
 * observer that forwards results. The NetMode from getMode decides each of those branches through
 * four flags. The cached value is read once, before the request, and the same object serves both
 * the early answer and the fallback on error.
 */
package net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.quanozo.business.util.FileControl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * Runs one request under a cache mode. The answer text is parsed into the bean class (fields
 * matched by name, private ones too); answers the callback deems worth it are kept as a file named
 * after the key in the given folder, from where a later request of the same key may be answered
 * first (onCache), or instead of one that failed or could not be read, as the mode says.
 */
public class BaseNetCacheMode<T> {

    /**
     * Four flags read by runhttp: the first gives the cache before the request, the second lets
     * the request still go after that, the third turns off the cache file entirely, and the fourth
     * hands the cache to the callback when the request fails.
     */
    public interface NetMode {
        boolean before_the_network_request__find_that_there_is_a_cache__do_you_need_to_provide_it_directly();

        boolean in_the_case_of_a_cache__the_network_request_continues_to_be_sent();

        boolean onlySendNetWorkRequest();

        boolean do_you_need_to_use_the_cache_to_provide_data_when_the_data_returned_by_the_network_request_cannot_be_used();
    }

    /**
     * 1: the network only; 2: the cache first, then the network; 3: the network, and the cache
     * when the request fails.
     */
    public static NetMode getMode(int mode) {
        // Any value other than 2 or 3, such as 0 or 1, gets OnlyHttpMode.
        if (mode == 2) {
            return new SynchronousCacheMode();
        } else if (mode == 3) {
            return new CacheOnFailureMode();
        }
        return new OnlyHttpMode();
    }

    public void runhttp(Context context, String dir, String key, final Class<T> tClass, final NetMode mode,
                        final RunHttpNetCacheCallback<T> callback, final Interceptor<T> interceptor) {
        // There is no file when the mode skips the cache or when dir or key is empty. The file
        // name is the key's hashCode in hex; for example, key "a" has hashCode 97 and file "61",
        // so keys with equal hashCode share one file.
        final File cacheFile = mode.onlySendNetWorkRequest() || TextUtils.isEmpty(dir) || TextUtils.isEmpty(key)
                ? null
                : new File(FileControl.getFullPath(context, dir), Integer.toHexString(key.hashCode()));
        // null when there is no file, the file is missing, or it fails to read or parse, so a
        // broken file acts like no cache.
        final T cached = readCache(cacheFile, tClass);
        if (cached != null && mode.before_the_network_request__find_that_there_is_a_cache__do_you_need_to_provide_it_directly()) {
            callback.onCache(cached);
            // Returning here means httpTask never runs, so the callback gets neither onNext,
            // onError nor onCompleted from this call.
            if (!mode.in_the_case_of_a_cache__the_network_request_continues_to_be_sent()) {
                return;
            }
        }
        // Fixed before the request, so a cache written by this very request never becomes its own
        // fallback.
        final boolean fallBack = cached != null
                && mode.do_you_need_to_use_the_cache_to_provide_data_when_the_data_returned_by_the_network_request_cannot_be_used();

        // The function runs on the answer text inside the request's chain, so parsing, filtering
        // and storing all happen before onNext.
        callback.httpTask(new Function<String, T>() {
            @Override
            public T apply(String json) throws Exception {
                T bean = parse(json, tClass);
                // A rejected answer is thrown, so it is neither cached nor passed to onNext; it
                // goes to onError, where fallBack may replace it with the cache.
                if (interceptor != null && !interceptor.interceptor(json, bean)) {
                    throw new IOException("answer dropped");
                }
                // Stored only after the interceptor accepts the answer and the callback approves
                // the bean; the raw text is stored, so readCache parses it again later.
                if (cacheFile != null && callback.does_the_data_for_this_network_request_need_to_be_written_to_the_cache(bean)) {
                    writeCache(cacheFile, json);
                }
                return bean;
            }
        }, new NetObserver<T>() {
            @Override
            public void onComplete() {
                callback.onCompleted();
            }

            @Override
            public void onError(Throwable throwable) {
                // With fallBack, the error never reaches the callback, which sees the cache
                // instead; when the mode also gave the cache first, onCache comes twice.
                if (fallBack) {
                    callback.onCache(cached);
                } else {
                    callback.onError(throwable);
                }
            }

            @Override
            public void onNext(T t) {
                callback.onNext(t);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                callback.onSubscribe(disposable);
            }
        });
    }

    private static <T> T parse(String json, Class<T> tClass) {
        // SupportNonPublicField lets the parser set private fields by name, both for fresh answers
        // and for cached text.
        return JSON.parseObject(json, tClass, Feature.SupportNonPublicField);
    }

    private static <T> T readCache(File file, Class<T> tClass) {
        if (file == null || !file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from file.length() and read until it is full or the stream ends;
            // if fewer bytes come, only those are parsed.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return parse(new String(bytes, 0, read, StandardCharsets.UTF_8), tClass);
        } catch (Exception e) {
            return null;
        }
    }

    private static void writeCache(File file, String json) {
        File dir = file.getParentFile();
        // When the folder cannot be made, the answer is simply not stored; the request itself
        // still delivers its bean.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        // FileOutputStream replaces any earlier content, so the file holds the last answer
        // written.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The network, and the cache when the request fails.
     */
    private static class CacheOnFailureMode implements NetMode {
        @Override
        public boolean before_the_network_request__find_that_there_is_a_cache__do_you_need_to_provide_it_directly() {
            // No early answer, so the second flag never matters in this mode; only the fourth flag
            // brings the cache in, and only on error.
            return false;
        }

        @Override
        public boolean in_the_case_of_a_cache__the_network_request_continues_to_be_sent() {
            return true;
        }

        @Override
        public boolean onlySendNetWorkRequest() {
            return false;
        }

        @Override
        public boolean do_you_need_to_use_the_cache_to_provide_data_when_the_data_returned_by_the_network_request_cannot_be_used() {
            return true;
        }
    }
}
