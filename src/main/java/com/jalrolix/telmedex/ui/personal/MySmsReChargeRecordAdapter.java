/*
 * Binds SMS order records to rows showing the grade and an ordered or unpaid state, with an
 * unsubscribe option only on effective records. Clicks on that option go to the single listener
 * set through setOnClickListener, and setListData replaces the list.
 */
package com.jalrolix.telmedex.ui.personal;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.telmedex.api.model.entity.SmsReChargeRecorderObj;
import com.jalrolix.telmedex.base.BaseRecyclerAdapter;
import com.jalrolix.telmedex.teacher.R;

import java.util.List;

/**
 * 短信订购记录：年级和订购状态；已生效的记录可退订（点击交给 setOnClickListener 设置的监听）
 */
public class MySmsReChargeRecordAdapter extends BaseRecyclerAdapter<SmsReChargeRecorderObj> {

    /**
     * One listener serves all rows. It receives only the clicked view, not the row position or the
     * record.
     */
    private View.OnClickListener listener;

    public MySmsReChargeRecordAdapter(Context mContext, List<SmsReChargeRecorderObj> listData) {
        super(mContext, listData);
    }

    public void setListData(List<SmsReChargeRecorderObj> listData) {
        // Only swaps the reference. Nothing here notifies the RecyclerView, so the rows change
        // once the adapter is notified.
        this.listData = listData;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_sms_recharge_record, parent, false));
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        SmsReChargeRecorderObj obj = listData.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(obj.getGradeName());
        // payMode 0 是已生效的订购，可以退订；-1 是未缴费
        boolean effective = obj.getPayMode() == 0;
        // Any payMode other than 0 is shown as unpaid, not only -1.
        viewHolder.tvState.setText(effective ? "已订购" : "未缴费");
        viewHolder.tvOption.setVisibility(effective ? View.VISIBLE : View.GONE);
        // Set on every bind because holders are recycled. The wrapper reads listener at click
        // time, so a listener set after binding still receives clicks.
        viewHolder.tvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }

    @Override
    public int getItemType(int position) {
        // There is one row layout, so every item reports type 0.
        return 0;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // An empty array gives rows no item animation.
        return new Animator[0];
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvState;
        TextView tvOption;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            tvOption = (TextView) itemView.findViewById(R.id.tv_recorder_option);
        }
    }
}
