/*
 * Renders each class as a selectable option whose look depends on whether its id appears in the
 * public classIds list, which callers edit and then refresh. Any number of classes can be marked
 * at once. Selection is compared as strings, so the numeric class id goes through String.valueOf
 * before the lookup.
 */
package com.jalrolix.telmedex.ui.ipadpackage.homeworknotice;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolix.telmedex.teacher.R;
import com.library.model.entity.ClassObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级选项：id 在 classIds 中的班级显示为选中（可多选）
 */
public class PadClassItemAdapter extends BaseQuickAdapter<ClassObj, BaseViewHolder> {

    /**
     * 选中的班级 id（字符串形式）；改动后需通知刷新
     */
    public List<String> classIds = new ArrayList<>();

    public PadClassItemAdapter(int layoutResId, List<ClassObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassObj classObj) {
        baseViewHolder.setText(R.id.tv_subject_name, classObj.getClassName());
        // For example, class id 12 shows as selected only if classIds holds the exact string "12";
        // a stored "012" would not match.
        if (classIds.contains(String.valueOf(classObj.getClassId()))) {
            baseViewHolder.setTextColor(R.id.tv_subject_name, mContext.getResources().getColor(com.veldero.R.color.colorPrimary));
            baseViewHolder.setBackgroundRes(R.id.tv_subject_name, R.mipmap.bg_option_blue);
        } else {
            baseViewHolder.setTextColor(R.id.tv_subject_name, Color.parseColor("#878787"));
            baseViewHolder.setBackgroundRes(R.id.tv_subject_name, R.mipmap.bg_option_gray);
        }
    }
}
