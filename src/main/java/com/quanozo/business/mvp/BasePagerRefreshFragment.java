/*
 * A refresh list fragment for pager pages that loads data only while it is visible. autoLoadData
 * returns the latest visibility hint. When a page becomes visible after its view exists and its
 * adapter is empty, the fragment triggers a refresh. onDestroyView clears both flags, so a
 * recreated view waits for a new hint.
 */
package com.quanozo.business.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanozo.sdk.helper.Log;

public abstract class BasePagerRefreshFragment<D, P extends ListContract.Presenter> extends RefreshFragment<D, P> {
    private boolean created;
    private boolean mUserVisibleHint;

    @Override
    protected boolean autoLoadData() {
        return mUserVisibleHint;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.sd("onCreate:" + getClass().getName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        created = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mUserVisibleHint = isVisibleToUser;
        // created makes sure the adapter and view exist before the refresh; a page that already
        // has items is not reloaded on each swipe.
        if (created && mUserVisibleHint &&
                getAdapter().getItemCount() == 0) {
            onRefreshView(false);
        }
    }

    @Override
    public void onDestroyView() {
        created = false;
        mUserVisibleHint = false;
        super.onDestroyView();
    }
}
