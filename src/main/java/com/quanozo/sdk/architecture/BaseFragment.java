/*
 * Base support fragment that inflates its layout from the abstract getLayoutFile and joins the
 * hosting BaseActivity's network listener set from onAttach to onDetach. It forwards visibility
 * hint changes to an optional listener and passes only RESULT_OK results to onActivityResultOk.
 * Its BackInterceptor answer defaults to false, and finish and getColor act on the host activity,
 * so those calls need the fragment attached.
 */
package com.quanozo.sdk.architecture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.sdk.architecture.mvp.IProgress;
import com.quanozo.sdk.network.NetworkStateListener;
import com.quanozo.sdk.router.FinishOptions;
import com.quanozo.sdk.router.IRouteDelegate;

public abstract class BaseFragment extends Fragment implements IRouteDelegate, NetworkStateListener,
        IProgress, BackInterceptor, VisibleListenerHolder{

    private FragmentVisibleListener mFragmentVisibleListener;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return beforeViewAdd(inflater.inflate(getLayoutFile(), container, false), container);
    }

    public abstract int getLayoutFile();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A Context that is not an Activity makes this cast throw ClassCastException.
        Activity activity = (Activity) context;
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).registerNetworkStateListener(this);
        }
    }


    @Override
    public void onDetach() {
        // Unregisters before super.onDetach, while getActivity still returns the host.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).unregisterNetworkStateListener(this);
        }
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The listener is optional and sees the hint after the superclass has stored it.
        if (mFragmentVisibleListener != null) {
            mFragmentVisibleListener.onFragmentVisibleHintChanged(this, isVisibleToUser);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            onActivityResultOk(requestCode, data);
        }
    }

    protected void onActivityResultOk(int requestCode, Intent data) {

    }

    @Override
    public boolean onBackPressed() {
        // False lets BaseActivity try the next fragment or fall back to its default back handling.
        return false;
    }

    /**
     * Empty hooks called by BaseActivity's fan-out; overrides must call super, as CallSuper
     * requires.
     */
    @CallSuper
    @Override
    public void onNetworkUnavailable() {

    }

    @CallSuper
    @Override
    public void onNetworkRestored(int type) {

    }

    @CallSuper
    @Override
    public void onNetworkSwitched(int oldType, int newType) {

    }

    /**
     * The progress methods are no-ops here; subclasses supply their own display.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void stopProgress() {

    }

    @Override
    public void update(long contentLength, long currentBytes, float percentage, String requestCode) {
    }

    @Override
    public final void route(Intent intent, int requestCode) {
        // Uses the fragment's startActivityForResult so the result comes back to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish(FinishOptions options) {
        // getActivity is null after detach, so calling this then throws NullPointerException.
        Activity activity = getActivity();
        if (options.isForward()) {
            activity.setResult(options.getCode(), options.getData());
        }
        activity.finish();
    }


    @Override
    public void setListener(FragmentVisibleListener listener) {
        mFragmentVisibleListener = listener;
    }

    protected final int getColor(@ColorRes int color) {
        return ContextCompat.getColor(getActivity(), color);
    }

    protected View beforeViewAdd(View createView, ViewGroup container) {
        return createView;
    }

    protected IRouteDelegate getRouteDelegate() {
        // Returns this fragment; subclasses can override it to hand routing to another delegate.
        return this;
    }
}
