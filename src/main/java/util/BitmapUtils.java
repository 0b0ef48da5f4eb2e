/*
 * Measures a drawable resource with a bounds-only decode, so no pixel memory is allocated.
 */
package util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;

/**
 * Image helpers that read sizes without decoding pixels.
 */
public class BitmapUtils {

    /**
     * Width (x) and height (y) in pixels of a drawable resource as it decodes on this device.
     */
    public static Point getImageSize(Context context, int imageResId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, decodeResource returns no bitmap but fills outWidth and outHeight,
        // already scaled for the device density.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), imageResId, options);
        return new Point(options.outWidth, options.outHeight);
    }
}
