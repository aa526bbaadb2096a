/*
 * Fills each course row from a SmartListObj with the title, the creation time and a new badge that
 * shows when isNew is 1. The isDisplaySubject flag is fixed at construction and is false in the
 * short constructor. When set, it also shows the subject name and formats the time through
 * DateUtil instead of showing the raw string.
 */
package com.jalrolix.telmedex.ui.smartclass;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;
import com.library.model.entity.SmartListObj;

import java.util.List;

public class SmartAdapter extends BaseQuickAdapter<SmartListObj, BaseViewHolder> {

    private boolean isDisplaySubject;

    public SmartAdapter(int layoutResId, List<SmartListObj> data) {
        this(layoutResId, data, false);
    }

    public SmartAdapter(int layoutResId, List<SmartListObj> data, boolean isDisplaySubject) {
        super(layoutResId, data);
        this.isDisplaySubject = isDisplaySubject;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SmartListObj smartListObj) {

        // The subject view is only ever made visible here, so when the flag is false its layout
        // default applies.
        if(isDisplaySubject){
            baseViewHolder.setVisible(R.id.tv_subject,true)
                    .setText(R.id.tv_subject,smartListObj.getSubjectName());
        }
        baseViewHolder.setText(com.telmedex.weibo.R.id.tv_title, smartListObj.getCourseName());

        if (isDisplaySubject){
            baseViewHolder.setText(R.id.tv_time,DateUtil.formatSmartClassDate(smartListObj.getCourseCreateTime()));
        }else {
            baseViewHolder.setText(R.id.tv_time, smartListObj.getCourseCreateTime());
        }
        baseViewHolder.setVisible(R.id.tv_new, smartListObj.getIsNew() == 1);
    }
}
