/*
 * Marks one student's revised answers and then moves through a queue of students. start() passes
 * the queue, the student to begin with and the test ids; onCreate puts that student at the front
 * if the queue lacks it, and showStudent sets the title and the submit label and loads the
 * questions. Each ReviseTopicFragment page fetches its question from the loaded list by index and
 * edits it in place as marks and annotations are made; submit() later reads that same list. A
 * horizontal indicator list and the pager follow each other. After a successful submit the student
 * leaves the queue, a CorrectReviseEvent is posted, and the next student is shown or the screen
 * closes.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach.revise;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.adapters.TestIndicatorReviseAdapter;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectReviseEvent;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.CorrectStudentReviseBean;
import com.library.model.entity.OnlineJobReviseBean;
import com.library.model.response.OnlineJobReviseResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.github.kexanie.library.MathView;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 批阅订正: a student's revised answers, one page per question, each marked right, half right or
 * wrong (and annotated); submitting sends the marks and goes on to the next student waiting.
 */
public class CorrectDetailReviseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * students may be null; onCreate then starts from an empty queue holding only the given
     * student.
     */
    public static void start(Context context, ArrayList<CorrectStudentReviseBean> students, CorrectStudentReviseBean student,
                             String classJobId, String jobCode) {
        Intent intent = new Intent(context, CorrectDetailReviseActivity.class);
        intent.putParcelableArrayListExtra("students", students);
        intent.putExtra("currentStudent", student);
        intent.putExtra("classJobId", classJobId);
        intent.putExtra("jobCode", jobCode);
        context.startActivity(intent);
    }

    private ViewPager viewPager;
    private TextView tvSubmit;
    private StateView stateView;
    private TestIndicatorReviseAdapter mAdapter;
    /**
     * Students still to mark. The one on screen is removed only after its submission succeeds, and
     * the next one is always taken from index 0.
     */
    private ArrayList<CorrectStudentReviseBean> students;
    private CorrectStudentReviseBean currentStudent;
    private String classJobId;
    private String jobCode;
    /**
     * Null until questions load and set back to null between students, so checkSubmit does nothing
     * meanwhile; each page reads its question from this list by position.
     */
    private List<OnlineJobReviseBean> jobs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_detail);
        setupToolbar((Toolbar) findViewById(com.veldero.R.id.toolbar));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tvSubmit = (TextView) findViewById(R.id.submit);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        students = getIntent().getParcelableArrayListExtra("students");
        currentStudent = getIntent().getParcelableExtra("currentStudent");
        classJobId = getIntent().getStringExtra("classJobId");
        jobCode = getIntent().getStringExtra("jobCode");
        if (students == null) {
            students = new ArrayList<>();
        }
        // contains uses the bean's equals; a student not found is put first, so the queue holds
        // the one being shown.
        if (!students.contains(currentStudent)) {
            students.add(0, currentStudent);
        }

        // Starts empty. requestData gives it the same list the pager shows, so indicator positions
        // and page positions match one to one.
        mAdapter = new TestIndicatorReviseAdapter(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores indicator taps beyond the pager's page count, e.g. before any questions
                // have loaded.
                if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > position) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        tvSubmit.setOnClickListener(v -> checkSubmit());
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(this::requestData);
        showStudent();
    }

    /**
     * Skipping super means no question page is saved. The pages read the activity's questions,
     * which are loaded afresh, so after recreation none is restored without them.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally does not save state
    }

    private void showStudent() {
        getSupportActionBar().setTitle(currentStudent.getTrueName() + "的订正");
        // The label counts the other students still queued: with 3 in the queue it reads
        // 提交并批阅下一位(2), and with 1 it reads just 提交.
        tvSubmit.setText(students.size() > 1 ? String.format("提交并批阅下一位(%s)", students.size() - 1) : "提交");
        requestData();
    }

    private void requestData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("classJobId", classJobId);
        // The ids come from currentStudent, so that field must already point at the student to
        // show.
        params.put("userJobId", currentStudent.getUserJobId());
        params.put("studentId", currentStudent.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019134", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<OnlineJobReviseResponse>>() {
                    }.getType();
                    BaseHttpResponse<OnlineJobReviseResponse> response = GsonUtils.jsonTobean(s, type);
                    OnlineJobReviseResponse svcCont = response == null ? null : response.getSvcCont();
                    // A parse failure or a failed response shows retry, and a successful one with
                    // no question list shows the empty state; in both cases no new adapter is
                    // installed.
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
                    for (OnlineJobReviseBean job : jobs) {
                        // a revision is marked anew; a choice question is judged by its answer
                        if ("0".equals(job.getTestType())) {
                            // For a choice question, a revised answer equal to the paper answer
                            // (e.g. "B" and "B", or both null) is marked 0 and any other is marked
                            // 2. Other types start unmarked, so checkSubmit makes the teacher mark
                            // each of them.
                            job.setRightStatus(TextUtils.equals(job.getTextAnswer(), job.getPaperAnswer()) ? "0" : "2");
                        } else {
                            job.setRightStatus("");
                        }
                    }
                    mAdapter.setNewData(jobs);
                    mAdapter.setSelectPosition(0);
                    // The page listener is detached while the adapter is swapped, so only the
                    // explicit setSelectPosition(0) above moves the indicator; it is attached
                    // again before the jump to the first page.
                    viewPager.removeOnPageChangeListener(this);
                    viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), jobs));
                    viewPager.addOnPageChangeListener(this);
                    viewPager.setCurrentItem(0);
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }

    /**
     * Every question needs a mark before the revision can be submitted.
     */
    private void checkSubmit() {
        // Nothing is loaded yet, or the next student's questions are still loading, so there is
        // nothing to check.
        if (jobs == null) {
            return;
        }
        for (int i = 0; i < jobs.size(); i++) {
            // Stops at the first unmarked question: with the third unmarked it shows 第3题目未批阅！ and
            // turns to page index 2.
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
        // The button stays unclickable until the request ends either way, so a second tap cannot
        // start another submission meanwhile.
        tvSubmit.setClickable(false);
        List<Map<String, String>> correctInfo = new ArrayList<>();
        for (OnlineJobReviseBean job : jobs) {
            Map<String, String> item = new HashMap<>();
            item.put("answerId", job.getAnswerId());
            item.put("questionId", job.getQuestionId());
            item.put("questionLibId", job.getQuestionLibId());
            item.put("rightStatus", job.getRightStatus());
            String postil = job.getPizhuPicPath();
            // Only the file name of the annotation picture is sent: a path ending /x/y.png sends
            // y.png, a path with no slash is sent whole, and no annotation sends an empty string.
            item.put("notesImg", TextUtils.isEmpty(postil) ? "" : postil.substring(postil.lastIndexOf("/") + 1));
            correctInfo.add(item);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("classJobId", classJobId);
        params.put("jobCode", jobCode);
        params.put("userJobId", currentStudent.getUserJobId());
        params.put("studentId", currentStudent.getUserId());
        params.put("userId", FastData.getUserId());
        params.put("correctInfo", correctInfo);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019135", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    tvSubmit.setClickable(true);
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> response = GsonUtils.jsonTobean(s, type);
                    // On failure the server's errorInfo is shown when present, else 提交失败！. The
                    // student stays current, so the teacher can submit again.
                    if (response == null || response.getSvcCont() == null || !response.getSvcCont().success()) {
                        showToast(response != null && response.getSvcCont() != null && !TextUtils.isEmpty(response.getSvcCont().errorInfo)
                                ? response.getSvcCont().errorInfo : "提交失败！");
                        return;
                    }
                    EventBus.getDefault().post(new CorrectReviseEvent());
                    // remove uses equals, as the contains check in onCreate does; the next student
                    // is whoever is now first.
                    students.remove(currentStudent);
                    if (students.size() == 0) {
                        finish();
                    } else {
                        currentStudent = students.get(0);
                        // Clearing jobs makes a submit tap during the next load return early in
                        // checkSubmit.
                        jobs = null;
                        showStudent();
                    }
                }, throwable -> {
                    dismissProgress();
                    tvSubmit.setClickable(true);
                    showToast("提交失败！");
                });
        addSubscription(disposable);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Moves the indicator only when it has an entry for the selected page.
        if (mAdapter.getData().size() > position) {
            mAdapter.setSelectPosition(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Keeps the list only to report the count. Each page is built from its position and the
     * current student and reads its own question from jobs.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        private final List<OnlineJobReviseBean> data;

        PagerAdapter(FragmentManager fm, List<OnlineJobReviseBean> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {
            // currentStudent is read when the page is made, so it must be the student whose
            // questions jobs holds.
            return ReviseTopicFragment.newInstance(position, currentStudent);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every existing page as removed whenever it
            // rechecks positions, so pages are rebuilt rather than reused.
            return POSITION_NONE;
        }
    }

    /**
     * One revised answer: the question, the right answer with its analysis, the student's
     * revision (text, picture or annotated picture) and the three marks.
     */
    public static class ReviseTopicFragment extends BaseFragment implements View.OnClickListener {

        /**
         * Looked up in onCreate, so onCreateView, the mark taps and onActivityResult all rely on
         * onCreate having run first.
         */
        private OnlineJobReviseBean job;
        private int position;
        private CorrectStudentReviseBean student;
        private ImageView imgRight;
        private ImageView imgHalfRight;
        private ImageView imgWrong;
        private ImageView imgStudentAnswer;

        /**
         * Only the position and the student go into the arguments; the question itself is looked
         * up from the activity.
         */
        public static ReviseTopicFragment newInstance(int position, CorrectStudentReviseBean student) {
            ReviseTopicFragment fragment = new ReviseTopicFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putParcelable("student", student);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            position = getArguments().getInt("position");
            student = getArguments().getParcelable("student");
            // the page edits the activity's own question, which submit() then sends
            job = ((CorrectDetailReviseActivity) getActivity()).jobs.get(position);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_job_detail, container, false);
            // This screen hides the shared layout's score row and both switch rows.
            view.findViewById(R.id.ll_score).setVisibility(View.GONE);
            view.findViewById(R.id.ll_switch1).setVisibility(View.GONE);
            view.findViewById(R.id.ll_switch2).setVisibility(View.GONE);
            imgRight = (ImageView) view.findViewById(R.id.img_right);
            imgHalfRight = (ImageView) view.findViewById(R.id.img_half_right);
            imgWrong = (ImageView) view.findViewById(R.id.img_wrong);
            imgStudentAnswer = (ImageView) view.findViewById(R.id.img_student_answer);
            MathView webContent = (MathView) view.findViewById(R.id.web_content);
            MathView webAnswer = (MathView) view.findViewById(R.id.web_right_answer);
            // The title is "n." plus the paper title with every <OOXML>…</OOXML> block removed;
            // the non-greedy match drops each block separately, so for question 2
            // "a<OOXML>x</OOXML>b" becomes "2.ab".
            webContent.loadDataWithBaseURL(null, AppContants.getHtml((position + 1) + "."
                    + (job.getPaperTitle() == null ? "" : job.getPaperTitle().replaceAll("<OOXML>(.*?)</OOXML>", ""))), "text/html", "UTF-8", null);
            webAnswer.loadDataWithBaseURL(null, AppContants.getHtml("正确答案:" + (job.getPaperAnswer() == null ? "" : job.getPaperAnswer())
                    + "<br>题目解析:" + (job.getPaperJiexi() == null ? "" : job.getPaperJiexi())), "text/html", "UTF-8", null);
            ((TextView) view.findViewById(R.id.tv_student_answer)).setText(String.format("订正答案:%s",
                    job.getTextAnswer() == null ? "" : job.getTextAnswer()));
            // The marks and picture are drawn from job, so a page the pager rebuilds shows what
            // was set before.
            showMark();
            showPicture();
            // Choice questions (test type 0) are marked on load and get neither mark taps nor
            // annotation; every other type is marked by tapping.
            if (!"0".equals(job.getTestType())) {
                imgRight.setOnClickListener(this);
                imgHalfRight.setOnClickListener(this);
                imgWrong.setOnClickListener(this);
                View.OnClickListener postil = v -> {
                    Intent intent = new Intent(getActivity(), OnlineTestPostilReviseActivity.class);
                    intent.putExtra("jobBean", job);
                    intent.putExtra("userJobId", student.getUserJobId());
                    intent.putExtra("student", student);
                    // onActivityResult matches request code 1 to take the annotated picture back.
                    startActivityForResult(intent, 1);
                };
                view.findViewById(R.id.tv_postil).setOnClickListener(postil);
                imgStudentAnswer.setOnClickListener(postil);
            } else {
                view.findViewById(R.id.tv_postil).setVisibility(View.GONE);
            }
            return view;
        }

        private void showMark() {
            // At most one mark is selected, and an empty status selects none.
            imgRight.setSelected("0".equals(job.getRightStatus()));
            imgHalfRight.setSelected("1".equals(job.getRightStatus()));
            imgWrong.setSelected("2".equals(job.getRightStatus()));
        }

        private void showPicture() {
            // Once an annotated picture exists, it replaces the student's own picture.
            String picture = !TextUtils.isEmpty(job.getPizhuPicPath()) ? job.getPizhuPicPath() : job.getImgAnswer();
            if (TextUtils.isEmpty(picture)) {
                imgStudentAnswer.setVisibility(View.GONE);
            } else {
                imgStudentAnswer.setVisibility(View.VISIBLE);
                Glide.with(this).load(picture).into(imgStudentAnswer);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.img_right) {
                job.setRightStatus("0");
            } else if (v.getId() == R.id.img_half_right) {
                job.setRightStatus("1");
            } else if (v.getId() == R.id.img_wrong) {
                job.setRightStatus("2");
            }
            showMark();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
                // The returned path is stored on job, so submit() sends its file name.
                job.setPizhuPicPath(data.getStringExtra("postilImgPath"));
                showPicture();
            }
        }
    }
}
