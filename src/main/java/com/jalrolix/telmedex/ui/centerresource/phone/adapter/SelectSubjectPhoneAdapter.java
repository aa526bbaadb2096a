/*
 * Lists SubjectObj entries by subject name in the shared selectable row layout. The caller assigns
 * selectSubjectObj, and convert highlights the row whose subject id matches it. Only the
 * tv_content view is registered for child clicks, so taps elsewhere in the row are not reported
 * that way.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SubjectObj;

import java.util.List;

public class SelectSubjectPhoneAdapter extends BaseQuickAdapter<SubjectObj, BaseViewHolder> {

    private List<SubjectObj> data;
    public SubjectObj selectSubjectObj;

    public SelectSubjectPhoneAdapter(List<SubjectObj> data) {
        super(R.layout.item_learning_select_phone, data);


    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubjectObj phaseObj) {

        baseViewHolder.setText(R.id.tv_content, phaseObj.getSubjectName() + " ");
        // While selectSubjectObj is null, no row is selected. Otherwise the two ids are compared
        // with equals.
        if (selectSubjectObj != null && selectSubjectObj.getSubjectId().equals(phaseObj.getSubjectId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }

        baseViewHolder.addOnClickListener(R.id.tv_content);
    }


}
