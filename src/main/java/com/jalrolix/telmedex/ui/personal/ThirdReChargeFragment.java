/*
 * Shows a grid of products with a choice of payment method, and starts a purchase for the selected
 * product. On view creation it fetches the user's e-coin balance when none is cached, then loads
 * the product list into a three-column adapter whether or not the balance call succeeded. Radio
 * taps set type, grid taps move the adapter's selection, and the recharge button runs continueBuy,
 * after a confirmation dialog when FastData reports an effective SMS subscription. continueBuy
 * checks the balance for e-coin payment, requests an order and hands the reply to AliPayUtil,
 * WxUtil or an e-coin confirmation dialog that posts an EPayEvent.
 */
package com.jalrolix.telmedex.ui.personal;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.support.alipay.AliPayUtil;
import com.jalrolix.telmedex.support.events.EPayEvent;
import com.jalrolix.telmedex.support.events.RechargeCardEvent;
import com.jalrolix.telmedex.support.widget.dialogs.EcoinDialog;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.wxapi.WxUtil;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.EcoinAndIntegralObj;
import com.library.model.entity.ElectricSchoolBagObj;
import com.library.model.entity.RechargeObj;
import com.library.model.response.EcoinAndIntegralResponse;
import com.library.model.response.ElectricSchoolBagResponse;
import com.library.model.response.RechargeResponse;
import com.library.widget.TFDialog;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens for clicks on its own controls and on the product grid's item buttons, which is why
 * onClick also handles R.id.btn_number.
 */
public class ThirdReChargeFragment extends BaseFragment implements View.OnClickListener, IEventBus {

    private int type;//RechargeResponse支付方式 1  支付宝  2 微信  3  e币

    @Bind(R.id.rv_coin_number)
    RecyclerView rvCoinNumber;

    @Bind(R.id.rb_e_pay)
    RadioButton rbEPay;
    @Bind(R.id.rb_ali_pay)
    RadioButton rbAliPay;
    @Bind(R.id.rb_wechat_pay)
    RadioButton rbWechatPay;
    @Bind(R.id.btn_recharge_now)
    Button btnRechargeNow;

    ElectricSchoolBagAdapter electricSchoolBagAdapter; // 电子书包rvAdapter

    int index;//选中的索引
    /**
     * Products from findAllProductPrice, appended on each successful reqData; continueBuy reads
     * the product at the adapter's selected position from this list.
     */
    ArrayList<ElectricSchoolBagObj> list;
    String bagframe = null;
    ElectricSchoolBagObj electricSchoolBagObj = null;
	
	
    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static ThirdReChargeFragment newInstance() {

        ThirdReChargeFragment fragment = new ThirdReChargeFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * -1 means the balance has not been fetched yet, and reqBagPrice only queries it in that case;
     * while it stays -1, any positive price fails the e-coin check in continueBuy.
     */
    private float eCoinNumber = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_recharge, container, false);
        ButterKnife.bind(this, view);

