/*
 * Builds a support AlertDialog from the config's context and texts, attaching one DialogListener
 * to both buttons, which tells them apart by the button code it receives.
 */
package com.quanozo.sdk.permission.helper;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;

public class SimpleRationalDialogFactory implements RationaleDialogFactory {

    @Override
    public Dialog createDialog(RationaleDialogConfig config, DialogListener listener) {
        // The dialog is only created, not shown; showing it is left to the caller.
        return new AlertDialog.Builder(config.mContext).setTitle(config.title)
                                                       .setMessage(config.content)
                                                       .setPositiveButton(config.positiveText,
                                                               listener)
                                                       .setNegativeButton(config.negativeText,
                                                               listener)
                                                       .create();
    }
}
