/*
 * Lists BookBean entries in the fixed item_learning_select_phone layout, showing each title with a
 * trailing space. The row whose getSelectId matches selectSubjectObj is highlighted. Clicks on
 * tv_content reach the host's child click listener.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import com.jalrolix.telmedex.api.model.entity.BookBean;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectJcbbPhoneAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {
    private List<BookBean> data;
    /**
     * Despite its name, this holds a BookBean. It is compared by getSelectId, not by reference, so
     * an equal id from a different instance still highlights the row. A null value highlights
     * nothing.
     */
    public BookBean selectSubjectObj;

    public SelectJcbbPhoneAdapter(List<BookBean> data) {
        super(R.layout.item_learning_select_phone, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BookBean gradeObj) {
        baseViewHolder.setText(R.id.tv_content, gradeObj.getTitle() + " ");

        // selectSubjectObj.getSelectId() must be non-null when the field is set, since equals is
        // invoked on it.
        if (selectSubjectObj != null && selectSubjectObj.getSelectId().equals(gradeObj.getSelectId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }


}