        // The list must exist before reqBagPrice, whose asynchronous reply appends to it.
        list = new ArrayList<>();
        reqBagPrice();
        // E-coin payment is the default until a radio button is tapped.
        type = 3;
        initListener();
        return view;
    }

    private void initListener() {
        rbEPay.setOnClickListener(this);
        rbWechatPay.setOnClickListener(this);
        rbAliPay.setOnClickListener(this);

        btnRechargeNow.setOnClickListener(this);
    }


    private void reqBagPrice() {

        showProgress();

        // reqData runs when the balance call completes and also from its error consumer, so the
        // product list loads either way; after a failure the balance stays at -1.
        if (eCoinNumber == -1) {
            //获取金币余额
            Disposable subscribe = ApiNew.queryUserScoreAndEMoneyInfo(EcoinAndIntegralResponse.class, FastData.getUserId())
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .doOnComplete(() -> reqData())
                    .subscribe(ecoinAndIntegralResponse -> {
                        EcoinAndIntegralObj data = ecoinAndIntegralResponse.getData();
                        eCoinNumber = data.getUserEMoney();

                    }, throwable -> {
                        reqData();
                    });
            addSubscription(subscribe);

        } else {
            reqData();
        }

    }


    private void reqData() {

        //电子书包可选币列表
        Disposable disposable = ApiNew.findAllProductPrice(ElectricSchoolBagResponse.class)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(electricSchoolBagResponse -> {
                    // The progress shown by reqBagPrice is dismissed here or in the error
                    // consumer.
                    if (electricSchoolBagResponse.success()) {
                        List<ElectricSchoolBagObj> electricSchoolBagObjs = electricSchoolBagResponse.getList();
                        list.addAll(electricSchoolBagObjs);
                        setupListData(list);
                        dismissProgress();
                    }
                }, throwable -> {
                    dismissProgress();
                    Logger.e(throwable, throwable.getMessage());

                });
        addSubscription(disposable);

    }

    private void setupListData(ArrayList<ElectricSchoolBagObj> list) {
        // Each call builds a new adapter over the whole list, three products per row; registering
        // this fragment as its click listener routes item taps to onClick.
        rvCoinNumber.setLayoutManager(new GridLayoutManager(getContext(), 3));
        electricSchoolBagAdapter = new ElectricSchoolBagAdapter(getContext(), list);
        electricSchoolBagAdapter.setOnClickListener(ThirdReChargeFragment.this);
        rvCoinNumber.setAdapter(electricSchoolBagAdapter);

    }

    public void continueBuy() {
        // The adapter exists only after the product list has loaded, so this stops a purchase
        // before then.
        if (electricSchoolBagAdapter == null) {
            showToast("请选择续费类型！");
            return;
        }

        index = electricSchoolBagAdapter.getSelPosition();
        electricSchoolBagObj = list.get(index);


        // Example: a price of 50 with a balance of 30 stops here; a balance of exactly 50
        // proceeds, since only a strictly smaller balance blocks.
        if (type == 3 && eCoinNumber < electricSchoolBagObj.getPrice()) {//如果选中的是e币且余额不足
            showToast("E币不足！");
            return;
        }

        FastData.setProductType(electricSchoolBagObj.getProductType());

        // The price is sent in hundredths, rounded to the nearest whole unit: 9.99 gives 999.
        Disposable subscribe = ApiNew.payByPhone(Math.round(electricSchoolBagObj.getPrice() * 100), type, String.valueOf(electricSchoolBagObj.getId()),
                1, FastData.getUserId()).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        // The reply string is parsed as a JSON array of RechargeResponse, and only
                        // its first element is used.
                        RechargeResponse rechargeResponse = GsonUtils.jsonToList(s, RechargeResponse.class).get(0);
                        final RechargeObj data = rechargeResponse.getData();
                        // Dispatches on the type field as it is when the reply arrives: 1 passes
                        // the sign string to AliPayUtil, 2 passes the order id and data to WxUtil,
                        // and 3 opens a confirmation dialog.
                        switch (type) {
                            case 1: //阿里支付
                                String alipaySignStr = data.getAlipaySignStr();

                                new AliPayUtil(getActivity(), alipaySignStr).pay();
                                break;

                            case 2: //微信支付
                                new WxUtil(getActivity(), data.getOrderId(), data).pay();
                                break;

                            case 3: //E币支付

                                // The dialog shows the price cast to an int, so 9.99 appears as 9.
                                final EcoinDialog ecoinDialog = EcoinDialog.newInstance(String.valueOf((int) electricSchoolBagObj.getPrice()));
                                ecoinDialog.setNegativeButton(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ecoinDialog.dismiss();
                                    }
                                });
                                //点击确认后，发送E币支付事件
                                ecoinDialog.setPositiveButton(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The payment itself is left to whichever subscriber
                                        // handles EPayEvent; this fragment only posts the order
                                        // data.
                                        EventBus.getDefault().post(new EPayEvent(data));
                                        ecoinDialog.dismiss();
                                    }
                                });
                                ecoinDialog.show(getActivity().getSupportFragmentManager(), "");
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        addSubscription(subscribe);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge_now:
                // With an effective SMS subscription the user must confirm in a TFDialog before
                // continueBuy runs; cancelling ends the purchase there.
                if (FastData.isEffectiveSms()){
                    final TFDialog dialog = TFDialog.getInstance();
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("您当前账号已有短信订购业务且长期有效，是否继续选择第三方充值方式支付？");
                    dialog.setPositiveButton("确认", v1 -> {
                        dialog.dismiss();
                        continueBuy();
                    });
                    dialog.setNegativeButton("取消", v1 -> {
                        dialog.dismiss();
                    });
                    dialog.show(getActivity().getSupportFragmentManager(), "");

                } else {
                    continueBuy();
                }

                break;

            // The radio buttons only record the payment type; nothing is requested until the
            // recharge button is tapped.
            case R.id.rb_e_pay:
                type = 3;
                break;
            case R.id.rb_ali_pay:
                type = 1;
                break;
            case R.id.rb_wechat_pay:
                type = 2;
                break;

            case R.id.btn_number:
                // The tag under R.string.tag_obj is read as the item's position; storing it and
                // redrawing every item moves the highlight.
                int tag = (int) v.getTag(R.string.tag_obj);
                electricSchoolBagAdapter.setSelPosition(tag);
                electricSchoolBagAdapter.notifyDataSetChanged();
                break;
        }
    }


    @Subscribe
    public void onEvent(RechargeCardEvent event) {

        //充值卡充值后 更新e币金额
        Disposable subscribe = ApiNew.queryUserScoreAndEMoneyInfo(EcoinAndIntegralResponse.class, FastData.getUserId())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(ecoinAndIntegralResponse -> {
                    EcoinAndIntegralObj data = ecoinAndIntegralResponse.getData();
                    eCoinNumber = data.getUserEMoney();

                }, throwable -> {

                });
        addSubscription(subscribe);
    }
}
