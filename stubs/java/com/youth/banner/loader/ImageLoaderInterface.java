// Stand-in for the youth Banner 1.4 API (com.youth.banner.loader.ImageLoaderInterface): makes the
// view for one banner page and puts the page's image (any object the app passed) into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
