/*
 * Base for home rows that hold a nested RecyclerView. The constructor wires that RecyclerView with
 * the given view pool, the subclass's adapter, a layout manager and an optional decoration. The
 * layout manager is a horizontal list unless overridden. setData fills the row's label and action
 * text, and subclasses load their own items into mAdapter.
 */
package com.ralnevik.home.main;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanozo.business.bean.CartoonGallery;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.list.BaseViewHolder;
import com.ralnevik.home.R;

abstract class BaseListHolder<T> extends BaseViewHolder<CartoonGallery> {

    BaseAdapter<T> mAdapter;

    /**
     * createAdapter, getLayoutManager and getItemDecoration are called from this constructor, so
     * overrides run before any subclass field initializers and must not rely on them. The layout
     * must contain a RecyclerView with the id recyclerView.
     */
    BaseListHolder(View itemView, RecyclerView.RecycledViewPool pool) {
        super(itemView);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);

        recyclerView.setRecycledViewPool(pool);
        mAdapter = createAdapter(itemView.getContext());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(getLayoutManager(itemView.getContext()));
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        // The default decoration is null, and a null decoration adds nothing.
        if (itemDecoration != null) recyclerView.addItemDecoration(itemDecoration);
    }

    abstract BaseAdapter<T> createAdapter(Context context);

    @Override
    public void setData(CartoonGallery item) {
        super.setData(item);
        setText(R.id.label, item.getPartTitle());
        setText(R.id.action, item.getTargetDesc());
    }

    RecyclerView.LayoutManager getLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
}
