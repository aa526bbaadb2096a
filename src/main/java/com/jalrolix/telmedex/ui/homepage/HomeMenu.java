package com.jalrolix.telmedex.ui.homepage;

import android.support.annotation.DrawableRes;

/**
 * One home menu entry: a drawable icon, a label, and the id used for click tags and unread
 * lookups.
 */
public class HomeMenu {
    @DrawableRes
    private int resId;
    private String menuDes;
    private int menuId;

    public HomeMenu(@DrawableRes int resId, String menuDes,int menuId) {
        this.resId = resId;
        this.menuDes = menuDes;
        this.menuId = menuId;
    }

    @DrawableRes
    public int getResId() {
        return resId;
    }

    public void setResId(@DrawableRes int resId) {
        this.resId = resId;
    }

    public String getMenuDes() {
        return menuDes;
    }

    public void setMenuDes(String menuDes) {
        this.menuDes = menuDes;
    }

    /**
     * menuId has no setter, so it is fixed once the object is built.
     */
    public int getMenuId() {
        return menuId;
    }
}
