/*
 * One pickable entry whose label is kept in bookname whatever the list holds; selected is false
 * until set.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

/**
 * describe :选择学段/年级/学科/班级时的一项
 */
public class MFlippedClassroomObj {
    private String bookname;
    private boolean selected;

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
