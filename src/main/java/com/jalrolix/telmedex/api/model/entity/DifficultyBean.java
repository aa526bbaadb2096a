/*
 * Holds one difficulty option as a catId and catName string pair, each with a getter and a setter.
 */
package com.jalrolix.telmedex.api.model.entity;

/**
 * 难度
 */
public class DifficultyBean {

    /**
     * Both null until set.
     */
    private String catId;
    private String catName;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
