/*
 * Fills one grid cell per PadGradeDetailObj with the record name, the formatted query time and the
 * number of students at grades A to D. A marker view is shown only for records flagged as
 * important. The list itself is held by BaseQuickAdapter, and the fragment replaces it wholesale
 * with setNewData.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentgrade;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.obj.PadGradeDetailObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;

import java.util.List;

public class PadStudentGradeTeachAdapter extends BaseQuickAdapter<PadGradeDetailObj, BaseViewHolder> {
    public PadStudentGradeTeachAdapter(int layoutResId, List<PadGradeDetailObj> data) {
        super(layoutResId, data);


    }

    @Override
    protected void convert(BaseViewHolder helper, PadGradeDetailObj item) {


        // getPoint() and getGradeCount() are dereferenced without checks, so every item needs both
        // to be non-null.
        helper.setText(R.id.tv_subjectName, item.getPoint().getRecordName());
        String recordQureyTime = item.getPoint().getRecordQureyTime();
        String formatDate = DateUtil.transformDate2(recordQureyTime);
        helper.setText(R.id.tv_grade_time_main, formatDate);
        // Each count is inserted with %s as its string form; a count of 12 renders as 等级A：12人.
        helper.setText(R.id.tv_grade_A, String.format("等级A：%s人", item.getGradeCount().getA()));
        helper.setText(R.id.tv_grade_B, String.format("等级B：%s人", item.getGradeCount().getB()));
        helper.setText(R.id.tv_grade_C, String.format("等级C：%s人", item.getGradeCount().getC()));
        helper.setText(R.id.tv_grade_D, String.format("等级D：%s人", item.getGradeCount().getD()));

        int important = item.getPoint().getIsImportantRecord();

        // setGone(id, visible) makes the view gone when false and visible when true, so a flag of
        // 0 hides tv_subject and any other value, such as 1, shows it.
        if (important == 0) {
            helper.setGone(R.id.tv_subject, false);
        } else {
            helper.setGone(R.id.tv_subject, true);
        }

    }
}
