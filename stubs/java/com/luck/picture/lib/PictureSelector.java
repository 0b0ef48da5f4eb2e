// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): instead of its own
// gallery screen, the system picker (ACTION_GET_CONTENT, offering the camera beside it) is opened
// for the fragment's result, and obtainMultipleResult turns the answer into LocalMedia with file
// paths: picked content is copied into the app's cache folder, a camera shot is saved there.
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    // what the last forResult asked for, read back when the answer comes
    static Context sAppContext;
    static int sMaxSelectNum = Integer.MAX_VALUE;
    static String sImageFormat = ".jpg";

    final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** The chosen files, at most maxSelectNum of them; empty when there is no answer. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (result.size() >= sMaxSelectNum) break;
            String path = toFile(uri);
            if (path != null) result.add(new LocalMedia(path));
        }
        Object shot = data.getExtras() == null ? null : data.getExtras().get("data");
        // A camera shot arrives only as this extra Bitmap, a small thumbnail because no output
        // file was asked for, so saveShot keeps a much smaller image than the full photo the
        // library's camera writes.
        if (uris.isEmpty() && shot instanceof Bitmap) {
            String path = saveShot((Bitmap) shot);
            if (path != null) result.add(new LocalMedia(path));
        }
        return result;
    }

    private static File newFile(String suffix) {
        File dir = new File(sAppContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return new File(dir, System.nanoTime() + suffix);
    }

    private static String toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // If the process restarted while the picker was open, sAppContext is null and every
        // content item is dropped, so the list comes back empty; the library reads the chosen
        // files from the result and still returns them.
        if (sAppContext == null) return null;
        String type = sAppContext.getContentResolver().getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = newFile(ext == null ? ".jpg" : "." + ext);
        try (InputStream in = sAppContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private static String saveShot(Bitmap bitmap) {
        if (sAppContext == null) return null;
        boolean png = PictureMimeType.PNG.equals(sImageFormat);
        File file = newFile(png ? ".png" : ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
