// Stand-in for PictureSelector 2.x (com.luck.picture.lib): one picked file: its readable local path (a
// private copy when the picker handed a content Uri) and where it came from.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private String originalPath;
    private String compressPath;
    private String cutPath;
    private String androidQToPath;
    private String mimeType;
    private long size;
    private boolean original;

    public LocalMedia() {
    }

    public LocalMedia(String path, String originalPath, String androidQToPath, String mimeType, long size) {
        this.path = path;
        this.originalPath = originalPath;
        this.androidQToPath = androidQToPath;
        this.mimeType = mimeType;
        this.size = size;
    }

    /** The file's local path. */
    public String getPath() {
        return path;
    }

    /** Where the file came from (its Uri as the picker gave it). */
    public String getOriginalPath() {
        return originalPath;
    }

    /** No compression is done, so there is no compressed copy. */
    public String getCompressPath() {
        return compressPath;
    }

    /** No cropping is done, so there is no cropped copy. */
    public String getCutPath() {
        return cutPath;
    }

    /** The app-private copy of a content Uri (null when the picker gave a plain file). */
    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public boolean isOriginal() {
        return original;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }
}
