/*
 * Contract for a menu entry that holds a non-null title and a drawable resource icon id, each with
 * a setter and getter.
 */
package com.jalrolix.telmedex.support.widget.arrowpopup;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

public interface IActionItem {

    void setItemTitle(@NonNull CharSequence itemTitle);

    @NonNull
    CharSequence getItemTitle();

    void setItemIcon(@DrawableRes int icon);

    @DrawableRes
    int getItemIcon();
}
