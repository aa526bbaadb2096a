/*
 * Shows one course to a parent as two tabs, report (index 0) and practice (index 1), each a
 * fragment added to container under the tag "0" or "1". onCreate reads courseId and courseName
 * from the intent and clicks the report tab, so onClick and then showContent display the report
 * fragment first. Later tab clicks hide the current fragment and show or add the other one, and
 * generatedFragment creates each fragment only when it cannot be found by tag. The public show and
 * click methods take a view whose tag_obj tag holds a ReportObj or PracticeObj, and open
 * ReportImageDialog with one of that object's image paths.
 */
package com.jalrolix.telmedex.ui.smartclass.parent;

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

import com.jalrolix.telmedex.ui.smartclass.teacher.ReportImageDialog;
import com.veldero.R;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.model.entity.PracticeObj;
import com.library.model.entity.ReportObj;

/**
 * 家长端查看每个章节练习情况
 */
public class SmartParentDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_class_report)
    TextView tvReport;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_class_practice)
    TextView tvPractice;
    @Bind(R.id.container)
    FrameLayout container;

    private String courseName;
    private String courseId;
    /**
     * Tab index from the last click: 0 for the report, 1 for practice.
     */
    private int page;
    /**
     * The fragment shown now; it is null until the first showContent call.
     */
    BaseFragment currentFragment;

    /**
     * Starts without extras, so courseId is null and both fragments receive a null course id.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SmartParentDetailActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String courseId, String courseName) {
        Intent intent = new Intent(context, SmartParentDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_smart_parent_detail);
        ButterKnife.bind(this);

        setupToolbar(toolbar);

        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
        if (!TextUtils.isEmpty(courseName)) getSupportActionBar().setTitle(courseName);

        tvReport.setOnClickListener(this);
        tvPractice.setOnClickListener(this);
        // Runs onClick with tvReport, which selects the report tab and shows fragment 0 as the
        // opening screen.
        tvReport.performClick();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Both tabs are cleared first so that only the clicked tab ends up selected.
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

    private void showContent(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Fragments are found by their index used as a tag, so a fragment restored by the
        // FragmentManager is reused instead of being created a second time.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");

        if (fragment == null) {
            fragment = generatedFragment(index);
        }

        // Clicking the tab that is already shown leaves the transaction uncommitted and changes
        // nothing.
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            } else {
                // With no current fragment, as after the activity is recreated, a restored
                // fragment from the other tab may still be visible; for index 0 this hides tag
                // "1".
                BaseFragment other = (BaseFragment) fm.findFragmentByTag((1 - index) + "");
                if (other != null && other != fragment) {
                    ft.hide(other);
                }
            }

            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.container, fragment, index + "");
                }
                // commitAllowingStateLoss lets the switch go through even after state has been
                // saved, at the cost of the change being lost if the activity is then restored.
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    /**
     * Any index other than 0 yields the practice fragment; both fragments get the courseId read in
     * onCreate.
     */
    private BaseFragment generatedFragment(int postion) {
        BaseFragment fragment;
        if (postion == 0) {
            fragment = FragmentParentReport.getInstance(courseId);
        } else {
            fragment = FragmentParentPractice.getInstance(courseId);
        }
        return fragment;
    }

    /**
     * 报告的答题情况图片
     */
    public void showImgDialog(View view) {
        // Expects the tag that ReportParentAdapter sets on the answer picture, and opens that
        // picture's path in the dialog.
        ReportObj reportObj = (ReportObj) view.getTag(com.jalrolix.telmedex.teacher.R.string.tag_obj);
        showDialog(reportObj.getIspicPath());
    }

    public void showImgDialogCorrect(View view) {
        ReportObj reportObj = (ReportObj) view.getTag(com.jalrolix.telmedex.teacher.R.string.tag_obj);
        // Passes the correct-answer field to the dialog as an image path.
        showDialog(reportObj.getQuestionCorrectAnswer());
    }

    private void showDialog(String imgPath) {
        ReportImageDialog dialog = ReportImageDialog.getInstance(imgPath);
        // The image path also serves as the dialog's fragment tag.
        dialog.show(getSupportFragmentManager(), imgPath);
    }

    /**
     * 练习的答题情况图片
     */
    public void showParentImgDialog(View view) {
        final PracticeObj practiceObj = (PracticeObj) view.getTag(com.jalrolix.telmedex.teacher.R.string.tag_obj);
        showDialog(practiceObj.getStudentAnswer());
    }

    /**
     * 练习的正确答案图片
     */
    public void showParentImgDialogCorrect(View view) {
        final PracticeObj practiceObj = (PracticeObj) view.getTag(com.jalrolix.telmedex.teacher.R.string.tag_obj);
        showDialog(practiceObj.getQuestionCorrectAnswer());
    }

    public void clickReportContent(View view) {
        // The tag here is the one ReportParentAdapter sets on the question image view.
        ReportObj reportObj = (ReportObj) view.getTag(com.jalrolix.telmedex.teacher.R.string.tag_obj);
        showDialog(reportObj.getQuestionContentImage());
    }
}
