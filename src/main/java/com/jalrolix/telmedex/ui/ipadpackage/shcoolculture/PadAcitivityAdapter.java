/*
 * Binds each campus-culture activity into a list row: title, a status badge, a joined mark, a
 * new-item dot, participant and work counts, organizer, start and end dates, and a logo loaded
 * through Glide. BaseQuickAdapter calls convert once per visible row with that row's AcitionsObj.
 */
package com.jalrolix.telmedex.ui.ipadpackage.shcoolculture;

import android.view.View;
import android.widget.ImageView;

import com.veldero.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.AcitionsObj;

import java.util.List;

public class PadAcitivityAdapter extends BaseQuickAdapter<AcitionsObj, BaseViewHolder> {
    public PadAcitivityAdapter(int layoutResId, List<AcitionsObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AcitionsObj acitionObj) {
        baseViewHolder.setText(R.id.tv_action_title, acitionObj.getTitle());
        ImageView tv = baseViewHolder.getView(com.jalrolix.telmedex.teacher.R.id.tv_action_tag);
        // Status 0, 1 and 2 each pick their own badge image; any other value sets no background
        // here.
        if (acitionObj.getAct_status() == 0) {
            tv.setBackgroundResource(com.jalrolix.telmedex.teacher.R.mipmap.icon_yijieshu);
        } else if(acitionObj.getAct_status() == 1) {
            tv.setBackgroundResource(com.jalrolix.telmedex.teacher.R.mipmap.icon_jinxingz);
        }else if(acitionObj.getAct_status() == 2){
            tv.setBackgroundResource(com.jalrolix.telmedex.teacher.R.mipmap.icon_weikaishi);
        }
        // A joined activity shows the join mark; a row not joined hides it.
        if (acitionObj.getIsJoined() == 1) {
            ImageView iv = baseViewHolder.getView(com.jalrolix.telmedex.teacher.R.id.img_join);
            iv.setVisibility(View.VISIBLE);
            ImageView point = baseViewHolder.getView(com.jalrolix.telmedex.teacher.R.id.iv_red_circle);
            point.setVisibility(View.GONE);
        } else {
            ImageView iv = baseViewHolder.getView(com.jalrolix.telmedex.teacher.R.id.img_join);
            iv.setVisibility(View.GONE);
        }
        // isNew alone decides the dot's final visibility: 0 shows it, any other value hides it,
        // whatever the joined branch set.
        ImageView point = baseViewHolder.getView(com.jalrolix.telmedex.teacher.R.id.iv_red_circle);
        point.setVisibility(acitionObj.getIsNew() == 0 ? View.VISIBLE : View.GONE);
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_join_count, String.format("参加人数：%s", acitionObj.getJoinCount()));
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_total, String.format("作品数：%s", acitionObj.getTotal()));
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_host, "主办单位：" + acitionObj.getOrganizationName());
        // Each hyphen in the date string becomes a dot before display.
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_action_begin_date, acitionObj.getActStartDate().replace("-", "."));
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_action_end_date, acitionObj.getEventFinishedTime().replace("-", "."));
        ImageView iv = baseViewHolder.getView(com.jalrolix.telmedex.teacher.R.id.img_action);
        // The logo loads only for a non-empty URL; on a load failure Glide shows the sdeb_logo
        // mipmap instead.
        if (acitionObj != null && !acitionObj.getLogoPicture().isEmpty()) {
            Glide.with(baseViewHolder.itemView.getContext())
                    .load(acitionObj.getLogoPicture())
                    .error(com.jalrolix.telmedex.teacher.R.mipmap.sdeb_logo)
                    .into(iv);
        }
    }
}
