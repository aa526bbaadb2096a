/*
 * Fills one list row per grade record: the record name, the course name, the query time formatted
 * by DateUtil and the class average go into four text views, and the record's importance flag
 * shows or hides a marker view.
 */
package com.jalrolix.telmedex.ui.studentgrade.teach;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolix.telmedex.teacher.R;
import com.library.common.utils.DateUtil;
import com.library.model.entity.GradeDetailObj;

import java.util.List;

/**
 * 一次考试记录：名称、科目、时间、班级平均分；重要考试有标记
 */
public class StudentGradeTeachAdapter extends BaseQuickAdapter<GradeDetailObj, BaseViewHolder> {

    public StudentGradeTeachAdapter(int layoutResId, List<GradeDetailObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeDetailObj item) {
        helper.setText(R.id.tv_subjectName, item.getRecordName());
        helper.setText(R.id.tv_subject_name, item.getCourseName());
        helper.setText(R.id.tv_grade_time_main, DateUtil.transformDate2(item.getRecordQureyTime()));
        helper.setText(R.id.tv_average, "班级平均分：" + item.getClassAverageScore());
        // Any nonzero flag shows the marker. Zero hides it as GONE, so it leaves no empty gap in
        // the row.
        helper.setGone(R.id.tv_subject, item.getIsImportantRecord() != 0);
    }
}
