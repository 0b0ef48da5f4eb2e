/*
 * Static helpers that hand images to Glide for an ImageView from a URL string, Uri, drawable
 * resource id or Bitmap, some with placeholder and error images, plus one helper that rotates a
 * Bitmap. Each loader returns without doing anything when the context or the image source is
 * missing.
 */
package parent.v;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;

public class ImgLoader {


    /**
     * 自适应大小的，没有占位图
     * @param context
     * @param imgUrl
     * @param imageView
     */
    public static void loadImgByFit(Context context, String imgUrl, ImageView imageView) {
        // A null context or a null or empty URL skips the request, leaving whatever the view
        // already shows.
        if(context == null || TextUtils.isEmpty(imgUrl))
            return;
        Glide.with(context).load(imgUrl).into(imageView);
    }

    public static void loadImg(Context context, String imgUrl, int placeImg, ImageView imageView) {
        if(context == null || TextUtils.isEmpty(imgUrl))
            return;
        Glide.with(context).load(imgUrl).apply(RequestOptions.placeholderOf(placeImg)).into(imageView);
    }

    /**
     * The placeholder shows while loading, and the error image replaces it if the request fails.
     */
    public static void loadImg(Context context, String imgUrl, int placeImg, int errorImg, ImageView imageView){
        if(context == null || TextUtils.isEmpty(imgUrl))
            return;
        Glide.with(context).load(imgUrl).apply(RequestOptions.placeholderOf(placeImg))
                .apply(RequestOptions.errorOf(errorImg)).into(imageView);
    }

    public static void loadImg(Context context, Uri uri, ImageView imageView){
        if(context == null || uri == null)
            return;
        Glide.with(context).load(uri).into(imageView);
    }

    public static void loadImg(Context context, Uri uri, int placeImg, ImageView imageView){
        if(context == null || uri == null)
            return;
        Glide.with(context).load(uri).apply(RequestOptions.placeholderOf(placeImg)).into(imageView);
    }

    /**
     * Resource ids are positive, so 0 or a negative value is treated as no image and skipped.
     */
    public static void loadImg(Context context, int drawable, ImageView iv){
        if(context == null || drawable <= 0)
            return;
        Glide.with(context).load(drawable).into(iv);
    }

    public static void loadImg(Context context, int drawable, int placeImg, ImageView imageView){
        if(context == null || drawable <= 0)
            return;
        Glide.with(context).load(drawable).apply(RequestOptions.placeholderOf(placeImg)).into(imageView);
    }

    /**
     * A null bitmap is skipped; otherwise it is re-encoded as full-quality JPEG and Glide loads
     * those bytes, so any transparency is lost.
     */
    public static void loadImg(Context context, Bitmap bitmap, ImageView iv){
        if(context == null)
            return;
        if(bitmap != null){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // Loads the compressed JPEG bytes directly, without writing anything to the gallery.
            Glide.with(context).load(baos.toByteArray()).into(iv);
        }
    }

    /**
     * 旋转图片，例如asset图片是横向的，转成竖向
     *
     * @param origin
     * @param alpha
     * @return
     */
    public static Bitmap rotateToDegrees(Bitmap origin, float alpha) {
        // Rotates by alpha degrees about the top-left corner. createBitmap then fits the output to
        // the rotated bounds, so 90 turns a 200x100 bitmap into 100x200, and filtering smooths
        // non-right angles; origin must be non-null.
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(alpha);
        return  Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    /**
     * Unlike the other Bitmap overloads, this one sets the bitmap on the view directly instead of
     * going through Glide.
     */
    public static void loadImgWithBitMap(Context context, Bitmap bitmap, ImageView iv) {
        if(context == null)
            return;
        if(bitmap != null){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            iv.setImageBitmap(bitmap);

        }
    }

    public static void loadImg(Context context, Bitmap bitmap, int placeImg, ImageView iv){
        if(context == null)
            return;
        if(bitmap != null){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // Same direct byte load as the overload above, with a placeholder while it loads.
            Glide.with(context).load(baos.toByteArray()).apply(RequestOptions.placeholderOf(placeImg)).into(iv);
        }
    }
}
