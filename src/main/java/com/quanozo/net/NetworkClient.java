/*
 * Wraps an OkHttpClient configured through Builder with timeouts in seconds, optional TLS settings
 * and a private cookie jar. CookieManager keeps one cookie string per URL in a map. It loads that
 * map from the matcher's persist store when it is created, and rewrites the store as JSON through
 * CookieBean whenever the matcher accepts a response cookie. Those stored cookies are then offered
 * again on later requests to the same host. Cancellation by tag walks the dispatcher's running and
 * queued calls, matching the tag that DataSource sets on each request.
 */
package com.quanozo.net;

import com.quanozo.net.cookie.CookieMatcher;
import com.quanozo.net.cookie.CookiePersist;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class NetworkClient {

    private OkHttpClient mClient;
    private CookieManager mCookieManager;

    /**
     * The cookie manager is created first because it is installed as the client's cookie jar.
     * Timeout values are passed through unchanged, so 0 means no timeout in OkHttp.
     */
    private NetworkClient(Builder builder) {
        mCookieManager = new CookieManager(builder.mCookieMatcher);
        OkHttpClient.Builder ebuilder = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.SECONDS)
                .cookieJar(mCookieManager);

        // A socket factory without a trust manager, or the reverse, is ignored, and OkHttp's
        // default TLS setup is used.
        if (builder.mSSLSocketFactory != null && builder.mX509TrustManager != null) {
            ebuilder.sslSocketFactory(builder.mSSLSocketFactory, builder.mX509TrustManager);
        }

        if (builder.mHostnameVerifier != null) {
            ebuilder.hostnameVerifier(builder.mHostnameVerifier);
        }
        mClient = ebuilder.build();
    }

    public void clearCookie() {
        mCookieManager.clear();
    }

    public Call newCall(Request request) {
        return mClient.newCall(request);
    }

    public void cancelAll() {
        mClient.dispatcher().cancelAll();
    }


    /**
     * Both lists are scanned because a call carrying the tag may still be waiting in the queue or
     * already running.
     */
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        cancel(tag, mClient.dispatcher().runningCalls());
        cancel(tag, mClient.dispatcher().queuedCalls());
    }

    private void cancel(Object tag, List<Call> calls) {
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }


    /**
     * Defaults are a 10 second connect timeout and 30 second read and write timeouts. Without a
     * cookieMatcher, the cookie jar saves nothing and has no persist store to load from.
     */
    public static class Builder {

        private static final int DEFAULT_CONNECT_TIMEOUT = 10;

        private static final int DEFAULT_READ_TIMEOUT = 30;

        private static final int DEFAULT_WRITE_TIMEOUT = 30;
        private int writeTimeout = DEFAULT_WRITE_TIMEOUT;
        private int readTimeout = DEFAULT_READ_TIMEOUT;
        private int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
        private SSLSocketFactory mSSLSocketFactory;
        private X509TrustManager mX509TrustManager;
        private HostnameVerifier mHostnameVerifier;
        private CookieMatcher mCookieMatcher;

        public Builder writeTimeout(int second) {
            writeTimeout = second;
            return this;
        }

        public Builder readTimeout(int second) {
            readTimeout = second;
            return this;
        }

        public Builder connectTimeout(int second) {
            connectTimeout = second;
            return this;
        }

        public Builder cookieMatcher(CookieMatcher matcher) {
            mCookieMatcher = matcher;
            return this;
        }

        public Builder sSLSocketFactory(SSLSocketFactory mSSLSocketFactory) {
            this.mSSLSocketFactory = mSSLSocketFactory;
            return this;
        }

        public Builder x509TrustManager(X509TrustManager mX509TrustManager) {
            this.mX509TrustManager = mX509TrustManager;
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier mHostnameVerifier) {
            this.mHostnameVerifier = mHostnameVerifier;
            return this;
        }

        public NetworkClient build() {
            return new NetworkClient(this);
        }
    }

    private static class CookieBean {
        String url;
        String value;

        public CookieBean(Map.Entry<String, String> entry) {
            this.url = entry.getKey();
            this.value = entry.getValue();
        }

        public static String format(Map<String, String> cache) {
            List<CookieBean> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : cache.entrySet()) {
                list.add(new CookieBean(entry));
            }
            return new Gson().toJson(list);
        }

        /**
         * Null JSON leaves the cache untouched. Entries are put over existing keys, so a later
         * duplicate URL wins.
         */
        public static void fill(String json, Map<String, String> cache) {
            if (json == null) {
                return;
            }
            List<CookieBean> list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, CookieBean.class).getType());
            for (CookieBean bean : list) {
                cache.put(bean.url, bean.value);
            }
        }
    }

    /**
     * The methods are synchronized because OkHttp may save and load cookies from several calls at
     * once, all sharing one cache map.
     */
    private static class CookieManager implements CookieJar {
        private Map<String, String> cache;
        private CookieMatcher mCookieMatcher;

        CookieManager(CookieMatcher matcher) {
            mCookieMatcher = matcher;
            cache = new HashMap<>();
            final CookiePersist persist = getCookiePersist();
            if (persist != null) {
                CookieBean.fill(persist.load(), cache);
            }
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            if (mCookieMatcher == null) {
                return;
            }
            boolean needUpdate = false;
            for (Cookie cookie : cookies) {
                if (mCookieMatcher.save(url, cookie)) {
                    needUpdate = true;
                    // The key is the full response URL and the value is just "name=value". When
                    // two accepted cookies come from the same URL, only the last survives: a=1
                    // then b=2 leaves "b=2". Attributes such as path and expiry are not kept.
                    cache.put(url.toString(), cookie.name() + "=" + cookie.value());
                }
            }
            // The store is rewritten in full, and only when at least one cookie was accepted.
            if (needUpdate) {
                if (getCookiePersist() != null) {
                    getCookiePersist().save(CookieBean.format(cache));
                }
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            // A cached cookie is offered only to the host of the URL it was saved under;
            // entries Cookie.parse rejects are skipped.
            for (Map.Entry<String, String> entry : cache.entrySet()) {
                HttpUrl saved = HttpUrl.parse(entry.getKey());
                Cookie cookie = saved != null && saved.host().equals(url.host()) ? Cookie.parse(url, entry.getValue()) : null;
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
            return cookies;
        }

        /**
         * The store is fetched from the matcher on every call rather than kept.
         */
        private CookiePersist getCookiePersist() {
            if (mCookieMatcher != null) {
                return mCookieMatcher.persist();
            }
            return null;
        }

        /**
         * Empties the in-memory map and rewrites the persist store, when there is one, to match.
         */
        public synchronized void clear() {
            cache.clear();
            final CookiePersist persist = getCookiePersist();
            if (persist != null) {
                // Saving the emptied map writes an empty JSON array, so the next CookieManager
                // also starts with no cookies.
                persist.save(CookieBean.format(cache));
            }
        }
    }
}
