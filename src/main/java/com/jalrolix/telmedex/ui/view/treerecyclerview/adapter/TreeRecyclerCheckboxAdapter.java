package com.jalrolix.telmedex.ui.view.treerecyclerview.adapter;

import com.jalrolix.telmedex.ui.view.treerecyclerview.item.TreeItem;

/**
 * Tree list whose rows are ticked and unticked by tapping; several rows can be ticked at once.
 */
public class TreeRecyclerCheckboxAdapter extends TreeRecyclerAdapter {

    @Override
    protected void onSelect(TreeItem item) {
        // Every tap flips the tick before the row's own onClick runs, so tapping a group both
        // ticks it and expands or collapses it.
        item.setSelect(!item.isSelect());
    }
}
