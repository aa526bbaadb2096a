/*
 * Shows one question of a student's correction record: the numbered stem, the first entry of the
 * answer list with its time, text, image and judged mark, the student-prefixed answer fields, and
 * the paper answer. getInstance packs the bean, its list position and userJobId into the
 * arguments. onCreate reads them back, and onCreateView binds the views and calls setupView, so
 * data must be set before the view is built. Tapping an image opens it full size through
 * BigPictureActivity, and the check_analyze view opens AnalysisActivity for the question.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach.revise;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.AnalysisActivity;
import com.bumptech.glide.Glide;
import com.library.base.BaseFragment;
import com.library.model.entity.CorrectStudentRecordAnswerReviseBean;
import com.library.model.entity.CorrectStudentRecordReviseBean;
import com.drararo.selectfile.BigPictureActivity;

import io.github.kexanie.library.MathView;

public class CorrectStudentRecordReviseFragment extends BaseFragment {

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

    @Bind(R.id.ll_imgAnswer)
    LinearLayout llImgAnswer;

    @Bind(R.id.iv_judge)
    ImageView ivJudge;

    @Bind(R.id.tv_studentAnswerTime)
    TextView tvStudentAnswerTime;

    @Bind(R.id.tv_studentTextAnswer)
    TextView tvStudentTextAnswer;

    @Bind(R.id.iv_studentImgAnswer)
    ImageView ivStudentImgAnswer;

    @Bind(R.id.check_analyze)
    TextView checkAnalyze;

    private int position;
    private String userJobId;
    private CorrectStudentRecordReviseBean data;

    /**
     * The values go into the arguments Bundle so they are restored when the fragment is recreated;
     * data must be Parcelable for putParcelable.
     */
    public static CorrectStudentRecordReviseFragment getInstance(CorrectStudentRecordReviseBean data, int position, String userJobId) {
        CorrectStudentRecordReviseFragment fragment = new CorrectStudentRecordReviseFragment();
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
        // Without arguments, data stays null and position stays 0, so setupView depends on
        // getInstance having been used.
        if (getArguments() != null) {
            data = getArguments().getParcelable("data");
            position = getArguments().getInt("currentPosition");
            userJobId = getArguments().getString("userJobId");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_correct_student_record_revise, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        final StringBuilder stringBuilder = new StringBuilder();
        String title = data.getPaperTitle();
        // Numbering is one-based: position 2 gives the prefix "3、" before the title.
        stringBuilder.append((position + 1) + "、");
        if (!TextUtils.isEmpty(title)) {
            stringBuilder.append(title);
            // Ensures the stem ends with two line breaks in total: a title already ending in <br>
            // gets one more, while any other title, or an empty one, gets two.
            if (title.endsWith("<br>")) {
                stringBuilder.append("<br>");
            } else {
                stringBuilder.append("<br><br>");
            }
        } else {
            stringBuilder.append("<br><br>");
        }
        mathView.loadDataWithBaseURL(null, AppContants.getHtml(stringBuilder.toString()), "text/html", "UTF-8", null);
        // Only the first answer entry is shown; with a null or empty list, the answer time, text,
        // image and judge views keep their layout defaults.
        if (data.getAnswerList() != null && data.getAnswerList().size() > 0) {
            final CorrectStudentRecordAnswerReviseBean answer = data.getAnswerList().get(0);
            tvAnswerTime.setText(answer.getAnswerTime());
            tvTextAnswer.setText(answer.getTextAnswer());

            // A path from getPizhuPicPath takes precedence over getImgAnswer. Whichever is loaded
            // is also the one the click opens full size, and with neither the whole image row is
            // hidden.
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
            // The mark is made visible first and hidden again only when the status is not one of
            // the three handled codes.
            ivJudge.setVisibility(View.VISIBLE);

            // "0" loads img_revise_right, "1" img_revise_bandui and "2" img_revise_wrong; because
            // the literal is compared with equals, a null status falls through to the hidden case.
            if ("0".equals(answer.getRightStatus())) {
                Glide.with(getContext()).load(R.mipmap.img_revise_right).into(ivJudge);
            } else if ("1".equals(answer.getRightStatus())) {
                Glide.with(getContext()).load(R.mipmap.img_revise_bandui).into(ivJudge);
            } else if ("2".equals(answer.getRightStatus())) {
                Glide.with(getContext()).load(R.mipmap.img_revise_wrong).into(ivJudge);
            } else {
                ivJudge.setVisibility(View.GONE);
            }
        }

        // The student fields are filled whether or not the answer list had entries.
        tvStudentAnswerTime.setText(data.getStudentAnswerTime());
        tvStudentTextAnswer.setText(data.getStudentTextAnswer());

        // Uses the same precedence as for the answer image, but here the ImageView itself is
        // hidden rather than a wrapping layout.
        if (!TextUtils.isEmpty(data.getStudentPizhuPicPath())) {
            ivStudentImgAnswer.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getStudentPizhuPicPath()).into(ivStudentImgAnswer);
            ivStudentImgAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigPictureActivity.start(getActivity(), data.getStudentPizhuPicPath());
                }
            });
        } else if (!TextUtils.isEmpty(data.getStudentImgAnswer())) {
            ivStudentImgAnswer.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getStudentImgAnswer()).into(ivStudentImgAnswer);
            ivStudentImgAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigPictureActivity.start(getActivity(), data.getStudentImgAnswer());
                }
            });
        } else {
            ivStudentImgAnswer.setVisibility(View.GONE);
        }

        // JavaScript is enabled for the analysis view, and its background is made transparent with
        // alpha 0 so the fragment's layout shows through behind the HTML.
        WebSettings settings2 = wbAnalyze.getSettings();
        settings2.setJavaScriptEnabled(true);
        wbAnalyze.setBackgroundColor(Color.TRANSPARENT);
        wbAnalyze.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        StringBuilder analyzeBuilder = new StringBuilder();
        analyzeBuilder.append("正确答案:");
        // With an empty paper answer, the view shows only the "正确答案:" label.
        if (!TextUtils.isEmpty(data.getPaperAnswer())) {
            analyzeBuilder.append(data.getPaperAnswer());
        }
        wbAnalyze.loadDataWithBaseURL(null, AppContants.getHtml(analyzeBuilder.toString()), "text/html", "UTF-8", null);
    }

    @OnClick(R.id.check_analyze)
    public void checkAnalyze(View view) {
        // Opens the analysis for this question using the question and library ids from data and
        // the userJobId from the arguments; the fifth argument is always an empty string.
        AnalysisActivity.start(getActivity(), data.getQuestionId(), data.getQuestionLibId(), userJobId, "");
    }

}
