/*
 * Shows one question of a student's online test for a teacher to mark, and sends every marking
 * change to the server. The fragment reads the question, position, user job id and student from
 * its arguments in onCreate. setupView then fills the two math web views, the answer image, the
 * right, half-right and wrong buttons, the good-question and variant switches and the score box.
 * Clicks, switch toggles, score edits and the editor's done action all update the shared job
 * object and call saveItemTest. That method reads the switch states and the score box text
 * straight from the views. The score watcher is attached in onResume, after setupView has filled
 * the box, so loading a saved score is not treated as an edit.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.support.utils.CommUtil;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.AudioVideoEvent;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.entity.OnlineJobBean;
import com.library.model.entity.TempCorrect;
import com.library.okhttp.request.RequestCompat;

import io.github.kexanie.library.MathView;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class TopicFragment extends BaseFragment implements IEventBus, View.OnClickListener {
    @Bind(R.id.web_content)
    MathView webView;

    @Bind(R.id.web_right_answer)
    MathView webAnswer;

    @Bind(R.id.img_student_answer)
    ImageView imgStudentAnswer;

    @Bind(R.id.tv_student_answer)
    TextView tvStudentAnswer;

    @Bind(R.id.img_right) ImageView imgRight;

    @Bind(R.id.img_half_right) ImageView imgHalfRight;

    @Bind(R.id.img_wrong) ImageView imgWrong;

    @Bind(R.id.tv_postil)
    TextView tvPostil;//批注

    @Bind(R.id.ll_judge)
    LinearLayout llJudge;

    @Bind(R.id.ll_score)
    LinearLayout llScore;

    @Bind(R.id.tv_qst_score)
    TextView tvQstScore;//题目分值

    @Bind(R.id.et_studentScore) //学生成绩
    EditText etStudentScore;

    @Bind(R.id.ll_switch1)
    LinearLayout llSwitch1;

    @Bind(R.id.ll_switch2) //实际开关的容器
    LinearLayout llSwitch2;

    @Bind(R.id.switch1)  Switch switch1;//好题

    @Bind(R.id.switch2)  Switch switch2;//变式题

    /**
     * The shared model for this question. Every listener writes its judge, score and switch flags
     * here.
     */
    private OnlineJobBean job;

    private int jobType; //1 不显示分值，2 显示分值

    private int jobPosition;

    private String userJobId = "";

    private CorrectStudentBean student;

    /**
     * Without a jobType argument, getInt returns 0 in onCreate. Neither score branch in setupView
     * then runs, and the score row keeps its layout visibility.
     */
    public static TopicFragment newInstance(OnlineJobBean job, int im, String userJobId, CorrectStudentBean studentBean) {

        TopicFragment fg = new TopicFragment();

        Bundle bundle = new Bundle();
        bundle.putString("userJobId", userJobId);
        // The student is stored only when it is non-null, so getParcelable in onCreate yields null
        // for a missing student.
        if(studentBean != null ) {
            bundle.putParcelable("student", studentBean);
        }
        bundle.putInt("position", im);
        bundle.putParcelable("job", job);
        fg.setArguments(bundle);
        return fg;
    }

    public static TopicFragment newInstance(OnlineJobBean job, int im, String userJobId, CorrectStudentBean studentBean, int jobType) {

        TopicFragment fg = new TopicFragment();

        Bundle bundle = new Bundle();
        bundle.putString("userJobId", userJobId);
        if(studentBean != null ) {
            bundle.putParcelable("student", studentBean);
        }
        bundle.putInt("position", im);
        bundle.putParcelable("job", job);
        bundle.putInt("jobType", jobType);
        fg.setArguments(bundle);
        return fg;
    }

    /**
     * 重新给fragment赋值
     */
    public void updateData(OnlineJobBean job, int im, CorrectStudentBean studentBean ) {
        this.job = job;
        this.jobPosition = im;
        this.student = studentBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        job = bundle.getParcelable("job");
        jobPosition = bundle.getInt("position");
        userJobId = bundle.getString("userJobId");
        student = bundle.getParcelable("student");
        jobType = bundle.getInt("jobType");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView();
    }

    /**
     * Must run after ButterKnife.bind, since it reads and writes every bound view. A testType of 0
     * makes the question read-only: no judge click listeners are set, and the score box loses its
     * background.
     */
    private void setupView() {

        if (job.getTestType() != 0) {
            //允许点击判定按钮
            imgRight.setOnClickListener(this);
            imgHalfRight.setOnClickListener(this);
            imgWrong.setOnClickListener(this);
        } else {
            //不允许点击判定按钮
            imgRight.setOnClickListener(null);
            imgHalfRight.setOnClickListener(null);
            imgWrong.setOnClickListener(null);
            etStudentScore.setBackground(null);
        }

        //根据状态，判断对勾的显示状态
        if (job.getJudge() == 0) {//对
            imgWrong.setSelected(false);
            imgHalfRight.setSelected(false);
            imgRight.setSelected(true);
            llSwitch1.setVisibility(View.VISIBLE);
            llSwitch2.setVisibility(View.GONE);
        } else if (job.getJudge() == 1) {//半对
            imgWrong.setSelected(false);
            imgHalfRight.setSelected(true);
            imgRight.setSelected(false);
            if (job.getTestType() != 0) {
                llSwitch1.setVisibility(View.VISIBLE); //好题
                llSwitch2.setVisibility(View.VISIBLE);
            } else {
                llSwitch1.setVisibility(View.GONE); //好题
                llSwitch2.setVisibility(View.VISIBLE);
            }
        } else if (job.getJudge() == 2) { //错
            imgWrong.setSelected(true);
            imgHalfRight.setSelected(false);
            imgRight.setSelected(false);
            llSwitch1.setVisibility(View.GONE);
            llSwitch2.setVisibility(View.VISIBLE);
        } else {  //-1  不确定
            imgWrong.setSelected(false);
            imgHalfRight.setSelected(false);
            imgRight.setSelected(false);
            llSwitch1.setVisibility(View.GONE);
            llSwitch2.setVisibility(View.GONE);
        }

        if (jobType == 1) {
            llScore.setVisibility(View.GONE);
        } else if (jobType == 2) {
            //显示分值
            llScore.setVisibility(View.VISIBLE);
            tvQstScore.setText("分值：" + job.getValue());
            if (myTextWatcher != null) {
                etStudentScore.removeTextChangedListener(myTextWatcher);  //清除，避免setText触发监听
            }
            String stuScore = job.getStuScore() == null ? "" : job.getStuScore();
            etStudentScore.setText(stuScore);
            if (job.getTestType() != 0) {
                //允许编辑输入
                etStudentScore.setEnabled(true);
                etStudentScore.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            String studentScore = etStudentScore.getText().toString();

                            // Accepts a valid score no larger than the question value. Returning
                            // false lets the editor carry out its default done action. Every
                            // rejection returns true at the end instead.
                            if (!TextUtils.isEmpty(studentScore) && CommUtil.isScoreVal(studentScore)) {
                                // With no question value there is nothing to compare against, so
                                // any valid score is stored and saved.
                                if (TextUtils.isEmpty(job.getValue())) {
                                    job.setStuScore(studentScore);
                                    saveItemTest();
                                    return false;
                                }
                                try {
                                    BigDecimal bd1 = new BigDecimal(studentScore);
                                    BigDecimal bd2 = new BigDecimal(job.getValue());
                                    int m = bd1.compareTo(bd2);
                                    // For example, with a value of "10", "10" and "7.5" are saved,
                                    // while "12" gives a toast and clears the box.
                                    if (m <= 0) {  //小于等于
                                        job.setStuScore(studentScore);
                                        saveItemTest();
                                        return false;
                                    } else {
                                        showToast("得分值不能大于题目分值" + job.getValue() + "分!");
                                        etStudentScore.setText("");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                showToast("请输入正确分值！");
                                job.setStuScore(""); //不正确就置空
                                etStudentScore.setText("");
                            }
                        }
                        return true;
                    }
                });
            } else {
                //不允许编辑输入
                etStudentScore.setEnabled(false);
            }

        }


        // Only the exact string "1" counts as on. Anything else, including null, is normalised to
        // "0" on the job, so later saves see a definite flag.
        if (!TextUtils.isEmpty(job.getGoodAnswer())
                && "1".equals(job.getGoodAnswer())) {
            switch1.setChecked(true);
            job.setGoodAnswer("1");
        } else {
            switch1.setChecked(false);
            job.setGoodAnswer("0");
        }

        if (!TextUtils.isEmpty(job.getModifyStatus())
                && "1".equals(job.getModifyStatus())) {
            switch2.setChecked(true);
            job.setModifyStatus("1");
        } else {
            switch2.setChecked(false);
            job.setModifyStatus("0");
        }

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // jobPosition + 1 is added as integers before the string is joined, so position 0 gives
        // the title "1.". OOXML blocks and newlines are removed before the HTML is wrapped.
        String strHtmlTitle = jobPosition + 1 + "." + job.getWorkContent().replaceAll("<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "");
        String html = AppContants.getHtml(strHtmlTitle);

        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        tvStudentAnswer.setText(String.format("学生答案:%s", job.getStuAnswer()));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("正确答案:");
        if (TextUtils.isEmpty(job.getAnswer())) {
            stringBuilder.append("<br>");
        } else {
            String postString = job.getAnswer().replaceAll("<OOXML>(.*?)</OOXML>", "");
            stringBuilder.append(postString.replaceAll("\n", ""));
            // The <br> check looks at the raw answer rather than the stripped string, so it is
            // added only when the raw answer does not already end with one.
            if (!job.getAnswer().endsWith("<br>")) {
                stringBuilder.append("<br>");
            }
        }
        stringBuilder.append("题目解析:");
        stringBuilder.append(job.getAnalyze());

        html = AppContants.getHtml(stringBuilder.toString());
        webAnswer.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        // Request code 1 here matches the check in onActivityResult, which picks up the annotated
        // image path.
        tvPostil.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), OnlineTestPostilActivity.class);
            intent.putExtra("jobBean", job);
            intent.putExtra("userJobId", userJobId);
            if(student!=null){
                intent.putExtra("student" ,student);
            }
            startActivityForResult(intent, 1);
        });
        // An annotated picture takes priority over the student's original answer picture.
        if (!TextUtils.isEmpty(job.getPizhuPicPath())) {
            imgStudentAnswer.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(job.getPizhuPicPath()).into(imgStudentAnswer);
        } else if (!TextUtils.isEmpty(job.getAnswerPic())) {
            imgStudentAnswer.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(job.getAnswerPic()).into(imgStudentAnswer);
        } else {
            imgStudentAnswer.setVisibility(View.GONE);
        }
        // Unlike the annotation text, tapping the image opens the annotation screen only when the
        // question can be edited.
        imgStudentAnswer.setOnClickListener(v -> {
            if (job.getTestType() != 0) {
                Intent intent = new Intent(getActivity(), OnlineTestPostilActivity.class);
                intent.putExtra("jobBean", job);
                intent.putExtra("userJobId", userJobId);
                if(student!=null){
                    intent.putExtra("student" ,student);
                }
                startActivityForResult(intent, 1);
            }
        });

        // The switch listeners are attached last, so the setChecked calls above do not trigger a
        // save while the screen is being set up.
        switch1.setOnCheckedChangeListener(listener1);
        switch2.setOnCheckedChangeListener(listener2);

    }

    /**
     * Only the tapped judge button stays selected. Each choice clears both switches and sets its
     * own row visibility.
     */
    @Override
    public void onClick(View v) {
        imgRight.setSelected(false);
        imgHalfRight.setSelected(false);
        imgWrong.setSelected(false);
        v.setSelected(true);
        switch (v.getId()) {
            case R.id.img_half_right:
                job.setJudge(1);
                llSwitch1.setVisibility(View.VISIBLE);
                llSwitch2.setVisibility(View.VISIBLE);
                resetSwitch();
                // When jobType is 2, setText fires myTextWatcher, attached in onResume, which
                // works out the judge again from the score and saves. For example, a value of "5"
                // gives "2.5" here, and the watcher then records half-right.
                if(jobType == 2) {
                    if(!TextUtils.isEmpty(job.getValue())) {
                        BigDecimal b1 = new BigDecimal(job.getValue());
                        // Half marks keep the fraction; e.g. value 5 stores "2.5". divide without a
                        // scale can throw for values whose half does not terminate, but halving a
                        // finite decimal always terminates.
                        String stuStuScore = b1.divide(new BigDecimal(2)).stripTrailingZeros().toPlainString();
                        job.setStuScore(stuStuScore);
                        etStudentScore.setText(job.getStuScore());
                    }
                }
                break;
            case R.id.img_right:
                job.setJudge(0);
                llSwitch1.setVisibility(View.VISIBLE);
                llSwitch2.setVisibility(View.GONE);
                resetSwitch();
                if(jobType == 2) {
                   // Full marks copy the question value. A null value becomes an empty score.
                   job.setStuScore(job.getValue() == null ? "" : job.getValue());
                   etStudentScore.setText(job.getStuScore());
                }
                break;
            case R.id.img_wrong:
                job.setJudge(2);
                llSwitch1.setVisibility(View.GONE);
                llSwitch2.setVisibility(View.VISIBLE);
                resetSwitch();

                if(jobType == 2) {
                    job.setStuScore("0");
                    etStudentScore.setText(job.getStuScore());
                }
                break;

            default:
                break;
        }
        // When jobType is 1 there is no score box to go through the watcher, so the choice is
        // saved here directly.
        if(jobType == 1){
            saveItemTest();
        }
    }

    /**
     * The listeners are detached while both switches are unchecked, so clearing them does not send
     * one save per switch.
     */
    private void resetSwitch() {
        switch1.setOnCheckedChangeListener(null);
        switch2.setOnCheckedChangeListener(null);
        switch1.setChecked(false);
        switch2.setChecked(false);
        switch1.setOnCheckedChangeListener(listener1);
        switch2.setOnCheckedChangeListener(listener2);
    }

    /**
     * Each toggle writes "1" or "0" to the job and saves straight away.
     */
    private CompoundButton.OnCheckedChangeListener listener1 = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                job.setGoodAnswer("1");
            } else {
                job.setGoodAnswer("0");
            }
            saveItemTest();
        }
    };

    private CompoundButton.OnCheckedChangeListener listener2 = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                job.setModifyStatus("1");
            } else {
                job.setModifyStatus("0");
            }
            saveItemTest();
        }
    };


    /**
     * Sends the current marking to the server. Switch states and the score come from the views,
     * not the job, so views must be bound when this runs. A refused or failed save is shown.
     */
    private void saveItemTest() {
        Map<String, Object> params = new HashMap<>();
        TempCorrect tempCorrect = new TempCorrect();
        tempCorrect.setUserJobId(userJobId);
        tempCorrect.setUserAnswerId(job.getUserAnswerId());
        tempCorrect.setQuestionId(job.getWorkId());
        tempCorrect.setQuestionLibId(String.valueOf(job.getPaperLibId()));
        tempCorrect.setRightStatus(String.valueOf(job.getJudge()));
        tempCorrect.setGoodAnswer(switch1.isChecked() ? "1" : "0");
        tempCorrect.setModifyStatus(switch2.isChecked() ? "1" : "0");
        tempCorrect.setScore(etStudentScore.getText().toString());
        // Only the file name after the last '/' is sent. "a/b/c.png" becomes "c.png", and a path
        // with no '/' is sent whole, because lastIndexOf returns -1 and the substring starts at 0.
        if (!TextUtils.isEmpty(job.getPizhuPicPath()))
            tempCorrect.setNotesImg(job.getPizhuPicPath().substring(job.getPizhuPicPath().lastIndexOf("/") + 1));
        else
            tempCorrect.setNotesImg("");
        params.put("tempCorrect", tempCorrect);

        // The request runs on the IO schedulers. A successful reply shows nothing, and the
        // disposable is handed to addSubscription.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019034", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    BaseHttpResponse<BaseResponse> response = GsonUtils.jsonTobean(s, new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType());
                    // A reply that cannot be parsed, or has no svcCont, counts as a failure just
                    // like an explicit unsuccessful result.
                    if (response == null || response.getSvcCont() == null || !response.getSvcCont().success()) {
                        showToast("保存失败!");
                    }
                }, throwable -> {
                    showToast("保存失败!");
                });
        addSubscription(disposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (job != null) {
                job.setPizhuPicPath(data.getStringExtra("postilImgPath"));
                // An empty returned path leaves the current image and its visibility as they were.
                if (!TextUtils.isEmpty(job.getPizhuPicPath())) {
                    imgStudentAnswer.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(job.getPizhuPicPath()).into(imgStudentAnswer);
                }
            }
        }
    }

    @Subscribe
    public void onAudioVideoEvent(AudioVideoEvent event) {
        if (event != null) {
            String url = event.getUrl();
            String type = event.getType();
            // Type "1" means a video URL. Any other type, including null, is stored as the audio
            // path.
            if ("1".equals(type)) {
                job.setMobile_videoPath(url);
            } else {
                job.setMobile_audioPath(url);
            }
        }
    }

    /**
     * Each method reports one marking field together with the question's position.
     */
    public interface CallBackValue {
        void setJudge(int position, int judge);

        void setGoodAnswer(int position, String goodAnswer);

        void setModifyStatus(int position, String modifyStatus);

        void setPizhuPicPath(int position, String pizhuPicPath);

        void setStudentScore(int position, String studentScore);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webAnswer.onResume();
        if (jobType == 2) {
          if(job.getTestType() != 0) {
              // The watcher is attached only here, after setupView has set the initial text, so
              // restoring the stored score does not count as an edit. It is removed first so each
              // onResume leaves exactly one watcher attached.
              etStudentScore.removeTextChangedListener(myTextWatcher);
              etStudentScore.addTextChangedListener(myTextWatcher);
          }
        }
    }

    @Override
    public void onPause() {
        // Pausing the web views before super.onPause matches the order in which onResume resumes
        // them.
        webView.onPause();
        webAnswer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each web view is removed from its parent before destroy is called. unbind comes last, so
        // the fields are still set while they are cleaned up.
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        if (webAnswer != null && webAnswer.getParent() instanceof ViewGroup) {
            ((ViewGroup) webAnswer.getParent()).removeView(webAnswer);
            webAnswer.removeAllViews();
            webAnswer.destroy();
        }
        ButterKnife.unbind(this);
    }


    private TextWatcher myTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Every edit clears both switches first. Clearing the box, whether by the user or by the
        // setText("") calls below, re-enters this method through the empty branch, which resets
        // the judge to -1 and hides both switch rows without saving.
        @Override
        public void afterTextChanged(Editable s) {

            String studentScore = s.toString();
            resetSwitch();
            if (!TextUtils.isEmpty(studentScore)) {
                if (!CommUtil.isScoreVal(studentScore)) {  //检测是不是符合规范
                    etStudentScore.setText("");
                } else {
                    // With no question value, the score is stored and both switch rows are shown,
                    // but nothing is saved.
                    if(TextUtils.isEmpty(job.getValue())) {
                       job.setStuScore(studentScore);
                       llSwitch1.setVisibility(View.VISIBLE);
                       llSwitch2.setVisibility(View.VISIBLE);
                       return;
                    }
                    try {
                        BigDecimal studentScoreBB = new BigDecimal(studentScore);
                        BigDecimal valueScore = new BigDecimal(job.getValue());
                        int m = studentScoreBB.compareTo(valueScore);
                        // The score is stored before the range check. If it is too large,
                        // setText("") re-enters this method and sets it back to "".
                        job.setStuScore(studentScore);
                        if (m > 0) {
                            showToast("得分值超过题目分值" + job.getValue() + "分!");
                            etStudentScore.setText("");
                        } else {
                            //判断是不是得0分，如果是，等同于错题
                            if (Float.compare(Float.parseFloat(studentScore), 0) == 0) {  //判断输入0
                                job.setJudge(2);
                                imgWrong.setSelected(true);
                                imgHalfRight.setSelected(false);
                                imgRight.setSelected(false);
                                llSwitch1.setVisibility(View.GONE);
                                llSwitch2.setVisibility(View.VISIBLE);
                                saveItemTest();
                                return;
                            }
                            //根据状态，判断对勾的显示状态
                            if (m >= 0) {//对
                                job.setJudge(0);
                                imgWrong.setSelected(false);
                                imgHalfRight.setSelected(false);
                                imgRight.setSelected(true);
                                llSwitch1.setVisibility(View.VISIBLE);
                                llSwitch2.setVisibility(View.GONE);
                            } else {//半对
                                job.setJudge(1);
                                imgWrong.setSelected(false);
                                imgHalfRight.setSelected(true);
                                imgRight.setSelected(false);
                                llSwitch1.setVisibility(View.VISIBLE);
                                llSwitch2.setVisibility(View.VISIBLE);
                            }
                            saveItemTest();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }else{
                job.setStuScore("");
                job.setJudge(-1);
                imgWrong.setSelected(false);
                imgHalfRight.setSelected(false);
                imgRight.setSelected(false);
                llSwitch1.setVisibility(View.GONE);
                llSwitch2.setVisibility(View.GONE);
            }
        }

    };
}
