/*
 * Binds class names into rows, drawing at most one row, the one at selectPosition, as selected.
 * Taps on the class text go to the adapter's child click listener.
 */
package com.jalrolix.telmedex.ui.ipadpackage.shcoolculture;

import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ClassObj;

import java.util.List;

public class PadClassAdapter extends BaseQuickAdapter<ClassObj, BaseViewHolder> {

    /**
     * -1 means no row is selected.
     */
    private int selectPosition = -1;

    public PadClassAdapter(List<ClassObj> data) {
        super(R.layout.item_dialog_select_class_pad, data);
    }

    public void setSelectPosition(int position) {
        // Redraws every row, so the old highlight is cleared and the new one is shown.
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassObj classObj) {
        final TextView etContent = baseViewHolder.getView(R.id.tv_class);
        etContent.setText(classObj.getClassName());
        // The row's holder position is compared with the stored index; a match sets the selected
        // state, and any other row is cleared.
        if (baseViewHolder.getPosition() == selectPosition) {
            etContent.setSelected(true);
        } else {
            etContent.setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_class);
    }
}
