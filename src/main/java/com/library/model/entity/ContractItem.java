package com.library.model.entity;

import java.util.List;

/**
 * The list stays null until it is set; callers should check it before use.
 */
public class ContractItem {
    private List<ContactObj> list;

    public List<ContactObj> getList() {
        return list;
    }

    public void setList(List<ContactObj> list) {
        this.list = list;
    }
}
