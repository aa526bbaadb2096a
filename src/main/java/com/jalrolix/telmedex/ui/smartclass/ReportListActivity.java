/*
 * Shows the answer report for one question. The question id and a practice flag come from the
 * launch Intent, and report data is fetched on an IO scheduler. The result fills the header views
 * and is handed to a FragmentReportList placed in fl_container. The practice flag picks the ApiNew
 * endpoint and turns off the branch that hides the correct-answer views. The StateView starts in
 * loading and moves to empty or content when the request ends. Tapping an image opens a
 * ReportImageDialog for its path.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.api.model.response.ReportInfoResponse;
import com.jalrolix.telmedex.ui.smartclass.teacher.ReportImageDialog;
import com.veldero.R;
import com.bumptech.glide.Glide;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.model.entity.ReportInfoObj;
import com.library.model.entity.SubjectiveObj;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

public class ReportListActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_correct_answer)
    TextView tvAnswer;
    @Bind(R.id.image)
    ImageView image;
    @Bind(com.jalrolix.telmedex.teacher.R.id.title_layout)
    LinearLayout layout;
    @Bind(com.jalrolix.telmedex.teacher.R.id.divider_view)
    View view;
    @Bind(com.jalrolix.telmedex.teacher.R.id.img_content)
    ImageView imgContent;
    /**
     * The fragment currently shown in fl_container; showContent compares a new fragment against it
     * to decide whether to swap.
     */
    BaseFragment currentFragment;
    StateView stateView;
    private String questionId;
    private boolean isPractice;

    public static void start(Context context, String questionId) {
        start(context,questionId,false);
    }

    /**
     * The extras are read back in onCreate under the same keys; a changed key would leave
     * questionId null and isPractice false.
     */
    public static void start(Context context, String questionId,boolean isPractice) {
        Intent intent = new Intent(context, ReportListActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("isPractice", isPractice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_report_list);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // StateView must exist before showLoading and before the request, whose callbacks switch
        // it to empty or content.
        stateView = StateView.inject(this);
        questionId = getIntent().getStringExtra("questionId");
        isPractice = getIntent().getBooleanExtra("isPractice", false);
        stateView.setTopMargin();
        stateView.showLoading();
        requestReportInfo();
    }


    private void requestReportInfo() {

        if (isPractice){
            ApiNew.getYjTestAnswerInfo(TextUtils.isEmpty(questionId) ? 0 : Integer.valueOf(questionId));
        }else {
            ApiNew.getYjRepAnswerInfo(TextUtils.isEmpty(questionId) ? 0 : Integer.valueOf(questionId));
        }

        // An empty or null id is sent as 0; otherwise the string is parsed, e.g. "42" becomes 42.
        // A non-numeric id throws NumberFormatException here, before subscribing, so the error
        // callback does not see it.
        Disposable subscribe = (isPractice
                ? ApiNew.getYjTestAnswerInfo(TextUtils.isEmpty(questionId) ? 0 : Integer.valueOf(questionId))
                : ApiNew.getYjRepAnswerInfo(TextUtils.isEmpty(questionId) ? 0 : Integer.valueOf(questionId)))
                .compose(SchedulersCompat.<ReportInfoResponse>applyIoSchedulers())
                .subscribe(response -> {
                    if (response.success()) {
                        // The empty state is shown only when both lists have no entries; one
                        // non-empty list is enough to show content.
                        if (response.getData().getAnswerList().size() <= 0 && response.getData().getSubjectivePartList().size() <= 0) {
                            stateView.showEmpty();
                        } else {
                            stateView.showContent();
                            // A question marked 2 in report mode hides the correct-answer image
                            // and text and shows only the question image. If there is no question
                            // URL, the whole title layout is hidden.
                            if (response.getData().getIsSubjectivePart() == 2&&!isPractice) {
                                image.setVisibility(View.GONE);
                                tvAnswer.setVisibility(View.GONE);
                                if (TextUtils.isEmpty(response.getData().getQuestionContentUrl())){
                                    layout.setVisibility(View.GONE);
                                }else {
                                    imgContent.setVisibility(View.VISIBLE);
                                    Glide.with(this).load(response.getData().getQuestionContentUrl()).into(imgContent);
                                    imgContent.setOnClickListener(v -> showImageDialog(response.getData().getQuestionContentUrl()));
                                }
                            } else {
                                if (!TextUtils.isEmpty(response.getData().getCorrectAnswer())) {
                                    // An answer starting with http is treated as an image URL and
                                    // loaded center-cropped; any other value, e.g. "B", is shown
                                    // as labelled text.
                                    if (response.getData().getCorrectAnswer().startsWith("http")) {
                                        image.setVisibility(View.VISIBLE);
                                        Glide.with(this).load(response.getData().getCorrectAnswer()).centerCrop().into(image);
                                        image.setOnClickListener(v -> showImageDialog(response.getData().getCorrectAnswer()));
                                    } else {
                                        tvAnswer.setText("正确答案: " + response.getData().getCorrectAnswer());
                                    }
                                }
                                if (!TextUtils.isEmpty(response.getData().getQuestionContentUrl())) {
                                    imgContent.setVisibility(View.VISIBLE);
                                    Glide.with(this).load(response.getData().getQuestionContentUrl()).into(imgContent);
                                    imgContent.setOnClickListener(v -> showImageDialog(response.getData().getQuestionContentUrl()));
                                }
                            }

                            // The fragment is attached only when both lists are non-null; index 0
                            // becomes its tag.
                            if(response.getData().getAnswerList()!=null && response.getData().getSubjectivePartList()!=null) {
                                showContent(0, "", response.getData());
                            }
                        }
                    } else {
                        stateView.showEmpty();
                    }
                }, throwable -> {
                    stateView.showEmpty();
                    Logger.e(throwable.getMessage());
                });
        addSubscription(subscribe);
    }

    /**
     * ReportListAdapter stores the row's SubjectiveObj on the image under the tag_obj key; this
     * reads it back and opens its picture path. A view without that tag does nothing.
     */
    public void clickImg(View view) {
        SubjectiveObj obj = (SubjectiveObj) view.getTag(com.jalrolix.telmedex.teacher.R.string.tag_obj);
        if (obj != null) {
            showImageDialog(obj.getIspicPath());
        }
    }

    /**
     * The image path also serves as the dialog's fragment tag.
     */
    private void showImageDialog(String iamgePath) {
        ReportImageDialog dialog = ReportImageDialog.getInstance(iamgePath);
        dialog.show(getSupportFragmentManager(), iamgePath);
    }

    /**
     * A new FragmentReportList is built on each call and compared with currentFragment by equals.
     * When they differ, the old fragment is hidden and the new one is shown if already added,
     * otherwise added under tag inex. commitAllowingStateLoss lets this commit from the async
     * callback even after state has been saved.
     */
    private void showContent(int inex, String tag, ReportInfoObj reportInfoObj) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = FragmentReportList.getInstance(reportInfoObj);
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(com.jalrolix.telmedex.teacher.R.id.fl_container, fragment, inex + "");
                }
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }
}
