/*
 * Lets the user record a voice clip and uploads it as the answer to a question, either to a
 * student or to a class. onCreate reads five values from the intent extras that start puts in,
 * then requests permissions. Only when they are granted does initVoice configure the shared
 * AudioRecordManager, connect the button's gestures to it, and connect its listener to a popup
 * window. When a recording finishes, the listener passes the file to upload, which posts it as
 * multipart data and closes the screen on success. onDestroy deletes the recorded files inside the
 * audio directory.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.base.response.AudioVideoResponse;
import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.support.widget.RecordAudioButton;
import com.jalrolix.telmedex.support.widget.RecordVoicePopWindow;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.AudioVideoEvent;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.okhttp.ApiRequest;
import com.lqr.audio.AudioRecordManager;
import com.lqr.audio.IAudioRecordListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 录制语音
 */
public class RecordAudioActivity extends BaseActivity {
    /**
     * Filled by the generated binder during ButterKnife.bind and set back to null by unbind in
     * onDestroy, so these two fields are non-null only between those calls.
     */
    @Bind(R.id.btnVoice)
    RecordAudioButton mBtnVoice;
    @Bind(R.id.mRoot)
    CoordinatorLayout mRoot;
    
    /**
     * Read only in initVoice, where it caps each recording through the manager.
     */
    private final static int MAX_VOICE_TIME = 60;//最大录音时长（秒）

    private Context mContext;
    /**
     * Created on the first initTipView and reused afterwards; every other tip callback does
     * nothing while it is still null.
     */
    private RecordVoicePopWindow mRecordVoicePopWindow;
    /**
     * Stays null until permission is granted and initVoice runs, which is why onDestroy checks it
     * before deleting.
     */
    private File mAudioDir;
    /**
     * These values are copied from the extras and passed unchanged to the upload endpoints; if
     * type is neither "1" nor "2", upload sends nothing.
     */
    private String questionId;
    private String questionLibId;
    private String userJobIdOrClassJobId;
    private String stuIdOrClassId;
    private String type;//1：学生  2：班级

    /**
     * Stores each argument under the same key that onCreate later reads, so the keys here and
     * there must match exactly.
     */
    public static void start(Context mContext,String questionId,String questionLibId,String userJobIdOrClassJobId,String stuIdOrClassId,String type){
        Intent intent = new Intent(mContext,RecordAudioActivity.class);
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
        mContext = this;
        setContentView(R.layout.activity_record_audio);
        ButterKnife.bind(this);
        // The activity expects to be launched through start, which sets every extra read here.
        questionId = getIntent().getExtras().getString("questionId");
        questionLibId = getIntent().getExtras().getString("questionLibId");
        userJobIdOrClassJobId = getIntent().getExtras().getString("userJobIdOrClassJobId");
        stuIdOrClassId = getIntent().getExtras().getString("stuIdOrClassId");
        type = getIntent().getExtras().getString("type");
        initHead();
        titletext.setText("录制音频");
        // The permission request is asynchronous; initVoice runs only once recording permission
        // has been granted.
        checkPermission();
    }
    
