/*
 * Holds one textbook entry: a selection id that can only be read, and a title that can also be
 * set.
 */
package com.jalrolix.telmedex.api.model.entity;

/**
 * 教材(版本)
 */
public class BookBean {

    private String selectId;
    private String title;

    public String getSelectId() {
        return selectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
