/*
 * Per-page hook called by route with the resolved class name; returning true only skips history
 * recording.
 */
package com.quanozo.sdk.router;

public interface RouterRecordInterceptor {
    boolean onPageStart(String name);
}
