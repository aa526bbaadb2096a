/*
 * Records a video through a StreamLiveCameraView and uploads it as the answer to a question, for a
 * student or a class. onCreate reads five intent extras and requests camera and storage
 * permissions, and initLiveConfig initialises the camera view only once they are granted. All taps
 * go through onMyClick: the record button toggles recording and, on stop, keeps the returned path
 * in videoPath, which the upload button turns into a multipart post. onDestroy releases the camera
 * view and deletes the files inside a fixed video directory on external storage.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import io.reactivex.functions.Consumer;

import java.io.File;

import me.lake.librestreaming.ws.StreamAVOption;
import me.lake.librestreaming.ws.StreamLiveCameraView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频录制
 */
public class RecordVideoActivity extends BaseActivity {
    private static final String TAG = RecordVideoActivity.class.getSimpleName();
    /**
     * Created in initLiveConfig and handed to the camera view's init.
     */
    private StreamAVOption streamAVOption;
    @Bind(R.id.stream_previewView)
    StreamLiveCameraView liveCameraView;
    @Bind(R.id.iv_record)
    ImageView ivRecord;
    @Bind(R.id.iv_record_upload)
    ImageView ivRecordUpload;
    /**
     * Used only as the stream URL on the options built in initLiveConfig.
     */
    private String rtmpUrl = "rtmp://ossrs.net/asd/12580";
    /**
     * Null before the first recording, empty while a recording is in progress, and set to the path
     * returned by stopRecord once it stops; the upload button checks it.
     */
    private String videoPath;

    private String questionId;
    private String questionLibId;
    private String userJobIdOrClassJobId;
    private String stuIdOrClassId;
    private String type;

    /**
     * Stores each argument under the same key that onCreate later reads.
     */
    public static void start(Context mContext,String questionId,String questionLibId,String userJobIdOrClassJobId,String stuIdOrClassId,String type){
        Intent intent = new Intent(mContext,RecordVideoActivity.class);
        intent.putExtra("questionId",questionId);
        intent.putExtra("questionLibId",questionLibId);
        intent.putExtra("userJobIdOrClassJobId",userJobIdOrClassJobId);
        intent.putExtra("stuIdOrClassId",stuIdOrClassId);
        intent.putExtra("type",type);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        ButterKnife.bind(this);
        // The activity expects to be launched through start, which sets every extra read here.
        questionId = getIntent().getExtras().getString("questionId");
        questionLibId = getIntent().getExtras().getString("questionLibId");
        userJobIdOrClassJobId = getIntent().getExtras().getString("userJobIdOrClassJobId");
        stuIdOrClassId = getIntent().getExtras().getString("stuIdOrClassId");
        type = getIntent().getExtras().getString("type");
        initHead();
        titletext.setText("录制视频");
        checkPermission();
    }
    
