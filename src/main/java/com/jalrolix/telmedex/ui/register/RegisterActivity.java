/*
 * Runs a registration form that collects an account name, password, names, gender, school, phase,
 * subject, phone number and SMS code, then registers through a two-step server call. Input fields
 * are checked when they lose focus, and the full set is checked again, in a fixed order, when the
 * register button is tapped. The code has to be requested first through sendSMS, which starts a 60
 * second countdown on the send button. Submitting verifies the code and only then sends the
 * registration, opening LoginActivity on success. School, phase and subject must be chosen in that
 * order: each choice arrives through an event handler that clears the choices depending on it. The
 * repeatFlag and smsFlag fields stop a second tap from starting a duplicate request.
 */
package com.jalrolix.telmedex.ui.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.model.response.PhoneBindCodeResponse;
import com.jalrolix.telmedex.base.response.VerifyResponse;
import com.jalrolix.telmedex.support.events.SchoolEvent;
import com.jalrolix.telmedex.support.utils.CountInputFilter;
import com.jalrolix.telmedex.support.utils.PhoneInputFilter;
import com.jalrolix.telmedex.support.widget.dialogs.SelectGenderDialog;
import com.jalrolix.telmedex.ui.loginregister.LoginActivity;
import com.jalrolix.telmedex.ui.publishtest.event.PhaseEvent;
import com.jalrolix.telmedex.ui.publishtest.event.SubjectEvent;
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
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends BaseActivity implements IEventBus, View.OnFocusChangeListener {
  @Bind(com.veldero.R.id.toolbar)
  Toolbar        toolbar;
  @Bind(com.jalrolix.telmedex.teacher.R.id.et_count)
  EditText       etCount;
  @Bind(com.jalrolix.telmedex.teacher.R.id.et_password)
  EditText       etPassword;
  @Bind(com.jalrolix.telmedex.teacher.R.id.et_confirm_password)
  EditText       etConfirmPassword;
  @Bind(com.jalrolix.telmedex.teacher.R.id.et_true_name)
  EditText       etTrueName;
  @Bind(com.jalrolix.telmedex.teacher.R.id.et_nick_name)
  EditText       etNickName;
  @Bind(com.jalrolix.telmedex.teacher.R.id.tv_sex)
  TextView       tvSex;
  @Bind(com.jalrolix.telmedex.teacher.R.id.et_phone_number)
  EditText       etPhoneNumber;
  @Bind(com.jalrolix.telmedex.teacher.R.id.et_sms)
  EditText       etSms;
  @Bind(com.jalrolix.telmedex.teacher.R.id.tv_school_name)
  TextView       tvSchoolName;
  @Bind(com.jalrolix.telmedex.teacher.R.id.tv_phase_name)
  TextView       tvPhaseName;
  @Bind(com.jalrolix.telmedex.teacher.R.id.tv_subject_name)
  TextView       tvSubjectName;
  @Bind(com.jalrolix.telmedex.teacher.R.id.cb_read)
  CheckBox       cbRead;
  /**
   * Current selections; a new school clears phase and subject, and a new phase clears subject, so
   * the three always form a consistent chain.
   */
  private SchoolObj mSchoolObj;
  private PhaseObj mPhaseObj;
  private SubjectObj mSubjectObj;
  private String sex; // "0" = male, "1" = female
  /**
   * Kept as a field so that a failed send-code request and onDestroy can cancel the countdown that
   * is running.
   */
  private CountDownTimer countDownTimer;
  /**
   * Set at the start of clickBtnRegister and cleared on every validation or request failure; it
   * stays true after success because the activity finishes.
   */
  private boolean repeatFlag = false;
  /**
   * True from the moment a valid phone number is submitted until the countdown finishes or the
   * send-code request fails.
   */
  private boolean smsFlag = false;
  /**
   * Filled from the send-code response's data when that request succeeds.
   */
  private String msgVerfy;
  @Bind(com.jalrolix.telmedex.teacher.R.id.smsText)
  TextView smsText;
  @Bind(com.jalrolix.telmedex.teacher.R.id.tv_clause)
  TextView tvLicences;

  /**
   * Launches this screen from any Context with no extras.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, RegisterActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, and bind must run before setupToolbar,
    // because the toolbar field is null until bound.
    setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_teacher_register);
    ButterKnife.bind(this);
    setupToolbar(toolbar);
    // setFilters replaces the whole filter array, so any length filter declared in the layout for
    // this field no longer applies; only CountInputFilter remains.
    etCount.setFilters(new InputFilter[]{new CountInputFilter()});

    // validate each field when it loses focus
    etCount.setOnFocusChangeListener(this);
    etPassword.setOnFocusChangeListener(this);
    etConfirmPassword.setOnFocusChangeListener(this);
    etTrueName.setOnFocusChangeListener(this);
    etNickName.setOnFocusChangeListener(this);
    etPhoneNumber.setOnFocusChangeListener(this);

    // Same replacement applies here: PhoneInputFilter becomes the only filter on the phone field.
    etPhoneNumber.setFilters(new InputFilter[] { new PhoneInputFilter() });

    // Builds the agreement line as a plain prefix followed by a clickable part; length records
    // where the clickable part starts.
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append("\u6ce8\u518c\u5373\u8868\u793a\u540c\u610f");
    int length = builder.length();
    // append returns the builder, so setSpan marks only the appended text. With the 7-character
    // prefix and the 16-character appended text, the span covers indexes 7 to 23.
    builder.append("\u300aAPP\u7528\u6237\u670d\u52a1\u534f\u8bae\u53ca\u9690\u79c1\u653f\u7b56\u300b")
        .setSpan(new ClickableSpan() {
          @Override
          public void onClick(@NonNull View view) {
            // Tapping the span opens LicencesActivity.
            Intent intent = new Intent(RegisterActivity.this, LicencesActivity.class);
            startActivity(intent);
          }

          @Override
          public void updateDrawState(@NonNull TextPaint ds) {
            // Calls super first and then overrides the link colour, drops the underline and clears
            // any shadow, so the span looks like coloured text rather than a default link.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#1C89FE"));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
          }
        }, length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvLicences.setText(builder);
    // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
    tvLicences.setMovementMethod(LinkMovementMethod.getInstance());
    // A transparent highlight stops the whole span from flashing with a background colour when it
    // is tapped.
    tvLicences.setHighlightColor(getResources().getColor(android.R.color.transparent));
  }

  /**
   * Shows the up arrow and hides the title; getSupportActionBar is checked for null because it
   * returns null when no action bar was set.
   */
  @Override
  protected void setupToolbar(Toolbar toolbar) {
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
  }

  /**
   * Ignores taps while smsFlag is set. An empty or invalid number shows a message and clears the
   * flag again, so the user can retry at once; only a valid number goes on to the request and
   * countdown.
   */
  @OnClick(com.jalrolix.telmedex.teacher.R.id.smsText)
  public void sendSMS(View v) {
    if (!smsFlag) {
      smsFlag = true;
      String phoneNum = etPhoneNumber.getText()
                                     .toString();
      if (TextUtils.isEmpty(phoneNum)) {
        showToast("\u8bf7\u586b\u5199\u624b\u673a\u53f7\u7801");
        smsFlag = false;
      }else if (!CheckedUtil.isMobileNum(phoneNum)) {
      Toast.makeText(this, "\u8bf7\u586b\u5199\u6b63\u786e\u7684\u624b\u673a\u53f7", Toast.LENGTH_SHORT).show();
      smsFlag = false;
      }else {
        sendSMS(phoneNum);
      }
    }
  }

  /**
   * Fires the request and starts the countdown straight away, without waiting for the response;
   * the response handlers cancel the timer if the request fails.
   */
  private void sendSMS(String phoneNum) {
    sendSmsCode(phoneNum);
    countDownTimer = new CountDownTimer(60000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        smsText.setEnabled(false);
        // Integer division truncates, so 45300 ms left shows 45 followed by the fixed suffix; the
        // button is disabled again on each tick.
        smsText.setText(millisUntilFinished / 1000 + "\u79d2");
      }

      @Override
      public void onFinish() {
        // On the success path this is the only place that re-enables the button and clears
        // smsFlag, so a new code can be requested only after the full 60 seconds.
        smsText.setEnabled(true);
        smsText.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
        smsFlag = false;
      }
    }
        .start();
  }

  /**
   * Sends phone number, type and app type under service code FUNCM0004 and parses the reply as
   * BaseHttpResponse<PhoneBindCodeResponse>.
   */
  private void sendSmsCode(String phoneNum) {
    Map<String, String> param = new HashMap<>();
    param.put("phoneNum", phoneNum);
    param.put("type", "3");
    param.put("appType", "2");
    Disposable disposable = RequestCompat.getInstance()
                                         .setupParams("FUNCM0004", param)
                                         .compose(SchedulersCompat.applyIoSchedulers())
                                         .subscribe(s -> {
                                           dismissProgress();
                                           Type type = new TypeToken<BaseHttpResponse<PhoneBindCodeResponse>>() {
                                           }.getType();
                                           BaseHttpResponse<PhoneBindCodeResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                                           PhoneBindCodeResponse response = httpResponse.getSvcCont();
                                           // On success the returned code is stored. Otherwise the
                                           // server message is shown only if it is non-empty, and
                                           // the countdown is cancelled and the button reset, so a
                                           // failed send does not lock the button for 60 seconds.
                                           if (response.success()) {
                                             msgVerfy = response.getData()
                                                                .getVerifyCode();
                                             showToast("\u83b7\u53d6\u9a8c\u8bc1\u7801\u6210\u529f");
                                           } else {
                                             if (!TextUtils.isEmpty(response.errorInfo)) {
                                               showToast(response.errorInfo);
                                             }
                                             if (countDownTimer != null) {
                                               countDownTimer.cancel();
                                             }
                                             smsText.setEnabled(true);
                                             smsText.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                                             smsFlag = false;
                                           }
                                         }, throwable -> {
                                           // A transport or parsing error resets the button and
                                           // smsFlag the same way, but shows no message.
                                           if (countDownTimer != null) {
                                             countDownTimer.cancel();
                                           }
                                           smsText.setEnabled(true);
                                           smsText.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                                           smsFlag = false;
                                         });
    addSubscription(disposable);
  }

  /**
   * Validates fields one at a time in a fixed order and stops at the first failure, which shows
   * one message and clears repeatFlag. The order is: account, password, confirmation, real name,
   * nickname, gender, school, phase, subject, phone, SMS code.
   */
  @OnClick(com.jalrolix.telmedex.teacher.R.id.btn_register)
  public void clickBtnRegister(View view) {
    if (!repeatFlag) {
      repeatFlag = true;
      String count = etCount.getText()
                            .toString();
      if (TextUtils.isEmpty(count)) {
        showToast("\u8bf7\u586b\u5199\u4f1a\u5458\u8d26\u6237");
        repeatFlag = false;
      } else if (Pattern.compile("[0-9]*")
                        .matcher(count)
                        .matches() || count.matches("[a-zA-Z]+")) {
        showToast("\u4f1a\u5458\u8d26\u6237\u4e3a\u6570\u5b57\u52a0\u5b57\u6bcd\u7ec4\u5408");
        repeatFlag = false;
      } else if (Pattern.compile("[\u4e00-\u9fa5]")
                        .matcher(count)
                        .find()) {
        showToast("\u4f1a\u5458\u8d26\u6237\u4e0d\u80fd\u6709\u6c49\u5b57");
        repeatFlag = false;
      } else if (count.length() < 6 || count.length() > 20) {
        showToast("\u4f1a\u5458\u8d26\u6237\u957f\u5ea6\u4e3a6-20\u4f4d");
        repeatFlag = false;
      } else {
        String password = etPassword.getText()
                                    .toString();
        if (TextUtils.isEmpty(password)) {
          showToast("\u8bf7\u586b\u5199\u767b\u9646\u5bc6\u7801");
          repeatFlag = false;
        } else if (password.length() < 6 || password.length() > 20) {
          showToast("\u767b\u9646\u5bc6\u7801\u957f\u5ea6\u4e3a6-20\u4f4d");
          repeatFlag = false;
        } else {
          String confirmPassword = etConfirmPassword.getText()
                                                    .toString();
          if (TextUtils.isEmpty(confirmPassword)) {
            showToast("\u8bf7\u586b\u5199\u786e\u8ba4\u5bc6\u7801");
            repeatFlag = false;
          } else if (confirmPassword.length() < 6 || confirmPassword.length() > 20) {
            showToast("\u786e\u8ba4\u5bc6\u7801\u957f\u5ea6\u4e3a6-20\u4f4d");
            repeatFlag = false;
          } else if (!password.equals(confirmPassword)) {
            showToast("\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4");
            repeatFlag = false;
          } else {
            String trueName = etTrueName.getText()
                                        .toString();
            if (TextUtils.isEmpty(trueName)) {
              showToast("\u8bf7\u586b\u5199\u771f\u5b9e\u59d3\u540d");
              repeatFlag = false;
            } else if (trueName.length() > 25) {
              showToast("\u771f\u5b9e\u59d3\u540d\u957f\u5ea6\u4e0d\u80fd\u8d85\u8fc7\u4e2a25\u4e2a\u5b57\u7b26");
              repeatFlag = false;
            } else {
              String nickName = etNickName.getText()
                                          .toString();
              if (TextUtils.isEmpty(nickName)) {
                showToast("\u8bf7\u586b\u5199\u6635\u79f0");
                repeatFlag = false;
              } else if (nickName.length() > 25) {
                showToast("\u6635\u79f0\u957f\u5ea6\u4e0d\u80fd\u8d85\u8fc7\u4e2a25\u4e2a\u5b57\u7b26");
                repeatFlag = false;
              } else if (sex == null || "".equals(sex)) {
                showToast("\u8bf7\u9009\u62e9\u6027\u522b");
                repeatFlag = false;
              } else if (mSchoolObj == null) {
                showToast("\u8bf7\u9009\u62e9\u5b66\u6821");
                repeatFlag = false;
              } else if (mPhaseObj == null) {
                showToast("\u8bf7\u9009\u62e9\u5b66\u6bb5");
                repeatFlag = false;
              } else if (mSubjectObj == null) {
                showToast("\u8bf7\u9009\u62e9\u5b66\u79d1");
                repeatFlag = false;
              } else {
                // Only emptiness is checked for the phone number here; its format is checked on
                // focus loss and before a code is sent.
                String phoneNumber = etPhoneNumber.getText()
                                                  .toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                  showToast("\u8bf7\u586b\u5199\u624b\u673a\u53f7\u7801");
                  repeatFlag = false;
                } else {
                  String sms = etSms.getText()
                                    .toString();
                  if (TextUtils.isEmpty(sms)) {
                    showToast("\u8bf7\u586b\u5199\u9a8c\u8bc1\u7801");
                    repeatFlag = false;
                  } else {
                    // Builds two maps: params for the registration call and yzm_params for
                    // checking the entered SMS code against this phone number.
                    showProgress("\u6b63\u5728\u63d0\u4ea4...");
                    Map<String, Object> params = new HashMap<>();
                    params.put("count", count);
                    params.put("password", password);
                    params.put("trueName", trueName);
                    params.put("nickName", nickName);
                    params.put("sex", sex);
                    params.put("phoneNumber", phoneNumber);
                    params.put("schoolId", mSchoolObj.getSchoolId());
                    params.put("phaseId", mPhaseObj.getPhaseId());
                    params.put("subjectId", mSubjectObj.getSubjectId());
                    Map<String, Object> yzm_params = new HashMap<>();
                    yzm_params.put("phoneNum", phoneNumber);
                    yzm_params.put("verificationCode", sms);
                    yzm_params.put("type", "3");
                    // verify the SMS code first, then submit the registration
                    Disposable disposable = RequestCompat.getInstance()
                                                         .setupParams("FUNCM0005",yzm_params)
                                                         .flatMap(new Function<String, ObservableSource<String>>() {
                                                           @Override
                                                           public ObservableSource<String> apply(
                                                               String s) throws Exception {
                                                             Type type = new TypeToken<BaseHttpResponse<VerifyResponse>>() {
                                                             }.getType();
                                                             BaseHttpResponse<VerifyResponse>
                                                                 httpResponse = GsonUtils.jsonTobean(
                                                                 s,
                                                                 type);
                                                             if (httpResponse.getSvcCont()
                                                                             .success()) {
                                                               if (httpResponse.getSvcCont()
                                                                                .getData().getPass() == 1){
                                                                 return RequestCompat.getInstance()
                                                                     .setupParams("FUNCM0168", params);
                                                               }else {
                                                                 // A successful check whose pass is not 1 fails with
                                                                 // a fixed message, which the error handler shows
                                                                 // because it is a RuntimeException.
                                                                 return Observable.error(
                                                                     new RuntimeException(
                                                                         "\u9a8c\u8bc1\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u9a8c\u8bc1"));
                                                               }
                                                             } else {
                                                               // A failed check is turned into a RuntimeException
                                                               // carrying the server's errorInfo, so that text
                                                               // reaches the error handler below.
                                                               return Observable.error(
                                                                   new RuntimeException(
                                                                       httpResponse.getSvcCont().errorInfo));
                                                             }
                                                           }
                                                         })
                                                         .compose(
                                                             SchedulersCompat.applyIoSchedulers())
                                                         .subscribe(s -> {
                                                           dismissProgress();
                                                           ApiResponse<BaseResponse> response = new Gson().fromJson(
                                                               s,
                                                               new TypeToken<ApiResponse<BaseResponse>>() {
                                                               }.getType());
                                                           // Success opens the login screen and finishes this
                                                           // one. A failed or missing response shows the server
                                                           // message when there is one, or else a fallback, and
                                                           // re-enables the button.
                                                           if (response.getSvcCont() != null
                                                               && response.getSvcCont()
                                                                          .success()) {
                                                             LoginActivity.start(RegisterActivity.this);
                                                             finish();
                                                           } else {
                                                             if (response.getSvcCont() != null
                                                                 && !TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                                                               showToast(response.getSvcCont().errorInfo);
                                                             } else {
                                                               showToast("\u6ce8\u518c\u5931\u8d25");
                                                             }
                                                             repeatFlag = false;
                                                           }
                                                         }, throwable -> {
                                                           dismissProgress();
                                                           // RuntimeExceptions from the flatMap carry a message
                                                           // worth showing. An empty or null message, as when
                                                           // errorInfo was empty, falls back to the fixed text,
                                                           // as does any other exception type.
                                                           if (throwable instanceof RuntimeException) {
                                                             if(throwable != null && !TextUtils.isEmpty(throwable.getMessage())){
                                                               String msg = throwable.getMessage();
                                                               showToast(msg);
                                                             }else {
                                                               showToast("\u6ce8\u518c\u5931\u8d25");
                                                             }
                                                           } else {
                                                             showToast("\u6ce8\u518c\u5931\u8d25");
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

  /**
   * Opens SelectSchoolActivity; the chosen school is applied by onSchoolEvent.
   */
  @OnClick(com.jalrolix.telmedex.teacher.R.id.schoolLayout)
  public void clickSchoolLayout(View view) {
    SelectSchoolActivity.start(this);
  }

  /**
   * A phase can be picked only after a school, because the phase list is requested per schoolId.
   */
  @OnClick(com.jalrolix.telmedex.teacher.R.id.phaseLayout)
  public void clickPhaseLayout(View view) {
    if (mSchoolObj == null) {
      showToast("\u8bf7\u9009\u62e9\u5b66\u6821");
    } else {
      requestPhaseList();
    }
  }

  /**
   * Does nothing for a null or empty list. Otherwise the current phase is passed in as the
   * preselected entry; onPhaseEvent is the handler here that applies a chosen phase.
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
   * A subject can be picked only after a phase, because the subject list is requested per phaseId.
   */
  @OnClick(com.jalrolix.telmedex.teacher.R.id.subjectLayout)
  public void clickSubjectLayout(View view) {
    if (mPhaseObj == null) {
      showToast("\u8bf7\u9009\u62e9\u5b66\u6bb5");
    } else {
      requestSubjectList();
    }
  }

  /**
   * Same pattern as showPhaseDialog: an empty list shows nothing, and the current subject is
   * passed as the preselection.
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
   * Maps the stored sex code to the dialog's initial choice: "0" becomes 1, "1" becomes 2, and
   * unset or any other value becomes -1. For example, sex "1" gives _sex "2" and parseInt returns
   * 2. The listener then stores the new code and label.
   */
  public void clickGender(View view) {
    String _sex = "-1";
    if (null != sex && !"".equals(sex)){
      if("0".equals(sex)){
        _sex = "1";
      }else if("1".equals(sex)){
        _sex = "2";
      }
    }
    SelectGenderDialog dialog = SelectGenderDialog.newInstance(Integer.parseInt(_sex));
    dialog.setOnGenderClickListener(new SelectGenderDialog.OnGenderClickListener() {
      @Override
      public void onMaleClick() {
        sex = "0";
        tvSex.setText(com.jalrolix.telmedex.teacher.R.string.male);
      }

      @Override
      public void onFemaleClick() {
        sex = "1";
        tvSex.setText(com.jalrolix.telmedex.teacher.R.string.female);
      }
    });
    dialog.show(getSupportFragmentManager(), "dialog");
  }

  /**
   * Queries FUNCM0158 for the chosen school's phases. A non-empty list opens the dialog, an empty
   * list shows a message, and a failure shows the server text or a fallback. The progress
   * indicator is dismissed on both the result and error paths.
   */
  private void requestPhaseList() {
    showProgress();
    Map<String, Object> params = new HashMap<>();
    params.put("schoolId", mSchoolObj.getSchoolId());
    Disposable disposable = RequestCompat.getInstance()
                                         .setupParams("FUNCM0158", params)
                                         .compose(SchedulersCompat.applyIoSchedulers())
                                         .subscribe(new Consumer<String>() {
                                           @Override
                                           public void accept(String s) throws Exception {
                                             dismissProgress();
                                             ApiResponse<PhaseObjResponse> response = new Gson().fromJson(
                                                 s,
                                                 new TypeToken<ApiResponse<PhaseObjResponse>>() {
                                                 }.getType());
                                             if (response.getSvcCont() != null && response.getSvcCont().success()) {
                                               if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                                 List<PhaseObj> phaseObjList = response.getSvcCont().getData();
                                                 showPhaseDialog(phaseObjList);
                                               } else {
                                                 showToast("\u65e0\u5b66\u6bb5\u4fe1\u606f");
                                               }
                                             } else {
                                               if (!TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                                                 showToast(response.getSvcCont().errorInfo);
                                               } else {
                                                 showToast("\u67e5\u8be2\u5b66\u6bb5\u5931\u8d25");
                                               }
                                             }
                                           }
                                         }, new Consumer<Throwable>() {
                                           @Override
                                           public void accept(Throwable throwable) throws Exception {
                                             dismissProgress();
                                             showToast("\u67e5\u8be2\u5b66\u6bb5\u5931\u8d25");
                                           }
                                         });
    addSubscription(disposable);
  }

  /**
   * Same flow as requestPhaseList, but it queries FUNCM0167 with the chosen phaseId and opens the
   * subject dialog.
   */
  private void requestSubjectList() {
    showProgress();
    Map<String, Object> params = new HashMap<>();
    FastData.getUserId();
    params.put("phaseId", mPhaseObj.getPhaseId());
    Disposable disposable = RequestCompat.getInstance()
                                         .setupParams("FUNCM0167", params)
                                         .compose(SchedulersCompat.applyIoSchedulers())
                                         .subscribe(new Consumer<String>() {
                                           @Override
                                           public void accept(String s) throws Exception {
                                             dismissProgress();
                                             ApiResponse<SubjectObjResponse> response = new Gson().fromJson(
                                                 s,
                                                 new TypeToken<ApiResponse<SubjectObjResponse>>() {
                                                 }.getType());
                                             if (response.getSvcCont() != null && response.getSvcCont().success()) {
                                               if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                                 List<SubjectObj>
                                                     subjectObjList = response.getSvcCont()
                                                                              .getData();
                                                 showSubjectDialog(subjectObjList);
                                               } else {
                                                 showToast("\u65e0\u5b66\u79d1\u4fe1\u606f");
                                               }
                                             } else {
                                               if (!TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                                                 showToast(response.getSvcCont().errorInfo);
                                               } else {
                                                 showToast("\u67e5\u8be2\u5b66\u79d1\u5931\u8d25");
                                               }
                                             }
                                           }
                                         }, new Consumer<Throwable>() {
                                           @Override
                                           public void accept(Throwable throwable) throws Exception {
                                             dismissProgress();
                                             showToast("\u67e5\u8be2\u5b66\u79d1\u5931\u8d25");
                                           }
                                         });
    addSubscription(disposable);
  }

  /**
   * A new school invalidates the phase and subject, so both are cleared along with their labels; a
   * null event changes nothing.
   */
  @Subscribe
  public void onSchoolEvent(SchoolEvent schoolEvent) {
    if (schoolEvent != null) {
      SchoolObj schoolObj = schoolEvent.getSchoolObj();
      mSchoolObj = schoolObj;
      tvSchoolName.setText(mSchoolObj.getSchoolName());
      mPhaseObj = null;
      tvPhaseName.setText("");
      mSubjectObj = null;
      tvSubjectName.setText("");
    }
  }

  /**
   * A new phase keeps the school but clears the subject, which depends on the phase.
   */
  @Subscribe
  public void onPhaseEvent(PhaseEvent phaseEvent) {
    if (phaseEvent != null) {
      PhaseObj phaseObj = phaseEvent.getPhaseObj();
      mPhaseObj = phaseObj;
      tvPhaseName.setText(mPhaseObj.getPhaseName());
      mSubjectObj = null;
      tvSubjectName.setText("");
    }
  }

  /**
   * Subject is the last level of the chain, so nothing else is cleared.
   */
  @Subscribe
  public void onSubjectEvent(SubjectEvent subjectEvent) {
    if (subjectEvent != null) {
      SubjectObj subjectObj = subjectEvent.getSubjectObj();
      mSubjectObj = subjectObj;
      tvSubjectName.setText(mSubjectObj.getSubjectName());
    }
  }

  /**
   * Bound to the same TextView that holds the clickable span; the body is empty, so opening the
   * licence screen is left to the span's onClick.
   */
  @OnClick(com.jalrolix.telmedex.teacher.R.id.tv_clause)
  public void clause(View view) {
  }

  /**
   * The timer is cancelled before teardown so its callbacks stop before ButterKnife.unbind nulls
   * smsText.
   */
  @Override
  protected void onDestroy() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onDestroy();
    ButterKnife.unbind(this);
  }

  /**
   * Applies the same account rules as clickBtnRegister, but an empty field returns false without a
   * message. onFocusChange ignores the result, so only the message matters there.
   */
  private boolean checkCount() {
    boolean flag = false;
    String count = etCount.getText().toString();
    if (!TextUtils.isEmpty(count)) {
      if (Pattern.compile("[0-9]*")
          .matcher(count)
          .matches() || count.matches("[a-zA-Z]+")) {
        showToast("\u4f1a\u5458\u8d26\u6237\u4e3a\u6570\u5b57\u52a0\u5b57\u6bcd\u7ec4\u5408");
      } else if (Pattern.compile("[\u4e00-\u9fa5]")
          .matcher(count)
          .find()) {
        showToast("\u4f1a\u5458\u8d26\u6237\u4e0d\u80fd\u6709\u6c49\u5b57");
      } else if (count.length() < 6 || count.length() > 20) {
        showToast("\u4f1a\u5458\u8d26\u6237\u957f\u5ea6\u4e3a6-20\u4f4d");
      } else {
       flag = true;
      }
    }
    return flag;
  }

  /**
   * Returns true only for a non-empty password of 6 to 20 characters; empty input is silently
   * false.
   */
  private boolean checkPassword() {
    boolean flag = false;
    String password = etPassword.getText().toString();
    if (!TextUtils.isEmpty(password)) {
      if (password.length() < 6 || password.length() > 20) {
        showToast("\u767b\u9646\u5bc6\u7801\u957f\u5ea6\u4e3a6-20\u4f4d");
      } else {
        flag = true;
      }
    }
    return flag;
  }

  /**
   * Compares against the current password field, so changing the password after this check can
   * make the two differ again until the next check.
   */
  private boolean checkConfirmPassword() {
    boolean flag = false;
    String password = etPassword.getText().toString();
    String confirmPassword = etConfirmPassword.getText().toString();
    if (!TextUtils.isEmpty(confirmPassword)) {
      if (confirmPassword.length() < 6 || confirmPassword.length() > 20) {
        showToast("\u786e\u8ba4\u5bc6\u7801\u957f\u5ea6\u4e3a6-20\u4f4d");
      } else if (!password.equals(confirmPassword)) {
        showToast("\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4");
      } else {
        flag = true;
      }
    }
    return flag;
  }

  /**
   * Real name passes if non-empty and at most 25 characters.
   */
  private boolean checkTrueName() {
    boolean flag = false;
    String trueName = etTrueName.getText().toString();
    if (!TextUtils.isEmpty(trueName)) {
      if (trueName.length() > 25) {
        showToast("\u771f\u5b9e\u59d3\u540d\u957f\u5ea6\u4e0d\u80fd\u8d85\u8fc7\u4e2a25\u4e2a\u5b57\u7b26");
      } else {
       flag = true;
      }
    }
    return flag;
  }

  /**
   * Nickname uses the same rule as real name: non-empty and at most 25 characters.
   */
  private boolean checkNickName() {
    boolean flag = false;
    String nickName = etNickName.getText().toString();
    if (!TextUtils.isEmpty(nickName)) {
      if (nickName.length() > 25) {
        showToast("\u6635\u79f0\u957f\u5ea6\u4e0d\u80fd\u8d85\u8fc7\u4e2a25\u4e2a\u5b57\u7b26");
      } else {
       flag = true;
      }
    }
    return flag;
  }

  /**
   * Uses CheckedUtil.isMobileNum, the same check sendSMS applies, and shows the same message on
   * failure.
   */
  private boolean checkPhone(){
    boolean flag = false;
    String phoneNum = etPhoneNumber.getText().toString();
    if (!TextUtils.isEmpty(phoneNum)) {
      if (!CheckedUtil.isMobileNum(phoneNum)) {
        Toast.makeText(this, "\u8bf7\u586b\u5199\u6b63\u786e\u7684\u624b\u673a\u53f7", Toast.LENGTH_SHORT).show();
      } else {
        flag = true;
      }
    }
    return flag;
  }

  /**
   * Acts only when a field loses focus, and dispatches on the view id to the six registered
   * fields; any other id falls through the switch unchanged.
   */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (!hasFocus) {
      switch (v.getId()) {
        case com.jalrolix.telmedex.teacher.R.id.et_count:
          checkCount();
          break;
        case com.jalrolix.telmedex.teacher.R.id.et_password:
          checkPassword();
          break;
        case com.jalrolix.telmedex.teacher.R.id.et_confirm_password:
          checkConfirmPassword();
          break;
        case com.jalrolix.telmedex.teacher.R.id.et_true_name:
          checkTrueName();
          break;
        case com.jalrolix.telmedex.teacher.R.id.et_nick_name:
          checkNickName();
          break;
        case com.jalrolix.telmedex.teacher.R.id.et_phone_number:
          checkPhone();
          break;
      }
    }
  }
}
