/*
 * Starts an intent for a result, or finishes with options.
 */
package com.quanozo.sdk.router;

import android.content.Intent;

public interface IRouteDelegate {
    void route(Intent intent, int requestCode);

    void finish(FinishOptions options);
}
