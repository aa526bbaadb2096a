/*
 * Turns a ReportInfoObj into one row per student answer and shows the rows in a vertical list. The
 * static helpers arguments, studentAnswers and listView are also called by FragmentReportList, so
 * both fragments share the same Bundle key, row-building rules and empty-state handling. Each
 * fragment differs only in the adapter it passes to listView.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseFragment;
import com.library.model.entity.ObjectiveObj;
import com.library.model.entity.ReportInfoObj;
import com.library.model.entity.SubjectiveObj;
import com.library.model.entity.UserInfo;
import com.library.widget.StateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习中一道题每个学生的作答（ReportDetailActivity 的列表）
 */
public class FragmentListStudent extends BaseFragment {

    /**
     * Package-private so FragmentReportList can read the same argument key that arguments()
     * writes.
     */
    static final String KEY_REPORT_INFO = "reportInfo";

    public static FragmentListStudent getInstance(ReportInfoObj reportInfoObj) {
        FragmentListStudent fragment = new FragmentListStudent();
        fragment.setArguments(arguments(reportInfoObj));
        return fragment;
    }

    /**
     * Shared by both fragments' factories, so a ReportInfoObj is always stored under
     * KEY_REPORT_INFO.
     */
    static Bundle arguments(ReportInfoObj reportInfoObj) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_REPORT_INFO, reportInfoObj);
        return bundle;
    }

    /**
     * 主观题的作答逐条列出；客观题按选项统计，选项下的每个学生一行，作答即该选项
     */
    static List<SubjectiveObj> studentAnswers(ReportInfoObj reportInfoObj) {
        // A new list is always returned, and a null report gives an empty one, so callers can call
        // isEmpty() without a null check.
        List<SubjectiveObj> rows = new ArrayList<>();
        if (reportInfoObj == null) {
            return rows;
        }
        if (reportInfoObj.getSubjectivePartList() != null) {
            rows.addAll(reportInfoObj.getSubjectivePartList());
        }
        // Objective answers are only expanded when there are no subjective rows. Example: options
        // A with 2 users and B with 1 user give 3 rows: two answering A and one answering B.
        if (rows.isEmpty() && reportInfoObj.getAnswerList() != null) {
            for (ObjectiveObj objectiveObj : reportInfoObj.getAnswerList()) {
                // Options that no student chose may carry a null user list. They are skipped and
                // add no rows.
                if (objectiveObj.getUserinfoList() == null) {
                    continue;
                }
                for (UserInfo userInfo : objectiveObj.getUserinfoList()) {
                    SubjectiveObj row = new SubjectiveObj();
                    row.setUserName(userInfo);
                    row.setAnswer(objectiveObj.getAnswer());
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /**
     * Inflates the shared student-list layout with a vertical LinearLayoutManager. The empty flag
     * is computed by the caller from the rows it gave the adapter, because this method cannot see
     * the adapter's data.
     */
    static View listView(BaseFragment fragment, LayoutInflater inflater, ViewGroup container, RecyclerView.Adapter adapter, boolean empty) {
        View view = inflater.inflate(R.layout.fragment_student_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        recyclerView.setAdapter(adapter);
        if (empty) {
            StateView.inject((RelativeLayout) view.findViewById(R.id.relative_layout)).showEmpty("暂无学生作答");
        }
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing argument Bundle becomes a null report, which studentAnswers turns into zero
        // rows and so into the empty-state message.
        List<SubjectiveObj> rows = studentAnswers(getArguments() == null ? null : (ReportInfoObj) getArguments().getParcelable(KEY_REPORT_INFO));
        return listView(this, inflater, container, new ListStudentAdapter(rows), rows.isEmpty());
    }
}
