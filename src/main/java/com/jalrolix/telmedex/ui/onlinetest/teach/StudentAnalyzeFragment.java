/*
 * Lists ranked students for one homework under a fixed header, and opens a per-student analysis
 * screen when a child view in a row is clicked. The list and the job fields travel in the
 * arguments Bundle that getInstance builds. onCreate reads them, and setupView uses them when the
 * view is created. A click combines the tapped RankStudentBean with the stored job fields into a
 * CorrectStudentBean and passes it to StudentAnalyzeHorizontalActivity.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.adapters.RankStudentAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.library.base.BaseFragment;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.entity.RankStudentBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class StudentAnalyzeFragment extends BaseFragment {
    /**
     * List-only form. The job fields are never put, so they read back as null and jobType as 0,
     * and a row click passes those values on.
     */
    public static StudentAnalyzeFragment getInstance(ArrayList<RankStudentBean> list) {
        StudentAnalyzeFragment fragment = new StudentAnalyzeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Full form: it stores every job identifier a row click needs along with the ranked list.
     */
    public static StudentAnalyzeFragment getInstance(ArrayList<RankStudentBean> list, String jobName, String jobCode, String classJobId, String classId, int jobType) {
        StudentAnalyzeFragment fragment = new StudentAnalyzeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", list);
        bundle.putString("jobName", jobName);
        bundle.putString("jobCode", jobCode);
        bundle.putString("classJobId", classJobId);
        bundle.putString("classId", classId);
        bundle.putInt("jobType", jobType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Bind(R.id.recycler)
    RecyclerView recyclerView;
    private String jobCode, classId, classJobId, jobName;
    private int jobType;
    private ArrayList<RankStudentBean> rankStudentList;
    private RankStudentAdapter rankStudentAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, so rankStudentList stays null.
        if (getArguments() != null) {
            rankStudentList = getArguments().getParcelableArrayList("data");
            jobName = getArguments().getString("jobName");
            jobCode = getArguments().getString("jobCode");
            classJobId = getArguments().getString("classJobId");
            classId = getArguments().getString("classId");
            jobType = getArguments().getInt("jobType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are bound to this fragment's inflated layout before setupView uses
        // recyclerView.
        View view = inflater.inflate(R.layout.fragment_student_analyze, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small).build());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter and header are built each time the view is created, so recreating the view
        // does not pile up headers on an old adapter.
        rankStudentAdapter = new RankStudentAdapter(new ArrayList<>(), getActivity());
        rankStudentAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.layout_rank_student_header, null));
        recyclerView.setAdapter(rankStudentAdapter);
        // Shows the list taken from the arguments. Nothing here fetches it again, so the rows stay
        // as they were passed in.
        rankStudentAdapter.setNewData(rankStudentList);
        // A click on a child view inside a row builds the student to analyze from that row plus
        // this fragment's job fields.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item at the clicked position is cast straight to RankStudentBean, the type
                // of the rows set above.
                RankStudentBean rankStudentBean = (RankStudentBean) adapter.getItem(position);
                // Only what the analysis screen needs is copied: class, class job and job code
                // from the arguments, and user id, name and picture from the row.
                CorrectStudentBean student = new CorrectStudentBean();
                student.setRealClassId(classId);
                student.setClassJobId(classJobId);
                student.setJobCode(jobCode);
                student.setUserId(rankStudentBean.getUserid());
                student.setTruename(rankStudentBean.getTruename());
                student.setHeadpicture(rankStudentBean.getHeadpicture());
                // jobType is passed on along with the student and the job name.
                StudentAnalyzeHorizontalActivity.start(getActivity(), student, jobName, jobType);
            }
        });
    }
}
