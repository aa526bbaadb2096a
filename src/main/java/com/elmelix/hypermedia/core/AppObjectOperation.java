/*
 * Mutable record describing one operation on an application object, carrying its id, kind codes,
 * geometry, opacity, visibility and a string payload.
 */
package com.elmelix.hypermedia.core;

class AppObjectOperation {
    /**
     * Three constant pairs reuse the values 0 and 1, so a raw value only has meaning together with
     * the field it is stored in.
     */
    public static final int TypeUninit = 0;
    public static final int TypeInit = 1;

    public static final int AppImage = 0;
    public static final int AppWebContent = 1;

    public static final int ModeUrl = 0;
    public static final int ModeHtml = 1;

    public long id;
    public int appObjectType;
    public int type;
    public int mode;

    public int x;
    public int y;
    public int width;
    public int height;
    public float opacity;
    public boolean visible;

    public String stringData;
}
