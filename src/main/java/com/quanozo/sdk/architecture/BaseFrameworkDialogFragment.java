/*
 * Framework dialog fragment base that shows itself through showAllowingStateLoss when reflection
 * reaches it, inflates an optional layout, and reports errors as toasts.
 */
package com.quanozo.sdk.architecture;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.sdk.architecture.mvp.MvpView;
import com.quanozo.sdk.helper.ToastHelper;

import org.joor.Reflect;
import org.joor.ReflectException;

public class BaseFrameworkDialogFragment extends DialogFragment implements MvpView {

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Always throws; showing goes through the FragmentManager overload.
        throw new RuntimeException("do not call this method,use #show(FragmentManager,String)");
    }

    /**
     * 防止IllegalStateException:Fragment has been dismissed before it was attached.
     *
     * @param manager FragmentManager
     * @param tag     Fragment的tag
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // An instance that is already added is removed first so it can be shown again.
        if (isAdded()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this);
            ft.commitAllowingStateLoss();
        }
        //通过反射来使用showAllowingStateLoss()显示
        try {
            // Calls the method by name; if jOOR cannot find or invoke it, the ReflectException
            // triggers the ordinary show, which commits without allowing state loss.
            Reflect.on(this).call("showAllowingStateLoss", manager, tag);
        } catch (ReflectException e) {
            super.show(manager, tag);
        }
    }


    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0, the default, falls back to the superclass onCreateView instead of
        // inflating.
        if (getLayoutFile() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return beforeViewAdd(inflater.inflate(getLayoutFile(), container, false), container);
    }

    @Override
    public void handleError(com.quanozo.sdk.error.Error error) {
        ToastHelper.showToast(error.getMessage());
    }

    /**
     * Hook for subclasses to wrap or replace the inflated view before it is returned.
     */
    protected View beforeViewAdd(View createView, ViewGroup container) {
        return createView;
    }

    public int getLayoutFile(){
        return 0;
    }
}
