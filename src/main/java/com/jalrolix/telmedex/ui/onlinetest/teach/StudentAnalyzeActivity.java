/*
 * Shows one student's analysis of a homework: a header with the student's picture and name, a
 * letter grade and a count of questions by type, above a list of exam items split by dividers.
 * Callers open it through one of two start methods, and the extras they put in the Intent decide
 * in onCreate which request runs. With a student, a per-student request fills the list and the
 * header, and pull-to-refresh repeats it. With only a job id, a second request is sent and its
 * reply is parsed and logged. Both requests run on the IO schedulers and stop the refresh spinner
 * in their reply callback.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.adapters.StudentAnalyzeAdapter;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.response.StudentAnalyzeResponse;
import com.library.model.response.TopicAnalyzeResponse;
import com.library.okhttp.request.RequestCompat;
import com.orhanobut.logger.Logger;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//学生个人作业分析页面
public class StudentAnalyzeActivity extends BaseActivity {
    /**
     * Set only when the activity is started with a student. Null selects the job-id request in
     * onCreate, leaves the header picture and name empty, and turns the per-student request into a
     * no-op.
     */
    private CorrectStudentBean student;
    private StudentAnalyzeAdapter mAdapter;
    /**
     * Kept as fields because the per-student reply writes the grade and the description into them
     * after setupView has run.
     */
    private TextView tvTestDes, tvRightRatio;
    private String jobId, jobName;

    /**
     * Opens the page for one student. The bean is read back with getParcelableExtra, so it travels
     * as a Parcelable, and jobName becomes the toolbar title when it is not empty.
     */
    public static void start(Context context, CorrectStudentBean student, String jobName) {
        Intent intent = new Intent(context, StudentAnalyzeActivity.class);
        intent.putExtra("student", student);
        intent.putExtra("jobName", jobName);
        context.startActivity(intent);
    }

    /**
     * Opens the page with only a job id. No student or jobName is put, so the title is not changed
     * and onCreate takes the job-data request branch.
     */
    public static void start(Context context, String jobId) {
        Intent intent = new Intent(context, StudentAnalyzeActivity.class);
        intent.putExtra("jobId", jobId);
        context.startActivity(intent);
    }

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_analyze);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // All three extras are read whichever start method was used. Any extra that method did not
        // put comes back null.
        student = getIntent().getParcelableExtra("student");
        jobId = getIntent().getStringExtra("jobId");
        jobName = getIntent().getStringExtra("jobName");
        if (!TextUtils.isEmpty(jobName))
            getSupportActionBar().setTitle(jobName);
        // setupView has to run before either request, because the reply callbacks write into
        // mAdapter, tvTestDes and tvRightRatio, which it creates or finds.
        setupView();
        if (student != null)
            requestStudentAnalyzeData();
        else {
            requestContentData();
        }
    }

    private void setupView() {
        mAdapter = new StudentAnalyzeAdapter(new ArrayList<>(), this);
        // Dividers are drawn in light grey. Their thickness and side margin come from dimension
        // resources in other modules.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(Color.parseColor("#e1e1e1")).sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small).build());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The header is built here and handed to the adapter. Picture and name are filled now, and
        // only when a student was passed; the grade and description wait for the reply.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_student_analyze_header, null);
        ImageView imgHeader = (ImageView) header.findViewById(R.id.img_header);
        if (student != null)
            Glide.with(this).load(student.getHeadpicture()).into(imgHeader);
        TextView tvName = (TextView) header.findViewById(R.id.tv_student_name);
        if (student != null)
            tvName.setText(student.getTruename());
        tvTestDes = (TextView) header.findViewById(R.id.tv_testDes);
        tvRightRatio = (TextView) header.findViewById(R.id.tv_right_ratio);
        mAdapter.addHeaderView(header);
        // A pull re-runs the per-student request. That method checks student first, so on the
        // job-id path a pull sends nothing.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestStudentAnalyzeData();
            }
        });
    }

    //个人亮点分析
    private void requestStudentAnalyzeData() {
        if (student != null) {
            // These are the parameters for service code FUNCM2019037. A missing or empty user id
            // is sent as an empty string rather than null.
            Map<String, Object> params = new HashMap<>();
            params.put("classJobId", student.getClassJobId());
            params.put("jobCode", student.getJobCode());
            params.put("studentId", TextUtils.isEmpty(student.getUserId()) ? "" : student.getUserId());
            RequestCompat.getInstance().setupParams("FUNCM2019037", params)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(s -> {
                        // The spinner is stopped before the reply is parsed, so it also stops when
                        // the reply reports no success.
                        swipeRefreshLayout.setRefreshing(false);
                        Type typeOft = new TypeToken<BaseHttpResponse<StudentAnalyzeResponse>>() {
                        }.getType();
                        BaseHttpResponse<StudentAnalyzeResponse> httpResponse = GsonUtils.jsonTobean(s, typeOft);
                        StudentAnalyzeResponse response = httpResponse.getSvcCont();
                        // Only a successful reply replaces the list and the header texts.
                        // Otherwise the earlier content stays.
                        if (response.success()) {
                            mAdapter.setNewData(response.getData().getExamList());
                            // percent stays 0 when rightRate cannot be parsed, for example when it
                            // is null or not a number, and that falls through to grade D.
                            float percent = 0;
                            try {
                                percent = Float.parseFloat(response.getData().getRightRate());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Thresholds are checked from high to low. A rate of 80 fails >= 85,
                            // passes >= 75 and shows B. A rate of 59.9 fails all three checks and
                            // shows D.
                            if (percent >= 85) {
                                tvRightRatio.setText("等级:A");
                            } else if (percent >= 75) {
                                tvRightRatio.setText("等级:B");
                            } else if (percent >= 60) {
                                tvRightRatio.setText("等级:C");
                            } else
                                tvRightRatio.setText("等级:D");
                            // Six placeholders are filled in order: total, fill-in-the-blank,
                            // choice, true/false and worked-answer counts, then difficulty. %s
                            // accepts whatever type the getters return.
                            tvTestDes.setText(String.format("共%s题，填空题%s题，选择题%s题，判断题%s题，解答题%s题，作业难度[%s]",
                                    response.getData().getTotalQuestions(),response.getData().getFillBlankQuestions(),response.getData().getChoiceQuestions()
                                    ,response.getData().getPanduanQuestions(),response.getData().getJiedaQuestions(),response.getData().getQuestionDifficutly()));
                        }
                    }, throwable -> {
                        Logger.e(throwable.getMessage());
                    });
        }
    }

    //得到预览作业批改数据
    private void requestContentData() {
        Map<String, Object> params = new HashMap<>();
        // Service FUNCM2019039 takes the job id, or an empty string when it is absent, with
        // jobType fixed at "0".
        params.put("jobId", TextUtils.isEmpty(jobId) ? "" : jobId);
        params.put("jobType", "0");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019039", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    swipeRefreshLayout.setRefreshing(false);
                    Type type = new TypeToken<BaseHttpResponse<TopicAnalyzeResponse>>() {
                    }.getType();
                    BaseHttpResponse<TopicAnalyzeResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    TopicAnalyzeResponse response = httpResponse.getSvcCont();
                    if (response.success()) {
                    }
                    // The raw reply is logged at error level whether or not it reports success.
                    Logger.e(s);
                }, throwable -> Logger.e(throwable.getMessage()));
        // The request's disposable is handed to the base activity through addSubscription.
        addSubscription(disposable);
    }
}
