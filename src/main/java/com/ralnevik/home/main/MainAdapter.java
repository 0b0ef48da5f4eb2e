/*
 * Adapter for the home list, where each CartoonGallery row reports its own view type and the
 * constructor maps those types to layouts and holders. Type 1 shows the banner strip, 2 the wiki
 * strip, 4 a single subject card and 5 an ad image. Types 3, 6, 7 and 8 are rows with a nested
 * book list. Types 3, 6 and 7 share one RecycledViewPool, so book cells scrolled out of one such
 * row can be reused by another; type 8 gets its own pool, and its cells use a different layout.
 */
package com.ralnevik.home.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.bean.AdDetails;
import com.quanozo.business.bean.CartoonGallery;
import com.quanozo.business.bean.SubjectDetails;
import com.quanozo.business.util.GlideHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.list.BaseViewHolder;
import com.ralnevik.home.R;

public class MainAdapter extends BaseAdapter<CartoonGallery> {
    public MainAdapter(Context context) {
        super(context);
        registerViewType(1, R.layout.recycler_item_banner, BannerViewHolder.class);
        registerViewType(2, R.layout.recycler_item_wikis, WikiViewHolder.class);
        registerViewType(4, R.layout.recycler_item_subject, SubjectHolder.class);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // The same pool instance is passed to three registrations; separate pools would keep cells
        // from moving between these rows.
        registerViewType(3, R.layout.recycler_item_main_list, FreeViewHolder.class, pool);
        registerViewType(6, R.layout.recycler_item_main_list, FreeViewHolder.class, pool);
        registerViewType(7, R.layout.recycler_item_main_list, PortraitViewHolder.class, pool);
        registerViewType(8, R.layout.recycler_item_main_list, MixedViewHolder.class, new RecyclerView.RecycledViewPool());
        registerViewType(5, R.layout.recycler_item_ad, AdViewHolder.class);
    }

    @Override
    public int getItemViewType2(int position) {
        return getDataAt(position).getAdapterViewType();
    }

    private static class SubjectHolder extends BaseViewHolder<CartoonGallery> {

        public SubjectHolder(View itemView) {
            super(itemView);
            setViewClickListener(R.id.action);
            setViewClickListener(R.id.image);
        }

        @Override
        public void setData(CartoonGallery item) {
            super.setData(item);
            // getSubjectDetails must be non-null for a type-4 row. Its title and image fill the
            // card, while the row title fills the header.
            SubjectDetails subject = item.getSubjectDetails();
            setText(R.id.title, item.getPartTitle());
            setText(R.id.content, subject.getTopicTitle());
            GlideHelper.centerCropRoundRect((ImageView) getView(R.id.image), subject.getTopicImg(),
                    Converter.dip2px(4), RequestOptions.placeholderOf(R.drawable.img_placeholder_recommend));
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.action) {
                // The action view opens the row's list page titled with the row title. Any other
                // registered view, here only the image, opens the subject's own page.
                Router.parse(getData().getTargetPage()).query("title", getData().getPartTitle()).go(view);
            } else {
                Router.parse(getData().getSubjectDetails().getTargetPage()).go(view);
            }
        }
    }

    private static class AdViewHolder extends BaseViewHolder<CartoonGallery> {

        public AdViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(CartoonGallery item) {
            super.setData(item);
            AdDetails data = item.getAdDetails();
            // The placeholder drawable is used both while loading and on a load error, with 4dp
            // rounded corners.
            GlideHelper.centerCropRoundRect((ImageView) itemView, data.getImageUrl(),
                    Converter.dip2px(4), RequestOptions.placeholderOf(R.drawable.img_placeholder_recommend),
                    RequestOptions.errorOf(R.drawable.img_placeholder_recommend));
        }

        @Override
        public void onClick(View v) {
            Router.parse(getData().getAdDetails().getTargetPage()).go(v);
        }
    }
}
