/*
 * Runs the teacher login screen: it fills the account and password from stored accounts and checks
 * the server for a newer app build. On login it first posts device details, then hands the
 * credentials to LoginPresenter whether or not that post succeeds. The presenter reports back
 * through showLoading, reqLoginSuccess and reqLoginTip. On success the user is stored and
 * jumpNextPage opens the phone or tablet main screen, or a renewal prompt for an expired user of
 * type 3. A popup of saved accounts, sized to the account row at the first window focus change,
 * lets the user pick or delete an account; isCheck mirrors the remember box and travels with the
 * login request.
 */
package com.jalrolix.telmedex.ui.loginregister;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.base.model.NewVersionObj;
import com.jalrolix.telmedex.base.response.NewVersionResponse;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.IpadMainActivity;
import com.jalrolix.telmedex.ui.MainActivity;
import com.jalrolix.telmedex.ui.adapter.LoginListAdapter;
import com.jalrolix.telmedex.ui.personal.ElectricSchoolbagActivity;
import com.jalrolix.telmedex.ui.register.RegisterActivity;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.common.utils.DeviceUtil;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.UiUtil;
import com.library.common.utils.Utils;
import com.library.model.entity.UserObj;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.TFDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A login screen that offers login via account/password.
 */
public class LoginActivity extends BaseActivity implements LoginPresenter.LoginView, View.OnClickListener {

