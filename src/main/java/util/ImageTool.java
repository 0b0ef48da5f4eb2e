/*
 * Turns a picked picture's uri into a file path or a saved copy. saveFileFromUri decodes through
 * decode, which samples down by powers of two, then scales the result to fit exactly and writes a
 * PNG. Files go into the folder getPicturePath creates in the app cache, or any path the caller
 * gives. Failures are printed, and the method then returns null or writes nothing.
 */
package util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import control.AppControl;

/**
 * Picture files: where a picked picture lives, and a shrunk copy of it for upload.
 */
public class ImageTool {

    /**
     * The file path behind a picture uri: the path of a file uri, or the media store's path of a
     * content uri. null when there is none.
     */
    public static String handleImgPath(Context context, Uri uri) {
        if (uri == null) return null;
        // A file uri already holds its path, so the content resolver is queried only for other
        // schemes.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read. A query with no rows, or a missing column that makes
                // getColumnIndexOrThrow throw, ends in null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * The folder, in the app's cache, where pictures are prepared for upload. Created if missing.
     */
    public static String getPicturePath() {
        File dir = new File(AppControl.getInstance().getContext().getCacheDir(), "picture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Saves the picture at imgUri as a PNG file named name in folder path. With scale set, a
     * picture larger than maxWidth x maxHeight is shrunk to fit, keeping its proportions.
     */
    public static void saveFileFromUri(String path, String name, Uri imgUri, Context context, int maxWidth, int maxHeight, boolean scale) {
        Bitmap bitmap = decode(context, imgUri, scale ? maxWidth : 0, scale ? maxHeight : 0);
        if (bitmap == null) return;
        if (scale && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
            // After decode samples a 4000 x 3000 picture to 2000 x 1500 for a 1000 x 1000 limit,
            // the smaller ratio, min(0.5, 0.67) = 0.5, fits both sides and gives 1000 x 750.
            float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, name));
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Decodes the picture, skipping pixels while it stays at least reqWidth x reqHeight (0 = full
     * size).
     */
    private static Bitmap decode(Context context, Uri uri, int reqWidth, int reqHeight) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size. That pass uses up the stream, so it is closed
            // and the uri is opened again for the real decode.
            options.inJustDecodeBounds = true;
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            close(in);
            int sample = 1;
            if (reqWidth > 0 && reqHeight > 0) {
                // Doubles the sample while both halved sides still reach the request, so the
                // decoded bitmap is never smaller than asked: 4000 x 3000 for 1000 x 1000 stops at
                // 2, giving 2000 x 1500.
                while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                    sample *= 2;
                }
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
