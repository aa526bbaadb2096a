/*
 * Feeds a grid with one cell per ExamBean, in list order. Each cell shows the number of students
 * who got the question wrong, with the 人 suffix, and the question's order number. It also has a
 * column made of two weighted views that split 100 between the wrong rate and the rest. Cells are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.velbelia.smarthomews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.ExamBean;
import com.velbelia.smarthomews.R;

import java.util.List;

/**
 * Class report cells: one per question that somebody got wrong, with a column as high as its
 * wrong rate (the most missed question reaches 85) and the number of students who missed it.
 */
public class gridadapter extends BaseAdapter {

    private List<ExamBean> list;
    private Context context;

    /**
     * The arguments come list first and context second, the reverse of the other adapters in this
     * package.
     */
    public gridadapter(List<ExamBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_grid_item, parent, false);
            holder = new ViewHolder();
            holder.tv_num = (TextView) view.findViewById(R.id.wrongNum);
            holder.v_bar = view.findViewById(R.id.bar);
            holder.v_rest = view.findViewById(R.id.barRest);
            holder.tv_order = (TextView) view.findViewById(R.id.examOrder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ExamBean bean = list.get(position);
        // The value is joined to the suffix by string concatenation, so a count of 3 shows as 3人.
        holder.tv_num.setText(bean.getWrongPeopleNum() + "人");
        holder.tv_order.setText(bean.getExamOrderNumber());
        // The clamp keeps both weights between 0 and 100. A rate of 85 gives a column weight of 85
        // and a rest of 15, so the column fills 85% of the space the two views share.
        float rate = Math.max(0, Math.min(100, bean.getWrongRage()));
        ((LinearLayout.LayoutParams) holder.v_bar.getLayoutParams()).weight = rate;
        ((LinearLayout.LayoutParams) holder.v_rest.getLayoutParams()).weight = 100 - rate;
        // Weights changed in place only take effect after a new layout, which matters most on a
        // recycled cell.
        holder.v_bar.requestLayout();
        return view;
    }

    class ViewHolder {
        private TextView tv_num;
        private View v_bar;
        private View v_rest;
        private TextView tv_order;
    }
}
