// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel): the options of
// one pick. The system picker honours what it can: image type, several or one, the camera beside
// it, the camera's file format and the most files kept; the options of the library's own gallery
// screen (span count, preview, zoom, crop, compress, glide size, eggs, drag frame) have no
// counterpart there and are accepted as they are.
package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean camera = true;
    private String imageFormat = ".jpg";
    private int maxSelectNum = 9;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        camera = isCamera;
        return this;
    }

    public PictureSelectionModel imageFormat(String suffixType) {
        imageFormat = suffixType;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel cropWH(int cropWidth, int cropHeight) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        return this;
    }

    /** Opens the system picker; the answer comes to the fragment's onActivityResult. */
    public void forResult(int requestCode) {
        PictureSelector.sAppContext = selector.fragment.requireContext().getApplicationContext();
        PictureSelector.sMaxSelectNum = selectionMode == PictureConfig.MULTIPLE ? Math.max(1, maxSelectNum) : 1;
        PictureSelector.sImageFormat = imageFormat;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        // Any mimeType other than 1 offers files of every type here, whereas the library's gallery
        // shows only the kind that was asked for.
        pick.setType(mimeType == 1 ? "image/*" : "*/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // The system picker puts no upper bound on how many files are chosen; files past the limit
        // are only dropped later, in obtainMultipleResult, while the library's gallery stops the
        // user at the limit.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, PictureSelector.sMaxSelectNum > 1);
        Intent chooser = Intent.createChooser(pick, null);
        if (camera) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        selector.fragment.startActivityForResult(chooser, requestCode);
    }
}
