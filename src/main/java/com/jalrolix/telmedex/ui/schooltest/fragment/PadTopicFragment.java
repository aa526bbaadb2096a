/*
 * Shows one question of a student's paper so a teacher can mark it on a tablet. The question
 * renders in one MathView and the right answer with its analysis in another, while the student's
 * answer appears as text and an optional picture. The teacher marks right, partly right or wrong,
 * or types a score when jobType is 2, and sets two flags with the switches. Every change is
 * written into the shared OnlineJobBean job and sent by saveItemTest, which reads job together
 * with the live widget state. The arguments are read in onCreate and the views are filled in
 * onViewCreated; onResume attaches the score watcher, and results from the annotation screen
 * update the picture.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.support.utils.CommUtil;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.AudioVideoEvent;
import com.jalrolix.telmedex.ui.schooltest.PadSchoolTestPostilActivity;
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

/**
 * 描述：pad端阅卷
 */
public class PadTopicFragment extends BaseFragment implements IEventBus, View.OnClickListener {
    /**
     * These fields are filled by PadTopicFragment$$ViewBinder. imgRight, imgHalfRight and imgWrong
     * are TextViews that act as three selectable judge buttons.
     */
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
    @Bind(R.id.tv_answer_guocheng)
    TextView tv_answer_guocheng;
    @Bind(R.id.ll_judge)
    LinearLayout llJudge;
    @Bind(R.id.ll_score)
    RelativeLayout llScore;
    @Bind(R.id.tv_qst_score)
    TextView tvQstScore;
    @Bind(R.id.et_studentScore)
    EditText etStudentScore;
    @Bind(R.id.ll_switch1)
    LinearLayout llSwitch1;
    @Bind(R.id.ll_switch2)
    LinearLayout llSwitch2;
    @Bind(R.id.switch1)
    Switch switch1;
    @Bind(R.id.switch2)
    Switch switch2;
    @Bind(R.id.tvNext)
    TextView tvNext;

    /**
     * Stays 0 when the first newInstance is used. In that case the check in onViewCreated compares
     * jobPosition with -1, so tvNext stays visible.
     */
    private int dataSize=0;
    private OnlineJobBean job;
    private int jobPosition;

    /**
     * 1 hides the score row, and each judge click saves at once. 2 shows the score row, and saving
     * is driven by the score field. Any other value leaves the score row as the layout has it.
     */
    private int jobType;
    private String userJobId = "";

    /**
     * 考生信息
     */
    private CorrectStudentBean student;

