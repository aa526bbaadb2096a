/*
 * Runs a registration form. onCreate binds the views, installs input filters and focus-loss
 * validators, and builds a clickable agreement link. sendSMS checks the phone number, requests a
 * verification code and runs a 60-second countdown on the send button; smsFlag blocks repeat
 * requests until the countdown ends or the request fails. School, phase and subject arrive in
 * static fields through onSchoolEvent or showSchoolMessage after clickSchoolLayout opens the
 * selector. clickBtnRegister checks every field in a fixed order, then verifies the typed code
 * with the server and sends the registration only when the check passes; repeatFlag blocks double
 * submission.
 */
package com.jalrolix.telmedex.ui.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.model.response.PhoneBindCodeResponse;
import com.jalrolix.telmedex.base.response.VerifyResponse;
import com.jalrolix.telmedex.support.utils.CountInputFilter;
import com.jalrolix.telmedex.support.utils.PhoneInputFilter;
import com.jalrolix.telmedex.support.widget.dialogs.SelectGenderPadDialog;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.loginregister.IpadLoginActivity;
import com.jalrolix.telmedex.ui.publishtest.event.RegisterSelectEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.CheckedUtil;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SchoolObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

/**
 * 注册
 */

public class RegisterPadActivity extends BaseActivity implements IEventBus, View.OnFocusChangeListener {
    /**
     * The bound view fields are package-private so RegisterPadActivity$$ViewBinder can assign them
     * in ButterKnife.bind. They are null before onCreate binds them and again after onDestroy
     * unbinds.
     */
    @Bind(R.id.et_count)
    EditText etCount;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @Bind(R.id.et_true_name)
    EditText etTrueName;
    @Bind(R.id.et_nick_name)
    EditText etNickName;
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_sms)
    EditText etSms;
    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.smsText)
    TextView smsText;


    /**
     * Timer behind the send-code countdown. sendSMS creates a new one for each accepted request; a
     * failed request and onDestroy cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Gender code written by the gender dialog listener, either "0" or "1". It is null until a
     * choice is made, and clickBtnRegister refuses to submit while it is null or empty.
     */
    private String sex;
    /**
     * Holds the code returned in a successful send-code response.
     */
    private String msgVerfy;
    /**
     * Set at the start of clickBtnRegister and reset on every validation failure and request
     * failure, so only one submission runs at a time. It stays set after a successful registration
     * because the activity then finishes.
     */
    private boolean repeatFlag = false;
    /**
     * True while a code request or its countdown is active. onFinish, a failed response, a request
     * error or a rejected phone number clears it.
     */
    private boolean smsFlag = false;
    /**
     * These selections are static, so all instances share them and they outlive this activity.
     * Values set before this screen opened, by showSchoolMessage or by an earlier instance, still
     * satisfy the null checks in clickBtnRegister.
     */
    private static SchoolObj mSchoolObj;
    private static PhaseObj mPhaseObj;
    private static SubjectObj mSubjectObj;

    @Bind(R.id.tv_clause)
    TextView tvLicences;

    /**
     * Launches this screen from any context without extras, so every field except the static
     * selections starts empty.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterPadActivity.class);
        context.startActivity(starter);
    }

    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_register_pad);
        // Binding must come before any use of the view fields below, which are null until this
        // call.
        ButterKnife.bind(this);
        initHead();
        this.tv_action_title.setText("注册");
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);

        // setFilters replaces the field's existing filter array, so CountInputFilter becomes the
        // only filter on the account field. The phone field gets the same treatment with
        // PhoneInputFilter below.
        etCount.setFilters(new InputFilter[]{new CountInputFilter()});

        // Each of these six fields reports focus loss to onFocusChange. That method runs the
        // field's own check and shows a toast on bad input but does not block the user.
        etCount.setOnFocusChangeListener(this);
        etPassword.setOnFocusChangeListener(this);
        etConfirmPassword.setOnFocusChangeListener(this);
        etTrueName.setOnFocusChangeListener(this);
        etNickName.setOnFocusChangeListener(this);
        etPhoneNumber.setOnFocusChangeListener(this);

        etPhoneNumber.setFilters(new InputFilter[]{new PhoneInputFilter()});

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("注册即表示同意");
        // Start offset of the agreement title. It makes the span cover only the appended title and
        // not the prefix before it.
        int licencePos = spannable.length();
        // append returns the builder itself, so setSpan applies to the whole text over the range
        // from licencePos to the new length. The span is exclusive at both ends, so text inserted
        // at either edge would not join the link.
        spannable.append("《用户服务协议及隐私政策》").setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A tap on the title opens LicencesActivity.
                Intent intent = new Intent(RegisterPadActivity.this, LicencesActivity.class);
                RegisterPadActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#1C89FE"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, licencePos, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLicences.setText(spannable);
        // Without LinkMovementMethod the TextView would not deliver touches to the ClickableSpan,
        // and the agreement screen could not be opened.
        tvLicences.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored background that LinkMovementMethod draws
        // behind a pressed span.
        tvLicences.setHighlightColor(getResources().getColor(android.R.color.transparent));

    }

    @OnClick(R.id.smsText)
    public void sendSMS(View v) {
        // Taps are ignored while a request or countdown is running. The flag is taken before
        // validation and handed back on each rejected number, so a bad entry does not lock the
        // button.
        if (smsFlag) {
            return;
        }
        smsFlag = true;
        String phoneNum = etPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请填写手机号码");
            smsFlag = false;
        } else if (!CheckedUtil.isMobileNum(phoneNum)) {
            Toast.makeText(RegisterPadActivity.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
            smsFlag = false;
        } else {
            sendSMS(phoneNum);
        }
    }

    /**
     * Fires the code request and at once starts a 60-second countdown with 1-second ticks. onTick
     * disables the button and shows whole seconds left using integer division, so 59999 ms
     * remaining shows 59. onFinish restores the label and clears smsFlag, which allows the next
     * request.
     */
    private void sendSMS(String phoneNum) {
        sendSmsCode(phoneNum);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                smsText.setEnabled(false);
                smsText.setText(l / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                smsText.setEnabled(true);
                smsText.setText("获取验证码");
                smsFlag = false;
            }
        };
        countDownTimer.start();
    }

    private void sendSmsCode(String phoneNum) {
        // The request body takes only the phone number from input. The other two values are fixed.
        Map<String, String> param = new HashMap<>();
        param.put("phoneNum", phoneNum);
        param.put("type", "3");
        param.put("appType", "2");

        // The reply string is parsed into a wrapped PhoneBindCodeResponse. On success the returned
        // code is stored and a toast confirms it. Any other result undoes the setup from sendSMS.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0004", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers()).subscribe(s -> {
                    dismissProgress();
                    Type type = new TypeToken<BaseHttpResponse<PhoneBindCodeResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhoneBindCodeResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    PhoneBindCodeResponse response = httpResponse.getSvcCont();
                    if (response.success()) {
                        msgVerfy = response.getData().getVerifyCode();
                        showToast("获取验证码成功");
                    } else {
                        if (!TextUtils.isEmpty(response.errorInfo)) {
                            showToast(response.errorInfo);
                        }
                        // A rejected request stops the timer, re-enables the button and clears
                        // smsFlag, so the user can retry at once instead of waiting out the full
                        // countdown.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        smsText.setEnabled(true);
                        smsText.setText("获取验证码");
                        smsFlag = false;
                    }
                }, throwable -> {
                    // A thrown error gets the same reset as a rejected response but shows no
                    // toast.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    smsText.setEnabled(true);
                    smsText.setText("获取验证码");
                    smsFlag = false;
                });
        addSubscription(disposable);
    }

    @OnClick(R.id.btn_register)
    public void clickBtnRegister(View view) {
        if (repeatFlag) {
            return;
        }
        repeatFlag = true;
        final String count = etCount.getText().toString();
        if (TextUtils.isEmpty(count)) {
            showToast("请填写会员账户");
            repeatFlag = false;
        } else {
            // The account must mix character kinds. "[0-9]*" rejects an all-digit value and
            // "[a-zA-Z]+" rejects an all-letter value, so "123456" and "abcdef" fail while
            // "abc123" moves on to the next checks.
            Pattern pattern = Pattern.compile("[0-9]*");
            if (pattern.matcher(count).matches() || count.matches("[a-zA-Z]+")) {
                showToast("会员账户为数字加字母组合");
                repeatFlag = false;
            } else {
                // find looks for a single character in the common CJK range anywhere in the
                // account, so one such character is enough to fail.
                Pattern pattern2 = Pattern.compile("[\u4e00-\u9fa5]");
                Matcher m = pattern2.matcher(count);
                if (m.find()) {
                    showToast("会员账户不能有汉字");
                    repeatFlag = false;
                } else {
                    // Length is counted in UTF-16 units, and 6 to 20 inclusive passes; for
                    // example, "ab12" fails at 4. This branch and the similar length checks below
                    // return early, so each one resets repeatFlag before returning.
                    if (count.length() < 6 || count.length() > 20) {
                        showToast("会员账户长度为6-20位");
                        repeatFlag = false;
                        return;
                    }

                    final String password = etPassword.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        showToast("请填写登陆密码");
                        repeatFlag = false;
                    } else {
                        // Password and confirmation follow the same 6 to 20 length rule as the
                        // account.
                        if (password.length() < 6 || password.length() > 20) {
                            showToast("登陆密码长度为6-20位");
                            repeatFlag = false;
                            return;
                        }

                        final String confirmPassword = etConfirmPassword.getText().toString();
                        if (TextUtils.isEmpty(confirmPassword)) {
                            showToast("请填写确认密码");
                            repeatFlag = false;
                        } else {
                            if (confirmPassword.length() < 6 || confirmPassword.length() > 20) {
                                showToast("确认密码长度为6-20位");
                                repeatFlag = false;
                                return;
                            }

                            // equals compares exact content, so a difference in case or in a
                            // trailing space counts as a mismatch.
                            if (!password.equals(confirmPassword)) {
                                showToast("两次密码输入不一致");
                                repeatFlag = false;
                            } else {
                                final String trueName = etTrueName.getText().toString();
                                if (TextUtils.isEmpty(trueName)) {
                                    showToast("请填写真实姓名");
                                    repeatFlag = false;
                                } else {
                                    // Real name and nickname have only an upper bound of 25; any
                                    // non-empty value up to that length passes.
                                    if (trueName.length() > 25) {
                                        showToast("真实姓名长度不能超过个25个字符");
                                        repeatFlag = false;
                                        return;
                                    }

                                    final String nickName = etNickName.getText().toString();
                                    if (TextUtils.isEmpty(nickName)) {
                                        showToast("请填写昵称");
                                        repeatFlag = false;
                                    } else {
                                        if (nickName.length() > 25) {
                                            showToast("昵称长度不能超过个25个字符");
                                            repeatFlag = false;
                                            return;
                                        }

                                        // The gender code must be set through clickGender.
                                        if (sex == null || "".equals(sex)) {
                                            showToast("请选择性别");
                                            repeatFlag = false;
                                        } else {
                                            // The selections are checked in the order school,
                                            // phase, subject, so only the first missing one is
                                            // reported.
                                            if (mSchoolObj == null) {
                                                showToast("请选择学校");
                                                repeatFlag = false;
                                            } else {

                                                if (mPhaseObj == null) {
                                                    showToast("请选择学段");
                                                    repeatFlag = false;
                                                } else {
                                                    if (mSubjectObj == null) {
                                                        showToast("请选择学科");
                                                        repeatFlag = false;
                                                    } else {
                                                        final String phoneNumber = etPhoneNumber.getText().toString();
                                                        // Only emptiness is checked here. The phone format
                                                        // is checked in sendSMS and on focus loss, and the
                                                        // typed code is judged by the server in the chain
                                                        // below.
                                                        if (TextUtils.isEmpty(phoneNumber)) {
                                                            showToast("请填写手机号码");
                                                            repeatFlag = false;
                                                        } else {
                                                            final String sms = etSms.getText().toString();
                                                            if (TextUtils.isEmpty(sms)) {
                                                                showToast("请填写验证码");
                                                                repeatFlag = false;
                                                            } else {
                                                                // The progress indicator stays up across both
                                                                // chained requests and is dismissed in whichever
                                                                // subscriber callback runs.
                                                                showProgress("正在提交...");
                                                                // The registration payload is built now but sent
                                                                // only if the code check passes. schoolId, phaseId
                                                                // and subjectId come from the static selections
                                                                // checked above.
                                                                final Map<String, Object> params = new HashMap<>();
                                                                params.put("count", count);
                                                                params.put("password", password);
                                                                params.put("trueName", trueName);
                                                                params.put("nickName", nickName);
                                                                params.put("sex", sex);
                                                                params.put("phoneNumber", phoneNumber);
                                                                params.put("schoolId", mSchoolObj.getSchoolId());
                                                                params.put("phaseId", mPhaseObj.getPhaseId());
                                                                params.put("subjectId", mSubjectObj.getSubjectId());

                                                                // The code check carries the phone number, the typed
                                                                // code and the same type value that sendSmsCode
                                                                // sends.
                                                                final Map<String, Object> yzm_params = new HashMap<>();
                                                                yzm_params.put("phoneNum", phoneNumber);
                                                                yzm_params.put("verificationCode", sms);
                                                                yzm_params.put("type", "3");

                                                                // The two requests run in sequence. flatMap parses
                                                                // the code-check reply and either switches to the
                                                                // registration request or ends the stream with an
                                                                // error whose message becomes the toast.
                                                                Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0005", yzm_params)
                                                                        .flatMap(new Function<String, ObservableSource<String>>() {
                                                                            @Override
                                                                            public ObservableSource<String> apply(String s) throws Exception {
                                                                                Type typeOfT = new TypeToken<BaseHttpResponse<VerifyResponse>>() {
                                                                                }.getType();
                                                                                BaseHttpResponse<VerifyResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                                                                                if (httpResponse.getSvcCont().success()) {
                                                                                    // getPass must equal 1 for the code to count as
                                                                                    // correct. Any other value stops the flow with a
                                                                                    // fixed message.
                                                                                    if (httpResponse.getSvcCont().getData().getPass() == 1) {
                                                                                        return RequestCompat.getInstance().setupParams("FUNCM0168", params);
                                                                                    } else {
                                                                                        return Observable.error(new RuntimeException("验证码错误，请重新验证"));
                                                                                    }
                                                                                } else {
                                                                                    // A failed check passes the server's errorInfo as
                                                                                    // the exception message. When that message is empty,
                                                                                    // the error callback falls back to the generic
                                                                                    // failure toast.
                                                                                    return Observable.error(new RuntimeException(httpResponse.getSvcCont().errorInfo));
                                                                                }
                                                                            }
                                                                        })
                                                                        .compose(SchedulersCompat.<String>applyIoSchedulers())
                                                                        .subscribe(s -> {
                                                                            dismissProgress();
                                                                            // The string here is the registration reply. On
                                                                            // success the app opens the login screen and
                                                                            // finishes this one without clearing repeatFlag,
                                                                            // because the form is going away.
                                                                            ApiResponse<BaseResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<BaseResponse>>() {
                                                                            }.getType());
                                                                            if (response.getSvcCont() != null && response.getSvcCont().success()) {
                                                                                IpadLoginActivity.start(RegisterPadActivity.this);
                                                                                finish();
                                                                            } else {
                                                                                // A missing or failed svcCont shows errorInfo when
                                                                                // there is one, otherwise the generic failure text,
                                                                                // and then allows another attempt.
                                                                                if (response.getSvcCont() != null && !TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                                                                                    showToast(response.getSvcCont().errorInfo);
                                                                                } else {
                                                                                    showToast("注册失败");
                                                                                }
                                                                                repeatFlag = false;
                                                                            }
                                                                        }, throwable -> {
                                                                            dismissProgress();
                                                                            // Errors raised in the flatMap are RuntimeExceptions
                                                                            // carrying the text to show. Any other throwable,
                                                                            // and a RuntimeException with no message, gets the
                                                                            // generic failure toast.
                                                                            if (throwable instanceof RuntimeException) {
                                                                                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                                                                                    String msg = throwable.getMessage();
                                                                                    showToast(msg);
                                                                                } else {
                                                                                    showToast("注册失败");
                                                                                }
                                                                            } else {
                                                                                showToast("注册失败");
                                                                            }
                                                                            repeatFlag = false;
                                                                        });
                                                                addSubscription(disposable);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Opens the selection screen. This class receives school, phase and subject only through
     * onSchoolEvent and showSchoolMessage, not through an activity result.
     */
    @OnClick(R.id.schoolLayout)
    public void clickSchoolLayout(View view) {
        RegisterSelectLevelActivity.start(this);
    }

    /**
     * Shows the phase picker only for a non-empty list and preselects the current static phase.
     * Null or empty input does nothing.
     */
    private void showPhaseDialog(List<PhaseObj> phaseObjList) {
        if (phaseObjList != null && phaseObjList.size() > 0) {
            SelectPhaseDialog selectPhaseDialog = SelectPhaseDialog.newInstance();
            selectPhaseDialog.setSelectPhaseObj(mPhaseObj);
            selectPhaseDialog.setPhaseObjList(phaseObjList);
            selectPhaseDialog.show(getSupportFragmentManager(), "selectPhaseDialogFragment");
        }
    }

    /**
     * Works the same way as showPhaseDialog, for subjects, preselecting the current static
     * subject.
     */
    private void showSubjectDialog(List<SubjectObj> subjectObjList) {
        if (subjectObjList != null && subjectObjList.size() > 0) {
            SelectSubjectDialog selectSubjectDialog = SelectSubjectDialog.newInstance();
            selectSubjectDialog.setSelectSubjectObj(mSubjectObj);
            selectSubjectDialog.setSubjectObjList(subjectObjList);
            selectSubjectDialog.show(getSupportFragmentManager(), "selectSubjectDialogFragment");
        }
    }

    /**
     * Converts the stored code to the dialog's preselection value: "0" gives 1, "1" gives 2, and
     * null, empty or any other value gives -1. For example, after choosing female, sex is "1" and
     * the dialog opens with 2. The listener writes back "0" or "1" and shows the matching label in
     * dark text.
     */
    public void clickGender(View view) {
        String _sex = "-1";
        if (sex != null && !"".equals(sex)) {
            if ("0".equals(sex)) {
                _sex = "1";
            } else if ("1".equals(sex)) {
                _sex = "2";
            }
        }
        SelectGenderPadDialog dialog = SelectGenderPadDialog.newInstance(Integer.parseInt(_sex));
        dialog.setOnGenderClickListener(new SelectGenderPadDialog.OnGenderClickListener() {
            @Override
            public void onMaleClick() {
                sex = "0";
                tvSex.setText(R.string.male);
                tvSex.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onFemaleClick() {
                sex = "1";
                tvSex.setText(R.string.female);
                tvSex.setTextColor(Color.parseColor("#333333"));
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Asks for the phases of the selected school and opens the phase picker on a non-empty result.
     * mSchoolObj must be set, because its id is read before the request goes out.
     */
    private void requestPhaseList() {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", mSchoolObj.getSchoolId());

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0158", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        ApiResponse<PhaseObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<PhaseObjResponse>>() {
                        }.getType());
                        // An empty or null data list shows a "no phase" toast instead of opening
                        // the picker.
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                List<PhaseObj> phaseObjList = response.getSvcCont().getData();
                                showPhaseDialog(phaseObjList);
                            } else {
                                showToast("无学段信息");
                            }
                        } else {
                            if (!TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                                showToast(response.getSvcCont().errorInfo);
                            } else {
                                showToast("查询学段失败");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("查询学段失败");
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Works like requestPhaseList, but asks for subjects of the selected phase, so mPhaseObj must
     * be set before the call.
     */
    private void requestSubjectList() {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        FastData.getUserId();
        params.put("phaseId", mPhaseObj.getPhaseId());

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        ApiResponse<SubjectObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<SubjectObjResponse>>() {
                        }.getType());
                        // An empty or null data list shows a "no subject" toast instead of opening
                        // the picker.
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                                showSubjectDialog(subjectObjList);
                            } else {
                                showToast("无学科信息");
                            }
                        } else {
                            if (!TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                                showToast(response.getSvcCont().errorInfo);
                            } else {
                                showToast("查询学科失败");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("查询学科失败");
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Event-bus handler for the selection result. It overwrites all three static fields at once
     * and calls methods on each one, so the event must carry non-null school, phase and subject.
     * The label shows the three names joined by two spaces, for example "A  B  C", in dark text.
     */
    @Subscribe
    public void onSchoolEvent(RegisterSelectEvent registerSelectEvent) {
        Log.e("@@##", "++++++++++here???111");
        if (registerSelectEvent != null) {
            mSchoolObj = registerSelectEvent.getSchoolObj();
            mPhaseObj = registerSelectEvent.getPhaseObj();
            mSubjectObj = registerSelectEvent.getSubjectObj();

            Log.e("@@##", "++++++++++mSchoolObj" + mSchoolObj.toString());
            Log.e("@@##", "++++++++++mPhaseObj" + mPhaseObj.toString());
            Log.e("@@##", "++++++++++mSubjectObj" + mSubjectObj.toString());

            tvSchoolName.setText(mSchoolObj.getSchoolName() + "  " + mPhaseObj.getPhaseName() + "  " + mSubjectObj.getSubjectName());
            tvSchoolName.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Static setter for the same three fields. Unlike onSchoolEvent, it does not touch
     * tvSchoolName, so the label keeps its old text.
     */
    public static void showSchoolMessage(SchoolObj schoolObj, PhaseObj phaseObj, SubjectObj subjectObj) {
        Log.e("@@##", "++++++++++here???222");
        mSchoolObj = schoolObj;
        mPhaseObj = phaseObj;
        mSubjectObj = subjectObj;
    }

    @OnClick(R.id.tv_clause)
    public void clause(View view) {
    }

    /**
     * The timer is cancelled before unbinding, so a pending onTick or onFinish cannot write to
     * smsText after unbind has nulled it.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.et_count:
                    checkCount();
                    break;
                case R.id.et_password:
                    checkPassword();
                    break;
                case R.id.et_confirm_password:
                    checkConfirmPassword();
                    break;
                case R.id.et_true_name:
                    checkTrueName();
                    break;
                case R.id.et_nick_name:
                    checkNickName();
                    break;
                case R.id.et_phone_number:
                    checkPhone();
                    break;
            }
        }
    }

    /**
     * Applies the same account rules as clickBtnRegister, in the same order: mixed kinds, no CJK
     * characters, length 6 to 20. It returns the outcome instead of guarding a submission.
     */
    private boolean checkCount() {
        String count = etCount.getText().toString();
        if (TextUtils.isEmpty(count)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("[0-9]*");
            if (pattern.matcher(count).matches() || count.matches("[a-zA-Z]+")) {
                showToast("会员账户为数字加字母组合");
                return false;
            } else {
                Pattern pattern2 = Pattern.compile("[\u4e00-\u9fa5]");
                Matcher m = pattern2.matcher(count);
                if (m.find()) {
                    showToast("会员账户不能有汉字");
                    return false;
                } else {
                    if (count.length() < 6 || count.length() > 20) {
                        showToast("会员账户长度为6-20位");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private boolean checkPassword() {
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        if (password.length() < 6 || password.length() > 20) {
            showToast("登陆密码长度为6-20位");
            return false;
        }

        return true;
    }

    /**
     * Besides the length rule, it compares the confirmation with the current password field. A
     * mismatch toast therefore appears when the confirmation loses focus after both fields are
     * filled.
     */
    private boolean checkConfirmPassword() {
        String password = etPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        if (TextUtils.isEmpty(confirmPassword)) {
            return false;
        }
        if (confirmPassword.length() < 6 || confirmPassword.length() > 20) {
            showToast("确认密码长度为6-20位");
            return false;
        }
        if (!password.equals(confirmPassword)) {
            showToast("两次密码输入不一致");
            return false;
        }
        return true;
    }

    /**
     * The 25-character upper bound matches the one enforced on submission.
     */
    private boolean checkTrueName() {
        String trueName = etTrueName.getText().toString();
        if (TextUtils.isEmpty(trueName)) {
            return false;
        }
        if (trueName.length() > 25) {
            showToast("真实姓名长度不能超过个25个字符");
            return false;
        }
        return true;
    }

    private boolean checkNickName() {
        String nickName = etNickName.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            return false;
        }
        if (nickName.length() > 25) {
            showToast("昵称长度不能超过个25个字符");
            return false;
        }
        return true;
    }

    /**
     * Uses the same CheckedUtil.isMobileNum test and toast text as sendSMS, but is triggered by
     * focus loss.
     */
    private boolean checkPhone() {
        String phoneNum = etPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        if (!CheckedUtil.isMobileNum(phoneNum)) {
            Toast.makeText(RegisterPadActivity.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
