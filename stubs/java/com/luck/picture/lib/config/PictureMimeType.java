// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType): what to pick
// and the file suffix a camera shot is saved with.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String PNG = ".png";

    public static int ofImage() {
        return 1;
    }
}
