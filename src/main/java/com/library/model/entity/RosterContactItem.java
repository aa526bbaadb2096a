/*
 * Holds one list of RosterContactObj entries; the list stays null until setList assigns it.
 */
package com.library.model.entity;

import java.util.List;

public class RosterContactItem {
    private List<RosterContactObj> list;

    public List<RosterContactObj> getList() {
        return list;
    }

    public void setList(List<RosterContactObj> list) {
        this.list = list;
    }
}
