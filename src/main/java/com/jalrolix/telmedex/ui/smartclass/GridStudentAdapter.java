/*
 * Binds one student to each cell of the item_student_grid layout: the student's true name goes
 * into a text view, and Glide loads the avatar URL into a circular image using the adapter's
 * context.
 */
package com.jalrolix.telmedex.ui.smartclass;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.UserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GridStudentAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public GridStudentAdapter(List<UserInfo> data) {
        super(R.layout.item_student_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserInfo obj) {
        baseViewHolder.setText(R.id.tv_trueName, obj.getTrueName());
        CircleImageView circleImageView = (CircleImageView) baseViewHolder.getView(R.id.img_circle);
        Glide.with(mContext).load(obj.getAvatar()).into(circleImageView);
    }
}
