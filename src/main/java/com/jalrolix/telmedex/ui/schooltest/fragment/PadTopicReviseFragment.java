/*
 * Shows one question of a student's work for grading: the numbered question, the correct answer
 * with its explanation, and the student's text and image answers. newInstance packs the question,
 * its index, the student and the total count into arguments. onCreate reads them back,
 * onCreateView binds the views, and onViewCreated fills them through setupView. The right,
 * half-right and wrong views write a status string into the shared job object. Tapping the image
 * or the postil view opens PadSchoolTestPostilReviseActivity with request code 1, and
 * onActivityResult stores and shows the returned image path.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.schooltest.PadSchoolTestPostilReviseActivity;
import com.bumptech.glide.Glide;
import com.library.base.BaseFragment;
import com.library.model.entity.CorrectStudentReviseBean;
import com.library.model.entity.OnlineJobReviseBean;

import io.github.kexanie.library.MathView;

public class PadTopicReviseFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.web_content)
    MathView webView;

    @Bind(R.id.web_right_answer)
    MathView webAnswer;

    @Bind(R.id.img_student_answer)
    ImageView imgStudentAnswer;

    @Bind(R.id.tv_student_answer)
    TextView tvStudentAnswer;

    @Bind(R.id.img_right)
    TextView imgRight;

    @Bind(R.id.img_half_right)
    TextView imgHalfRight;

    @Bind(R.id.img_wrong)
    TextView imgWrong;

    @Bind(R.id.tv_postil)
    TextView tvPostil;

    private OnlineJobReviseBean job;

    private int jobPosition;

    private CorrectStudentReviseBean student;
    @Bind(R.id.tv_answer_guocheng)
    TextView tv_answer_guocheng;
    @Bind(R.id.et_studentScore)
    EditText etStudentScore;
    @Bind(R.id.tvNext)
    TextView tvNext;

    private int dataSize = 0;

    /**
     * The student is only stored when not null, so onCreate then reads null for it. Arguments are
     * kept by the framework and are read again when the fragment is recreated.
     */
    public static PadTopicReviseFragment newInstance(OnlineJobReviseBean job, int position, CorrectStudentReviseBean studentVO, int dataSize) {
        PadTopicReviseFragment fragment = new PadTopicReviseFragment();
        Bundle args = new Bundle();
        if (studentVO != null) {
            args.putParcelable("student", studentVO);
        }
        args.putInt("position", position);
        args.putParcelable("job", job);
        args.putInt("dataSize", dataSize);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only replaces the fields and redraws nothing. The views reflect the new values only when
     * setupView runs again from onViewCreated.
     */
    public void updateData(OnlineJobReviseBean job, int position, CorrectStudentReviseBean studentVO) {
        this.job = job;
        this.jobPosition = position;
        this.student = studentVO;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        job = args.getParcelable("job");
        jobPosition = args.getInt("position");
        student = args.getParcelable("student");
        dataSize = args.getInt("dataSize");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_detail_pad, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupView();
        // Hides the next button on the last question. For example, with dataSize 5, position 4
        // hides it and positions 0 to 3 show it.
        if (jobPosition == dataSize - 1) {
            tvNext.setVisibility(View.GONE);
        } else {
            tvNext.setVisibility(View.VISIBLE);
        }
    }

    private void setupView() {
        etStudentScore.setVisibility(View.INVISIBLE);
        // The question is prefixed with its one-based number, so position 2 renders as "3."
        // followed by the title. OOXML blocks and newline characters are removed before the text
        // is wrapped by AppContants.getHtml.
        webView.loadDataWithBaseURL(null, AppContants.getHtml((jobPosition + 1) + "." + job.getPaperTitle().replaceAll("<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "")), "text/html", "UTF-8", null);
        tvStudentAnswer.setText("学生答案:" + job.getTextAnswer());
        StringBuilder sb = new StringBuilder();
        sb.append("正确答案:");
        // An empty correct answer still yields a line break, so the explanation starts on its own
        // line. The endsWith check looks at the unstripped answer: "A<br>" gets no extra break,
        // while "A" becomes "A<br>".
        if (TextUtils.isEmpty(job.getPaperAnswer())) {
            sb.append("<br>");
        } else {
            sb.append(job.getPaperAnswer().replaceAll("<OOXML>(.*?)</OOXML>", "").replaceAll("\n", ""));
            if (!job.getPaperAnswer().endsWith("<br>")) {
                sb.append("<br>");
            }
        }
        sb.append("题目解析:");
        sb.append(job.getPaperJiexi());
        webAnswer.loadDataWithBaseURL(null, AppContants.getHtml(sb.toString()), "text/html", "UTF-8", null);

        // For test type "0", the three grading views get no listener, so the teacher cannot change
        // the status by tapping. Any other type makes them clickable and shows the postil view.
        if (!"0".equals(job.getTestType())) {
            imgRight.setOnClickListener(this);
            imgHalfRight.setOnClickListener(this);
            imgWrong.setOnClickListener(this);
            tvPostil.setVisibility(View.VISIBLE);
        } else {
            imgRight.setOnClickListener(null);
            imgHalfRight.setOnClickListener(null);
            imgWrong.setOnClickListener(null);
        }

        tvPostil.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PadSchoolTestPostilReviseActivity.class);
            intent.putExtra("jobBean", job);
            if (student != null) {
                intent.putExtra("userJobId", student.getUserJobId());
                intent.putExtra("student", student);
            }
            startActivityForResult(intent, 1);
        });

        // For type "0", the status is set by exact string equality of the student's text answer
        // and the correct answer. A match selects right with status "0", and anything else selects
        // wrong with status "2".
        if ("0".equals(job.getTestType())) {
            if (job.getTextAnswer().equals(job.getPaperAnswer())) {
                imgWrong.setSelected(false);
                imgHalfRight.setSelected(false);
                imgRight.setSelected(true);
                job.setRightStatus("0");
            } else {
                imgWrong.setSelected(true);
                imgHalfRight.setSelected(false);
                imgRight.setSelected(false);
                job.setRightStatus("2");
            }
        }

        //pad端为批注图片
        if (!TextUtils.isEmpty(job.getPizhuPicPath())) {
            imgStudentAnswer.setVisibility(View.VISIBLE);
            tv_answer_guocheng.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(job.getPizhuPicPath()).into(imgStudentAnswer);
        } else {
            if (!TextUtils.isEmpty(job.getImgAnswer())) {
                imgStudentAnswer.setVisibility(View.VISIBLE);
                tv_answer_guocheng.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(job.getImgAnswer()).into(imgStudentAnswer);
            } else {
                imgStudentAnswer.setVisibility(View.GONE);
                tv_answer_guocheng.setVisibility(View.GONE);
            }
        }

        //批注
        imgStudentAnswer.setOnClickListener(v -> {
            // Tapping the image opens the postil editor only for types other than "0", unlike
            // tvPostil, whose listener has no type check.
            if (!"0".equals(job.getTestType())) {
                Intent intent = new Intent(getActivity(), PadSchoolTestPostilReviseActivity.class);
                intent.putExtra("jobBean", job);
                if (student != null) {
                    intent.putExtra("userJobId", student.getUserJobId());
                    intent.putExtra("student", student);
                }
                startActivityForResult(intent, 1);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // All three views are deselected before the tapped one is selected, so exactly one shows
        // as selected. The status values are "0" for right, "1" for half right and "2" for wrong,
        // matching those set in setupView.
        imgRight.setSelected(false);
        imgHalfRight.setSelected(false);
        imgWrong.setSelected(false);
        v.setSelected(true);
        switch (v.getId()) {
            case R.id.img_right:
                job.setRightStatus("0");
                break;
            case R.id.img_half_right:
                job.setRightStatus("1");
                break;
            case R.id.img_wrong:
                job.setRightStatus("2");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only for request code 1 with RESULT_OK. The returned path overwrites
        // the stored one even when it is empty, but the image is reloaded only when the path is
        // non-empty.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && job != null) {
            job.setPizhuPicPath(data.getStringExtra("postilImgPath"));
            if (!TextUtils.isEmpty(job.getPizhuPicPath())) {
                imgStudentAnswer.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(job.getPizhuPicPath()).into(imgStudentAnswer);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The two MathView instances are resumed and paused together with the fragment. On pause
        // they are paused before the superclass call.
        webView.onResume();
        webAnswer.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
        webAnswer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each web view is removed from its parent before destroy is called, and only when it
        // still has a ViewGroup parent. Unbinding comes last, so the fields are still set while
        // this cleanup runs.
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            }
        }
        if (webAnswer != null) {
            if (webAnswer.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) webAnswer.getParent();
                parent.removeView(webAnswer);
                webAnswer.removeAllViews();
                webAnswer.destroy();
            }
        }
        ButterKnife.unbind(this);
    }

}
