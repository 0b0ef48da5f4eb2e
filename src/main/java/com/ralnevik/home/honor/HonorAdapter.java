/*
 * Shows the honor list in two row kinds: a header with the total flower count, and one row per
 * book with that book's count. Each item's getAdapterViewType picks the holder that binds it. Type
 * 1 uses the head layout and HeadViewHolder; type 2 uses the item layout and ItemViewHolder.
 */
package com.ralnevik.home.honor;

import android.content.Context;
import android.view.View;

import com.quanozo.business.bean.Honor;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.list.BaseViewHolder;
import com.ralnevik.home.R;

import java.util.Locale;

public class HonorAdapter extends BaseAdapter<Honor> {

    public HonorAdapter(Context context) {
        super(context);
        registerViewType(1, R.layout.recycler_item_honor_head, HeadViewHolder.class);
        registerViewType(2, R.layout.recycler_item_honor_item, ItemViewHolder.class);
    }

    @Override
    public int getItemViewType2(int position) {
        return getDataAt(position).getAdapterViewType();
    }

    private static class HeadViewHolder extends BaseViewHolder<Honor> {
        public HeadViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Honor item) {
            super.setData(item);
            // A zero count clears the count text and shows the prompt for having none yet. Any
            // other count, e.g. 5, shows the number with a unit suffix, and the congratulation
            // line repeats the same number.
            setText(R.id.count, item.getFlowersNum() == 0 ? null : item.getFlowersNum() + "朵");
            setText(R.id.desc, item.getFlowersNum() == 0 ?
                    "很遗憾，没有小红花，看书即可获得"
                    :
                    "太棒了！您已经成功获得" + item.getFlowersNum() + "朵小红花");
        }
    }

    private static class ItemViewHolder extends BaseViewHolder<Honor> {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Honor item) {
            super.setData(item);
            setText(R.id.name, item.getBookName());
            // The string is formatted with the default locale, so a count of 3 becomes "+3"
            // followed by the unit suffix.
            setText(R.id.count, String.format(Locale.getDefault(), "+%d朵", item.getFlowersNum()));
        }
    }
}
