package com.jalrolix.telmedex.support.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jalrolix.telmedex.support.events.PayResultEvent;

import org.greenrobot.eventbus.EventBus;

import thirdparty.AliPayClient;

/**
 * 支付宝支付: pays the order signed by the server and posts the result as a PayResultEvent on the
 * main thread.
 */
public class AliPayUtil {
    private final Activity activity;
    private final String signStr;

    public AliPayUtil(Activity activity, String signStr) {
        this.activity = activity;
        this.signStr = signStr;
    }

    /**
     * Returns only after AliPayClient.pay has returned.
     */
    public void pay() {
        // Final so that the posted Runnable can read the result.
        final String resultStatus = AliPayClient.pay(activity, signStr);
        // Posting through the main looper delivers the event on the main thread, whichever thread
        // called pay().
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayType.ALI, resultStatus));
            }
        });
    }
}