    /**
     * Set in onStart so that portrait orientation is applied again each time the activity becomes
     * visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * RxPermissions emits a single true only if all three permissions are granted; on denial the
     * camera view is never initialised.
     */
    private void checkPermission() {
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions.request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            initLiveConfig();
                        }
                    }
                });
    }

    /**
     * Handles all four clickable views, with the generated binder routing their clicks here.
     */
    @OnClick({R.id.iv_swapCamera,R.id.iv_record_upload,R.id.iv_record,R.id.iv_record_close})
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.iv_swapCamera:
                liveCameraView.swapCamera();
                break;
            case R.id.iv_record_upload:
                // A null or empty path, meaning nothing recorded yet or a recording in progress,
                // shows the prompt; a set path whose file no longer exists does nothing.
                if(videoPath != null && videoPath.length() > 0){
                    File file = new File(videoPath);
                    if (file.exists()) {
                        upload(file);
                    }
                }else{
                    showToast("请先录制视频");
                }
                break;
            case R.id.iv_record_close:
                finish();
                break;
            case  R.id.iv_record:
                // Toggles on the view's own recording state. Starting hides upload and clears
                // videoPath, so an earlier clip cannot be uploaded mid-recording; stopping shows
                // upload again.
                if(!liveCameraView.isRecord()){
                    Toast.makeText(activity, "开始录制视频", Toast.LENGTH_SHORT).show();
                    ivRecordUpload.setVisibility(View.GONE);
                    ivRecord.setImageResource(R.mipmap.iv_start_record);
                    videoPath = "";
                    liveCameraView.startRecord();
                }else{
                    Toast.makeText(activity, "停止录制视频", Toast.LENGTH_SHORT).show();
                    ivRecordUpload.setVisibility(View.VISIBLE);
                    ivRecord.setImageResource(R.mipmap.iv_stop_record);
                    if(liveCameraView.isRecord()){
                        videoPath = liveCameraView.stopRecord();//返回保存视频路径
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Same request and response handling as the audio screen's upload, but the second endpoint
     * argument is "1", and the student branch posts the event with "1".
     */
    private void upload(File file) {
        showProgress("正在上传...");
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        if("1".equals(type)){
            Disposable disposable = ApiRequest.getInstance().getApiService().uploadAudioVideoToStudent("userObject",  "1", questionId,  questionLibId, FastData.getUserId(),userJobIdOrClassJobId,  stuIdOrClassId, part)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(s->{
                        dismissProgress();
                        AudioVideoResponse response = GsonUtils.jsonTobean(s, AudioVideoResponse.class);
                        if (response != null) {
                            if (response.success() && response.getData()!=null && response.getData().length() > 0) {
                                showToast("上传成功!");
                                EventBus.getDefault().post(new AudioVideoEvent(response.getData(),"1"));
                                finish();
                            } else {
                                if (response.getMessage() != null && response.getMessage().length() > 0) {
                                    showToast(response.getMessage());
                                } else {
                                    showToast("上传失败!");
                                }
                            }
                        } else {
                            showToast("上传失败!");
                        }
                    },t->{
                        dismissProgress();
                        showToast("上传失败!");
                    });
            addSubscription(disposable);
        }else if("2".equals(type)){
            Disposable disposable = ApiRequest.getInstance().getApiService().uploadAudioVideoToClass("classObject",  "1", questionId,  questionLibId, FastData.getUserId(),userJobIdOrClassJobId,  stuIdOrClassId, part)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(s->{
                        dismissProgress();
                        AudioVideoResponse response = GsonUtils.jsonTobean(s, AudioVideoResponse.class);
                        if (response != null) {
                            if (response.success() && response.getData()!=null && response.getData().length() > 0) {
                                showToast("上传成功!");
                                finish();
                            } else {
                                if (response.getMessage() != null && response.getMessage().length() > 0) {
                                    showToast(response.getMessage());
                                } else {
                                    showToast("上传失败!");
                                }
                            }
                        } else {
                            showToast("上传失败!");
                        }
                    },t->{
                        dismissProgress();
                        showToast("上传失败!");
                    });
            addSubscription(disposable);
        }
    }
    /**
     * Called only from the permission callback, so the camera view is initialised only after all
     * permissions have been granted.
     */
    public void initLiveConfig(){
        streamAVOption = new StreamAVOption();
        streamAVOption.streamUrl = rtmpUrl;
        liveCameraView.init(this,streamAVOption);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveCameraView!=null){
            try {
                // Any exception from destroy is caught so that the file cleanup and unbind below
                // still run.
                liveCameraView.destroy();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Cleans a fixed folder on external storage rather than the path stored in videoPath, so
        // only files under this folder are removed.
        File videoDir = new File(  Environment.getExternalStorageDirectory() + File.separator + "timeepteacher" + File.separator + "video");
        if (videoDir.exists()) {
            deleteFile(videoDir);
        }
        ButterKnife.unbind(this);
    }

    /**
     * Recurses into subdirectories and deletes only files, leaving every directory, including the
     * root passed in, in place.
     */
    private static void deleteFile(File file) {
        File[] files = file.listFiles();
        for(File f : files) {
            if (f.isDirectory()) {
                deleteFile(f);
            } else {
                f.delete();
            }
        }
    }
}
