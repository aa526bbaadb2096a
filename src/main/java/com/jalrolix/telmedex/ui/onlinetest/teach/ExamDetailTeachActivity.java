/*
 * Shows a teacher one online test for one class: a header built from the OnlineTestBean passed by
 * start, and a student list split into submitted and unsubmitted tabs. onCreate fills the header
 * and calls setupView, which gives the adapter the shared stuStateObjs list and then calls
 * reqData. A successful response caches submitInfo and unsubmitInfo and then clicks the submitted
 * tab. clickSubmit and clickNoSubmit refill the shared list from those cached objects without a
 * new request. The adapter reads currentPage and testState while drawing each row, and
 * clickNoticeSubmit sends a reminder request for this class and test.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.support.widget.divider.VerticalSpaceItemDecoration;
import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.model.base.BaseResponse;
import com.library.model.entity.OnlineTestBean;
import com.library.model.entity.StudentObj;
import com.library.model.response.OnlineDetailTeachData;
import com.library.model.response.OnlineDetailTechResponse;
import com.library.model.response.SubmitInfo;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//作业详情
public class ExamDetailTeachActivity extends BaseActivity {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srLayout)
    SwipeRefreshLayout refreshLayout;

    @Bind(R.id.tv_examUnitName)
    TextView tvExamUnitName;
    @Bind(R.id.tv_examState)
    TextView tvExamState;

    @Bind(R.id.tv_className)
    TextView tvClassName;

    @Bind(R.id.tv_createDate)
    TextView tvCreateDate;

    @Bind(R.id.tv_answerDate)
    TextView tvAnswerDate;

    @Bind(R.id.tv_studentCount)
    TextView tvStudentCount;

    @Bind(R.id.tv_submited)
    TextView tvSubmitted;

    @Bind(R.id.tv_noSubmit)
    TextView tvNoSubmit;

    @Bind(R.id.appbar)
    AppBarLayout appbar;

    @Bind(R.id.btn_notice_submit)
    Button btnNoticeSubmit;

    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;

    private StateView stateView;
    private ExamStuStateAdapter stateAdapter;

    private String classId;
    private OnlineTestBean dataObj;
    /**
     * These are the two values currentPage takes; the adapter shows a completion date only while
     * it is SUBMIT.
     */
    public static final int SUBMIT = 1, NOSUMIT = 2;
    /**
     * Starts at 1, which equals SUBMIT, the tab that every successful load selects.
     */
    private int currentPage = 1;

    private String testState;
    /**
     * The adapter holds this same list object, so it is only cleared and refilled in place;
     * assigning a new list would leave the adapter drawing the old one.
     */
    private List<StudentObj> stuStateObjs;

    /**
     * The two halves of the last successful response, kept so that switching tabs needs no
     * request; they stay null until a load succeeds, or when the response leaves one out.
     */
    private SubmitInfo unsubmitInfo, submitInfo;


    /**
     * Puts the four extras that onCreate reads; dataObj travels as a Parcelable and comes back
     * through getParcelableExtra.
     */
    public static void start(Context context, String classId, String className, int classMemberNum, OnlineTestBean dataObj) {
        Intent starter = new Intent(context, ExamDetailTeachActivity.class);
        starter.putExtra("classId", classId);
        starter.putExtra("className", className);
        starter.putExtra("classMemberNum", classMemberNum);
        starter.putExtra("dataObj", dataObj);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up every field's view
        // inside it.
        setContentView(R.layout.activity_exam_work_detail);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        stateView = StateView.inject(flRootView);
        classId = getIntent().getStringExtra("classId");
        dataObj = getIntent().getParcelableExtra("dataObj");
        String className = getIntent().getStringExtra("className");
        // A missing classMemberNum extra falls back to 0, so the header reads a count of 0.
        int classMemberNum = getIntent().getIntExtra("classMemberNum", 0);

        // testState "1" gives the green in-progress label, and any other value, null included,
        // gives the red ended label; the adapter and clickNoSubmit read the same field later.
        testState = dataObj.getJobStatus();
        if ("1".equals(testState)) {
            tvExamState.setBackgroundResource(R.drawable.selector_common_green);
            tvExamState.setText("进行中");
        } else {
            tvExamState.setBackgroundResource(R.drawable.selector_common_red);
            tvExamState.setText("已结束");
        }

        tvExamUnitName.setText(dataObj.getPaperName());
        tvClassName.setText(className);
        tvStudentCount.setText(String.format(Locale.getDefault(), "班级人数：%d", classMemberNum));
        tvCreateDate.setText(String.format("创建时间：%s", DateUtil.formatOnlineTestDate(dataObj.getOptTime())));
        // The start and end times are joined as they come with "--", while the creation time goes
        // through DateUtil.
        tvAnswerDate.setText(String.format("作答时间：%s", dataObj.getStartTime() + "--" + dataObj.getEndTime()));
        setupView();
    }

    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(2, 2));
        stuStateObjs = new ArrayList<>();
        stateAdapter = new ExamStuStateAdapter(R.layout.item_exam_stu_state, stuStateObjs);
        recyclerView.setAdapter(stateAdapter);
        // The spinner stops at once instead of waiting for the reply; onNext stops it again for
        // the same reason.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(false);
            reqData();
        });
        // The loading state stays until onNext or onError calls showContent.
        stateView.showLoading();
        reqData();
    }

    @OnClick(R.id.tv_submited)
    public void clickSubmit(View v) {
        // The adapter reads currentPage during the notifyDataSetChanged below, so the value is set
        // first.
        currentPage = SUBMIT;
        stuStateObjs.clear();
        tvSubmitted.setSelected(true);
        tvNoSubmit.setSelected(false);
        // The reminder button belongs only to the unsubmitted tab.
        btnNoticeSubmit.setVisibility(View.GONE);
        if (submitInfo != null) {
            List<StudentObj> list = submitInfo.getMemberList();
            if (list != null) {
                stuStateObjs.addAll(list);
            }
        }

        // A null submitInfo, a null member list and an empty list all end here with the "no
        // content" state.
        if (stuStateObjs.size() == 0) {
            stateView.showEmpty("暂无内容");
        } else {
            stateView.showContent();
        }
        stateAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_noSubmit)
    public void clickNoSubmit(View v) {
        currentPage = NOSUMIT;
        tvSubmitted.setSelected(false);
        tvNoSubmit.setSelected(true);
        stuStateObjs.clear();
        if (unsubmitInfo != null) {
            // The count decides the button, not the list size: count 3 with testState "1" makes it
            // visible, and count 3 with testState "3" is hidden again just below. When
            // unsubmitInfo is null, the visibility is left as it was.
            if (unsubmitInfo.getCount() != 0) {
                btnNoticeSubmit.setVisibility(View.VISIBLE);
            } else {
                btnNoticeSubmit.setVisibility(View.GONE);

            }

            if ("3".equals(testState)) {//已经结束的没有催收按钮
                btnNoticeSubmit.setVisibility(View.GONE);

            }
            List<StudentObj> list = unsubmitInfo.getMemberList();
            if (list != null) {
                stuStateObjs.addAll(list);
            }
        }
        if (stuStateObjs.size() == 0) {
            stateView.showEmpty("暂无内容");
        } else {
            stateView.showContent();
        }
        stateAdapter.notifyDataSetChanged();
    }

    private void reqData() {
        // Clearing before the request means the list is empty while it is in flight; the adapter
        // is notified at once so it never binds rows that are gone.
        stuStateObjs.clear();
        stateAdapter.notifyDataSetChanged();
        // Integer.parseInt and Integer.valueOf throw NumberFormatException for a non-numeric user
        // id or test id before any request is made.
        Disposable dis = ApiNew.testDetailForTeacher(Integer.parseInt(FastData.getUserId()), Integer.valueOf(dataObj.getId()),
                String.valueOf(classId), dataObj.getJobType())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribeWith(new DisposableObserver<OnlineDetailTechResponse>() {
                    @Override
                    public void onNext(OnlineDetailTechResponse response) {
                        refreshLayout.setRefreshing(false);
                        stateView.showContent();
                        if (response.success()) {
                            OnlineDetailTeachData responseData = response.getData();


                            submitInfo = responseData.getSubmitInfo();
                            // A missing half counts as 0; for example, a submitInfo with count 12
                            // shows "已提交：12".
                            tvSubmitted.setText(String.format(Locale.CHINA, "已提交：%d", submitInfo == null ? 0 : submitInfo.getCount()));

                            unsubmitInfo = responseData.getUnsubmitInfo();
                            tvNoSubmit.setText(String.format(Locale.CHINA, "未提交：%d", unsubmitInfo == null ? 0 : unsubmitInfo.getCount()));

                            tvSubmitted.setSelected(true);
                            // performClick runs this view's click listener, so clickSubmit refills
                            // the list from the new submitInfo. Each successful load therefore
                            // lands on the submitted tab, whichever tab was open.
                            tvSubmitted.performClick();

                            if (unsubmitInfo == null || unsubmitInfo.getCount() == 0) {
                                btnNoticeSubmit.setVisibility(View.GONE);
                            }
                        } else {
                            // On an unsuccessful response only a toast appears; the list stays
                            // empty from the clear in reqData, and the cached info objects keep
                            // their earlier values.
                            showToast(response.errorInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged, the content view is shown and the user gets a message.
                        Logger.d(e);
                        stateView.showContent();
                        showToast("网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        addSubscription(dis);
    }

    @OnClick(R.id.btn_notice_submit)
    public void clickNoticeSubmit() {
        // classId is parsed to an int here, though reqData sends it as text. A success response
        // changes the button to "再次催收" (urge again), while a failed response and an error both
        // show the network-error toast.
        Disposable dis = ApiNew.TeaUrged(Integer.parseInt(classId), Integer.parseInt(dataObj.getId()), 1).compose(SchedulersCompat.<BaseResponse>applyIoSchedulers()).subscribe(baseResponse -> {
            if (baseResponse.success())  {
                btnNoticeSubmit.setText("再次催收");
                showToast("催收成功");
            } else {
                showToast("网络错误");
            }
        }, throwable -> {
            showToast("网络错误");
        });
        addSubscription(dis);
    }

    /**
     * This is an inner class rather than a static one, so convert can read the activity's
     * currentPage and testState.
     */
    class ExamStuStateAdapter extends BaseQuickAdapter<StudentObj, BaseViewHolder> {

        ExamStuStateAdapter(int layoutResId, List<StudentObj> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StudentObj item) {
            helper.setText(R.id.tv_stu_name, item.getName());
            // The completion text is set on every row, and only its visibility depends on the tab.
            helper.setText(R.id.tv_completeDate, "完成时间：" + DateUtil.formatSmartClassDate(item.getFinishDate()));
            helper.setVisible(R.id.tv_completeDate, currentPage == SUBMIT);
            // For an in-progress test, a tested student shows "已批改" (graded) in colorPrimary and
            // others show "未批改" (not graded) in white. For any other state, the others show "未完成"
            // (not finished) in red.
            boolean isTested = "1".equals(item.getTestState());

            if ("1".equals(testState)) {
                helper.setText(R.id.tv_correct_state, isTested ? "已批改" : "未批改");
                helper.setTextColor(R.id.tv_correct_state, isTested ? getResources().getColor(com.veldero.R.color.colorPrimary) : getResources().getColor(com.veldero.R.color.white));
            } else {
                helper.setText(R.id.tv_correct_state, isTested ? "已批改" : "未完成");
                helper.setTextColor(R.id.tv_correct_state, isTested ? getResources().getColor(com.veldero.R.color.colorPrimary) : getResources().getColor(com.veldero.R.color.red));
            }

            ImageView header = (ImageView) helper.getView(R.id.iv_header_icon);
            // Glide loads the avatar into the row and shows ic_launcher if the load fails.
            Glide.with(mContext).load(item.getAvatar()).error(com.veldero.R.drawable.ic_launcher).into(header);
        }
    }
}
