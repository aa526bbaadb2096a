/*
 * Fills one row of a list of writings from a MyWritingsObj each time BaseQuickAdapter binds a
 * position. The title, creation time and teacher name are always written. The author, comment
 * count and favour count are written only when the item has an author.
 */
package com.jalrolix.telmedex.ui.shcoolculture.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.MyWritingsObj;

import java.util.List;

public class AcWrtingAdapter extends BaseQuickAdapter<MyWritingsObj, BaseViewHolder> {

    public AcWrtingAdapter(int layoutResId, List<MyWritingsObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyWritingsObj acObj) {
        baseViewHolder.setText(R.id.tv_writing_title,acObj.getWorkTitle());
        baseViewHolder.setText(R.id.tv_date,acObj.getCreateTime());
        // A null author skips all three setters, so those views keep whatever text they already
        // held.
        if (acObj.getWorkAuthor()!=null) {
            baseViewHolder.setText(R.id.tv_action_anthor, acObj.getWorkAuthor());
            baseViewHolder.setText(R.id.tv_common_count,String.valueOf(acObj.getCommonsCount()));
            baseViewHolder.setText(R.id.tv_favour_count,String.valueOf(acObj.getFavourCount()));
        }
        baseViewHolder.setText(R.id.tv_action_teacher,acObj.getTeacherName());

    }
}
