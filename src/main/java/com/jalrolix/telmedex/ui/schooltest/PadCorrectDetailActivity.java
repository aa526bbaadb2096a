/*
 * Shows one student's submitted answers for correction, with one question per ViewPager page and a
 * horizontal indicator strip, and sends the teacher's judgements to the server. requestData zips
 * two requests, the question list and the temporarily saved corrections, and merges them into each
 * OnlineJobBean's judge, score, good-answer and modify flags. It then rebuilds both adapters from
 * the shared jobs list. The header button runs checkSubmit, which opens the comment screen only
 * when every question is marked, and the comment comes back as a CorrectCommentEvent that triggers
 * submit. After a successful submit the student is removed from students and the next one is
 * loaded, or the screen closes when none are left.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.utils.CommUtil;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.adapters.TestIndicatorAdapter;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectCommentEvent;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectEvent;
import com.jalrolix.telmedex.ui.schooltest.fragment.PadTopicFragment;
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
 * Listens to its own ViewPager so the indicator selection follows swipes, and receives
 * CorrectCommentEvent through EventBus.
 */
public class PadCorrectDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, IEventBus {

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * When 1, questions are judged right, half right, wrong or unmarked; any other value, in
     * practice 2, grades by numeric score. It is read from the intent with 1 as the default.
     */
    private int jobType;
    TestIndicatorAdapter mAdapter;
    /**
     * Queue of students still to correct; submit removes each corrected one and moves on to the
     * first remaining.
     */
    private ArrayList<CorrectStudentBean> students;
    private CorrectStudentBean currentStudent;
    private StateView stateView;
    private String jobId = "";
    /**
     * Question list shared by both adapters and checkSubmit. It is null until the first successful
     * load, and again between a submit and the next load.
     */
    private List<OnlineJobBean> jobs;
    private MyPagerAdapter pageAdapter;

