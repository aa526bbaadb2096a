/*
 * Records a video from the camera preview and uploads it against a question, either to a student
 * or to a class, depending on the type extra. Camera setup waits until the camera and storage
 * permissions are granted. The record button toggles recording and keeps the returned file path,
 * and the upload button sends that file as multipart form data. After a successful type "1"
 * upload, an AudioVideoEvent with the server's returned data is posted on EventBus before the
 * screen closes. The screen forces landscape in onStart, and on destroy it releases the camera
 * view and empties a video folder on external storage.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.base.response.AudioVideoResponse;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.AudioVideoEvent;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.okhttp.ApiRequest;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Method;

import me.lake.librestreaming.ws.PadStreamLiveCameraView;
import me.lake.librestreaming.ws.StreamAVOption;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PadRecordVideoActivity extends BaseActivity {
    private static final String TAG = PadRecordVideoActivity.class.getSimpleName();
    @Bind(R.id.stream_previewView)
    PadStreamLiveCameraView liveCameraView;
    @Bind(R.id.iv_record)
    ImageView ivRecord;
    @Bind(R.id.iv_record_upload)
    ImageView ivRecordUpload;
    /**
     * Stream options for the camera view, built only once permissions are granted.
     */
    private StreamAVOption streamAVOption;
    /**
     * Stream address placed in the camera view's options by initLiveConfig; this screen only calls
     * the view's record methods and never starts a stream itself.
     */
    private String rtmpUrl = "rtmp://ossrs.net/asd/12580";
    private String questionId;
    private String questionLibId;
    private String userJobIdOrClassJobId;
    private String stuIdOrClassId;
    /**
     * Upload target chosen by the launching screen: "1" uploads to a student, "2" to a class, and
     * any other value sends nothing.
     */
    private String type;
    /**
     * Path of the last finished recording. It is reset to empty when a new recording starts, so
     * upload stays blocked until stopRecord returns a path.
     */
    private String videoPath;

    public static void start(Context context, String questionId, String questionLibId,
                             String userJobIdOrClassJobId, String stuIdOrClassId, String type) {
        Intent intent = new Intent(context, PadRecordVideoActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("questionLibId", questionLibId);
        intent.putExtra("userJobIdOrClassJobId", userJobIdOrClassJobId);
        intent.putExtra("stuIdOrClassId", stuIdOrClassId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video_pad);
        ButterKnife.bind(this);
        questionId = getIntent().getExtras().getString("questionId");
        questionLibId = getIntent().getExtras().getString("questionLibId");
        userJobIdOrClassJobId = getIntent().getExtras().getString("userJobIdOrClassJobId");
        stuIdOrClassId = getIntent().getExtras().getString("stuIdOrClassId");
        type = getIntent().getExtras().getString("type");
        initHead();
        titletext.setText("录制音频");
        checkPermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Android 8.0 does not let a translucent or floating activity request a fixed orientation,
        // so on that version the landscape request is skipped when the window style says so.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating())
            return;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void checkPermission() {
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        // The callback receives one combined result. Only when all three permissions are granted
        // is the camera view initialised; a refusal leaves it uninitialised and shows no message.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // All requested permissions are granted
                        initLiveConfig();
                    }
                });
    }

    @OnClick({R.id.iv_record, R.id.iv_record_upload, R.id.iv_swapCamera, R.id.iv_record_close})
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.iv_record:
                // The view's own recording flag decides the toggle. The icon and upload visibility
                // follow it: upload is hidden while recording and shown again after stopping.
                if (!liveCameraView.isRecord()) {
                    Toast.makeText(activity, "开始录制视频", Toast.LENGTH_SHORT).show();
                    ivRecordUpload.setVisibility(View.GONE);
                    ivRecord.setImageResource(R.mipmap.iv_start_record);
                    videoPath = "";
                    liveCameraView.startRecord();
                } else {
                    Toast.makeText(activity, "停止录制视频", Toast.LENGTH_SHORT).show();
                    ivRecordUpload.setVisibility(View.VISIBLE);
                    ivRecord.setImageResource(R.mipmap.iv_stop_record);
                    if (liveCameraView.isRecord()) {
                        videoPath = liveCameraView.stopRecord();
                    }
                }
                break;
            case R.id.iv_swapCamera:
                liveCameraView.swapCamera();
                break;
            case R.id.iv_record_upload:
                // Upload needs both a non-empty path and a file that still exists. If the path is
                // set but the file is gone, nothing happens and no toast appears, unlike the
                // empty-path case.
                if (videoPath != null && videoPath.length() > 0) {
                    File file = new File(videoPath);
                    if (file.exists()) {
                        upload(file);
                    }
                } else {
                    showToast("请先录制视频");
                }
                break;
            case R.id.iv_record_close:
                finish();
                break;
        }
    }

    private void upload(File file) {
        showProgress("正在上传...");
        // The whole file goes into one multipart part named "file", carrying the file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // Both branches send the same ids and user id. They differ in the endpoint, in the first
        // string argument, and in that only the student branch posts an AudioVideoEvent.
        if ("1".equals(type)) {
            Disposable disposable = ApiRequest.getInstance()
                    .getApiService()
                    .uploadAudioVideoToStudent("userObject", "1", questionId, questionLibId, FastData.getUserId(),
                            userJobIdOrClassJobId, stuIdOrClassId, body)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                        dismissProgress();
                        AudioVideoResponse response = GsonUtils.jsonTobean(s, AudioVideoResponse.class);
                        // Success needs a parsed response that reports success and returns
                        // non-empty data. Otherwise the server message is shown if there is one,
                        // or a generic failure toast if not.
                        if (response != null && response.success() && response.getData() != null && response.getData().length() > 0) {
                            showToast("上传成功!");
                            // The event carries the returned data tagged "1" for any subscriber,
                            // and it is posted before finish closes the screen.
                            EventBus.getDefault().post(new AudioVideoEvent(response.getData(), "1"));
                            finish();
                        } else {
                            if (response.getMessage() != null && response.getMessage().length() > 0) {
                                showToast(response.getMessage());
                            } else {
                                showToast("上传失败!");
                            }
                        }
                    }, throwable -> {
                        dismissProgress();
                        showToast("上传失败!");
                    });
            addSubscription(disposable);
        } else if ("2".equals(type)) {
            Disposable disposable = ApiRequest.getInstance()
                    .getApiService()
                    .uploadAudioVideoToClass("classObject", "1", questionId, questionLibId, FastData.getUserId(),
                            userJobIdOrClassJobId, stuIdOrClassId, body)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                        dismissProgress();
                        AudioVideoResponse response = GsonUtils.jsonTobean(s, AudioVideoResponse.class);
                        if (response != null && response.success() && response.getData() != null && response.getData().length() > 0) {
                            showToast("上传成功!");
                            finish();
                        } else {
                            if (response.getMessage() != null && response.getMessage().length() > 0) {
                                showToast(response.getMessage());
                            } else {
                                showToast("上传失败!");
                            }
                        }
                    }, throwable -> {
                        dismissProgress();
                        showToast("上传失败!");
                    });
            addSubscription(disposable);
        }
    }

    public void initLiveConfig() {
        streamAVOption = new StreamAVOption();
        // The camera view is initialised with the stream address; this runs only from the
        // permission callback.
        streamAVOption.streamUrl = rtmpUrl;
        liveCameraView.init(this, streamAVOption);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveCameraView != null) {
            // A failure while releasing the camera view is caught, so the folder cleanup and
            // unbind below still run.
            try {
                liveCameraView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clears out the video folder under external storage each time the screen is destroyed.
        File mFile1 = new File(Environment.getExternalStorageDirectory() + File.separator + "timeepteacher" + File.separator + "video");
        if (mFile1.exists()) {
            deleteFile(mFile1);
        }
        ButterKnife.unbind(this);
    }

    private static void deleteFile(File file) {
        // Walks the tree depth first, deleting files and recursing into subdirectories; the
        // directories themselves are kept, so the folder structure survives.
        File files[] = file.listFiles();
        // listFiles returns null when the directory cannot be read
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteFile(f);
            } else {
                f.delete();
            }
        }
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the platform's internal Window attribute array, then by reflection calls
            // ActivityInfo's hidden static isTranslucentOrFloating on this activity's styled
            // attributes.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }
}
