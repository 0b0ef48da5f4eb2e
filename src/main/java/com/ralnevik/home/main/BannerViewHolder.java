/*
 * Binds the banner row of the home list, whose item view is a BannerView. Each bind gives that
 * view a fresh adapter built from the row's banner list. The adapter creates one ImageView per
 * page, loads the banner image into it with Glide, and attaches a click listener that opens the
 * banner's target page through Router.
 */
package com.ralnevik.home.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.bean.Banner;
import com.quanozo.business.bean.CartoonGallery;
import com.quanozo.sdk.router.Router;
import com.jalrefen.uicomponent.list.BaseViewHolder;
import com.jalrefen.uicomponent.widget.BannerView;
import com.jalrefen.uicomponent.widget.InfiniteViewPager;

import java.util.List;

class BannerViewHolder extends BaseViewHolder<CartoonGallery> {

    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(CartoonGallery item) {
        super.setData(item);
        // This cast holds only if the layout registered for the banner view type has a BannerView
        // as its root.
        BannerView view = (BannerView) itemView;
        view.setAdapter(new BannerAdapter(item.getBannerList()));
    }

    private class BannerAdapter extends com.jalrefen.homepage.cartoongallery.adapter.BannerAdapter {

        public BannerAdapter(List<Banner> datas) {
            super(datas);
        }

        @Override
        protected View createView(Context context, int position) {
            return new ImageView(context);
        }

        @Override
        protected void initiateView(View view, Banner data, int position) {
            // Center-crop fills the whole page and crops the image instead of stretching it.
            Glide.with(view).load(data.getBannerImageUrl()).apply(RequestOptions.centerCropTransform()).into((ImageView) view);
            view.setOnClickListener(new BannerClick(data, position));
        }
    }

    private static class BannerClick implements View.OnClickListener {
        private Banner mBanner;
        private int position;

        public BannerClick(Banner banner, int p) {
            mBanner = banner;
            position = p;
        }

        @Override
        public void onClick(View v) {
            // Navigates from the clicked view to the page described by the banner's target string.
            Router.parse(mBanner.getTargetPage()).go(v);
        }
    }
}
