/*
 * Lists textbook entries by title as selectable labels, highlights the one whose select id matches
 * selectSubjectObj, and reports taps on the label through the adapter's item-child click listener.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import com.jalrolix.telmedex.api.model.entity.BookBean;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PadSelectJcbbPhoneAdapter  extends BaseQuickAdapter<BookBean, BaseViewHolder> {
    private List<BookBean> data;

    public PadSelectJcbbPhoneAdapter(List<BookBean> data) {
        super(R.layout.item_learning_select_phone_pad, data);
    }

    public BookBean selectSubjectObj;
    @Override
    protected void convert(BaseViewHolder baseViewHolder, BookBean obj) {
        // A trailing space is appended to each title, and a null title shows as "null ".
        baseViewHolder.setText(R.id.tv_content, obj.getTitle()+" ");
        //每次回调都会调用此方法重置VIew状态
        if (selectSubjectObj!=null&& selectSubjectObj.getSelectId().equals(obj.getSelectId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);

        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
