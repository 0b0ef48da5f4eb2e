/*
 * Receives the request code, permission names and grant results of one permission request.
 */
package com.quanozo.sdk.permission.helper;

import android.support.annotation.NonNull;

public interface PermissionReceiver {
    void onRequestPermissionsResult(int requestCode,
                                    @NonNull String[] permissions,
                                    @NonNull int[] grantResults);
}
