/*
 * Turns a list of beans into tree rows. It reads each bean's @TreeItemClass, creates the named row
 * class with its no-argument constructor, and hands it the bean through setData, which for a group
 * also builds its children. Each row is then linked to the given parent, which sets its level.
 */
package com.jalrolix.telmedex.ui.view.treerecyclerview.factory;

import com.jalrolix.telmedex.ui.view.treerecyclerview.annotation.TreeItemClass;
import com.jalrolix.telmedex.ui.view.treerecyclerview.item.TreeItem;
import com.jalrolix.telmedex.ui.view.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns beans into tree rows: each bean names its row class with @TreeItemClass.
 */
public class ItemHelperFactory {

    /**
     * @param parent the group the rows go under, or null for the top level
     */
    public static List<TreeItem> createItems(List list, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        // A null list gives an empty list rather than an error.
        if (list == null) {
            return items;
        }
        for (Object bean : list) {
            TreeItem item = createItem(bean);
            // Beans without the annotation are skipped silently, so the result can be shorter than
            // the input.
            if (item != null) {
                item.setParentItem(parent);
                items.add(item);
            }
        }
        return items;
    }

    @SuppressWarnings("unchecked")
    private static TreeItem createItem(Object bean) {
        // A null element fails here at getClass.
        TreeItemClass itemClass = bean.getClass().getAnnotation(TreeItemClass.class);
        if (itemClass == null) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor; if creation fails, the error is
            // rethrown as IllegalStateException.
            TreeItem item = (TreeItem) itemClass.iClass().newInstance();
            item.setData(bean);
            return item;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + itemClass.iClass(), e);
        }
    }
}
