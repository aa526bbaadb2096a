/*
 * Shows one student's result for one question in a horizontal pad layout: the numbered question, a
 * right, half or wrong mark, the student's answer text and picture, the correct answer, the
 * knowledge point, the difficulty and class statistics. getInstance packs the question bean and
 * settings into arguments, and onCreate reads them back into fields. onCreateView then binds the
 * views with ButterKnife before setupView fills them, so setupView depends on both steps having
 * run. The two MathView web views follow the fragment's resume and pause, and they are detached
 * and destroyed in onDestroyView before the bindings are cleared.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.fragment;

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
import com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadAnalysisActivity;
import com.bumptech.glide.Glide;
import com.library.base.BaseFragment;
import com.library.model.entity.StudentAnalyzeBean;
import com.drararo.selectfile.BigPicSingleActivity;

import io.github.kexanie.library.MathView;

import java.text.DecimalFormat;

public class PadStudentHorizontalAnalyzeFragment extends BaseFragment {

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
     * Question data from the arguments; setupView dereferences it directly, so the fragment must
     * be built through getInstance with a non-null bean.
     */
    private StudentAnalyzeBean analyze;
    /**
     * Zero-based index of the question; it is shown one-based in the title.
     */
    private int position;
    /**
     * Selects the statistics rows: 1 shows only the class right ratio, 2 shows the student score
     * and average rate, and any other value fills neither.
     */
    private int jobType;
    private String userJobId;
    @Bind(R.id.img_next)
    ImageView imgNext;
    /**
     * When true the next arrow is visible; otherwise it is made invisible but still takes up its
     * space in the layout.
     */
    private boolean display=false;

    /**
     * Values travel in a Bundle so the system can recreate the fragment with the same arguments.
     */
    public static PadStudentHorizontalAnalyzeFragment getInstance(StudentAnalyzeBean data, int position, int jobType,
                                                                  String userJobId,boolean display) {
        PadStudentHorizontalAnalyzeFragment fragment = new PadStudentHorizontalAnalyzeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putInt("currentPosition", position);
        bundle.putInt("currentPosition", position);
        bundle.putInt("jobType", jobType);
        bundle.putString("userJobId", userJobId);
        bundle.putBoolean("display", display);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, leaving analyze null.
        if (getArguments() != null) {
            analyze = getArguments().getParcelable("data");
            position = getArguments().getInt("currentPosition");
            jobType = getArguments().getInt("jobType");
            userJobId = getArguments().getString("userJobId");
            display=getArguments().getBoolean("display");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pad_fragment_horizontal_analyze, container, false);
        ButterKnife.bind(this, view);
        if(display){
            imgNext.setVisibility(View.VISIBLE);
        }else{
            imgNext.setVisibility(View.INVISIBLE);
        }
        setupView();
        return view;
    }
    private void setupView() {
        StringBuilder stringBuilder = new StringBuilder();
        String title = analyze.getWorkContent();
        // Example: position 0 with title "abc" gives "1、abc<br><br>". A title already ending in
        // <br> gets only one more, so the gap before the content below stays two breaks.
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

        imgJudge.setVisibility(View.VISIBLE);
        // Judge codes: 0 is right, 1 is half right and 2 is wrong; any other value hides the mark
        // entirely.
        if (analyze.getJudge() == 0) {
            Glide.with(getContext()).load(R.mipmap.btn_score_state_right_color).into(imgJudge);
        } else if (analyze.getJudge() == 1) {
            Glide.with(getContext()).load(R.mipmap.btn_score_state_half_color).into(imgJudge);
        } else if (analyze.getJudge() == 2) {
            Glide.with(getContext()).load(R.mipmap.btn_score_state_wrong_red).into(imgJudge);
        } else {
            imgJudge.setVisibility(View.GONE);
        }

        // Formats a fraction as a percentage with two decimals, so "0.8567" becomes "85.67%".
        // getClassRightRatio must hold a number string or parseDouble throws.
        DecimalFormat df = new DecimalFormat("0.00%");
        if (jobType == 1) {
            llStudentScore.setVisibility(View.GONE);
            llAvgScoreRate.setVisibility(View.GONE);
            tvClassRightRatio.setText(df.format(Double.parseDouble(analyze.getClassRightRatio())));
        } else if (jobType == 2) {
            llClassRightRatio.setVisibility(View.GONE);
            tvStudentScore.setText(analyze.getStudentScore() + "分/ 总分 " + analyze.getValue() + " 分");
            // The average score rate is also taken from getClassRightRatio.
            tvAvgScoreRate.setText(df.format(Double.parseDouble(analyze.getClassRightRatio())));
        }

        tvStudentAnswer.setText(analyze.getStuAnswer());
        // An annotated picture takes priority over the plain answer picture, and tapping the shown
        // image opens it full size. With neither picture, the image view is removed from the
        // layout.
        if(!TextUtils.isEmpty(analyze.getPizhuPicPath())){
            imgStudentPic.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(analyze.getPizhuPicPath()).into(imgStudentPic);
            imgStudentPic.setOnClickListener(v->BigPicSingleActivity.start(getContext(),analyze.getPizhuPicPath()));
        }else if (!TextUtils.isEmpty(analyze.getAnswerPic())) {
            imgStudentPic.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(analyze.getAnswerPic()).into(imgStudentPic);
            imgStudentPic.setOnClickListener(v->BigPicSingleActivity.start(getContext(),analyze.getAnswerPic()));
        }else{
            imgStudentPic.setVisibility(View.GONE);
        }

        // 题干

        mathView.loadDataWithBaseURL(null,AppContants.getHtml(stringBuilder.toString()), "text/html", "UTF-8",null);
        webAnalyze.getSettings().setJavaScriptEnabled(true);

        // 解析
        StringBuilder answerBuilder = new StringBuilder();
        // The label is always added, so an empty answer still shows the label on its own.
        answerBuilder.append("正确答案：");
        if (!TextUtils.isEmpty(analyze.getAnswer())) {
            answerBuilder.append(analyze.getAnswer());
        }
        webAnalyze.loadDataWithBaseURL(null,AppContants.getHtml(answerBuilder.toString()), "text/html", "UTF-8",null);

        // 知识点
        if (!TextUtils.isEmpty(analyze.getKnowlePoint()))
            tvKnowledge.setText(analyze.getKnowlePoint());

        // 难度
        if (!TextUtils.isEmpty(analyze.getDifficulty()))
            tvDifficulty.setText(String.format("难度：%s", analyze.getDifficulty()));

    }

    @OnClick(R.id.check_analyze)
    public void checkAnalyze(View view) {
        // Opens the full analysis for this question with its work id and paper library id plus the
        // userJobId from the arguments; the last argument is an empty string.
        PadAnalysisActivity.start(getActivity(),analyze.getWorkId(),analyze.getPaperLibId(),userJobId,"");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web views are resumed after super here and paused before super in onPause, so each
        // resume pairs with a pause.
        mathView.onResume();
        webAnalyze.onResume();
    }

    @Override
    public void onPause() {
        mathView.onPause();
        webAnalyze.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A web view is destroyed only after it has been removed from its parent; one without a
        // ViewGroup parent is left untouched.
        if (mathView != null) {
            if (mathView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mathView.getParent()).removeView(mathView);
                mathView.removeAllViews();
                mathView.destroy();
            }
        }
        if (webAnalyze != null) {
            if (webAnalyze.getParent() instanceof ViewGroup) {
                ((ViewGroup) webAnalyze.getParent()).removeView(webAnalyze);
                webAnalyze.removeAllViews();
                webAnalyze.destroy();
            }
        }
        // Unbinding comes last because it nulls the view fields, and the cleanup above still needs
        // the bound views.
        ButterKnife.unbind(this);
    }
}
