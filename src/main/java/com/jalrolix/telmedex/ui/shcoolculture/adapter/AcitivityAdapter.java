/*
 * Binds one activity row from an AcitionsObj. It sets a coloured status tag, a joined marker, a
 * red "new" dot, the participant and work counts, the organiser, the start and end dates, and a
 * logo loaded through Glide. The title id comes from one R class and every other view id comes
 * from the teacher R class.
 */
package com.jalrolix.telmedex.ui.shcoolculture.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldero.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.AcitionsObj;

import java.util.List;

public class AcitivityAdapter extends BaseQuickAdapter<AcitionsObj, BaseViewHolder> {

    public AcitivityAdapter(int layoutResId, List<AcitionsObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AcitionsObj acitionObj) {

        baseViewHolder.setText(R.id.tv_action_title, acitionObj.getTitle());

        // The tag view is fetched once so that both its background and its text can be set for
        // each status.
        TextView tvTag = baseViewHolder.getView(com.jalrolix.telmedex.teacher.R.id.tv_action_tag);
        // Status 0 gives a gray tag reading "ended", 1 a green tag reading "in progress" and 2 a
        // gray tag reading "not started". Any other value leaves the tag as it was.
        if (acitionObj.getAct_status() == 0) {
            tvTag.setBackgroundResource(com.jalrolix.telmedex.teacher.R.drawable.ic_book_tag_gray);
            baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_action_tag, "已结束");
        } else if (acitionObj.getAct_status() == 1) {
                tvTag.setBackgroundResource(com.jalrolix.telmedex.teacher.R.drawable.ic_book_tag_green);
                baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_action_tag, "进行中");
        } else if (acitionObj.getAct_status() == 2) {
            tvTag.setBackgroundResource(com.jalrolix.telmedex.teacher.R.drawable.ic_book_tag_gray);
            baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_action_tag, "未开始");
        }
        // The joined check hides the red dot, but the isNew check below sets the dot's visibility
        // again on every bind, so that later check decides the dot's final state.
        if (acitionObj.getIsJoined()==1){
            ImageView imageView = baseViewHolder.getView(com.jalrolix.telmedex.teacher.R.id.img_join);
            imageView.setVisibility(View.VISIBLE);
            ImageView iv_red_circle = baseViewHolder.getView(com.jalrolix.telmedex.teacher.R.id.iv_red_circle);
            iv_red_circle.setVisibility(View.GONE);
        }else {
            ImageView imageView = baseViewHolder.getView(com.jalrolix.telmedex.teacher.R.id.img_join);
            imageView.setVisibility(View.GONE);
        }
        ImageView iv_red_circle = baseViewHolder.getView(com.jalrolix.telmedex.teacher.R.id.iv_red_circle);
        // The dot shows when isNew is 0 and is gone for any other value.
        iv_red_circle.setVisibility(acitionObj.getIsNew()==0 ? View.VISIBLE:View.GONE);

        // The %s specifier formats the value through String.valueOf, so a count of 12 reads
        // "参加人数:12" and a null count reads "null".
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_join_count, String.format("参加人数:%s", acitionObj.getJoinCount()));
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_total, String.format("作品数:%s", acitionObj.getTotal()));
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_host, "主办单位: " + acitionObj.getOrganizationName());
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_action_begin_date, acitionObj.getActStartDate());
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_action_end_date, acitionObj.getEventFinishedTime());
        ImageView imageView = baseViewHolder.getView(com.jalrolix.telmedex.teacher.R.id.img_action);
        // An empty logo URL skips the Glide load, so no image request starts for this row.
        if (acitionObj != null && !acitionObj.getLogoPicture().isEmpty()) {
            Glide.with(baseViewHolder.itemView.getContext()).load(acitionObj.getLogoPicture()).into(imageView);
        }
    }
}
