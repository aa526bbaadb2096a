/*
 * Phone variant of the single-choice difficulty list. Rows whose layout position equals
 * selectPosition are painted with cbsx_ndgxbj and the highlight text colour; all others get
 * cbsx_sx_zthbj and grey text. Tapping a different row moves the selection and redraws every row.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.jalrolix.telmedex.api.model.entity.DifficultyBean;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PickDifficultyPhoneAdapter extends BaseQuickAdapter<DifficultyBean, BaseViewHolder> {

    /**
     * -1 stands for no selection until a row is tapped or setSelectPosition is called.
     */
    private int selectPosition = -1;

    public PickDifficultyPhoneAdapter(List<DifficultyBean> data) {
        super(R.layout.phone_publish_step3_item, data);
    }


    /**
     * The bounds check covers -1 and a stale position after the data list shrank; both yield null.
     */
    public DifficultyBean getSelectItem() {
        return selectPosition >= 0 && selectPosition < getData().size() ? getData().get(selectPosition) : null;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Clears the selection and redraws so no row stays highlighted.
     */
    public void resetSelectItem() {
        selectPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, DifficultyBean difficultyBean) {

        TextView tvContent = holder.getView(R.id.tv_text);
        tvContent.setText(difficultyBean.getCatName());
        int currentPosition = holder.getLayoutPosition();
        if (selectPosition == currentPosition) {
            holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.cbsx_ndgxbj);
            holder.setTextColor(R.id.tv_text, Color.parseColor("#1c89fe"));
        } else {
            holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.cbsx_sx_zthbj);
            holder.setTextColor(R.id.tv_text, Color.parseColor("#878787"));
        }

        tvContent.setOnClickListener(v -> {
            // Tapping the row that is already selected does nothing, so a tap cannot clear the
            // selection.
            if (selectPosition != currentPosition) {
                selectPosition = currentPosition;
                notifyDataSetChanged();
            }
        });
    }
}
