/*
 * Binds each StudentExeriseBean in the list to a teacher-side row showing the student's avatar,
 * name and a state button, plus a time line only when the status is "0". getView reuses rows
 * through a ViewHolder kept in the view's tag. It also stamps the state TextView with the row's
 * status string and bean, so the shared click listener can pass that view to the onListCallBack
 * without needing the position.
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

public class TeacherModifyAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Held by reference as passed to the constructor; getCount, getItem and getView all read it
     * directly, so the adapter shows whatever the caller's list currently holds.
     */
    private List<StudentExeriseBean> list;
    private Context context;
    private TeacherModifyAdapter.onListCallBack mCallBack;

    /**
     * onViewClick receives the state TextView itself; its plain tag holds the status string and
     * its tag under R.id.state holds the row's StudentExeriseBean.
     */
    public interface onListCallBack {
        void onViewClick(View v);
    }

    /*提交、开始批改按钮点击*/

    @Override
    public void onClick(View v) {
        // Only the state button is given this adapter as listener, in getView, so that is the one
        // id that reaches the callback; any other id is ignored.
        int id = v.getId();
        switch (id) {
            case R.id.state:
                mCallBack.onViewClick(v);
                break;

            default:
                break;

        }
    }

    public TeacherModifyAdapter(Context context, List<StudentExeriseBean> list, onListCallBack callBack) {
        this.list = list;
        this.context = context;
        this.mCallBack = callBack;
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
        // The position doubles as the item id, so ids shift whenever the list is reordered or
        // changed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_teacher_joblist_cmt_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_studentImg = (NetImageView) view.findViewById(R.id.studentPic);
            viewHolder.tv_studentName = (TextView) view.findViewById(R.id.studentName);
            viewHolder.tv_jobState = (TextView) view.findViewById(R.id.state);
            viewHolder.tv_createTime = (TextView) view.findViewById(R.id.createTime);
            viewHolder.tv_timeName = (TextView) view.findViewById(R.id.timeName);
            viewHolder.ll_createTime = (LinearLayout) view.findViewById(R.id.ll_createTime);
            view.setTag(viewHolder);
        } else {
            // A recycled row keeps its holder, so every field below must be reset on each bind or
            // it would show the previous row's data.
            viewHolder = (ViewHolder) view.getTag();
        }

        StudentExeriseBean job = list.get(position);
        // The image is set only for a non-empty URL; otherwise the layout's default avatar is shown
        // again, so a recycled row does not keep the previous student's picture.
        if ((job.getFACE_URL() != null) && (!job.getFACE_URL().isEmpty())) {
            viewHolder.iv_studentImg.setImageURL(job.getFACE_URL(), AppConst.IMG_ROUND);
        } else {
            viewHolder.iv_studentImg.setImageResource(R.drawable.icon_default_avatar);
        }

        viewHolder.tv_studentName.setText(job.getSTUDENT_NAME());

        // Stays 0 unless the status is "0", and it is only used in that case.
        int shapId = 0;
        String jobState = job.getSTATUS();
        String stateName = "";

        // Any status other than "0", including unknown codes, gets the "查看" label and a hidden
        // time row; for example "1" gives "查看" with no time, while "0" gives "批改" with the
        // formatted CREATE_TIME.
        if (!jobState.equals("0")) {
            stateName = "查看";
            viewHolder.ll_createTime.setVisibility(View.GONE);
        } else {
            stateName = "批改";
            viewHolder.tv_timeName.setText("订正时间：");
            viewHolder.ll_createTime.setVisibility(View.VISIBLE);
            viewHolder.tv_createTime.setText(AppUtil.formatDateFromLong(job.getCREATE_TIME()));
        }

        viewHolder.tv_jobState.setText(stateName);

        // Two tags are kept on the same view: the default tag holds the status string and the
        // keyed tag holds the bean, so the click handler can read either.
        viewHolder.tv_jobState.setTag(jobState);
        viewHolder.tv_jobState.setTag(R.id.state, job);

        if (jobState.equals("0")) {
            shapId = R.drawable.shap_jobstate_not_check_bg;
        }

        // Cleared first so a recycled row that last showed status "0" does not keep the filled
        // shape when it now shows a different status.
        viewHolder.tv_jobState.setBackground(null);
        if (!jobState.equals("0")) {
            viewHolder.tv_jobState.setTextColor(context.getResources().getColor(R.color.text_blue));
        } else {
            viewHolder.tv_jobState.setTextColor(context.getResources().getColor(R.color.color_white));
            viewHolder.tv_jobState.setBackground(context.getResources().getDrawable(shapId));
        }

        // Set on every bind, but always to this same adapter instance, so rebinding does not pile
        // up listeners.
        viewHolder.tv_jobState.setOnClickListener(this);

        return view;
    }


    /**
     * Caches the findViewById results for one inflated row so they are looked up only once, when
     * the row is first created.
     */
    class ViewHolder {

        private NetImageView iv_studentImg;
        private TextView tv_studentName;
        private TextView tv_jobState;
        private TextView tv_createTime;
        private TextView tv_timeName;
        private LinearLayout ll_createTime;
    }


}
