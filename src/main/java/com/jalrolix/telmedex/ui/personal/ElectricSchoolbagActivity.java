/*
 * Shows the e-schoolbag expiry date and the E-coin balance, and switches between a renewal tab and
 * an SMS order tab, both held as fragments in fl_container. The balance starts from the launching
 * intent and is replaced by the FUNCM0021 response. A recharge card event reloads it. An E-coin
 * payment event updates it and is then re-posted as EPayCompleteEvent, so MyECoinActivity reloads
 * too. The record link opens BuySchoolbagRecoderActivity with type 1.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.telmedex.support.events.EPayCompleteEvent;
import com.jalrolix.telmedex.support.events.EPayEvent;
import com.jalrolix.telmedex.support.events.RechargeCardEvent;
import com.jalrolix.telmedex.teacher.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.okhttp.entity.ECoinScoreData;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 电子书包：有效期、E币余额，续费（第三方/E币支付）、短信订购，以及订购记录
 */
public class ElectricSchoolbagActivity extends BaseActivity implements View.OnClickListener, IEventBus {

    TextView tvEcoinNumber;
    private View[] tabs;
    /**
     * The fragment currently shown in fl_container. It is null after the activity is recreated,
     * until showTab looks up the restored one.
     */
    private Fragment currentFragment;

    /**
     * 从个人中心打开，带上当前E币余额
     */
    public static void start(Context context, float eMoney) {
        Intent intent = new Intent(context, ElectricSchoolbagActivity.class);
        intent.putExtra("eMoney", eMoney);
        context.startActivity(intent);
    }

    /**
     * 登录时账号已超期，打开续费
     */
    public static void start(Context context, boolean fromLogin) {
        Intent intent = new Intent(context, ElectricSchoolbagActivity.class);
        intent.putExtra("fromLogin", fromLogin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_schoolbag);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("电子书包");
        tvEcoinNumber = (TextView) findViewById(R.id.tv_ecoin_number);
        // The start(Context, boolean) entry puts no eMoney extra, so the label reads "0.0" until
        // reqECoin returns.
        tvEcoinNumber.setText(String.valueOf(getIntent().getFloatExtra("eMoney", 0)));
        ((TextView) findViewById(R.id.tv_date)).setText(FastData.getBagExpiredDate());
        findViewById(R.id.tv_record).setOnClickListener(this);
        // onClick maps these ids to positions and showTab selects tabs[position], so the array
        // order must match those positions.
        tabs = new View[]{findViewById(R.id.tv_tab_third), findViewById(R.id.tv_tab_sms)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        showTab(0);
        reqECoin();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_record:
                BuySchoolbagRecoderActivity.open(this, 1);
                break;
            case R.id.tv_tab_third:
                showTab(0);
                break;
            case R.id.tv_tab_sms:
                showTab(1);
                break;
        }
    }

    /**
     * 0 续费（ThirdReChargeFragment），1 短信订购（SmsReChargeFragment）
     */
    private void showTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Tags are the position as a string ("0" or "1"). A fragment restored by the
        // FragmentManager is therefore reused instead of a second one being added.
        Fragment fragment = fm.findFragmentByTag("" + position);
        if (fragment == null) {
            fragment = position == 0 ? ThirdReChargeFragment.newInstance() : SmsReChargeFragment.newInstance();
            ft.add(R.id.fl_container, fragment, "" + position);
        } else {
            ft.show(fragment);
        }
        // After recreation, the previously shown fragment is found through the other tab's tag. 1
        // - position works only because there are exactly two tabs: showing 0 hides tag "1".
        if (currentFragment == null) {
            currentFragment = fm.findFragmentByTag("" + (1 - position));
        }
        if (currentFragment != null && currentFragment != fragment) {
            ft.hide(currentFragment);
        }
        currentFragment = fragment;
        // Allows the commit even after state has been saved, at the cost that the change may not
        // survive a restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * E币余额（FUNCM0021）
     */
    private void reqECoin() {
        Map<String, String> map = new HashMap<>(1);
        map.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0021", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    ApiResponse<ECoinScoreData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<ECoinScoreData>>() {
                    }.getType());
                    // Only a successful response with data changes the label. Errors are
                    // swallowed, and the value from the intent stays.
                    if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null) {
                        tvEcoinNumber.setText(String.valueOf(response.getSvcCont().getData().getUserEMoney()));
                    }
                }, throwable -> {
                });
        addSubscription(disposable);
    }

    /**
     * 确认用E币支付：订单已由服务器用E币付清，这里显示付款后的余额并通知其它页面
     */
    @Subscribe
    public void onEvent(EPayEvent event) {
        // A null recharge object is the failure signal, and the balance is left as it is.
        if (event.getRechargeObj() == null) {
            showToast("续费失败");
            return;
        }
        tvEcoinNumber.setText(String.valueOf(event.getRechargeObj().getUserEMoney()));
        showToast("续费成功");
        // MyECoinActivity subscribes to this event and reloads its balance and history.
        EventBus.getDefault().post(new EPayCompleteEvent());
    }

    @Subscribe
    public void onEvent(RechargeCardEvent event) {
        // A card recharge changes the balance, so it is fetched again.
        reqECoin();
    }
}
