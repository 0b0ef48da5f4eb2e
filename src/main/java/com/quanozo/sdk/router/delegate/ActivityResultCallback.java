package com.quanozo.sdk.router.delegate;

import android.content.Intent;

/**
 * Receives the result of a routed startActivityForResult call. The delegate fragments call it from
 * their own onActivityResult and then drop the reference, so it runs at most once per route.
 */
public interface ActivityResultCallback {

    /**
     * Receive the result from a previous call to {@link Fragment#startActivityForResult(Intent, int)}.
     * This follows the related Activity API as described there in
     * {@link android.app.Activity#onActivityResult(int, int, Intent)}.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
