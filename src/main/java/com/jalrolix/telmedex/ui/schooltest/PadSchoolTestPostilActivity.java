/*
 * Shows a student's answer (an image or plain text) under a freehand drawing layer so a teacher
 * can mark it up, then uploads a snapshot and returns its address. onCreate reads the job, student
 * and user-job id from the intent, chooses the background, and sends every tool and swatch click
 * to onClick. onClick keeps one selection per group and passes the choice to DrawLayout. The more
 * button opens a popup that plays or records video or audio; recordings come back as
 * AudioVideoEvents that update the job's media paths. savePicture captures the layout, writes a
 * PNG, uploads it and finishes with RESULT_OK.
 */
package com.jalrolix.telmedex.ui.schooltest;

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
import com.jalrolix.telmedex.ui.onlinetest.teach.RecordAudioActivity;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.AudioVideoEvent;
import com.jalrolix.telmedex.ui.personal.ShowMessageOneTextDialog;
import com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadRecordVideoActivity;
import com.jalrolix.telmedex.ui.schooltest.dialog.PadAudioVideoPopup;
import com.jalrolix.telmedex.ui.view.postil.BrushDrawingView;
import com.jalrolix.telmedex.ui.view.postil.DrawLayout;
import com.jalrolix.telmedex.ui.view.postil.PropertiesPopup;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.entity.OnlineJobBean;
import com.library.okhttp.ApiRequest;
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

public class PadSchoolTestPostilActivity extends BaseActivity implements IEventBus, View.OnClickListener {

    /**
     * These fields are null until ButterKnife.bind in onCreate fills them through the generated
     * binder, so no code may use them before that call.
     */
    @Bind(R.id.draw_layout)
    DrawLayout drawLayout;
    @Bind(R.id.img_black_color)
    ImageView imgBlackColor;
    @Bind(R.id.img_blue_color)
    ImageView imgBlueColor;
    @Bind(R.id.img_green_color)
    ImageView imgGreenColor;
    @Bind(R.id.img_red_color)
    ImageView imgRedColor;
    @Bind(R.id.img_stroke_large)
    ImageView imgStrokeLarge;
    @Bind(R.id.img_stroke_medium)
    ImageView imgStrokeMedium;
    @Bind(R.id.img_stroke_small)
    ImageView imgStrokeSmall;
    @Bind(R.id.layout_clear)
    RelativeLayout layoutClear;
    @Bind(R.id.layout_eraser)
    RelativeLayout layoutEraser;
    @Bind(R.id.layout_more)
    RelativeLayout layoutMore;
    @Bind(R.id.layout_postil)
    RelativeLayout layoutPostil;
    @Bind(R.id.layout_tools)
    RelativeLayout layoutTools;
    @Bind(R.id.layout_popup)
    ScrollView layoutPopup;
    @Bind(com.veldero.R.id.title)
    TextView title;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    /**
     * The save view is made unclickable while an upload runs. Both the success and the failure
     * consumer make it clickable again.
     */
    @Bind(R.id.tv_save_pic)
    ImageView tvSavePic;

