/*
 * Shows one student's answers to an online homework or exam in landscape so a teacher can mark
 * them, then moves on to the next student. onCreate reads the student list, current student and
 * job type from the launch intent and calls requestData. requestData zips two requests, the
 * question list and the saved draft marks, and merges the drafts into each question's judge and
 * score state off the main thread. It then fills both the indicator RecyclerView and the ViewPager
 * and opens the first unmarked question. The submit button runs checkSubmit, which opens
 * CorrectCommentActivity; a CorrectCommentEvent arriving on the event bus then calls submit, which
 * sends every mark and on success drops the student and reloads with the next one.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.utils.CommUtil;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.adapters.TestIndicatorAdapter;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectCommentEvent;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.entity.OnlineJobBean;
import com.library.model.entity.OnlineJobTempCorrectList;
import com.library.model.entity.TempCorrect;
import com.library.model.response.OnlineJobResponse;
import com.library.model.response.TempCorrectResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens to its own pager so the indicator strip's highlighted item follows the page the teacher
 * swipes to.
 */
public class CorrectDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, IEventBus {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.submit)
    TextView tvSubmit;
    private StateView stateView;
    /**
     * Students still waiting to be marked; after each successful submit the current one is removed
     * and index 0 becomes the next.
     */
    private ArrayList<CorrectStudentBean> students;
    /**
     * The student whose work is shown; request parameters, the pager fragments and the submit
     * payload all read from it.
     */
    private CorrectStudentBean currentStudent;
    private String jobId = "";
    /**
     * 作业类型 jobType ：1：作业  2：考试
     */
    private int jobType;

    /**
     * Questions for the current student, shared by reference with the indicator adapter and the
     * pager adapter; null until a load succeeds and again right after a submit, and checkSubmit
     * does nothing while it is null.
     */
    private List<OnlineJobBean> jobs;
    private MyPagerAdapter pageAdapter;
    /**
     * Indicator strip whose item index matches the pager page index.
     */
    TestIndicatorAdapter mAdapter;

    /**
     * The extra keys used here must match the ones onCreate reads back.
     */
    public static void start(Context context, ArrayList<CorrectStudentBean> students, CorrectStudentBean currentStudent, String jobId, int jobType) {
        Intent intent = new Intent(context, CorrectDetailActivity.class);
        intent.putParcelableArrayListExtra("students", students);
        intent.putExtra("currentStudent", currentStudent);
        intent.putExtra("jobId", jobId);
        intent.putExtra("jobType", jobType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_detail);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setupToolbar(toolbar);
        stateView = StateView.inject(this, true);
        // The list is used without a null check at the size test below, so callers must always
        // pass a list.
        students = getIntent().getParcelableArrayListExtra("students");
        currentStudent = getIntent().getParcelableExtra("currentStudent");
        jobId = getIntent().getStringExtra("jobId");
        // A missing jobType extra falls back to 1, i.e. homework.
        jobType = getIntent().getIntExtra("jobType", 1);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                requestData(currentStudent);
            }
        });
        mAdapter = new TestIndicatorAdapter(new ArrayList<>());
        mAdapter.setJobType(jobType);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        // Tapping an indicator item jumps the pager to the same index; the count check ignores
        // taps on positions the pager does not have.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != viewPager && null != pageAdapter && pageAdapter.getCount() > position)
                    viewPager.setCurrentItem(position);
            }
        });
        // The label counts students left after this one, e.g. 3 students give "submit and mark
        // next (2)", and a single student gives plain "submit".
        if (students.size() - 1 > 0) {
            tvSubmit.setText(String.format("提交并批改下一位(%s)", students.size() - 1));
        } else {
            tvSubmit.setText("提交");
        }
        // With no current student nothing is requested and the title is left unset.
        if (currentStudent != null) {
            requestData(currentStudent);
            if (jobType == 1) {
                getSupportActionBar().setTitle(currentStudent.getTruename() + "的作业");
            } else {
                getSupportActionBar().setTitle(currentStudent.getTruename() + "的试卷");
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Re-applies landscape each time the activity comes back to the foreground, not only at
        // creation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    private void requestData(CorrectStudentBean student) {
        stateView.showLoading();
        Map<String, Object> params1 = new HashMap<>();
        params1.put("classId", student.getRealClassId());
        params1.put("classJobId", student.getClassJobId());
        params1.put("studentId", student.getUserId());
        params1.put("jobCode", student.getJobCode());
        params1.put("jobType", jobType);
        // First request: the student's answers to every question of this job, keyed by class,
        // class job, student and job code.
        Observable<String> jobObservable = RequestCompat.getInstance().setupParams("FUNCM2019033", params1);

        Map<String, Object> params2 = new HashMap<>();
        // Second request: the draft marks already saved for the current student's job entry.
        params2.put("userJobId", currentStudent.getId());
        Observable<String> tempCorrectObservable = RequestCompat.getInstance().setupParams("FUNCM2019041", params2);
        // zip waits for both responses before merging; an error from either request, or any
        // exception thrown inside apply such as a parse failure, reaches the error consumer and
        // shows the retry state.
        Disposable disposable = Observable.zip(jobObservable, tempCorrectObservable, new BiFunction<String, String, OnlineJobTempCorrectList>() {
            @Override
            public OnlineJobTempCorrectList apply(String jobStr, String tempCorrectStr) throws Exception {
                OnlineJobTempCorrectList list = new OnlineJobTempCorrectList();
                Type type2 = new TypeToken<ApiResponse<OnlineJobResponse>>() {
                }.getType();
                ApiResponse<OnlineJobResponse> rr1 = GsonUtils.jsonTobean(jobStr, type2);
                OnlineJobResponse response1 = rr1.getSvcCont();
                if (response1.success() && response1.getData() != null && response1.getData().getDataList() != null
                        && response1.getData().getDataList().size() > 0) {
                    list.setOnlineJobBeanList(response1.getData().getDataList());
                }
                Type type = new TypeToken<ApiResponse<TempCorrectResponse>>() {
                }.getType();
                ApiResponse<TempCorrectResponse> rr2 = GsonUtils.jsonTobean(tempCorrectStr, type);
                TempCorrectResponse response2 = rr2.getSvcCont();
                // The draft list is only set when non-empty, and getTempCorrect treats a null or
                // empty list as no draft for any question.
                if (response2.success() && response2.getData() != null && response2.getData().size() > 0) {
                    list.setTempCorrectList(response2.getData());
                }

                // i is the question's index; list.getPosition() is written only while it still
                // reads -1, so the first question found unmarked becomes the start page.
                if (list.getOnlineJobBeanList() != null && list.getOnlineJobBeanList().size() > 0) {
                    int i = 0;
                    for (OnlineJobBean job : list.getOnlineJobBeanList()) {
                        TempCorrect tempCorrect = getTempCorrect(job, list.getTempCorrectList());
                        if (tempCorrect != null) {
                            // Homework judge codes: -1 unmarked, 0 fully right, 1 partly right, 2
                            // wrong; non-choice questions take the teacher's draft status, and any
                            // other status counts as unmarked.
                            if (jobType == 1) {//作业
                                //-1 未批改 ，0完全正确，1部分正确，2错误
                                if (job.getTestType() != 0) {
                                    if ("0".equals(tempCorrect.getRightStatus())) {
                                        job.setJudge(0);
                                    } else if ("1".equals(tempCorrect.getRightStatus())) {
                                        job.setJudge(1);
                                    } else if ("2".equals(tempCorrect.getRightStatus())) {
                                        job.setJudge(2);
                                    } else {
                                        job.setJudge(-1);
                                        if (list.getPosition() == -1) {
                                            list.setPosition(i);
                                        }
                                    }
                                } else {
                                    // Choice questions are judged automatically whatever the draft
                                    // says: a case-insensitive match such as "a" against "A" gives
                                    // 0, while a mismatch or a missing answer on either side gives
                                    // 2.
                                    if (!TextUtils.isEmpty(job.getAnswer())
                                            && !TextUtils.isEmpty(job.getStuAnswer())) {
                                        if (job.getAnswer().equalsIgnoreCase(job.getStuAnswer())) {
                                            job.setJudge(0);
                                        } else {
                                            job.setJudge(2);
                                        }
                                    } else {
                                        job.setJudge(2);
                                    }
                                }
                            } else {//试卷
                                //填空、简答 有得分，只需校验得分与分值、如果有得分、那批阅位置移到下一条未批阅开始
                                if (job.getTestType() != 0) {
                                    // Exam non-choice questions take their score from the draft;
                                    // an empty or non-numeric score leaves the question at -1.
                                    job.setStuScore(tempCorrect.getScore() == null ? "" : tempCorrect.getScore());
                                    if (!TextUtils.isEmpty(job.getStuScore())
                                            && !TextUtils.isEmpty(job.getValue())
                                            && CommUtil.isScoreVal(job.getStuScore())) {
                                        // A score of exactly zero is wrong; otherwise the score is
                                        // compared to the question's value, e.g. value "5" with
                                        // score "5" gives 0, with score "3" gives 1, and with
                                        // score "0" gives 2.
                                        if (Float.compare(Float.parseFloat(job.getStuScore()), 0f) == 0) {
                                            job.setJudge(2);
                                        } else {
                                            // BigDecimal avoids float rounding and treats "2.5"
                                            // and "2.50" as equal, since compareTo ignores scale.
                                            int tag = new BigDecimal(job.getStuScore()).compareTo(new BigDecimal(job.getValue()));
                                            if (tag >= 0) {
                                                job.setJudge(0);
                                            } else {
                                                job.setJudge(1);
                                            }
                                        }
                                    } else {
                                        job.setJudge(-1);
                                    }
                                    // Only an empty draft score marks the start page, so a draft
                                    // holding a non-empty but non-numeric score is unmarked yet
                                    // not chosen as the start.
                                    if (list.getPosition() == -1 && TextUtils.isEmpty(tempCorrect.getScore())) {
                                        list.setPosition(i);
                                    }
                                } else {//选择题根据是否答案是否一致处理
                                    // Exam choice questions get full value on a case-insensitive
                                    // match and "0" otherwise, including when either answer is
                                    // missing.
                                    if (!TextUtils.isEmpty(job.getAnswer())
                                            && !TextUtils.isEmpty(job.getStuAnswer())) {
                                        if (job.getAnswer().equalsIgnoreCase(job.getStuAnswer())) {
                                            job.setJudge(0);
                                            job.setStuScore(job.getValue());
                                        } else {
                                            job.setJudge(2);
                                            job.setStuScore("0");
                                        }
                                    } else {
                                        job.setJudge(2);
                                        job.setStuScore("0");
                                    }
                                }
                            }
                            // The excellent-answer flag is normalised to "1" or "0" from the draft
                            // so submit always sends one of the two.
                            if (!TextUtils.isEmpty(tempCorrect.getGoodAnswer()) && "1".equals(tempCorrect.getGoodAnswer())) {
                                job.setGoodAnswer("1");
                            } else {
                                job.setGoodAnswer("0");
                            }
                            // The modified flag is normalised the same way.
                            if (!TextUtils.isEmpty(tempCorrect.getModifyStatus()) && "1".equals(tempCorrect.getModifyStatus())) {
                                job.setModifyStatus("1");
                            } else {
                                job.setModifyStatus("0");
                            }
                        } else {
                            // With no draft, choice questions are auto-judged as above, with a
                            // score set only for exams, while every other question is unmarked and
                            // may become the start page.
                            if (job.getTestType() == 0) {
                                if (!TextUtils.isEmpty(job.getAnswer())
                                        && !TextUtils.isEmpty(job.getStuAnswer())) {
                                    if (job.getAnswer().equalsIgnoreCase(job.getStuAnswer())) {
                                        job.setJudge(0);
                                        if (jobType == 2) {
                                            job.setStuScore(job.getValue());
                                        }
                                    } else {
                                        job.setJudge(2);
                                        if (jobType == 2) {
                                            job.setStuScore("0");
                                        }
                                    }
                                } else {
                                    job.setJudge(2);
                                    if (jobType == 2) {
                                        job.setStuScore("0");
                                    }
                                }
                            } else {
                                job.setJudge(-1);
                                if (list.getPosition() == -1) {
                                    list.setPosition(i);
                                }
                            }
                            // Questions without a draft start with both flags cleared.
                            job.setGoodAnswer("0");
                            job.setModifyStatus("0");
                        }
                        i++;
                    }
                }
                return list;
            }
        }).compose(SchedulersCompat.<OnlineJobTempCorrectList>applyIoSchedulers())
                .subscribe(new Consumer<OnlineJobTempCorrectList>() {
                    @Override
                    public void accept(OnlineJobTempCorrectList response) throws Exception {
                        // An empty or missing question list shows the empty state instead of the
                        // pager.
                        if (response != null && response.getOnlineJobBeanList() != null && response.getOnlineJobBeanList().size() > 0) {
                            stateView.showContent();
                            // Detaching the old adapter first makes the pager drop its fragments
                            // before the new list is attached.
                            viewPager.setAdapter(null);
                            jobs = response.getOnlineJobBeanList();
                            mAdapter.setNewData(jobs);
                            // -1 means no question needs marking, so the view opens on the first
                            // question.
                            mAdapter.setSelectPosition(response.getPosition() == -1 ? 0 : response.getPosition());
                            recyclerView.scrollToPosition(response.getPosition() == -1 ? 0 : response.getPosition());
                            // The listener is removed and added back around the adapter swap
                            // because ViewPager keeps a list of listeners and repeated loads would
                            // otherwise register this activity several times.
                            viewPager.removeOnPageChangeListener(CorrectDetailActivity.this);
                            pageAdapter = new MyPagerAdapter(getSupportFragmentManager(), jobs);
                            pageAdapter.notifyDataSetChanged();
                            viewPager.setAdapter(pageAdapter);
                            viewPager.addOnPageChangeListener(CorrectDetailActivity.this);
                            // The listener is already attached here, so moving to the start page
                            // also moves the indicator's highlight.
                            viewPager.setCurrentItem(response.getPosition() == -1 ? 0 : response.getPosition());
                        } else {
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }


    /**
     * Linear search matching the question's userAnswerId; returns null when the list is null or
     * empty or nothing matches.
     */
    private TempCorrect getTempCorrect(OnlineJobBean job, List<TempCorrect> tempCorrectList) {
        if (tempCorrectList != null && tempCorrectList.size() > 0) {
            for (TempCorrect temp : tempCorrectList) {
                if (temp.getUserAnswerId().equals(job.getUserAnswerId())) {
                    return temp;
                }
            }
        }
        return null;
    }

    @OnClick(R.id.submit)
    public void clickSubmit(View v) {
        checkSubmit();
    }


    /**
     * Walks the questions in order with a 1-based number for messages and stops at the first
     * problem; only when all pass does it open the comment screen, and the actual upload waits for
     * the comment event.
     */
    private void checkSubmit() {
        if (jobs != null && currentStudent != null) {
            int number = 1;
            for (OnlineJobBean job : jobs) {
                if (jobType == 1) {
                    if (job.getJudge() == -1) {
                        showToast("第" + number + "题目未批改！");
                        return;
                    }
                } else if (jobType == 2) {
                    // In an exam a non-choice question with no score blocks submission; choice
                    // questions always have a score from the merge step.
                    if (job.getTestType() != 0 && TextUtils.isEmpty(job.getStuScore())) {
                        showToast("第" + number + "题目未批改！");
                        return;
                    }
                    try {
                        // A score above the value blocks, e.g. score "6" with value "5" gives
                        // compareTo 1; parse failures are only logged, so they never block.
                        int tag = new BigDecimal(job.getStuScore()).compareTo(new BigDecimal(job.getValue()));
                        if (tag == 1) {
                            showToast("第" + number + "题得分超过题目分值！");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                number++;
            }
            CorrectCommentActivity.start(CorrectDetailActivity.this);
        }
    }

    /**
     * Builds one CorrectObj per question: homework sends the judge code as rightStatus, and exams
     * send an empty status with the awarded score and the question's value.
     */
    private void submit(String remarkContent) {
        showProgress("正在提交...");
        Map<String, Object> params = new HashMap<>();
        params.put("type", jobType);
        params.put("remarkContent", remarkContent);
        params.put("userJobId", currentStudent.getId());
        params.put("studentId", currentStudent.getUserId());
        // An unset user id is sent as an empty string.
        params.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());
        params.put("jobRealClassId", currentStudent.getRealClassId());
        List<CorrectObj> answers = new ArrayList<>();
        for (OnlineJobBean bean : jobs) {
            CorrectObj obj = new CorrectObj(bean.getWorkId(), String.valueOf(bean.getPaperLibId()), bean.getKnowlePoint());
            obj.setUserAnswerId(bean.getUserAnswerId());
            // Empty flags are sent as "0".
            if (TextUtils.isEmpty(bean.getGoodAnswer())) {
                obj.setGoodAnswer("0");
            } else {
                obj.setGoodAnswer(bean.getGoodAnswer());
            }
            if (TextUtils.isEmpty(bean.getModifyStatus())) {
                obj.setModifyStatus("0");
            } else {
                obj.setModifyStatus(bean.getModifyStatus());
            }
            obj.setPaperType(String.valueOf(bean.getTestType()));
            if (jobType == 1) {//作业
                obj.setRightStatus(String.valueOf(bean.getJudge()));
            } else if (jobType == 2) {//试卷
                obj.setRightStatus("");
                obj.setAnswerScore(bean.getStuScore());
                obj.setQuestionScore(bean.getValue());
            }
            answers.add(obj);
        }
        params.put("correctInfo", answers);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019035", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    // Success needs both a service body and its success flag; anything else shows
                    // the server's error text when present, or a generic failure message.
                    if (httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                        // Announces the successful submission on the event bus before the screen
                        // moves on.
                        EventBus.getDefault().post(new CorrectEvent());
                        // The marked student leaves the list, and the head of the remaining list
                        // is marked next.
                        int index = students.indexOf(currentStudent);
                        students.remove(index);
                        // After the last student the screen closes.
                        if (students.size() == 0) {
                            finish();
                            return;
                        } else {
                            currentStudent = students.get(0);
                            if (jobType == 1) {
                                getSupportActionBar().setTitle(currentStudent.getTruename() + "的作业");
                            } else {
                                getSupportActionBar().setTitle(currentStudent.getTruename() + "的试卷");
                            }
                            if (students.size() - 1 > 0) {
                                tvSubmit.setText(String.format("提交并批改下一位(%s)", students.size() - 1));
                            } else {
                                tvSubmit.setText("提交");
                            }
                            // The pager adapter holds this same list, so clearing it and notifying
                            // empties the pages while the next student loads; nulling jobs then
                            // makes submit taps do nothing until the load completes.
                            jobs.clear();
                            mAdapter.notifyDataSetChanged();
                            if (pageAdapter != null) {
                                pageAdapter.notifyDataSetChanged();
                            }
                            jobs = null;
                            requestData(currentStudent);
                        }
                    } else {
                        if (httpResponse.getSvcCont() != null && !TextUtils.isEmpty(httpResponse.getSvcCont().errorInfo)) {
                            showToast(httpResponse.getSvcCont().errorInfo);
                        } else {
                            showToast("提交失败！");
                        }
                    }

                }, throwable -> {
                    dismissProgress();
                    showToast("提交失败！");
                });
        addSubscription(disposable);
    }

    /**
     * Receives the teacher's overall comment and uploads the marks with it; a null event is
     * ignored.
     */
    @Subscribe
    public void onCorrectCommentEvent(CorrectCommentEvent event) {
        if (event != null) {
            String comment = event.getComment();
            submit(comment);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The size check ignores page positions that have no indicator item.
        if (mAdapter.getData().size() > position) {
            mAdapter.setSelectPosition(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds one TopicFragment per question from the shared list and the current student, as they
     * are when the page is created.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        private List<OnlineJobBean> mDatas;

        public MyPagerAdapter(FragmentManager fm, List<OnlineJobBean> data) {
            super(fm);
            mDatas = data;
        }

        /**
         * Clears the previous list in place before swapping, so any other holder of that list,
         * such as the activity's jobs, also sees it emptied.
         */
        public void update(List<OnlineJobBean> data) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
            mDatas = data;
        }

        @Override
        public Fragment getItem(int position) {
            return TopicFragment.newInstance(mDatas.get(position), position, currentStudent.getId(), currentStudent, jobType);
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged recreate all pages, which
            // is what lets a cleared or replaced list remove the old fragments.
            return POSITION_NONE;
        }

    }

    /**
     * One question's marking result, sent in the correctInfo list of the submit request.
     */
    class CorrectObj {
        private String paperId;
        private String paperLibId;
        private String questionScore;
        private String answerScore;
        private String knowledgePoint;
        private String rightStatus;

        private String userAnswerId;
        private String goodAnswer;//0未优秀 1优秀
        private String modifyStatus;//0未修改 1已修改

        private String paperType;
        // 题目类型
        // 0--选择、
        // 1--填空、
        // 2--简答;

        public CorrectObj(String paperId, String paperLibId, String knowledgePoint) {
            this.paperId = paperId;
            this.paperLibId = paperLibId;
            this.knowledgePoint = knowledgePoint;
        }

        public String getPaperId() {
            return paperId;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public String getPaperLibId() {
            return paperLibId;
        }

        public void setPaperLibId(String paperLibId) {
            this.paperLibId = paperLibId;
        }

        public String getQuestionScore() {
            return questionScore;
        }

        public void setQuestionScore(String questionScore) {
            this.questionScore = questionScore;
        }

        public String getAnswerScore() {
            return answerScore;
        }

        public void setAnswerScore(String answerScore) {
            this.answerScore = answerScore;
        }

        public String getKnowledgePoint() {
            return knowledgePoint;
        }

        public void setKnowledgePoint(String knowledgePoint) {
            this.knowledgePoint = knowledgePoint;
        }

        public String getRightStatus() {
            return rightStatus;
        }

        public void setRightStatus(String rightStatus) {
            this.rightStatus = rightStatus;
        }

        public String getUserAnswerId() {
            return userAnswerId;
        }

        public void setUserAnswerId(String userAnswerId) {
            this.userAnswerId = userAnswerId;
        }

        public String getGoodAnswer() {
            return goodAnswer;
        }

        public void setGoodAnswer(String goodAnswer) {
            this.goodAnswer = goodAnswer;
        }

        public String getModifyStatus() {
            return modifyStatus;
        }

        public void setModifyStatus(String modifyStatus) {
            this.modifyStatus = modifyStatus;
        }

        public String getPaperType() {
            return paperType;
        }

        public void setPaperType(String paperType) {
            this.paperType = paperType;
        }
    }

}
