/*
 * Book row variant that lays the nested list out as a three-column grid instead of a horizontal
 * strip. A grid spacing decoration replaces the list spacing.
 */
package com.ralnevik.home.main;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.GridSpaceDecoration;

public class PortraitViewHolder extends FreeViewHolder {
    public PortraitViewHolder(View itemView, RecyclerView.RecycledViewPool pool) {
        super(itemView, pool);
    }

    @Override
    RecyclerView.LayoutManager getLayoutManager(Context context) {
        return new GridLayoutManager(context, 3);
    }

    @Override
    RecyclerView.ItemDecoration getItemDecoration() {
        // The width passed is the screen width less 16dp on each side, and the final 3 matches the
        // grid's span count.
        return GridSpaceDecoration.FIX_MARGIN(itemView.getResources().getDisplayMetrics().widthPixels - Converter.dip2px(16) * 2,
                Converter.dip2px(14), Converter.dip2px(20), Converter.dip2px(16), 3);
    }
}
