/*
 * Mutable value holder for an object's rectangle, clip rectangle, opacity and visibility. clone
 * copies each of the eleven fields into a new instance, and the static equals compares the same
 * eleven fields.
 */
package com.elmelix.hypermedia.core;

/*
 * @CLASS: AppObjectInfo
 *
 * @DESCRIPTION: application object info.
 */

class AppObjectInfo {
    // 1. rect
    public int x;
    public int y;
    public int width;
    public int height;

    // 2. clip
    public boolean clip;
    public int clipX;
    public int clipY;
    public int clipWidth;
    public int clipHeight;

    // 3. opacity
    public float opacity;

    // 4. visible
    public boolean visible;

    /**
     * Builds the copy by hand instead of calling super.clone, so it needs no Cloneable and throws
     * no CloneNotSupportedException. All fields are primitives, so the copy is fully independent.
     */
    @Override
    public AppObjectInfo clone() {
        AppObjectInfo ret = new AppObjectInfo();
        ret.x = this.x;
        ret.y = this.y;
        ret.width = this.width;
        ret.height = this.height;
        ret.clip = this.clip;
        ret.clipX = this.clipX;
        ret.clipY = this.clipY;
        ret.clipWidth = this.clipWidth;
        ret.clipHeight = this.clipHeight;
        ret.opacity = this.opacity;
        ret.visible = this.visible;

        return ret;
    }

    /**
     * Static helper, not an override of Object.equals. A null argument throws
     * NullPointerException, and because opacity is compared with ==, a NaN opacity makes otherwise
     * identical infos unequal.
     */
    public static boolean equals(AppObjectInfo lhs, AppObjectInfo rhs) {
        if (lhs.x == rhs.x
                && lhs.y == rhs.y
                && lhs.width == rhs.width
                && lhs.height == rhs.height
                && lhs.clip == rhs.clip
                && lhs.clipX == rhs.clipX
                && lhs.clipY == rhs.clipY
                && lhs.clipWidth == rhs.clipWidth
                && lhs.clipHeight == rhs.clipHeight
                && lhs.opacity == rhs.opacity
                && lhs.visible == rhs.visible) {
            return true;
        }
        else {
            return false;
        }
    }
}
