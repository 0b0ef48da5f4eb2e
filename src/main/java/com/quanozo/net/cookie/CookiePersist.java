/*
 * Stores and reloads saved cookie data as a single string.
 */
package com.quanozo.net.cookie;

public interface CookiePersist {

    void save(String data);

    String load();
}
