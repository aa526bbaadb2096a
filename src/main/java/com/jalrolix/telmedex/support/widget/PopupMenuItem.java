/*
 * Plain mutable menu entry: the public fields and the IActionItem getters and setters read and
 * write the same three values, so it can be listed by ArrowPopup.
 */
package com.jalrolix.telmedex.support.widget;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;

/**
 * One entry of a popup menu: an id the screen acts on, a title and an optional icon (0 = none).
 */
public class PopupMenuItem implements IActionItem {
    public int id;
    public CharSequence title;
    @DrawableRes
    public int iconRes;

    public PopupMenuItem(int id, @NonNull CharSequence title) {
        // Icon 0 means none; ArrowPopup hides the row's icon view for it.
        this(id, title, 0);
    }

    public PopupMenuItem(int id, @NonNull CharSequence title, @DrawableRes int iconRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    @Override
    public void setItemTitle(@NonNull CharSequence itemTitle) {
        this.title = itemTitle;
    }

    @NonNull
    @Override
    public CharSequence getItemTitle() {
        return title;
    }

    @Override
    public void setItemIcon(@DrawableRes int icon) {
        this.iconRes = icon;
    }

    @DrawableRes
    @Override
    public int getItemIcon() {
        return iconRes;
    }
}
