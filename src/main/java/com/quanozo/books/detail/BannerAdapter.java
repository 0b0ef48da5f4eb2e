/*
 * Supplies the pages of an infinite image pager from a list of image URLs: each position gets a
 * new aspect-sized image view, and that position's URL is loaded into it with Glide.
 */
package com.quanozo.books.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrefen.uicomponent.widget.InfiniteViewPager;

import java.util.List;

public class BannerAdapter extends InfiniteViewPager.ViewAdapter<String> {
    public BannerAdapter(List<String> data) {
        super(data);
    }

    @Override
    protected View createView(Context context, int position) {
        // The height of this view follows the loaded picture's aspect ratio, so each page is as
        // tall as its image.
        ImageView imageView = new ResizeableImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        return imageView;
    }

    @Override
    protected void initiateView(View view, String url, int position) {
        Glide.with(view).load(url).into((ImageView) view);
    }
}
