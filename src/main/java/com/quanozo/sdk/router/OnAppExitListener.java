/*
 * Fired by ActivityManager after its activity set stays empty for five seconds.
 */
package com.quanozo.sdk.router;

public interface OnAppExitListener {
    void onExitApp();
}
