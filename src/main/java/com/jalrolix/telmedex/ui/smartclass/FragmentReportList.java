/*
 * Shows one question's per-student answers using the same arguments, row building and list layout
 * as FragmentListStudent. Only the row adapter differs: ReportListAdapter.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.base.BaseFragment;
import com.library.model.entity.ReportInfoObj;
import com.library.model.entity.SubjectiveObj;

import java.util.List;

/**
 * 课堂报告中一道题每个学生的作答（ReportListActivity 的列表）：文字、图片作答
 */
public class FragmentReportList extends BaseFragment {

    public static FragmentReportList getInstance(ReportInfoObj reportInfoObj) {
        FragmentReportList fragment = new FragmentReportList();
        // Stores the report under FragmentListStudent.KEY_REPORT_INFO, which is the key
        // onCreateView reads below.
        fragment.setArguments(FragmentListStudent.arguments(reportInfoObj));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing Bundle or report gives an empty row list, so the empty-state message is shown
        // instead of rows.
        List<SubjectiveObj> rows = FragmentListStudent.studentAnswers(getArguments() == null ? null
                : (ReportInfoObj) getArguments().getParcelable(FragmentListStudent.KEY_REPORT_INFO));
        return FragmentListStudent.listView(this, inflater, container, new ReportListAdapter(rows), rows.isEmpty());
    }
}
