/*
 * Shows the user's personal page: nickname, avatar, masked phone, points and e-coin balances,
 * income total, cache size and a screen-orientation switch, plus rows that open other screens.
 * onCreateView binds the views, fills the profile from FastData and starts a background cache-size
 * count; onResume refreshes the masked phone and requests the balances and income each time the
 * page returns. Network calls run through RxJava, are registered with addSubscription, and write
 * their results straight into the bound views. The last balance response is kept in data and gates
 * the e-coin and schoolbag rows, and event-bus subscribers re-run the profile or balance refresh.
 */
package com.jalrolix.telmedex.ui.personal;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.jalrolix.telmedex.ui.loginregister.LoginActivity;
import com.jalrolix.telmedex.ui.utils.DataCleanManager;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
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
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * The OnTouchListener side of the class swallows every touch; see onTouch.
 */
public class PersonalFragment extends BaseFragment implements IEventBus, View.OnTouchListener {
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
    @Bind(R.id.tv_personInfo)
    TextView tvPersonInfo;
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
    @Bind(R.id.bg_default)
    ImageView bgDefault;
    @Bind(R.id.tv_integral_number)
    TextView tvIntegralNumber;
    @Bind(R.id.tv_ecoin_number)
    TextView tvEcoinNumber;
    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.tv_phonenum)
    TextView tvPhonenum;
    @Bind(R.id.sw_screen_switch)
    Switch swScreenSwitch;
    @Bind(R.id.btn_exit)
    Button btnExit;
    @Bind(R.id.tv_income_number)
    TextView tvIncomeNumber;

    /**
     * Cached from FastData in onCreateView; only the value 3 makes the electric schoolbag row
     * visible.
     */
    private int userType;

    /**
     * Last successful balance response, or null until reqECoinAndIntegral first succeeds;
     * clickMyEcoin and clickElectricSchoolbag ignore taps while it is null.
     */
    private ECoinScoreData.ECoinScore data;

    /**
     * Read by getDownloadRequest to build the name of the downloaded file.
     */
    private NewVersionObj updateModule;

    /**
     * Attaches an empty Bundle so getArguments() returns a bundle rather than null.
     */
    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.layout_personal, container, false);
        // Binding must come before any field use below; from here on each @Bind field is non-null
        // until onDestroyView unbinds.
        ButterKnife.bind(this, view);
        userType = FastData.getUserType();
        // Evaluated once per view creation, so a change of user type shows only after the view is
        // rebuilt.
        rlElectricSchoolbag.setVisibility(userType == 3 ? View.VISIBLE : View.GONE);
        setUpAvatar();
        // Counts the cache size off the main thread; the result reaches tvCacheNumber in
        // onPostExecute, which may run after the view is gone.
        new CacheSizeTask().execute();
        return view;
    }

    @Override
    public void onResume() {
        // Masks an 11-character phone by keeping the first three and last four characters, so
        // 12345678901 becomes 123****8901; any other length leaves the label unchanged.
        if (FastData.getUserPhone().length() == 11) {
            String mobile = FastData.getUserPhone();
            tvPhonenum.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, 11));
        }
        // Both requests run on every resume, so returning from a recharge or income screen shows
        // fresh figures; super is called only after they are started.
        reqECoinAndIntegral();
        reqMyIncomeTotal();
        super.onResume();
    }

    private void setUpAvatar() {
        tvLogo.setText(FastData.getUserNickName());
        // Glide shows the default avatar when loading the stored avatar fails, center-cropped into
        // ivLogo.
        Glide.with(getActivity()).load(FastData.getUserAvatar()).error(com.jalrolix.telmedex.teacher.R.mipmap.icon_default_avatar).centerCrop().into(ivLogo);
        if (FastData.getUserPhone().length() == 11) {
            String mobile = FastData.getUserPhone();
            tvPhonenum.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, 11));
        }
        //屏幕
        swScreenSwitch.setChecked(FastData.getChangeCurrentScreenDirection());
        // setChecked fires screenSwitch through the bound listener when the stored value differs
        // from the switch's current state, so a saved true locks the activity to portrait as soon
        // as the page builds, while a saved false on a fresh switch fires nothing.
        swScreenSwitch.setChecked(FastData.getChangeCurrentScreenDirection());
    }

    private void reqECoinAndIntegral() {
        Map<Object, Object> map = new HashMap<>(1);
        map.put("userId", FastData.getUserId());
        // The user ID is paired with a function code and the AppRequest is serialized to JSON as
        // the request body.
        AppRequest request = new AppRequest(map, "FUNCM0021");
        Disposable disposable = ApiRequest.getInstance().getApiService().httpRequest(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(request))).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The anonymous TypeToken keeps the full generic type ApiResponse<ECoinScoreData>
                // so Gson fills getData() with the right class.
                ApiResponse<ECoinScoreData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<ECoinScoreData>>() {
                }.getType());
                // Only a non-null, successful payload replaces data; otherwise the labels and the
                // previous data stay as they were, and failures reach the empty error consumer
                // below without any message.
                if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null) {
                    data = response.getSvcCont().getData();
                    if (data != null) {
                        // String concatenation turns whatever the two getters return into label
                        // text.
                        tvIntegralNumber.setText(data.getUserScore() + "");
                        tvEcoinNumber.setText(data.getUserEMoney() + "");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        addSubscription(disposable);
    }

    private void reqMyIncomeTotal() {
        Map<String, String> map = new HashMap<>(3);
        map.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0173", map).compose(SchedulersCompat.applyIoSchedulers()).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                ApiResponse<MyIncomeTotalResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<MyIncomeTotalResponse>>() {
                }.getType());
                if (response.getSvcCont() != null && response.getSvcCont().success()) {
                    // A null or empty total leaves the previous income text in place, so a blank
                    // response never clears the label.
                    if (response.getSvcCont().getData() != null && !"".equals(response.getSvcCont().getData())) {
                        tvIncomeNumber.setText(response.getSvcCont().getData());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        addSubscription(disposable);
    }

    @OnClick(R.id.iv_logo)
    public void clickMyAvatar() {
        BigImageActivity.open(getActivity());
    }

    @OnClick(R.id.rl_my_integral)
    public void clickMyIntegral() {
        MyIntegralActivity.start(getActivity());
    }

    @OnClick(R.id.rl_my_ecoin)
    public void clickMyEcoin() {
        if (data != null) {
            MyECoinActivity.start(getActivity(), data.getUserEMoney());
        }
    }

    @OnClick(R.id.rl_my_income)
    public void clickMyIncome() {
        MyIncomeActivity.start(getActivity());
    }

    @OnClick(R.id.tv_personInfo)
    public void clickPersonInfo() {
        EditUserInfoActivity.open(getActivity());
    }

    @OnClick(R.id.rl_electric_schoolbag)
    public void clickElectricSchoolbag() {
        if (data != null) {
            // The e-coin amount is passed as a float via floatValue() on the boxed value; while
            // data is null the tap is ignored.
            ElectricSchoolbagActivity.start(getActivity(), data.getUserEMoney().floatValue());
        }
    }

    @OnClick(R.id.rl_share)
    public void clickShare() {
        new ShareDialog(getActivity()).share("时代e博", "快分享给你的朋友吧", null, "http://www.download.example/cms/appDownLoad.html");
    }

    @OnClick(R.id.rl_feedback)
    public void clickFeedBack() {
        FeedBackActivity.open(getActivity());
    }

    @OnClick(R.id.rl_phone)
    public void clickPhone() {
        PhoneBindActivity.open(getActivity());
    }

    @OnClick(R.id.rl_detect_version)
    public void clickDetectVersion() {
        // Only platform carries a value; versionNum is sent empty and the comparison is done on
        // the response instead.
        Map<String, String> param = new HashMap<>();
        param.put("platform", "7");
        param.put("versionNum", "");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0090", param).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Type type = new TypeToken<BaseHttpResponse<NewVersionResponse>>() {
                }.getType();
                BaseHttpResponse<NewVersionResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                // A response without svcCont throws here and lands in the empty error consumer, so
                // the tap then shows nothing.
                NewVersionResponse newVersionResponse = httpResponse.getSvcCont();
                if (newVersionResponse.success()) {
                    // Versions are compared part by part as integers. For example, "2.8.10" is
                    // greater than "2.8.7" because 10 is greater than 7. A non-numeric
                    // part makes Integer.valueOf throw, and the subscriber then routes that to the
                    // empty error consumer.
                    String resversion = newVersionResponse.getData().getVersion().replace(".", "");
                    int responseVersion = Integer.valueOf(resversion);
                    // The installed version is the literal 2.8.7, written here and again in the
                    // compareVersion call; with dots stripped it becomes 287.
                    String currentVersion = "2.8.7".replace(".", "");
                    int intCurrentVersion = Integer.valueOf(currentVersion);
                    Log.d(TAG, "accept: " + intCurrentVersion);
                    Log.d(TAG, "accept: " + currentVersion);
                    // Equal dot-stripped strings mean the same version: a server value of 2.8.7
                    // gives 287 and shows the up-to-date toast. Otherwise Utils.compareVersion
                    // decides, and a result of zero or more also counts as up to date.
                    if (TextUtils.equals(resversion, currentVersion)) {
                        showToast("当前已经是最新的版本");
                    } else {
                        if (Utils.compareVersion("2.8.7", newVersionResponse.getData().getVersion()) >= 0) {
                            showToast("当前已经是最新的版本");
                        } else {
                            // Only a newer server version reaches this branch, which builds an
                            // update dialog whose title appends the server version string.
                            UIData uiData = UIData.create();
                            uiData.setTitle("发现新版本" + newVersionResponse.getData().getVersion());
                            NewVersionObj versionObj = newVersionResponse.getData();
                            uiData.setDownloadUrl(versionObj.getDownloadUrl());
                            // The regex /n matches a literal slash followed by n in the server
                            // text and the replacement escapes to a newline, so a/nb is shown on
                            // two lines.
                            uiData.setContent(newVersionResponse.getData().getInfo().replaceAll("/n", "\\\n"));
                            DownloadBuilder builder = AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(uiData);
                            builder.setForceRedownload(true);
                            // When getForceUpdate() returns 1 a force-update listener is set; its
                            // body is empty, so it adds no handling of its own.
                            if (newVersionResponse.getData().getForceUpdate() == 1) {//强制更新
                                builder.setForceUpdateListener(() -> {
                                });
                            }
                            // Starts the dialog and download flow with the fragment's context.
                            builder.excuteMission(getContext());
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        addSubscription(disposable);
    }

    /**
     * Enqueues the APK with the system DownloadManager only when Utils.openDownloadManagerState
     * reports it on; when it is off nothing is enqueued here, and an exception hands over to the
     * browser fallback.
     */
    private void doDownload(String content, String downloadUrl) {
        DownloadManager.Request req = getDownloadRequest(content, downloadUrl);
        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        try {//判断DownloadManager组件是否已开启
            if (Utils.openDownloadManagerState(getActivity())) {
                downloadManager.enqueue(req);
                showToast("正在通知栏下载...");
            }
        } catch (Exception e) {
            showDownloadManagerStateDialog(content, downloadUrl);
        }
    }

    /**
     * Opens the URL with an ACTION_VIEW intent, which the system resolves to a browser or other
     * handler, but only when the manager state is off; if enqueue threw while the state was on,
     * nothing further happens.
     */
    private void showDownloadManagerStateDialog(final String content, final String downloadUrl) {
        if (!Utils.openDownloadManagerState(getActivity())) {
            Toast.makeText(getContext(), "未发现下载管理器组件,已从浏览器直接下载。", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse(downloadUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private DownloadManager.Request getDownloadRequest(String content, String downloadUrl) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // Saves into the app's external files Downloads directory as EpForPhone plus the version
        // plus .apk, for example EpForPhone2.9.0.apk for version 2.9.0.
        request.setDestinationInExternalFilesDir(getContext(),
                Environment.DIRECTORY_DOWNLOADS,
                "EpForPhone" + updateModule.getVersion() + ".apk");
        request.setTitle(getString(R.string.ej_app_name));
        request.setDescription(getString(R.string.ej_app_name));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE); //任何网络类型下都可更新
        request.setAllowedOverRoaming(true); //是否允许漫游网络
        return request;
    }

    @OnClick(R.id.rl_about_school)
    public void clickAboutSchool() {
        AboutWiseSchoolActivity.open(getActivity());
    }

    /**
     * 点击清理缓存
     */
    @OnClick(R.id.rl_clear_cache)
    public void clickClearCache() {
        // Both button lambdas close over this same dialog instance to dismiss it.
        final TFDialog smileDialog = TFDialog.getInstance();
        smileDialog.setTitle("清理缓存");
        smileDialog.setMessage("将会删除所有已下载的文件哦~");
        smileDialog.setPositiveButton("确定", v -> {
            smileDialog.dismiss();
            //删除所有缓存
            DataCleanManager.clearAllCache(getActivity());
            tvCacheNumber.setText("(0K)");
            ToastUtils.show("清理成功！");
        });
        smileDialog.setNegativeButton("取消", v -> smileDialog.dismiss());
        smileDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    @OnCheckedChanged(R.id.sw_screen_switch)
    public void screenSwitch(CompoundButton view, boolean isSelected) {
        Configuration mConfiguration = this.getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        if (ori == Configuration.ORIENTATION_PORTRAIT) {

        }
        // Checked locks the activity to portrait and unchecked hands orientation back to the
        // sensor; each branch stores the choice so setUpAvatar restores it the next time the page
        // builds.
        if (isSelected) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            FastData.putChangeCurrentScreenDirection(true);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            FastData.putChangeCurrentScreenDirection(false);
        }
    }

    /**
     * 点击退出登录
     */
    @OnClick(R.id.btn_exit)
    public void clickExit() {
        TFDialog tfDialog = TFDialog.getInstance();
        tfDialog.setTitle("提示");
        tfDialog.setMessage("确认退出登录？");
        tfDialog.setPositiveButton("退出", v -> {
            // User info and the SMS flag are cleared first, then the push device unbind is fired,
            // then the badge is reset to whatever clearUnreadMessageCount returns.
            FastData.putUserInfo(null);
            FastData.setEffectiveSms(false);
            reqDeviceUnbind();
            AppBadgeUtil.setBadgeNum(getContext(), FastData.clearUnreadMessageCount());
            // The hosting activity finishes and LoginActivity starts with NEW_TASK and CLEAR_TASK,
            // which removes every existing activity of the task so back cannot return to the
            // signed-out page.
            getActivity().finish();
            Intent intent = new Intent();//创建Intent对象
            intent.setClass(getActivity(), LoginActivity.class);//指定启动的类
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);//启动Activity
        });
        tfDialog.setNegativeButton("取消", v -> tfDialog.dismiss());
        tfDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    private void reqDeviceUnbind() {
        Map<String, Object> params = new HashMap<>();
        // The push device ID is sent under the key deciveId; without a push service an empty
        // string is sent.
        params.put("deciveId", PushServiceFactory.getCloudPushService() == null ? "" : PushServiceFactory.getCloudPushService().getDeviceId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0185", params).compose(SchedulersCompat.applyIoSchedulers()).subscribe(response -> {
            ApiResponse<BaseData> data = new Gson().fromJson(response, new TypeToken<ApiResponse<BaseData>>() {
            }.getType());
            // The outcome is not acted on: success runs an empty block and errors are dropped, so
            // logout neither waits for nor reports this call.
            if (data != null && data.getSvcCont() != null && data.getSvcCont().success()) {

            }
        }, throwable -> {

        });
        addSubscription(disposable);
    }

    @Subscribe
    public void onEvent(UserInfoChangeEvent event) {
        // Re-reads nickname, avatar, phone and switch state after a profile change.
        setUpAvatar();
    }

    @Subscribe
    public void onEvent(RechargeCardEvent event) {
        // A recharge card changes the balances, so points and e-coin are requested again.
        reqECoinAndIntegral();
    }

    @Subscribe
    public void onEvent(EPayCompleteEvent event) {
        // A completed e-payment changes the balances, so points and e-coin are requested again.
        reqECoinAndIntegral();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field; callbacks arriving later must check for null, as
        // CacheSizeTask.onPostExecute does.
        ButterKnife.unbind(this);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // setMenuVisibility can be called before onCreateView, when there is no view to show or
        // hide.
        if (getView() == null) {
            return;
        }
        //判断fragment是否可见  0:可见    8：不可见
        getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Deletes the contents of three storage folders off the main thread. All three deletions share
     * one try, so a failure in one skips those after it, and onPostExecute shows zero either way.
     */
    class DeleteFileTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            //清空各类其它缓存数据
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
            tvCacheNumber.setText("(0.00MB)");
        }
    }

    class CacheSizeTask extends AsyncTask<Void, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask orders these two calls,
         * so the value seen on the UI thread is the final sum.
         */
        private long cacheSize;

        @Override
        protected Void doInBackground(Void... params) {
            cacheSize = 0;
            // Sums three StorageUtil folders and the Glide photo cache, skipping folders that do
            // not exist; an exception stops the sum but keeps what was already added, so the label
            // can show a partial size.
            try {
                //1:获取app专属外部类型目录内的size
                if (StorageUtil.getExternalCacheDir().exists()) {
                    cacheSize += StorageUtil.getFolderSize(StorageUtil.getExternalCacheDir());
                }
                if (StorageUtil.getDownloadDir().exists()) {
                    cacheSize += StorageUtil.getFolderSize(StorageUtil.getDownloadDir());
                }
                if (StorageUtil.getCacheDir().exists()) {
                    cacheSize += StorageUtil.getFolderSize(StorageUtil.getCacheDir());
                }
                //2:获取Glide图片缓存目录的size
                if (Glide.getPhotoCacheDir(AppUtilInit.getContext()).exists()) {
                    cacheSize += StorageUtil.getFolderSize(Glide.getPhotoCacheDir(getActivity()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The view may have been destroyed while counting, and unbind then nulled this field,
            // so the check avoids writing to a missing label.
            if (tvCacheNumber != null) {
                tvCacheNumber.setText("(" + StorageUtil.formatFileSize(cacheSize) + ")");
            }
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
