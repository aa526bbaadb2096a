/*
 * Shows a student's answer as the background of a DrawLayout, lets the user draw over it and
 * uploads the result. onCreate reads the job, user job id and student from intent extras, picks
 * the background, then selects the default brush by running the small-stroke and red-colour
 * clicks. onClick switches brush size, colour, eraser, clear and a media popup whose entries play
 * or record video and audio; recorded URLs return through onAudioVideoEvent, which updates jobBean
 * so later playback finds them. savePicture copies the drawing cache, writes it as a PNG on a
 * background thread, uploads it and returns the server path as the activity result. onBackPressed
 * asks for confirmation when strokes exist.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.support.widget.PlayAudioDialogFragment;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.VideoActivity;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.AudioVideoEvent;
import com.jalrolix.telmedex.ui.view.AudioVideoPopup;
import com.jalrolix.telmedex.ui.view.postil.BrushDrawingView;
import com.jalrolix.telmedex.ui.view.postil.DrawLayout;
import com.jalrolix.telmedex.ui.view.postil.PropertiesPopup;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.entity.OnlineJobBean;
import com.library.okhttp.ApiRequest;
import com.library.widget.TFDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

import telmedex.weibo.api.entity.PictureResponse;
import telmedex.weibo.listener.OnItemClickListener;

public class OnlineTestPostilActivity extends BaseActivity implements View.OnClickListener, IEventBus {

    public static final int POSTIL_RESULT_FOR_PIC = 1;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.layout_tools)
    RelativeLayout layoutTools;
    @Bind(R.id.layout_postil)
    RelativeLayout layoutPostil;
    @Bind(R.id.layout_eraser)
    RelativeLayout layoutEraser;
    @Bind(R.id.layout_clear)
    RelativeLayout layoutClear;
    @Bind(R.id.layout_more)
    RelativeLayout layoutMore;
    /**
     * Holds the background and the strokes; its drawing cache is the image that savePicture
     * uploads.
     */
    @Bind(R.id.draw_layout)
    DrawLayout drawLayout;
    @Bind(R.id.tv_save_pic)
    TextView tvSavePic;
    /**
     * Brush size and colour panel, toggled by the postil button and hidden when a stroke starts or
     * another tool is pressed.
     */
    @Bind(R.id.layout_popup)
    ScrollView layoutPopup;
    @Bind(R.id.img_stroke_small)
    ImageView imgStrokeSmall;
    @Bind(R.id.img_stroke_medium)
    ImageView imgStrokeMedium;
    @Bind(R.id.img_stroke_large)
    ImageView imgStrokeLarge;
    @Bind(R.id.img_red_color)
    ImageView imgRedColor;
    @Bind(R.id.img_blue_color)
    ImageView imgBlueColor;
    @Bind(R.id.img_green_color)
    ImageView imgGreenColor;
    @Bind(R.id.img_black_color)
    ImageView imgBlackColor;
    /**
     * Only the title step checks this for null; recording and saving call getUserId on it
     * directly, so those need the "student" extra.
     */
    private CorrectStudentBean studentBean;
    /**
     * The empty default is replaced in onCreate by the "userJobId" extra, which is null if the
     * intent lacks it; it is only passed on to the recording screens.
     */
    private String userJobId = "";
    /**
     * Supplies the background source, the ids sent with uploads and recordings, and the media
     * paths that onAudioVideoEvent overwrites.
     */
    private OnlineJobBean jobBean;
    /**
     * A new popup is built on every "more" click, and this field keeps the latest one so its item
     * listener can dismiss it.
     */
    private AudioVideoPopup audioVideoPopup;
    PlayAudioDialogFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_test_postil);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        jobBean = getIntent().getParcelableExtra("jobBean");
        userJobId = getIntent().getStringExtra("userJobId");
        studentBean = getIntent().getParcelableExtra("student");
        if(studentBean!=null){
            getSupportActionBar().setTitle(studentBean.getTruename()+"的作业");
        }
        drawLayout.setBrushDrawingMode(true);
        // Background precedence: an existing annotated picture wins over the answer picture, and
        // text is used only when neither path is set and testType is non-zero; with testType 0 and
        // no pictures nothing is loaded.
        if (jobBean != null) {
            if (!TextUtils.isEmpty(jobBean.getPizhuPicPath())) {
                drawLayout.setImgSource(jobBean.getPizhuPicPath());
            } else if (!TextUtils.isEmpty(jobBean.getAnswerPic())) {
                drawLayout.setImgSource(jobBean.getAnswerPic());
            } else if (jobBean.getTestType() != 0) {
                drawLayout.setTextSource(jobBean.getStuAnswer());
            }
        }
        // Same values the small-stroke and red-colour clicks set again below.
        drawLayout.setBrushSize(PropertiesPopup.spToPx(this, 4));
        drawLayout.setBrushColor(Color.parseColor("#fe0100"));
        // Starting a stroke closes the size and colour panel so it does not cover the drawing.
        drawLayout.setBrushStartListener(new BrushDrawingView.OnBrushStartListener() {
            @Override
            public void onBrushStartListener() {
                if (layoutPopup.getVisibility() == View.VISIBLE) {
                    layoutPopup.setVisibility(View.GONE);
                }
            }
        });
        layoutPostil.setOnClickListener(this);
        layoutEraser.setOnClickListener(this);
        layoutClear.setOnClickListener(this);
        layoutMore.setOnClickListener(this);
        // The switch in onClick has no case for the panel's own id, so taps on the panel
        // background are consumed and do nothing.
        layoutPopup.setOnClickListener(this);
        //默认启动画笔功能
        layoutPostil.setSelected(true);
        imgStrokeSmall.setOnClickListener(this);
        imgStrokeMedium.setOnClickListener(this);
        imgStrokeLarge.setOnClickListener(this);
        imgRedColor.setOnClickListener(this);
        imgBlueColor.setOnClickListener(this);
        imgGreenColor.setOnClickListener(this);
        imgBlackColor.setOnClickListener(this);
        // These run onClick directly, so they must come after the listeners are registered; they
        // set the selected highlight and the brush to small stroke and red.
        imgStrokeSmall.performClick();
        imgRedColor.performClick();
    }

    @OnClick(R.id.tv_save_pic)
    public void clickSavePic(View view) {
        savePicture();
    }

    /**
     * Each group keeps exactly one item selected: stroke sizes map to 4, 6 and 8 sp through
     * PropertiesPopup.spToPx, colours to one of four fixed values, and the four tool buttons share
     * one highlight.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_stroke_small:
                imgStrokeSmall.setSelected(true);
                imgStrokeMedium.setSelected(false);
                imgStrokeLarge.setSelected(false);
                drawLayout.setBrushSize(PropertiesPopup.spToPx(this, 4));
                break;
            case R.id.img_stroke_medium:
                imgStrokeSmall.setSelected(false);
                imgStrokeMedium.setSelected(true);
                imgStrokeLarge.setSelected(false);
                drawLayout.setBrushSize(PropertiesPopup.spToPx(this, 6));
                break;
            case R.id.img_stroke_large:
                imgStrokeSmall.setSelected(false);
                imgStrokeMedium.setSelected(false);
                imgStrokeLarge.setSelected(true);
                drawLayout.setBrushSize(PropertiesPopup.spToPx(this, 8));
                break;
            case R.id.img_red_color:
                imgRedColor.setSelected(true);
                imgBlueColor.setSelected(false);
                imgGreenColor.setSelected(false);
                imgBlackColor.setSelected(false);
                drawLayout.setBrushColor(Color.parseColor("#fe0100"));
                break;
            case R.id.img_blue_color:
                imgRedColor.setSelected(false);
                imgBlueColor.setSelected(true);
                imgGreenColor.setSelected(false);
                imgBlackColor.setSelected(false);
                drawLayout.setBrushColor(Color.parseColor("#0066ff"));
                break;
            case R.id.img_green_color:
                imgRedColor.setSelected(false);
                imgBlueColor.setSelected(false);
                imgGreenColor.setSelected(true);
                imgBlackColor.setSelected(false);
                drawLayout.setBrushColor(Color.parseColor("#008100"));
                break;
            case R.id.img_black_color:
                imgRedColor.setSelected(false);
                imgBlueColor.setSelected(false);
                imgGreenColor.setSelected(false);
                imgBlackColor.setSelected(true);
                drawLayout.setBrushColor(Color.parseColor("#000000"));
                break;
            // Turns brush mode back on, which also leaves eraser mode, and toggles the panel, so a
            // second press hides it again.
            case R.id.layout_postil:
                drawLayout.setBrushDrawingMode(true);
                if (layoutPopup.getVisibility() == View.VISIBLE) {
                    layoutPopup.setVisibility(View.GONE);
                } else {
                    layoutPopup.setVisibility(View.VISIBLE);
                }
                layoutPostil.setSelected(true);
                layoutEraser.setSelected(false);
                layoutClear.setSelected(false);
                layoutMore.setSelected(false);
                break;
            // Eraser mode stays on until the postil button calls setBrushDrawingMode(true).
            case R.id.layout_eraser:
                if (layoutPopup.getVisibility() == View.VISIBLE) {
                    layoutPopup.setVisibility(View.GONE);
                }
                drawLayout.brushEraser();
                layoutPostil.setSelected(false);
                layoutEraser.setSelected(true);
                layoutClear.setSelected(false);
                layoutMore.setSelected(false);
                break;
            // The clear button takes the highlight, but the drawing mode in use before it stays
            // unchanged.
            case R.id.layout_clear:
                if (layoutPopup.getVisibility() == View.VISIBLE) {
                    layoutPopup.setVisibility(View.GONE);
                }
                drawLayout.clearBrushAllViews();
                layoutPostil.setSelected(false);
                layoutEraser.setSelected(false);
                layoutClear.setSelected(true);
                layoutMore.setSelected(false);
                break;
            // Item positions 0 to 3 map to play video, play audio, record video and record audio;
            // any other position only dismisses the popup.
            case R.id.layout_more:
                audioVideoPopup = new AudioVideoPopup(this);
                audioVideoPopup.showActionPopup(view, true);
                audioVideoPopup.setClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        audioVideoPopup.dismiss();
                        if (position == 0) {
                            playVideo();
                        } else if (position == 1) {
                            playAudio();
                        } else if (position == 2) {
                            recordVideo();
                        } else if (position == 3) {
                            recordAudio();
                        }
                    }
                });
                layoutPostil.setSelected(false);
                layoutEraser.setSelected(false);
                layoutClear.setSelected(false);
                layoutMore.setSelected(true);
                break;
        }
    }

    /**
     * jobBean must be non-null here; an empty path shows a prompt instead of opening the player.
     */
    private void playVideo() {
        if (!TextUtils.isEmpty(jobBean.getMobile_videoPath())) {
            VideoActivity.start(this, jobBean.getMobile_videoPath());
        } else {
            showToast("暂无视频,请录制视频!");
        }
    }

    /**
     * RxPermissions emits a single flag that is true only when all three permissions are granted;
     * the recording screen gets the work id, the paper id as a string, userJobId and the student's
     * user id.
     */
    private void recordVideo() {
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                .READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                RecordVideoActivity.start(this,jobBean.getWorkId(),String.valueOf(jobBean.getPaperLibId()),userJobId,studentBean.getUserId(),"1");
            } else {
                showToast("录视频需要开启相机、存储权限!");
            }
        });
    }

    /**
     * The dialog is kept in fragment, and an empty path shows a prompt instead.
     */
    private void playAudio() {
        if (!TextUtils.isEmpty(jobBean.getMobile_audioPath())) {
            fragment = PlayAudioDialogFragment.newInstance(jobBean.getMobile_audioPath());
            fragment.show(getSupportFragmentManager(), "");
        } else {
            showToast("暂无音频,请录制音频!");
        }
    }

    /**
     * Same as recordVideo, but it needs all four audio and storage permissions before opening the
     * audio recorder.
     */
    private void recordAudio() {
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                .permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                RecordAudioActivity.start(this, jobBean.getWorkId(),String.valueOf(jobBean.getPaperLibId()),userJobId,studentBean.getUserId(),"1");
            } else {
                showToast("录音需要开启录音、存储权限!");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Type "1" updates the video path, and any other type, null included, updates the audio path,
     * so the next play action uses the new recording.
     */
    @Subscribe
    public void onAudioVideoEvent(AudioVideoEvent audioVideoEvent) {
        if (audioVideoEvent != null) {
            String url = audioVideoEvent.getUrl();
            String type = audioVideoEvent.getType();
            if ("1".equals(type)) {
                jobBean.setMobile_videoPath(url);
            } else {
                jobBean.setMobile_audioPath(url);
            }
        }
    }

    /**
     * With strokes present, confirming finishes without saving and cancelling only closes the
     * dialog; without strokes the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (drawLayout.hasPostil()) {
            TFDialog dialog = TFDialog.getInstance();
            dialog.setTitle("批注未保存，确定退出？");
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        } else {
            super.onBackPressed();
        }


    }

    private void savePicture() {
        showProgress("正在保存...");
        // Disabled until the upload succeeds or fails, so a second tap cannot start a parallel
        // save.
        tvSavePic.setClickable(false);
        // The drawing cache is built and copied here on the UI thread; the io step below only
        // encodes the copy.
        drawLayout.setDrawingCacheEnabled(true);
        // The copy is made on the UI thread so the background step encodes a stable bitmap and not
        // the live cache; it is null when the cache cannot be built.
        Bitmap cache = drawLayout.getDrawingCache();
        final Bitmap postilBitmap = cache == null ? null : cache.copy(cache.getConfig(), false);
        // Observable.just creates the target file right away on the calling thread, named after
        // the current millisecond time with a .png suffix.
        Disposable disposable = Observable.just(FileUtils.createDownloadFile(System.currentTimeMillis() + ".png"))
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        try {
                            FileOutputStream out = new FileOutputStream(file, false);
                            if (drawLayout != null) {
                                postilBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            }
                            out.flush();
                            out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                        return file;
                    }
                }).flatMap(new Function<File, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(File file) throws Exception {
                        Observable<String> observable;
                        // A missing or zero-length file becomes an error here, so an empty PNG is
                        // never uploaded.
                        if (file == null || file.length() == 0) {
                            observable = Observable.error(new IllegalStateException("empty file"));
                        } else {
                            // The PNG is sent as the multipart part "imgFile", together with the
                            // answer id, the student's user id, the work id and the paper id.
                            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            MultipartBody.Part body = MultipartBody.Part.createFormData("imgFile", file.getName(),
                                    requestFile);
                            observable = ApiRequest.getInstance().getApiService().noteImgUpload
                                    (jobBean.getUserAnswerId(),studentBean.getUserId(),jobBean.getWorkId(),String.valueOf(jobBean.getPaperLibId()),body);
                        }
                        return observable;
                    }
                }).compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        tvSavePic.setClickable(true);
                        // The server path is the view address joined directly to the file name,
                        // with no separator added, and it is returned to the caller as
                        // "postilImgPath".
                        PictureResponse response = GsonUtils.jsonTobean(s, PictureResponse.class);
                        if (response.success()) {
                            Intent intent = new Intent();
                            intent.putExtra("postilImgPath", response.getData().getViewAddr() + response.getData().getFileName());
                            setResult(RESULT_OK,intent);
                            finish();
                        } else {
                            // A rejected upload leaves the screen open, and the save button is
                            // already clickable again for a retry.
                            showToast("保存失败!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure in writing, the empty-file check or the upload ends here and
                        // makes the save button clickable again.
                        dismissProgress();
                        showToast("保存失败!");
                        tvSavePic.setClickable(true);
                    }
                });
        // The base activity's addSubscription takes the disposable.
        addSubscription(disposable);
    }
}
