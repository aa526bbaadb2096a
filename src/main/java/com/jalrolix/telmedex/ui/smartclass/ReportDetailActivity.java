/*
 * Shows the answer report for one question. start puts a question id and a practice flag into the
 * launching Intent, and onCreate reads them back, shows a loading state and calls
 * requestReportInfo. The response picks one of two layouts: a subjective one that shows only the
 * question image, or one that shows the correct answer as text or picture. The per-student part
 * goes to a FragmentListStudent that showContent places in fl_container. Tapping any image opens
 * ReportImageDialog with that image's URL.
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

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class ReportDetailActivity extends BaseActivity {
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
     * The fragment now shown in fl_container. showContent compares against it to decide what to
     * hide and show.
     */
    BaseFragment currentFragment;



    /**
     * Opens the screen in non-practice mode, so requestReportInfo calls the getYjRepAnswerInfo
     * endpoint.
     */
    public static void start(Context context, String questionId) {
        start(context, questionId, false);
    }

    /**
     * The extra keys "questionId" and "isPractice" must match the keys onCreate reads back.
     */
    public static void start(Context context, String questionId, boolean isPractice) {
        Intent intent = new Intent(context, ReportDetailActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("isPractice", isPractice);
        context.startActivity(intent);
    }

    private String questionId;

    private boolean isPractice;
    StateView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_report_detail);
        // Binding must follow setContentView so the ids exist in the inflated layout, and must
        // precede setupToolbar, which uses the bound toolbar.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // The StateView is set to loading before the request starts. The subscriber later switches
        // it to content or empty.
        stateView = StateView.inject(this);
        questionId = getIntent().getStringExtra("questionId");
        isPractice = getIntent().getBooleanExtra("isPractice", false);
        stateView.setTopMargin();
        stateView.showLoading();
        requestReportInfo();
    }

    private void requestReportInfo() {
        Observable<ReportInfoResponse> observable;
        // An empty or missing questionId becomes id 0. A non-numeric one makes Integer.valueOf
        // throw NumberFormatException here, before any request is made.
        if (isPractice)
            observable = ApiNew.getYjTestAnswerInfo(TextUtils.isEmpty(questionId) ? 0 : Integer.valueOf(questionId));
        else
            observable = ApiNew.getYjRepAnswerInfo(TextUtils.isEmpty(questionId) ? 0 : Integer.valueOf(questionId));
        // The resulting Disposable is handed to addSubscription from BaseActivity rather than kept
        // in a field.
        Disposable disposable = observable.compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    if (response.success()) {
                        // The content state is shown if either list has at least one item. For
                        // example, zero answers and two subjective parts still count as content,
                        // while two empty lists show the empty state.
                        if (response.getData().getAnswerList().size() > 0 || response.getData().getSubjectivePartList().size() > 0) {
                            stateView.showContent();

                            // An isSubjectivePart value of 2 outside practice mode hides both
                            // answer views and leaves only the question image. If that image URL
                            // is empty, the whole title_layout is hidden.
                            if (response.getData().getIsSubjectivePart() == 2 && !isPractice) {
                                image.setVisibility(View.GONE);
                                tvAnswer.setVisibility(View.GONE);

                                if (TextUtils.isEmpty(response.getData().getQuestionContentUrl())) {
                                    layout.setVisibility(View.GONE);
                                } else {
                                    imgContent.setVisibility(View.VISIBLE);
                                    Glide.with(this).load(response.getData().getQuestionContentUrl()).into(imgContent);
                                    imgContent.setOnClickListener(v -> showImageDialog(response.getData().getQuestionContentUrl()));
                                }
                            } else {
                                if (!TextUtils.isEmpty(response.getData().getCorrectAnswer())) {
                                    // Any answer string that begins with "http" takes the image
                                    // branch, and tapping the image opens it in the dialog. Any
                                    // other answer, for example "B", becomes text after a fixed
                                    // label prefix.
                                    if (response.getData().getCorrectAnswer().startsWith("http")) {
                                        // an image answer is shown as a picture instead of text
                                        image.setVisibility(View.VISIBLE);
                                        Glide.with(this).load(response.getData().getCorrectAnswer()).centerCrop().into(image);
                                        image.setOnClickListener(v -> showImageDialog(response.getData().getCorrectAnswer()));
                                    } else {
                                        tvAnswer.setText("正确答案: " + response.getData().getCorrectAnswer());
                                    }
                                }

                                // The question image is shown in this branch as well, whenever its
                                // URL is present.
                                if (!TextUtils.isEmpty(response.getData().getQuestionContentUrl())) {
                                    imgContent.setVisibility(View.VISIBLE);
                                    Glide.with(this).load(response.getData().getQuestionContentUrl()).into(imgContent);
                                    imgContent.setOnClickListener(v -> showImageDialog(response.getData().getQuestionContentUrl()));
                                }
                            }
                            // The index 0 becomes the fragment tag "0" inside showContent. The tag
                            // argument is passed as an empty string.
                            if (response.getData().getAnswerList() != null && response.getData().getSubjectivePartList() != null) {
                                showContent(0,"",response.getData());
                            }



                        } else {
                            stateView.showEmpty();
                        }

                    } else {
                        stateView.showEmpty();
                    }
                }, throwable -> {
                    // A failed request also ends in the empty state, and the throwable's message
                    // is logged.
                    stateView.showEmpty();
                    Logger.e(throwable.getMessage());
                });
        addSubscription(disposable);
    }

    /**
     * The clicked view must carry a SubjectiveObj under the tag_obj key. That object's answer is
     * used as the image path for the dialog.
     */
    public void clickImg(View view) {
        SubjectiveObj obj = (SubjectiveObj) view.getTag(com.jalrolix.telmedex.teacher.R.string.tag_obj);
        showImageDialog(obj.getAnswer());
    }

    /**
     * The image path also serves as the dialog's fragment tag in the support FragmentManager.
     */
    private void showImageDialog(String imagePath){
        ReportImageDialog mDialog = ReportImageDialog.getInstance(imagePath);
        mDialog.show(getSupportFragmentManager(), imagePath);
    }



    /**
     * Gets a fragment for reportInfoObj from FragmentListStudent.getInstance and makes it the
     * visible one. The old current fragment is hidden. The new one is shown if already added,
     * otherwise added to fl_container under the tag built from index. On a first call,
     * currentFragment is null, so the fragment is added with tag "0" and becomes current. If
     * getInstance returns an object equal to the current one, nothing is committed.
     */
    private void showContent(int index, String tag, ReportInfoObj reportInfoObj) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = FragmentListStudent.getInstance(reportInfoObj);
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(com.jalrolix.telmedex.teacher.R.id.fl_container, fragment, "" + index);
                }
                // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws
                // when the response arrives after the activity has saved its state.
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }


}
