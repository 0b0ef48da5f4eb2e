/*
 * Holds shared static state for image handling and decodes image files into downscaled bitmaps.
 * Both getSmallBitmap overloads follow the same two-pass path: a bounds-only decode reads the
 * size, calculateInSampleSize picks a power-free integer factor, and a second decode produces the
 * smaller bitmap. The Uri overload first resolves the Uri to a file path through ImageTool. The
 * remaining static fields are a completion flag, a Uri and a pending task photo, which other code
 * sets, reads and clears.
 */
package parent.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import util.ImageTool;

public class ImgTransformHelper {

    /**
     * Only changes through setHandleStatus, and starts as false.
     */
    private static boolean sIsTransFinish;
    private static Uri sBmpUri;

    public static boolean getHandleStatus() {
        return sIsTransFinish;
    }

    /**
     * 是否处理完毕
     *
     * @param isTansFinsh boolean
     */
    public static void setHandleStatus(boolean isTansFinsh) {
        sIsTransFinish = isTansFinsh;
    }

    public static Uri getBmpUri() {
        return sBmpUri;
    }

    public static void clearUri() {
        sBmpUri = null;
    }

    /**
     * 根据需求的宽和高以及图片实际的宽和高计算SampleSize
     *
     * @param options  options
     * @param reqWidth 需求的宽
     * @param reqHeight 需求的高
     * @return SampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 源图片的宽度
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // If the image already fits within the requested size, the factor stays 1 and the image is
        // decoded at full size.
        if (width > reqWidth || height > reqHeight) {
            // 计算出实际宽度和目标宽度的比率
            int widthRatio = Math.round((float) width / (float) reqWidth);
            int heightRatio = Math.round((float) height / (float) reqHeight);
            // The smaller ratio keeps both sides close to or above the request. For example, a
            // 1000x800 image with a 200x200 request gives widthRatio 5 and heightRatio 4, so the
            // factor is 4 and the result is about 250x200.
            inSampleSize = Math.min(widthRatio, heightRatio);
        }
        return inSampleSize;
    }

    /**
     * 根据路径获得图片并压缩，返回bitmap用于显示
     *
     * @param filePath 文件路径  filePath
     * @return 图片bitmap  small bitmap
     */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight; it returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        // Returns null if the file is missing or cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        return bitmap;
    }

    public static Bitmap getSmallBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
        // A null context yields null before any path is resolved.
        if (context == null) return null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        String path = ImageTool.handleImgPath(context, uri);
        BitmapFactory.decodeFile(path, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        return bitmap;
    }

    /**
     * 作业提交的图片暂存
     */
    private static Bitmap sTaskPhotoBmp;

    /**
     * 设置图片
     *
     * @param bmp Bitmap
     */
    public static void setTaskPhotoBmp(Bitmap bmp) {
        // Keeps the bitmap reachable until clearTaskPhotoBmp is called.
        sTaskPhotoBmp = bmp;
    }

    /**
     * 清空处理
     */
    public static void clearTaskPhotoBmp() {
        sTaskPhotoBmp = null;
    }

    /**
     * 获取图片！！
     *
     * @return Bitmap
     */
    public static Bitmap getTaskPhotoBmp() {
        return sTaskPhotoBmp;
    }
}
