/*
 * Lists students by name and avatar, loading the avatar from its URL with Glide, and marks the row
 * at selectPosition by setting the background view's selected state.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ExcellentAnswerBean;

import java.util.List;

public class ExcellentStudentAdapter extends BaseQuickAdapter<ExcellentAnswerBean,BaseViewHolder> {

    /**
     * Defaults to the first row. The setter does not refresh the list, so the caller must notify
     * the adapter for the highlight to move.
     */
    private int selectPosition = 0;

    public ExcellentStudentAdapter(List<ExcellentAnswerBean> data) {
        super(R.layout.item_excellent_student, data);
    }

    public void setSelectPosition(int position){
        selectPosition = position;
    }

    public int getSelectPosition(){
        return selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ExcellentAnswerBean jobObjs) {
        // Both branches are needed because a recycled row keeps the selected state from its
        // previous item.
        if(selectPosition==viewHolder.getAdapterPosition()){
            viewHolder.getView(R.id.v_bg).setSelected(true);
        }else{
            viewHolder.getView(R.id.v_bg).setSelected(false);
        }

        viewHolder.setText(R.id.tv_student_name,jobObjs.getUserName());

        ImageView imgView = viewHolder.getView(R.id.img_header);
        Glide.with(mContext).load(jobObjs.getHeadPicture()).into(imgView);

    }
}
