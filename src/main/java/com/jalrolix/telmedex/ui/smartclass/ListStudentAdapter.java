/*
 * Binds each student's subjective answer into a list row: the student's true name and avatar, and
 * the answer either as text or, when it is a web address, as an image loaded by Glide. The text
 * and image views share one row, so each branch sets the visibility of both.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SubjectiveObj;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ListStudentAdapter extends BaseQuickAdapter<SubjectiveObj, BaseViewHolder> {

    public ListStudentAdapter(List<SubjectiveObj> data) {
        super(R.layout.item_student_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectiveObj item) {
        // Rows without an item or user are left as they are, because the name and avatar below
        // both read the user.
        if (item == null || item.getUserName() == null)
            return;
        helper.setText(R.id.tv_student_name, item.getUserName().getTrueName());
        // An empty answer clears the answer text and hides the image, so nothing from the
        // recycled view remains.
        if (!TextUtils.isEmpty(item.getAnswer())) {
            // Any answer beginning with "http" counts as an image URL. The item is also stored on
            // the image view under the tag_obj key, so code holding the view can get the answer
            // back.
            if (item.getAnswer().startsWith("http")) {
                helper.setVisible(R.id.tv_student_answer, false);
                ImageView imageView = helper.getView(com.veldero.R.id.image);
                imageView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.getAnswer()).centerCrop().into(imageView);

                imageView.setTag(R.string.tag_obj,item);
            } else {
                helper.setVisible(R.id.tv_student_answer, true);
                helper.setVisible(com.veldero.R.id.image, false);
                helper.setText(R.id.tv_student_answer, item.getAnswer());
            }
        } else {
            helper.setText(R.id.tv_student_answer, "");
            helper.setVisible(com.veldero.R.id.image, false);
        }
        CircleImageView imageView = helper.getView(R.id.img_circle);
        Glide.with(mContext).load(item.getUserName().getAvatar()).into(imageView);
    }
}
