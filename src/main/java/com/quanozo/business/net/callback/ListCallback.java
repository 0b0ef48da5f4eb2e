/*
 * Turns list results into view updates: a non-empty list goes to showList, while an empty list or
 * error code -3000 shows an empty list instead. Other errors fall through to SimpleCallback's view
 * error handling. Whether the load is a refresh is read from the extras under REFRESH_KEY.
 */
package com.quanozo.business.net.callback;

import android.support.annotation.NonNull;

import com.quanozo.business.mvp.EllaView;
import com.quanozo.business.mvp.ListContract;
import com.quanozo.sdk.architecture.mvp.IProgress;
import com.quanozo.sdk.error.Error;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListCallback<T> extends SimpleCallback<List<T>> {

    /**
     * Key and values stored in a request's extras to mark a refresh; chooseValue produces the
     * value and isRefresh reads it back.
     */
    public static final String REFRESH_KEY = "REFRESH_KEY";
    public static final String IS_REFRESH  = "YES";
    public static final String IS_NOT_REFRESH = "NO";

    private ListContract.View<T> mView;

    public ListCallback(EllaView mvpView, IProgress progress, ListContract.View<T> view) {
        super(mvpView, progress);
        mView = view;
    }

    /**
     * Passes the list view to SimpleCallback as both EllaView and progress indicator.
     */
    public ListCallback(ListContract.View<T> view) {
        super(view);
        mView = view;
    }

    @Override
    public void onSuccess(@NonNull List<T> data, Map<String, String> extras) {
        if (data.size() == 0){
            onListEmpty(isRefresh(extras),extras);
        }
        else {
            onListReady(data, isRefresh(extras), extras);
        }
    }

    @Override
    public void onError(Error error, Map<String, String> extras) {
        // -3000: the server returned an empty result
        if (error.is(-3000)){
            onListEmpty(isRefresh(extras),extras);
        }
        else {
            super.onError(error,extras);
        }
    }

    /**
     * Overridable hook; the default hands the list and the refresh flag straight to the view.
     */
    public void onListReady(List<T> data, boolean isRefresh, Map<String, String> extras) {
        mView.showList(data, isRefresh);
    }

    public void onListEmpty(boolean isRefresh, Map<String, String> extras) {
        // Shows a fresh empty list with the same refresh flag, so the view can clear or mark its
        // list as empty.
        mView.showList(new ArrayList<>(0), isRefresh);
    }

    public static boolean isRefresh(Map<String, String> extras) {
        // Only the exact value "YES" counts, so a missing key or "NO" gives false.
        return IS_REFRESH.equals(extras.get(REFRESH_KEY));
    }

    public static String chooseValue(boolean isRefresh) {
        return isRefresh ? IS_REFRESH : IS_NOT_REFRESH;
    }

}
