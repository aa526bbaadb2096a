/*
 * Shows each MyTempCommentBean as one row of the layout_comment_text_pad layout, with the entry's
 * name and a round avatar loaded by Glide. Taps on the row's delete view are registered with the
 * adapter, so the list owner receives them through the adapter's child-click callback rather than
 * the row click.
 */
package com.jalrolix.telmedex.ui.ipadpackage.adapter;

import android.util.Log;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.obj.MyTempCommentBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SelectStudentAdapter extends BaseQuickAdapter<MyTempCommentBean, BaseViewHolder> {

    public SelectStudentAdapter(List<MyTempCommentBean> data) {
        super(R.layout.layout_comment_text_pad, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyTempCommentBean commentBean) {
        baseViewHolder.addOnClickListener(R.id.delete);
        Log.e("convert", commentBean.getName());
        CircleImageView avatar = baseViewHolder.getView(R.id.iv_student_img);
        baseViewHolder.setText(R.id.tv_select, commentBean.getName());
        // If the avatar address fails to load, Glide shows icon_default_avatar in its place.
        Glide.with(mContext).load(commentBean.getAvatar()).error(R.mipmap.icon_default_avatar).into(avatar);

    }
}
