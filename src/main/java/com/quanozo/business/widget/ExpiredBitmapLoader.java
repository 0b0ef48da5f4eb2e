/*
 * Builds the expired badge bitmap on a background executor and caches it. The image is scaled to
 * at most a third of the usable card width and rounded at its bottom corners. fetch hands back the
 * cached bitmap at once when there is one. Otherwise it adds the callback to the pending set and
 * starts a decode. When the decode finishes, it posts to the main looper, which delivers the
 * result to every pending callback and then clears the set.
 */
package com.quanozo.business.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArraySet;
import android.util.DisplayMetrics;

import com.bumptech.glide.Glide;
import com.quanozo.business.R;
import com.quanozo.business.transform.RoundedCornersTransformation;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.util.Converter;
import com.quanozo.sdk.util.Executors;

import java.util.Set;

class ExpiredBitmapLoader {

    private Context mContext;

    private int mRadius;

    private Bitmap mBitmap;

    private final Set<Callback<Bitmap>> mCallbacks;

    private volatile boolean decoding;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private int width;

    public ExpiredBitmapLoader(Context context) {
        this.mContext = context;
        this.mRadius = Converter.dip2px(4);
        this.mCallbacks = new ArraySet<>();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Uses the shorter screen side, so the target width is the same in either orientation.
        final int screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        final int padding = Converter.dip2px(16) * 2;
        final int cardPadding = Converter.dip2px(14) * 2;
        // If dip2px(16) gives 48 and dip2px(14) gives 42 on a 1080 px side: (1080 - 96 - 84) / 3 =
        // 300.
        width = (screenWidth - padding  - cardPadding) / 3;
    }

    public void fetch(Callback<Bitmap> callback) {
        if (decoding) {
            mCallbacks.add(callback);
        } else if (mBitmap != null) {
            callback.callback(mBitmap);
        } else {
            mCallbacks.add(callback);
            Executors.exec(new Runnable() {
                @Override
                public void run() {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first decode only reads outWidth and outHeight, without allocating
                    // pixels, so the sample size can be chosen.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_book_expired, options);
                    options.inJustDecodeBounds = false;
                    if (options.outWidth > width * 2) {
                        // Subsampling applies only above twice the target width: with width 300
                        // and outWidth 900, inSampleSize is 900 / 300 = 3.
                        options.inSampleSize = options.outWidth / width;
                    }
                    Bitmap origin = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_book_expired, options);
                    if (origin.getWidth() > width) {
                        // Exact scaling keeps the aspect ratio: 450x600 with width 300 becomes
                        // 300x400 (integer math, 300 * 600 / 450).
                        origin = Bitmap.createScaledBitmap(
                                origin,
                                width,
                                width * origin.getHeight() / origin.getWidth(),
                                true
                        );
                    }
                    // Rounds the bottom corners by 4dp with no margin, using bitmaps from Glide's
                    // pool.
                    RoundedCornersTransformation transformation = new RoundedCornersTransformation(mRadius, 0,
                            RoundedCornersTransformation.CornerType.BOTTOM);
                    mBitmap = transformation.transform(mContext, Glide.get(mContext).getBitmapPool(),
                            origin,
                            origin.getWidth(),
                            origin.getHeight());
                    decoding = false;
                    // Callbacks run on the main looper, where the pending set is read and then
                    // cleared after every callback has had the bitmap.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (Callback<Bitmap> callback : mCallbacks) {
                                callback.callback(mBitmap);
                            }
                            mCallbacks.clear();
                        }
                    });
                }
            });
        }
    }
}
