/*
 * Lists GradeObj entries in the fixed item_learning_select_phone layout. The row whose grade id
 * equals the id in selectGradeObj is marked as selected. Clicks on tv_content go to the host's
 * child click listener.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.GradeObj;

import java.util.List;

public class SelectGradePhoneAdapter extends BaseQuickAdapter<GradeObj, BaseViewHolder> {
    private List<GradeObj> data;
    /**
     * Set by the host, then the list is refreshed; null means no row is highlighted. If it is not
     * null, its grade id must be non-null, since equals is called on it.
     */
    public GradeObj selectGradeObj;

    public SelectGradePhoneAdapter(List<GradeObj> data) {
        super(R.layout.item_learning_select_phone, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GradeObj gradeObj) {
        // A trailing space is appended to every grade name before display.
        baseViewHolder.setText(R.id.tv_content, gradeObj.getGradeName() + " ");

        if (selectGradeObj != null && selectGradeObj.getGradeId().equals(gradeObj.getGradeId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
