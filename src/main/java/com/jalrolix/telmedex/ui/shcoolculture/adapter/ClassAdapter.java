/*
 * A single-choice list of class names that highlights the row at selectPosition by setting its
 * TextView's selected state.
 */
package com.jalrolix.telmedex.ui.shcoolculture.adapter;

import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ClassObj;

import java.util.List;

public class ClassAdapter extends BaseQuickAdapter<ClassObj, BaseViewHolder> {
    /**
     * A value of -1 means no row is selected; every valid position is 0 or higher.
     */
    private int selectPosition = -1;

    public ClassAdapter(List<ClassObj> dates) {
        super(R.layout.item_dialog_select_class, dates);
    }

    /**
     * Rebinding every row lets the previously selected row clear its highlight while the new one
     * sets it.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassObj classObj) {
        TextView textView = baseViewHolder.getView(R.id.tv_class);
        textView.setText(classObj.getClassName());

        // The holder's adapter position is compared, so setting selectPosition to 2 highlights the
        // third row.
        if (baseViewHolder.getPosition() == selectPosition) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
        // Registering the child click sends taps on the class name to the item-child click
        // listener set by the host.
        baseViewHolder.addOnClickListener(R.id.tv_class);

    }
}
