/*
 * Handles callbacks from the Alibaba push SDK, and most of them only log. The exceptions are two:
 * a notice whose extras carry one of three type values raises the stored unread count and the
 * launcher badge, and opening a notice starts the login or main screen depending on the stored
 * user id. The extras reach that screen as a string under the key "extraMap", the same key
 * PushPopupActivity fills.
 */
package com.jalrolix.telmedex;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jalrolix.telmedex.support.utils.badge.AppBadgeUtil;
import com.jalrolix.telmedex.ui.MainActivity;
import com.jalrolix.telmedex.ui.loginregister.LoginActivity;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.library.common.FastData;

import java.util.Map;

/**
 * 自定义接收器
 */
public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";

    /**
     * 推送通知的回调方法
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // A null map skips both the logging of extras and the badge update, so only the else
        // message and the final log line run.
        if (extraMap != null){//如果消息的时候带了自定义数据
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                Log.i(REC_TAG, "@Get diy param : Key=" + key + " , Value=" + val);
            }
            // A missing or empty type leaves the badge unchanged, and so does any type other than
            // the three case labels.
            String type = extraMap.get("type");
            if (!TextUtils.isEmpty(type)) {
                // The three case labels fall through to one shared body, so each of them triggers
                // the same increment. The value returned by FastData is passed straight to the
                // badge, so the badge shows whatever count that helper returns.
                switch (type){
                    //收到 公告推送
                    case "announcementPush":
                        //收到 班级活动推送
                    case "classActivityPush":
                        //收到 校园活动推送
                    case "schoolActivityPush":
                        // 取出缓存的未读数量 + 1
                        int balance = FastData.putUnreadCountAndIncrement();
                        // 通知角标加 + 1
                      AppBadgeUtil.setBadgeNum(context,balance);
                        break;
                    default:break;
                }
            }
        } else {
            Log.i(REC_TAG, "@收到通知 && 自定义消息为空");
        }
        Log.i(REC_TAG, "收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    /**
     * 应用在前台运行时收到通知的回调
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     * @param openType
     * @param openActivity
     * @param openUrl
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // Only logs here: the open type, activity and URL supplied for a foreground notice are not
        // acted on.
        Log.i(REC_TAG, "onNotificationReceivedInApp \uFF1A  " + ": " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);

    }

    /**
     * 消息通知
     * @param context
     * @param cPushMessage
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Custom messages are only logged, with no badge update or screen change.
        Log.i(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    /**
     * 从通知栏打开通知的扩展处理
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i(REC_TAG, "onNotificationOpened \uFF1A " + " : " + title + " : " + summary + " : " + extraMap);
        Intent intent = null;
        // Only a user id exactly equal to the empty string sends the user to login. Any other
        // value, including null, leads to MainActivity.
        if("".equals(FastData.getUserId())){
            intent = new Intent(context, LoginActivity.class);
        }else intent = new Intent(context, MainActivity.class);
        // The SDK's string form of the extras is forwarded unchanged, under the same key that
        // PushPopupActivity fills with JSON.
        intent.putExtra("extraMap",extraMap);
        // The context here belongs to a broadcast receiver, not an Activity, and Android requires
        // a new-task flag to start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //此处必需添加
        context.startActivity(intent);
    }

    /**
     * 通知删除回调
     * @param context
     * @param messageId
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i(REC_TAG, "onNotificationRemoved \uFF1A " + messageId);
    }

    /**
     * 无动作通知点击回调
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i(REC_TAG, "onNotificationClickedWithNoAction \uFF1A " + " : " + title + " : " + summary + " : " + extraMap);
    }
}
