// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): one chosen file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** A file path the app can read. */
    public String getPath() {
        return path;
    }
}
