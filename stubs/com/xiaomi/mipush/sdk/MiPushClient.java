// Stand-in for Xiaomi push's MiPushClient: no push channel. setAlias is accepted and its result
// ("set-alias", code 0) is broadcast to the app's PushMessageReceiver; clearNotification clears the
// app's notifications.
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class MiPushClient {

    public static final String COMMAND_SET_ALIAS = "set-alias";

    /**
     * Success (code 0) is reported at once and nothing is sent, while the real client reports only
     * after the push server answers.
     */
    public static void setAlias(Context context, String alias, String category) {
        ArrayList<String> arguments = new ArrayList<>();
        arguments.add(alias);
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_COMMAND);
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, COMMAND_SET_ALIAS);
        intent.putStringArrayListExtra(PushMessageReceiver.EXTRA_COMMAND_ARGUMENTS, arguments);
        intent.putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L);
        context.sendBroadcast(intent);
    }

    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