    /**
     * Extras are read back in onCreate under the same keys. submit finds currentStudent in
     * students with indexOf, so it is expected to be an element of that list.
     */
    public static void start(Context context, ArrayList<CorrectStudentBean> students, CorrectStudentBean currentStudent, String jobId, int jobType) {
        Intent intent = new Intent(context, PadCorrectDetailActivity.class);
        intent.putParcelableArrayListExtra("students", students);
        intent.putExtra("currentStudent", currentStudent);
        intent.putExtra("jobId", jobId);
        intent.putExtra("jobType", jobType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_detail_pad);
        ButterKnife.bind(this);
        initHead();
        stateView = StateView.inject(this, true);
        students = getIntent().getParcelableArrayListExtra("students");
        currentStudent = getIntent().getParcelableExtra("currentStudent");
        jobId = getIntent().getStringExtra("jobId");
        jobType = getIntent().getIntExtra("jobType", 1);
        // Retry reloads whichever student is current at that moment, which submit may have
        // replaced.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                requestData(currentStudent);
            }
        });
        // Starts empty; setNewData fills it after each successful load.
        mAdapter = new TestIndicatorAdapter(new ArrayList(), true);
        mAdapter.setJobType(jobType);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        // Tapping an indicator item jumps the pager to that question. The guard ignores taps
        // before the pager has that many pages.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {  //列表点击事件
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != viewPager && pageAdapter != null && pageAdapter.getCount() > position) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        // Without a current student nothing is requested and the title stays unset.
        if (currentStudent != null) {
            requestData(currentStudent);
            if (jobType == 1) {  //作业处理
                titletext.setText(currentStudent.getTruename() + "的作业");
            } else {
                titletext.setText(currentStudent.getTruename() + "的试卷");
            }
        }
        // The header image button starts the submit flow through checkSubmit.
        shaixuan.setVisibility(View.VISIBLE);
        shaixuan.setImageResource(R.mipmap.hdjl_fzt_fbicon);
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSubmit();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 获取列表
     *
     * @param student
     */
    private void requestData(CorrectStudentBean student) {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("classId", student.getRealClassId());
        params.put("classJobId", student.getClassJobId());
        params.put("studentId", student.getUserId());
        params.put("jobCode", student.getJobCode());
        params.put("jobType", jobType);
        // The first request fetches the question list, keyed by class, class job, student, job
        // code and jobType.
        Observable<String> jobObject = RequestCompat.getInstance().setupParams("FUNCM2019033", params);
        Map<String, Object> params2 = new HashMap<>();
        // The second request fetches the saved temporary corrections, keyed by currentStudent's
        // id.
        params2.put("userJobId", currentStudent.getId());
        Observable<String> tempObject = RequestCompat.getInstance().setupParams("FUNCM2019041", params2);
        // zip waits for one response from each request before merging them; a failure in either
        // one goes to the error consumer.
        Disposable observable = Observable.zip(jobObject, tempObject, new BiFunction<String, String, OnlineJobTempCorrectList>() {
            @Override
            public OnlineJobTempCorrectList apply(String jobString, String tempString) throws Exception {
                OnlineJobTempCorrectList updateResponse = new OnlineJobTempCorrectList();
                Type type = new TypeToken<ApiResponse<OnlineJobResponse>>() {
                }.getType();
                ApiResponse<OnlineJobResponse> updateRespService = GsonUtils.jsonTobean(jobString, type);
                OnlineJobResponse onlineJobResponse = updateRespService.getSvcCont();
                // A failed or empty question response leaves the list unset, which the subscriber
                // shows as the empty state.
                if (onlineJobResponse.success()) {
                    if (onlineJobResponse.getData().getDataList().size() > 0) {
                        updateResponse.setOnlineJobBeanList(onlineJobResponse.getData().getDataList());
                    }
                }
                //处理临时答案
                Type tempType = new TypeToken<ApiResponse<TempCorrectResponse>>() {
                }.getType();
                ApiResponse<TempCorrectResponse> tempCorrectResponse = GsonUtils.jsonTobean(tempString, tempType);
                TempCorrectResponse tempCorrect = tempCorrectResponse.getSvcCont();
                if (tempCorrect.success()) {
                    if (tempCorrect.getData().size() > 0) {
                        updateResponse.setTempCorrectList(tempCorrect.getData());
                    }
                }
                // Each question is matched to its saved correction by userAnswerId. position ends
                // as the index of the first question still needing the teacher, or stays -1 when
                // none does.
                if (updateResponse.getOnlineJobBeanList() != null && updateResponse.getOnlineJobBeanList().size() > 0) {
                    int index = 0;
                    for (OnlineJobBean item : updateResponse.getOnlineJobBeanList()) {
                        TempCorrect temp = getTempCorrect(item, updateResponse.getTempCorrectList());
                        if (temp != null) {
                            if (jobType == 1) {
                                // Homework mode: questions with testType other than 0 take the
                                // saved rightStatus, and testType 0 questions are re-judged from
                                // their answers.
                                if (item.getTestType() != 0) {
                                    if ("0".equals(temp.getRightStatus())) {
                                        item.setJudge(0); //正确
                                    } else if ("1".equals(temp.getRightStatus())) {
                                        item.setJudge(1);  //对半
                                    } else if ("2".equals(temp.getRightStatus())) {
                                        item.setJudge(2);  //错误
                                    } else {
                                        // Any other rightStatus, including null, counts as
                                        // unmarked and can become the start position.
                                        item.setJudge(-1);  //未批改
                                        if (updateResponse.getPosition() == -1) {
                                            updateResponse.setPosition(index);
                                        }
                                    }
                                } else {
                                    // testType 0 is judged by case-insensitive equality of answer
                                    // and stuAnswer, so "a" against "A" is correct; a blank on
                                    // either side is wrong.
                                    if (TextUtils.isEmpty(item.getAnswer()) || TextUtils.isEmpty(item.getStuAnswer())) {
                                        item.setJudge(2);
                                    } else if (item.getAnswer().equalsIgnoreCase(item.getStuAnswer())) {
                                        item.setJudge(0); //正确
                                    } else {
                                        item.setJudge(2);
                                    }
                                }
                            } else {
                                // Score mode: the saved score decides the judge. With value "5", a
                                // score of "5" or "6" gives 0 and "3" gives 1. A score of "0"
                                // gives 2, and a blank score or one rejected by
                                // CommUtil.isScoreVal gives -1.
                                if (item.getTestType() != 0) {
                                    //先读临时保存的分数，没有则标为未批改
                                    item.setStuScore(temp.getScore() == null ? "" : temp.getScore());
                                    if (TextUtils.isEmpty(item.getStuScore()) || TextUtils.isEmpty(item.getValue()) || !CommUtil.isScoreVal(item.getStuScore())) {
                                        item.setJudge(-1);  //未批改
                                    } else {
                                        // Comparing as a float lets "0.0" count as zero as well as
                                        // "0".
                                        if (Float.compare(Float.parseFloat(item.getStuScore()), 0f) == 0) {
                                            item.setJudge(2);
                                        } else {
                                            BigDecimal ans = new BigDecimal(item.getStuScore());
                                            int r = ans.compareTo(new BigDecimal(item.getValue()));
                                            if (r >= 0) {//分值大于等于题目的分值，则正确
                                                item.setJudge(0);
                                            } else {
                                                item.setJudge(1);
                                            }
                                        }
                                    }
                                    // In this branch only a blank saved score sets the start
                                    // position. A saved score that fails validation is still shown
                                    // as unmarked, but the pager does not open on it.
                                    if (updateResponse.getPosition() == -1 && TextUtils.isEmpty(temp.getScore())) {
                                        updateResponse.setPosition(index);
                                    }
                                } else {
                                    // testType 0 questions in score mode get the full value when
                                    // correct and "0" otherwise.
                                    if (TextUtils.isEmpty(item.getAnswer()) || TextUtils.isEmpty(item.getStuAnswer())) {
                                        item.setJudge(2);
                                        item.setStuScore("0");
                                    } else if (item.getAnswer().equalsIgnoreCase(item.getStuAnswer())) {
                                        item.setJudge(0); //正确
                                        item.setStuScore(item.getValue());
                                    } else {
                                        item.setJudge(2);
                                        item.setStuScore("0");
                                    }
                                }
                            }
                            // Both flags are normalised: anything other than "1" becomes "0".
                            if (!TextUtils.isEmpty(temp.getGoodAnswer()) && "1".equals(temp.getGoodAnswer())) {
                                item.setGoodAnswer("1");
                            } else {
                                item.setGoodAnswer("0");
                            }
                            if (!TextUtils.isEmpty(temp.getModifyStatus()) && "1".equals(temp.getModifyStatus())) {
                                item.setModifyStatus("1");
                            } else {
                                item.setModifyStatus("0");
                            }
                        } else {
                            // No saved correction: testType 0 questions are judged from their
                            // answers, with scores set only when jobType is 2. Other questions are
                            // unmarked and can set the start position.
                            if (item.getTestType() == 0) {
                                if (TextUtils.isEmpty(item.getAnswer()) || TextUtils.isEmpty(item.getStuAnswer())) {
                                    item.setJudge(2);
                                    if (jobType == 2) {
                                        item.setStuScore("0");
                                    }
                                } else if (item.getAnswer().equalsIgnoreCase(item.getStuAnswer())) {
                                    item.setJudge(0); //正确
                                    if (jobType == 2) {
                                        item.setStuScore(item.getValue());
                                    }
                                } else {
                                    item.setJudge(2);
                                    if (jobType == 2) {
                                        item.setStuScore("0");
                                    }
                                }
                            } else {
                                item.setJudge(-1);
                                if (updateResponse.getPosition() == -1) {
                                    updateResponse.setPosition(index);
                                }
                            }
                            item.setGoodAnswer("0");
                            item.setModifyStatus("0");
                        }
                        index++;
                    }
                }
                return updateResponse;
            }
        }).compose(SchedulersCompat.<OnlineJobTempCorrectList>applyIoSchedulers()).subscribe(new Consumer<OnlineJobTempCorrectList>() {
            @Override
            public void accept(OnlineJobTempCorrectList updateResponse) throws Exception {
                // Both adapters are rebuilt on the same jobs list, and the indicator, its scroll
                // and the pager all open at position, or at 0 when nothing is unmarked.
                if (updateResponse != null && updateResponse.getOnlineJobBeanList() != null && updateResponse.getOnlineJobBeanList().size() > 0) {
                    stateView.showContent();
                    jobs = updateResponse.getOnlineJobBeanList();
                    mAdapter.setNewData(jobs);
                    mAdapter.setSelectPosition(updateResponse.getPosition() == -1 ? 0 : updateResponse.getPosition());
                    recyclerView.scrollToPosition(updateResponse.getPosition() == -1 ? 0 : updateResponse.getPosition());
                    // Removing before re-adding keeps the activity registered only once, even
                    // though requestData runs again for each following student.
                    viewPager.removeOnPageChangeListener(PadCorrectDetailActivity.this);
                    pageAdapter = new MyPagerAdapter(getSupportFragmentManager(), jobs);
                    viewPager.setAdapter(pageAdapter);
                    viewPager.addOnPageChangeListener(PadCorrectDetailActivity.this);
                    viewPager.setCurrentItem(updateResponse.getPosition() == -1 ? 0 : updateResponse.getPosition());
                } else {
                    stateView.showEmpty();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any request or parsing error shows retry, including an exception thrown inside
                // the zip function.
                stateView.showRetry();
            }
        });
        addSubscription(observable);
    }

    /**
     * Linear search returning the first saved correction with an equal userAnswerId. It returns
     * null when the list is null, empty or has no match.
     */
    private TempCorrect getTempCorrect(OnlineJobBean job, List<TempCorrect> temps) {
        if (temps != null && temps.size() > 0) {
            for (TempCorrect temp : temps) {
                if (temp.getUserAnswerId().equals(job.getUserAnswerId())) {
                    return temp;
                }
            }
        }
        return null;
    }


    /**
     * Runs before the comment screen. It stops at the first question, numbered from 1 in the
     * toast, that is unmarked, or in score mode whose score is blank or above its value (a score
     * of "6" with value "5" is rejected).
     */
    private void checkSubmit() {
        if (jobs == null || currentStudent == null) return;
        int index = 1;
        for (OnlineJobBean item : jobs) {
            if (jobType == 1) {
                if (item.getJudge() == -1) {
                    showToast("第" + index + "题目未批改！");
                    return;
                }
            } else if (jobType == 2) {
                // Only questions with testType other than 0 must have a score, since requestData
                // already scored the others.
                if (item.getTestType() != 0) {
                    if (TextUtils.isEmpty(item.getStuScore())) {
                        showToast("第" + index + "题目未批改！");
                        return;
                    }
                }
                // A value BigDecimal cannot parse is only logged, so that question does not block
                // the comment screen.
                try {
                    BigDecimal ans = new BigDecimal(item.getStuScore());
                    int w = ans.compareTo(new BigDecimal(item.getValue()));
                    if (w == 1) {
                        showToast("第" + index + "题得分超过题目分值！");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            index++;
        }
        // Submission continues when the comment screen posts a CorrectCommentEvent, which
        // onCorrectCommentEvent handles.
        PadCorrectCommentActivity.start(this);
    }

    /**
     * 提交数据
     */
    private void submit(String remarkContent) {
        showProgress("正在提交...");
        Map<String, Object> params = new HashMap<>();
        params.put("type", jobType);
        params.put("remarkContent", remarkContent);
        params.put("userJobId", currentStudent.getId());
        params.put("studentId", currentStudent.getUserId());
        // A blank stored user id is sent as an empty string.
        params.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());
        params.put("jobRealClassId", currentStudent.getRealClassId());
        // One CorrectObj per question is sent, in jobs order, with blank flags defaulted to "0".
        // Mode 1 sends the judge as rightStatus; mode 2 sends an empty rightStatus with the answer
        // and question scores.
        List<CorrectObj> answers = new ArrayList<>();
        for (OnlineJobBean bean : jobs) {
            CorrectObj correctObj = new CorrectObj(bean.getWorkId(), String.valueOf(bean.getPaperLibId()), bean.getKnowlePoint());
            correctObj.setUserAnswerId(bean.getUserAnswerId());
            if (TextUtils.isEmpty(bean.getGoodAnswer())) {
                correctObj.setGoodAnswer("0");
            } else {
                correctObj.setGoodAnswer(bean.getGoodAnswer());
            }
            if (TextUtils.isEmpty(bean.getModifyStatus())) {
                correctObj.setModifyStatus("0");
            } else {
                correctObj.setModifyStatus(bean.getModifyStatus());
            }
            correctObj.setPaperType(String.valueOf(bean.getTestType()));

            if (jobType == 1) {
                correctObj.setRightStatus(String.valueOf(bean.getJudge()));
            } else if (jobType == 2) {
                correctObj.setRightStatus("");
                correctObj.setAnswerScore(bean.getStuScore());
                correctObj.setQuestionScore(bean.getValue());
            }
            answers.add(correctObj);
        }
        params.put("correctInfo", answers);
        Disposable observable = RequestCompat.getInstance().setupParams("FUNCM2019035", params).compose(SchedulersCompat.<String>applyIoSchedulers()).subscribe(
                s -> {
                    dismissProgress();
                    Type typeOfT = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> onlineJobCommentResponse = GsonUtils.jsonTobean(s, typeOfT);
                    // On success, CorrectEvent tells other subscribers, and then the corrected
                    // student leaves the queue.
                    if (onlineJobCommentResponse.getSvcCont() != null && onlineJobCommentResponse.getSvcCont().success()) {
                        EventBus.getDefault().post(new CorrectEvent());
                        int index = students.indexOf(currentStudent);
                        students.remove(index);
                        if (students.size() == 0) {
                            finish();
                        } else {
                            currentStudent = students.get(0);
                            if (jobType == 1) {
                                titletext.setText(currentStudent.getTruename() + "的作业");
                            } else {
                                titletext.setText(currentStudent.getTruename() + "的试卷");
                            }
                            // Clearing jobs also empties pageAdapter's list, which is the same
                            // instance, and notifying both adapters removes the old questions
                            // before the next load. Setting jobs to null makes checkSubmit return
                            // early until requestData delivers new data.
                            jobs.clear();
                            pageAdapter.notifyDataSetChanged();
                            mAdapter.notifyDataSetChanged();
                            jobs = null;
                            requestData(currentStudent);
                        }
                    } else if (onlineJobCommentResponse.getSvcCont() != null && !TextUtils.isEmpty(onlineJobCommentResponse.getSvcCont().errorInfo)) {
                        showToast(onlineJobCommentResponse.getSvcCont().errorInfo);
                    } else {
                        showToast("提交失败！");
                    }
                }, throwable -> {
                    dismissProgress();
                    showToast("提交失败！");
                }
        );
        addSubscription(observable);
    }

    /**
     * One question's correction as sent in correctInfo. paperId carries the question's workId,
     * paperLibId the string form of its paper library id, and paperType its testType.
     */
    class CorrectObj {
        private String paperId;
        private String paperLibId;
        private String questionScore;//题的分值
        private String answerScore;//得分
        private String knowledgePoint;
        private String rightStatus;
        private String userAnswerId;
        private String goodAnswer;
        private String modifyStatus;//是否被修改过 0:否 1:是
        private String paperType;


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

    /**
     * Receives the teacher's comment from the comment screen and submits it; a null event is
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

    /**
     * Keeps the indicator selection in step with swipes, skipping positions beyond the indicator's
     * data.
     */
    @Override
    public void onPageSelected(int position) {
        if (mAdapter.getData().size() > position) {
            mAdapter.setSelectPosition(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 题目分页适配器
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Built in requestData from the activity's jobs list itself, so clearing one clears the
         * other.
         */
        private List<OnlineJobBean> mDatas;

        public MyPagerAdapter(FragmentManager fm, List<OnlineJobBean> datas) {
            super(fm);
            mDatas = datas;
        }

        /**
         * Clears the old list before switching to the new one; when the old list is jobs, jobs is
         * emptied too. Callers must call notifyDataSetChanged themselves.
         */
        public void update(List<OnlineJobBean> datas) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
            mDatas = datas;
        }

        @Override
        public Fragment getItem(int position) {
            return PadTopicFragment.newInstance(mDatas.get(position), position, currentStudent.getId(), currentStudent, jobType, mDatas.size());
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged recreate all pages, so changed data or a
         * new student is always redrawn.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

}
