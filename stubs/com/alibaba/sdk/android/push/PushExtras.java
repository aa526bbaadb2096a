// Stand-in for the Alibaba push SDK: the intent extras the stand-in receiver and popup read.
package com.alibaba.sdk.android.push;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PushExtras {

    /** Broadcast action the app's MessageReceiver is registered for. */
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";

    /** One of the TYPE_* values below. */
    public static final String TYPE = "push_type";
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_NOTIFICATION_IN_APP = "notification_in_app";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_NOTIFICATION_OPENED = "notification_opened";
    public static final String TYPE_NOTIFICATION_CLICKED_NO_ACTION = "notification_clicked_no_action";
    public static final String TYPE_NOTIFICATION_REMOVED = "notification_removed";

    public static final String MESSAGE_ID = "message_id";
    public static final String TITLE = "title";
    public static final String SUMMARY = "summary";
    public static final String CONTENT = "content";
    /** The custom key/values as a JSON object string. */
    public static final String EXTRA_MAP = "extraMap";
    public static final String OPEN_TYPE = "open_type";
    public static final String OPEN_ACTIVITY = "open_activity";
    public static final String OPEN_URL = "open_url";

    private PushExtras() {
    }

    /** The EXTRA_MAP JSON as a map, null when the push carries none. */
    static Map<String, String> extraMap(Intent intent) {
        String json = intent.getStringExtra(EXTRA_MAP);
        if (json == null || json.length() == 0) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            return null;
        }
        return map;
    }
}
