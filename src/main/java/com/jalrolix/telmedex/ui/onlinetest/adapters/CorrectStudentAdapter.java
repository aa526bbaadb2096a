/*
 * Lists students with avatar and name, then sets a status label and completion time according to a
 * type string fixed at construction.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.CorrectStudentBean;

import java.util.List;

public class CorrectStudentAdapter extends BaseQuickAdapter<CorrectStudentBean, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime; "1" and "2" select the two branches in convert, and any
     * other value leaves the label and date as the layout gives them.
     */
    private String mType;
    private boolean mAnalyze;
    public CorrectStudentAdapter(List<CorrectStudentBean> data,String type,boolean isAnalyze) {
        super(R.layout.item_correct_student_detail, data);
        mType = type;
        mAnalyze = isAnalyze;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CorrectStudentBean correctStudentBean) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_header_icon);
        Glide.with(mContext).load(correctStudentBean.getHeadpicture() )
                .error(R.mipmap.icon_launcher)
                .fallback(R.mipmap.icon_launcher)
                .into(imageView);
        baseViewHolder.setText(R.id.tv_stu_name,correctStudentBean.getTruename());
        // Only type "1" sets the "批改" text and registers the click on tv_correct_state, so the
        // adapter's item-child click listener receives taps on it.
        if ("1".equals(mType)){
                baseViewHolder.setText(R.id.tv_correct_state,"批改");
                baseViewHolder.setTextColor(R.id.tv_correct_state,mContext.getResources().getColor(com.veldero.R.color.colorPrimary));
                baseViewHolder.addOnClickListener(R.id.tv_correct_state);
                // An empty or null commit time falls back to the end time, e.g. no commit time and
                // end time T gives "完成时间:T".
                if (!TextUtils.isEmpty(correctStudentBean.getCommitTime())){
                    baseViewHolder.setText(R.id.tv_completeDate,String.format("完成时间:%s",correctStudentBean.getCommitTime()));
                }else {
                    baseViewHolder.setText(R.id.tv_completeDate,String.format("完成时间:%s",correctStudentBean.getEndTime()));
                }
        }else if ("2".equals(mType)){
            // Type "2" only colors the label and shows the correction time, and no click is
            // registered for it here.
            baseViewHolder.setTextColor(R.id.tv_correct_state, mContext.getResources().getColor(com.veldero.R.color.colorPrimary));
            baseViewHolder.setText(R.id.tv_completeDate,String.format("完成时间:%s",correctStudentBean.getCorrectTime()));
        }
    }
}
