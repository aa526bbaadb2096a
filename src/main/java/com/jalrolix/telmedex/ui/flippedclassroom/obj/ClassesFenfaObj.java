/*
 * Holds one distributable class: an int id, its name and a mutable select flag kept on the same
 * object, so selection travels with the item and starts false.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

/**
 * describe :可分发的班级，select 为界面上是否选中
 */
public class ClassesFenfaObj {
    private int id;
    private String className;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
