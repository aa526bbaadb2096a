/*
 * Lists students as rows with name and avatar, and marks the row at the selected adapter index by
 * selecting its background view.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.CorrectStudentBean;

import java.util.List;

public class AnswerWrongAdapter extends BaseQuickAdapter<CorrectStudentBean, BaseViewHolder> {
    /**
     * 0 highlights the first row by default; a change shows after the rows are rebound.
     */
    private int selectPosition = 0;

    public AnswerWrongAdapter(List<CorrectStudentBean> data) {
        super(R.layout.item_answer_wrong, data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CorrectStudentBean o) {
        // Clearing the selection on every other row keeps recycled views from carrying an old
        // highlight.
        if (selectPosition == baseViewHolder.getAdapterPosition()) {
            baseViewHolder.getView(R.id.v_bg).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.v_bg).setSelected(false);
        }
        baseViewHolder.setText(R.id.tv_student_name, o.getTruename());
        ImageView imgView = baseViewHolder.getView(R.id.img_header);
        // Glide shows the default avatar both when the picture address is null (fallback) and when
        // loading fails (error).
        Glide.with(mContext).load(o.getWrongStudentHeadpicture())
                .fallback(R.mipmap.icon_default_avatar)
                .error(R.mipmap.icon_default_avatar)
                .into(imgView);

    }
}
