// Stand-in for Xiaomi push's PushMessageReceiver: no push channel; a broadcast (ACTION_RECEIVE)
// carrying the EXTRA_* fields is parsed into a message or command result and handed to the
// callback its EXTRA_TYPE names.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    /** One of the TYPE_* values below. */
    public static final String EXTRA_TYPE = "mipush_type";
    public static final String TYPE_PASS_THROUGH = "pass_through";
    public static final String TYPE_ARRIVED = "arrived";
    public static final String TYPE_CLICKED = "clicked";
    public static final String TYPE_COMMAND = "command";
    public static final String TYPE_REGISTER = "register";

    public static final String EXTRA_MESSAGE_ID = "message_id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TOPIC = "topic";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_USER_ACCOUNT = "user_account";
    /** A Bundle of string key/values: the message's extra map. */
    public static final String EXTRA_EXTRA = "extra";
    public static final String EXTRA_COMMAND = "command";
    /** A String ArrayList. */
    public static final String EXTRA_COMMAND_ARGUMENTS = "command_arguments";
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_REASON = "reason";

    /**
     * The SDK's receiver gets its messages from the push service and passes them on through its
     * own service, so its callbacks run on a worker thread. Here only broadcasts the app itself
     * sends arrive, such as the one from MiPushClient.setAlias, and each callback runs directly
     * inside onReceive.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (TYPE_COMMAND.equals(type) || TYPE_REGISTER.equals(type)) {
            ArrayList<String> arguments = intent.getStringArrayListExtra(EXTRA_COMMAND_ARGUMENTS);
            MiPushCommandMessage result = new MiPushCommandMessage(
                    intent.getStringExtra(EXTRA_COMMAND) != null ? intent.getStringExtra(EXTRA_COMMAND) : "register",
                    arguments != null ? arguments : new ArrayList<String>(),
                    intent.getLongExtra(EXTRA_RESULT_CODE, 0L), intent.getStringExtra(EXTRA_REASON));
            if (TYPE_REGISTER.equals(type)) {
                onReceiveRegisterResult(context, result);
            } else {
                onCommandResult(context, result);
            }
            return;
        }
        if (!TYPE_PASS_THROUGH.equals(type) && !TYPE_ARRIVED.equals(type) && !TYPE_CLICKED.equals(type)) {
            return;
        }
        Map<String, String> extra = new HashMap<>();
        Bundle bundle = intent.getBundleExtra(EXTRA_EXTRA);
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                extra.put(key, value == null ? null : value.toString());
            }
        }
        MiPushMessage message = new MiPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID),
                intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_DESCRIPTION),
                intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_TOPIC),
                intent.getStringExtra(EXTRA_ALIAS), intent.getStringExtra(EXTRA_USER_ACCOUNT), extra);
        onReceiveMessage(context, message);
        if (TYPE_PASS_THROUGH.equals(type)) {
            onReceivePassThroughMessage(context, message);
        } else if (TYPE_ARRIVED.equals(type)) {
            onNotificationMessageArrived(context, message);
        } else {
            onNotificationMessageClicked(context, message);
        }
    }

    /** Called for every message, before the callback of its kind. */
    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
