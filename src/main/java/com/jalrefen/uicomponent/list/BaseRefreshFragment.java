/*
 * Drives a pull-to-refresh RecyclerView screen. beforeViewAdd finds the spring container, the list
 * and the state views, installs the subclass's adapter, layout manager and decoration, and then
 * starts the first load. That load goes through the spring view or straight to onRefreshView. The
 * SpringView reports gestures back through onRefresh and onLoadMore. onLoadMore stops with a
 * notice once the last page is reached, and otherwise hands off to loadMoreData. Subclasses return
 * results through showListData or handleNetworkError, and the nested Observer switches between
 * list, empty and loading views whenever the adapter changes. haveMoreData and initiate hold the
 * paging and first-load state these paths share.
 */
package com.jalrefen.uicomponent.list;

import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.sdk.architecture.BaseFragment;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.jalrefen.uicomponent.R;
import com.jalrefen.uicomponent.springview.container.DefaultFooter;
import com.jalrefen.uicomponent.springview.container.DefaultHeader;
import com.jalrefen.uicomponent.widget.SpringView;

import java.util.List;

public abstract class BaseRefreshFragment<T> extends BaseFragment implements SpringView.OnFreshListener {
    private ViewHelper mViewHelper;
    private SpringView mSpringView;
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private View mNetworkView;
    private BaseAdapter<T> mAdapter;
    /**
     * Ids toggled as a group by showStateView: the one equal to the argument is shown and the
     * others are hidden.
     */
    private final int[] mStateViews = {R.id.recyclerView, R.id.emptyView, R.id.networkView, R.id.loadView};

    /**
     * Starts false and only turns true in resetLoadMoreState, so while checkPageSize is on,
     * onLoadMore treats paging as finished until onRefreshView has run.
     */
    private boolean haveMoreData;

