/*
 * Hosts whichever fragment class the "fragment" string extra names, with the intent's extras as
 * its arguments. It also enables share-result forwarding when that fragment implements
 * ShareHolder.
 */
package com.quanozo.business.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.quanozo.business.R;
import com.quanozo.business.watchdog.NonInspectActivity;
import com.quanozo.sdk.util.ActivityUtil;

public final class FragmentWrapperActivity extends EllaBaseActivity implements NonInspectActivity {
    private boolean share;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        ActivityUtil.addFragmentToActivity(this, R.id.container, getFragment(getIntent()));
    }

    protected Fragment getFragment(Intent data) {
        Fragment fragment = Fragment.instantiate(this, data.getStringExtra("fragment"), data.getExtras());
        // Set during onCreate, before onActivityResult can read it through isShareEnabled.
        share = fragment instanceof ShareHolder;
        return fragment;
    }

    @Override
    protected boolean isShareEnabled() {
        return share;
    }
}
