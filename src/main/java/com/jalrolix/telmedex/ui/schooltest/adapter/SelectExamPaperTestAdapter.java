/*
 * Binds SelectionPaperObj items to rows showing the paper name, a source label marked as homework
 * or paper, and a "|"-joined line of whichever attributes are present. Clicks on the publish
 * button, and on the check button for source "3", are passed to the adapter's child-click
 * listener.
 */
package com.jalrolix.telmedex.ui.schooltest.adapter;

import android.text.TextUtils;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SelectionPaperObj;

import java.util.List;

public class SelectExamPaperTestAdapter extends BaseQuickAdapter<SelectionPaperObj, BaseViewHolder> {

    public SelectExamPaperTestAdapter(List<SelectionPaperObj> data) {
        super(R.layout.item_select_exam_paper_test, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectionPaperObj obj) {
        String jobName = "";
        // Only paper types "1" and "2" get a suffix; any other type shows the source name alone.
        if ("1".equals(obj.getPaperType())) {
            jobName = "(作业)";
        } else if ("2".equals(obj.getPaperType())) {
            jobName = "(试卷)";
        }
        holder.setText(R.id.tv_name, obj.getPaperName());
        holder.setText(R.id.tv_type, obj.getPaperSourceName() + jobName);
        StringBuffer strBuff = new StringBuffer();
        // Each non-empty attribute is followed by "|", and the last separator is removed, so job
        // type "X", an empty grade and subject "Y" give "X|Y".
        if (!TextUtils.isEmpty(obj.getJobTypeName())) {
            strBuff.append(obj.getJobTypeName() + "|");
        }
        if (!TextUtils.isEmpty(obj.getGrade())) {
            strBuff.append(obj.getGrade() + "|");
        }
        if (!TextUtils.isEmpty(obj.getSubject())) {
            strBuff.append(obj.getSubject() + "|");
        }
        if (!TextUtils.isEmpty(obj.getJobYear())) {
            strBuff.append(obj.getJobYear() + "|");
        }
        if (!TextUtils.isEmpty(obj.getVersionName())) {
            strBuff.append(obj.getVersionName() + "|");
        }
        // The check skips deleting when every attribute was empty, leaving an empty line.
        if (strBuff.length() > 0) {
            strBuff.deleteCharAt(strBuff.length() - 1);
        }

        holder.setText(R.id.tv_content, strBuff.toString());

        // setGone with true makes the check button visible, so only source "3" shows it and wires
        // its click; other sources hide it.
        if ("3".equals(obj.getPaperSource())) {
            holder.setGone(R.id.tv_check, true);
            holder.addOnClickListener(R.id.tv_check);
        } else {
            holder.setGone(R.id.tv_check, false);
        }

        holder.addOnClickListener(R.id.tv_publish);
    }
}
