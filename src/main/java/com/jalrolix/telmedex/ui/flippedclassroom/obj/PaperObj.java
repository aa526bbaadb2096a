/*
 * Holds the list of PaperDetailsObj entries for one paper; the list is null until set.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import java.util.ArrayList;

public class PaperObj {
    private ArrayList<PaperDetailsObj> list;

    public ArrayList<PaperDetailsObj> getList() {
        return list;
    }

    public void setList(ArrayList<PaperDetailsObj> list) {
        this.list = list;
    }
}
