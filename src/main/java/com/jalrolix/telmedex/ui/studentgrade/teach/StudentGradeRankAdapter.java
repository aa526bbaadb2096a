/*
 * Renders one row per student in the grade detail list: rank, name and a letter grade derived from
 * the score. Rows where getIsOwnChild equals 1 are drawn in the primary color and all others in
 * the standard text color, so the three text views of a row always share one color.
 */
package com.jalrolix.telmedex.ui.studentgrade.teach;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.GradeContentObj;

import java.util.List;

public class StudentGradeRankAdapter extends BaseQuickAdapter<GradeContentObj, BaseViewHolder> {

    /**
     * data becomes the adapter's initial list; the activity passes an empty list and replaces it
     * later.
     */
    public StudentGradeRankAdapter(int layoutResId, List<GradeContentObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GradeContentObj gradeRankObj) {
        baseViewHolder.getAdapterPosition();
        if (gradeRankObj.getRank()<=3) {
            baseViewHolder.setVisible(R.id.iv_red_flower,false);
        } else {
            baseViewHolder.setVisible(R.id.iv_red_flower, false);
        }

        // Both branches set all three text views, which matters because a recycled holder
        // otherwise keeps the color from the row it showed before.
        if (gradeRankObj.getIsOwnChild() == 1) {
            baseViewHolder.setTextColor(R.id.tv_student_rank,mContext.getResources().getColor(com.veldero.R.color.colorPrimary));
            baseViewHolder.setTextColor(R.id.tv_student_name,mContext.getResources().getColor(com.veldero.R.color.colorPrimary));
            baseViewHolder.setTextColor(R.id.tv_student_grade,mContext.getResources().getColor(com.veldero.R.color.colorPrimary));
        } else {
            baseViewHolder.setTextColor(R.id.tv_student_rank,mContext.getResources().getColor(com.veldero.R.color.text_color));
            baseViewHolder.setTextColor(R.id.tv_student_name,mContext.getResources().getColor(com.veldero.R.color.text_color));
            baseViewHolder.setTextColor(R.id.tv_student_grade,mContext.getResources().getColor(com.veldero.R.color.text_color));
        }
        // The rank is wrapped in a fixed prefix and suffix, and the name is concatenated with an
        // empty string, so a null name shows as the text "null".
        baseViewHolder.setText(R.id.tv_student_rank,"第"+gradeRankObj.getRank()+"名");
        baseViewHolder.setText(R.id.tv_student_name,""+gradeRankObj.getStudentName());


        // Letter bands: 85 and above is A, 75 to below 85 is B, 60 to below 75 is C, and anything
        // lower is D. A score of 80 fails the first test and passes the second, giving B.
        if (gradeRankObj.getStudentScore()>= 85) {
            baseViewHolder.setText(R.id.tv_student_grade,"A");
        } else if (gradeRankObj.getStudentScore()>= 75) {
            baseViewHolder.setText(R.id.tv_student_grade,"B");
        } else if (gradeRankObj.getStudentScore()>= 60) {
            baseViewHolder.setText(R.id.tv_student_grade,"C");
        } else {
            baseViewHolder.setText(R.id.tv_student_grade,"D");
        }
    }
}
