/*
 * Lists subjects as selectable labels, highlights the row whose subject id equals that of
 * selectSubjectObj, and reports taps on tv_content through the adapter's item-child click
 * listener.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SubjectObj;

import java.util.List;

public class PadSelectSubjectPhoneAdapter  extends BaseQuickAdapter<SubjectObj, BaseViewHolder> {
    private List<SubjectObj> data;

    public PadSelectSubjectPhoneAdapter(List<SubjectObj> data) {
        super(R.layout.item_learning_select_phone_pad, data);
    }

    public SubjectObj selectSubjectObj;
    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubjectObj obj) {
        baseViewHolder.setText(R.id.tv_content, obj.getSubjectName());
        //每次回调都会调用此方法重置VIew状态
        if (selectSubjectObj!=null&& selectSubjectObj.getSubjectId().equals(obj.getSubjectId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);

        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
