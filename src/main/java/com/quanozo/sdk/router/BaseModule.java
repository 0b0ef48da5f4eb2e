/*
 * IModule whose lookups all return null, so subclasses override only the lookups they support.
 */
package com.quanozo.sdk.router;

import android.app.Activity;
import android.os.Bundle;

public class BaseModule implements IModule {

    @Override
    public Bundle getExtraBundle(String pageAlias) {
        return null;
    }

    @Override
    public Class<? extends Activity> getFragmentContainer(Class baseClass) {
        return null;
    }

    @Override
    public Class<?> getPageById(int id) {
        return null;
    }
}
