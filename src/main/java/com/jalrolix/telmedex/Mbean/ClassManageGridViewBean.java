/*
 * Holds one grid cell's data: an int image value and a display name, both read and written through
 * plain accessors.
 */
package com.jalrolix.telmedex.Mbean;

/**
 * 班级管理九宫格的一项：图标和名称
 */
public class ClassManageGridViewBean {
    /**
     * Kept as a plain int; nothing here resolves or checks it.
     */
    private int image;
    private String itemName;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
