/*
 * Shows one row per student with avatar, name, comment count and latest comment time. In editor
 * mode each row also shows a select toggle. Toggled items are collected in selectList, which
 * callers read through getSelectList. Each row's toggle state is redrawn from that list whenever
 * the row is bound, so the selection survives view recycling.
 */
package com.jalrolix.telmedex.ui.studentcomment.teacher;

import android.view.View;
import android.widget.ImageView;

import com.jalrolix.telmedex.base.model.TeachCommentObj;
import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<TeachCommentObj, BaseViewHolder> {

    /**
     * Takes effect only on rows bound after it is set, so the caller has to refresh the list to
     * show or hide the toggles.
     */
    private boolean isEditor;

    public void setEditor(boolean editor) {
        isEditor = editor;
    }

    public CommentAdapter(List<TeachCommentObj> data) {
        super(R.layout.item_comment_detail, data);
    }

    ArrayList<TeachCommentObj> selectList = new ArrayList();

    public ArrayList<TeachCommentObj> getSelectList() {
        return selectList;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachCommentObj item) {
        // The toggle view and the row's item are stored as tags on the toggle, so the click
        // handler can reach both from the clicked view alone.
        helper.setTag(R.id.iv_select, R.string.tag_obj, helper.getConvertView().findViewById(R.id.iv_select));
        helper.setTag(R.id.iv_select, R.string.tag_index, item);
        helper.addOnClickListener(R.id.iv_select);
        helper.setVisible(R.id.iv_select, isEditor);
        if (selectList.contains(item)) {
            helper.getConvertView().findViewById(R.id.iv_select).setSelected(true);
        } else {
            helper.getConvertView().findViewById(R.id.iv_select).setSelected(false);
        }
        // A tap on an item already in selectList removes it and clears the toggle; otherwise the
        // item is added and the toggle is set. Membership depends on TeachCommentObj equality.
        helper.setOnClickListener(R.id.iv_select, view -> {
            ImageView imgView = ((ImageView) view.getTag(R.string.tag_obj));
            TeachCommentObj item1 = ((TeachCommentObj) view.getTag(R.string.tag_index));
            if (selectList.contains(item)) {
                selectList.remove(item);
                imgView.setSelected(false);
            } else {
                selectList.add(item1);
                imgView.setSelected(true);
            }
        });
        CircleImageView imageView = (CircleImageView) helper.getConvertView().findViewById(R.id.avatar);
        helper.setText(R.id.tv_comment_student_name, item.getStudentInfo().getTrueName());
        helper.setText(R.id.tv_comment_count, "评语:  " + item.getCommentCount() + "条");
        helper.setText(R.id.tv_date, item.getLastestCommentTime());
        // Falls back to the default avatar image when the load fails.
        Glide.with(mContext).load(item.getStudentInfo().getAvatar()).error(R.mipmap.icon_default_avatar).into(imageView);
    }
}