    // UI references.
    @Bind(R.id.account)
    EditText email;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.rl_account)
    RelativeLayout rlAccount;
    /**
     * Attached to this activity in onCreate and detached in onDestroy. Its results arrive through
     * the LoginView methods below.
     */
    LoginPresenter loginPresenter;
    @Bind(R.id.rb_save)
    CheckBox rbSave;
    /**
     * Starts as the launching intent and is replaced by onNewIntent; goNext copies its extras to
     * the main screen.
     */
    private Intent intent;
    @Bind(com.velbelia.smarthomews.R.id.iv_down)
    ImageView ivDown;
    /**
     * Tracks the remember-password box. Every path that changes the box also sets this flag, and
     * attemptLogin passes it to the presenter.
     */
    private boolean isCheck;
    private ListView listview;
    private PopupWindow popupWindow;
    private LoginListAdapter loginListAdapter;
    /**
     * Saved accounts in the reverse of the order FastData.getAccounts returns them. The list is
     * shared with the popup adapter, so row positions index into it.
     */
    private ArrayList<String> datas = new ArrayList<>();
    @Bind(R.id.tv_forget_password)
    TextView tvForgetPassword;
    /**
     * Popup width in pixels, read from rlAccount once layout has given the row a size.
     */
    private int pwidth;
    /**
     * Becomes true after the first window focus change, so the popup is built only once.
     */
    private boolean flag;

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView because the binder looks views up in the inflated
        // layout. The listener setup below needs the bound fields.
        ButterKnife.bind(this);
        intent = getIntent();
        // Set up the login form.
        loginPresenter = new LoginPresenter();
        loginPresenter.attachView(this);

        checkUpdate();

        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Fires on the action id R.id.login or on IME_NULL, which a hardware Enter key
                // sends. Returning true consumes the event.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    reqRegisterDevice();
                    return true;
                }
                return false;
            }
        });
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change to the account text, typed or set by code, clears the password and
                // the remember state. Callers that fill both fields must set the account first and
                // the password after it.
                password.setText("");
                rbSave.setChecked(false);
                isCheck = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Login always goes through device registration first; attemptLogin runs only from that
        // request's callbacks.
        btnLogin.setOnClickListener(view -> reqRegisterDevice());
        ivDown.setOnClickListener(this);
        rbSave.setOnClickListener(this);
        initAccount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.intent = intent;
    }

    private void checkUpdate() {
        Disposable subscribe = ApiNew.updateVersion("7")
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // When success() is false, nothing is shown.
                        NewVersionResponse newVersionResponse = GsonUtils.jsonTobean(s, NewVersionResponse.class);
                        if (newVersionResponse.success()) {
                            // Only a negative result from Utils.compareVersion, with the built-in
                            // "2.8.7" as the first argument, leads to the download dialog.
                            if (Utils.compareVersion("2.8.7", newVersionResponse.getData().getVersion()) < 0) {

                                UiUtil.hideSoftInput(LoginActivity.this);
                                UIData uiData = UIData.create();
                                uiData.setTitle("发现新版本" + newVersionResponse.getData().getVersion());
                                NewVersionObj versionObj = newVersionResponse.getData();
                                uiData.setDownloadUrl(versionObj.getDownloadUrl());
                                // replaceAll treats "/n" as a regex and "\\\n" as an escaped
                                // newline in the replacement, so a server text "a/nb" shows a and
                                // b on two lines.
                                uiData.setContent(newVersionResponse.getData().getInfo().replaceAll("/n", "\\\n"));
                                DownloadBuilder builder = AllenVersionChecker
                                        .getInstance()
                                        .downloadOnly(uiData);
                                builder.setForceRedownload(true);
                                // A force-update listener is registered only when forceUpdate
                                // equals 1; its body is empty.
                                if (newVersionResponse.getData().getForceUpdate() == 1) {
                                    builder.setForceUpdateListener(() -> {
                                    });
                                }
                                builder.excuteMission(getApplicationContext());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures of the version request are ignored, and the login form stays
                    // usable.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(subscribe);
    }

    private void initAccount() {
        List<String> accounts = FastData.getAccounts();
        // Reversed so the entry FastData.getAccounts returns last is shown first. This reverses
        // the very list object that call returned.
        Collections.reverse(accounts);
        if (accounts.size() > 0) {
            // Setting the account fires the watcher, which clears the password and the box; the
            // branches below then restore them. Example: a stored account with password "x" ends
            // with password "x", the box checked and isCheck true. An account without a saved
            // password ends with an empty password and the box unchecked.
            email.setText(accounts.get(0));
            String psw = FastData.getPsw(accounts.get(0));
            if (!TextUtils.isEmpty(psw)) {
                password.setText(psw);
                rbSave.setChecked(true);
                isCheck = true;
            } else {
                rbSave.setChecked(false);
                isCheck = false;
            }
        } else {
            // With no saved accounts, the fields keep their contents and only the remember state
            // is cleared.
            rbSave.setChecked(false);
            isCheck = false;
        }
    }

    private void attemptLogin() {
        String userAccount = email.getText().toString();
        String pw = password.getText().toString();

        // Account and password are written to FastData before the request, whatever isCheck is.
        // The presenter receives isCheck alongside the credentials.
        FastData.setUserAccount(userAccount);
        FastData.setUserPassword(pw);
        loginPresenter.reqLogin(userAccount, pw, 0, isCheck);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The body runs at most once: flag turns true after the first pass and stays true, whether
        // focus was gained or lost.
        while (!flag) {
            initWeight();
            flag = true;
        }
    }

    private void initWeight() {
        // Read here rather than in onCreate because the row has a width only after layout; a width
        // of 0 would give a zero-width popup.
        pwidth = rlAccount.getWidth();
        initPopuWindow();
    }

    private void initPopuWindow() {
        // Reloads datas before the adapter is created on it, so the list uses the same order as
        // initAccount.
        initDatas();
        View loginwindow = this.getLayoutInflater().inflate(R.layout.view_login_listview, null);
        listview = (ListView) loginwindow.findViewById(R.id.list);
        loginListAdapter = new LoginListAdapter(this, datas);

        loginListAdapter.setOnClickListener(this);
        listview.setAdapter(loginListAdapter);
        // The last argument makes the popup focusable. Together with the outside-touchable flag
        // and a background, this lets a touch outside the popup close it.
        popupWindow = new PopupWindow(loginwindow, pwidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void initDatas() {
        // Cleared first so repeated calls do not duplicate entries.
        datas.clear();
        List<String> accounts = FastData.getAccounts();
        Collections.reverse(accounts);
        datas.addAll(accounts);
    }

    @Override
    public void showLoading() {
        showProgress("正在登录...");
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    /**
     * The user is stored before navigation because jumpNextPage reads the user type, expiry date,
     * user id and org id from FastData.
     */
    @Override
    public void reqLoginSuccess(UserObj userObj) {
        FastData.putUserInfo(userObj);
        jumpNextPage();
    }

    /**
     * 注册该设备的信息
     */
    private void reqRegisterDevice() {
        // Progress shown here is dismissed through the presenter's hideLoading or by reqLoginTip.
        showProgress("登录中...");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("version", DeviceUtil.getVersionCode(activity));
        // When the push service is absent, an empty device id is sent.
        paramsMap.put("deciveId", PushServiceFactory.getCloudPushService() == null ? "" : PushServiceFactory.getCloudPushService().getDeviceId());
        paramsMap.put("deciveName", DeviceUtil.getPhoneModel());
        paramsMap.put("os", "Android" + DeviceUtil.getBuildVersion());
        paramsMap.put("deviceSys", "1");
        // Formatted as width x height, for example 1080x1920.
        paramsMap.put("scrnSize", DeviceUtil.getScreenWidth(activity) + "x" + DeviceUtil.getScreenHeight(activity));
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0080", paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> attemptLogin(),
                        throwable -> attemptLogin());
        addSubscription(disposable);
    }

    /**
     * 跳转到下页面
     */
    private void jumpNextPage() {
        UiUtil.hideSoftInput(activity);
        // A user of type 3 whose expiry date has passed gets a renewal dialog and no main screen.
        // "是" opens ElectricSchoolbagActivity and "否" only closes the dialog.
        if (FastData.getUserType() == 3) {   //判断电子书包是否过期
            if (DateUtil.exceedDate(FastData.getBagExpiredDate())) {
                TFDialog tfDialog = TFDialog.getInstance();
                tfDialog.setTitle("提示");
                tfDialog.setMessage("您的账号已超期，无法继续使用，请续费!");
                tfDialog.setPositiveButton("是", v -> {
                    ElectricSchoolbagActivity.start(LoginActivity.this, true);
                    tfDialog.dismiss();
                });
                tfDialog.setNegativeButton("否", v -> tfDialog.dismiss());
                tfDialog.show(getSupportFragmentManager(), "");
            } else {
                goNext();
            }
        } else {
            goNext();
            // Other users go on to the main screen at once, and a login-access record is posted
            // with the user id parsed to an int. Its result and any error are ignored.
            ApiRequest.getInstance()
                    .getModuleService()
                    .loginAccess(Integer.parseInt(FastData.getUserId()), FastData.getOrgId(), 3, 2)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
        // finish runs on every branch, so the login screen closes whether or not the main screen
        // opened.
        finish();
    }

    private void goNext() {
        // A null intent starts the main screen with no extras. Otherwise the string extras id,
        // notice, subjectId and classId are copied, null where absent. In both cases Utils.isPad2
        // chooses the tablet or the phone screen.
        if (intent == null) {
            if (Utils.isPad2(activity)) {
                IpadMainActivity.start(activity);
            } else {
                MainActivity.start(activity);
            }
        } else {
            if (Utils.isPad2(activity)) {
                Intent start = new Intent(this, IpadMainActivity.class);
                start.putExtra("id", intent.getStringExtra("id"));
                start.putExtra("notice", intent.getStringExtra("notice"));
                start.putExtra("subjectId", intent.getStringExtra("subjectId"));
                start.putExtra("classId", intent.getStringExtra("classId"));
                startActivity(start);
            } else {
                Intent start = new Intent(this, MainActivity.class);
                start.putExtra("id", intent.getStringExtra("id"));
                start.putExtra("notice", intent.getStringExtra("notice"));
                start.putExtra("subjectId", intent.getStringExtra("subjectId"));
                start.putExtra("classId", intent.getStringExtra("classId"));
                startActivity(start);
            }
        }
    }

    /**
     * Opens MsgVerfyActivity; the View argument is not used.
     */
    public void clickForgetPassword(View view) {
        MsgVerfyActivity.start(this);
    }

    @OnClick(R.id.btn_register)
    public void clickTeacherRegister(View view) {
        RegisterActivity.start(this);
    }

    @Override
    public void reqLoginTip(String errorTip) {
        // Shows the presenter's error text and dismisses the progress started by
        // reqRegisterDevice.
        Toast.makeText(this, errorTip, Toast.LENGTH_SHORT).show();
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        loginPresenter.detachView();
    }

    @Override
    public void onClick(View v) {
        // Handles clicks from popup rows as well as from ivDown and rbSave. Row views carry their
        // position in datas under the tag key R.string.tag_index.
        switch (v.getId()) {
            // 删除账号
            case R.id.delImage:
                int delIndex = (int) v.getTag(R.string.tag_index);
                // Removes the account from storage and from datas at the same index, then
                // initAccount refills the fields from the accounts that remain. The popup closes
                // once no account is left.
                FastData.delAccounts(datas.get(delIndex));
                datas.remove(delIndex);
                loginListAdapter.notifyDataSetChanged();
                initAccount();
                if (datas.size() == 0) {
                    dismiss();
                }
                break;
            // 点击账号
            case R.id.item_text:
                int index = (int) v.getTag(R.string.tag_index);
                // Setting the account clears the password through the watcher, so the saved
                // password, if any, is applied after it. The cursor is moved to the end of the
                // account text.
                email.setText(datas.get(index));
                email.setSelection(email.getText().toString().length());
                String psw = FastData.getPsw(datas.get(index));
                if (!TextUtils.isEmpty(psw)) {
                    password.setText(psw);
                    rbSave.setChecked(true);
                    isCheck = true;
                } else {
                    password.setText("");
                    rbSave.setChecked(false);
                    isCheck = false;
                }
                dismiss();

                break;
            // 下拉
            case com.velbelia.smarthomews.R.id.iv_down:
                // Toggles the popup, which is created at the first onWindowFocusChanged.
                if (popupWindow.isShowing()) {
                    dismiss();
                } else {
                    popupWindowShowing();
                }
                break;
            case R.id.rb_save:
                // The box has already toggled itself when this runs. Setting it from the old
                // isCheck and flipping both keeps the box and the flag matched.
                if (isCheck) {
                    rbSave.setChecked(false);
                    isCheck = false;
                } else {
                    rbSave.setChecked(true);
                    isCheck = true;
                }
                break;
        }
    }

    private void popupWindowShowing() {
        if (popupWindow != null) {
            // Drops the popup below the account row, shifted up 3 pixels. Nothing happens before
            // the popup exists.
            popupWindow.showAsDropDown(rlAccount, 0, -3);
        }
    }

    public void dismiss() {
        // Does nothing when the popup has not been built or is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
