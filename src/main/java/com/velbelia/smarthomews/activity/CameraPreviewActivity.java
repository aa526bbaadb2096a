/*
 * Shows a captured photo named by the "path" extra and, when UP is 1, uploads it at once; each
 * file name the server returns is added to the shared FileContainer list. The user then asks for
 * another shot, a retake or to finish. The activity never opens the camera itself; it hands the
 * caller a result code (105 to finish, 106 or 108 to reopen capture) and closes. MyHandler
 * receives the single-image reply as what 1000 and the job upload reply as what 0. op_state
 * records which button was pressed, so onDestroy knows whether the collected names must be
 * discarded.
 */
package com.velbelia.smarthomews.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.JobBean;
import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.bizi.Biziness;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;
import com.velbelia.smarthomews.common.FileContainer;
import com.velbelia.smarthomews.http.HttpDeCoder;
import com.velbelia.smarthomews.zbar.CaptureActivity;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class CameraPreviewActivity extends BaseActivity implements View.OnClickListener {

    private SurfaceView scanPreview = null;
    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;

    private TextView tvRecapture, tvNext, tvFinish;
    private ImageView ivPreview;

    private String fPath;
    private String bizType;
    private String netUrl;
    private Biziness m_biziness;

    /**
     * 0 means no button has been pressed yet; only onDestroy reads this value.
     */
    private int op_state;//1-下一张；2-完成；3-重拍

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_preview);
        op_state = 0;
        m_biziness = new Biziness(this);
        // The handler is assigned before showPreview can start the upload tagged 1000, which is
        // the what value MyHandler handles.
        m_handler = new MyHandler(this);
        bizType = getIntent().getStringExtra("type");

        initView();
        showPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Leaving without pressing any button, for example with Back, drops every collected name;
        // after a button press the list is kept for the next screen.
        if (op_state == 0) {
            FileContainer.instance().clear();
        }
    }

    private void initView() {

        scanPreview = (SurfaceView) findViewById(R.id.capture_preview);
        scanContainer = (RelativeLayout) findViewById(R.id.capture_container);
        scanCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        ivPreview = (ImageView) findViewById(R.id.preview);
        tvFinish = (TextView) findViewById(R.id.finish);
        tvNext = (TextView) findViewById(R.id.next);
        tvRecapture = (TextView) findViewById(R.id.reCapture);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);//获取手机屏幕的宽与高
        int heigth = dm.heightPixels;
        int width = dm.widthPixels;

        ViewGroup.LayoutParams params = scanCropView.getLayoutParams();
        //设置大小
        float w = width * 0.9F;
        // The crop view takes 90% of the screen width and 71% of its height; for example a
        // 1080x1920 screen gives 972x1363 after the int casts below.
        float h = heigth * 0.71F;
        // Types 3 and 4 hide Next, matching the test in isSigleCapture, because those flows return
        // a single image.
        if (bizType != null && (bizType.equals("3") || bizType.equals("4"))) {
            tvNext.setVisibility(View.GONE);
        }
        params.width = (int) w;
        params.height = (int) h;
        //设置布局参数
        scanCropView.setLayoutParams(params);

        tvRecapture.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
    }

    private void showPreview() {
        Bundle extras = getIntent().getExtras();
        // Extras and "path" must be present; a missing "UP" reads as 0, and then no upload starts.
        fPath = extras.getString("path");
        int isUp = extras.getInt("UP");
        // The label shows the count already in the container, before this photo's upload reply has
        // added to it.
        setFinishText();

        File file = new File(fPath);
        // A read or decode failure is only logged; the preview stays blank but the upload below
        // still runs.
        try {
            FileInputStream inStream = new FileInputStream(file);

            Bitmap bitmap = BitmapFactory.decodeStream(inStream);
            ivPreview.setImageBitmap(bitmap);
            inStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isUp == 1) {
            AppUtil.showWaiting(this, "正在上传图片...");
            m_biziness.sendFile(fPath, AppConst.SERVER_IMAGE_URL, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.next) {
            op_state = 1;
            showCamera(1);
        } else if (id == R.id.reCapture) {
            op_state = 3;
            showCamera(0);
        } else if (id == R.id.finish) {
            op_state = 2;
            uploadJob();
        }
    }

    /**
     * 是否是采集上传的状态；否则为采集图片
     */
    private boolean isSigleCapture() {
        return bizType != null && (bizType.equals("3") || bizType.equals("4"));
    }

    /**
     * 上传作业或返回网页
     */
    private void uploadJob() {
        // Single capture returns code 105 with the last server URL and the local path; netUrl is
        // still null if the upload reply has not arrived yet.
        if (isSigleCapture()) {
            FileContainer.instance().clear();
            Intent intent = new Intent();
            intent.putExtra("URL", netUrl);
            intent.putExtra("PATH", fPath);
            setResult(105, intent);
            finish();
        } else {
            // Otherwise every collected name is uploaded together, and the reply arrives in
            // MyHandler as what 0.
            if (FileContainer.instance().getSize() > 0) {
                m_biziness.uploadJobs();
                AppUtil.showWaiting(this, "正在上传作业...");
            } else {
                // The label is refreshed so a stale count is not left showing.
                setFinishText();
                AppUtil.showToast(this, "没有待提交的图片");
            }
        }
    }

    private void setFinishText() {
        int size = FileContainer.instance().getSize();
        if (size > 0) {
            tvFinish.setText("完成" + "(" + size + ")");
        } else {
            tvFinish.setText("完成");
        }
    }

    private void showCamera(int isUp) {
        if (isUp == 0) {
            ArrayList<String> list = FileContainer.instance().getList();
            // A retake drops the newest name, so [a, b] becomes [a]; remove(Object) removes the
            // first equal element, so with duplicate names an earlier copy is removed instead.
            if (list.size() > 0) {
                list.remove(list.get(list.size() - 1));
            }
        }
        // The caller receives this intent as result data with code 108 for type 3 and 106
        // otherwise, and is expected to reopen CaptureActivity with TYPE 2 and UP 1.
        Intent intent = new Intent(this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", "2");
        bundle.putInt("UP", 1);
        intent.putExtras(bundle);
        if ("3".equals(bizType))
            setResult(108, intent);
        else
            setResult(106, intent);
        finish();
    }

    private class MyHandler extends Handler {

        private final WeakReference<BaseActivity> mActivity;

        public MyHandler(BaseActivity activity) {
            mActivity = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the referenced activity has been collected, the message goes to the default
            // handling and none of the cases below run.
            BaseActivity activity = mActivity.get();

            if (activity == null) {

                super.handleMessage(msg);
                return;
            }

            String data = msg.getData().getString("DATA");
            Log.e("OkHttpUtils", data);

            switch (msg.what) {
                case 0: // jobs uploaded
                    // The container is cleared before parsing, so even a reply that back2List
                    // rejects leaves no names behind.
                    FileContainer.instance().clear();
                    Map<String, Object> resMap = HttpDeCoder.getUploadDetail(data);
                    back2List(resMap);
                    break;

                case 1000: // single picture uploaded
                    // The server's file name joins the batch for a later job upload, and netUrl
                    // keeps the latest URL for the single-capture result.
                    String strFile = HttpDeCoder.getUploadFileName(data);
                    FileContainer.instance().add(strFile);
                    netUrl = HttpDeCoder.getFileURL(data);
                    setFinishText();
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    private void back2List(Map<String, Object> resMap) {
        // A null map, or one missing either key, leaves the activity open with no result set.
        if (resMap == null) return;

        Intent intent = new Intent();
        Bundle bd = new Bundle();

        if (resMap.containsKey(AppConst.KEY_X_LIST) && resMap.containsKey(AppConst.KEY_EXERCISE)) {
            ArrayList<JobDetailBean> xlist = (ArrayList<JobDetailBean>) resMap.get(AppConst.KEY_X_LIST);
            JobBean jb = (JobBean) resMap.get(AppConst.KEY_EXERCISE);
            // The returned JobBean is marked with biz type 2 before it is sent back with its
            // question list under code 105.
            jb.setBizType(2);//问题列表

            bd.putSerializable(AppConst.KEY_X_LIST, xlist);
            bd.putSerializable(AppConst.KEY_EXERCISE, jb);
            intent.putExtras(bd);

            setResult(105, intent);
            finish();
        }
    }
}
