/*
 * Shows one student's answer card: the student's avatar and name, a question-count summary, a
 * score or accuracy line chosen by jobType, and a five-column grid of questions. start() packs the
 * data into intent extras, onCreate reads them back, and initView builds every view from them.
 * Tapping a grid cell posts a PageChangeEvent carrying the tapped index and closes the screen.
 * When isWrong is not 0, the grid holds only the items whose judge is non-zero, so both the
 * preselected position and the posted index refer to that filtered list.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.adapters.AnswerCardStuAdapter;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.PageChangeEvent;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseActivity;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.entity.StudentAnalyzeBean;
import com.library.model.entity.StudentAnalyzeDetail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 答题卡学生作业数据
 */
public class AnswerCardStuActivity extends BaseActivity {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.img_header)
    ImageView imgHeader;
    @Bind(R.id.tv_student_name)
    TextView tvStudentName;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_testDes)
    TextView tvTestDes;
    @Bind(R.id.tv_right_ratio)
    TextView tvRightRatio;
    @Bind(R.id.tv_test_analyze)
    TextView tvTestAnalyze;
    private AnswerCardStuAdapter mAdapter;
    /**
     * Index of the grid item to highlight on open; it defaults to 0 when the extra is absent.
     */
    private int position;
    private int jobType;//整理 批阅 1 考试 2
    private int isWrong;//0 全部 1 仅错题

    /**
     * Writes the five values under the keys that onCreate reads back; the detail and the student
     * are passed as Parcelables.
     */
    public static void start(Context context, StudentAnalyzeDetail studentAnalyzeDetail, int position, CorrectStudentBean student, int jobType, int isWrong) {
        Intent starter = new Intent(context, AnswerCardStuActivity.class);
        starter.putExtra("studentAnalyzeDetail", studentAnalyzeDetail);
        starter.putExtra("position", position);
        starter.putExtra("student", student);
        starter.putExtra("jobType", jobType);
        starter.putExtra("isWrong", isWrong);
        context.startActivity(starter);
    }

    private StudentAnalyzeDetail studentAnalyzeDetail;
    private CorrectStudentBean student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_card_stu);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // When an extra is missing, the defaults are position 0, jobType 1 (the accuracy layout)
        // and isWrong 0 (every question). studentAnalyzeDetail has no default, and initView
        // dereferences it straight away.
        studentAnalyzeDetail = getIntent().getParcelableExtra("studentAnalyzeDetail");
        position = getIntent().getIntExtra("position", 0);
        student = getIntent().getParcelableExtra("student");
        jobType = getIntent().getIntExtra("jobType", 1);
        isWrong = getIntent().getIntExtra("isWrong", 0);
        initView();
    }

    private void initView() {
        // With no student extra, the avatar and name keep whatever the layout shows.
        if (null != student) {
            Glide.with(this).load(student.getHeadpicture()).into(imgHeader);
            tvStudentName.setText(student.getTruename());
        }
        String s = String.format("共%s题(填空题%s题  选择题%s题  判断题%s题  解答题%s题)", studentAnalyzeDetail.getTotalQuestions(), studentAnalyzeDetail.getFillBlankQuestions(),
                studentAnalyzeDetail.getChoiceQuestions(), studentAnalyzeDetail.getPanduanQuestions(), studentAnalyzeDetail.getJiedaQuestions());
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        // Every digit gets its own one-character span, so multi-digit counts are coloured too; in
        // "共12题", for example, '1' and '2' each receive a span.
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFBA69"));
                style.setSpan(span, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        tvTestDes.setText(style);
        if (1 == jobType) {
            // Turns the rate into a percentage rounded half-up to two decimals; for example,
            // 0.8567 becomes 85.67, so the text reads "个人正确率：85.67%".
            String s1 = "个人正确率：" + new BigDecimal(studentAnalyzeDetail.getRightRate()).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP) + "%";
            SpannableStringBuilder style1 = new SpannableStringBuilder(s1);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFBA69"));
            // Offset 6 is the length of the label "个人正确率：" (five characters plus the full-width
            // colon), so only the number and the "%" sign are coloured.
            style1.setSpan(span, 6, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRightRatio.setText(style1);
            String s2 = String.format("测评难度%s  平均正确率%s", studentAnalyzeDetail.getQuestionDifficutly(),
                    new BigDecimal(studentAnalyzeDetail.getAvgRightRate()).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP));
            s2 += "%";
            SpannableStringBuilder style2 = new SpannableStringBuilder(s2);
            for (int i = 0; i < s2.length(); i++) {
                // Digits, '.' and '%' are coloured one character at a time; the labels contain
                // none of these, so only the difficulty value and the average rate change colour.
                if (Character.isDigit(s2.charAt(i)) || String.valueOf(s2.charAt(i)).equals(".")
                        || String.valueOf(s2.charAt(i)).equals("%")) {
                    ForegroundColorSpan sSpan = new ForegroundColorSpan(Color.parseColor("#FFBA69"));
                    style2.setSpan(sSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tvTestAnalyze.setText(style2);
        } else if (2 == jobType) {
            // In the exam layout the score is shown as it is, with no scaling.
            String s1 = "个人得分：" + studentAnalyzeDetail.getStuPaperScore();
            SpannableStringBuilder style1 = new SpannableStringBuilder(s1);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFBA69"));
            // Offset 5 is the length of "个人得分：", so the colour starts at the score.
            style1.setSpan(span, 5, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRightRatio.setText(style1);
            String s2 = String.format("测评难度%s  总分%s分  班级平均分%s分", studentAnalyzeDetail.getQuestionDifficutly(),
                    studentAnalyzeDetail.getPaperScoreSum(), studentAnalyzeDetail.getClassAvgScore());
            SpannableStringBuilder style2 = new SpannableStringBuilder(s2);
            for (int i = 0; i < s2.length(); i++) {
                // This text contains no percent sign, so only digits and decimal points are
                // coloured.
                if (Character.isDigit(s2.charAt(i)) || String.valueOf(s2.charAt(i)).equals(".")) {
                    ForegroundColorSpan sSpan = new ForegroundColorSpan(Color.parseColor("#FFBA69"));
                    style2.setSpan(sSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tvTestAnalyze.setText(style2);
        }
        // The grid uses five columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // With isWrong 0 the adapter receives the detail's list itself; otherwise it receives a
        // new list holding only the entries whose judge is non-zero.
        if (0 == isWrong) {
            mAdapter = new AnswerCardStuAdapter(studentAnalyzeDetail.getExamList());
        } else {
            List<StudentAnalyzeBean> list = new ArrayList<>();
            for (StudentAnalyzeBean obj : studentAnalyzeDetail.getExamList()) {
                if (0 != obj.getJudge()) {
                    list.add(obj);
                }
            }
            mAdapter = new AnswerCardStuAdapter(list);
        }
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.setSelectPosition(position);
                mAdapter.notifyDataSetChanged();
                // The event is posted before finish() so that whichever screen receives it can
                // jump to the question the user chose.
                EventBus.getDefault().post(new PageChangeEvent(position));
                finish();
            }
        });
        // The grid starts with the position passed to start() highlighted; this must happen after
        // mAdapter is assigned above.
        mAdapter.setSelectPosition(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views through the generated binder's unbind.
        ButterKnife.unbind(this);
    }
}
