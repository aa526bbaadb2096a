/*
 * Renders a leaf row of the checkbox tree from an ItemNodeCheckboxBean. Binding indents the title
 * text and the divider by the item's depth and shows a blue or grey select icon. The selection
 * state comes from this item's own isSelect() flag; the selected item passed in by the caller is
 * ignored.
 */
package com.jalrolix.telmedex.ui.view.treerecyclerview.item;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.support.utils.AppUtilInit;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.ViewHolder;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.ItemNodeCheckboxBean;
import com.library.common.utils.UiUtil;

/**
 * 试题树Item
 */

public class ItemCheckboxView extends TreeItem<ItemNodeCheckboxBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_lesson_detail2_checkbox;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, TreeItem selectTreeItem) {
        Log.e("@@##","++++++++ItemNewView");
        TextView tv = (TextView) viewHolder.getView(R.id.tv_lesson_content);
        ImageView iv_select = (ImageView) viewHolder.getView(R.id.iv_select);
        View divider = viewHolder.getView(com.pelnevo.pressmart.R.id.divider);
        // Both casts require the text and the divider to sit directly inside a LinearLayout in
        // this layout; otherwise a ClassCastException is thrown.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tv.getLayoutParams();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) divider.getLayoutParams();
        // Each depth level adds 20dp of indent, and the divider gets a further 16dp. At density 2,
        // a level-2 row gets a text margin of 2*40 = 80px and a divider margin of 80+32 = 112px.
        int level = getLevel();
        int dp = 20;
        int px = UiUtil.dpToPx(AppUtilInit.getContext().getResources(), dp);
        params1.leftMargin = level * px;
        params2.leftMargin = level * px + UiUtil.dpToPx(AppUtilInit.getContext().getResources(), 16);
        tv.setText(data.getTitle());
        // Selection is read per item, so several rows can show the blue icon at once.
        if (isSelect()) {
            tv.setSelected(true);
            iv_select.setImageResource(R.mipmap.btn_blue);
        } else {
            tv.setSelected(false);
            iv_select.setImageResource(R.mipmap.btn_grey);
        }

    }
}
