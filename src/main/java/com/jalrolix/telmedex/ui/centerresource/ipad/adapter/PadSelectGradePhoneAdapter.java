/*
 * Lists grades as selectable labels, highlights the row whose grade id matches the public
 * selectGradeObj, and reports label taps through the adapter's item-child click listener.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.GradeObj;

import java.util.List;

public class PadSelectGradePhoneAdapter  extends BaseQuickAdapter<GradeObj, BaseViewHolder> {
    private List<GradeObj> data;

    public PadSelectGradePhoneAdapter(List<GradeObj> data) {
        super(R.layout.item_learning_select_phone_pad, data);
    }

    public GradeObj selectGradeObj;
    @Override
    protected void convert(BaseViewHolder baseViewHolder, GradeObj obj) {
        baseViewHolder.setText(R.id.tv_content, obj.getGradeName());
        //每次回调都会调用此方法重置VIew状态
        if (selectGradeObj!=null&&selectGradeObj.getGradeId().equals(obj.getGradeId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);

        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
