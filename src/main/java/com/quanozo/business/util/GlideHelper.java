package com.quanozo.business.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.transform.RoundedCornersTransformation;

public class GlideHelper {

    /**
     * Loads the image cropped to fill the view, with all corners rounded by radius pixels. The
     * extra options (placeholder, error image) are applied after.
     */
    public static void centerCropRoundRect(ImageView view, String url, int radius, RequestOptions... options) {
        centerCropRoundRect(view, url, radius, RoundedCornersTransformation.CornerType.ALL, options);
    }

    public static void centerCropRoundRect(ImageView view, String url, int radius,
                                           RoundedCornersTransformation.CornerType cornerType,
                                           RequestOptions... options) {
        RequestBuilder<Drawable> builder = Glide.with(view).load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(
                        new CenterCrop(), new RoundedCornersTransformation(radius, 0, cornerType))));
        for (RequestOptions option : options) {
            builder = builder.apply(option);
        }
        builder.into(view);
    }
}
