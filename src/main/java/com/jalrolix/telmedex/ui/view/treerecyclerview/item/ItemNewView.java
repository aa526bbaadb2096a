/*
 * Renders a tree row for an ItemNodeNewBean. The title is shown and indented by depth, and the
 * divider is indented a little further. The text is marked selected only when this item equals the
 * item the caller passes as selected.
 */
package com.jalrolix.telmedex.ui.view.treerecyclerview.item;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.support.utils.AppUtilInit;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.ViewHolder;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.ItemNodeNewBean;
import com.library.common.utils.UiUtil;

/**
 * 试题树Item
 */

public class ItemNewView extends TreeItem<ItemNodeNewBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_lesson_detail2;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, TreeItem selectTreeItem) {
        Log.e("@@##","++++++++ItemNewView");
        TextView tv = (TextView) viewHolder.getView(R.id.tv_lesson_content);
        View divider = viewHolder.getView(com.pelnevo.pressmart.R.id.divider);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tv.getLayoutParams();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) divider.getLayoutParams();
        // The indent is level times 20dp, and the divider adds 16dp; a root row (level 0) gets 0
        // and 16dp.
        int level = getLevel();
        int dp = 20;
        int px = UiUtil.dpToPx(AppUtilInit.getContext().getResources(), dp);
        params1.leftMargin = level * px;
        params2.leftMargin = level * px + UiUtil.dpToPx(AppUtilInit.getContext().getResources(), 16);
        tv.setText(data.getTitle());
        // Single-selection display: this item is compared with the caller's selected item, so by
        // the equals contract a null selection leaves the row unselected.
        if (equals(selectTreeItem)) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }

    }
}
