/*
 * Shows a teacher one preview exercise for a class. Header details come from the
 * PreviewDetailTeachObj passed in the intent. ApiNew.getPrepareInfo returns the students, split
 * into a submitted and an unsubmitted group. reqData stores both groups and their counts, then
 * clicks the submitted tab; each tab handler pushes its group into PreviewContentAdapter, and the
 * unsubmitted tab can also show the notice button. That button posts the user ids of the rows
 * currently in the adapter through RequestCompat. onCreate, retry and pull-to-refresh all lead to
 * reqData, and both requests are registered with addSubscription.
 */
package com.jalrolix.telmedex.ui.previewdetails.teach;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.teacher.R;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.PreviewDetailTeachObj;
import com.library.model.entity.StudentPreviewObj;
import com.library.model.response.PreviewContentTeachData;
import com.library.model.response.PreviewContentTeachResponse;
import com.library.model.response.SubmitInfoPreview;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PreviewContentTeachActivity extends BaseActivity {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_previewUnitName)
    TextView tvPreviewUnitName;
    @Bind(R.id.tv_className)
    TextView tvClassName;
    @Bind(R.id.tv_previewCount)
    TextView tvPreviewCount;
    @Bind(R.id.tv_createTime)
    TextView tvCreateTime;
    @Bind(R.id.tv_submited)
    TextView tvSubmited;
    @Bind(R.id.tv_noSubmit)
    TextView tvNoSubmit;
    /**
     * Read from the intent in onCreate; its exercise id is used by both requests.
     */
    PreviewDetailTeachObj previewDetailTeachObj;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    private PreviewContentAdapter previewContentAdapter;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    @Bind(R.id.btn_notice_submit)
    Button btnNoticeSubmit;
    @Bind(R.id.activity_preview_content)
    CoordinatorLayout activityPreviewContent;
    @Bind(R.id.tv_previewCount_All)
    TextView tvPreviewCountAll;
    @Bind(R.id.tv_previewCount_divider)
    TextView tvPreviewCountDivider;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;

    private StateView stateView;
    /**
     * The list the adapter is created with; reqData clears it before each request.
     */
    private List<StudentPreviewObj> stuStateObjs;
    /**
     * The latest groups from reqData. Both are null until the first response arrives, and until
     * then the tab handlers only change which tab is selected.
     */
    private SubmitInfoPreview submitInfo;
    private SubmitInfoPreview unsubmitInfo;
    /**
     * Class id from the intent; reqData parses it as an int.
     */
    String classId;

    /**
     * Stores the detail object and class id under the keys that onCreate reads back. The object
     * travels as a Parcelable extra.
     */
    public static void start(Context context, PreviewDetailTeachObj previewDetailTeachObj, String classId) {
        Intent starter = new Intent(context, PreviewContentTeachActivity.class);
        starter.putExtra("previewDetailTeachObj", previewDetailTeachObj);
        starter.putExtra("classId", classId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every bound view in it.
        setContentView(R.layout.activity_preview_content);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        btnNoticeSubmit.setText("催收");
        // The state view is injected into the root frame, where loading, empty, retry and content
        // states are then shown.
        stateView = StateView.inject(flRootView);
        // This extra must be present, because the next lines read its fields without a null check.
        previewDetailTeachObj = getIntent().getParcelableExtra("previewDetailTeachObj");
        classId = getIntent().getStringExtra("classId");
        tvClassName.setText(previewDetailTeachObj.getClassName());
        tvCreateTime.setText("创建时间:" + previewDetailTeachObj.getPreviewCreateTime());
        tvPreviewUnitName.setText(previewDetailTeachObj.getExerciseTitle());
        // Prepending "" turns the counts into text; with 12 finished of 40 members, the two views
        // read 12 and 40.
        tvPreviewCount.setText("" + previewDetailTeachObj.getFinishMemberNum());
        tvPreviewCountAll.setText("" + previewDetailTeachObj.getClassMemberNum());
        // Loading stays on until reqData's response switches to content or its error to retry; the
        // retry button calls reqData again.
        stateView.showLoading();
        stateView.setOnRetryClickListener(this::reqData);
        setupView();
    }


    /**
     * Runs after the header is filled and ends by starting the first request, so the adapter
     * exists before any response can arrive.
     */
    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#d7d7d7"))
                .size(2)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        stuStateObjs = new ArrayList<>();
        previewContentAdapter = new PreviewContentAdapter(R.layout.item_preview_stu_state, stuStateObjs);
        recyclerView.setAdapter(previewContentAdapter);
        // The swipe spinner is stopped at once, before the reload is requested.
        srLayout.setOnRefreshListener(() -> {
            srLayout.setRefreshing(false);
            reqData();
        });
        reqData();
    }

    @OnClick(R.id.tv_submited)
    public void clickSubmit(View view) {
        // The two tabs are kept mutually exclusive through their selected state. The notice button
        // is hidden here and made visible only by clickNoSubmit.
        tvSubmited.setSelected(true);
        tvNoSubmit.setSelected(false);
        btnNoticeSubmit.setVisibility(View.GONE);
        if (submitInfo != null) {
            List<StudentPreviewObj> memberList = submitInfo.getMemberList();
            // An empty group shows the empty view, but the adapter still receives the empty list,
            // so rows from the other tab are cleared.
            if (memberList.size() == 0) {
                stateView.showEmpty("暂无内容");
            } else {
                stateView.showContent();
            }
            previewContentAdapter.setNewData(memberList);
            previewContentAdapter.setType(1);
        }
    }

    @OnClick(R.id.tv_noSubmit)
    public void clickNoSubmit(View view) {
        tvSubmited.setSelected(false);
        tvNoSubmit.setSelected(true);
        // Mirrors clickSubmit for the unsubmitted group and sets type 0 on the adapter.
        if (unsubmitInfo != null) {
            List<StudentPreviewObj> memberList = unsubmitInfo.getMemberList();
            if (memberList.size() == 0) {
                // The notice button appears only when at least one unsubmitted student is listed.
                btnNoticeSubmit.setVisibility(View.GONE);
                stateView.showEmpty("暂无内容");
            } else {
                btnNoticeSubmit.setVisibility(View.VISIBLE);
                stateView.showContent();
            }
            previewContentAdapter.setNewData(memberList);
            previewContentAdapter.setType(0);
        }
    }


    private void reqData() {
        stuStateObjs.clear();
        // All three ids are parsed with Integer.parseInt before the request is built, so each must
        // be a decimal integer string; a parse failure throws here instead of reaching the error
        // callback.
        Disposable subscribe = ApiNew.getPrepareInfo(Integer.parseInt(FastData.getUserId()), Integer.parseInt(previewDetailTeachObj.getExerciseId()), Integer.parseInt(classId))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    stateView.showContent();
                    // The body is parsed as a JSON array, and only its first element is used.
                    List<PreviewContentTeachResponse> previewContentTeachResponses = GsonUtils.jsonToList(s, PreviewContentTeachResponse.class);
                    PreviewContentTeachResponse previewContentTeachResponse = previewContentTeachResponses.get(0);
                    PreviewContentTeachData teachData = previewContentTeachResponse.getData();
                    submitInfo = teachData.getSubmitInfo();
                    // With a count of 3 the tab text becomes "已预习：3"; the unsubmitted tab is
                    // formatted the same way.
                    tvSubmited.setText(String.format(Locale.CHINA, "已预习：%d", submitInfo.getCount()));
                    unsubmitInfo = teachData.getUnsubmitInfo();
                    tvNoSubmit.setText(String.format(Locale.CHINA, "未预习：%d", unsubmitInfo.getCount()));
                    //点击已预习，初始化数据
                    tvSubmited.setSelected(true);
                    // performClick runs clickSubmit through the bound listener, so each load ends
                    // on the submitted tab with that group in the adapter.
                    tvSubmited.performClick();

                    // The notice button stays hidden when no student is left unsubmitted.
                    if (unsubmitInfo == null || unsubmitInfo.getCount() == 0) {
                        btnNoticeSubmit.setVisibility(View.GONE);
                    }
                }, throwable -> stateView.showRetry());
        addSubscription(subscribe);

    }

    @OnClick(R.id.btn_notice_submit)
    public void clickNoticeSubmit() {
        noticeSubmit();
    }

    /**
     * Collects user ids from the adapter's current rows. These are the unsubmitted students when
     * the button was made visible by clickNoSubmit. The ids are posted together with the exercise
     * id.
     */
    private void noticeSubmit() {
        showProgress("加载中...");
        Map<String, String> param = new HashMap<>();
        param.put("exerciseId", previewDetailTeachObj.getExerciseId());
        List<String> studentIds = new ArrayList<>();
        //获取未预习数据
        if (previewContentAdapter != null && previewContentAdapter.getData() != null) {
            for (StudentPreviewObj student : previewContentAdapter.getData()) {
                // Each id is stored as a string, so users 12 and 15 give the list "12", "15",
                // which GsonUtils serialises into the stuArr parameter.
                studentIds.add("" + student.getUserId());
            }
        }
        param.put("stuArr", GsonUtils.beanToJson(studentIds));
        param.put("jobType", "1");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0134", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The progress dialog opened at the start is closed in both the success and
                    // the error callback.
                    dismissProgress();
                    // The anonymous TypeToken subclass keeps the nested generic type at runtime,
                    // so GsonUtils can build the inner BaseResponse.
                    Type typeOfT = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    BaseResponse response = httpResponse.getSvcCont();
                    // Only a successful response changes the button to its resend label and shows
                    // a toast; otherwise the progress simply closes with no message.
                    if (response.success())

                    {
                        btnNoticeSubmit.setText("再次催收");
                        showToast("催收成功");
                    }
                }, throwable -> {
                    dismissProgress();
                    showToast("网络错误");
                });
        addSubscription(disposable);

    }
}
