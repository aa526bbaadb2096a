/*
 * Renders paper details with the paper name as the title and a description made of a type label,
 * four spaces and a bar-joined list of fields. Only tv_publish is wired for child clicks.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import android.text.TextUtils;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SelectionPaperDetailObj;

import java.util.List;

public class SelectionPaperTestDetailAdapter extends BaseQuickAdapter<SelectionPaperDetailObj, BaseViewHolder> {

    public SelectionPaperTestDetailAdapter(List<SelectionPaperDetailObj> data) {
        super(R.layout.item_selection_paper_test_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectionPaperDetailObj obj) {
        // Paper types other than 1 and 2 leave the label empty, so the description then starts
        // with the four spaces.
        String paperTypeName = "";
        if ("1".equals(obj.getPaperType())) {
            paperTypeName = "作业";
        } else if ("2".equals(obj.getPaperType())) {
            paperTypeName = "试卷";
        }
        holder.setText(R.id.tv_title, obj.getPaperName());
        // Empty fields are skipped; for example, a grade G and a subject S alone give G|S|, and
        // the final bar is then removed to leave G|S.
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(obj.getPaperTypeName())) {
            sb.append(obj.getPaperTypeName() + "|");
        }
        if (!TextUtils.isEmpty(obj.getGradeName())) {
            sb.append(obj.getGradeName() + "|");
        }
        if (!TextUtils.isEmpty(obj.getSubjectName())) {
            sb.append(obj.getSubjectName() + "|");
        }
        if (!TextUtils.isEmpty(obj.getYear())) {
            sb.append(obj.getYear() + "|");
        }
        if (!TextUtils.isEmpty(obj.getVersionName())) {
            sb.append(obj.getVersionName() + "|");
        }
        // Without this length check, deleteCharAt would receive index -1 on an empty buffer and
        // throw.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        holder.setText(R.id.tv_desc, paperTypeName + "    " + sb.toString());
        holder.addOnClickListener(R.id.tv_publish);
    }
}
