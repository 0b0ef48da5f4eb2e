/*
 * Support-library counterpart of the platform permission fragment: requests made before attachment
 * are kept and issued in onAttach, and the one result goes to the receiver, which is then
 * released.
 */
package com.quanozo.sdk.permission.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public class PermissionFragment extends Fragment implements PermissionDeliver {
    private PermissionReceiver mReceiver;
    private int requestCode;
    private boolean active;
    private String[] permissions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        active = true;
        if (mReceiver != null && permissions != null) {
            requestPermissions(permissions, requestCode);
            permissions = null;
        }
    }

    @Override
    public boolean shouldShowPermissionRationale(String permission) {
        return shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void request(@NonNull String[] permissions, int requestCode, PermissionReceiver receiver) {
        mReceiver = receiver;
        // Before onAttach the fragment cannot request, so the array and code wait in fields; a
        // second early call overwrites the first.
        if (active) {
            requestPermissions(permissions, requestCode);
        } else {
            this.permissions = permissions;
            this.requestCode = requestCode;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A result that arrives with no receiver, for example after one was already delivered, is
        // dropped instead of failing.
        if (mReceiver != null) {
            mReceiver.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        mReceiver = null;
    }
}
