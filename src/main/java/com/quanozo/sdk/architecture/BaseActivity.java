/*
 * Base activity that makes the window full screen with a transparent status bar, adjusts a view
 * with id toolbar after every setContentView, and relays network-state callbacks to registered
 * listeners. Fragments based on BaseFragment join that listener set while attached. It also
 * provides a progress dialog that is dismissed on pause, routing and finishing through
 * IRouteDelegate, and a back press that is first offered to attached fragments implementing
 * BackInterceptor.
 */
package com.quanozo.sdk.architecture;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.sdk.R;
import com.quanozo.sdk.architecture.mvp.IProgress;
import com.quanozo.sdk.helper.Log;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.sdk.network.NetworkState;
import com.quanozo.sdk.network.NetworkStateListener;
import com.quanozo.sdk.router.FinishOptions;
import com.quanozo.sdk.router.IRouteDelegate;
import com.quanozo.sdk.router.MultipleHostPage;
import com.quanozo.sdk.util.NetworkHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class BaseActivity extends AppCompatActivity implements NetworkStateListener, IProgress,
        IRouteDelegate, MultipleHostPage {

    private ProgressDialog mProgressDialog;

    private Log mNetLog = Log.DEFAULT("story_network");

    /**
     * A set, so a listener registered twice still gets each event once; notification order is
     * unspecified.
     */
    private HashSet<NetworkStateListener> mNetworkStateListeners;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs inside onCreate so it precedes a subclass's setContentView, provided the subclass
        // calls super.onCreate first.
        makeWindowFullScreenAndStatusBarTransparent();

        mNetworkStateListeners = new HashSet<>();
        // This activity is passed as both constructor arguments; the instance itself is not kept
        // in a field.
        new NetworkState(this, this);
    }

    protected void makeWindowFullScreenAndStatusBarTransparent() {
        //在setContentView之前调用此函数
        StatusBarHelper.makeWindowFullScreenWithLightStatus(getWindow());
        StatusBarHelper.makeStatusBarTransparent(getWindow());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload treats the toolbar only after the content is set, since findViewById
        // cannot find it earlier.
        pretendToolbar2BeStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        pretendToolbar2BeStatusBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        pretendToolbar2BeStatusBar();
    }

    protected void pretendToolbar2BeStatusBar() {
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (toolbarElevation()) {
                StatusBarHelper.toolbarStatusWithElevation(toolbar);
            } else {
                StatusBarHelper.pretend2BeStatus(toolbar);
            }
        }
    }

    /**
     * 设置是否需要给toolbar加padding和elevation
     *
     * @return true：给toolbar加padding和elevation以达到toolbar顶在statusBar位置的效果（Activity调用了{@link #makeWindowFullScreenAndStatusBarTransparent()}）
     * false：不给toolbar加padding和elevation
     */
    protected boolean toolbarElevation() {
        // Subclasses return false to get the plain pretend2BeStatus treatment instead of the
        // elevated one.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the dialog from showing after the activity has left the foreground.
        stopProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reaches onActivityResultOk; cancelled or custom result codes are dropped
        // here.
        if (resultCode == RESULT_OK) {
            onActivityResultOk(requestCode, data);
        }
    }

    protected void onActivityResultOk(int requestCode, Intent data) {

    }

    public final void registerNetworkStateListener(NetworkStateListener listener) {
        // Lazy creation covers registration that arrives before onCreate has built the set.
        if (mNetworkStateListeners == null) {
            mNetworkStateListeners = new HashSet<>();
        }
        mNetworkStateListeners.add(listener);
    }

    public final void unregisterNetworkStateListener(NetworkStateListener listener) {
        // Relies on the set existing, which holds after onCreate or an earlier registration.
        mNetworkStateListeners.remove(listener);
    }


    /**
     * The network methods are final, so subclasses react by registering a listener; listeners must
     * not register or unregister during a callback, since the HashSet is iterated directly and
     * would throw ConcurrentModificationException.
     */
    @CallSuper
    @Override
    public final void onNetworkUnavailable() {
        mNetLog.d("onNetworkUnavailable");
        for (NetworkStateListener listener : mNetworkStateListeners) {
            listener.onNetworkUnavailable();
        }
    }

    @CallSuper
    @Override
    public final void onNetworkRestored(int type) {
        mNetLog.d("onNetworkRestored:" + NetworkHelper.getNetworkName(type));
        for (NetworkStateListener listener : mNetworkStateListeners) {
            listener.onNetworkRestored(type);
        }
    }

    @CallSuper
    @Override
    public final void onNetworkSwitched(int oldType, int newType) {
        mNetLog.d(String.format(Locale.getDefault(), "onNetworkSwitched:from %s to %s",
                NetworkHelper.getNetworkName(oldType), NetworkHelper.getNetworkName(newType))
        );
        for (NetworkStateListener listener : mNetworkStateListeners) {
            listener.onNetworkSwitched(oldType, newType);
        }
    }

    /**
     * 显示加载进度条
     */
    @Override
    public void showProgress() {
        // Built once; the isShowing check below makes repeated calls harmless.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在获取数据...");

        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 隐藏加载进度条
     */
    @Override
    public void stopProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void update(long contentLength, long currentBytes, float percentage, String requestCode) {
    }

    @Override
    public final void route(Intent intent, int requestCode) {
        // The result returns through onActivityResult, which forwards only RESULT_OK to
        // onActivityResultOk.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public final void finish(FinishOptions options) {
        // Without isForward, the activity finishes without setting a result here.
        if (options.isForward()) {
            setResult(options.getCode(), options.getData());
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Asks top-level fragments in FragmentManager order; the first that returns true consumes
        // the press, and if none does, the default back behaviour runs.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BackInterceptor) {
                if (((BackInterceptor) fragment).onBackPressed()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public String getHostName() {
        return null;
    }
}
