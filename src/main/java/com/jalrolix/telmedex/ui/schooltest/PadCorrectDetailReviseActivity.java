/*
 * Shows the revision summary for one class assignment and switches between three tabbed lists.
 * onCreate reads the classJobId and paperName extras and calls reqData, whose successful response
 * is kept in data and rendered by setupView. setupView ends with a simulated click on the
 * not-corrected tab, so onClick and showContent choose and display the matching
 * PadCorrectStudentReviseFragment inside fl_container. The @Subscribe handlers later adjust or
 * re-fetch the counts in data and the tab labels without rebuilding the screen.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectReviseEvent;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectReviseRefreshEvent;
import com.jalrolix.telmedex.ui.schooltest.fragment.PadCorrectStudentReviseFragment;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.OnlineTestReviseBean;
import com.library.model.response.OnlineTestReviseResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 订正详情
 */

public class PadCorrectDetailReviseActivity extends BaseActivity implements View.OnClickListener, IEventBus {
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.ll_notcommit)
    LinearLayout llNotSubmit;
    @Bind(R.id.ll_corrected)
    LinearLayout llCorrect;
    @Bind(R.id.ll_notcorrected)
    LinearLayout llNotCorrect;
    @Bind(R.id.tv_notcorrected)
    TextView tvNotCorrect;
    @Bind(R.id.tv_corrected)
    TextView tvCorrect;
    @Bind(R.id.tv_notcommit)
    TextView tvNotSubmit;
    @Bind(R.id.tv_classname)
    TextView tv_classname;
    @Bind(R.id.tv_student_count)
    TextView tv_student_count;
    @Bind(R.id.tv_answerTime)
    TextView tvCreateDate;
    @Bind(R.id.tv_publishTime)
    TextView correctCount;
    @Bind(R.id.rl_report)
    RelativeLayout rl_report;
    @Bind(R.id.rl_correct)
    RelativeLayout rl_correct;

    /**
     * Overlays loading, empty and retry states on this activity; its retry button re-runs reqData.
     */
    private StateView stateView;

    /**
     * The fragment now visible in fl_container, or null before the first tab is shown; showContent
     * compares against it to skip redundant transactions.
     */
    private BaseFragment currentFragment;
    private String classJobId;
    private String paperName;
    /**
     * Latest summary from the server; null until the first successful reqData, and replaced
     * wholesale by reqData and reqData2.
     */
    private OnlineTestReviseBean data;

    public static void start(Context context, String classJobId, String paperName) {
        Intent intent = new Intent(context, PadCorrectDetailReviseActivity.class);
        intent.putExtra("classJobId", classJobId);
        intent.putExtra("paperName", paperName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_class_pad);
        ButterKnife.bind(this);
        classJobId = getIntent().getStringExtra("classJobId");
        paperName = getIntent().getStringExtra("paperName");
        initHead();
        titletext.setText(paperName);
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
        // Listeners are set before reqData so that the performClick in setupView reaches onClick
        // once data arrives.
        llCorrect.setOnClickListener(this);
        llNotCorrect.setOnClickListener(this);
        llNotSubmit.setOnClickListener(this);
        reqData();
    }

    /**
     * Hides the report and correct rows, then fills the header and tab counts from data. Class
     * size and revision count format %d with the device locale. The final performClick selects the
     * not-corrected tab as the starting view. If data is null, no tab is selected and no fragment
     * is shown.
     */
    private void setupView() {
        rl_report.setVisibility(View.GONE);
        rl_correct.setVisibility(View.GONE);
        if (data != null) {
            tv_classname.setText(data.getClassName());
            tv_student_count.setText(String.format(Locale.getDefault(), "班级人数：%d", data.getTotalCount()));
            correctCount.setText(String.format(Locale.getDefault(), "订正人数：%d", data.getModifyCount()));
            tvCreateDate.setText(String.format("发布时间：%s", data.getAllotTime()));
            tvNotCorrect.setText(String.format("未订阅(%s)", data.getNoCorrectCount()));
            tvCorrect.setText(String.format("已订阅(%s)", data.getCorrectedCount()));
            tvNotSubmit.setText(String.format("未订正(%s)", data.getNosubmitCount()));
            llNotCorrect.performClick();
        }
    }

    private void reqData() {
        Map<String, Object> params = new HashMap<>();
        params.put("classJobId", classJobId);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019131", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                            Type typeOfT = new TypeToken<BaseHttpResponse<OnlineTestReviseResponse>>() {
                            }.getType();
                            BaseHttpResponse<OnlineTestReviseResponse> response = GsonUtils.jsonTobean(s, typeOfT);
                            // A missing body or a non-success result shows the empty state. A
                            // transport error, or an exception thrown while parsing inside the
                            // first lambda, reaches the second lambda and shows retry instead.
                            if (response.getSvcCont() != null && response.getSvcCont().success()) {
                                data = response.getSvcCont().getData();
                                stateView.showContent();
                                setupView();
                            } else {
                                stateView.showEmpty();
                            }
                        },
                        throwable -> stateView.showRetry());
        addSubscription(disposable);
    }

    /**
     * 提交订正成功，订正数量增加1,未订正数量减1，刷新界面
     */
    @Subscribe
    public void CorrectReviseEvent(CorrectReviseEvent correctReviseEvent) {
        data.setCorrectedCount(data.getCorrectedCount() + 1);
        data.setNoCorrectCount(data.getNoCorrectCount() - 1 < 0 ? 0 : data.getNoCorrectCount() - 1);
        tvNotCorrect.setText(String.format("未订阅(%s)", data.getNoCorrectCount()));
        tvCorrect.setText(String.format("已订阅(%s)", data.getCorrectedCount()));
        llCorrect.performClick();
    }

    @Subscribe
    public void onEvent(CorrectReviseRefreshEvent textRefreshEvent) {
        if (textRefreshEvent != null) {
            if (!TextUtils.isEmpty(textRefreshEvent.getType())) {
                reqData2();
            }
        }
    }

    /**
     * Silent refresh using the same request as reqData. On success it replaces data and rewrites
     * the three tab labels, but leaves the state view, header texts and selected tab untouched. A
     * failed or unsuccessful response is ignored, so the old counts stay on screen.
     */
    private void reqData2() {
        Map<String, Object> params = new HashMap<>();
        params.put("classJobId", classJobId);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019131", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                            Type typeOfT = new TypeToken<BaseHttpResponse<OnlineTestReviseResponse>>() {
                            }.getType();
                            BaseHttpResponse<OnlineTestReviseResponse> response = GsonUtils.jsonTobean(s, typeOfT);
                            if (response.getSvcCont() != null && response.getSvcCont().success()) {
                                data = response.getSvcCont().getData();
                                tvNotCorrect.setText(String.format("未订阅(%s)", data.getNoCorrectCount()));
                                tvCorrect.setText(String.format("已订阅(%s)", data.getCorrectedCount()));
                                tvNotSubmit.setText(String.format("未订正(%s)", data.getNosubmitCount()));
                            }
                        },
                        throwable -> {
                        });
        addSubscription(disposable);
    }

    @Override
    public void onClick(View v) {
        llCorrect.setSelected(false);
        llNotSubmit.setSelected(false);
        llNotCorrect.setSelected(false);
        v.setSelected(true);
        String index = "2";
        switch (v.getId()) {
            case R.id.ll_notcorrected:
                index = "2";
                break;
            case R.id.ll_corrected:
                index = "3";
                break;
            case R.id.ll_notcommit:
                index = "1";
                break;
            default:
                break;
        }
        showContent(index);
    }

    /**
     * Reuses a fragment already registered under the tag and creates one only the first time, so
     * each tab keeps a single instance. Switching hides the old fragment rather than removing it,
     * which keeps its state. Clicking the current tab again commits nothing.
     * commitAllowingStateLoss lets the switch go through even after state saving has begun.
     */
    private void showContent(String index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index);
        if (fragment == null) {
            fragment = getFragment(index);
        }

        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.fl_container, fragment, index);
                }
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    /**
     * Reads the job code from data, so it can only run after a successful reqData.
     */
    private BaseFragment getFragment(String index) {
        return PadCorrectStudentReviseFragment.newInstance(classJobId, index, data.getJobCode(), paperName);
    }

    /**
     * Writes nothing into outState and skips super, so no fragment or view state is saved; a
     * recreated activity starts again from onCreate and reqData.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