    public static final int POSTIL_RESULT_FOR_PIC = 1;
    /**
     * The empty default only holds until onCreate. getStringExtra returns null when the caller
     * passed no userJobId, and this value is only forwarded to the recording screens.
     */
    private String userJobId = "";
    /**
     * Read once in onCreate. onAudioVideoEvent then updates its media paths in place, so a later
     * play request sees a recording made during this session.
     */
    private OnlineJobBean jobBean;
    /**
     * Supplies the name for the title and the user id sent with recordings and with the uploaded
     * image.
     */
    private CorrectStudentBean studentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_test_postil_pad);
        // Must come after setContentView, because the binder looks the ids up in the layout that
        // was just inflated.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // Hides the action bar's own title so that only the bound title TextView, which shows the
        // student's name, is visible.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Utils.setBarBackground(activity);
        StatusBarUtil.setImmersiveStatusBar(activity, true);
        jobBean = getIntent().getParcelableExtra("jobBean");
        userJobId = getIntent().getStringExtra("userJobId");
        studentBean = getIntent().getParcelableExtra("student");
        // Adds a fixed suffix to the student's real name. Without a student extra, the layout's
        // default title text stays.
        if (studentBean != null) {
            title.setText(studentBean.getTruename() + "的作业");
        }
        drawLayout.setBrushDrawingMode(true);
        // Background priority is pizhuPicPath, then answerPic, then the text answer. For example,
        // a job with an empty pizhuPicPath and a non-empty answerPic shows answerPic, and the text
        // is used only when both paths are empty. With no job extra, no background is set.
        if (jobBean != null) {
            if (!TextUtils.isEmpty(jobBean.getPizhuPicPath())) {
                drawLayout.setImgSource(jobBean.getPizhuPicPath());
            } else if (!TextUtils.isEmpty(jobBean.getAnswerPic())) {
                drawLayout.setImgSource(jobBean.getAnswerPic());
            } else {
                drawLayout.setTextSource(jobBean.getStuAnswer());
            }
        }
        // Starts with a 4 sp brush and the same color value as the red swatch case. The
        // performClick calls below repeat these through onClick so the swatch highlights match the
        // brush.
        drawLayout.setBrushSize(PropertiesPopup.spToPx(this, 4));
        drawLayout.setBrushColor(Color.parseColor("#fe0100"));
        // Starting a stroke hides the stroke and color panel so it does not stay over the area
        // being drawn.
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
        layoutPopup.setOnClickListener(this);
        // The pen tool starts highlighted because drawing mode was already turned on above.
        layoutPostil.setSelected(true);
        imgStrokeSmall.setOnClickListener(this);
        imgStrokeMedium.setOnClickListener(this);
        imgStrokeLarge.setOnClickListener(this);
        imgRedColor.setOnClickListener(this);
        imgBlueColor.setOnClickListener(this);
        imgGreenColor.setOnClickListener(this);
        imgBlackColor.setOnClickListener(this);
        // performClick runs onClick synchronously, which highlights the small stroke and the red
        // swatch and sets the brush to match.
        imgStrokeSmall.performClick();
        imgRedColor.performClick();
    }

    @OnClick(R.id.tv_save_pic)
    public void clickSavePic(View view) {
        savePicture();
    }

    /**
     * Each group acts like a radio group: a case selects its own view, clears the others in the
     * group, then passes the matching value to DrawLayout. The tool cases hide the panel in the
     * same way before acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_black_color:
                imgRedColor.setSelected(false);
                imgBlueColor.setSelected(false);
                imgGreenColor.setSelected(false);
                imgBlackColor.setSelected(true);
                drawLayout.setBrushColor(Color.parseColor("#000000"));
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
            case R.id.img_red_color:
                imgRedColor.setSelected(true);
                imgBlueColor.setSelected(false);
                imgGreenColor.setSelected(false);
                imgBlackColor.setSelected(false);
                drawLayout.setBrushColor(Color.parseColor("#fe0100"));
                break;
            // Stroke sizes rise from small 4 sp to medium 6 sp to large 8 sp. Each is passed
            // through PropertiesPopup.spToPx before it reaches the brush.
            case R.id.img_stroke_large:
                imgStrokeSmall.setSelected(false);
                imgStrokeMedium.setSelected(false);
                imgStrokeLarge.setSelected(true);
                drawLayout.setBrushSize(PropertiesPopup.spToPx(this, 8));
                break;
            case R.id.img_stroke_medium:
                imgStrokeSmall.setSelected(false);
                imgStrokeMedium.setSelected(true);
                imgStrokeLarge.setSelected(false);
                drawLayout.setBrushSize(PropertiesPopup.spToPx(this, 6));
                break;
            case R.id.img_stroke_small:
                imgStrokeSmall.setSelected(true);
                imgStrokeMedium.setSelected(false);
                imgStrokeLarge.setSelected(false);
                drawLayout.setBrushSize(PropertiesPopup.spToPx(this, 4));
                break;
            // Hides the panel, asks DrawLayout to clear all brush strokes, and marks clear as the
            // selected tool.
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
            // Puts the brush into eraser mode. Choosing the pen tool later sets drawing mode back
            // on.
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
            case R.id.layout_more:
                // A new popup is built on each press and kept in audioVideoPopup so the item
                // listener can dismiss it. Positions map as 0 play video, 1 play audio, 2 record
                // video, 3 record audio; any other position only dismisses.
                audioVideoPopup = new PadAudioVideoPopup(this);
                audioVideoPopup.showActionPopup(v, true);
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
            // Turns brush drawing mode on again, then toggles the panel. Any visibility other than
            // VISIBLE, including INVISIBLE, makes it VISIBLE.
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
            default:
                break;
        }
    }

    private PadAudioVideoPopup audioVideoPopup;

    private void playVideo() {
        // The path may have been set by onAudioVideoEvent after a recording in this session. An
        // empty or null path shows a toast asking for a recording instead.
        if (!TextUtils.isEmpty(jobBean.getMobile_videoPath())) {
            VideoActivity.startForPad(this, jobBean.getMobile_videoPath());
        } else {
            showToast("暂无视频,请录制视频!");
        }
    }

    private void recordVideo() {
        // Requests camera and both storage permissions together. RxPermissions emits true only
        // when all of them are granted, and only then does the recording screen open with the work
        // id, the paper library id as text, the user-job id and the student id.
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        PadRecordVideoActivity.start(this, jobBean.getWorkId(), String.valueOf(jobBean.getPaperLibId()), userJobId, studentBean.getUserId(), "1");
                    } else {
                        showToast("录视频需要开启相机、存储权限!");
                    }
                });
    }

    /**
     * Holds the last audio player dialog shown. playAudio replaces it on each call.
     */
    PlayAudioDialogFragment fragment;

    private void playAudio() {

        if (!TextUtils.isEmpty(jobBean.getMobile_audioPath())) {
            fragment = PlayAudioDialogFragment.newInstance(jobBean.getMobile_audioPath());
            fragment.show(getSupportFragmentManager(), "");
        } else {
            showToast("暂无音频,请录制音频!");
        }
    }

    private void recordAudio() {
        // Same flow as recordVideo, but with the audio recording permission set. A single true
        // result opens RecordAudioActivity with the same identifiers.
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.WAKE_LOCK,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        RecordAudioActivity.start(this, jobBean.getWorkId(), String.valueOf(jobBean.getPaperLibId()), userJobId, studentBean.getUserId(), "1");
                    } else {
                        showToast("录音需要开启录音、存储权限!");
                    }
                });
    }

    /**
     * Delivered through EventBus after a recording. It updates jobBean so that play requests use
     * the new address; a null event is ignored.
     */
    @Subscribe
    public void onAudioVideoEvent(AudioVideoEvent event) {
        if (event != null) {
            String url = event.getUrl();
            String type = event.getType();
            // Type "1" stores the url as the video path. Any other type, including null, stores it
            // as the audio path.
            if ("1".equals(type)) {
                jobBean.setMobile_videoPath(url);
            } else {
                jobBean.setMobile_audioPath(url);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when DrawLayout reports annotations; otherwise the default
        // back behaviour runs.
        if (drawLayout.hasPostil()) {
            ShowMessageOneTextDialog dialog = ShowMessageOneTextDialog.newInstance(this, "提示", "批注未保存，确定退出？", "确定", true);
            dialog.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows progress and blocks the save button, takes a snapshot on the UI thread, then writes
     * and uploads it in an Rx chain. The chain ends either in the success consumer, which may
     * finish the activity, or in the failure consumer.
     */
    private void savePicture() {
        showProgress("正在保存...");
        tvSavePic.setClickable(false);
        // Reads the view's drawing cache on the UI thread, so the saved image is exactly what is
        // on screen, including the background image or text and the strokes.
        Bitmap snapshot = null;
        if (drawLayout != null) {
            drawLayout.setDrawingCacheEnabled(true);
            Bitmap cache = drawLayout.getDrawingCache();
            if (cache != null) {
                snapshot = Bitmap.createBitmap(cache);
            }
        }
        // A final local so the map function can capture it. It is null when the layout or its
        // cache is missing; that leads to an empty file, which the upload step turns into an
        // error.
        final Bitmap bitmap = snapshot;
        // Render the annotated layout into a PNG, then upload it
        Disposable disposable = Observable.just(FileUtils.createDownloadFile(System.currentTimeMillis() + ".png"))
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        // Opens the file with append set to false, so an existing file is
                        // overwritten. On any exception the trace is printed and null is returned;
                        // RxJava 2 treats a null from map as an error, so the failure consumer
                        // handles that case.
                        try {
                            FileOutputStream out = new FileOutputStream(file, false);
                            if (bitmap != null) {
                                // Writes the copy of the drawing cache taken on the UI thread.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            }
                            out.flush();
                            out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            file = null;
                        }
                        return file;
                    }
                })
                .flatMap(new Function<File, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(File file) throws Exception {
                        Observable<String> res;
                        // A zero-length file means nothing was written, for example when no
                        // snapshot was taken. It becomes an "empty file" error instead of an
                        // upload.
                        if (file != null && file.length() != 0) {
                            // The PNG is sent as the multipart part imgFile under its own file
                            // name, together with the user answer id, student id, work id and
                            // paper library id.
                            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),
                                    file);
                            MultipartBody.Part imgFile = MultipartBody.Part.createFormData("imgFile", file.getName(),
                                    requestFile);
                            res = ApiRequest.getInstance().getApiService().noteImgUpload(jobBean.getUserAnswerId(), studentBean.getUserId(), jobBean.getWorkId(), String.valueOf(jobBean.getPaperLibId()), imgFile);
                        } else {
                            res = Observable.error(new IllegalStateException("empty file"));
                        }
                        return res;
                    }
                })
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String res) throws Exception {
                        // Hides the progress and makes the save button clickable again before the
                        // response is inspected, so a failed response lets the teacher try again.
                        dismissProgress();
                        tvSavePic.setClickable(true);
                        PictureResponse response = GsonUtils.jsonTobean(res, PictureResponse.class);
                        if (response.success()) {
                            Intent intent = new Intent();
                            // The returned address is viewAddr followed directly by fileName. For
                            // example, "/files/" and "a.png" give "/files/a.png", which the caller
                            // reads under postilImgPath.
                            intent.putExtra("postilImgPath", response.getData().getViewAddr() + response.getData().getFileName());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            showToast("保存失败!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Covers upload errors, file errors and the empty-file case alike, with
                        // the same toast as a failed response.
                        dismissProgress();
                        showToast("保存失败!");
                        tvSavePic.setClickable(true);
                    }
                });
        // Hands the disposable to BaseActivity's addSubscription.
        addSubscription(disposable);
    }

    /**
     * Only calls the base implementation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
