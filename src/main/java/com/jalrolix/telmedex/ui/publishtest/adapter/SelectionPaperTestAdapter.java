/*
 * Renders a list of papers. Each row shows the paper name, the source name followed by a bracketed
 * label for paper type 1 or 2, and a line of descriptive fields joined by bars. Taps on
 * tv_publish, and on tv_check when it is shown, reach the adapter's child-click listener.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import android.text.TextUtils;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SelectionPaperObj;

import java.util.List;

public class SelectionPaperTestAdapter extends BaseQuickAdapter<SelectionPaperObj, BaseViewHolder> {

    public SelectionPaperTestAdapter(List<SelectionPaperObj> data) {
        super(R.layout.item_selection_paper_test, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectionPaperObj obj) {
        // Any paper type other than 1 or 2 leaves the label empty, so the source line shows the
        // name alone.
        String paperTypeName = "";
        if ("1".equals(obj.getPaperType())) {
            paperTypeName = "(作业)";
        } else if ("2".equals(obj.getPaperType())) {
            paperTypeName = "(试卷)";
        }
        holder.setText(R.id.tv_title, obj.getPaperName());
        holder.setText(R.id.tv_source, obj.getPaperSourceName() + paperTypeName);
        // Each non-empty field is appended with a trailing bar, so a job type A and a year B alone
        // give A|B|, and the last bar is then cut to leave A|B.
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(obj.getJobTypeName())) {
            sb.append(obj.getJobTypeName() + "|");
        }
        if (!TextUtils.isEmpty(obj.getGrade())) {
            sb.append(obj.getGrade() + "|");
        }
        if (!TextUtils.isEmpty(obj.getSubject())) {
            sb.append(obj.getSubject() + "|");
        }
        if (!TextUtils.isEmpty(obj.getJobYear())) {
            sb.append(obj.getJobYear() + "|");
        }
        if (!TextUtils.isEmpty(obj.getVersionName())) {
            sb.append(obj.getVersionName() + "|");
        }
        // The length check stops deleteCharAt from being called with index -1 when every field was
        // empty.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        holder.setText(R.id.tv_desc, sb.toString());
        // The check button is shown and wired only for paper source 3; for any other source,
        // setGone with false hides it as GONE.
        if ("3".equals(obj.getPaperSource())) {
            holder.setGone(R.id.tv_check, true);
            holder.addOnClickListener(R.id.tv_check);
        } else {
            holder.setGone(R.id.tv_check, false);
        }
        holder.addOnClickListener(R.id.tv_publish);
    }
}
