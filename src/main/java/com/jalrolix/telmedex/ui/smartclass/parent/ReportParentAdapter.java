/*
 * Renders one parent-facing report row per ReportObj: a numbered question heading, the question
 * image, the child's answer colored by correctness, and either a text answer or an answer picture.
 * convert fills each row and hands the colored answer line to setStudentAnswer. It stores the
 * ReportObj as a tag_obj view tag, which is the key SmartParentDetailActivity's click handlers
 * read back.
 */
package com.jalrolix.telmedex.ui.smartclass.parent;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ReportObj;

import java.util.List;

public class ReportParentAdapter extends BaseQuickAdapter<ReportObj, BaseViewHolder> {

    public ReportParentAdapter(List<ReportObj> data) {
        super(R.layout.item_parent_report_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ReportObj reportObj) {
        // Layout positions are zero-based, so the first row (position 0) is labelled "第1题: "
        // followed by its question type.
        int position = baseViewHolder.getLayoutPosition();
        baseViewHolder.setText(R.id.tv_question_type, "第" + (position + 1) + "题: " + reportObj.getQuestionType());

        ImageView imgStudent = baseViewHolder.getView(R.id.img_student);
        ImageView content = baseViewHolder.getView(R.id.tv_content);

        content.setTag(R.string.tag_obj, reportObj);
        Glide.with(mContext).load(reportObj.getQuestionContentImage()).into(content);

        setStudentAnswer(baseViewHolder, reportObj);

        // A text answer takes priority: if both answer1 and a picture path are present, only the
        // text is shown, and if neither is present, both views are hidden.
        if (TextUtils.isEmpty(reportObj.getAnswer1()) && TextUtils.isEmpty(reportObj.getIspicPath())) {
            baseViewHolder.setVisible(R.id.tv_answer1, false);
            baseViewHolder.setVisible(R.id.img_student, false);
        } else if (!TextUtils.isEmpty(reportObj.getAnswer1())) {
            baseViewHolder.setVisible(R.id.tv_answer1, true);
            baseViewHolder.setText(R.id.tv_answer1, reportObj.getAnswer1());
            baseViewHolder.setVisible(R.id.img_student, false);
        } else {
            baseViewHolder.setVisible(R.id.tv_answer1, false);
            baseViewHolder.setVisible(R.id.img_student, true);
            Glide.with(mContext).load(reportObj.getIspicPath()).into(imgStudent);
            imgStudent.setTag(R.string.tag_obj, reportObj);
        }
    }

    /**
     * Builds "孩子答案: " in #373535 followed by the child's answer in bold, colored #58cf58 when it
     * equals the correct answer and #fa6060 otherwise. TextUtils.equals treats two nulls as equal,
     * so a missing answer against a missing correct answer counts as a match.
     */
    private void setStudentAnswer(BaseViewHolder baseViewHolder, ReportObj reportObj) {
        String answer = "孩子答案: ";
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(answer);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#373535")), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        String color = "#fa6060";
        if (TextUtils.equals(reportObj.getAnswer(), reportObj.getQuestionCorrectAnswer())) {
            color = "#58cf58";
        }

        // A null answer is appended as "", which leaves the color and bold spans as empty ranges
        // starting and ending at answer.length().
        sp.append(reportObj.getAnswer() == null ? "" : reportObj.getAnswer()).setSpan(new ForegroundColorSpan(Color.parseColor(color)), answer.length(), sp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), answer.length(), sp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        baseViewHolder.setText(R.id.tv_child_answer, sp);
    }
}
