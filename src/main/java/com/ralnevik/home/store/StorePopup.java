/*
 * Shows a drop-down list of three filter choices below a given view. Choosing one dismisses the
 * list and passes the chosen label to the presenter's filter method. The popup is built on the
 * first show and reused after that. Both hide and an item click dismiss it, and the dismiss
 * listener supplied by the caller runs on every dismissal.
 */
package com.ralnevik.home.store;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quanozo.sdk.helper.ViewHelper;
import com.jalrefen.uicomponent.list.ListDividerDecoration;
import com.jalrefen.uicomponent.list.SingleTypeAdapter;
import com.ralnevik.home.R;

import java.util.ArrayList;
import java.util.List;

public class StorePopup {
    private PopupWindow mPopupWindow;
    private StoreContract.Presenter mPresenter;
    private PopupWindow.OnDismissListener mDismissListener;

    public StorePopup(StoreContract.Presenter presenter, PopupWindow.OnDismissListener dismissListener) {
        mPresenter = presenter;
        mDismissListener = dismissListener;
    }

    public void show(View view) {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
            RecyclerView recyclerView = new RecyclerView(view.getContext());
            // The labels mean all picture books, downloaded and not downloaded. The displayed text
            // is itself the value passed to filter, so changing a label changes what the presenter
            // receives.
            List<String> arrayList = new ArrayList<>();
            arrayList.add("全部绘本");
            arrayList.add("已下载");
            arrayList.add("未下载");
            recyclerView.setAdapter(new Adapter(view.getContext(), arrayList));
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recyclerView.addItemDecoration(new ListDividerDecoration());
            mPopupWindow.setContentView(recyclerView);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Being focusable lets the popup take the back key and be dismissed by touches outside
            // it.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOnDismissListener(mDismissListener);
        }
        // This check keeps a second tap on the anchor from calling showAsDropDown while the list
        // is already open.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(view);
        }
    }

    public void hide() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private class Adapter extends SingleTypeAdapter<String> {

        public Adapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.recycler_item_store_choice;
        }

        @Override
        public void setData(ViewHelper holder, int position, String item) {
            holder.setText(R.id.name, item);
        }

        @Override
        public void onClick(View view, int position, String item) {
            // Dismissing the popup here also runs mDismissListener before the presenter is asked
            // to filter.
            mPopupWindow.dismiss();
            mPresenter.filter(item);
        }
    }
}
