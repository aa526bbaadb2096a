/*
 * Downloads a document over HTTP on the IntentService worker thread, then hands the saved file to
 * a callback, an in-app viewer or a local broadcast. The static start overloads put the URL and
 * display flag into the intent, and they store the caller's context, callbacks and flags in static
 * fields. onHandleIntent reads the intent, downloadToFile saves the body under the URL's last path
 * segment, and sendBroadCast chooses between the viewer and the broadcast. Because the callbacks
 * are static, every queued download shares them and sees whatever the most recent start call left
 * there.
 */
package com.jalrolix.telmedex.support;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.ui.openfiles.DowloadErrorInterface;
import com.jalrolix.telmedex.ui.openfiles.DownloadComplateInterface;
import com.jalrolix.telmedex.ui.openfiles.TBSFileViewActivity;
import com.library.common.FastData;
import com.pelnevo.pressmart.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadDocService extends IntentService {

    public static final String DOWNLOAD_SERVICE_INTENT = "com.jalrolix.timeepstudent.service.DownLoadService";
    /**
     * Action of the local broadcast that sendBroadCast sends when mshowInWPS is true. Receivers
     * must register for it with LocalBroadcastManager and read the File back from the "file"
     * extra.
     */
    public static final String DOWNLOAD_SERVICE_INTENT_DISPLAY_IN_WEBVIEW = "com.jalrolix.timeepstudent.service.DownLoadService.Intent";

    /**
     * Filled from the "lessonPlan" extra in onHandleIntent; downloadToFile derives both the local
     * file name and the connection URL from it.
     */
    String urlpath;
    String filePath;
    /**
     * false opens TBSFileViewActivity and true sends the display broadcast. Every start overload
     * writes this field, and onHandleIntent overwrites it from the "showInWPS" extra before the
     * download starts.
     */
    static boolean mshowInWPS = false;
    /**
     * Holds the isFromFragment argument; downloadToFile only logs it.
     */
    static boolean mIsMshowInWPS = false;
    /**
     * Overloads without a callback parameter leave this field as an earlier call set it, so one
     * callback can serve several later downloads.
     */
    private static DownloadComplateInterface mCallBack;  //下载完成回调接口
    /**
     * Only read when mCallBack is non-null. In that case, true makes downloadToFile return right
     * after isOK, so neither the viewer nor the broadcast follows.
     */
    static boolean mNeedOpenTbsActivity = false;  //是否需要打开TBS显示预习
    /**
     * Receives Error() on a non-200 response or an IOException other than a malformed URL. Only
     * the seven-parameter start overload assigns it.
     */
    private static DowloadErrorInterface mErrorInterface;
    /**
     * Context from the latest start call; it is used only to show the failure toasts.
     */
    private static Context mContext;

    /**
     * Sets just the display flag and context, so mCallBack, mNeedOpenTbsActivity and
     * mErrorInterface keep their earlier values.
     */
    public static void start(Context context, String urlpath, boolean showInWPS) {
        Intent service = new Intent(context, DownloadDocService.class);
        service.putExtra("lessonPlan", urlpath);
        service.putExtra("showInWPS", showInWPS);
//        IntentService中的流程是创建Handler->创建Looper(通过HandlerThread创建的)->
//        mServiceHandler.sendMessage()发送消息->执行onHandleIntent();
//        也就是说onStartCommand和onStart命令只做了消息的转发。
        context.startService(service);
        mshowInWPS = showInWPS;
        mContext = context;
    }

    public static void start(Context context, String urlpath, boolean showInWPS, DownloadComplateInterface callBack, boolean needOpenTbsActivity) {
        Intent service = new Intent(context, DownloadDocService.class);
        service.putExtra("lessonPlan", urlpath);
        service.putExtra("showInWPS", showInWPS);
//        IntentService中的流程是创建Handler->创建Looper(通过HandlerThread创建的)->
//        mServiceHandler.sendMessage()发送消息->执行onHandleIntent();
//        也就是说onStartCommand和onStart命令只做了消息的转发。
        context.startService(service);
        mshowInWPS = showInWPS;
        mCallBack = callBack;
        mNeedOpenTbsActivity = needOpenTbsActivity;
        mContext = context;
    }

    /**
     * isFromFragment is unboxed into the static boolean mIsMshowInWPS, so passing null here throws
     * a NullPointerException at that assignment.
     */
    public static void start(Context context, String urlpath, boolean showInWPS, Boolean isFromFragment, DownloadComplateInterface callBack) {
        Intent service = new Intent(context, DownloadDocService.class);
        service.putExtra("lessonPlan", urlpath);
        service.putExtra("showInWPS", showInWPS);
//        IntentService中的流程是创建Handler->创建Looper(通过HandlerThread创建的)->
//        mServiceHandler.sendMessage()发送消息->执行onHandleIntent();
//        也就是说onStartCommand和onStart命令只做了消息的转发。
        context.startService(service);
        mshowInWPS = showInWPS;
        mIsMshowInWPS = isFromFragment;
        mCallBack = callBack;
        mContext = context;
    }

    public static void start(Context context, String urlpath, boolean showInWPS, Boolean isFromFragment, DownloadComplateInterface callBack, boolean needOpenTbsActivity) {
        Intent service = new Intent(context, DownloadDocService.class);
        service.putExtra("lessonPlan", urlpath);
        service.putExtra("showInWPS", showInWPS);
//        IntentService中的流程是创建Handler->创建Looper(通过HandlerThread创建的)->
//        mServiceHandler.sendMessage()发送消息->执行onHandleIntent();
//        也就是说onStartCommand和onStart命令只做了消息的转发。
        context.startService(service);
        mshowInWPS = showInWPS;
        mIsMshowInWPS = isFromFragment;
        mCallBack = callBack;
        mNeedOpenTbsActivity = needOpenTbsActivity;
        mContext = context;
    }

    /**
     * The only overload that sets mErrorInterface. The value stays in place for later downloads
     * started through any other overload.
     */
    public static void start(Context context, String urlpath, boolean showInWPS, Boolean isFromFragment, DownloadComplateInterface callBack, boolean needOpenTbsActivity, DowloadErrorInterface errorInterface) {
        Intent service = new Intent(context, DownloadDocService.class);
        service.putExtra("lessonPlan", urlpath);
        service.putExtra("showInWPS", showInWPS);
//        IntentService中的流程是创建Handler->创建Looper(通过HandlerThread创建的)->
//        mServiceHandler.sendMessage()发送消息->执行onHandleIntent();
//        也就是说onStartCommand和onStart命令只做了消息的转发。
        context.startService(service);
        mshowInWPS = showInWPS;
        mIsMshowInWPS = isFromFragment;
        mCallBack = callBack;
        mNeedOpenTbsActivity = needOpenTbsActivity;
        mErrorInterface = errorInterface;
        mContext = context;
    }

    public static void start(Context context, String urlpath, boolean showInWPS, String suffix) {
        Intent service = new Intent(context, DownloadDocService.class);
        service.putExtra("lessonPlan", urlpath);
        service.putExtra("showInWPS", showInWPS);
        service.putExtra("suffix", suffix);
//        IntentService中的流程是创建Handler->创建Looper(通过HandlerThread创建的)->
//        mServiceHandler.sendMessage()发送消息->执行onHandleIntent();
//        也就是说onStartCommand和onStart命令只做了消息的转发。
        context.startService(service);
        mshowInWPS = showInWPS;
        mContext = context;
    }

    public static void start(Context context, String urlpath, boolean showInWPS, String suffix, boolean needOpenTbsActivity) {
        Intent service = new Intent(context, DownloadDocService.class);
        service.putExtra("lessonPlan", urlpath);
        service.putExtra("showInWPS", showInWPS);
        service.putExtra("suffix", suffix);
//        IntentService中的流程是创建Handler->创建Looper(通过HandlerThread创建的)->
//        mServiceHandler.sendMessage()发送消息->执行onHandleIntent();
//        也就是说onStartCommand和onStart命令只做了消息的转发。
        context.startService(service);
        mshowInWPS = showInWPS;
        mNeedOpenTbsActivity = needOpenTbsActivity;
        mContext = context;
    }

    public static void start(Context context, String urlpath, boolean showInWPS, String suffix, DownloadComplateInterface callBack, boolean needOpenTbsActivity) {
        Intent service = new Intent(context, DownloadDocService.class);
        service.putExtra("lessonPlan", urlpath);
        service.putExtra("showInWPS", showInWPS);
        service.putExtra("suffix", suffix);
//        IntentService中的流程是创建Handler->创建Looper(通过HandlerThread创建的)->
//        mServiceHandler.sendMessage()发送消息->执行onHandleIntent();
//        也就是说onStartCommand和onStart命令只做了消息的转发。
        context.startService(service);
        mshowInWPS = showInWPS;
        mCallBack = callBack;
        mNeedOpenTbsActivity = needOpenTbsActivity;
        mContext = context;
    }

    public DownloadDocService(String name) {
        super(name);
    }

    /**
     * The system creates services through a no-argument constructor, so startService uses this
     * one; the name only labels the worker thread.
     */
    public DownloadDocService() {
        super("DownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e("downloadService", "onHandleIntent");

        urlpath = intent.getExtras().getString("lessonPlan");
        // Runs before the empty check; a null URL is logged as "null".
        Log.e("downloadService", String.valueOf(urlpath));
        // Re-reading the flag from the intent ties the display choice to this request, unlike the
        // static callbacks, which reflect the latest start call.
        mshowInWPS = intent.getExtras().getBoolean("showInWPS");
        // An empty or null URL ends handling with no toast and no callback.
        if (!TextUtils.isEmpty(urlpath)) {
            downloadToFile();
        }
    }

    private void downloadToFile() {
        Log.e("downloadService", "decodeIs start");
        File file;
        // When FastData.getUserType() returns 3, the file goes to FileUtils' student download
        // location; every other user type gets the general one.
        if (FastData.getUserType() == 3) {
            file = FileUtils.createDownStudentFile(urlpath.substring(urlpath.lastIndexOf("/") + 1));
        } else {
            file = FileUtils.createDownloadFile(urlpath.substring(urlpath.lastIndexOf("/") + 1));
        }
        Log.e("downloadService", "file start" + file.getAbsolutePath());
        // A failed createNewFile is only logged. The FileOutputStream below opens the file again
        // and overwrites any earlier content.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        URL url;
        try {
            Log.e("downloadService", "开始下载");

            url = new URL(urlpath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setDoInput(true);
            // The 3000 ms limit applies only to connecting; reading the body uses the connection's
            // default read timeout.
            conn.setConnectTimeout(3000);
            conn.connect();
            // 服务器返回的响应码
            int code = conn.getResponseCode();
            // Only status 200 counts as success; any other status, such as 404 or 206, shows a
            // toast and calls mErrorInterface.
            if (code == HttpURLConnection.HTTP_OK) { // 从返回的输入流读取字节数据
                // 对应的字节输入流
                byte buffer[] = new byte[1024];
                InputStream is = conn.getInputStream();
                // 建立字节输出流
                FileOutputStream bos = new FileOutputStream(file);
                int len = 0;
                // Copies the body in chunks of up to 1024 bytes until read returns -1 at the end
                // of the stream.
                while ((len = is.read(buffer)) > 0) {
                    /** * 写入输出流 */
                    bos.write(buffer, 0, len);
                } /** * 刷新输出流 */
                bos.flush();
                bos.close();

                Log.e("downloadService", "下载完成" + mshowInWPS + mIsMshowInWPS);
                // An empty file only triggers the toast; the callback and display steps below
                // still run with it.
                if (file.length() < 1) {
                    ToastUtils.show(mContext, "下载失败！");
                }
                // Without a callback, or when the flag below is not set, the file then goes to
                // the viewer (or the display broadcast).
                if (mCallBack != null) {
                    mCallBack.isOK(file);
                    if (mNeedOpenTbsActivity) {
                        return;
                    }
                }
                sendBroadCast(file);
            } else {
                ToastUtils.show(mContext, "下载失败！");
                if (mErrorInterface != null) {
                    mErrorInterface.Error();
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            if (mErrorInterface != null) {
                mErrorInterface.Error();
            }
        }

    }

    /**
     * Chooses how the finished file is shown, depending on mshowInWPS as read from the current
     * intent.
     */
    private void sendBroadCast(File file) {
        Log.e("downloadService", "发广播啦~~~" + mshowInWPS + " 文件地址：" + file.getAbsolutePath());

        if (!mshowInWPS) {
            //使用了腾讯的组件进行文件展示，不通过wps打开，
            TBSFileViewActivity.viewFile(this, file.getPath());
        } else {
            Intent intent = new Intent(DOWNLOAD_SERVICE_INTENT_DISPLAY_IN_WEBVIEW);
            Bundle bundle = new Bundle();
            // File is Serializable, so receivers get it back with getSerializableExtra("file").
            bundle.putSerializable("file", file);
            intent.putExtras(bundle);
            // The broadcast is local, so only receivers registered through LocalBroadcastManager
            // in this app process get it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

    }


}
