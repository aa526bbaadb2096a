/*
 * Shows one course with two tabs, report and practice, each backed by a fragment built for the
 * course id from the launch Intent. Clicking a tab selects it, records its index in page and calls
 * showContent. showContent reuses the fragment found by its index tag or creates one, hides the
 * fragment shown before, and shows or adds the chosen one. onCreate clicks the report tab so that
 * index 0 appears first.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldero.R;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

public class SmartDetailActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_class_report)
    TextView tvReport;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_class_practice)
    TextView tvPractice;
    @Bind(R.id.container)
    FrameLayout container;
    private int page;
    private String courseName;
    BaseFragment currentFragment;
    private String courseId;

    /**
     * A non-empty courseName becomes the toolbar title; courseId is passed to both fragments.
     */
    public static void start(Context context,String courseId,String courseName) {
        Intent intent = new Intent(context, SmartDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_smart_detail);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
        if (!TextUtils.isEmpty(courseName)){
            getSupportActionBar().setTitle(courseName);
        }
        tvReport.setOnClickListener(this);
        tvPractice.setOnClickListener(this);
        // performClick runs onClick, so the listeners must already be set, or no fragment would
        // appear.
        tvReport.performClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Both tabs are cleared first so only the clicked one stays selected; an unknown id keeps
        // the previous page value.
        tvReport.setSelected(false);
        tvPractice.setSelected(false);
        switch (v.getId()) {
            case com.jalrolix.telmedex.teacher.R.id.tv_class_practice:
                tvPractice.setSelected(true);
                page = 1;
                break;
            case com.jalrolix.telmedex.teacher.R.id.tv_class_report:
                tvReport.setSelected(true);
                page = 0;
                break;
        }
        showContent(page);
    }

    private void showContent(int inex) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Fragments are tagged "0" or "1" by index, so after the activity is recreated the
        // existing instances are found rather than added again.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(inex + "");
        if (fragment == null) {
            fragment = generatedFragment(inex);
        }
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            } else {
                // With no currentFragment, e.g. after recreation, the other tab's fragment under
                // tag 1 - inex may still be visible, so it is hidden too.
                BaseFragment other = (BaseFragment) fm.findFragmentByTag((1 - inex) + "");
                if (other != null && other != fragment) {
                    ft.hide(other);
                }
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.container, fragment, inex + "");
                }
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    /**
     * Index 0 maps to ReportFragment; any other index maps to PracticeFragment.
     */
    private BaseFragment generatedFragment(int position) {
        return position == 0 ? ReportFragment.getInstance(courseId) : PracticeFragment.getInstance(courseId);
    }
}
