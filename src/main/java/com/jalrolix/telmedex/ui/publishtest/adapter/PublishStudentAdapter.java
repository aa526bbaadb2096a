/*
 * Student picker list: each row shows a student's name and a Glide-loaded avatar, and is marked
 * selected when the student is in selectStudents. The selection list comes from the caller and is
 * stored as-is. Toggling through addStudent or clearing therefore changes the caller's list too.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.PublishStudentObj;

import java.util.ArrayList;

public class PublishStudentAdapter extends BaseQuickAdapter<PublishStudentObj, BaseViewHolder> {
    private ArrayList<PublishStudentObj> selectStudents;

    public PublishStudentAdapter(ArrayList<PublishStudentObj> data, ArrayList<PublishStudentObj> selectStudents) {
        super(R.layout.item_submit_detail, data);
        this.selectStudents = selectStudents;
    }

    /**
     * Toggles by equals. Nothing is redrawn, so the caller must notify the adapter afterwards.
     */
    public void addStudent(PublishStudentObj obj) {
        if (selectStudents.contains(obj)) {
            selectStudents.remove(obj);
        } else {
            selectStudents.add(obj);
        }
    }

    public ArrayList<PublishStudentObj> getSelectStudents() {
        return selectStudents;
    }

    public void setSelectStudents(ArrayList<PublishStudentObj> selectStudents) {
        this.selectStudents = selectStudents;
    }

    /**
     * Clears in place rather than replacing the list, keeping the reference the caller shares.
     */
    public void clearSelectStudents() {
        if (selectStudents != null && selectStudents.size() > 0) {
            selectStudents.clear();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishStudentObj item) {
        helper.setText(R.id.tv_true_name, item.getTruename());
        LinearLayout layout = ((LinearLayout) helper.getView(com.telmedex.book.R.id.layout_content));

        Glide.with(mContext).load(item.getPictureView()).into((ImageView) helper.getView(R.id.avatar));
        // The selected state is recomputed on every bind, so a refresh after addStudent updates
        // the row.
        if (selectStudents.contains(item)) {
            layout.setSelected(true);
        } else {
            layout.setSelected(false);
        }
    }
}
