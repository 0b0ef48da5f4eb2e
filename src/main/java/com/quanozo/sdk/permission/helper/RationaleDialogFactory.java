/*
 * Builds the rationale dialog from a config and click listener.
 */
package com.quanozo.sdk.permission.helper;

import android.app.Dialog;

public interface RationaleDialogFactory {

    Dialog createDialog(RationaleDialogConfig config, DialogListener listener);

}
