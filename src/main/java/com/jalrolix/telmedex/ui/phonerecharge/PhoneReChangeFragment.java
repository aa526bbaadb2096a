/*
 * Lets the user pick or type a recharge amount, choose Alipay or WeChat, and start a payment
 * through the server. The amount list arrives through the fragment arguments and is shown in a
 * three-column grid; its entries carry a 元 suffix, while the edit box holds the bare number. The
 * text watcher keeps the grid selection in step with the typed amount. clickPay sends the amount
 * in hundredths, gets an order back, and hands it to the payment helper chosen by type. Payment
 * results and grid selections come back as EventBus events handled by the two onEvent methods.
 */
package com.jalrolix.telmedex.ui.phonerecharge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.support.alipay.AliPayUtil;
import com.jalrolix.telmedex.support.events.ECoinNumberEvent;
import com.jalrolix.telmedex.support.events.EPayCompleteEvent;
import com.jalrolix.telmedex.support.events.PayResultEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.wxapi.WxUtil;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.entity.RechargeObj;
import com.library.model.response.RechargeResponse;
import com.library.widget.TFDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhoneReChangeFragment extends BaseFragment implements IEventBus {

    /**
     * number and index hold the last amount picked through ECoinNumberEvent.
     */
    String number = null;
    int index;
    @Bind(R.id.rv_coin_number)
    RecyclerView rvCoinNumber;
    @Bind(R.id.editText)
    EditText editText;
    PhoneReChangeCoinAdapter phoneReChangeCoinAdapter;
    @Bind(R.id.tvTrueName)
    TextView tvTrueName;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.rb_ali_pay)
    RadioButton rbAliPay;
    @Bind(R.id.rb_wechat_pay)
    RadioButton rbWechatPay;
    @Bind(R.id.btn_recharge_now)
    Button btnRechargeNow;
    ArrayList<String> list = new ArrayList<>();
    private int type;    //类型:1-支付宝,2-微信

    /**
     * onCreate reads the list back under the same key, and setUpView reads its first entry, so the
     * list needs at least one item.
     */
    public static PhoneReChangeFragment newInstance(ArrayList<String> list) {
        PhoneReChangeFragment fragment = new PhoneReChangeFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("arraylist", list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = getArguments().getStringArrayList("arraylist");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_phone_re_change, container, false);
        ButterKnife.bind(this, rootView);
        // The payment type resets to 1 (Alipay) on every view creation. setupListData must run
        // before setUpView because the text watcher added there calls the adapter.
        type = 1;
        setupListData();
        setUpView();

        return rootView;
    }

    //初始化
    private void setUpView() {
        tvTrueName.setText(FastData.getTrueName());
        tvNickname.setText("(用户名:" + FastData.getUserTrueName() + ")");
        // The first amount fills the box before the watcher is added, so this initial text does
        // not go through the watcher's filtering or selection logic.
        editText.setText(list.get(0).replace("元", ""));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Together the two loops leave the selection at the last entry equal to the typed
                // text plus 元, or at -1 if none matches. With entries 10元 and 20元, typing 20 first
                // clears to -1 because of 10元, then selects 1.
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).equals(editText.getText().toString() + "元")) {
                        phoneReChangeCoinAdapter.setSelPosition(-1);
                        phoneReChangeCoinAdapter.notifyDataSetChanged();
                    }
                }

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(editText.getText().toString() + "元")) {
                        phoneReChangeCoinAdapter.setSelPosition(i);
                        phoneReChangeCoinAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone dot is removed, so the amount cannot start with a decimal point.
                if (s.toString().equals(".")) {
                    s.delete(0, 1);
                } else {
                    try {
                        // A non-empty value below 1 is replaced by 1, and so is text that fails to
                        // parse. Empty text is left alone because the check short-circuits before
                        // parsing.
                        if (!s.toString().equals("") && Float.valueOf(s.toString()) < 1) {
                            s.clear();
                            s.append("1");
                        }
                    } catch (Exception e) {
                        s.clear();
                        s.append("1");
                    }
                    // A whole number of two or more characters that starts with 0 loses its last
                    // character, so 05 becomes 0.
                    if (s.length() > 0 && !s.toString().contains(".") && s.length() > 1 && s.toString().substring(0, 1).equals("0"))
                        s.delete(s.length() - 1, s.length());
                    else {
                        String temp = s.toString();
                        int point = s.toString().indexOf(".");
                        // Otherwise decimals are capped at two places by removing the third digit
                        // after the point. For 1.234 the point is at 1 with three decimals, so
                        // index 4 is deleted to give 1.23.
                        if (point > 0 && temp.length() - point - 1 > 2)
                            s.delete(point + 3, point + 4);
                    }
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Done the same below-1 and parse-failure rules apply, then the keyboard is
                // hidden. Returning true consumes the action; any other action falls through.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == R.id.done) {
                    try {
                        if (!editText.getText().toString().equals("") && Float.valueOf(editText.getText().toString()) < 1)
                            editText.setText("1");
                    } catch (Exception e) {
                        editText.setText("1");
                    }
                    Utils.hideSoftInput(getActivity());
                    return true;
                }
                return false;
            }
        });
    }

    //初始化数据集
    private void setupListData() {
        // The adapter gets the same list instance that the watcher and the ECoinNumberEvent
        // handler index into.
        rvCoinNumber.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        phoneReChangeCoinAdapter = new PhoneReChangeCoinAdapter(getActivity(), list);
        rvCoinNumber.setAdapter(phoneReChangeCoinAdapter);
    }

    //支付方式
    @OnClick({R.id.rb_ali_pay, R.id.rb_wechat_pay})
    public void btnClick(View v) {
        // Maps the two radio buttons to the type values that clickPay sends to the server and
        // switches on in its response handler.
        switch (v.getId()) {
            case R.id.rb_ali_pay:
                type = 1;
                break;
            case R.id.rb_wechat_pay:
                type = 2;
                break;
        }
    }

    //立即充值
    @OnClick({R.id.btn_recharge_now})
    public void clickPay() {
        String count = editText.getText().toString();

        // Values below 0.01 are raised to 0.01 before sending. count is read again because setText
        // also runs the text watcher, which may change the text further.
        if (!editText.getText().toString().equals("")) {
            if (Float.valueOf(editText.getText().toString()) < 0.01) {
                editText.setText("0.01");
                count = editText.getText().toString();
            }
        }

        // Empty input only shows a toast, and no request is made.
        if (count.equals("")) {
            showToast("金额不能为空");
        } else {
            // The amount is sent in hundredths: "12.5" becomes 1250. The float product is
            // rounded to the nearest whole unit, so a value like 0.29 becomes 29.
            Disposable disposable = ApiNew.payByPhone(Math.round(Float.valueOf(count) * 100), type, null, 2, FastData.getUserId())
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String str) {
                            // The response string is parsed as a list of RechargeResponse, and
                            // only the first element's data is used.
                            RechargeObj rechargeObj = GsonUtils.jsonToList(str, RechargeResponse.class).get(0).getData();
                            // type is read when the response arrives, not at click time, so a
                            // radio change made while the request is pending decides which payment
                            // helper runs.
                            switch (type) {
                                case 1: //支付宝
                                    String signStr = rechargeObj.getAlipaySignStr();
                                    AliPayUtil aliPayUtil = new AliPayUtil(PhoneReChangeFragment.this.getActivity(), signStr);
                                    aliPayUtil.pay();
                                    break;
                                case 2: //微信
                                    WxUtil wxUtil = new WxUtil(PhoneReChangeFragment.this.getActivity(), rechargeObj.getOrderId(), rechargeObj);
                                    wxUtil.pay();
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Request errors are swallowed, with no toast or retry.
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
            addSubscription(disposable);
        }
    }

    //支付结果回调
    @Subscribe
    public void onEvent(PayResultEvent event) {
        // The WeChat result codes only add a toast and do not return, so the paySuccess check
        // below runs for every event, WeChat or not.
        if (event.type != null && event.type.equals(PayResultEvent.PayType.WX)) {
            if (event.resultCode.equals("-1"))
                Toast.makeText(getActivity(), getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
            else if (event.resultCode.equals("-2"))
                Toast.makeText(getActivity(), getString(R.string.pay_cancel), Toast.LENGTH_SHORT).show();
        }

        // On success, EPayCompleteEvent is posted to other subscribers before the toast and the
        // confirmation dialog.
        if (event.paySuccess()) {
            EventBus.getDefault().post(new EPayCompleteEvent());
            Toast.makeText(getActivity(), getString(R.string.pay_success), Toast.LENGTH_SHORT).show();
            showSuccessDialog();
        } else
            Toast.makeText(getActivity(), getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
    }

    //展示充值成功dialog
    private void showSuccessDialog() {
        TFDialog dialog = TFDialog.getInstance();
        dialog.setMessage("e币充值成功");
        // Confirming the dialog finishes the host activity, which closes the recharge screen.
        dialog.setPositiveButton("确认", v -> getActivity().finish());
        dialog.show(getChildFragmentManager(), "");
    }

    //金额跳转
    @Subscribe
    public void onEvent(ECoinNumberEvent event) {
        // Selects the grid item at the index the event carries, reads that index back, and copies
        // its entry without 元 into the box. setText runs the text watcher, which then re-selects
        // the entry that matches.
        phoneReChangeCoinAdapter.setSelPosition(event.getNumber());
        phoneReChangeCoinAdapter.notifyDataSetChanged();
        index = phoneReChangeCoinAdapter.getSelPosition();
        number = list.get(index).replace("元", "");
        editText.setText(number);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
