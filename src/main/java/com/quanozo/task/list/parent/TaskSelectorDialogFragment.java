/*
 * Asks the user to choose between a reading task and homework in a centred dialog, reporting the
 * choice through the Callback set by setCallback. beforeViewAdd gives both options an icon and
 * wires all three controls to onClick, which reports the choice, if any, and then dismisses. The
 * dialog is made non-cancelable, so back presses and outside taps do not close it; the close icon
 * is the only way out without choosing.
 */
package com.quanozo.task.list.parent;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quanozo.business.mvp.EllaBaseDialogFragment;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.task.R;

public class TaskSelectorDialogFragment extends EllaBaseDialogFragment implements View.OnClickListener {
    private ViewHelper mViewHelper;
    private Callback<Boolean> mCallback;

    public TaskSelectorDialogFragment() {
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setCallback(Callback<Boolean> callback) {
        mCallback = callback;
    }

    @Override
    public int getLayoutFile() {
        return R.layout.dialog_task_selector;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // A ColorDrawable created without a colour has colour 0, which is fully transparent, so
        // only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        window.getDecorView();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Enter and exit use the bottom transit animation style, while gravity keeps the window
        // centred.
        lp.windowAnimations = R.style.Animation_Transit_Bottom;
        lp.gravity = Gravity.CENTER;

        window.setAttributes(lp);
        return dialog;
    }

    @Override
    protected View beforeViewAdd(View contentView, ViewGroup rootView) {
        mViewHelper = new ViewHelper(contentView);

        AppCompatTextView tvReadDesc = (AppCompatTextView) mViewHelper.getView(R.id.tvReadDes);
        AppCompatTextView tvHomeworkDesc = (AppCompatTextView) mViewHelper.getView(R.id.tvHomeworkDes);
        ImageView ivClose = (ImageView) mViewHelper.getView(R.id.ivClose);

        // The reading option gets the selected-state book icon and homework gets the default icon.
        // Each is sized to 38x38 pixels because setCompoundDrawables uses the drawable's bounds,
        // and a null drawable leaves that option without an icon.
        Drawable readDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.parent_icon_book_selected);
        Drawable homeowrkDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.parent_icon_homework_default);
        if (readDrawable != null) {
            readDrawable.setBounds(0, 0, 38, 38);
            tvReadDesc.setCompoundDrawables(readDrawable, null, null, null);
            tvReadDesc.setCompoundDrawablePadding(20);
        }
        if (homeowrkDrawable != null) {
            homeowrkDrawable.setBounds(0, 0, 38, 38);
            tvHomeworkDesc.setCompoundDrawables(homeowrkDrawable, null, null, null);
            tvHomeworkDesc.setCompoundDrawablePadding(20);
        }

        tvReadDesc.setOnClickListener(this);
        tvHomeworkDesc.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // Non-cancelable, so the user has to pick an option or press close.
        setCancelable(false);

        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvReadDes) {
            // true means a reading task and false means homework. Without a callback, for
            // example after the fragment is recreated, the choice is not reported.
            if (mCallback != null) {
                mCallback.callback(true);
            }
        } else if (id == R.id.tvHomeworkDes) {
            if (mCallback != null) {
                mCallback.callback(false);
            }
        }
        // Runs for every click, so the close icon dismisses without calling back.
        dismiss();
    }

}
