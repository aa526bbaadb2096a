/*
 * Single-choice list of difficulty names. Each row's text view is marked selected when its layout
 * position equals selectPosition. Tapping another row moves selectPosition there and redraws every
 * row, so only one row stays selected. Callers read the choice through getSelectItem.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import android.widget.TextView;

import com.jalrolix.telmedex.api.model.entity.DifficultyBean;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PickDifficultyAdapter extends BaseQuickAdapter<DifficultyBean, BaseViewHolder> {

    /**
     * -1 means nothing is selected.
     */
    private int selectPosition = -1;

    public PickDifficultyAdapter(List<DifficultyBean> data) {
        super(R.layout.item_pick_difficulty_detial, data);
    }


    /**
     * Returns null for -1 or for a position past the end of the current data, for example after
     * the list shrank.
     */
    public DifficultyBean getSelectItem() {
        return selectPosition >= 0 && selectPosition < getData().size() ? getData().get(selectPosition) : null;
    }

    /**
     * Does not redraw; call notifyDataSetChanged afterwards for the rows to reflect the new
     * position.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void resetSelectItem() {
        selectPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, DifficultyBean difficultyBean) {

        TextView tvContent = holder.getView(R.id.tv_difficulty);
        tvContent.setText(difficultyBean.getCatName());
        int currentPosition = holder.getLayoutPosition();
        if (selectPosition == currentPosition) {
            tvContent.setSelected(true);
        } else {
            tvContent.setSelected(false);
        }

        tvContent.setOnClickListener(v -> {
            if (selectPosition!=currentPosition){
                selectPosition = currentPosition;
                notifyDataSetChanged();
            }
        });
    }
}
