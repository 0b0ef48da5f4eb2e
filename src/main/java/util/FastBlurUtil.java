/*
 * Builds a blurred background by shrinking a bitmap eightfold and blurring the small copy in place
 * with repeated box passes. The result is shown centre-cropped, so the view scales it back up.
 * Working on the small copy keeps each pass cheap.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Frosted-glass backgrounds: a picture shrunk, blurred and shown in an ImageView.
 */
public class FastBlurUtil {

    private static final int SCALE = 8;
    private static final int RADIUS = 4;

    /**
     * Shows a blurred copy of bitmap in imageView. A null bitmap or view changes nothing.
     */
    public static void blur(Context context, Bitmap bitmap, ImageView imageView) {
        if (bitmap == null || imageView == null) return;
        // Integer division gives 0 for a side under 8 pixels, so each side is kept at least 1: a
        // 20 x 5 bitmap becomes 2 x 1.
        int w = Math.max(1, bitmap.getWidth() / SCALE);
        int h = Math.max(1, bitmap.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // A box blur run twice each way comes close to a gaussian one.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, w, h, true);
            boxBlur(pixels, w, h, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(out);
    }

    /**
     * Averages each pixel with its RADIUS neighbours on each side along rows or columns.
     */
    private static void boxBlur(int[] pixels, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        // Each row or column is copied out first, so the averages read the original neighbours
        // rather than values already blurred earlier in the same line.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends of the line, so edge pixels average fewer
                // samples and n counts them: pixel 0 uses 5 samples instead of 9.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                pixels[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
