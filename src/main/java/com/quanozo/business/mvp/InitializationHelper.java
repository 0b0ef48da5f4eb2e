/*
 * Replaces an activity's content view with a loading, empty or network-down page inflated from a
 * layout, and puts the content back once loading succeeds. The constructor shows the loading page
 * at once. handleError picks the empty or network-down page and marks the error state, and
 * stopProgress restores the content only while that state is still normal. A toolbar found under
 * R.id.toolbar in the content is moved into a vertical wrapper above the state page, then returned
 * to its original slot on restore. A network return or a click on a view with id refresh calls
 * manualRefresh, which shows loading and calls the Initializer.
 */
package com.quanozo.business.mvp;

import android.support.annotation.IntDef;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanozo.business.R;
import com.quanozo.sdk.architecture.BaseActivity;
import com.quanozo.sdk.architecture.mvp.IProgress;
import com.quanozo.sdk.network.NetworkStateListener;
import com.quanozo.sdk.network.SimpleNetworkStateListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InitializationHelper implements IProgress, View.OnClickListener {

    /**
     * Layout resource ids, used both to pick a page and as keys in the inflated-view cache.
     */
    public static final int PAGE_LOADING = R.layout.page_loading;
    public static final int PAGE_EMPTY = R.layout.page_empty;
    public static final int PAGE_NETWORK_DOWN = R.layout.page_network_down;

    /**
     * One of the state pages above.
     */
    @IntDef({PAGE_LOADING, PAGE_EMPTY, PAGE_NETWORK_DOWN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TransitionPage {
    }

    /**
     * The state decides whether stopProgress may restore the content: every showProgress resets it
     * to normal, and handleError sets it to error.
     */
    private final int STATE_NORMAL = 1;
    private final int STATE_ERROR = 2;

    private boolean transiting;
    private int state;
    private BaseActivity mActivity;
    private NetworkStateListener mNetworkStateListener;
    private ViewGroup mRootView;
    private View mContentView;
    private Initializer mInitializer;
    private SparseArray<View> mViewCache;
    private ViewInfo mViewInfo;
    private StateViewInitializer mStateViewInitializer;

    public InitializationHelper(BaseActivity activity, View contentView) {
        this.mActivity = activity;
        mRootView = (ViewGroup) activity.findViewById(android.R.id.content);
        mContentView = contentView;
        showProgress();
    }

    /**
     * Inflates each layout only once and caches it. attachToRoot false gives the view layout
     * params from the root without adding it, and onViewReady runs only on that first inflation.
     */
    private View getViewById(int id) {
        if (mViewCache == null) {
            mViewCache = new SparseArray<>();
        }
        View view = mViewCache.get(id);
        if (view == null) {
            view = mActivity.getLayoutInflater().inflate(id, mRootView, false);
            if (mStateViewInitializer != null) {
                mStateViewInitializer.onViewReady(id, view);
            }
            mViewCache.put(id, view);
        }

        return view;
    }

    private void showPage(int page) {
        // Captured once, on the constructor's first showPage, while the toolbar still sits in its
        // original parent.
        if (mViewInfo == null) {
            mViewInfo = extractToolbar(mContentView, R.id.toolbar);
        }
        mContentView.setVisibility(View.GONE);
        addStateView(getViewById(page));
    }

    public void handleError(com.quanozo.sdk.error.Error e) {
        state = STATE_ERROR;
        int page = PAGE_EMPTY;
        if (e.isNetworkError()) {
            page = PAGE_NETWORK_DOWN;
            // The listener is built once and then reused; when the network returns it reloads the
            // same way the refresh button does.
            if (mNetworkStateListener == null) {
                mNetworkStateListener = new SimpleNetworkStateListener() {
                    @Override
                    public void onNetworkRestored(int type) {
                        manualRefresh();
                    }
                };
            }
            mActivity.registerNetworkStateListener(mNetworkStateListener);
        }
        showPage(page);
    }

    public void setInitializer(Initializer initializer) {
        mInitializer = initializer;
    }

    @Override
    public void showProgress() {
        transiting = true;
        state = STATE_NORMAL;
        showPage(PAGE_LOADING);
    }

    @Override
    public void update(long total, long progress, float rate, String url) {

    }

    @Override
    public void stopProgress() {
        if (state == STATE_NORMAL) {
            restore();
            if (mNetworkStateListener != null) {
                mActivity.unregisterNetworkStateListener(mNetworkStateListener);
            }
        }
        transiting = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refresh) {
            manualRefresh();
        }
    }

    /**
     * setInitializer must have been called first, because this calls loadInitialData directly.
     */
    private void manualRefresh() {
        showProgress();
        mInitializer.loadInitialData();
    }

    public void setStateViewInitializer(StateViewInitializer stateViewInitializer) {
        mStateViewInitializer = stateViewInitializer;
    }

    public boolean isTransiting() {
        return transiting;
    }

    private class ViewInfo {
        ViewGroup.LayoutParams mLayoutParams;
        ViewGroup mParent;
        View mView;
        /**
         * Stays -1 when no toolbar was found; addView treats an index of -1 as append.
         */
        int position = -1;

        void restore() {
            // Skips re-adding when the toolbar is already back in its own parent.
            if (mView != null && mView.getParent() != mParent) {
                removeFromParent(mView);
                mParent.addView(mView, position, mLayoutParams);
            }
        }
    }

    public interface StateViewInitializer {
        void onViewReady(int id, View view);
    }

    private ViewInfo extractToolbar(View contentView, int resid) {
        View toolbar = contentView.findViewById(resid);
        if (toolbar != null) {
            ViewInfo viewInfo = new ViewInfo();
            viewInfo.mView = toolbar;
            viewInfo.mLayoutParams = toolbar.getLayoutParams();
            viewInfo.mParent = (ViewGroup) toolbar.getParent();
            // Records the toolbar's child index so restore can reinsert it at the same place.
            for (int i = 0; i < viewInfo.mParent.getChildCount(); i++) {
                if (toolbar == viewInfo.mParent.getChildAt(i)) {
                    viewInfo.position = i;
                    break;
                }
            }
            return viewInfo;
        }
        // An empty ViewInfo leaves mView null, so addStateView adds the page to the root directly.
        return new ViewInfo();
    }

    private void addStateView(View view) {
        // Only one state view exists at a time: whatever view holds the state_view id is removed
        // first.
        View view1 = mRootView.findViewById(R.id.state_view);
        if (view1 != null) {
            mRootView.removeView(view1);
        }
        View toolbar = mViewInfo.mView;
        if (toolbar == null) {
            view.setId(R.id.state_view);
            mRootView.addView(view);
        } else {
            // keep the toolbar visible above the state page
            removeFromParent(view);
            removeFromParent(toolbar);
            LinearLayout linearLayout = new LinearLayout(mRootView.getContext());
            linearLayout.setId(R.id.state_view);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(toolbar);
            linearLayout.addView(view);
            mRootView.addView(linearLayout);
        }
    }

    private void restore() {
        // Removes the state page first, then puts the toolbar back, then shows the content again.
        View view = mRootView.findViewById(R.id.state_view);
        if (view != null) {
            mRootView.removeView(view);
        }
        mViewInfo.restore();
        mContentView.setVisibility(View.VISIBLE);
    }

    private void removeFromParent(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
