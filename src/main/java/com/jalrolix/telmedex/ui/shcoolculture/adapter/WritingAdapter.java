/*
 * Binds a writing row: title, creation time, author line, favour count and comment count. It also
 * handles the red "new" dot only for user type 5.
 */
package com.jalrolix.telmedex.ui.shcoolculture.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.FastData;
import com.library.model.entity.MyWritingsObj;

import java.util.List;

public class WritingAdapter extends BaseQuickAdapter<MyWritingsObj, BaseViewHolder> {

    public WritingAdapter(int layoutResId, List<MyWritingsObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyWritingsObj acitionObj) {
        // For user type 5 the dot ends up hidden whatever isNew holds. For other user types the
        // dot keeps its layout visibility.
        if (FastData.getUserType()== 5){
            if (acitionObj.getIsNew()==0){
                ImageView iv_red_circle = baseViewHolder.getView(R.id.iv_red_circle);
                iv_red_circle.setVisibility(View.GONE);
            }else {
                ImageView iv_red_circle = baseViewHolder.getView(R.id.iv_red_circle);
                iv_red_circle.setVisibility(View.GONE);
            }
        }
        baseViewHolder.setText(R.id.tv_writing_title,acitionObj.getWorkTitle());
        baseViewHolder.setText(R.id.tv_date,acitionObj.getCreateTime());
        // String concatenation prints a null author as "作者: null". The text goes into the
        // tv_action_title view from the veldero R class.
        baseViewHolder.setText(com.veldero.R.id.tv_action_title,"作者: "+acitionObj.getWorkAuthor());
        baseViewHolder.setText(R.id.tv_favour_count,String.valueOf(acitionObj.getFavourCount()));
        baseViewHolder.setText(R.id.tv_common_count,String.valueOf(acitionObj.getCommonsCount()));

    }
}
