/*
 * Feeds a ListView with one row per StudentAnswerBean, in list order, showing the student's name
 * and answer text. getView reuses a recycled row when one is offered, taking its two TextViews
 * from the ViewHolder kept in the view's tag. Otherwise it inflates a new row and tags it.
 */
package com.velbelia.smarthomews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.StudentAnswerBean;
import com.velbelia.smarthomews.R;

import java.util.List;

/**
 * The students who chose one option of a question, with the answer they gave.
 */
public class QuestionDetailAdapter extends BaseAdapter {

    private Context context;
    private List<StudentAnswerBean> list;

    public QuestionDetailAdapter(Context context, List<StudentAnswerBean> list) {
        this.context = context;
        this.list = list;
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
            // The row is inflated with the parent so its layout params fit the list, but with
            // attachToRoot false, because the list attaches the rows itself.
            view = LayoutInflater.from(context).inflate(R.layout.layout_question_detail_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.studentName);
            holder.tv_answer = (TextView) view.findViewById(R.id.studentAnswer);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both texts are set on every call, because a recycled row still shows the previous
        // student's name and answer.
        StudentAnswerBean bean = list.get(position);
        holder.tv_name.setText(bean.getStudentName());
        holder.tv_answer.setText(bean.getStudentAnswer());
        return view;
    }

    class ViewHolder {
        private TextView tv_name;
        private TextView tv_answer;
    }
}
