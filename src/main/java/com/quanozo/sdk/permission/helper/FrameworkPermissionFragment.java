/*
 * Platform-fragment bridge that issues runtime permission requests for a PermissionReceiver and
 * passes the result back to it. A request made before the fragment attaches is stored in fields
 * and sent from onAttach; the receiver is held only until one result arrives.
 */
package com.quanozo.sdk.permission.helper;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.M)
public class FrameworkPermissionFragment extends Fragment implements PermissionDeliver {
    private PermissionReceiver mReceiver;
    private int requestCode;
    private String[] permissions;
    private boolean active;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        active = true;
        // Replays the request stored while detached; clearing permissions keeps a later attach
        // from sending it a second time.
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
        // Releasing the receiver after delivery means each request's receiver is called once.
        mReceiver.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mReceiver = null;
    }
}
