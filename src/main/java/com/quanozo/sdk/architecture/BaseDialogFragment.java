/*
 * Support-library dialog fragment base that shows itself with a commit that allows state loss,
 * inflates its layout from getLayoutFile, and reports errors as toasts.
 */
package com.quanozo.sdk.architecture;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.sdk.architecture.mvp.MvpView;
import com.quanozo.sdk.helper.ToastHelper;

import org.joor.Reflect;

public abstract class BaseDialogFragment extends AppCompatDialogFragment implements MvpView {

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Always throws, so every show goes through the FragmentManager overload below.
        throw new RuntimeException("do not call this method,use #show(FragmentManager,String) instead");
    }

    /**
     * 防止IllegalStateException:Fragment has been dismissed before it was attached.
     *
     * @param manager FragmentManager
     * @param tag     Fragment的tag
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // A null manager makes the call a silent no-op.
        if (manager == null) {
            return;
        }

        FragmentTransaction ft = manager.beginTransaction();

        // An instance that is already added is removed in its own transaction before being added
        // again.
        if (isAdded()) {
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove(this);
            trans.commitAllowingStateLoss();
        }
        // Sets the private flags that DialogFragment.show would set, since this method commits
        // itself; if the library renamed those fields, jOOR would throw ReflectException.
        Reflect.on(this).set("mDismissed", false);
        Reflect.on(this).set("mShownByMe", true);
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getLayoutFile returns 0 by default, so subclasses must override it with a real layout
        // id.
        return beforeViewAdd(inflater.inflate(getLayoutFile(), container, false), container);
    }

    @Override
    public void handleError(com.quanozo.sdk.error.Error error) {
        ToastHelper.showToast(error.getMessage());
    }

    protected View beforeViewAdd(View createView, ViewGroup container) {
        return createView;
    }

    public int getLayoutFile(){
        return 0;
    }
}
