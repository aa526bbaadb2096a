/*
 * Shows one question of a student's record on the pad layout: the numbered question title, the
 * first entry of the bean's answer list with its time, text, image and judgement icon, the
 * student's own answer and image, and the correct answer in a MathView. getInstance packs the
 * bean, position and userJobId into arguments, and onCreate reads them back. onCreateView then
 * inflates and binds the views and fills them in setupView, which relies on onCreate having set
 * data. Tapping an image opens it in BigPictureActivity, and two buttons open the analysis and
 * excellent-answer screens for the question.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadAnalysisActivity;
import com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadExcellentAnswerActivity;
import com.bumptech.glide.Glide;
import com.library.base.BaseFragment;
import com.library.model.entity.CorrectStudentRecordAnswerReviseBean;
import com.library.model.entity.CorrectStudentRecordReviseBean;
import com.drararo.selectfile.BigPictureActivity;

import io.github.kexanie.library.MathView;

/**
 * 学生作答修改
 */
public class PadCorrectStudentRecordReviseFragment extends BaseFragment {
    /**
     * The view fields are filled by ButterKnife in onCreateView and are null before that.
     */
    @Bind(R.id.web_content)
    MathView mathView;
    @Bind(R.id.tv_answerTime)
    TextView tvAnswerTime;
    @Bind(R.id.tv_textAnswer)
    TextView tvTextAnswer;
    @Bind(R.id.iv_imgAnswer)
    ImageView ivImgAnswer;
    @Bind(R.id.wb_analyze)
    MathView wbAnalyze;
    @Bind(R.id.iv_judge)
    ImageView ivJudge;
    @Bind(R.id.ll_imgAnswer)
    FrameLayout llImgAnswer;
    @Bind(R.id.ll_studentImgAnswer)
    FrameLayout llStudentImgAnswer;
    @Bind(R.id.tv_studentAnswerTime)
    TextView tvStudentAnswerTime;
    @Bind(R.id.tv_studentTextAnswer)
    TextView tvStudentTextAnswer;
    @Bind(R.id.iv_studentImgAnswer)
    ImageView ivStudentImgAnswer;
    @Bind(R.id.check_analyze)
    TextView checkAnalyze;
    /**
     * setupView and the click handlers dereference data without a null check, so the fragment has
     * to be created through getInstance.
     */
    private CorrectStudentRecordReviseBean data;
    /**
     * Zero-based index of the question; it is displayed as position + 1.
     */
    private int position;
    /**
     * Only checkAnalyze passes this on, to the analysis screen.
     */
    private String userJobId;

