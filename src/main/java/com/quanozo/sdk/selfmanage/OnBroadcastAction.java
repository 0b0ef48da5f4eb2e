/*
 * Callback that receives a matched action string together with the intent that carried it.
 */
package com.quanozo.sdk.selfmanage;

import android.content.Intent;

public interface OnBroadcastAction {
    void onAction(String action, Intent intent);
}
