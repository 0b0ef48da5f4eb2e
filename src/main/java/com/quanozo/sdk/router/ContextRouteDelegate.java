/*
 * Starts activities and finishes the current one for whatever Context it wraps, choosing the start
 * call by the context's kind.
 */
package com.quanozo.sdk.router;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.TintContextWrapper;

import com.quanozo.sdk.helper.Log;

final public class ContextRouteDelegate implements IRouteDelegate {
    private Context mContext;

    public ContextRouteDelegate(Context context) {
        mContext = context;
    }

    @Override
    public void route(Intent intent, int requestCode) {
        // Only implicit intents are checked; if no activity resolves, the route is logged and
        // dropped instead of throwing.
        if (intent.getComponent() == null && mContext.getPackageManager()
                                                     .resolveActivity(intent,
                                                             PackageManager.MATCH_DEFAULT_ONLY)
                == null) {
            Log.se("can not resolve intent with action: " + intent.getAction());
            return;
        }
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activity.startActivityForResult(intent, requestCode);
        } else if (mContext instanceof Service) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else if (mContext instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else if (mContext instanceof TintContextWrapper) {
            // The wrapper's base context must be an Activity for this cast to succeed.
            Activity activity = (Activity) ((TintContextWrapper) mContext).getBaseContext();
            activity.startActivityForResult(intent, requestCode);
        } else {
            throw new RuntimeException("not supported");
        }
    }

    @Override
    public void finish(FinishOptions options) {
        // Valid only when the context is an Activity; the result is set only when the options say
        // forward.
        Activity activity = (Activity) mContext;
        if (options.isForward()) {
            activity.setResult(options.getCode(), options.getData());
        }
        activity.finish();
    }

}
