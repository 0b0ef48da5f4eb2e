/*
 * Support-library fragment that starts an activity for result on behalf of a caller and hands the
 * result back through a stored callback. route() stores the callback and either starts the
 * activity at once or, while the fragment is not yet attached, keeps the intent and request code
 * until onAttach starts it. The callback gets the next result of any code and is then cleared.
 */
package com.quanozo.sdk.router.delegate;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Attach Support
 */
public class RequestDelegateFragment extends Fragment implements IRequestDelegate {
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
            // Clearing the pending intent stops a later re-attach from starting the same activity
            // again.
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
        if (mResultCallback != null) {
            mResultCallback.onActivityResult(requestCode, resultCode, data);
        }
        mResultCallback = null;
    }

    @Override
    public void onDetach() {
        attached = false;
        super.onDetach();
    }
}
