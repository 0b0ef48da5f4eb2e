/*
 * Same routing as the platform-fragment delegate but for a support-library Fragment: results come
 * back to the fragment, and finish closes its host activity.
 */
package com.quanozo.sdk.router;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.quanozo.sdk.helper.Log;

public class FragmentRouteDelegate implements IRouteDelegate {
    private Fragment mFragment;

    public FragmentRouteDelegate(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void route(Intent intent, int requestCode) {
        // Unresolvable implicit intents are logged and dropped; this lookup needs the fragment
        // attached.
        if (intent.getComponent() == null && mFragment.getActivity()
                                                      .getPackageManager()
                                                      .resolveActivity(intent,
                                                              PackageManager.MATCH_DEFAULT_ONLY)
                == null) {
            Log.se("can not resolve intent with action: " + intent.getAction());
            return;
        }
        mFragment.startActivityForResult(intent, requestCode);

    }

    @Override
    public void finish(FinishOptions options) {
        // Finishing is skipped when detached; result code and data pass on only for forward
        // options.
        if (mFragment.getActivity() != null) {
            Activity activity = mFragment.getActivity();
            if (options.isForward()) {
                activity.setResult(options.getCode(), options.getData());
            }
            activity.finish();
        }
    }

}