    /**
     * Values go into the arguments Bundle rather than fields, so they survive the system
     * recreating the fragment; the keys must match the ones onCreate reads.
     */
    public static PadCorrectStudentRecordReviseFragment getInstance(CorrectStudentRecordReviseBean data, int position,
                                                                    String userJobId) {
        PadCorrectStudentRecordReviseFragment fragment = new PadCorrectStudentRecordReviseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putInt("currentPosition", position);
        bundle.putString("userJobId", userJobId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, data stays null and setupView fails when it is called from
        // onCreateView.
        if (getArguments() != null) {
            data = getArguments().getParcelable("data");
            position = getArguments().getInt("currentPosition");
            userJobId = getArguments().getString("userJobId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_correct_record_revise_pad, container, false);
        // Binding has to come before setupView, which writes to the bound fields.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        // Examples at position 2: title "Solve x" gives "3、Solve x<br><br>", "Solve x<br>" gives
        // "3、Solve x<br><br>", and an empty title gives "3、<br><br>", so the text always ends in
        // two breaks.
        StringBuilder stringBuilder = new StringBuilder();
        String title = data.getPaperTitle();
        stringBuilder.append((position + 1) + "、");
        if (!TextUtils.isEmpty(title)) {
            stringBuilder.append(title);
            if (title.endsWith("<br>")) {
                stringBuilder.append("<br>");
            } else {
                stringBuilder.append("<br><br>");
            }
        } else {
            stringBuilder.append("<br><br>");
        }
        mathView.loadDataWithBaseURL(null, AppContants.getHtml(stringBuilder.toString()), "text/html", "UTF-8", null);


        // Only the first answer in the list is shown; when the list is null or empty, these views
        // keep their layout defaults.
        if (data.getAnswerList() != null && data.getAnswerList().size() > 0) {
            CorrectStudentRecordAnswerReviseBean answer = data.getAnswerList().get(0);
            tvAnswerTime.setText(answer.getAnswerTime());
            tvTextAnswer.setText(answer.getTextAnswer());

            // getPizhuPicPath takes priority over getImgAnswer; when both are empty, the image
            // frame is hidden.
            if (!TextUtils.isEmpty(answer.getPizhuPicPath())) {
                llImgAnswer.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(answer.getPizhuPicPath()).into(ivImgAnswer);
                ivImgAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigPictureActivity.start(getActivity(), answer.getPizhuPicPath());
                    }
                });
            } else if (!TextUtils.isEmpty(answer.getImgAnswer())) {
                llImgAnswer.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(answer.getImgAnswer()).into(ivImgAnswer);
                ivImgAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigPictureActivity.start(getActivity(), answer.getImgAnswer());
                    }
                });
            } else {
                llImgAnswer.setVisibility(View.GONE);
            }

            // rightStatus "0" shows the right icon, "1" the half icon and "2" the wrong icon; any
            // other value, including null, hides the icon. Comparing with the constant first keeps
            // a null status from throwing.
            ivJudge.setVisibility(View.VISIBLE);
            if ("0".equals(answer.getRightStatus())) {
                Glide.with(getContext()).load(R.mipmap.btn_score_state_right_color).into(ivJudge);
            } else if ("1".equals(answer.getRightStatus())) {
                Glide.with(getContext()).load(R.mipmap.btn_score_state_half_color).into(ivJudge);
            } else if ("2".equals(answer.getRightStatus())) {
                Glide.with(getContext()).load(R.mipmap.btn_score_state_wrong_red).into(ivJudge);
            } else {
                ivJudge.setVisibility(View.GONE);
            }
        }

        // The student's answer is filled regardless of whether the answer list had an entry.
        tvStudentAnswerTime.setText(data.getStudentAnswerTime());
        tvStudentTextAnswer.setText(data.getStudentTextAnswer());
        // The same priority applies here: getStudentPizhuPicPath first, then getStudentImgAnswer,
        // otherwise the frame is hidden.
        if (!TextUtils.isEmpty(data.getStudentPizhuPicPath())) {
            llStudentImgAnswer.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getStudentPizhuPicPath()).into(ivStudentImgAnswer);
            ivStudentImgAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigPictureActivity.start(getActivity(), data.getStudentPizhuPicPath());
                }
            });
        }else if (!TextUtils.isEmpty(data.getStudentImgAnswer())){
            llStudentImgAnswer.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getStudentImgAnswer()).into(ivStudentImgAnswer);
            ivStudentImgAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigPictureActivity.start(getActivity(), data.getStudentImgAnswer());
                }
            });
        }else {
            llStudentImgAnswer.setVisibility(View.GONE);
        }



        // JavaScript is enabled before the content is loaded so that scripts in the page run.
        wbAnalyze.getSettings().setJavaScriptEnabled(true);
        StringBuilder builder = new StringBuilder();
        // The label is always shown; when getPaperAnswer is empty, the page reads only "正确答案:".
        builder.append("正确答案:");
        if (!TextUtils.isEmpty(data.getPaperAnswer())) {
            builder.append(data.getPaperAnswer());
        }
        wbAnalyze.loadDataWithBaseURL(null, AppContants.getHtml(builder.toString()), "text/html", "UTF-8", null);
    }

    /**
     * Runs through the binder's debounced listener; the last argument passed to
     * PadAnalysisActivity is always an empty string.
     */
    @OnClick(R.id.check_analyze)
    public void checkAnalyze(View view) {
        PadAnalysisActivity.start(getActivity(), data.getQuestionId(), data.getQuestionLibId(), userJobId, "");
    }

    /**
     * Like checkAnalyze, but userJobId is not passed to PadExcellentAnswerActivity.
     */
    @OnClick(R.id.check_goodAnswer)
    public void checkGoodAnswer(View view) {
        PadExcellentAnswerActivity.start(getActivity(), data.getQuestionId(), data.getQuestionLibId(), "");
    }
}
