/*
 * A base activity for MVP screens. It shows messages and errors as toasts and reports resume and
 * pause to MobclickAgent. While an InitializationHelper is transiting, errors and progress go to
 * it instead. Each setContentView override stores the content view and then calls handleViewState,
 * which builds that helper once when enableTransition is true. success shows its optional toast,
 * sets RESULT_OK and finishes.
 */
package com.quanozo.business.mvp;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.R;
import com.quanozo.business.watchdog.Logger;
import com.quanozo.sdk.architecture.mvp.MvpBaseActivity;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;
import com.quanozo.sdk.helper.ToastHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public abstract class EllaBaseActivity<T extends MvpPresenter> extends MvpBaseActivity<T>
        implements EllaView, ICommitView, Initializer {
    private InitializationHelper mInitializationHelper;
    private View mContentView;

    @Override
    public void showMessage(String msg) {
        ToastHelper.showToast(msg);
    }

    @Override
    public void handleError(com.quanozo.sdk.error.Error error) {
        // During a transition the helper handles the error itself instead of a toast.
        if (mInitializationHelper != null && mInitializationHelper.isTransiting()) {
            mInitializationHelper.handleError(error);
        } else {
            ToastHelper.showToast(error.getMessage());
        }
    }


    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentView = view;
        super.setContentView(view, params);
        handleViewState();
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        super.setContentView(view);
        handleViewState();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates into the content frame with attachToRoot false, so the layout's root params
        // apply; the View overload already runs handleViewState, so the second call here does
        // nothing new.
        setContentView(getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(android.R.id.content), false));
        handleViewState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void loadInitialData() {

    }

    /**
     * False by default, so no InitializationHelper is built and errors and progress take the
     * default paths.
     */
    protected boolean enableTransition() {
        return false;
    }

    /**
     * true: 分享sdk需要调用 Activity优化点
     */
    protected boolean isShareEnabled() {
        return false;
    }

    private void handleViewState() {
        // The null check builds the helper only once, around whichever content view was set first.
        if (enableTransition() && mInitializationHelper == null) {
            mInitializationHelper = new InitializationHelper(this, mContentView);
            mInitializationHelper.setInitializer(this);
            mInitializationHelper.setStateViewInitializer(new InitializationHelper.StateViewInitializer() {
                @Override
                public void onViewReady(@InitializationHelper.TransitionPage int page, View view) {
                    if (page == InitializationHelper.PAGE_NETWORK_DOWN) {
                        // Only the network-down page is wired: its refresh view sends clicks to
                        // the helper.
                        view.findViewById(R.id.refresh).setOnClickListener(mInitializationHelper);
                    }
                }
            });
        }
    }

    @Override
    public void showProgress() {
        // While transiting, the helper's own state view takes the place of the progress indicator,
        // so super is skipped.
        if (!enableTransition() || !mInitializationHelper.isTransiting()) {
            super.showProgress();
        }
    }

    @Override
    public void stopProgress() {
        if (mInitializationHelper != null && mInitializationHelper.isTransiting()) {
            mInitializationHelper.stopProgress();
        } else {
            super.stopProgress();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK gets the result before super, and only when a subclass enables sharing.
        if (isShareEnabled()) UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void record(String event, @Nullable String group, @Nullable Integer status) {
        Logger.record(event, group, status);
    }


    @Override
    public final void success(String msg) {
        success(msg, null);
    }

    @Override
    public final void success(String msg, Intent intent) {
        // A null message skips the toast; the intent may be null and is passed as the result data.
        if (msg != null) ToastHelper.showToast(msg);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected T createPresenter() {
        return null;
    }
}