    /**
     * True until the first load starts; while it is still true, onRefresh reports the refresh to
     * onRefreshView with manual=false.
     */
    private boolean initiate = true;

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_base_refresh;
    }

    /**
     * The layout must contain R.id.recyclerView and createAdapter must not return null, since both
     * are used unchecked. The spring, empty, network and loading views are optional.
     */
    @Override
    protected View beforeViewAdd(View inflateView, ViewGroup container) {
        mViewHelper = new ViewHelper(inflateView);
        mSpringView = mViewHelper.getView(R.id.springView);
        mRecyclerView = mViewHelper.getView(R.id.recyclerView);
        mEmptyView = mViewHelper.getView(R.id.emptyView);
        if (mEmptyView != null) {
            initEmptyView(mEmptyView);
        }
        mNetworkView = mViewHelper.getView(R.id.networkView);
        if (mNetworkView != null) {
            initNetworkView(mNetworkView);
        }

        mRecyclerView.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        // The observer is registered before setAdapter, so the first data change already updates
        // the loading and empty views. A missing loading view is passed as null, and Observer
        // skips it.
        mAdapter = createAdapter();
        mAdapter.registerAdapterDataObserver(new Observer(mSpringView, mRecyclerView, inflateView.findViewById(R.id.loadView), mEmptyView));
        mRecyclerView.setAdapter(mAdapter);

        if (mSpringView != null) {
            mSpringView.setHeader(new DefaultHeader());
            if (canLoadMore()) {
                mSpringView.setFooter(new DefaultFooter());
            }
            mSpringView.setListener(this);
            mSpringView.setManualDisabled(!canRefresh());
        }

        boolean autoLoadData = autoLoadData();
        boolean enableTransitAnimation = enableTransitAnimation();
        // The loading view's visibility follows enableTransitAnimation, and the empty view gets
        // the reverse.
        mViewHelper.setVisibility(R.id.loadView, enableTransitAnimation);
        mViewHelper.setVisibility(R.id.emptyView, !enableTransitAnimation);
        if (autoLoadData) {
            // When there is a spring view and no transition animation, the pull animation is
            // triggered and initiate is left true, so onRefresh still passes manual=false.
            // Otherwise the load starts directly as non-manual.
            if (initiate && !enableTransitAnimation && forceRefreshAnimationOnFirstLoad() && mSpringView != null) {
                mSpringView.callFresh();
            } else {
                initiate = false;
                onRefreshView(false);
            }
        } else {
            // Without auto-loading, the next refresh already counts as manual.
            initiate = false;
        }

        return inflateView;
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    protected boolean autoLoadData() {
        return true;
    }

    protected void initEmptyView(View mEmptyView) {

    }

    /**
     * The default network view needs a child R.id.refresh, and tapping it retries the same way a
     * pull does.
     */
    protected void initNetworkView(View networkView) {
        networkView.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryRefreshWithAnimation();
            }
        });
    }

    /**
     * Goes through the spring animation when a spring view exists, otherwise calls
     * onRefreshView(true) directly.
     */
    protected final void tryRefreshWithAnimation() {
        if (mSpringView != null) {
            mSpringView.callFresh();
        } else {
            onRefreshView(true);
        }
    }

    protected boolean forceRefreshAnimationOnFirstLoad() {
        return true;
    }

    /**
     * 是否显示过渡动画
     */
    protected boolean enableTransitAnimation() {
        return true;
    }

    protected boolean canLoadMore() {
        return true;
    }

    protected boolean canRefresh() {
        return true;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected abstract BaseAdapter<T> createAdapter();

    public BaseAdapter<T> getAdapter() {
        return mAdapter;
    }

    /**
     * Reads initiate before clearing it, so only the refresh started from beforeViewAdd is
     * reported as not manual.
     */
    @Override
    public final void onRefresh() {
        onRefreshView(!initiate);
        initiate = false;
    }

    /**
     * Overrides must call super, because this re-arms paging (haveMoreData true, auto load-more
     * on) before a new first page loads.
     */
    @CallSuper
    public void onRefreshView(boolean manual) {
        resetLoadMoreState();
        if (mSpringView != null) {
            mSpringView.setAutoLoadMore(true);
        }
    }

    /**
     * With checkPageSize on, a next page of -1 or an earlier markNoMoreData ends paging: a notice
     * is shown and the footer animation is closed without calling loadMoreData. With it off,
     * loadMoreData always runs.
     */
    @Override
    public final void onLoadMore() {
        if (checkPageSize()) {
            if (mAdapter.getNextPage() == -1 || !haveMoreData) {
                handleNoMoreData();
                closeSpringAnimation();
                return;
            }
        }
        loadMoreData();
    }

    protected void handleNoMoreData() {
        ToastHelper.showToast("没有更多数据了");
    }

    protected boolean checkPageSize() {
        return true;
    }

    /**
     * Hook called by onLoadMore when more pages may exist; the default does nothing.
     */
    public void loadMoreData() {

    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SpringView getSpringView() {
        return mSpringView;
    }

    /**
     * Switches to the list first and then adds the data. With checkPageSize on, if the adapter
     * then reports next page -1, further auto load-more is turned off.
     */
    public void showListData(List<T> data, boolean replace) {
        showStateView(R.id.recyclerView);
        mAdapter.addData(data, replace);
        if (checkPageSize() && mAdapter.getNextPage() == -1) {
            markNoMoreData();
        }
    }

    public void markNoMoreData() {
        haveMoreData = false;
        if (mSpringView != null) {
            mSpringView.setAutoLoadMore(false);
        }
    }

    private void resetLoadMoreState() {
        haveMoreData = true;
        if (mSpringView != null) {
            mSpringView.setAutoLoadMore(canLoadMore());
        }
    }

    /**
     * On error, existing rows stay on screen with only a toast; the network view replaces the list
     * only when the adapter is empty.
     */
    public void handleNetworkError(String errorMessage) {
        if (mAdapter.getItemCount() > 0) {
            ToastHelper.showToast(errorMessage);
        } else {
            showStateView(R.id.networkView);
        }
    }

    /**
     * Example: showStateView(R.id.networkView) shows the network view and hides the list, empty
     * and loading views.
     */
    public void showStateView(int stateView) {
        for (int i = 0; i < mStateViews.length; i++) {
            mViewHelper.setVisibility(mStateViews[i], mStateViews[i] == stateView);
        }
    }

    public void closeSpringAnimation() {
        if (mSpringView != null) {
            mSpringView.onFinishFreshAndLoad();
        }
    }

    /**
     * Ending progress in the base fragment also stops any refresh or load-more animation.
     */
    @Override
    public void stopProgress() {
        closeSpringAnimation();
    }

    /**
     * Keeps the loading, empty and content views in line with the adapter's item count; every
     * change callback below funnels into onChanged.
     */
    public static class Observer extends RecyclerView.AdapterDataObserver {
        private SpringView mSpringView;
        private RecyclerView mRecyclerView;
        private View mLoadView;
        private View mEmptyView;
        private View[] mNonEmptyViews;

        public Observer(SpringView springView, RecyclerView recyclerView, View loadView, View emptyView, View... nonEmptyViews) {
            this.mSpringView = springView;
            this.mRecyclerView = recyclerView;
            this.mLoadView = loadView;
            this.mEmptyView = emptyView;
            this.mNonEmptyViews = nonEmptyViews;
        }

        /**
         * Uses the RecyclerView itself as the only view hidden while the list is empty.
         */
        public Observer(SpringView springView, RecyclerView recyclerView, View loadView, View emptyView) {
            this(springView, recyclerView, loadView, emptyView, recyclerView);
        }

        /**
         * Hides the loading view on any change, then shows either the non-empty views or the empty
         * view depending on whether the adapter has items. The footer is enabled only when there
         * is at least one item. Entries of mNonEmptyViews must not be null.
         */
        @Override
        public void onChanged() {
            if (mLoadView != null) {
                mLoadView.setVisibility(View.GONE);
            }
            int itemCount = mRecyclerView.getAdapter().getItemCount();
            if (itemCount == 0) {
                for (View who : mNonEmptyViews) {
                    who.setVisibility(View.GONE);
                }
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                for (View who : mNonEmptyViews) {
                    who.setVisibility(View.VISIBLE);
                }
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
            }

            if (mSpringView != null) {
                mSpringView.setEnableFooter(itemCount > 0);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    }
}
