/*
 * Sends a preset SMS to a fixed number and returns the outcome to the calling activity as a
 * result. open passes a type that chooses the initial message text. onCreate binds the views,
 * shows the number and text, and registers receivers for the sent and delivered broadcasts. The
 * send icon requests the SEND_SMS permission and, once it is granted, sendSMS sends the edited
 * text with pending intents tied to those broadcasts. The sent receiver finishes the activity,
 * setting a success result on RESULT_OK. Cancel and back set a cancel message, and onDestroy
 * unregisters both receivers.
 */
package com.jalrolix.telmedex.ui.personal;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 *发送短信界面
 */

public class SendSMSActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.tv_phonenum)
    TextView tvPhoneNum;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.iv_send)
    ImageView ivSend;
    /**
     * The fixed recipient: it is shown in tvPhoneNum and passed to sendTextMessage.
     */
    String phoneNumber = "10629922";
    String content;
    /**
     * These action strings must match between the PendingIntents built in sendSMS and the filters
     * registered in init, or the receivers never fire.
     */
    String SENT_SMS_ACTION = "SENT_SMS_ACTION";

    String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

    /**
     * onCreate reads the type extra: 0 picks one preset text, and any other value picks the other.
     */
    public static void open(Context context, int type) {
        Intent intent = new Intent(context, SendSMSActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendsms);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // A missing extra defaults to 0, so it behaves like type 0.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            content = "QXZH";
        } else {
            content = "ZHXY";
        }
        tvPhoneNum.setText(phoneNumber);
        etContent.setText(content);
        tvCancle.setOnClickListener(this);
        ivSend.setOnClickListener(this);
        // Registration here is paired with unregistration in onDestroy. Unregistering a receiver
        // that was never registered throws IllegalArgumentException, so the two calls must stay
        // matched.
        init();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_send:
                // The permission request is asynchronous. sendSMS runs only if permission is
                // granted, and a denial gives no feedback.
                RxPermissions rxPermissions = RxPermissions.getInstance(this);
                rxPermissions.request(Manifest.permission.SEND_SMS).subscribe(granted -> {
                    if (granted) {
                        sendSMS();
                    }
                });
                break;
            case R.id.tv_cancle:
                // Cancel also returns RESULT_OK, so callers tell the outcomes apart by the msg
                // extra.
                Intent intent = new Intent();
                intent.putExtra("msg", "取消发送");
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

    private void init() {
        //注册短信发送成功监测接收
        IntentFilter sentFilter = new IntentFilter(SENT_SMS_ACTION);
        registerReceiver(sendMessage, sentFilter);
        //注册短信送达短信接收
        IntentFilter deliveredFilter = new IntentFilter(DELIVERED_SMS_ACTION);
        registerReceiver(receiver, deliveredFilter);

    }
    private void sendSMS() {
        // The message sent is the text in the edit box, as the user left it.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            showToast("内容不能为空");
        } else {
            showProgress("正在发送短信…");
            SmsManager sms = SmsManager.getDefault();
            Intent sentIntent = new Intent(SENT_SMS_ACTION);
            // Request code 0 means repeated sends reuse the same PendingIntent for this action; it
            // is immutable, as Android 12 and later refuse one without a mutability flag.
            PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
                    sentIntent, PendingIntent.FLAG_IMMUTABLE);
            Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
            PendingIntent deliverPI = PendingIntent.getBroadcast(this, 0,
                    deliverIntent, PendingIntent.FLAG_IMMUTABLE);
            // The text is sent as one message, without splitting. The sent and delivered results
            // arrive later as broadcasts handled by sendMessage and receiver.
            sms.sendTextMessage(phoneNumber, null, etContent.getText().toString(), sentPI, deliverPI);
        }
    }

    //从广播(SENT_SMS_ACTION)中取得短信状态，来判断短信是否发送成功。
    private BroadcastReceiver sendMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The result code is the status the SMS framework set when firing the sent
            // PendingIntent. Any code other than RESULT_OK counts as failure; the activity
            // finishes in both cases, but only success sets a result.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    Intent intent1 = new Intent();
                    intent1.putExtra("msg", "发送成功");
                    SendSMSActivity.this.setResult(RESULT_OK, intent1);
                    finish();
                    break;
                default:
                    showToast("短信发送失败");
                    finish();
                    break;

            }

        }
    };

    //从广播(DELIVERED_SMS_ACTION)中取得短信状态，判断接收方是否收到
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(sendMessage);
        unregisterReceiver(receiver);
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the cancel text, returning the same result code and msg extra.
        Intent intent = new Intent();
        intent.putExtra("msg", "取消发送");
        setResult(RESULT_OK, intent);
        finish();
    }
}
