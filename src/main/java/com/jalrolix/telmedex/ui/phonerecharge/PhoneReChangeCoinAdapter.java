/*
 * Lays out a list of text labels as buttons and highlights the one at selPosition. Each bound
 * button carries its position as a tag, and a tap posts an ECoinNumberEvent with that position to
 * the default EventBus instead of changing the selection itself. Callers move the highlight with
 * setSelPosition followed by a notify call.
 */
package com.jalrolix.telmedex.ui.phonerecharge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.ECoinNumberEvent;
import com.jalrolix.telmedex.teacher.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhoneReChangeCoinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<String> listData;

    public PhoneReChangeCoinAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.listData = list;
    }

    /**
     * Starts at 0, so the first item is highlighted before any tap.
     */
    public int selPosition = 0;

    public int getSelPosition() {
        return selPosition;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_my_button_number, null);

        return new ViewHolder1(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String number = listData.get(position);
        ViewHolder1 holder = (ViewHolder1) viewHolder;
        holder.btnNumber.setText(number);

        // Every bind sets both background and text color, so a recycled holder never keeps the
        // previous item's highlight.
        if (selPosition == position) {
            holder.btnNumber.setBackgroundResource(com.telmedex.weibo.R.drawable.selector_common_button_blue);
            holder.btnNumber.setTextColor(mContext.getResources().getColor(com.veldero.R.color.white));
        } else {
            holder.btnNumber.setBackgroundResource(R.drawable.selector_common_button_noblue);
            holder.btnNumber.setTextColor(mContext.getResources().getColor(com.veldero.R.color.colorPrimary));
        }

        // The position is stored at bind time, and the tag is rewritten whenever the holder is
        // rebound to another item.
        holder.btnNumber.setTag(R.string.tag_obj, position);
        holder.btnNumber.setOnClickListener(v -> EventBus.getDefault().post(new ECoinNumberEvent((int) v.getTag(R.string.tag_obj))));
    }

    @Override
    public int getItemCount() {
        return listData.size() == 0 ? 0 : listData.size();
    }

    static class ViewHolder1 extends RecyclerView.ViewHolder {
        @Bind(R.id.btn_number)
        TextView btnNumber;

        public ViewHolder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }

}
