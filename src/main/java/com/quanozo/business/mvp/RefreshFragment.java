/*
 * A list fragment that builds page requests from its adapter and sends them through a
 * ListContract.Presenter, which by default is a ListPresenter on the fragment itself. Results come
 * back through showList. Pull-to-refresh asks for the first page and load-more asks for the
 * adapter's next page, both offset by getStartPage. Lifecycle callbacks are forwarded to the
 * presenter, and mPresenterStopped keeps onStart from starting it a second time. While attached to
 * an EllaBaseActivity the fragment listens for the network and refreshes when the connection
 * returns and the list is empty.
 */
package com.quanozo.business.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanozo.business.watchdog.Logger;
import com.quanozo.net.parser.JsonParser;
import com.quanozo.net.parser.Parser;
import com.quanozo.sdk.helper.ParamHelper;
import com.quanozo.sdk.helper.ToastHelper;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.list.BaseRefreshFragment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class RefreshFragment<D, P extends ListContract.Presenter> extends BaseRefreshFragment<D> implements ListContract.View<D> {

    private P mPresenter;
    private boolean mPresenterStopped;

    /**
     * Subclasses whose presenter type is not a ListPresenter override this; the cast itself is
     * unchecked.
     */
    protected P createPresenter() {
        return (P) new ListPresenter<>(this);
    }

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public Class getModelClass() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        // Registers while attached; onDetach unregisters from the same activity type.
        if (activity instanceof EllaBaseActivity) {
            ((EllaBaseActivity)activity).registerNetworkStateListener(this);
        }
    }

    @Override
    public void onDetach() {
        if(getActivity() instanceof EllaBaseActivity)
            ((EllaBaseActivity)getActivity()).unregisterNetworkStateListener(this);
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A presenter set through setPresenter before onCreate is kept rather than replaced.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting the presenter here and clearing the flag means the first onStart after view
        // creation does not start it twice.
        mPresenterStopped = false;
        if (mPresenter != null) {
            mPresenter.onLifecycleStart();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the presenter only when it was stopped in onStop.
        if (mPresenterStopped && mPresenter != null) {
            mPresenter.onLifecycleStart();
        }
        mPresenterStopped = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the activity is finishing, the presenter is destroyed already at pause, and
        // onDestroy then calls onLifecycleDestroy again.
        if (getActivity() != null && getActivity().isFinishing() && mPresenter != null) {
            mPresenter.onLifecycleDestroy();
        }
    }

    @Override
    public void onStop() {
        mPresenterStopped = true;
        if (mPresenter != null) {
            mPresenter.onLifecycleStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onLifecycleDestroy();
        }
    }

    @Override
    public void showData(D data, boolean isLoadMore) {

    }

    @Override
    public void showList(List<D> data, boolean isRefresh) {
        showListData(data, isRefresh);
    }

    @Override
    public Parser getParser() {
        return new JsonParser();
    }

    @Override
    public void onRefreshView(boolean word) {
        super.onRefreshView(word);
        // isFirst true sends page getStartPage(), and word is passed on as the refresh flag.
        mPresenter.load(getMethod(), getParam(getAdapter(), true, word), getExtras(true, word), true);
    }

    @Override
    public void loadMoreData() {
        // Requests the adapter's next page with load's refresh flag false, while the REFRESH_TYPE
        // param and the extras receive true.
        mPresenter.load(getMethod(), getParam(getAdapter(), false, true), getExtras(false, true), false);
    }

    protected String getMethod() {
        return null;
    }

    protected JSONObject getParam(BaseAdapter adapter, boolean isFirst, boolean isRefresh) {
        // Page numbers come from getAdapter(): with a start page of 1, a first request sends page
        // 1, and a next page of 2 sends page 3.
        return new ParamHelper()
                .put("page", (isFirst ? 0 : getAdapter().getNextPage()) + getStartPage())
                .put("pageSize", getAdapter().getPageSize())
                .put(ListContract.REFRESH_TYPE, isRefresh)
                .getObject();
    }

    protected Map<String, String> getExtras(boolean newRequest, boolean isRefresh) {
        return Collections.emptyMap();
    }

    protected int getStartPage() {
        return 0;
    }

    @Override
    public void record(String tag, @Nullable String message, @Nullable Integer code) {
        Logger.record(tag, message, code);
    }

    @Override
    public void showMessage(String message) {
        ToastHelper.showToast(message);
    }

    @Override
    public void handleError(com.quanozo.sdk.error.Error error) {
        // Network errors go to the base class's handleNetworkError; all other errors are only
        // shown as a toast.
        if (error.isNetworkError()) {
            handleNetworkError(error.getMessage());
        } else {
            ToastHelper.showToast(error.getMessage());
        }
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onNetworkRestored(int type) {
        // Reloads only while the list is empty, so items already shown are not fetched again on
        // each reconnect.
        if (getAdapter().getItemCount() == 0) {
            tryRefreshWithAnimation();
        }
    }
}
