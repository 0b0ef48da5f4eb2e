/*
 * Home row showing a horizontal strip of wiki entries. BaseListHolder builds the nested list, and
 * the inner Adapter sizes each cell to a quarter of the screen and shows its title and rounded
 * image. A tap on the action view routes to the row's target page; a tap on an entry routes to
 * that entry's own page.
 */
package com.ralnevik.home.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanozo.business.bean.CartoonGallery;
import com.quanozo.business.bean.Wiki;
import com.quanozo.business.util.GlideHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.list.SingleTypeAdapter2;
import com.ralnevik.home.R;

class WikiViewHolder extends BaseListHolder<Wiki> {


    public WikiViewHolder(View itemView) {
        // No shared pool is passed, so this row's inner list does not share cells with the book
        // rows.
        super(itemView, null);
        setViewClickListener(R.id.action);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action) {
            Router.parse(getData().getTargetPage()).query("title", getData().getPartTitle()).go(v);
        }
    }

    @Override
    BaseAdapter<Wiki> createAdapter(Context context) {
        return new Adapter(context);
    }

    @Override
    public void setData(CartoonGallery item) {
        super.setData(item);
        // Each bind reloads the inner adapter from this row's wiki list, because holders are
        // recycled between rows.
        mAdapter.addData(item.getWikiList(), true);
    }

    private class Adapter extends SingleTypeAdapter2<Wiki> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.recycler_item_wiki_item;
        }

        @Override
        protected View onViewInflated(ViewGroup parent, View itemView, int viewType) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Each cell is a quarter of the screen width; on a 1080px screen that is 270px, so
            // four cells fill the width and later ones scroll in.
            params.width = itemView.getResources().getDisplayMetrics().widthPixels / 4;
            itemView.setLayoutParams(params);
            return itemView;
        }

        @Override
        public void setData(ViewHelper holder, int position, Wiki data) {
            holder.setText(R.id.text, data.getSortTitle());
            // The entry image is center-cropped with 10dp rounded corners.
            GlideHelper.centerCropRoundRect((ImageView) holder.getView(R.id.image), data.getImageUrl(),
                    Converter.dip2px(10));
        }

        @Override
        public void onClick(View view, int position, Wiki data) {
            Router.parse(data.getTargetPage()).go(view);
        }
    }
}
