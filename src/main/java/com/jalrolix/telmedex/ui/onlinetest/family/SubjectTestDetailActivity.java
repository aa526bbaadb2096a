/*
 * Lets a student answer a test one question per pager page and send all answers at once. The
 * question list is fetched in onCreate; on success the pages map is cleared, the pager gets a
 * fresh adapter, and every page the pager instantiates is recorded under its position. On submit,
 * answerOf reads each question's current answer, from its live page when there is one. The answers
 * go to the code returned by submitCode; on success a TestEvent is posted on EventBus and the
 * screen closes. Subclasses override newPage, answerOf and submitCode to reuse this flow.
 */
package com.jalrolix.telmedex.ui.onlinetest.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.api.model.entity.JobDetailObj;
import com.jalrolix.telmedex.api.model.response.JobDetailResponse;
import com.jalrolix.telmedex.support.events.TestEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.fragment.TestNoteFragment;
import com.library.ApiConstants;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Answering a homework test (作答): one page per question (a choice A-D or a written answer with
 * an optional photo); 提交 sends all answers, and the test lists reload.
 */
public class SubjectTestDetailActivity extends BaseActivity {

    public static void start(Context context, int subjectId, int testId, String title, int jobType) {
        Intent intent = new Intent(context, SubjectTestDetailActivity.class);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("testId", testId);
        intent.putExtra("title", title);
        intent.putExtra("jobType", jobType);
        context.startActivity(intent);
    }

    private ViewPager viewPager;
    private TextView tvIndex;
    private StateView stateView;
    protected int testId;
    protected int jobType;
    /**
     * Null until the first successful load. showIndex, getCount and clickSubmit each treat null as
     * having no questions.
     */
    protected List<JobDetailObj> questions;
    /**
     * The pages by position, kept as the pager creates them.
     */
    protected final Map<Integer, Fragment> pages = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_test_detail);
        setupToolbar((Toolbar) findViewById(com.veldero.R.id.toolbar));
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        // A missing extra becomes 0 and is still sent as testId.
        testId = getIntent().getIntExtra("testId", 0);
        jobType = getIntent().getIntExtra("jobType", 0);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        // The submit button is wired before any data arrives; clickSubmit returns at once while
        // questions is null.
        findViewById(R.id.btn_submit).setOnClickListener(this::clickSubmit);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        stateView = StateView.inject(findViewById(R.id.fl_rootView));
        stateView.setOnRetryClickListener(this::requestData);
        requestData();
    }

    private void showIndex(int position) {
        // The position is shown one-based over the count. For example, position 2 of 10 questions
        // reads 3/10, and before any load it reads 1/0.
        tvIndex.setText(String.format("%s/%s", position + 1, questions == null ? 0 : questions.size()));
    }

    private void requestData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("testId", testId);
        params.put("jobType", jobType);
        Disposable disposable = RequestCompat.getInstance().setupParams(ApiConstants.TEST_ONLINE_REQUEST_TEST_DETAIL, params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<JobDetailResponse>>() {
                    }.getType();
                    BaseHttpResponse<JobDetailResponse> response = GsonUtils.jsonTobean(s, type);
                    JobDetailResponse data = response == null ? null : response.getSvcCont();
                    // A failed parse or a false success flag shows retry. A successful response
                    // without questions shows 暂无试题 instead.
                    if (data == null || !data.success()) {
                        stateView.showRetry();
                        return;
                    }
                    if (data.getData() == null || data.getData().getJobDetailList() == null
                            || data.getData().getJobDetailList().size() == 0) {
                        stateView.showEmpty("暂无试题");
                        return;
                    }
                    stateView.showContent();
                    questions = data.getData().getJobDetailList();
                    // Clearing the map before the new adapter stops answerOf from reading
                    // fragments left over from an earlier load under the same positions.
                    pages.clear();
                    viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
                    // The page listener only reports page changes, so the counter for the first
                    // page is set here.
                    showIndex(0);
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }

    /**
     * The page for one question.
     */
    protected Fragment newPage(JobDetailObj question, int position) {
        // The base page is a TestNoteFragment; the exam subclass passes false as the third
        // argument where this passes true.
        return TestNoteFragment.getInstance(question, position, true);
    }

    /**
     * The answer as the page holds it now.
     */
    protected JobDetailObj answerOf(int position) {
        // Reads from the recorded page only if it is a TestNoteFragment that still has a view.
        // Otherwise the question object as loaded is returned, with whatever answer fields the
        // server sent.
        Fragment page = pages.get(position);
        return page instanceof TestNoteFragment && page.getView() != null ? ((TestNoteFragment) page).getData() : questions.get(position);
    }

    /**
     * Subclasses return another code to post the same answer list to a different endpoint.
     */
    protected String submitCode() {
        return ApiConstants.TEST_ONLINE_SUBMIT_TEST_ANSWER;
    }

    private void clickSubmit(View view) {
        if (questions == null) {
            return;
        }
        // Builds one map per question, in list order. A null answer text or image becomes an empty
        // string, so all four keys are present in each item.
        List<Map<String, Object>> answers = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            JobDetailObj answer = answerOf(i);
            Map<String, Object> item = new HashMap<>();
            item.put("workId", answer.getWorkId());
            item.put("paperLibId", answer.getPaperLibId());
            item.put("stuAnswerText", answer.getStuAnswerText() == null ? "" : answer.getStuAnswerText());
            item.put("stuAnswerImg", answer.getStuAnswerImg() == null ? "" : answer.getStuAnswerImg());
            answers.add(item);
        }
        // The button is disabled while the request runs and re-enabled in both the success and the
        // error branch, so a tap during the request does nothing.
        view.setClickable(false);
        showProgress("正在提交...");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("testId", testId);
        params.put("jobType", jobType);
        params.put("answers", answers);
        Disposable disposable = RequestCompat.getInstance().setupParams(submitCode(), params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    view.setClickable(true);
                    dismissProgress();
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> response = GsonUtils.jsonTobean(s, type);
                    if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                        showToast("提交成功！");
                        // Posted before finish, so EventBus subscribers such as the test lists can
                        // reload after a successful submit.
                        EventBus.getDefault().post(new TestEvent());
                        finish();
                    } else {
                        // The server's errorInfo is shown when it is present and non-empty;
                        // otherwise the generic 提交失败！ is used, including when the reply could not
                        // be parsed.
                        showToast(response != null && response.getSvcCont() != null && !TextUtils.isEmpty(response.getSvcCont().errorInfo)
                                ? response.getSvcCont().errorInfo : "提交失败！");
                    }
                }, throwable -> {
                    view.setClickable(true);
                    dismissProgress();
                    showToast("提交失败！");
                });
        addSubscription(disposable);
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager and calls getItem
     * only when none exists for a position. instantiateItem runs for new and reattached pages
     * alike, so it is the place where the pages map is filled.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Delegates to newPage so a subclass can choose the page type for each question.
            return newPage(questions.get(position), position);
        }

        @Override
        public Object instantiateItem(android.view.ViewGroup container, int position) {
            Fragment page = (Fragment) super.instantiateItem(container, position);
            pages.put(position, page);
            return page;
        }

        @Override
        public int getCount() {
            // Zero before the first load, so the pager shows no pages until questions is set.
            return questions == null ? 0 : questions.size();
        }
    }
}
