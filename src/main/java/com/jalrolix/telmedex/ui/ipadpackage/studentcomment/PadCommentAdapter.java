/*
 * Sectioned list adapter for per-student comment summaries: header rows show a section title, and
 * item rows show the student's name, comment count, latest comment time and avatar. In editor mode
 * each item shows a select icon, and tapping it toggles that item in selectList, which callers
 * read through getSelectList. The tv_add and tv_check buttons are only registered as child clicks,
 * for whoever listens on the adapter.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentcomment;

import android.view.View;
import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.obj.PadCommentSection;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PadCommentAdapter extends BaseSectionQuickAdapter<PadCommentSection, BaseViewHolder> {

    /**
     * While false, the select icons are hidden; setEditor does not redraw by itself, so the caller
     * must refresh the list for a change to show.
     */
    private boolean isEditor;
    /**
     * 选中的列表
     */
    ArrayList<PadCommentSection> selectList = new ArrayList<>();

    public void setEditor(boolean editor) {
        isEditor = editor;
    }

    public PadCommentAdapter(List<PadCommentSection> data) {
        super(R.layout.item_comment_detail_pad,R.layout.item_comment_letter_pad, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PadCommentSection obj) {
        // The icon carries both itself and its row object as tags, so the click listener can reach
        // both from the clicked view alone.
        baseViewHolder.setTag(R.id.iv_select, R.string.tag_obj,baseViewHolder.getConvertView().findViewById(R.id.iv_select));
        baseViewHolder.setTag(R.id.iv_select, R.string.tag_index,obj);
        baseViewHolder.addOnClickListener(R.id.iv_select);
        baseViewHolder.setVisible(R.id.iv_select,isEditor);
        // Selection state is reapplied on every bind, because a recycled row may still show an
        // earlier row's state; membership uses contains, which compares rows with equals.
        if (selectList.contains(obj)) {
            baseViewHolder.getConvertView().findViewById(R.id.iv_select).setSelected(true);
        } else {
            baseViewHolder.getConvertView().findViewById(R.id.iv_select).setSelected(false);
        }

        baseViewHolder.setOnClickListener(R.id.iv_select,v->{
            ImageView img= (ImageView) v.getTag(R.string.tag_obj);
            PadCommentSection commentObj = (PadCommentSection) v.getTag(R.string.tag_index);
            if (selectList.contains(obj)) {
                selectList.remove(obj);
                img.setSelected(false);
            } else {
                selectList.add(commentObj);
                img.setSelected(true);
            }
        });
        baseViewHolder.addOnClickListener(R.id.tv_add);
        baseViewHolder.addOnClickListener(R.id.tv_check);
        CircleImageView avator = (CircleImageView) baseViewHolder.getConvertView().findViewById(R.id.avatar);
        baseViewHolder.setText(R.id.tv_comment_student_name, obj.t.getStudentInfo().getTrueName());
        baseViewHolder.setText(R.id.tv_comment_count, "评语:  " + obj.t.getCommentCount() + "条");
        baseViewHolder.setText(R.id.tv_date, obj.t.getLastestCommentTime());
        // Glide loads the avatar into the round image and falls back to the default avatar icon if
        // the load fails.
        Glide.with(mContext).load(obj.t.getStudentInfo().getAvatar()).error(R.mipmap.icon_default_avatar).into(avator);
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller's changes to it change the
     * selection.
     */
    public ArrayList<PadCommentSection> getSelectList() {
        return selectList;
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, PadCommentSection listObject) {
        baseViewHolder.setText(R.id.tv_header, listObject.header);
    }
}
