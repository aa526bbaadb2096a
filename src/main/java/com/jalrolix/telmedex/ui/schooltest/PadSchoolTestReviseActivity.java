/*
 * Lets a teacher mark one student's revised answers at a time and then moves on to the next
 * student. The list of students comes in through start, and onCreate puts the current student at
 * the front if the list lacks it. showStudent sets the title and calls requestData, which loads
 * that student's questions from FUNCM2019134 into a horizontal indicator list and a ViewPager of
 * PadTopicReviseFragment pages; onPageSelected and indicator taps keep the two in step. The
 * shaixuan button runs checkSubmit, which submits only when every question has a rightStatus.
 * submit sends all marks to FUNCM2019135, posts a CorrectReviseEvent, removes the student, and
 * then either loads the next one or finishes.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.adapters.TestIndicatorReviseAdapter;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectReviseEvent;
import com.jalrolix.telmedex.ui.schooltest.fragment.PadTopicReviseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.CorrectStudentReviseBean;
import com.library.model.entity.OnlineJobReviseBean;
import com.library.model.response.OnlineJobReviseResponse;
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
 * 批阅订正（pad）：一名学生的订正答案，每题一页，判为对、半对或错（可批注）；右上角提交后
 * 接着批阅下一名待批阅的学生，全部批阅完关闭。
 */
