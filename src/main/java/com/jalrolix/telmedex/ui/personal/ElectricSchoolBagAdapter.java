/*
 * Adapter over ElectricSchoolBagObj items that renders each one as a two-line button showing
 * product type and price, and highlights the row at selPosition. It overrides getViewHolder and
 * bindData from BaseRecyclerAdapter, which supplies mLayoutInflater, mContext and listData. Clicks
 * on any row go to one shared listener set through setOnClickListener. Each row's position is
 * stored as the view's tag under R.string.tag_obj, so the listener can tell which item was
 * pressed.
 */
package com.jalrolix.telmedex.ui.personal;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.base.BaseRecyclerAdapter;
import com.jalrolix.telmedex.teacher.R;
import com.library.model.entity.ElectricSchoolBagObj;

import java.util.List;

public class ElectricSchoolBagAdapter extends BaseRecyclerAdapter {

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.btn_number)
        TextView btnNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Index of the highlighted item, 0 by default so the first item starts selected; changing it
     * only affects rows bound afterwards.
     */
    public int selPosition = 0;

    public int getSelPosition() {
        return selPosition;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    public ElectricSchoolBagAdapter(Context mContext, List<ElectricSchoolBagObj> listData){
        super(mContext,listData);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means layout_* attributes on the item's root are not resolved
        // against the RecyclerView.
        View contactLayout = mLayoutInflater.inflate(R.layout.item_my_button_number, null);
        return new ViewHolder(contactLayout);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {

        ElectricSchoolBagObj mData = (ElectricSchoolBagObj) listData.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // For productType "A" and price 9.9 this gives "A\n售价:9.9元": the text before the newline
        // is the product line and the rest is the price line.
        String money_text = mData.getProductType()+"\n售价:"+mData.getPrice()+"元";
        viewHolder.btnNumber.setText(money_text);
        if (selPosition == position) {
            viewHolder.btnNumber.setBackgroundResource(com.telmedex.weibo.R.drawable.selector_common_button_blue);

            SpannableStringBuilder style = new SpannableStringBuilder(money_text);
            // end is the first newline, so spans cover [0, end) and [end + 1, length); with
            // "A\n售价:9.9元", end is 1 and the price line starts at index 2.
            int end = money_text.indexOf("\n");
            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.veldero.R.color.white)), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.veldero.R.color.white)), end + 1, money_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The price line is drawn at 0.8 of the text size; the selected style colours both
            // lines white.
            style.setSpan(new RelativeSizeSpan(0.8f), end + 1, money_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.btnNumber.setText(style);
        } else {
            viewHolder.btnNumber.setBackgroundResource(R.drawable.selector_common_button_noblue);

            SpannableStringBuilder style2 = new SpannableStringBuilder(money_text);
            int end = money_text.indexOf("\n");
            style2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.veldero.R.color.colorPrimary)), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.veldero.R.color.electric_bag)), end + 1, money_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style2.setSpan(new RelativeSizeSpan(0.8f), end + 1, money_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.btnNumber.setText(style2);
        }
        // The tag is rewritten on every bind, so a recycled view always carries its current
        // position.
        viewHolder.btnNumber.setTag(R.string.tag_obj, position);
        viewHolder.btnNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks; with none set, clicks do nothing.
                if(listener!=null){
                    listener.onClick(view);
                }
            }
        });
    }

    @Override
    public int getItemType(int position) {
        // Every item uses the same view type.
        return 0;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    private View.OnClickListener listener;

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }
}
