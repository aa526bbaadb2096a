/*
 * Lists test types by name and marks as selected the row whose id equals that of the public
 * selectTestTypeObj, which the owner sets. Taps on tv_content reach the adapter's child-click
 * listener.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.TestTypeObj;

import java.util.List;

public class SelectTestTypeAdapter extends BaseQuickAdapter<TestTypeObj, BaseViewHolder> {

    public TestTypeObj selectTestTypeObj;

    public SelectTestTypeAdapter(List<TestTypeObj> data) {
        super(R.layout.item_dialog_selection_paper_test, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TestTypeObj obj) {
        baseViewHolder.setText(R.id.tv_content, obj.getName());
        // Rows are matched by id rather than by object identity, so a TestTypeObj from another
        // list still marks the right row.
        if (selectTestTypeObj != null && selectTestTypeObj.getId().equals(obj.getId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
