/*
 * Base for the app's activities: it sets the screen orientation at creation and again at each
 * start, and it provides helpers that put data into Messages and post them to m_handler.
 * Subclasses must assign m_handler before using sendMsg, sendProgress or startDownLoad.
 * handScanData turns scanned QR text into a WebViewActivity launch. startDownLoad fetches an image
 * on a worker thread and reports the outcome through m_handler.
 */
package com.velbelia.smarthomews.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.velbelia.smarthomews.Bean.ResBean;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;
import com.velbelia.smarthomews.view.titlebar.TitleView;
import com.library.common.FastData;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 所有子activity的基类
 */
public class BaseActivity extends FragmentActivity implements CancelAdapt {

    public boolean isStop = false;
    protected TitleView tv_titleView;
    /**
     * This is null in the base class; a subclass must assign it (CameraPreviewActivity does so in
     * onCreate) before any helper below posts a message, or that call throws NullPointerException.
     */
    protected Handler m_handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * 在onStart决定是否当前界面显示转屏
     */
    @Override
    protected void onStart() {
        super.onStart();

        // The flag is checked on every start, so a change made while another screen was showing
        // takes effect when this one comes back.
        if(FastData.getChangeCurrentScreenDirection()){

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        else{

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * 判断前台有无应用程序的activity
     * @return
     */
    public boolean isAppOnFreground() {
        // Returns a list of application processes that are running on the
        // device

        boolean result = false;

        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        String curPackageName = getApplicationContext().getPackageName();
        // This list can be null, and that case returns false without scanning.
        List<ActivityManager.RunningAppProcessInfo> app = am.getRunningAppProcesses();

        if (app == null) {

            return result;
        }

        for (ActivityManager.RunningAppProcessInfo a : app) {

            // A process counts only if its name equals the package name and its importance is
            // exactly IMPORTANCE_FOREGROUND; any other importance level leaves the result false.
            if (a.processName.equals(curPackageName) && a.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * 以异步消息的方法发送要显示的数据
     * @param data 要显示的数据
     * @param type 数据的类型
     */
    public void sendMsg(String data, int type){
        Message msg = m_handler.obtainMessage();

        msg.what = type;
        Bundle bd = new Bundle();
        bd.putString("DATA", data);
        msg.setData(bd);
        m_handler.sendMessage(msg);
    }

    public void sendMsg(ResBean data, int type){
        Message msg = m_handler.obtainMessage();

        msg.what = type;
        Bundle bd = new Bundle();
        // On success DATA holds the result payload; for any other code DATA is set to an empty
        // string and MSG holds the description, so a handler reading DATA from this overload never
        // gets null.
        if (data.getResultCode().equals(AppConst.RES_SUCCUSS)) {
            bd.putString("DATA", data.getResultData());
        }else{
            bd.putString("MSG", data.getResultDesc());
            bd.putString("DATA", "");
        }
        msg.setData(bd);
        m_handler.sendMessage(msg);
    }

    /**
     * 发送下载进度
     * @param progress 进度
     * @param id
     */
    public void sendProgress(float progress, long total, int id){

        Message msg = m_handler.obtainMessage();
        msg.what = id;
        Bundle bd = new Bundle();
        bd.putFloat("progress", progress);
        // total is widened from long to float here, so values above 16,777,216 may be stored
        // rounded.
        bd.putFloat("total", total);
        msg.setData(bd);
        m_handler.sendMessage(msg);
    }

    public void handScanData(String src) {

        // For "id=123" the split gives ["id","123"] and questionId "123"; text with no '=' or with
        // two of them gives a length other than 2, and "id=" gives length 1 because split drops
        // trailing empty strings, so both show the toast.
        String[] rst = src.split("=");
        if (rst.length != 2) {
            AppUtil.showToast(this, "无效的二维码");
            return;
        }else{
            String questionId = rst[1];
            // The other three query parameters are fixed at -1, and the string is appended
            // directly to AppConst.WEB_URL.
            String param = String.format("titleNumber=-1&studentId=-1&questionId=%s&exerciseId=-1", questionId);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("URL", AppConst.WEB_URL + param);
            startActivity(intent);
        }
    }

    public void startDownLoad(final String path) {
        // path must not be null; an empty path shows the alert and starts no thread.
        if (path.isEmpty()) {
            AppUtil.showAlert(this, "该题没有学生答案，不可以涂鸦");
            return;
        }

        // The request runs off the main thread because Android rejects network access on the UI
        // thread. Outcomes reach m_handler as what 1 with the Bitmap in obj for HTTP 200, what 3
        // for any other status, and what 2 on IOException.
        new Thread(){
            @Override
            public void run() {
                try {
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        InputStream is = conn.getInputStream();
                        // decodeStream returns null when the bytes are not a decodable image, so a
                        // what 1 message can carry a null obj.
                        Bitmap bitmap  = BitmapFactory.decodeStream(is);
                        Message msg = Message.obtain();
                        msg.obj = bitmap;
                        msg.what = 1;
                        m_handler.sendMessage(msg);
                        is.close();
                    } else {
                        m_handler.sendEmptyMessage(3);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    m_handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }
}
