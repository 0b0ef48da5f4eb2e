/*
 * Book row variant whose nested list uses a larger card layout with an introduction. It keeps
 * FreeViewHolder's horizontal list, spacing and action click, but swaps in MixedAdapter.
 * MixedAdapter styles each card on inflation. When binding, it fills the cover and name through
 * the parent adapter before adding the intro text.
 */
package com.ralnevik.home.main;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.bean.Book;
import com.quanozo.sdk.helper.ShapeHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.ralnevik.home.R;

public class MixedViewHolder extends FreeViewHolder {
    public MixedViewHolder(View itemView, RecyclerView.RecycledViewPool pool) {
        super(itemView, pool);
    }

    @Override
    BaseAdapter<Book> createAdapter(Context context) {
        return new MixedAdapter(context);
    }

    private static class MixedAdapter extends FreeViewHolder.Adapter {

        public MixedAdapter(Context context) {
            super(context, false);
        }

        @Override
        protected View onViewInflated(ViewGroup parent, View view, int viewType) {

            // Each card gets a white background with 6dp corners. Its read button gets a white
            // pill with 14dp corners and a 1dp colored stroke.
            ShapeHelper.rectangle().radius(Converter.dip2px(6)).color(Color.WHITE)
                    .into(view);
            ShapeHelper.rectangle().radius(Converter.dip2px(14)).color(Color.WHITE).stroke(Converter.dip2px(1))
                    .strokeColor(Color.parseColor("#40d8b1"))
                    .into(view.findViewById(R.id.read));
            // Elevation draws a shadow, and the rounded outline makes that shadow follow the 6dp
            // corners rather than the square bounds.
            ViewCompat.setElevation(view, Converter.dip2px(2));
            ViewHelper.setRoundViewOutlineProvider(view, Converter.dip2px(6));
            return view;
        }

        @Override
        protected int getItemLayout() {
            // This layout must include the book, name, read and intro ids used here and in the
            // parent adapter.
            return R.layout.recycler_item_mixed_item;
        }

        @Override
        public void setData(ViewHelper holder, int position, Book data) {
            super.setData(holder, position, data);
            holder.setText(R.id.intro, data.getBookIntroduction());
        }
    }
}
