/*
 * Shows the grading result for one question of a student's work. getInstance packs the bean, list
 * position, jobType and userJobId into arguments, and onCreate reads them back. onCreateView
 * inflates the layout, binds the views and fills them in setupView, which needs analyze to be set.
 * The question and the correct answer render as HTML in two MathViews; text views and images show
 * the mark, the student's answer, the student's picture and either class or score figures. A click
 * on check_analyze opens AnalysisActivity. The two web views follow the fragment's resume and
 * pause and are destroyed before the bindings are cleared.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.library.base.BaseFragment;
import com.library.model.entity.StudentAnalyzeBean;
import com.drararo.selectfile.BigPicSingleActivity;

import io.github.kexanie.library.MathView;

import java.text.DecimalFormat;

public class StudentHorizontalAnalyzeFragment extends BaseFragment {

    @Bind(R.id.web_content)
    MathView mathView;
    @Bind(R.id.img_judge)
    ImageView imgJudge;
    @Bind(R.id.tv_student_answer)
    TextView tvStudentAnswer;
    @Bind(R.id.img_student_pic)
    ImageView imgStudentPic;
    @Bind(R.id.wb_analyze)
    MathView webAnalyze;
    @Bind(R.id.tv_knowledge)
    TextView tvKnowledge;
    @Bind(R.id.tv_difficulty)
    TextView tvDifficulty;
    @Bind(R.id.tv_class_right_ratio)
    TextView tvClassRightRatio;
    @Bind(R.id.check_analyze)
    TextView checkAnalyze;
    @Bind(R.id.ll_student_score)
    LinearLayout llStudentScore;
    @Bind(R.id.ll_avg_score_rate)
    LinearLayout llAvgScoreRate;
    @Bind(R.id.ll_class_right_ratio)
    LinearLayout llClassRightRatio;
    @Bind(R.id.tv_student_score)
    TextView tvStudentScore;
    @Bind(R.id.tv_avg_score_rate)
    TextView tvAvgScoreRate;
    /**
     * Zero-based index of the question; setupView shows it plus one.
     */
    private int position;
    private StudentAnalyzeBean analyze;
    /**
     * Chooses which statistics rows setupView shows: 1 for the class correct rate, 2 for score
     * figures.
     */
    private int jobType;
    /**
     * Only passed on to AnalysisActivity; this fragment does not use it otherwise.
     */
    private String userJobId;

    /**
     * Arguments are stored in a Bundle so the fragment can be recreated from them; the keys must
     * match those read in onCreate.
     */
    public static StudentHorizontalAnalyzeFragment getInstance(StudentAnalyzeBean data, int pos, int jobType, String userJobId) {
        StudentHorizontalAnalyzeFragment analyzeFragment = new StudentHorizontalAnalyzeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putInt("currentPosition", pos);
        bundle.putInt("currentPosition", pos);
        bundle.putInt("jobType", jobType);
        bundle.putString("userJobId", userJobId);
        analyzeFragment.setArguments(bundle);
        return analyzeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults (analyze null, numbers 0).
        if (getArguments() != null) {
            analyze = getArguments().getParcelable("data");
            position = getArguments().getInt("currentPosition");
            jobType = getArguments().getInt("jobType");
            userJobId = getArguments().getString("userJobId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_horizontal_analyze, container, false);
        // Views must be bound before setupView, because setupView writes to every bound field.
        ButterKnife.bind(this, rootView);
        setupView();
        return rootView;
    }

    /**
     * Builds the HTML for the question, then fills every view from analyze; views are left as
     * inflated when their source value is empty.
     */
    private void setupView() {
        StringBuilder stringBuilder = new StringBuilder();
        String title = analyze.getWorkContent();
        // For position 0 the prefix is "1、". Position is added as an int before the string is
        // concatenated.
        stringBuilder.append(position + 1 + "、");
        if (!TextUtils.isEmpty(title)) {
            stringBuilder.append(title);
            // A title that already ends in one break gets one more and any other title gets two,
            // so the text always ends in at least two breaks. An empty title yields only the
            // number followed by two breaks.
            if (title.endsWith("<br>")) {
                stringBuilder.append("<br>");
            } else {
                stringBuilder.append("<br><br>");
            }
        } else {
            stringBuilder.append("<br>" + "<br>");
        }
        // Made visible first so that a recycled GONE state does not hide a valid mark.
        imgJudge.setVisibility(View.VISIBLE);
        if (analyze.getJudge() == 0) { //对的
            Glide.with(getContext()).load(R.mipmap.img_revise_right).into(imgJudge);
        } else if (analyze.getJudge() == 1) { //半对
            Glide.with(getContext()).load(R.mipmap.img_revise_bandui).into(imgJudge);
        } else if (analyze.getJudge() == 2) { //错的
            Glide.with(getContext()).load(R.mipmap.img_revise_wrong).into(imgJudge);
        } else {
            imgJudge.setVisibility(View.GONE);
        }
        // The pattern multiplies by 100, so a ratio string of "0.856" shows as "85.60%".
        // parseDouble needs the value to be a numeric string.
        DecimalFormat df = new DecimalFormat("0.00%");
        // When jobType is neither 1 nor 2, all three rows stay visible with their layout text.
        if (jobType == 1) {
            llStudentScore.setVisibility(View.GONE);
            llAvgScoreRate.setVisibility(View.GONE);
            tvClassRightRatio.setText(df.format(Double.parseDouble(analyze.getClassRightRatio())));
        } else if (jobType == 2) {
            llClassRightRatio.setVisibility(View.GONE);
            // A student score of 8 out of a value of 10 shows as "8分  【总分10分】". The average rate
            // reuses the class right ratio.
            tvStudentScore.setText(analyze.getStudentScore() + "分" + "  【总分" + analyze.getValue() + "分】");
            tvAvgScoreRate.setText(df.format(Double.parseDouble(analyze.getClassRightRatio())));
        }
        tvStudentAnswer.setText(analyze.getStuAnswer());
        // The picture prefers pizhuPicPath over answerPic. Tapping it opens the same path full
        // size, and the view is hidden when both are empty.
        if (!TextUtils.isEmpty(analyze.getPizhuPicPath())) {
            imgStudentPic.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(analyze.getPizhuPicPath()).into(imgStudentPic);
            imgStudentPic.setOnClickListener(v -> BigPicSingleActivity.start(getContext(), analyze.getPizhuPicPath()));
        } else if (!TextUtils.isEmpty(analyze.getAnswerPic())) {
            imgStudentPic.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(analyze.getAnswerPic()).into(imgStudentPic);
            imgStudentPic.setOnClickListener(v -> BigPicSingleActivity.start(getContext(), analyze.getAnswerPic()));
        } else {
            imgStudentPic.setVisibility(View.GONE);
        }
        //    题目
        mathView.loadDataWithBaseURL(null, AppContants.getHtml(stringBuilder.toString()), "text/html", "UTF-8", null);
//    解析
        webAnalyze.getSettings().setJavaScriptEnabled(true);
        webAnalyze.setBackgroundColor(0x00000000);
        webAnalyze.getBackground().setAlpha(0);  //设置webView背景透明
        StringBuilder builder = new StringBuilder();
        builder.append("正确答案:");
        // When the answer is empty, only the label is rendered.
        if (!TextUtils.isEmpty(analyze.getAnswer())) {
            builder.append(analyze.getAnswer());
        }
        webAnalyze.loadDataWithBaseURL(null, AppContants.getHtml(builder.toString()), "text/html", "UTF-8", null);

        if (!TextUtils.isEmpty(analyze.getKnowlePoint())) {
            tvKnowledge.setText(analyze.getKnowlePoint());
        }
        if (!TextUtils.isEmpty(analyze.getDifficulty())) {
            tvDifficulty.setText(String.format("难度:%s", analyze.getDifficulty()));
        }
    }

    @OnClick(R.id.check_analyze)
    public void checkAnalyze(View view) {
        // Opens the full analysis for this question's work and paper ids, along with the userJobId
        // received through the arguments.
        AnalysisActivity.start(getActivity(), analyze.getWorkId(), analyze.getPaperLibId(), userJobId, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        mathView.onResume();
        webAnalyze.onResume();
    }

    @Override
    public void onPause() {
        // The web views are paused before super.onPause, which is the reverse of onResume, where
        // they resume after it.
        mathView.onPause();
        webAnalyze.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are detached from their parent before destroy so that the layout holds no
        // reference to a destroyed WebView. A view without a ViewGroup parent is not destroyed
        // here.
        if (mathView != null) {
            if (mathView.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) (mathView.getParent());
                parent.removeView(mathView);
                mathView.removeAllViews();
                mathView.destroy();
            }
        }
        if (webAnalyze != null) {
            if (webAnalyze.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) (webAnalyze.getParent());
                parent.removeView(webAnalyze);
                webAnalyze.removeAllViews();
                webAnalyze.destroy();
            }
        }
        // Unbind runs last because it nulls mathView and webAnalyze, which the checks above still
        // need.
        ButterKnife.unbind(this);
    }
}
