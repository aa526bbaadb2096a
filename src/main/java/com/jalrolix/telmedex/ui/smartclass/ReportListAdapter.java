/*
 * Binds one SubjectiveObj per row of item_report_list: the student's name and avatar, an optional
 * text answer, and a second answer that is either text or a picture. A row whose object or user is
 * null gets no changes at all. When a picture is shown, the object is stored on the image view
 * under tag_obj, so ReportListActivity.clickImg can open it.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SubjectiveObj;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReportListAdapter extends BaseQuickAdapter<SubjectiveObj, BaseViewHolder> {
    public ReportListAdapter(List<SubjectiveObj> data) {
        super(R.layout.item_report_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubjectiveObj subjectiveObj) {
        // getUserName supplies the object read for the name and avatar below, so rows without it
        // are skipped entirely.
        if (subjectiveObj != null && subjectiveObj.getUserName() != null) {

            ImageView image = baseViewHolder.getView(com.veldero.R.id.image);
            TextView answer1 = baseViewHolder.getView(R.id.tv_answer1);
            if (TextUtils.isEmpty(subjectiveObj.getAnswer())) {
                baseViewHolder.setVisible(R.id.tv_student_answer, false);
            } else {
                baseViewHolder.setVisible(R.id.tv_student_answer, true);
                baseViewHolder.setText(R.id.tv_student_answer, subjectiveObj.getAnswer());

            }
            // Text in answer1 wins over a picture path. With both set, only the text shows; with
            // neither set, both views are hidden.
            if (TextUtils.isEmpty(subjectiveObj.getAnswer1()) && TextUtils.isEmpty(subjectiveObj.getIspicPath())) {
                image.setVisibility(View.GONE);
                answer1.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(subjectiveObj.getAnswer1())) {
                image.setVisibility(View.GONE);
                answer1.setVisibility(View.VISIBLE);
                answer1.setText(subjectiveObj.getAnswer1());
            } else {
                answer1.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(subjectiveObj.getIspicPath()).centerCrop().into(image);
                image.setTag(R.string.tag_obj, subjectiveObj);// 使用定义的String作为key值，不能直接填数字
            }

            baseViewHolder.setText(R.id.tv_student_name, subjectiveObj.getUserName().getTrueName());
            CircleImageView img = baseViewHolder.getView(R.id.img_circle);
            Glide.with(mContext).load(subjectiveObj.getUserName().getAvatar()).into(img);
        }

    }
}
