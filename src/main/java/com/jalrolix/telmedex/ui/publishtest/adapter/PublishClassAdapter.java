/*
 * Tracks which classes are chosen for publishing and which one is currently highlighted. addClass
 * toggles a class in selectClasses, making it the current class when added and clearing the
 * current class when removed. convert paints the current class on bg_class_blue and gives each
 * class a badge with its selected-student count, or "全" when every student is selected. addClass
 * does not redraw, while setCurrentSelectClass does.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ClassObj;

import java.util.ArrayList;
import java.util.List;

public class PublishClassAdapter extends BaseQuickAdapter<ClassObj, BaseViewHolder> {
    /**
     * Membership relies on ClassObj.equals, and getSelectClasses returns this same list rather
     * than a copy.
     */
    public ArrayList<ClassObj> selectClasses;
    public ClassObj currentSelectClass;

    public PublishClassAdapter(int layoutResId, List<ClassObj> data) {
        super(layoutResId, data);
        this.selectClasses = new ArrayList<>();
    }

    public void setCurrentSelectClass(ClassObj classObj){
        this.currentSelectClass = classObj;
        notifyDataSetChanged();
    }

    public ClassObj getCurrentSelectClass() {
        return currentSelectClass;
    }

    /**
     * Toggle: a second call with an equal class removes it and leaves no class highlighted. The
     * caller must notify the adapter for the change to show.
     */
    public void addClass(ClassObj classObj) {
        if (selectClasses.contains(classObj)) {
            selectClasses.remove(classObj);
            currentSelectClass = null;
        } else {
            selectClasses.add(classObj);
            currentSelectClass = classObj;
        }
    }

    public List<ClassObj> getSelectClasses() {
        return selectClasses;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassObj noticeDetailObj) {
        baseViewHolder.setText(R.id.btn_className, noticeDetailObj.getClassName());
        TextView btn = ((TextView) baseViewHolder.getView(R.id.btn_className));
        View layout = baseViewHolder.getView(com.telmedex.book.R.id.layout_content);
        TextView tvTips = ((TextView) baseViewHolder.getView(R.id.tv_tips));
        // equals against null is false, so with no current class every row is drawn grey.
        if (noticeDetailObj.equals(currentSelectClass)) {
            layout.setBackgroundResource(R.mipmap.bg_class_blue);
            btn.setTextColor(Color.parseColor("#1C89FE"));
        } else {
            layout.setBackgroundResource(R.mipmap.bg_option_gray);
            btn.setTextColor(Color.parseColor("#878787"));
        }
        if (noticeDetailObj.getSelectStudents().size() > 0) {
            tvTips.setVisibility(View.VISIBLE);
            // With 30 students and all 30 selected the badge shows "全"; with 3 of them selected it
            // shows "3".
            if (noticeDetailObj.getSelectStudents().containsAll(noticeDetailObj.getAllStudents())) {
                //全
                tvTips.setText("全");
            } else {
                tvTips.setText(String.valueOf(noticeDetailObj.getSelectStudents().size()));
            }

        } else {
            tvTips.setVisibility(View.GONE);
        }

    }
}
