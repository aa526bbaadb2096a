/*
 * Login screen that prefills the last saved account, lets the user pick or delete stored accounts
 * from a drop-down, and signs in through a presenter. A tap on the login button or the keyboard
 * action first reports device details to the server; then, whatever the reply, it reads both
 * fields and asks the presenter to log in. The presenter reports back through showLoading,
 * reqLoginTip and reqLoginSuccess. On success the user is stored and the app moves to the main
 * screen for the device kind, or stops with a renewal prompt for an expired account. The isCheck
 * flag, set by the save toggle and by account selection, is passed along with the login request.
 */
package com.jalrolix.telmedex.ui.loginregister;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jalrolix.telmedex.ui.register.RegisterPadActivity;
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

public class IpadLoginActivity extends BaseActivity implements LoginPresenter.LoginView,View.OnClickListener {

    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.account)
    EditText email;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @Bind(R.id.iv_save)
    ImageView iv_save;
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.iv_left_return)
    ImageView iv_left_return;
    @Bind(R.id.iv_down)
    ImageView ivDown;
    @Bind(R.id.rb_save)
    LinearLayout rbSave;
    @Bind(R.id.rl_account)
    RelativeLayout rlAccount;
    /**
     * Remember-password state. The icon on iv_save is changed together with it at every
     * assignment, and the flag is passed as the last argument of reqLogin.
     */
    private boolean isCheck;

    /**
     * Accounts shown in the drop-down, in the same reversed order that initAccount uses, so a row
     * index maps straight to an entry here.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private PopupWindow popupWindow;
    private ListView listview;
    private LoginListAdapter loginListAdapter;
    /**
     * Drop-down width, copied from the account row once that row has been laid out.
     */
    private int pwidth;

    /**
     * Attached in onCreate and detached in onDestroy.
     */
    LoginPresenter loginPresenter;

    public static void start(Context context) {
        Intent starter = new Intent(context, IpadLoginActivity.class);
        context.startActivity(starter);

    }

    /**
     * Intent whose extras goNext forwards. It starts as the launching intent and is replaced when
     * the activity is reused with a new one.
     */
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_ipad);
        ButterKnife.bind(this);
        initHead();
        intent = getIntent();
        tv_action_title.setText("登录");
        iv_left_return.setVisibility(View.GONE);
        loginPresenter  = new LoginPresenter();
        loginPresenter.attachView(this);
        // Both the keyboard's custom login action and a plain Enter (IME_NULL) start the same flow
        // as the login button. Returning true consumes the event.
        password.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == R.id.login || id == EditorInfo.IME_NULL) {
                reqRegisterDevice();
                return true;
            }
            return false;
        });
        // Any change to the account text wipes the password and clears the save flag, so a stored
        // password does not stay paired with an edited account. Calls to setText from code fire
        // this too, which is why every place that fills both fields sets the account first and the
        // password after.
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                password.setText("");
                iv_save.setImageResource(R.mipmap.jzmmhicon);
                isCheck = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        btnLogin.setOnClickListener(view -> {
            reqRegisterDevice();
        });
        // Both go to onClick below, which also serves the drop-down rows because the adapter is
        // handed this same listener.
        ivDown.setOnClickListener(this);
        rbSave.setOnClickListener(this);
        // Runs after the watcher is attached, so filling the account here clears the password
        // before initAccount sets it.
        initAccount();
    }

    @Override
    protected void onNewIntent(Intent in) {
        super.onNewIntent(in);
        // Keeps the newest intent so that extras from a later launch, not the first ones, reach
        // goNext.
        intent = in;
    }

    /**
     * Asks the server for the newest release. If the hard-coded version string compares lower than
     * the returned one, it hides the keyboard and starts a download prompt, with each literal "/n"
     * in the notes turned into a line break. Request failures reach the empty error handler and
     * are ignored.
     */
    private void checkUpdate() {
        Disposable sub = ApiNew.updateVersion("7")
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    NewVersionResponse response = GsonUtils.jsonTobean(s, NewVersionResponse.class);
                    if (response.success()) {
                        if (Utils.compareVersion("2.8.7", response.getData().getVersion()) < 0) {
                            UiUtil.hideSoftInput(this);
                            UIData uiData = UIData.create();
                            uiData.setTitle("发现新版本" + response.getData().getVersion());
                            NewVersionObj data = response.getData();
                            uiData.setDownloadUrl(data.getDownloadUrl());
                            uiData.setContent(response.getData().getInfo().replaceAll("/n", "\\\n"));
                            DownloadBuilder builder = AllenVersionChecker.getInstance().downloadOnly(uiData);
                            builder.setForceRedownload(true);
                            // A force-update listener, with an empty body, is set only when the
                            // server marks the update with value 1.
                            if (response.getData().getForceUpdate() == 1) {
                                builder.setForceUpdateListener(() -> {
                                });
                            }
                            builder.excuteMission(getApplicationContext());
                        }
                    }
                }, throwable -> {
                });
        addSubscription(sub);
    }

    /**
     * 初始化账号
     */
    private void initAccount() {
        List<String> accounts = FastData.getAccounts();
        // Reverses the stored order so the last stored account comes first; entry 0 is then the
        // one prefilled.
        Collections.reverse(accounts);//倒序显示
        if (accounts.size() > 0) {
            //根据账号，初始化密码
            email.setText(accounts.get(0));
            // Setting the account above has already fired the watcher, which cleared the password,
            // so the password is filled only after it.
            String psw = FastData.getPsw(accounts.get(0));
            if (!TextUtils.isEmpty(psw)) {
                password.setText(psw);
                iv_save.setImageResource(R.mipmap.jzmmicon);
                isCheck = true;
            } else {
                iv_save.setImageResource(R.mipmap.jzmmhicon);
                isCheck = false;
            }
        } else {
            iv_save.setImageResource(R.mipmap.jzmmhicon);
            isCheck = false;
        }
    }

    private void attemptLogin() {
        String userAccount = email.getText().toString();
        String pw = password.getText().toString();
        // Both values are saved before the request is sent, whatever its outcome.
        FastData.setUserAccount(userAccount);
        FastData.setUserPassword(pw);
        loginPresenter.reqLogin(userAccount, pw, 0, isCheck);
    }

    private boolean flag;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The loop body sets flag, so it runs at most once per activity. The popup is built on the
        // first focus change, when rlAccount has a real width; before layout its width is 0.
        while (!flag) {
            initWeight();
            flag = true;
        }
    }

    private void initWeight() {
        pwidth = rlAccount.getWidth();
        initPopuWindow();
    }

    private void initPopuWindow() {
        initDatas();
        View contentView = getLayoutInflater().inflate(R.layout.view_login_listview, null);
        listview = (ListView) contentView.findViewById(R.id.list);
        loginListAdapter = new LoginListAdapter(this, datas);
        loginListAdapter.setOnClickListener(this);
        listview.setAdapter(loginListAdapter);
        //设置PopupWindow的宽高
        popupWindow = new PopupWindow(contentView, pwidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }


    private void initDatas() {

        // Cleared first so that a rebuild does not duplicate entries; the reversal matches
        // initAccount's order.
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

    @Override
    public void reqLoginSuccess(UserObj userObj) {
        Log.e("@@##", "+++++userObj22222" + userObj.toString());
        FastData.putUserInfo(userObj);
        jumpNextPage();
    }

    /**
     * Sends the app version, the push device id (empty when the push service is absent), the
     * model, the OS and the screen size as width x height (e.g. 1200x1920). Both the success and
     * the error handler call attemptLogin, so login goes ahead even if this request fails.
     */
    private void reqRegisterDevice() {
        showProgress("登录中...");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("version", DeviceUtil.getVersionCode(activity));
        paramsMap.put("deciveId", PushServiceFactory.getCloudPushService() == null ? "" : PushServiceFactory.getCloudPushService().getDeviceId());
        paramsMap.put("deciveName", DeviceUtil.getPhoneModel());
        paramsMap.put("os", "Android" + DeviceUtil.getBuildVersion());
        paramsMap.put("deviceSys", "1");
        paramsMap.put("scrnSize", DeviceUtil.getScreenWidth(activity) + "x" + DeviceUtil.getScreenHeight(activity));
        Disposable sub = RequestCompat.getInstance()
                .setupParams("FUNCM0080", paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    attemptLogin();
                }, throwable -> {
                    attemptLogin();
                });
        addSubscription(sub);
    }

    private void jumpNextPage() {
        UiUtil.hideSoftInput(activity);
        int type = FastData.getUserType();
        // Type 3 accounts are checked against their expiry date. An expired one gets a renewal
        // dialog and returns early, so finish is skipped and the user stays on this screen.
        if (type == 3) {
            //用户已过期则提示缴费
            if (DateUtil.exceedDate(FastData.getBagExpiredDate())) {
                TFDialog tipDialog = TFDialog.getInstance();
                tipDialog.setTitle("提示");
                tipDialog.setMessage("您的账号已超期，无法继续使用，请续费!");
                // Yes opens the renewal screen and closes the dialog; No only closes it.
                tipDialog.setPositiveButton("是", v -> {
                    ElectricSchoolbagActivity.start(IpadLoginActivity.this, true);
                    tipDialog.dismiss();
                });
                tipDialog.setNegativeButton("否", v -> {
                    tipDialog.dismiss();
                });
                tipDialog.show(getSupportFragmentManager(), "");
                return;
            } else {
                goNext();
            }
        } else {
            // Other types go on at once, and the loginAccess call is then sent with its reply and
            // any error ignored.
            goNext();
            ApiRequest.getInstance().getModuleService()
                    .loginAccess(Integer.parseInt(FastData.getUserId()), FastData.getOrgId(), 3, 4)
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
        // Reached by every path except the expired case, so the login screen leaves the back stack
        // once the next screen starts.
        finish();
    }

    private void goNext() {
        // With no stored intent the main screen starts plainly. Otherwise the four string extras
        // are copied across, each null when the stored intent lacks it, and isPad2 picks between
        // the tablet and phone main screens.
        if(intent == null){
            if(Utils.isPad2(activity)){
                IpadMainActivity.start(activity);
            }else{
                MainActivity.start(activity);
            }

        }else{
            if(Utils.isPad2(activity)){
                Intent intent2 = new Intent(IpadLoginActivity.this, IpadMainActivity.class);
                intent2.putExtra("id", intent.getStringExtra("id"));
                intent2.putExtra("notice", intent.getStringExtra("notice"));
                intent2.putExtra("subjectId", intent.getStringExtra("subjectId"));
                intent2.putExtra("classId", intent.getStringExtra("classId"));
                startActivity(intent2);
            }else{
                Intent intent2 = new Intent(IpadLoginActivity.this, MainActivity.class);
                intent2.putExtra("id", intent.getStringExtra("id"));
                intent2.putExtra("notice", intent.getStringExtra("notice"));
                intent2.putExtra("subjectId", intent.getStringExtra("subjectId"));
                intent2.putExtra("classId", intent.getStringExtra("classId"));
                startActivity(intent2);
            }
        }
    }

    public void clickForgetPassword(View view) {
        MsgVerfyPadActivity.start(this);
    }

    @OnClick(R.id.btn_register)
    public void clickTeacherRegister(View view) {
        RegisterPadActivity.start(this);
    }

    @Override
    public void reqLoginTip(String errorTip) {
        Toast.makeText(this, errorTip, Toast.LENGTH_SHORT).show();
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginPresenter.detachView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delImage:
                // The row position is read from a tag on the clicked view and indexes datas, the
                // list the adapter was built with.
                int index = (int) v.getTag(R.string.tag_index);
                // Removed from storage before the following initAccount, so it reads the updated
                // accounts and prefills the next one, or resets the save flag if none are left.
                FastData.delAccounts(datas.get(index));
                datas.remove(index);
                loginListAdapter.notifyDataSetChanged();
                initAccount();
                // Closes the drop-down once its last row is gone.
                if (datas.size() == 0) {
                    dismiss();
                }
                break;
            case R.id.item_text:
                int index_select = (int) v.getTag(R.string.tag_index);
                email.setText(datas.get(index_select));
                // Puts the cursor at the end of the chosen account.
                email.setSelection(email.getText().toString().length());
                // Looked up only after setText above, whose watcher has already cleared the
                // password field and the flag.
                String psw = FastData.getPsw(datas.get(index_select));
                if (!TextUtils.isEmpty(psw)) {
                    password.setText(psw);
                    iv_save.setImageResource(R.mipmap.jzmmicon);
                    isCheck = true;
                } else {
                    password.setText("");
                    iv_save.setImageResource(R.mipmap.jzmmhicon);
                    isCheck = false;
                }
                dismiss();
                break;
            case R.id.iv_down:
                // Toggles the drop-down under the account row.
                if (popupWindow.isShowing()) {
                    dismiss();
                } else {
                    popupWindowShowing();
                }
                break;
            case R.id.rb_save:
                // Flips remember-password. Only the flag and icon change here; the choice takes
                // effect when it is passed to reqLogin.
                if (isCheck) {
                    iv_save.setImageResource(R.mipmap.jzmmhicon);
                    isCheck = false;
                } else {
                    iv_save.setImageResource(R.mipmap.jzmmicon);
                    isCheck = true;
                }
                break;
        }
    }

    /**
     * 显示 PopuWindow
     */
    private void popupWindowShowing() {
        // 将 PopupWindow 显示在指定 View 的下面
        if (popupWindow != null) {
            // Shifted up 3 pixels so the popup slightly overlaps the bottom edge of the account
            // row.
            popupWindow.showAsDropDown(rlAccount, 0, -3);
        }
    }


    /**
     * 让 PopupWindow 消失
     */
    public void dismiss() {
        // Does nothing when the popup was never built or is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
