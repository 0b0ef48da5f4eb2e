/*
 * Framework-fragment counterpart of the support delegate: route() starts the activity at once when
 * attached, or parks the intent and request code for onAttach to start. Unlike the support
 * version, the stored callback hears only about RESULT_OK.
 */
package com.quanozo.sdk.router.delegate;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

/**
 * Routes an intent through a framework Fragment and hands successful results to the callback.
 */
public class RequestDelegateFrameworkFragment extends Fragment implements IRequestDelegate {
    private Intent          mIntent;
    private int             mRequestCode;
    private boolean         attached;
    private ActivityResultCallback mResultCallback;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        attached = true;
        if (mIntent != null) {
            startActivityForResult(mIntent, mRequestCode);
            mIntent = null;
        }
    }

    @Override
    public void route(final Intent mIntent, final int mRequestCode,
                      final ActivityResultCallback callback) {
        mResultCallback = callback;
        if (attached) {
            startActivityForResult(mIntent, mRequestCode);
        } else {
            this.mIntent = mIntent;
            this.mRequestCode = mRequestCode;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // For a cancel or any other result code the callback is neither called nor cleared, so it
        // stays stored and can still receive a later OK result delivered to this fragment.
        if (resultCode == Activity.RESULT_OK && mResultCallback != null) {
            mResultCallback.onActivityResult(requestCode, resultCode, data);
            mResultCallback = null;
        }
    }

    @Override
    public void onDetach() {
        attached = false;
        super.onDetach();
    }
}
