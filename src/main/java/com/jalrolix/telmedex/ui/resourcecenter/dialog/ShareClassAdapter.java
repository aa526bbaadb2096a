/*
 * Lists classes by name in tv_content and marks an item as selected when selectClassObjList
 * contains it, matched by equals. The adapter only reads that list, while the tv_content child
 * clicks registered in convert are handled elsewhere; changing the selection requires updating the
 * list and refreshing the adapter.
 */
package com.jalrolix.telmedex.ui.resourcecenter.dialog;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ClassObj;

import java.util.ArrayList;
import java.util.List;

public class ShareClassAdapter extends BaseQuickAdapter<ClassObj, BaseViewHolder> {
    public List<ClassObj> selectClassObjList = new ArrayList<>();
    private List<ClassObj> data;

    public ShareClassAdapter(List<ClassObj> data) {
        super(R.layout.item_share_class, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassObj classObj) {
        baseViewHolder.setText(R.id.tv_content, classObj.getClassName());
        if (selectClassObjList.contains(classObj)) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
