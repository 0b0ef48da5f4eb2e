/*
 * Binds books to StoreBookView rows, giving each row the current edit mode and its selected state
 * as read from the shared StoreActionPopupWindow set. A StoreEditEvent switches edit mode for
 * every row.
 */
package com.ralnevik.home.store;

import android.content.Context;

import com.quanozo.business.bean.Book;
import com.quanozo.sdk.helper.ViewHelper;
import com.jalrefen.uicomponent.list.SingleTypeAdapter2;
import com.ralnevik.home.R;

import org.greenrobot.eventbus.Subscribe;

public class StoreAdapter extends SingleTypeAdapter2<Book> {
    private boolean edit;
    private StoreBookView storeBookView;
    private StoreActionPopupWindow mStoreActionPopupWindow;

    public StoreAdapter(Context context, StoreActionPopupWindow actionPopupWindow) {
        super(context, null, 45);
        edit = false;
        mStoreActionPopupWindow = actionPopupWindow;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.recycler_item_store_book;
    }

    @Override
    public void setData(ViewHelper holder, int position, Book item) {
        StoreBookView storeBookView = (StoreBookView) holder.getRootView();
        storeBookView.setEditMode(edit, mStoreActionPopupWindow.contains(item));
        storeBookView.setBook(item);
        this.storeBookView = storeBookView;
    }

    @Subscribe
    public void onEvent(StoreEditEvent event) {
        edit = event.isEdit();
        // A full rebind is needed because rows that are already bound keep the old mode in their
        // filter view until setData runs again.
        notifyDataSetChanged();
    }
}