    /**
     * Puts no jobType and no dataSize, so onCreate reads 0 for both. The score row is left
     * untouched, and the next button stays visible.
     */
    public static PadTopicFragment newInstance(OnlineJobBean job, int position, String userJobId, CorrectStudentBean studentBean) {
        PadTopicFragment fragment = new PadTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userJobId", userJobId);
        if (studentBean != null) {
            bundle.putParcelable("student", studentBean);
        }
        bundle.putInt("position", position);
        bundle.putParcelable("job", job);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PadTopicFragment newInstance(OnlineJobBean job, int position, String userJobId, CorrectStudentBean studentBean, int jobType,int dataSize) {
        PadTopicFragment fragment = new PadTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userJobId", userJobId);
        if (studentBean != null) {
            bundle.putParcelable("student", studentBean);
        }
        bundle.putInt("position", position);
        bundle.putParcelable("job", job);
        bundle.putInt("jobType", jobType);
        bundle.putInt("dataSize", dataSize);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only replaces the fields. It redraws no views and leaves the arguments unchanged, so a
     * fragment re-created from its arguments gets the original job, position and student back.
     */
    public void updateData(OnlineJobBean job, int position, CorrectStudentBean studentBean) {
        this.job = job;
        this.jobPosition = position;
        this.student = studentBean;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from newInstance. A missing "student" reads as null, and a
        // missing jobType or dataSize reads as 0.
        Bundle bundle = getArguments();
        job = bundle.getParcelable("job");
        jobPosition = bundle.getInt("position");
        userJobId = bundle.getString("userJobId");
        student = bundle.getParcelable("student");
        jobType = bundle.getInt("jobType");
        dataSize=bundle.getInt("dataSize");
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

        // The next button is hidden only on the last question: for example, with dataSize 5,
        // position 4 hides it and positions 0 to 3 show it.
        if(jobPosition==dataSize-1){
            tvNext.setVisibility(View.GONE);
        }else{
            tvNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills every view from job. A testType of 0 means read-only marking: the judge buttons get no
     * listener, the score field is disabled and the annotation image click does nothing. tvPostil
     * is only ever made visible, for testType other than 0.
     */
    private void setupView() {
        //初始化切换组件
        if (job.getTestType() != 0) {
            imgRight.setOnClickListener(this);
            imgHalfRight.setOnClickListener(this);
            imgWrong.setOnClickListener(this);
            tvPostil.setVisibility(View.VISIBLE);
        } else {
            imgRight.setOnClickListener(null);
            imgHalfRight.setOnClickListener(null);
            imgWrong.setOnClickListener(null);
            etStudentScore.setBackground(null);
        }
        // The judge value chooses which switch rows show. 0 shows only switch1's row. 1 shows both
        // rows, or only switch2's when testType is 0. 2 shows only switch2's. Any other value,
        // such as the -1 set when the score is cleared, selects nothing and hides both.
        if (job.getJudge() == 0) {//对
            imgWrong.setSelected(false);
            imgHalfRight.setSelected(false);
            imgRight.setSelected(true);
            llSwitch1.setVisibility(View.VISIBLE);
            llSwitch2.setVisibility(View.INVISIBLE);
        } else if (job.getJudge() == 1) {//部分对
            imgWrong.setSelected(false);
            imgHalfRight.setSelected(true);
            imgRight.setSelected(false);
            if (job.getTestType() != 0) {
                llSwitch1.setVisibility(View.VISIBLE);
                llSwitch2.setVisibility(View.VISIBLE);
            } else {
                llSwitch1.setVisibility(View.INVISIBLE);
                llSwitch2.setVisibility(View.VISIBLE);
            }
        } else if (job.getJudge() == 2) {//错
            imgWrong.setSelected(true);
            imgHalfRight.setSelected(false);
            imgRight.setSelected(false);
            llSwitch1.setVisibility(View.INVISIBLE);
            llSwitch2.setVisibility(View.VISIBLE);
        } else {
            imgWrong.setSelected(false);
            imgHalfRight.setSelected(false);
            imgRight.setSelected(false);
            llSwitch1.setVisibility(View.INVISIBLE);
            llSwitch2.setVisibility(View.INVISIBLE);
        }

        if (jobType == 1) {
            llScore.setVisibility(View.GONE);
        } else if (jobType == 2) {
            llScore.setVisibility(View.VISIBLE);
            tvQstScore.setText("分值：" + job.getValue() + "分");

            // The watcher is detached before the stored score is written. Otherwise this setText
            // would run the watcher, which clears both switches and saves. onResume attaches it
            // again.
            if (myTextWatcher != null) {
                etStudentScore.removeTextChangedListener(myTextWatcher);
            }
            etStudentScore.setText(job.getStuScore()==null?"":job.getStuScore());
            if (job.getTestType() != 0) {
                etStudentScore.setEnabled(true);
                // Runs when the keyboard's Done action fires. It returns false only after a save,
                // which lets the keyboard carry out its default Done handling. It returns true in
                // every other case, which consumes the action. With a value of "5", entering "6"
                // compares as 1, so the field is cleared; entering "5" compares as 0 and is saved.
                // A blank question value accepts any score that passes isScoreVal.
                etStudentScore.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            String editTextStr = etStudentScore.getText().toString();
                            if (TextUtils.isEmpty(editTextStr) || !CommUtil.isScoreVal(editTextStr)) {
                                showToast("请输入正确分值！");
                                job.setStuScore("");
                                etStudentScore.setText("");
                            } else {
                                if (TextUtils.isEmpty(job.getValue())) {
                                    job.setStuScore(editTextStr);
                                    saveItemTest();
                                    return false;
                                } else {
                                    try {
                                        BigDecimal bigDecimal = new BigDecimal(editTextStr);
                                        BigDecimal value = new BigDecimal(job.getValue());
                                        int i = bigDecimal.compareTo(value);
                                        if (i <= 0) {
                                            job.setStuScore(editTextStr);
                                            saveItemTest();
                                            return false;
                                        } else {
                                            showToast("得分值不能大于题目分值" + job.getValue() + "分!");
                                            etStudentScore.setText("");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        return true;
                    }
                });
            } else {
                etStudentScore.setEnabled(false);
            }
        }

        // Normalises the flag in job to exactly "1" or "0", so null, empty or any other text
        // becomes "0". The switch listeners are attached only at the end of setupView, so these
        // setChecked calls do not save.
        if (!TextUtils.isEmpty(job.getGoodAnswer()) && "1".equals(job.getGoodAnswer())) {
            switch1.setChecked(true);
            job.setGoodAnswer("1");
        } else {
            switch1.setChecked(false);
            job.setGoodAnswer("0");
        }

        if (!TextUtils.isEmpty(job.getModifyStatus()) && "1".equals(job.getModifyStatus())) {
            switch2.setChecked(true);
            job.setModifyStatus("1");
        } else {
            switch2.setChecked(false);
            job.setModifyStatus("0");
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        // Prefixes the question with its 1-based number, so position 0 shows "1.". The <OOXML>
        // pattern is non-greedy and its dot does not match line breaks, so a block is removed only
        // when it sits on one line. The newlines are stripped only after that.
        webView.loadDataWithBaseURL(null, AppContants.getHtml(jobPosition + 1 + "." + job.getWorkContent().replaceAll("<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "")), "text/html", "UTF-8", null);
        tvStudentAnswer.setText(String.format("学生答案:%s", job.getStuAnswer()));

        StringBuilder answer = new StringBuilder();
        answer.append("正确答案:");
        // A "<br>" is added unless the raw answer already ends with one, so the analysis always
        // starts on its own line.
        if (TextUtils.isEmpty(job.getAnswer())) {
            answer.append("<br>");
        } else {
            answer.append(job.getAnswer().replaceAll("<OOXML>(.*?)</OOXML>", "").replaceAll("\n", ""));
            if (!job.getAnswer().endsWith("<br>")) {
                answer.append("<br>");
            }
        }

        answer.append("题目解析:");
        answer.append(job.getAnalyze());
        final String answer2 = answer.toString();
        webAnswer.loadDataWithBaseURL(null, AppContants.getHtml(answer2), "text/html", "UTF-8", null);

        // 批注
        tvPostil.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PadSchoolTestPostilActivity.class);
            intent.putExtra("jobBean", job);
            intent.putExtra("userJobId", userJobId);
            if (student != null) {
                intent.putExtra("student", student);
            }
            startActivityForResult(intent, 1);
        });

        // 显示学生或批注的图片答案
        if (!TextUtils.isEmpty(job.getPizhuPicPath())) {
            imgStudentAnswer.setVisibility(View.VISIBLE);
            tv_answer_guocheng.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(job.getPizhuPicPath()).into(imgStudentAnswer);
        } else {
            if (!TextUtils.isEmpty(job.getAnswerPic())) {
                imgStudentAnswer.setVisibility(View.VISIBLE);
                tv_answer_guocheng.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(job.getAnswerPic()).into(imgStudentAnswer);
            } else {
                imgStudentAnswer.setVisibility(View.GONE);
                tv_answer_guocheng.setVisibility(View.GONE);
            }
        }
        // Uses the same request code as tvPostil, but only for questions whose testType is not 0.
        imgStudentAnswer.setOnClickListener(v -> {
            if (job.getTestType() != 0) {
                Intent intent = new Intent(getActivity(), PadSchoolTestPostilActivity.class);
                intent.putExtra("jobBean", job);
                intent.putExtra("userJobId", userJobId);
                if (student != null) {
                    intent.putExtra("student", student);
                }
                startActivityForResult(intent, 1);
            }
        });

        // The listeners are attached last, so setting the initial switch state above does not
        // trigger a save.
        switch1.setOnCheckedChangeListener(listener1);
        switch2.setOnCheckedChangeListener(listener2);

    }

    /**
     * Mirrors the switch into job and then saves. saveItemTest itself reads switch1.isChecked(),
     * so the flag it sends always matches the widget.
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
     * Registered only when testType is not 0. It clears all three selections and then selects the
     * clicked view, so exactly one judge button stays selected. For jobType 2 the new score goes
     * into the field. The watcher that onResume attached then re-derives the judge from that score
     * and saves. For example, with a value of "4", right writes "4" and saves judge 0, and wrong
     * writes "0" and saves judge 2.
     */
    @Override
    public void onClick(View v) {
        imgRight.setSelected(false);
        imgHalfRight.setSelected(false);
        imgWrong.setSelected(false);
        v.setSelected(true);
        switch (v.getId()) {
            case R.id.img_right:
                job.setJudge(0);
                llSwitch1.setVisibility(View.VISIBLE);
                llSwitch2.setVisibility(View.INVISIBLE);
                // Each new judgement clears both switches, so the good-answer and modify flags
                // never carry over from an earlier mark.
                resetSwitch();
                if (jobType == 2) {
                    job.setStuScore(job.getValue()==null?"":job.getValue());
                    etStudentScore.setText(job.getStuScore());
                }
                break;
            case R.id.img_half_right:
                job.setJudge(1);
                llSwitch1.setVisibility(View.VISIBLE);
                llSwitch2.setVisibility(View.VISIBLE);
                resetSwitch();
                if (jobType == 2 && !TextUtils.isEmpty(job.getValue())) {
                    // Halving uses plain BigDecimal.divide and keeps the fraction: a value of "5"
                    // stores "2.5", and "1" stores "0.5".
                    // A non-numeric value throws here, because this call is not inside a try
                    // block.
                    String score = new BigDecimal(job.getValue()).divide(new BigDecimal(2)).stripTrailingZeros().toPlainString();
                    job.setStuScore(score);
                    etStudentScore.setText(job.getStuScore());
                }
                break;
            case R.id.img_wrong:
                job.setJudge(2);
                llSwitch1.setVisibility(View.INVISIBLE);
                llSwitch2.setVisibility(View.VISIBLE);
                resetSwitch();

                if (jobType == 2) {
                    job.setStuScore("0");
                    etStudentScore.setText(job.getStuScore());
                }
                break;
        }
        // For jobType 1 no score field drives saving, so the click saves on its own.
        if (jobType == 1) {
            saveItemTest();
        }
    }

    /**
     * Detaches the listeners before unchecking the switches, so the reset itself sends no save. It
     * then attaches them again so later taps still save.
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
     * Derives the judge from a typed score when jobType is 2. Every edit first clears both
     * switches. With a value of "10": "10" compares as 0 and is marked right; "7" compares as -1
     * and is marked partly right; "0" is marked wrong; "12" shows a warning and clears the field.
     * Each of those cases except "12" saves.
     */
    private TextWatcher myTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String editTextStr = s.toString();
            resetSwitch();
            // An empty field resets the judge to -1 and hides both switch rows without saving. The
            // later setText("") calls come back through this branch.
            if (TextUtils.isEmpty(editTextStr)) {
                job.setStuScore("");
                job.setJudge(-1);
                imgWrong.setSelected(false);
                imgHalfRight.setSelected(false);
                imgRight.setSelected(false);
                llSwitch1.setVisibility(View.INVISIBLE);
                llSwitch2.setVisibility(View.INVISIBLE);
            } else if (!CommUtil.isScoreVal(editTextStr)) {
                etStudentScore.setText("");
            } else {
                // With no question value nothing can be compared, so the score is kept and both
                // rows are shown. The judge stays as it was and nothing is saved.
                if (TextUtils.isEmpty(job.getValue())) {
                    job.setStuScore(editTextStr);
                    llSwitch1.setVisibility(View.VISIBLE);
                    llSwitch2.setVisibility(View.VISIBLE);
                } else {
                    try {
                        int i = new BigDecimal(editTextStr).compareTo(new BigDecimal(job.getValue()));
                        // The score is stored before the range check. When it is too large, the
                        // setText("") below runs the empty branch, which sets the score back to ""
                        // and the judge to -1.
                        job.setStuScore(editTextStr);
                        if (i > 0) {
                            showToast("得分值超过题目分值" + job.getValue() + "分!");
                            etStudentScore.setText("");
                        } else {
                            // 得分为0直接提交
                            if (Float.compare(Float.parseFloat(editTextStr),  0) == 0) {
                                job.setJudge(2);
                                imgWrong.setSelected(true);
                                imgHalfRight.setSelected(false);
                                imgRight.setSelected(false);
                                llSwitch1.setVisibility(View.INVISIBLE);
                                llSwitch2.setVisibility(View.VISIBLE);
                                saveItemTest();
                                return;
                            }

                            // Scores above the value have already left through the branch above,
                            // so only an exact match reaches the right-answer branch.
                            if (i >= 0) {
                                job.setJudge(0);
                                imgWrong.setSelected(false);
                                imgHalfRight.setSelected(false);
                                imgRight.setSelected(true);
                                llSwitch1.setVisibility(View.VISIBLE);
                                llSwitch2.setVisibility(View.INVISIBLE);
                            } else {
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
            }
        }
    };

    /**
     * 提交阅卷
     */
    private void saveItemTest() {
        // Builds one TempCorrect from job and the current widgets and sends it under service code
        // FUNCM2019034. The score comes from the text field and the two flags from the switches,
        // not from job. rightStatus is whatever judge job holds at that moment.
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
        // Only the file name after the last "/" is sent, so "/x/y/p.png" sends "p.png". A path
        // with no slash is sent whole, because lastIndexOf gives -1 and the substring starts at 0.
        if (!TextUtils.isEmpty(job.getPizhuPicPath())) {
            tempCorrect.setNotesImg(job.getPizhuPicPath().substring(job.getPizhuPicPath().lastIndexOf("/") + 1));
        } else {
            tempCorrect.setNotesImg("");
        }
        params.put("tempCorrect", tempCorrect);

        // A refused or failed save is shown, so the teacher knows the mark was not kept. Adding
        // the subscription ties it to the fragment's lifetime through the base class.
        Disposable subscription = RequestCompat.getInstance().setupParams("FUNCM2019034", params).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(result -> {
                    BaseHttpResponse<BaseResponse> response = GsonUtils.jsonTobean(result, new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType());
                    if (response == null || response.getSvcCont() == null || !response.getSvcCont().success()) {
                        showToast("保存失败!");
                    }
                }, throwable -> {
                    showToast("保存失败!");
                });
        addSubscription(subscription);
    }

    /**
     * Handles request code 1 from both annotation launches. The new path is stored in job, and a
     * non-empty path replaces the picture shown. Nothing is saved here, so the server gets the new
     * notes image name with the next saveItemTest.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && job != null) {
            job.setPizhuPicPath(data.getStringExtra("postilImgPath"));
            if (!TextUtils.isEmpty(job.getPizhuPicPath())) {
                imgStudentAnswer.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(job.getPizhuPicPath()).into(imgStudentAnswer);
            }
        }
    }

    /**
     * Type "1" stores the URL as the video path. Any other type, including null, stores it as the
     * audio path.
     */
    @Subscribe
    public void onAudioVideoEvent(AudioVideoEvent event) {
        if (event != null) {
            String url = event.getUrl();
            String type = event.getType();
            if ("1".equals(type)) {
                job.setMobile_videoPath(url);
            } else {
                job.setMobile_audioPath(url);
            }
        }
    }

    /**
     * Both MathViews are resumed together with the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webAnswer.onResume();
        // The watcher is added only for jobType 2 questions whose testType is not 0. Any copy
        // already attached is removed first, so only one copy is ever attached.
        if (jobType == 2 && job.getTestType() != 0) {
            etStudentScore.removeTextChangedListener(myTextWatcher);
            etStudentScore.addTextChangedListener(myTextWatcher);
        }
    }

    /**
     * Both MathViews are paused before the base class pauses.
     */
    @Override
    public void onPause() {
        webView.onPause();
        webAnswer.onPause();
        super.onPause();
    }

    /**
     * Each MathView is removed from its parent before destroy is called. The parent check skips a
     * view that has already been detached. unbind runs last because the steps above still read the
     * bound fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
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

    public interface CallBackValue {
        void setPizhuPicPath(int position, String picPath);
        void setJudge(int position, int judge);
        void setGoodAnswer(int position, String goodAnswer);
        void setModifyStatus(int position, String modifyStatus);
        void setStudentScore(int position, String studentScore);
    }

}
