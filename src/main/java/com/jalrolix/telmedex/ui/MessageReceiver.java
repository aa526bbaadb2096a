/*
 * Handles callbacks from the Xiaomi push SDK and turns them into app actions. Pass-through,
 * arrived and clicked messages store their content and their first non-empty target (topic, alias
 * or user account) in instance fields. An arrived notification is re-sent as an in-app broadcast
 * carrying its description and class id. A clicked notification clears the shade and opens the
 * login or main screen with the message extras. Command and register results update the stored
 * registration id, alias, topic or accepted time range only on result code 0, and a register
 * result also sets the device UUID as the alias when a user id is stored.
 */
package com.jalrolix.telmedex.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrolix.telmedex.support.utils.DeviceUuidFactory;
import com.jalrolix.telmedex.ui.loginregister.LoginActivity;
import com.library.common.FastData;
import com.orhanobut.logger.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

/**
 * 1.MessageReceiver 的 onReceivePassThroughMessage 方法用来接收服务器发来的透传消息，
 * <br></br>
 * 2.onNotificationMessageClicked 方法用来接收服务器发来的通知栏消息（用户点击通知栏时触发）
 * <br></br>
 * 3.onCommandResult 方法用来接收客户端向服务器发送命令后的响应结果。
 * <br></br>
 * 4.onReceiveRegisterResult 方法用来接收客户端向服务器发送注册命令后的响应结果。
 */

public class MessageReceiver extends PushMessageReceiver {
    /**
     * Each field holds the value from the latest callback that set it; callbacks overwrite only
     * the fields they touch, so the fields can mix data from different messages.
     */
    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        super.onReceiveMessage(context, message);
        Logger.d(message.getContent());
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        // Only the first non-empty of topic, alias and user account is kept; a message with both a
        // topic and an alias updates mTopic and leaves mAlias as it was.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        Logger.d(mMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        Logger.d("消息：" + message);
        //点击后，消除通知
        MiPushClient.clearNotification(context);

        Map<String, String> data = message.getExtra();
        Intent intent = null;
        // An empty stored user id sends the click to login; a null id fails this equals check and
        // opens MainActivity.
        if ("".equals(FastData.getUserId())) {
            intent = new Intent(context, LoginActivity.class);
        } else {
            intent = new Intent(context, MainActivity.class);
        }
        // msgCount is the field declared further down, which starts at 0.
        intent.putExtra("msgCount", msgCount);
        intent.putExtra("description", message.getDescription());
        // A receiver context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Extras are optional; a missing key still adds its extra, with a null value, and
        // subjectid is renamed to subjectId for the receiving screen.
        if (data != null) {
            String notice = data.get("notice");
            String id = data.get("id");
            String subjectId = data.get("subjectid");
            //将消息id传递到主页面
            intent.putExtra("id", id);
            intent.putExtra("notice", notice);
            intent.putExtra("subjectId", subjectId);
        }

        context.startActivity(intent);
    }

    private int msgCount = 0;

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        Logger.d("消息：" + message);
        Intent intent = new Intent();
        // Re-sends the arrival as a broadcast under this custom action; classId is null when the
        // extras lack classid.
        intent.setAction("com.jalrolix.telmedex.running_msg_get_action");
        Map<String, String> data = message.getExtra();
        if (data != null) {
            String classId = data.get("classid");
            intent.putExtra("classId", classId);
        }
        //接收到消息后发送广播
        intent.putExtra("description", message.getDescription());
        context.sendBroadcast(intent);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Reads the first two command arguments by position; a null or short list gives null, so a
        // single argument sets cmdArg1 and leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // A recognised command updates its field only when the result code is 0; other codes and
        // unknown command names change nothing and are only logged.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time carries the start and end of the accepted window as its first and
                // second arguments.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
        Logger.e(command);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // The alias is set whenever a user id is stored, even when registration returned a
        // non-zero code.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
            String alias = FastData.getUserId();
            // 已登录时以设备ID作为小米推送的别名
            if (!TextUtils.isEmpty(alias)) {
                String deviceUuid = DeviceUuidFactory.getDeviceUuid().toString();
                Logger.d("设备ID=" + deviceUuid);
                // The alias is set on the application context because the receiver's context lasts
                // only for this callback.
                MiPushClient.setAlias(context.getApplicationContext(), deviceUuid, null);
            }
        }
        Logger.e(command);
    }

}
