/*
 * Shows one row per student in a teacher's view of a homework, with avatar, name, submission time
 * and a status label, built from a list of StudentExeriseBean. Rows are recycled through a
 * ViewHolder stored in the view tag, so each bind sets again every view that differs between
 * students.
 */
package com.velbelia.smarthomews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.StudentExeriseBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;
import com.velbelia.smarthomews.view.ImageView.NetImageView;

import java.util.List;

public class TeacherJobDetailAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount, getItem and getView index into it directly.
     */
    private List<StudentExeriseBean> list;
    private Context context;

    public TeacherJobDetailAdapter(Context context,List<StudentExeriseBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.layout_teacher_joblist_cmt_item,null);
            viewHolder = new ViewHolder();
            viewHolder.iv_studentImg = (NetImageView) view.findViewById(R.id.studentPic);
            viewHolder.tv_studentName = (TextView) view.findViewById(R.id.studentName);
            viewHolder.tv_jobState = (TextView) view.findViewById(R.id.state);
            viewHolder.tv_createTime = (TextView) view.findViewById(R.id.createTime);
            viewHolder.ll_createTime = (LinearLayout)view.findViewById(R.id.ll_createTime);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        StudentExeriseBean job = list.get(i);
        // The avatar is loaded only when a URL exists; otherwise the default avatar of the layout
        // is shown again, so a recycled row does not keep the previous student's picture.
        if (job.getFACE_URL() !=null && !job.getFACE_URL().isEmpty()){
            viewHolder.iv_studentImg.setImageURL(job.getFACE_URL(),AppConst.IMG_ROUND);
        }else{
            viewHolder.iv_studentImg.setImageResource(R.drawable.icon_default_avatar);
        }
        viewHolder.tv_studentName.setText(job.getSTUDENT_NAME());
        // Unfinished work hides the submission time, and any other status shows CREATE_TIME
        // formatted by AppUtil; getSTATUS must not be null.
        if (job.getSTATUS().equals(AppConst.JOB_STATE_NOT_FINISH)){
            viewHolder.ll_createTime.setVisibility(View.GONE);
        }else{
            viewHolder.ll_createTime.setVisibility(View.VISIBLE);
            viewHolder.tv_createTime.setText(AppUtil.formatDateFromLong(job.getCREATE_TIME()));
        }
        viewHolder.tv_jobState.setText(AppUtil.jobStateNameTeacherDetail(job.getSTATUS()));

        String jobState = job.getSTATUS();
        // The shape is chosen by status; any status other than not-finished or checked falls to
        // the not-checked shape.
        int shapId;
        if (jobState.equals(AppConst.JOB_STATE_NOT_FINISH)){
            shapId = R.drawable.shap_jobstate_not_finish_bg;
        }else if(jobState.equals(AppConst.JOB_STATE_IS_CHECKED)){
            shapId = R.drawable.shap_jobstate_checked_bg;
        }else{
            shapId = R.drawable.shap_jobstate_not_check_bg;
        }

        // The background is cleared first so a recycled row does not keep an old shape. Checked
        // rows then get blue text with no background, and all other rows get white text on the
        // chosen shape.
        viewHolder.tv_jobState.setBackground(null);
        if (jobState.equals(AppConst.JOB_STATE_IS_CHECKED)){
            viewHolder.tv_jobState.setTextColor(context.getResources().getColor(R.color.text_blue));
        }else {
            viewHolder.tv_jobState.setTextColor(context.getResources().getColor(R.color.color_white));
            viewHolder.tv_jobState.setBackground(context.getResources().getDrawable(shapId));
        }

        return view;
    }

    class ViewHolder{
        private NetImageView iv_studentImg;
        private TextView tv_studentName;
        private TextView tv_jobState;
        private TextView tv_createTime;
        private LinearLayout ll_createTime;
    }
}
