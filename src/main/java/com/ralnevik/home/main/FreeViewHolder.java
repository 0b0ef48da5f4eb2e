/*
 * Home row showing a horizontally scrolled strip of books. BaseListHolder builds the nested list,
 * and this class supplies a book adapter with 16dp spacing. It loads the row's book list on each
 * bind and routes a tap on the action view to the row's target page, with the row title as a
 * query. Each book cell routes its own tap to the book detail page. The subclasses reuse Adapter
 * but change its layout manager or cell layout.
 */
package com.ralnevik.home.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.CartoonGallery;
import com.quanozo.business.book.BookDetailHelper;
import com.quanozo.business.widget.SimpleBookView;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.list.ListSpaceDecoration;
import com.jalrefen.uicomponent.list.SingleTypeAdapter2;
import com.ralnevik.home.R;

public class FreeViewHolder extends BaseListHolder<Book> {

    FreeViewHolder(View itemView, RecyclerView.RecycledViewPool pool) {
        super(itemView, pool);
        // Registers the action view so that taps on it reach onClick below.
        setViewClickListener(R.id.action);
    }

    @Override
    BaseAdapter<Book> createAdapter(Context context) {
        // With resize on, each cell is sized to a third of the usable screen width.
        return new Adapter(context, true);
    }

    @Override
    RecyclerView.ItemDecoration getItemDecoration() {
        return new ListSpaceDecoration(false, Converter.dip2px(16),
                Converter.dip2px(16));
    }

    @Override
    public void setData(CartoonGallery item) {
        super.setData(item);
        // Each bind loads this row's book list into the inner adapter; holders are recycled
        // between rows.
        mAdapter.addData(item.getBookList(), true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action) {
            Router.parse(getData().getTargetPage()).query("title", getData().getPartTitle()).go(v);
        }
    }

    protected static class Adapter extends SingleTypeAdapter2<Book> {

        private int itemMargin;
        private int padding;
        /**
         * When true, onViewInflated sets each cell's width to a third of the screen less margins
         * and padding; when false, it sets MATCH_PARENT.
         */
        private boolean resize;

        public Adapter(Context context, boolean resize) {
            super(context);
            this.resize = resize;
            itemMargin = Converter.dip2px(16);
            padding = Converter.dip2px(16);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.recycler_item_book;
        }

        @Override
        protected View onViewInflated(ViewGroup parent, View itemView, int viewType) {
            if (resize) {
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                // The width subtracts two margins and two paddings of 16dp each, then divides by
                // three. For example, if 16dp is 48px on a 1080px-wide screen, (1080 - 96 - 96) /
                // 3 = 296px per cell.
                params.width = (parent.getResources().getDisplayMetrics().widthPixels - itemMargin * 2 - padding * 2) / 3;
                itemView.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setLayoutParams(params);
            }

            return itemView;
        }

        @Override
        public void setData(ViewHelper holder, int position, Book data) {
            SimpleBookView view = (SimpleBookView) holder.getView(R.id.book);
            view.setCover(data.getCoverUrl());
            // Cells in this adapter always show the cover as a non-course book.
            view.setCourse(false);
            holder.setText(R.id.name, data.getBookName());
        }

        @Override
        public void onClick(View view, int position, Book data) {
            BookDetailHelper.jump(view, data);
        }
    }
}
