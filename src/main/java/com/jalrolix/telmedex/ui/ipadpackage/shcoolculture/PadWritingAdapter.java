/*
 * Fills each row of a list of `MyWritingsObj` items. A row shows the title, the creation time with
 * dashes turned into dots, the author, and the favour and comment counts.
 */
package com.jalrolix.telmedex.ui.ipadpackage.shcoolculture;

import android.view.View;
import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.FastData;
import com.library.model.entity.MyWritingsObj;

import java.util.List;

public class PadWritingAdapter extends BaseQuickAdapter<MyWritingsObj, BaseViewHolder> {

    public PadWritingAdapter(int layoutResId, List<MyWritingsObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyWritingsObj acitionObj) {
        // For user type 5, the red-dot view is set to GONE in both branches, whatever `getIsNew`
        // returns. For other user types its visibility is not touched here.
        if(FastData.getUserType()==5) {
            if (acitionObj.getIsNew() == 0) {
                ImageView point = baseViewHolder.getView(R.id.iv_red_circle);
                point.setVisibility(View.GONE);
            } else {
                ImageView point = baseViewHolder.getView(R.id.iv_red_circle);
                point.setVisibility(View.GONE);
            }
        }
        baseViewHolder.setText(R.id.tv_writing_title,acitionObj.getWorkTitle());
        // Replaces every "-" with ".", so "a-b-c" is shown as "a.b.c".
        baseViewHolder.setText(R.id.tv_date,acitionObj.getCreateTime().replace("-","."));
        // This id comes from the com.veldero R class, so the row layout must contain that view.
        baseViewHolder.setText(com.veldero.R.id.tv_action_title,"作者: "+acitionObj.getWorkAuthor());
        // The counts are numbers, so they go through `String.valueOf`.
        baseViewHolder.setText(R.id.tv_favour_count,String.valueOf(acitionObj.getFavourCount()));
        baseViewHolder.setText(R.id.tv_common_count,String.valueOf(acitionObj.getCommonsCount()));
    }
}
