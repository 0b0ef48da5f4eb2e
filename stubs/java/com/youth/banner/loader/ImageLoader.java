// Stand-in for the youth Banner 1.4 API (com.youth.banner.loader.ImageLoader): the usual loader,
// whose pages are ImageViews; the app's subclasses say how to load an image into one.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
