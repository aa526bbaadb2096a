/*
 * Renders each subject as a button showing its name and highlights the subjects whose ids are in
 * subjectIds. convert compares String.valueOf(getSubjectId()) against that list, so callers must
 * store ids in the same string form for them to match.
 */
package com.jalrolix.telmedex.ui.studentcomment.teacher;

import android.widget.Button;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SubjectObj;

import java.util.ArrayList;
import java.util.List;

public class SubjectItemAdapter extends BaseQuickAdapter<SubjectObj, BaseViewHolder> {

    public SubjectItemAdapter(int layoutResId, List<SubjectObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubjectObj subjectObj) {
        baseViewHolder.setText(R.id.btn_subjectName, subjectObj.getSubjectName());
        Button item_btn_work_never = (Button)baseViewHolder.getConvertView().findViewById(R.id.btn_subjectName);
        // Both branches set text color and background, so a recycled row never keeps the previous
        // subject's highlight. Selected rows get white text on the blue selector, and the others
        // get primary-color text on the plain one.
        if(subjectIds.contains(String.valueOf(subjectObj.getSubjectId()))) {
            item_btn_work_never.setTextColor(baseViewHolder.getConvertView().getContext().getResources().getColor(com.veldero.R.color.white));
            item_btn_work_never.setBackgroundResource(com.telmedex.weibo.R.drawable.selector_common_button_blue);
        }else{
            item_btn_work_never.setTextColor(baseViewHolder.getConvertView().getContext().getResources().getColor(com.veldero.R.color.colorPrimary));
            item_btn_work_never.setBackgroundResource(R.drawable.selector_common_button_noblue);
        }

    }

    /**
     * Public and mutable; changes show only when rows are bound again.
     */
    public ArrayList<String> subjectIds = new ArrayList<>();
}
