/*
 * Shows one student's results for a test as a swipeable pager with one page per question. start()
 * packs the student, test name and test type into the intent, and onCreate reads them back, sets
 * the title and starts the request. A successful response fills the shared detail field and
 * installs the pager adapter. The counter shows the one-based current page over the total; the
 * page listener and PageChangeEvent from the answer card keep it in step. Tapping the counter
 * opens the answer card, but only once detail holds a non-empty question list, and the StateView's
 * retry button reruns the request.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.PageChangeEvent;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.entity.StudentAnalyzeBean;
import com.library.model.entity.StudentAnalyzeDetail;
import com.library.model.response.StudentAnalyzeResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * One student's answers to a test, question by question (学生分析): each page shows the question,
 * the student's answer and result against the class; the counter opens the student's answer card.
 */
public class StudentAnalyzeHorizontalActivity extends BaseActivity implements IEventBus {

    /**
     * The intent keys here must match the ones onCreate reads. The student must not be null, since
     * onCreate and requestData call its getters without a check.
     */
    public static void start(Context context, CorrectStudentBean student, String jobName, int jobType) {
        Intent intent = new Intent(context, StudentAnalyzeHorizontalActivity.class);
        intent.putExtra("student", student);
        intent.putExtra("jobName", jobName);
        intent.putExtra("jobType", jobType);
        context.startActivity(intent);
    }

    private ViewPager viewPager;
    private TextView tvIndex;
    private TextView tvSum;
    private StateView stateView;
    private CorrectStudentBean student;
    private int jobType;
    /**
     * Null until a successful response arrives; the counter's click handler reads it to hand the
     * whole result to the answer card.
     */
    private StudentAnalyzeDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_analyze_horizontal);
        setupToolbar((Toolbar) findViewById(com.veldero.R.id.toolbar));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        tvSum = (TextView) findViewById(R.id.tv_sum);
        student = getIntent().getParcelableExtra("student");
        // Falls back to 1 when the caller put no jobType; the value goes unchanged to every page
        // and to the answer card.
        jobType = getIntent().getIntExtra("jobType", 1);
        String jobName = getIntent().getStringExtra("jobName");
        // The title is the student's name alone when the test name is empty, otherwise the name, a
        // space and the test name, e.g. name A and test B give "A B".
        getSupportActionBar().setTitle(TextUtils.isEmpty(jobName) ? student.getTruename() : student.getTruename() + " " + jobName);
        findViewById(R.id.ll_count).setOnClickListener(v -> {
            if (detail != null && detail.getExamList() != null && detail.getExamList().size() > 0) {
                // Passes the current page index so the answer card can start from the question
                // being viewed.
                AnswerCardStuActivity.start(this, detail, viewPager.getCurrentItem(), student, jobType, 0);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so page 0 shows 1.
                tvIndex.setText(String.valueOf(position + 1));
            }
        });
        // The StateView covers the content with loading, retry and empty states, and its retry
        // button calls requestData again for a fresh request.
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(this::requestData);
        requestData();
    }

    private void requestData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("classJobId", student.getClassJobId());
        params.put("jobCode", student.getJobCode());
        // A missing user id is sent as an empty string, not left out.
        params.put("studentId", TextUtils.isEmpty(student.getUserId()) ? "" : student.getUserId());
        // The request runs on the schedulers set by applyIoSchedulers, and its disposable is
        // registered through addSubscription.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019037", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type typeOfT = new TypeToken<BaseHttpResponse<StudentAnalyzeResponse>>() {
                    }.getType();
                    BaseHttpResponse<StudentAnalyzeResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    StudentAnalyzeResponse response = httpResponse == null ? null : httpResponse.getSvcCont();
                    // A response that fails to parse, reports failure or has no data shows retry,
                    // and detail keeps whatever it held before.
                    if (response == null || !response.success() || response.getData() == null) {
                        stateView.showRetry();
                        return;
                    }
                    detail = response.getData();
                    List<StudentAnalyzeBean> list = detail.getExamList();
                    // A successful response with no questions shows the empty state and installs
                    // no adapter, so onEvent then ignores page events.
                    if (list == null || list.size() == 0) {
                        stateView.showEmpty();
                        return;
                    }
                    stateView.showContent();
                    // Sets the counter for the first page of the new adapter directly, along with
                    // the total beside it.
                    tvIndex.setText("1");
                    tvSum.setText(String.valueOf(list.size()));
                    viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), list, detail.getUserJobId()));
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }

    /**
     * The answer card picks a question.
     */
    @Subscribe
    public void onEvent(PageChangeEvent event) {
        // Positions at or beyond the page count are ignored. The counter is set here too, because
        // the page listener only fires when the page actually changes.
        if (event != null && viewPager.getAdapter() != null && event.getPosition() < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(event.getPosition());
            tvIndex.setText(String.valueOf(event.getPosition() + 1));
        }
    }

    /** The page of one question (of count). */
    protected Fragment page(StudentAnalyzeBean question, int position, int count, int jobType, String userJobId) {
        // Builds the page for one question from the question, its position, the test type and the
        // user job id; a subclass can override this to show another page.
        return StudentHorizontalAnalyzeFragment.getInstance(question, position, jobType, userJobId);
    }

    /**
     * Feeds the pager from the question list of the latest response, creating pages on demand
     * through page().
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        private final List<StudentAnalyzeBean> data;
        private final String userJobId;

        PagerAdapter(FragmentManager fm, List<StudentAnalyzeBean> data, String userJobId) {
            super(fm);
            this.data = data;
            this.userJobId = userJobId;
        }

        @Override
        public Fragment getItem(int position) {
            // jobType is read from the activity at the moment each page is made.
            return page(data.get(position), position, data.size(), jobType, userJobId);
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }
}
