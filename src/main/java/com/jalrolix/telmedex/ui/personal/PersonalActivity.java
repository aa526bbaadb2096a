/*
 * Drives a personal-center screen that shows the signed-in user's avatar, nickname, masked phone,
 * points, e-coin and income totals, and links to related screens, sharing, a version check, cache
 * clearing, a screen-direction preference and logout. onCreate binds views, fills the profile from
 * FastData and starts a background cache-size count. onResume repeats the profile fill and sends
 * the points/e-coin and income requests; successful results go straight into text views and
 * failures are ignored. The ECoinScore from the first request is kept in data, gates the e-coin
 * and schoolbag rows, and is refetched on recharge and payment events.
 */
package com.jalrolix.telmedex.ui.personal;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.base.model.NewVersionObj;
import com.jalrolix.telmedex.base.response.NewVersionResponse;
import com.jalrolix.telmedex.support.events.EPayCompleteEvent;
import com.jalrolix.telmedex.support.events.RechargeCardEvent;
import com.jalrolix.telmedex.support.events.UserInfoChangeEvent;
import com.jalrolix.telmedex.support.utils.AppUtilInit;
import com.jalrolix.telmedex.support.utils.StorageUtil;
import com.jalrolix.telmedex.support.utils.badge.AppBadgeUtil;
import com.jalrolix.telmedex.support.widget.dialogs.ShareDialog;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.IpadMainActivity;
import com.jalrolix.telmedex.ui.loginregister.IpadLoginActivity;
import com.jalrolix.telmedex.ui.utils.DataCleanManager;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.response.MyIncomeTotalResponse;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.BaseData;
import com.library.okhttp.entity.ECoinScoreData;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.TFDialog;
import com.pelnevo.pressmart.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * Bound fields are null until ButterKnife.bind runs in onCreate, so nothing may touch them
 * earlier. They are package-private because the binder class assigns them directly.
 */
