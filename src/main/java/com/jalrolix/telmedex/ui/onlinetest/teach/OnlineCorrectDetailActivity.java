/*
 * Shows one published online test for one class: its dates, class size and how many answers are
 * uncorrected, corrected and not submitted. Three tab containers each switch a
 * CorrectStudentFragment, tagged "1", "2" or "0", in and out of fl_rootView. The OnlineTestBean
 * passed in the intent is the shared state. Event bus handlers change its counts in place and
 * rewrite the tab labels from it. The top area opens StaleDatedActivity, and two optional buttons
 * open the revise and analyze screens.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectEvent;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectRefreshEvent;
import com.jalrolix.telmedex.ui.onlinetest.teach.revise.OnlineCorrectDetailReviseActivity;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.model.entity.OnlineTestBean;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class OnlineCorrectDetailActivity extends BaseActivity implements View.OnClickListener, IEventBus {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_correct)
    LinearLayout llCorrect;
    @Bind(R.id.ll_not_correct)
    LinearLayout llNotCorrect;
    @Bind(R.id.ll_not_submit)
    LinearLayout llNotSubmit;
    @Bind(R.id.tv_className)
    TextView tvClassName;
    @Bind(R.id.tv_createDate)
    TextView tvCreateDate;
    @Bind(R.id.tv_answerDate)
    TextView tvAnswerDate;
    @Bind(R.id.tv_studentCount)
    TextView tvStudentCount;
    @Bind(R.id.tv_not_correct)
    TextView tvNotCorrect;
    @Bind(R.id.tv_correct)
    TextView tvCorrect;
    @Bind(R.id.tv_not_submit)
    TextView tvNotSubmit;
    @Bind(R.id.tv_test_state)
    TextView tvTestState;
    @Bind(R.id.tv_revise)
    TextView tvRevise;

    /**
     * Read from the launching intent and passed unchanged to each tab fragment and to the analyze
     * screen.
     */
    private String classId;
    private String className;
    /**
     * Unparcelled in onCreate and then updated in place by both event handlers. All the tab labels
     * are worked out from its counters.
     */
    private OnlineTestBean data;
    /**
     * The fragment now shown in fl_rootView. showContent compares against it to skip re-showing
     * the same tab.
     */
    private BaseFragment currentFragment;
    /**
     * Passed to every CorrectStudentFragment. It stays false when the activity is started through
     * the four-argument start.
     */
    private boolean isAnalyze;

    /**
     * Leaves out the isAnalyze extra, so onCreate's default of false applies.
     */
    public static void start(Context context, String classId, String className, OnlineTestBean data) {
        Intent intent = new Intent(context, OnlineCorrectDetailActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        intent.putExtra("dataObj", data);
        context.startActivity(intent);
    }

    public static void start(Context context, String classId, String className, OnlineTestBean data, boolean isAnalyze) {
        Intent intent = new Intent(context, OnlineCorrectDetailActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        intent.putExtra("dataObj", data);
        intent.putExtra("isAnalyze", isAnalyze);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_correct_detail);
        ButterKnife.bind(this);

        // These keys must match the ones written by the two start methods, or the fields stay
        // null.
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        data = getIntent().getParcelableExtra("dataObj");
        isAnalyze = getIntent().getBooleanExtra("isAnalyze", false);

        setupView();
    }

    private void setupView() {
        setupToolbar(toolbar);
        if (data != null) {
            getSupportActionBar().setTitle(data.getPaperName());
            tvClassName.setText(className);
            // The class size uses the device locale for %d, while the other labels format with the
            // default formatter.
            tvStudentCount.setText(String.format(Locale.getDefault(), "班级人数：%d", data.getAllotCount()));
            tvCreateDate.setText(String.format("发布时间：%s", data.getOptTime()));
            tvAnswerDate.setText(String.format("作答时间：%s", data.getStartTime() + "--" + data.getEndTime()));
            // The uncorrected count isn't stored but worked out: with 30 submitted and 12
            // corrected the label reads 18.
            tvNotCorrect.setText(String.format("未批改(%s)", data.getSubmittedCount() - data.getCorrectedcount()));
            tvCorrect.setText(String.format("已批改(%s)", data.getCorrectedcount()));
            tvNotSubmit.setText(String.format("未提交(%s)", data.getNotSubmittedCount()));
            // A positive modify flag reveals the revise button, which opens the revise screen for
            // this class job.
            if (data.getModifyFlag() > 0) {
                tvRevise.setVisibility(View.VISIBLE);
                tvRevise.setOnClickListener((view) -> {
                    OnlineCorrectDetailReviseActivity.start(this, data.getClassJobId(), data.getPaperName());
                });
            } else {
                tvRevise.setVisibility(View.GONE);
            }
            // The analyze entry only appears once at least one answer has been corrected.
            if (data.getCorrectedcount() > 0) {
                tvTestState.setVisibility(View.VISIBLE);
                tvTestState.setOnClickListener((view) -> OnlineAnalyzeActivity.start(this, data, classId));
            } else {
                tvTestState.setVisibility(View.GONE);
            }
        }
        // The listeners must be in place before the performClick below, or that click would not
        // reach onClick and no fragment would be shown.
        llCorrect.setOnClickListener(this);
        llNotCorrect.setOnClickListener(this);
        llNotSubmit.setOnClickListener(this);

        // Opens the screen on the uncorrected tab (tag "1") by going through the same onClick path
        // a user tap takes.
        llNotCorrect.performClick();
    }

    @Subscribe
    public void onCorrectEvent(CorrectEvent event) {
        // Each CorrectEvent counts as one more corrected answer. With 30 submitted and 12
        // corrected, the labels become 17 uncorrected and 13 corrected, and the corrected tab is
        // then brought to the front.
        data.setCorrectedcount(data.getCorrectedcount() + 1);
        tvNotCorrect.setText(String.format("未批改(%s)", data.getSubmittedCount() - data.getCorrectedcount()));
        tvCorrect.setText(String.format("已批改(%s)", data.getCorrectedcount()));
        llCorrect.performClick();
    }

    @Subscribe
    public void onEvent(CorrectRefreshEvent event) {
        // Events with no type are ignored. Types other than "0" and "1" fall through both branches
        // and change nothing.
        if (event == null || TextUtils.isEmpty(event.getType())) {
            return;
        }
        // For type "0" the count is the number not yet submitted. With 40 assigned and a count of
        // 5, submitted becomes 35 and the not-submitted label shows 40 - 35 = 5.
        if ("0".equals(event.getType())) {
            data.setSubmittedCount(data.getAllotCount() - event.getCount());
            tvNotCorrect.setText(String.format("未批改(%s)", data.getSubmittedCount() - data.getCorrectedcount()));
            tvCorrect.setText(String.format("已批改(%s)", data.getCorrectedcount()));
            tvNotSubmit.setText(String.format("未提交(%s)", data.getAllotCount() - data.getSubmittedCount()));
        } else if ("1".equals(event.getType())) {
            // For type "1" the count is the number still waiting to be corrected. With 10
            // corrected and a count of 3, submitted becomes 13 and the uncorrected label shows 3.
            data.setSubmittedCount(data.getCorrectedcount() + event.getCount());
            tvNotCorrect.setText(String.format("未批改(%s)", data.getSubmittedCount() - data.getCorrectedcount()));
            tvCorrect.setText(String.format("已批改(%s)", data.getCorrectedcount()));
            tvNotSubmit.setText(String.format("未提交(%s)", data.getAllotCount() - data.getSubmittedCount()));
        }
    }

    @OnClick(R.id.layout_top_content)
    public void clickTopContent(View view) {
        // Uses the test's job code and paper name from data. It is reached through the click
        // listener that the view binder attaches to layout_top_content.
        StaleDatedActivity.start(this, data.getJobCode(), data.getPaperName());
    }

    @Override
    public void onClick(View v) {
        // All three containers are cleared first so that exactly one tab, the clicked view, is
        // left selected.
        llCorrect.setSelected(false);
        llNotSubmit.setSelected(false);
        llNotCorrect.setSelected(false);
        v.setSelected(true);
        // The tag picks the fragment's list: "2" corrected, "1" uncorrected, "0" not submitted.
        // Any other view id keeps the default "0".
        String tag = "0";
        switch (v.getId()) {
            case R.id.ll_correct:
                tag = "2";
                break;
            case R.id.ll_not_correct:
                tag = "1";
                break;
            case R.id.ll_not_submit:
                tag = "0";
                break;
        }
        // The same tag names the fragment in the fragment manager, so each tab's fragment is
        // created once and later found again.
        showContent(tag);
    }

    private void showContent(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Looks for the fragment already added under this tag first, and only creates a new one
        // through getFragment when none is found.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getFragment(tag);
        }
        // Picking the tab that is already showing leaves the transaction empty and uncommitted.
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.fl_rootView, fragment, tag);
                }
                // Commits even if the activity's state has already been saved, so a tab switch
                // triggered by an event while the activity is in the background isn't rejected.
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    private BaseFragment getFragment(String tag) {
        // Each fragment gets the same job, class, paper and analyze settings. Only the tag
        // differs, and it chooses the list the fragment shows.
        return CorrectStudentFragment.newInstance(data.getClassJobId(), classId, tag, data.getPaperName(), isAnalyze,
                data.getPaperType(), data.getJobCode());
    }

    /**
     * Because neither super nor anything else runs here, FragmentActivity keeps no record of its
     * fragments, so after recreation showContent builds the tab fragments again from the intent
     * extras.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally does not save state
    }
}
