/*
 * Pays one order through WeChat and posts the result code as a PayResultEvent on the main thread.
 * WeChatClient.pay runs on the thread that calls pay, and the event post is handed to the main
 * looper, so subscribers get the result there.
 */
package com.jalrolix.telmedex.wxapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jalrolix.telmedex.support.events.PayResultEvent;
import com.library.model.entity.RechargeObj;

import org.greenrobot.eventbus.EventBus;

import thirdparty.WeChatClient;

/**
 * 微信支付: pays the server's order through WeChat and posts the result code as a PayResultEvent
 * on the main thread.
 */
public class WxUtil {
    private final Activity activity;
    private final String orderId;
    private final RechargeObj rechargeObj;

    public WxUtil(Activity activity, String orderId, RechargeObj rechargeObj) {
        this.activity = activity;
        this.orderId = orderId;
        this.rechargeObj = rechargeObj;
    }

    public void pay() {
        // The returned code is turned into a String for the event, for example 0 becomes "0".
        final int errCode = WeChatClient.pay(activity, orderId, rechargeObj);
        // A fresh Handler on the main looper means the post works whatever thread pay is called
        // from.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayType.WX, String.valueOf(errCode)));
            }
        });
    }
}