public class PersonalActivity extends BaseActivity implements IEventBus, View.OnTouchListener {
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.tv_integral)
    TextView tvIntegral;
    @Bind(R.id.rl_my_integral)
    RelativeLayout rlMyIntegral;
    @Bind(R.id.tv_ecoin)
    TextView tvEcoin;
    @Bind(R.id.rl_my_ecoin)
    RelativeLayout rlMyEcoin;
    @Bind(R.id.rl_my_income)
    RelativeLayout rlMyIncome;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.tv_logo)
    TextView tvLogo;
    @Bind(R.id.rl_personInfo)
    RelativeLayout rl_personInfo;
    @Bind(R.id.rl_electric_schoolbag)
    RelativeLayout rlElectricSchoolbag;
    @Bind(R.id.rl_share)
    RelativeLayout rlShare;
    @Bind(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @Bind(R.id.rl_detect_version)
    RelativeLayout rlDetectVersion;
    @Bind(R.id.rl_about_school)
    RelativeLayout rlAboutSchool;
    @Bind(R.id.tv_cache_number)
    TextView tvCacheNumber;
    @Bind(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    private int userType;
    /**
     * Holds the latest ECoinScore from the FUNCM0021 response and stays null until one succeeds.
     * The e-coin and schoolbag rows do nothing while it is null.
     */
    private ECoinScoreData.ECoinScore data;
    @Bind(R.id.tv_integral_number)
    TextView tvIntegralNumber;
    @Bind(R.id.tv_ecoin_number)
    TextView tvEcoinNumber;
    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.tv_phonenum)
    TextView tvPhonenum;
    /**
     * Clear-cache confirmation dialog, created on the first click and reused afterwards, so its
     * listener is set only once.
     */
    private ShowMessageOneTextDialog dialog;
    @Bind(R.id.sw_screen_switch)
    Switch swScreenSwitch;
    @Bind(R.id.rl_btn_exit)
    RelativeLayout rl_btn_exit;
    private NewVersionObj updateModule;
    private ShowMessageOneTextDialog oneTextDialog;
    @Bind(R.id.tv_income_number)
    TextView tvIncomeNumber;

    /**
     * Starts this screen with no extras; everything it shows comes from FastData and from the
     * requests made on resume.
     */
    public static void start(Context mContext) {
        Intent i = new Intent(mContext, PersonalActivity.class);
        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks up each required
        // id in the inflated layout and throws if one is missing.
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("个人中心");
        userType = FastData.getUserType();
        Log.e("@@##", "+++++++onCreate");
        setUpAvatar();

        // The cache size is computed once per creation, off the main thread. After that the label
        // changes only when clearing sets it.
        new CacheSizeTask().execute();
    }

    @Override
    public void onResume() {
        Log.e("@@##", "+++++++++onResume");
        // Only an 11-character number is masked and shown, keeping the first three and last four
        // characters: 12345678901 becomes 123 + **** + 8901. Any other length leaves the label as
        // it was.
        if (FastData.getUserPhone().length() == 11) {
            String phone = FastData.getUserPhone();
            tvPhonenum.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        }
        // Pairs with pauseRequests in onPause, so image loads stop while the screen is hidden and
        // restart here.
        Glide.with(this).resumeRequests();
        setUpAvatar();
        // Both totals are requested on every resume, so coming back from another screen shows
        // fresh numbers.
        reqECoinAndIntegral();
        reqMyIncomeTotal();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    private void setUpAvatar() {
        Log.e("@@##", "++++++++++here???????????????????" + FastData.getUserAvatar());
        // The default avatar drawable is shown when loading the stored avatar fails. centerCrop
        // fills the view while keeping the image's aspect ratio.
        Glide.with(this)
                .load(FastData.getUserAvatar())
                .error(R.mipmap.icon_default_avatar)
                .centerCrop()
                .into(ivLogo);
        tvLogo.setText(FastData.getUserNickName());
        if (FastData.getUserPhone().length() == 11) {
            String phone = FastData.getUserPhone();
            tvPhonenum.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        }
        // setChecked fires the checked-change listener when the state differs, which calls
        // screenSwitch and writes the same value back to FastData. The second, identical call
        // finds no change and fires nothing.
        swScreenSwitch.setChecked(FastData.getChangeCurrentScreenDirection());
        swScreenSwitch.setChecked(FastData.getChangeCurrentScreenDirection());

    }

    private void reqECoinAndIntegral() {
        Map<Object, Object> map = new HashMap(1);
        map.put("userId", FastData.getUserId());
        // The map is wrapped with the service code FUNCM0021 and serialized into a JSON body for
        // the generic httpRequest endpoint.
        AppRequest appRequest = new AppRequest(map, "FUNCM0021");
        Disposable disposable = ApiRequest.getInstance().getApiService().httpRequest(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(appRequest)))
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        // The anonymous TypeToken keeps the generic argument, so Gson builds an
                        // ECoinScoreData inside the response instead of a plain map.
                        ApiResponse<ECoinScoreData> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<ECoinScoreData>>() {
                        }.getType());
                        // Each level is null-checked before the next call. When any check fails,
                        // the labels keep their previous values and data is not replaced.
                        if (apiResponse.getSvcCont() != null) {
                            if (apiResponse.getSvcCont().success()) {
                                if (apiResponse.getSvcCont().getData() != null) {
                                    data = apiResponse.getSvcCont().getData();
                                    if (data != null) {
                                        // Concatenating with an empty string hands setText text
                                        // rather than a number.
                                        tvIntegralNumber.setText("" + data.getUserScore());
                                        tvEcoinNumber.setText("" + data.getUserEMoney());
                                    }
                                }
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Network and parsing errors are swallowed, which leaves the last shown values
                    // and data unchanged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

        addSubscription(disposable);
    }

    private void reqMyIncomeTotal() {
        Map<String, String> map = new HashMap(3);
        map.put("userId", FastData.getUserId());
        // setupParams builds the request for service code FUNCM0173 with only the user id in the
        // map.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0173", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        ApiResponse<MyIncomeTotalResponse> data = new Gson().fromJson(s, new TypeToken<ApiResponse<MyIncomeTotalResponse>>() {
                        }.getType());
                        if (data.getSvcCont() != null) {
                            if (data.getSvcCont().success()) {
                                if (data.getSvcCont().getData() != null) {
                                    // An empty string is not written, so the label keeps its
                                    // previous text. Any other value, including a zero, is shown
                                    // as sent.
                                    if (!"".equals(data.getSvcCont().getData()))
                                        tvIncomeNumber.setText(data.getSvcCont().getData());
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //网络错误
                    }
                });
        addSubscription(disposable);

    }

    @OnClick(R.id.iv_logo)
    public void clickMyAvatar() {
        BigImagePadActivity.open(activity);
    }

    @OnClick(R.id.rl_my_integral)
    public void clickMyIntegral() {

        MyIntegralPadActivity.start(activity);

    }

    @OnClick(R.id.rl_my_ecoin)
    public void clickMyEcoin() {
        // Before the first successful FUNCM0021 response, data is null and the click is ignored.
        // Afterwards the current e-money value is passed to the next screen.
        if (data != null) {
            MyECoinPadActivity.start(activity, data.getUserEMoney());
        }
    }

    @OnClick(R.id.rl_my_income)
    public void clickMyIncome() {
        MyIncomePadActivity.start(activity);
    }

    @OnClick(R.id.rl_personInfo)
    public void clickPersonInfo() {
        EditUserInfoPadActivity.open(activity);
    }

    @OnClick(R.id.rl_electric_schoolbag)
    public void clickElectricSchoolbag() {
        if (data != null) {
            // Uses the same gate as the e-coin row. floatValue then needs a non-null e-money value
            // in the response, or the click throws.
            ElectricSchoolbagActivity.start(activity, data.getUserEMoney().floatValue());
        }
    }

    @OnClick(R.id.rl_share)
    public void clickShare() {
        // The title, text and download page address are fixed, and the third argument is passed as
        // null.
        new ShareDialog(this).share("时代e博", "快分享给你的朋友吧", null, "http://www.sharesite.example/cms/appDownLoad.html");
    }

    @OnClick(R.id.rl_feedback)
    public void clickFeedBack() {
        FeedBackPadActivity.open(activity);
    }

    @OnClick(R.id.rl_phone)
    public void clickPhone() {
        PhoneBindPadActivity.open(activity);
    }

    /**
     * Asks the server for the latest version (argument "7") and compares it with the built-in
     * "2.8.7" part by part as integers. For example "3.0" is greater than "2.8.7" because 3 > 2,
     * so an update is offered. Every part must parse as an integer, or the parsing throws.
     */
    @OnClick(R.id.rl_detect_version)
    public void clickDetectVersion() {
        Disposable subscribe = ApiNew.updateVersion("7")
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        NewVersionResponse newVersionResponse = GsonUtils.jsonTobean(s, NewVersionResponse.class);
                        if (newVersionResponse.success()) {
                            // Versions are compared with their dots removed, not part by part: a
                            // server 2.8.7 and the built-in 2.8.7 both become 287 and match.
                            // Integer.valueOf throws on anything non-numeric, such as 2.8.7b. That
                            // exception leaves accept and reaches the error consumer, which shows
                            // the failure toast. The parsed integers are not compared any further.
                            String resversion = newVersionResponse.getData().getVersion().replace(".", "");
                            int responseVersion = Integer.valueOf(resversion);
                            String currentVersion = "2.8.7".replace(".", "");
                            int intCurrentVersion = Integer.valueOf(currentVersion);
                            if (TextUtils.equals(resversion, currentVersion)) {
                                showToast("当前已经是最新的版本");
                            } else if (Utils.compareVersion("2.8.7", newVersionResponse.getData().getVersion()) >= 0) {
                                showToast("当前已经是最新的版本");
                            } else {
                                UIData uiData = UIData.create();

                                uiData.setTitle("发现新版本" + newVersionResponse.getData().getVersion());
                                NewVersionObj versionObj = newVersionResponse.getData();
                                uiData.setDownloadUrl(versionObj.getDownloadUrl());
                                // In the replacement, "\\\n" is a backslash followed by a newline,
                                // and the backslash escapes it. Each literal /n in the notes
                                // therefore becomes a real line break: a/nb shows as a and b on
                                // two lines.
                                uiData.setContent(newVersionResponse.getData().getInfo().replaceAll("/n", "\\\n"));
                                DownloadBuilder builder = AllenVersionChecker.getInstance().downloadOnly(uiData);
                                builder.setForceRedownload(true);
                                // Only a forceUpdate value of exactly 1 installs a force-update
                                // listener. Its body is empty, so nothing extra runs when it
                                // fires.
                                if (newVersionResponse.getData().getForceUpdate() == 1) {
                                    builder.setForceUpdateListener(() -> {
                                    });
                                }
                                // mContext comes from the base activity and is what the checker
                                // uses to show its dialog and start the download.
                                builder.excuteMission(mContext);
                            }
                        } else {
                            // The server's error text is preferred; the generic failure message
                            // covers a missing or empty one.
                            if (!TextUtils.isEmpty(newVersionResponse.errorInfo)) {
                                showToast(newVersionResponse.errorInfo);
                            } else {
                                showToast("检测新版本失败");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("检测新版本失败");
                    }
                });
        addSubscription(subscribe);
    }

    @SuppressLint("NewApi")
    private void doDownload(String versionName, String apkUrl) {
        // The request is built first, so getDownloadRequest needs updateModule to be set before
        // this is called, because the file name comes from it.
        DownloadManager.Request req = getDownloadRequest(versionName, apkUrl);
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            // Utils.openDownloadManagerState decides whether to enqueue. If it returns false,
            // nothing is queued and no message appears; only an exception leads to the fallback.
            if (Utils.openDownloadManagerState(activity)) {
                downloadManager.enqueue(req);
                showToast("正在通知栏下载...");
            }
        } catch (Exception e) {
            showDownloadManagerStateDialog(versionName, apkUrl);
        }
    }

    private void showDownloadManagerStateDialog(String versionName, String apk) {
        // The apk address is opened in a browser only when the download manager check fails again;
        // otherwise nothing happens.
        if (!Utils.openDownloadManagerState(activity)) {
            Toast.makeText(mContext, "未发现下载管理器组件,已从浏览器直接下载。", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse(apk);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @SuppressLint("NewApi")
    private DownloadManager.Request getDownloadRequest(String apkName, String apkUrl) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        // The file goes to the app's external Downloads files folder, named from a fixed prefix
        // plus the update's version.
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, "EpForPhone" + updateModule.getVersion() + ".apk");
        request.setTitle(getString(R.string.ej_app_name));
        request.setDescription(getString(R.string.ej_app_name));
        // Downloading is allowed on Wi-Fi and mobile data, including while roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(true);
        return request;
    }

    @OnClick(R.id.rl_about_school)
    public void clickAboutSchool() {
        AboutWiseSchoolPadActivity.open(activity);
    }

    @OnClick(R.id.rl_clear_cache)
    public void clickClearCache() {
        if (dialog == null) {
            dialog = ShowMessageOneTextDialog.newInstance(mContext, "清理缓存", "将会删除所有已下载的文件哦~", false);
            dialog.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    DataCleanManager.clearAllCache(PersonalActivity.this);
                    // The label is set straight to zero instead of recomputing the size with
                    // CacheSizeTask.
                    tvCacheNumber.setText("(0K)");
                    ToastUtils.show("已清理完毕！");
                }
            });
        }
        // These checks keep a second quick click from showing the same DialogFragment while it is
        // already added, which the fragment manager would reject.
        if (dialog != null && !dialog.isAdded()
                && !dialog.isVisible() && !dialog.isRemoving()) {
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * 屏幕切换
     *
     * @param isChecked
     */
    @OnCheckedChanged(R.id.sw_screen_switch)
    public void screenSwitch(CompoundButton view, boolean isChecked) {
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
        }
        // Only the preference is stored; nothing here changes the current orientation. Because
        // setUpAvatar calls setChecked, this also runs from onCreate and onResume whenever the
        // stored and shown states differ.
        if (isChecked) {
            FastData.putChangeCurrentScreenDirection(true);
        } else {
            FastData.putChangeCurrentScreenDirection(false);
        }
    }

    @OnClick(R.id.rl_btn_exit)
    public void clickExit() {
        TFDialog tfDialog = TFDialog.getInstance();
        tfDialog.setTitle("提示");
        tfDialog.setMessage("确认退出登录？");
        // On confirm, local session state is cleared and the unbind request is sent before the
        // activities close. The main activity and this screen are then finished, and NEW_TASK with
        // CLEAR_TASK starts login as the only activity, so Back cannot return to signed-in
        // screens.
        tfDialog.setPositiveButton("退出", v -> {
            FastData.putUserInfo(null);
            FastData.setEffectiveSms(false);
            reqDeviceUnbind();
            // The launcher badge is set to the value FastData.clearUnreadMessageCount returns.
            AppBadgeUtil.setBadgeNum(mContext, FastData.clearUnreadMessageCount());
            if (IpadMainActivity.ipadMainActivity != null) {
                IpadMainActivity.ipadMainActivity.finish();
            }
            activity.finish();
            Intent intent = new Intent();
            intent.setClass(activity, IpadLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
        tfDialog.setNegativeButton("取消", v -> tfDialog.dismiss());
        tfDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 设备解绑
     */
    private void reqDeviceUnbind() {
        Map<String, Object> params = new HashMap<>();
        // Only the push device id is sent, or an empty string when the push service is null. The
        // reply is parsed but changes nothing and errors are ignored, so logout goes ahead either
        // way.
        params.put("deciveId", PushServiceFactory.getCloudPushService() == null ? "" : PushServiceFactory.getCloudPushService().getDeviceId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0185", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    ApiResponse<BaseData> data = new Gson().fromJson(response, new TypeToken<ApiResponse<BaseData>>() {
                    }.getType());
                    if (data != null && data.getSvcCont() != null && data.getSvcCont().success()) {
                    }
                }, throwable -> {
                });
        addSubscription(disposable);
    }

    @Subscribe
    public void onEvent(UserInfoChangeEvent event) {
        // Profile changes are not applied here; the avatar, nickname and phone are reloaded from
        // FastData in onResume.
        Log.e("@@##", "+++++++onEvent");
    }

    /**
     * This handler and the payment one below both rerun the FUNCM0021 request, which refreshes the
     * two count labels and data.
     */
    @Subscribe
    public void onEvent(RechargeCardEvent event) {
        reqECoinAndIntegral();
    }

    @Subscribe
    public void onEvent(EPayCompleteEvent event) {
        reqECoinAndIntegral();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true marks every touch as consumed on any view this listener is attached to.
        return true;
    }

    /**
     * 缓存计算
     */
    class CacheSizeTask extends AsyncTask<Void, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible to the main-thread callback.
         */
        private long cacheSize;

        @Override
        protected Void doInBackground(Void... params) {
            // Reset before the four folders are summed in turn, so no earlier value carries over.
            cacheSize = 0;
            // An exception stops the sum where it happened, and the label then shows a partial
            // total rather than an error.
            try {
                if (StorageUtil.getExternalCacheDir().exists()) {
                    cacheSize += StorageUtil.getFolderSize(StorageUtil.getExternalCacheDir());
                }

                if (StorageUtil.getDownloadDir().exists()) {
                    cacheSize += StorageUtil.getFolderSize(StorageUtil.getDownloadDir());
                }
                if (StorageUtil.getCacheDir().exists()) {
                    cacheSize += StorageUtil.getFolderSize(StorageUtil.getCacheDir());
                }

                if (Glide.getPhotoCacheDir(AppUtilInit.getContext()).exists()) {
                    cacheSize += StorageUtil.getFolderSize(Glide.getPhotoCacheDir(activity));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // formatFileSize turns the byte count into the text placed inside the parentheses.
            tvCacheNumber.setText("(" + StorageUtil.formatFileSize(cacheSize) + ")");
        }
    }

    class DeleteFileTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Three folders are emptied in order. An IOException or NullPointerException stops the
            // rest and is only printed.
            try {
                StorageUtil.deleteFolderFile(StorageUtil.getExternalCacheDir());
                StorageUtil.deleteFolderFile(StorageUtil.getDownloadDir());
                StorageUtil.deleteFolderFile(StorageUtil.getCacheDir());
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The label is reset to a fixed zero value instead of being measured again.
            tvCacheNumber.setText("(0.00MB)");
        }
    }
}
