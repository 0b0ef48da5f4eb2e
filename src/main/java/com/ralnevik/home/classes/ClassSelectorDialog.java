/*
 * Bottom-sheet dialog listing every class of the user. Tapping one reports it through the callback
 * set by the host, saves it as the chosen class and closes the dialog. The callback must be set
 * before a row is tapped, because the click handler calls it directly.
 */
package com.ralnevik.home.classes;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.ClassInfo;
import com.quanozo.business.bean.User;
import com.quanozo.business.mvp.EllaBaseDialogFragment;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.helper.ViewHelper;
import com.jalrefen.uicomponent.list.ListDividerDecoration;
import com.jalrefen.uicomponent.list.SingleTypeAdapter2;
import com.ralnevik.home.R;

import java.util.List;

public class ClassSelectorDialog extends EllaBaseDialogFragment {
    private Callback<ClassInfo> mCallback;

    public void setCallback(Callback<ClassInfo> callback) {
        mCallback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // make sure the window's decor view exists before configuring it
        dialog.getWindow().getDecorView();
        // The window spans the full width, sizes its height to the list, sits at the bottom and
        // slides with the bottom transit animation.
        dialog.getWindow().setWindowAnimations(R.style.Animation_Transit_Bottom);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public int getLayoutFile() {
        return R.layout.dialog_class_select;
    }

    @Override
    protected View beforeViewAdd(View contentView, ViewGroup contentParent) {
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ListDividerDecoration());
        recyclerView.setAdapter(new ClassAdapter(getContext(), UserControl.getInstance().getAllClass()));
        return super.beforeViewAdd(contentView, contentParent);
    }

    /**
     * A single-type adapter private to this dialog. It is separate from the package-level
     * ClassAdapter despite sharing its name.
     */
    private class ClassAdapter extends SingleTypeAdapter2<ClassInfo> {

        ClassAdapter(Context context, List<ClassInfo> data) {
            super(context, data);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.recycler_item_selector_item;
        }

        @Override
        public void setData(ViewHelper helper, int position, ClassInfo data) {
            helper.setText(R.id.name, data.getClassName());
            // The row whose class matches the saved selection is marked as selected.
            helper.setSelected(R.id.name, User.isSaved(data));
        }

        @Override
        public void onClick(View v, int position, ClassInfo data) {
            // The host is notified before the choice is saved, and then the dialog closes.
            mCallback.callback(data);
            User.save(data);
            dismiss();
        }
    }
}
