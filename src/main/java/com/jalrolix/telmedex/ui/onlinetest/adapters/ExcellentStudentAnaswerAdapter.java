/*
 * Shows each excellent answer as its text, plus an image block loaded with Glide when an image URL
 * is present, and reports taps on that image as a child click.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ExcellentAnswerObj;

import java.util.List;

public class ExcellentStudentAnaswerAdapter extends BaseQuickAdapter<ExcellentAnswerObj,BaseViewHolder> {


    public ExcellentStudentAnaswerAdapter(List<ExcellentAnswerObj> data) {
        super(R.layout.item_excellent_student_answer, data);
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, ExcellentAnswerObj obj) {

        viewHolder.setText(R.id.tv_student_answer,obj.getGoodTextAnswer());
        ImageView imgView = viewHolder.getView(R.id.iv_student_img);
        // BaseQuickAdapter's setGone takes a visibility flag, so false hides the image block when
        // there is no image URL and true shows it.
        if(TextUtils.isEmpty(obj.getGoodImgAnswer())){
            viewHolder.setGone(R.id.ll_img,false);
        }else {
            viewHolder.setGone(R.id.ll_img,true);
            Glide.with(mContext).load(obj.getGoodImgAnswer()).into(imgView);
            // Only rows that have an image register the click, so the host's item-child listener
            // receives taps on that image alone.
            viewHolder.addOnClickListener(R.id.iv_student_img);
        }
    }
}