public class PadSchoolTestReviseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * All four values travel as Intent extras, so the student beans go through Parcelable.
     */
    public static void start(Context context, ArrayList<CorrectStudentReviseBean> students, CorrectStudentReviseBean student,
                             String classJobId, String jobCode) {
        Intent intent = new Intent(context, PadSchoolTestReviseActivity.class);
        intent.putParcelableArrayListExtra("students", students);
        intent.putExtra("currentStudent", student);
        intent.putExtra("classJobId", classJobId);
        intent.putExtra("jobCode", jobCode);
        context.startActivity(intent);
    }

    private ViewPager viewPager;
    private StateView stateView;
    private TestIndicatorReviseAdapter mAdapter;
    /**
     * Students still waiting to be marked, the current one included; submit removes each one once
     * its marks are saved.
     */
    private ArrayList<CorrectStudentReviseBean> students;
    private CorrectStudentReviseBean currentStudent;
    private String classJobId;
    private String jobCode;
    /**
     * The current student's questions, shared by the pages, checkSubmit and submit; null until a
     * load succeeds, and set back to null when moving to the next student.
     */
    private List<OnlineJobReviseBean> jobs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_detail_pad);
        initHead();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        students = getIntent().getParcelableArrayListExtra("students");
        currentStudent = getIntent().getParcelableExtra("currentStudent");
        classJobId = getIntent().getStringExtra("classJobId");
        jobCode = getIntent().getStringExtra("jobCode");
        // A missing list becomes empty so the current student can still be added to it.
        if (students == null) {
            students = new ArrayList<>();
        }
        // contains uses the bean's equals; a current student not found in the list is put at the
        // front, so it is the first one removed after submitting.
        if (!students.contains(currentStudent)) {
            students.add(0, currentStudent);
        }

        mAdapter = new TestIndicatorReviseAdapter(new ArrayList<>(), true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indicator taps move the pager only to a page it actually has.
                if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > position) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        shaixuan.setVisibility(View.VISIBLE);
        shaixuan.setImageResource(R.mipmap.hdjl_fzt_fbicon);
        shaixuan.setOnClickListener(v -> checkSubmit());
        stateView = StateView.inject(this, true);
        // Retry reloads the current student's questions.
        stateView.setOnRetryClickListener(this::requestData);
        showStudent();
    }

    /**
     * Used at start and after each successful submission, so the title and the questions always
     * follow currentStudent.
     */
    private void showStudent() {
        titletext.setText(currentStudent.getTrueName() + "的订正");
        requestData();
    }

    private void requestData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("classJobId", classJobId);
        params.put("userJobId", currentStudent.getUserJobId());
        params.put("studentId", currentStudent.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019134", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<OnlineJobReviseResponse>>() {
                    }.getType();
                    BaseHttpResponse<OnlineJobReviseResponse> response = GsonUtils.jsonTobean(s, type);
                    OnlineJobReviseResponse svcCont = response == null ? null : response.getSvcCont();
                    if (svcCont == null || !svcCont.success()) {
                        stateView.showRetry();
                        return;
                    }
                    if (svcCont.getData() == null || svcCont.getData().getQuestinList() == null
                            || svcCont.getData().getQuestinList().size() == 0) {
                        stateView.showEmpty();
                        return;
                    }
                    stateView.showContent();
                    jobs = svcCont.getData().getQuestinList();
                    // Only questions whose testType is "0" keep the rightStatus they came with;
                    // every other one is blanked, and checkSubmit then treats it as unmarked.
                    for (OnlineJobReviseBean job : jobs) {
                        // 订正重新批阅；选择题由页面按答案判定
                        if (!"0".equals(job.getTestType())) {
                            job.setRightStatus("");
                        }
                    }
                    mAdapter.setNewData(jobs);
                    mAdapter.setSelectPosition(0);
                    // Removing before adding keeps a single registration of this listener, however
                    // many students are loaded in turn.
                    viewPager.removeOnPageChangeListener(this);
                    // A fresh pager adapter for each student, built on the new jobs list.
                    viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), jobs));
                    viewPager.addOnPageChangeListener(this);
                    viewPager.setCurrentItem(0);
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }

    /**
     * 每题都批阅后才能提交
     */
    private void checkSubmit() {
        if (jobs == null) {
            return;
        }
        // The first unmarked question stops the check: e.g. with questions 1 and 2 marked and 3
        // empty, the toast names question 3 and the pager jumps to index 2.
        for (int i = 0; i < jobs.size(); i++) {
            if (TextUtils.isEmpty(jobs.get(i).getRightStatus())) {
                showToast("第" + (i + 1) + "题目未批阅！");
                viewPager.setCurrentItem(i);
                return;
            }
        }
        submit();
    }

    private void submit() {
        showProgress("正在提交...");
        // The button stays disabled until a reply or an error arrives, so repeated taps can't send
        // the same marks twice.
        shaixuan.setClickable(false);
        List<Map<String, String>> correctInfo = new ArrayList<>();
        for (OnlineJobReviseBean job : jobs) {
            Map<String, String> item = new HashMap<>();
            item.put("answerId", job.getAnswerId());
            item.put("questionId", job.getQuestionId());
            item.put("questionLibId", job.getQuestionLibId());
            item.put("rightStatus", job.getRightStatus());
            String postil = job.getPizhuPicPath();
            // Only the file name of the annotation image is sent: e.g. "dir/x.png" gives "x.png",
            // and a path with no slash is sent whole because lastIndexOf returns -1. No annotation
            // sends an empty string.
            item.put("notesImg", TextUtils.isEmpty(postil) ? "" : postil.substring(postil.lastIndexOf("/") + 1));
            correctInfo.add(item);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("classJobId", classJobId);
        params.put("jobCode", jobCode);
        params.put("userJobId", currentStudent.getUserJobId());
        params.put("studentId", currentStudent.getUserId());
        params.put("userId", FastData.getUserId());
        // correctInfo is sent as a list of maps, one per question, in page order.
        params.put("correctInfo", correctInfo);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019135", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    shaixuan.setClickable(true);
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> response = GsonUtils.jsonTobean(s, type);
                    if (response == null || response.getSvcCont() == null || !response.getSvcCont().success()) {
                        // The service's errorInfo is shown when present, otherwise a generic
                        // failure message; the student stays, so the teacher can submit again.
                        showToast(response != null && response.getSvcCont() != null && !TextUtils.isEmpty(response.getSvcCont().errorInfo)
                                ? response.getSvcCont().errorInfo : "提交失败！");
                        return;
                    }
                    EventBus.getDefault().post(new CorrectReviseEvent());
                    // The saved student is removed, and the next one is always taken from the
                    // front of the list.
                    students.remove(currentStudent);
                    if (students.size() == 0) {
                        finish();
                    } else {
                        currentStudent = students.get(0);
                        // Cleared so checkSubmit does nothing until the next student's questions
                        // have loaded.
                        jobs = null;
                        showStudent();
                    }
                }, throwable -> {
                    dismissProgress();
                    shaixuan.setClickable(true);
                    showToast("提交失败！");
                });
        addSubscription(disposable);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Guards against a page index beyond the indicator's rows.
        if (mAdapter.getData().size() > position) {
            mAdapter.setSelectPosition(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 订正题目分页适配器
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        private final List<OnlineJobReviseBean> data;

        MyPagerAdapter(FragmentManager fm, List<OnlineJobReviseBean> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {
            // currentStudent is read when each page is built, and data.size() gives every page the
            // total question count.
            return PadTopicReviseFragment.newInstance(data.get(position), position, currentStudent, data.size());
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and rebuild its fragments whenever it is told the
            // data changed, instead of keeping pages from an earlier load.
            return POSITION_NONE;
        }
    }
}
