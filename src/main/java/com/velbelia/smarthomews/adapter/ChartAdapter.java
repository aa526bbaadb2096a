/*
 * Feeds a ListView with one row per StudentStaticsBean, in list order. getView inflates a row only
 * when no recycled view is offered. It caches the four child views in a ViewHolder kept as the
 * view's tag, then fills in the name, the wrong count and the bar. The bar is two sibling views in
 * a LinearLayout whose weights split the row between the student's rate and what is left of 100.
 */
package com.velbelia.smarthomews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.StudentStaticsBean;
import com.velbelia.smarthomews.R;

import java.util.List;

/**
 * Student report rows: name, a bar as long as the student's wrong rate (0 to 100) and the number
 * of wrong questions.
 */
public class ChartAdapter extends BaseAdapter {

    private Context context;
    private List<StudentStaticsBean> list;

    public ChartAdapter(Context context, List<StudentStaticsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count follows the list passed to the constructor, which the adapter keeps by
        // reference. A caller that changes that list has to notify the adapter so the rows match
        // it.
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
            view = LayoutInflater.from(context).inflate(R.layout.layout_chart_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.studentName);
            holder.v_bar = view.findViewById(R.id.bar);
            holder.v_rest = view.findViewById(R.id.barRest);
            holder.tv_num = (TextView) view.findViewById(R.id.wrongNum);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        StudentStaticsBean bean = list.get(position);
        holder.tv_name.setText(bean.getStudentName());
        holder.tv_num.setText(String.valueOf(bean.getWrongNum()));
        // The clamp keeps both weights within 0 to 100. A rate of 40 gives a bar weight of 40 and
        // a rest of 60, so the bar takes 40% of the space. A rate of 130 gives 100 and 0, and a
        // rate of -5 gives 0 and 100.
        int rate = Math.max(0, Math.min(100, bean.getWrongRate()));
        ((LinearLayout.LayoutParams) holder.v_bar.getLayoutParams()).weight = rate;
        ((LinearLayout.LayoutParams) holder.v_rest.getLayoutParams()).weight = 100 - rate;
        // Changing the layout params in place does not trigger a new layout, and a recycled row
        // would keep its old bar length. This request makes the new weights take effect.
        holder.v_bar.requestLayout();
        return view;
    }

    class ViewHolder {
        private TextView tv_name;
        private View v_bar;
        private View v_rest;
        private TextView tv_num;
    }
}
