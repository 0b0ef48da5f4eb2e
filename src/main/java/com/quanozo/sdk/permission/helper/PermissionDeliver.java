/*
 * Sends permission requests for a receiver and reports whether a rationale should be shown.
 */
package com.quanozo.sdk.permission.helper;

import android.support.annotation.NonNull;

public interface PermissionDeliver {
    void request(@NonNull String[] permissions, int requestCode, PermissionReceiver receiver);

    boolean shouldShowPermissionRationale(String permission);
}
