// Stand-in for the Alibaba push SDK's MessageReceiver: no push channel; a broadcast carrying the
// PushExtras fields is parsed and handed to the callback its push_type names.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    /**
     * In this stub a callback runs only for a broadcast whose push_type extra names one of the
     * TYPE values, and the callbacks get nothing that the broadcast's extras do not carry; the
     * SDK's receiver is fed by its own push channel.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(PushExtras.TYPE);
        String title = intent.getStringExtra(PushExtras.TITLE);
        String summary = intent.getStringExtra(PushExtras.SUMMARY);
        if (PushExtras.TYPE_NOTIFICATION.equals(type)) {
            onNotification(context, title, summary, PushExtras.extraMap(intent));
        } else if (PushExtras.TYPE_NOTIFICATION_IN_APP.equals(type)) {
            onNotificationReceivedInApp(context, title, summary, PushExtras.extraMap(intent),
                    intent.getIntExtra(PushExtras.OPEN_TYPE, 0),
                    intent.getStringExtra(PushExtras.OPEN_ACTIVITY), intent.getStringExtra(PushExtras.OPEN_URL));
        } else if (PushExtras.TYPE_MESSAGE.equals(type)) {
            onMessage(context, new CPushMessage(intent.getStringExtra(PushExtras.MESSAGE_ID), title,
                    intent.getStringExtra(PushExtras.CONTENT)));
        } else if (PushExtras.TYPE_NOTIFICATION_OPENED.equals(type)) {
            onNotificationOpened(context, title, summary, intent.getStringExtra(PushExtras.EXTRA_MAP));
        } else if (PushExtras.TYPE_NOTIFICATION_CLICKED_NO_ACTION.equals(type)) {
            onNotificationClickedWithNoAction(context, title, summary, intent.getStringExtra(PushExtras.EXTRA_MAP));
        } else if (PushExtras.TYPE_NOTIFICATION_REMOVED.equals(type)) {
            onNotificationRemoved(context, intent.getStringExtra(PushExtras.MESSAGE_ID));
        }
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
