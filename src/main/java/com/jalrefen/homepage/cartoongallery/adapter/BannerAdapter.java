/*
 * Fills each banner page with a plain ImageView. Glide loads the picture from the banner's image
 * URL, cropped to fill the view, and a tap passes the banner's target page to AppControl's route
 * starter.
 */
package com.jalrefen.homepage.cartoongallery.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.bean.Banner;
import com.jalrefen.uicomponent.widget.InfiniteViewPager;

import java.util.List;

import control.AppControl;

/**
 * Banner pictures; a tap opens the banner's target page. The home page's banner row extends it and
 * routes the tap its own way.
 */
public class BannerAdapter extends InfiniteViewPager.ViewAdapter<Banner> {

    public BannerAdapter(List<Banner> datas) {
        super(datas);
    }

    @Override
    protected View createView(Context context, int position) {
        // Called for every page instantiated. ViewAdapter only removes views on destroy, so a view
        // is never reused.
        return new ImageView(context);
    }

    @Override
    protected void initiateView(View view, final Banner data, int position) {
        Glide.with(view).load(data.getBannerImageUrl()).apply(RequestOptions.centerCropTransform()).into((ImageView) view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppControl.startActivityByRoute(v.getContext(), data.getTargetPage());
            }
        });
    }
}
