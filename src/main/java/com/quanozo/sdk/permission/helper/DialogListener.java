/*
 * Handles both buttons of a rationale dialog, keeping the denied permissions and the isAll flag it
 * was built with.
 */
package com.quanozo.sdk.permission.helper;

import android.content.DialogInterface;

import com.quanozo.sdk.permission.Permissions;

import java.util.List;

public class DialogListener implements DialogInterface.OnClickListener {
    private Permissions mPermissions;
    private List<String> denied;
    private boolean isAll;

    public DialogListener(Permissions permissions, List<String> d, boolean ISAll) {
        this.mPermissions = permissions;
        denied = d;
        isAll = ISAll;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive retries the request with automatic rationale off; any other button hands the
        // denied list and isAll to invoke with 3.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            mPermissions.autoRationalDialog(false)
                        .request();
        } else {
            mPermissions.invoke(3, denied, isAll);
        }
    }
}
