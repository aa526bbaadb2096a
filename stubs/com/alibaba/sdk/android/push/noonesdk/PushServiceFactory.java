// Stand-in for the Alibaba push SDK's PushServiceFactory: init(context) accepts the app and gives it a
// device id generated once and kept in the app's preferences; before init there is no service (null).
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;

import java.util.UUID;

public class PushServiceFactory {

    private static final String PREFS = "alicloud_push_stub";
    private static final String KEY_DEVICE_ID = "deviceId";

    private static volatile CloudPushService service;

    public static synchronized void init(Context context) {
        if (service != null) {
            return;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        service = new CloudPushService(deviceId);
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