    /**
     * RxPermissions emits a single true only if all four permissions are granted; on denial
     * nothing happens and the button never gets a callback.
     */
    private void checkPermission() {
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions.request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WAKE_LOCK
                ,Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            initVoice();
          
                        } 
                    }
                })
        ;
    }

    /**
     * Configures the singleton manager, fetched with getInstance each time, before any button
     * gesture can start a recording, so every clip lands in mAudioDir with the time cap applied.
     */
    private void initVoice() {
        mAudioDir = FileUtils.createAudioDir();
        // Creates the directory when FileUtils did not, so the save path handed to the manager
        // exists.
        if (!mAudioDir.exists()) {
            mAudioDir.mkdirs();
        }
        AudioRecordManager.getInstance(this).setAudioSavePath(mAudioDir.getAbsolutePath());
        AudioRecordManager.getInstance(this).setMaxVoiceDuration(MAX_VOICE_TIME);


        // Maps each gesture reported by the custom button one-to-one onto the matching manager
        // call; the manager then reports its state back through the listener below.
        mBtnVoice.setOnVoiceButtonCallBack(new RecordAudioButton.OnVoiceButtonCallBack() {
            @Override
            public void onStartRecord() {
                AudioRecordManager.getInstance(mContext).startRecord();
            }

            @Override
            public void onStopRecord() {
                AudioRecordManager.getInstance(mContext).stopRecord();
            }

            @Override
            public void onWillCancelRecord() {
                AudioRecordManager.getInstance(mContext).willCancelRecord();
            }

            @Override
            public void onContinueRecord() {
                AudioRecordManager.getInstance(mContext).continueRecord();
            }
        });

        // The manager drives the popup through these callbacks: initTipView shows it, the set
        // callbacks switch its content, and destroyTipView hides it.
        AudioRecordManager.getInstance(this).setAudioRecordListener(new IAudioRecordListener() {
            @Override
            public void initTipView() {
                if (mRecordVoicePopWindow == null) {
                    mRecordVoicePopWindow = new RecordVoicePopWindow(mContext);
                }
                // Shown anchored to the root CoordinatorLayout bound from the layout.
                mRecordVoicePopWindow.showAsDropDown(mRoot);
            }

            @Override
            public void setTimeoutTipView(int counter) {
                if (null != mRecordVoicePopWindow) {
                    mRecordVoicePopWindow.showTimeOutTipView(counter);
                }
            }

            @Override
            public void setRecordingTipView() {
                if (null != mRecordVoicePopWindow) {
                    mRecordVoicePopWindow.showRecordingTipView();
                }
            }

            @Override
            public void setAudioShortTipView() {
                if (null != mRecordVoicePopWindow) {
                    mRecordVoicePopWindow.showRecordTooShortTipView();
                }
            }

            @Override
            public void setCancelTipView() {
                if (null != mRecordVoicePopWindow) {
                    mRecordVoicePopWindow.showCancelTipView();
                }
            }

            @Override
            public void destroyTipView() {
                if (null != mRecordVoicePopWindow) {
                    mRecordVoicePopWindow.dismiss();
                }
            }

            @Override
            public void onStartRecord() {

            }

            @Override
            public void onFinish(Uri audioPath, int duration) {
                // The manager reports a Uri, so its path is turned back into a File; duration is
                // ignored, and a file that does not exist is not uploaded.
                File file = new File(audioPath.getPath());
                if (file.exists()) {
                    upload(file);
                }
            }

            @Override
            public void onAudioDBChanged(int db) {
                if (null != mRecordVoicePopWindow) {
                    mRecordVoicePopWindow.updateCurrentVolume(db);
                }
            }
        });
    }
    /**
     * Sends the file as a multipart part named "file" under its own file name. The second endpoint
     * argument is "2" here and "1" in the video screen's upload.
     */
    private void upload(File file) {
        showProgress("正在上传...");
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // Only the student branch posts an AudioVideoEvent carrying the returned data; the class
        // branch just closes the screen on success.
        if("1".equals(type)){
            Disposable disposable = ApiRequest.getInstance().getApiService().uploadAudioVideoToStudent("userObject",  "2", questionId,  questionLibId, FastData.getUserId(),userJobIdOrClassJobId,  stuIdOrClassId, part)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(s->{
                        // Progress is dismissed first in both the success and error handlers, so
                        // it is cleared whatever the server answers.
                        dismissProgress();
                        AudioVideoResponse response = GsonUtils.jsonTobean(s, AudioVideoResponse.class);
                        if (response != null) {
                            // Success needs both the success flag and non-empty data; for example,
                            // a success response with empty data falls through to the message
                            // toast.
                            if (response.success() && response.getData()!=null && response.getData().length() > 0) {
                               showToast("上传成功!");
                                EventBus.getDefault().post(new AudioVideoEvent(response.getData(),"2"));
                                finish();
                            } else {
                              // The server's message is preferred, and the generic failure toast
                              // is used only when that message is null or empty.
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
                        // Network or parsing errors reach this handler and produce the same
                        // generic failure toast.
                        dismissProgress();
                        showToast("上传失败!");
                    });
            addSubscription(disposable);
        }else if("2".equals(type)){
            // Same flow as the student branch, but it calls the class endpoint with "classObject"
            // and posts no event.
            Disposable disposable = ApiRequest.getInstance().getApiService().uploadAudioVideoToClass("classObject",  "2", questionId,  questionLibId, FastData.getUserId(),userJobIdOrClassJobId,  stuIdOrClassId, part)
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
     * Recordings are removed when the screen closes, whether or not they were uploaded; views are
     * unbound last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAudioDir != null && mAudioDir.exists()) {
            deleteFile(mAudioDir);
        }
        ButterKnife.unbind(this);
    }

    /**
     * Recurses into subdirectories and deletes only files, so directories are left in place; for
     * example, dir/a and dir/sub/b are both removed while dir and dir/sub remain.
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
