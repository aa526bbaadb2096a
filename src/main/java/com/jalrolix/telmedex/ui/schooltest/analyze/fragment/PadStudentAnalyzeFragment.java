/*
 * Lists ranked students in a two-column grid and opens a per-student analysis screen when a row's
 * child view is clicked. The list and the job identifiers arrive through the arguments bundle
 * built by getInstance and are read in onCreate. onCreateView binds the views and then calls
 * setupView, which uses them. The click handler combines the clicked row's user fields with the
 * job fields stored on the fragment to build the student passed to the next screen.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.adapters.RankStudentAdapter;
import com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadStudentAnalyzeHorizontalActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.library.base.BaseFragment;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.entity.RankStudentBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

/**
 * Desc: 学生鉴定页面
 */
public class PadStudentAnalyzeFragment extends BaseFragment {

    @Bind(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Job context read from the arguments in onCreate and copied into the request built on each
     * click.
     */
    private String jobName;
    private String jobCode;
    private String classJobId;
    private String classId;
    private int jobType;

    private RankStudentAdapter rankStudentAdapter;
    private ArrayList<RankStudentBean> rankStudentList;

    /**
     * Only the list is stored here, so when onCreate reads the other keys, getString returns null
     * for the job fields and getInt returns 0 for jobType.
     */
    public static PadStudentAnalyzeFragment getInstance(ArrayList<RankStudentBean> rankStudentList){
        PadStudentAnalyzeFragment fragment = new PadStudentAnalyzeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data",rankStudentList);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PadStudentAnalyzeFragment getInstance(ArrayList<RankStudentBean> rankStudentList,String jobName, String jobCode, String classJobId, String classId, int jobType){
        PadStudentAnalyzeFragment fragment = new PadStudentAnalyzeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data",rankStudentList);
        bundle.putString("jobName",jobName);
        bundle.putString("jobCode",jobCode);
        bundle.putString("classJobId",classJobId);
        bundle.putString("classId",classId);
        bundle.putInt("jobType",jobType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rankStudentList = getArguments().getParcelableArrayList("data");
            jobName = getArguments().getString("jobName");
            jobCode = getArguments().getString("jobCode");
            classJobId = getArguments().getString("classJobId");
            classId = getArguments().getString("classId");
            jobType = getArguments().getInt("jobType");
        }
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_analyze, container, false);
        ButterKnife.bind(this, view);
        // setupView needs the recycler bound, so it must stay after ButterKnife.bind.
        setupView();
        return view;
    }

    private void setupView() {
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());

        // Two spans in vertical orientation fill each row left to right, so items 0 and 1 share
        // the first row and items 2 and 3 the second.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2, LinearLayoutManager.VERTICAL,false));

        // The adapter starts with an empty list and receives the list from the arguments through
        // setNewData.
        rankStudentAdapter = new RankStudentAdapter(new ArrayList<RankStudentBean>(),getActivity());
        recyclerView.setAdapter(rankStudentAdapter);

        rankStudentAdapter.setNewData(rankStudentList);
        // The listener is attached to the RecyclerView as a touch listener and reports clicks on
        // item child views, passing the adapter and the item position.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener(){

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the list given to
                // setNewData.
                RankStudentBean rankStudentBean = (RankStudentBean) adapter.getItem(position);
                // The student takes its class and job identifiers from this fragment and its
                // identity fields from the clicked row, while jobName and jobType go to the
                // activity as separate arguments.
                CorrectStudentBean student = new CorrectStudentBean();
                student.setRealClassId(classId);
                student.setClassJobId(classJobId);
                student.setJobCode(jobCode);
                student.setUserId(rankStudentBean.getUserid());
                student.setTruename(rankStudentBean.getTruename());
                student.setHeadpicture(rankStudentBean.getHeadpicture());
                PadStudentAnalyzeHorizontalActivity.start(getActivity(),student,jobName,jobType);
            }
        });

    }

}
