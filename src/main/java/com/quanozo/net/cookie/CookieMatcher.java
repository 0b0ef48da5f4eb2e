package com.quanozo.net.cookie;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Decides for each cookie whether it is kept, and supplies the store that holds kept cookies.
 */
public interface CookieMatcher {

    /**
     * @param url     the {@link HttpUrl}'s url that the cookie belongs to
     * @param cookies the cookie
     * @return whether the given {@link Cookie}'s data should be persisted
     */
    boolean save(HttpUrl url, Cookie cookies);

    CookiePersist persist();
}
