/*
 * Shows a centered, non-cancelable notice dialog whose text comes from the noticeText argument.
 * Its two controls are the only way out: both dismiss it, and only the look button first reports
 * true to the callback. Arguments and the callback are read only after the dialog is showing, so
 * the caller sets both beforehand.
 */
package com.ralnevik.home.task;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quanozo.business.mvp.EllaBaseDialogFragment;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.helper.ViewHelper;
import com.ralnevik.home.R;

public class TaskNoticeDialogFragment extends EllaBaseDialogFragment implements View.OnClickListener {

    private ViewHelper mViewHelper;
    private Callback<Boolean> mCallback;

    public void setCallback(Callback<Boolean> callback) {
        mCallback = callback;
    }


    @Override
    public int getLayoutFile() {
        return R.layout.dialog_task_notice;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the layout's own drawing visible instead of
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Back press and outside taps can't close it, so the callback sees a decision only through
        // the buttons.
        setCancelable(false);
        return dialog;
    }

    @Override
    protected View beforeViewAdd(View layout, ViewGroup parent) {
        mViewHelper = new ViewHelper(layout);
        AppCompatTextView tvTaskNoticeLook = (AppCompatTextView) mViewHelper.getView(R.id.tvTaskNoticeLook);
        AppCompatImageView ivTaskNoticeClose = (AppCompatImageView) mViewHelper.getView(R.id.ivTaskNoticeClose);
        tvTaskNoticeLook.setOnClickListener(this);
        ivTaskNoticeClose.setOnClickListener(this);
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mViewHelper is created in beforeViewAdd, which must have run by now. With no arguments,
        // the text view keeps its layout default.
        if (getArguments() != null) {
            mViewHelper.setText(R.id.tvTaskNotice, getArguments().getString("noticeText"));
        }

    }

    @Override
    public void onClick(View view) {
        // The close icon falls through to dismiss without calling the callback, so the caller
        // never receives false.
        if (view.getId() == R.id.tvTaskNoticeLook){
            if(mCallback != null){
                mCallback.callback(true);
            }
        }
        dismiss();
    }
}
