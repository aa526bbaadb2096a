// Stand-in for PictureSelector 2.x (com.luck.picture.lib): which kind of media the picker offers.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int ALL = 0;
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return IMAGE;
    }

    public static int ofVideo() {
        return VIDEO;
    }

    /** The intent type that asks the device's picker for this kind of media. */
    public static String intentType(int mimeType) {
        switch (mimeType) {
            case IMAGE:
                return "image/*";
            case VIDEO:
                return "video/*";
            default:
                return "*/*";
        }
    }
}
