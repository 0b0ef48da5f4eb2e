package com.quanozo.sdk;

/**
 * Build switches of the sdk package. LOG_ON makes every Log instance print.
 */
public final class BuildConfig {
    public static final boolean LOG_ON = false;
}
