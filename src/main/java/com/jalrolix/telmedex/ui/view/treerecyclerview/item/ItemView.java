/*
 * Renders a tree row for an ItemNodeBean, the leaf type that ItemViewGroup creates for nodes whose
 * isEnd is not 0. The title is set and indented 20dp per level, and the divider gets a further
 * 16dp. The text is selected only when this item equals the selected item passed in.
 */
package com.jalrolix.telmedex.ui.view.treerecyclerview.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.support.utils.AppUtilInit;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.ViewHolder;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.ItemNodeBean;
import com.library.common.utils.UiUtil;

/**
 * 试题树Item
 */

public class ItemView extends TreeItem<ItemNodeBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_lesson_detail2;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, TreeItem selectTreeItem) {
        TextView tv = (TextView) viewHolder.getView(R.id.tv_lesson_content);
        View divider = viewHolder.getView(com.pelnevo.pressmart.R.id.divider);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tv.getLayoutParams();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) divider.getLayoutParams();
        // For example, at density 3 a level-1 row has a text margin of 60px and a divider margin
        // of 60+48 = 108px.
        int level = getLevel();
        int dp = 20;
        int px = UiUtil.dpToPx(AppUtilInit.getContext().getResources(), dp);
        params1.leftMargin = level * px;
        params2.leftMargin = level * px + UiUtil.dpToPx(AppUtilInit.getContext().getResources(), 16);
        tv.setText(data.getTitle());
        // Only the item equal to the caller's selection is highlighted, so a null selection
        // highlights nothing.
        if (equals(selectTreeItem)) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }

    }
}
