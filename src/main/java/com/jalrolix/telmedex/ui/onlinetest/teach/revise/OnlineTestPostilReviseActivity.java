/*
 * Lets a teacher annotate a student's answer in landscape. onCreate reads the job, the student and
 * the user job id from the intent extras, loads the answer into the drawing layout and sets up the
 * tool buttons. onClick keeps the tool, stroke-size and colour selections mutually exclusive and
 * pushes each choice into the drawing layout. Saving captures the layout as a bitmap, writes it to
 * a PNG file and uploads it; on success it returns the uploaded image path to the caller and
 * finishes. Pressing back while strokes exist asks for confirmation first.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach.revise;

import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.view.postil.BrushDrawingView;
import com.jalrolix.telmedex.ui.view.postil.DrawLayout;
import com.jalrolix.telmedex.ui.view.postil.PropertiesPopup;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.CorrectStudentReviseBean;
import com.library.model.entity.OnlineJobReviseBean;
import com.library.okhttp.ApiRequest;
import com.library.widget.TFDialog;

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

import telmedex.weibo.api.entity.PictureResponse;

/**
 * Implements View.OnClickListener itself so one onClick switch serves every tool, stroke and
 * colour view registered in onCreate.
 */
public class OnlineTestPostilReviseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are package-private and are assigned by the view binder when ButterKnife.bind
     * runs; they are null before that and after unbind.
     */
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
    @Bind(R.id.draw_layout)
    DrawLayout drawLayout;
    @Bind(R.id.tv_save_pic)
    TextView tvSavePic;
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
     * Replaced in onCreate by the intent extra, which is null when the caller did not supply one.
     */
    private String userJobId = "";
    /**
     * Supplies the answer content shown for annotation and three of the ids sent with the upload.
     */
    private OnlineJobReviseBean jobBean;
    /**
     * Supplies the student's name for the title and the user id sent with the upload.
     */
    private CorrectStudentReviseBean studentBean;
    public static final int POSTIL_RESULT_FOR_PIC = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_test_postil_revise);
        // Orientation is forced to landscape here, before binding, and again in onStart.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Binding must follow setContentView, because the binder looks views up in the inflated
        // layout. It must also precede setupToolbar, which needs the bound toolbar.
        ButterKnife.bind(this);
        setupToolbar(toolbar);

        jobBean = getIntent().getParcelableExtra("jobBean");
        userJobId = getIntent().getStringExtra("userJobId");
        studentBean = getIntent().getParcelableExtra("student");
        if (studentBean != null) {
            // Set only when the student extra is present; the title is the student's name followed
            // by a fixed suffix.
            getSupportActionBar().setTitle(studentBean.getTrueName() + "的作业");
        }
        drawLayout.setBrushDrawingMode(true);
        if (jobBean != null) {
            // Picks the first non-empty source: an existing annotation image, then the image
            // answer, then the text answer. For example, an empty annotation path with a non-empty
            // image answer loads the image answer. When both are empty, the text answer is used
            // even if it is empty too. Without jobBean nothing is loaded.
            if (!TextUtils.isEmpty(jobBean.getPizhuPicPath()))
                drawLayout.setImgSource(jobBean.getPizhuPicPath());
            else if (!TextUtils.isEmpty(jobBean.getImgAnswer()))
                drawLayout.setImgSource(jobBean.getImgAnswer());
            else
                drawLayout.setTextSource(jobBean.getTextAnswer());
        }
        // These defaults match the small stroke and the red colour selected at the end of
        // onCreate, so the brush is usable before any tool is clicked.
        drawLayout.setBrushSize(PropertiesPopup.spToPx(OnlineTestPostilReviseActivity.this, 4));
        drawLayout.setBrushColor(Color.parseColor("#fe0100"));
        // Starting a stroke closes the size and colour popup if it is open.
        drawLayout.setBrushStartListener(new BrushDrawingView.OnBrushStartListener() {
            @Override
            public void onBrushStartListener() {
                if (layoutPopup.getVisibility() == View.VISIBLE)
                    layoutPopup.setVisibility(View.GONE);
            }
        });
        layoutPostil.setOnClickListener(this);
        layoutEraser.setOnClickListener(this);
        layoutClear.setOnClickListener(this);
        layoutPopup.setOnClickListener(this);
        // The annotation tool starts highlighted, matching the brush drawing mode enabled above.
        layoutPostil.setSelected(true);
        imgStrokeSmall.setOnClickListener(this);
        imgStrokeMedium.setOnClickListener(this);
        imgStrokeLarge.setOnClickListener(this);
        imgRedColor.setOnClickListener(this);
        imgBlueColor.setOnClickListener(this);
        imgGreenColor.setOnClickListener(this);
        imgBlackColor.setOnClickListener(this);

        // performClick runs onClick synchronously, so these two calls set the initial selected
        // states of the stroke and colour views along with the brush size and colour.
        imgStrokeSmall.performClick();
        imgRedColor.performClick();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied each time the activity starts again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @OnClick(R.id.tv_save_pic)
    public void clickSavePic(View view) {
        savePicture();
    }

    @Override
    public void onClick(View v) {
        // Tool views (annotate, eraser, clear), stroke views and colour views each form a group in
        // which the clicked view is selected and its siblings are deselected. The switch has no
        // default, so other ids, such as the popup's, do nothing.
        switch (v.getId()) {
            case R.id.layout_postil:
                // Returns from eraser mode to drawing and toggles the popup, so a second tap on
                // the annotate tool closes it again.
                drawLayout.setBrushDrawingMode(true);
                if (layoutPopup.getVisibility() == View.VISIBLE)
                    layoutPopup.setVisibility(View.GONE);
                else
                    layoutPopup.setVisibility(View.VISIBLE);
                layoutPostil.setSelected(true);
                layoutEraser.setSelected(false);
                layoutClear.setSelected(false);
                break;
            case R.id.layout_eraser:
                // The eraser and clear tools only close the popup; they never open it.
                if (layoutPopup.getVisibility() == View.VISIBLE)
                    layoutPopup.setVisibility(View.GONE);
                drawLayout.brushEraser();
                layoutPostil.setSelected(false);
                layoutEraser.setSelected(true);
                layoutClear.setSelected(false);
                break;
            case R.id.layout_clear:
                if (layoutPopup.getVisibility() == View.VISIBLE)
                    layoutPopup.setVisibility(View.GONE);
                // Removes all drawn strokes, and the clear tool stays highlighted until another
                // tool is picked.
                drawLayout.clearBrushAllViews();
                layoutPostil.setSelected(false);
                layoutEraser.setSelected(false);
                layoutClear.setSelected(true);
                break;
            case R.id.img_stroke_small:
                imgStrokeSmall.setSelected(true);
                imgStrokeMedium.setSelected(false);
                imgStrokeLarge.setSelected(false);
                // Stroke widths are 4, 6 and 8 sp for small, medium and large, converted to pixels
                // for this context by PropertiesPopup.spToPx.
                drawLayout.setBrushSize(PropertiesPopup.spToPx(OnlineTestPostilReviseActivity.this, 4));
                break;
            case R.id.img_stroke_medium:
                imgStrokeSmall.setSelected(false);
                imgStrokeMedium.setSelected(true);
                imgStrokeLarge.setSelected(false);
                drawLayout.setBrushSize(PropertiesPopup.spToPx(OnlineTestPostilReviseActivity.this, 6));
                break;
            case R.id.img_stroke_large:
                imgStrokeSmall.setSelected(false);
                imgStrokeMedium.setSelected(false);
                imgStrokeLarge.setSelected(true);
                drawLayout.setBrushSize(PropertiesPopup.spToPx(OnlineTestPostilReviseActivity.this, 8));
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
        }
    }

    @Override
    public void onBackPressed() {
        // When strokes exist, a confirmation dialog is shown: confirming dismisses it and finishes
        // without saving, while cancelling only dismisses it. Without strokes the default back
        // handling runs.
        if (drawLayout.hasPostil()) {
            final TFDialog dialog = TFDialog.getInstance();
            dialog.setTitle("批注未保存，确定退出？");
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        } else {
            super.onBackPressed();
        }
    }

    // Renders the annotated layout into a PNG file and uploads it
    private void savePicture() {
        // The save view stays unclickable for the whole upload; both the success consumer and the
        // error consumer dismiss the progress and make it clickable again.
        showProgress("正在保存...");
        tvSavePic.setClickable(false);
        // The layout is captured here on the UI thread; only the copy is written on the IO thread.
        Bitmap cache = null;
        if (drawLayout != null) {
            // getDrawingCache returns a bitmap owned by the view; copying it gives the background
            // work its own immutable bitmap, which later redraws of the view do not change.
            drawLayout.setDrawingCacheEnabled(true);
            cache = drawLayout.getDrawingCache();
        }
        final Bitmap snapshot = cache != null ? cache.copy(cache.getConfig(), false) : null;
        // The target file is created eagerly, when just is called on this thread before
        // subscription, and is named from the current time in milliseconds plus .png.
        Disposable disposable = io.reactivex.Observable.just(FileUtils.createDownloadFile(System.currentTimeMillis() + ".png"))
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        try {
                            // Opened with append set to false, so an existing file is overwritten;
                            // the PNG quality argument has no effect because PNG is lossless.
                            FileOutputStream out = new FileOutputStream(file, false);
                            Bitmap bmp;
                            if (drawLayout != null) {
                                bmp = snapshot;
                                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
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
                        io.reactivex.Observable<String> observable;
                        // A null or zero-length file becomes an error, so the error consumer shows
                        // the failure toast and no upload is made.
                        if (file == null || file.length() == 0) {
                            observable = io.reactivex.Observable.error(new IllegalStateException("empty file"));
                        } else {
                            // The PNG goes in a multipart part named imgFile under the file's own
                            // name. It is sent with the answer id, the student's user id, the
                            // question id and the question library id as a string.
                            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            MultipartBody.Part body = MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);
                            observable = ApiRequest.getInstance().getApiService().modifyImageUpload(jobBean.getAnswerId(), studentBean.getUserId(), jobBean.getQuestionId(), String.valueOf(jobBean.getQuestionLibId()), body);
                        }
                        return observable;
                    }
                })
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        tvSavePic.setClickable(true);
                        // The upload replies with a JSON string parsed into PictureResponse. The
                        // returned path is the view address followed by the file name, so a view
                        // address of /img/ and a file name of a.png give /img/a.png.
                        PictureResponse response = GsonUtils.jsonTobean(s, PictureResponse.class);
                        if (response.success()) {
                            Intent intent = new Intent();
                            intent.putExtra("postilImgPath", response.getData().getViewAddr() + response.getData().getFileName());
                            // The caller receives RESULT_OK with the path in the postilImgPath
                            // extra; on an unsuccessful response the activity stays open for
                            // another attempt.
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            showToast("保存失败!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("保存失败!");
                        tvSavePic.setClickable(true);
                    }
                });
        addSubscription(disposable);
    }
}
