package com.quanozo.sdk.router.delegate;

import android.content.Intent;

/**
 *
 * Interface for routing a Fragment
 */
public interface IRequestDelegate {

    /**
     * route a fragment with the interna call
     *
     * @param intent The intent with which to route this fragment
     */
    void route(Intent intent, int requestCode, ActivityResultCallback resultCallback);
}
