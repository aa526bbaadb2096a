/*
 * Shows one course resource given by URL and lets the user open it with a tap. start passes the
 * URL, the title and the layout choice as extras. onCreate reads them, inflates the tablet or
 * phone layout, sets up the player with no URL and registers a download receiver. initPreView then
 * sets the first view from the file extension. operateClick uses the same extension to show an
 * image, play media in place, or download a file and pass it to an outside viewer through
 * openFile. Downloads finish either through a callback or through the broadcast that
 * DownLoadBroadCast handles until onDestroy unregisters it.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.DownloadDocService;
import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication.PadBigPictureActivity;
import com.jalrolix.telmedex.ui.openfiles.DownloadComplateInterface;
import com.bumptech.glide.Glide;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PadCurriculumPreviewActivity extends BaseActivity {
    /**
     * Holds the resource URL. Its extension drives both the first view and what a tap does. An
     * absent extra leaves it null, and operateClick then does nothing.
     */
    private String preUrl = "";
    /**
     * True selects the tablet layout, whose title bar comes from initHead; false selects the phone
     * layout.
     */
    private boolean ispad;
    @Bind(R.id.iv_operate)
    ImageView ivOperate;
    @Bind(R.id.tv_operate_name)
    TextView tvOperateName;
    @Bind(R.id.rl_operate)
    RelativeLayout rlOperate;
    /**
     * Registered in setUpView and unregistered in onDestroy; the null check there covers a destroy
     * that happens before registration.
     */
    private DownLoadBroadCast receiver;
    private String resourceUrl;
    private String itemName;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.fl_preView)
    FrameLayout fl_preView;
    @Bind(R.id.video_view)
    StandardGSYVideoPlayer videoView;

    /**
     * Launch entry point. The three extra keys must match the ones onCreate reads back, and ispad
     * chooses which of the two layouts is inflated.
     */
    public static void start(Context context, String preUrl, String itemName, boolean ispad) {
        Intent intent = new Intent(context, PadCurriculumPreviewActivity.class);
        intent.putExtra("preUrl", preUrl);
        intent.putExtra("itemName", itemName);
        intent.putExtra("ispad", ispad);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            preUrl = getIntent().getStringExtra("preUrl");
            itemName = getIntent().getStringExtra("itemName");
            ispad = getIntent().getBooleanExtra("ispad", false);
        }
        // ButterKnife.bind must follow setContentView in both branches, because binding looks up
        // views in the layout that was just inflated.
        if (ispad) {
            setContentView(R.layout.activity_curriculum_preview_ipad);
            ButterKnife.bind(this);
            initHead();
            // titletext is assumed to be set up by initHead; in the other layout the title view
            // comes from the com.veldero resource package.
            titletext.setText(itemName);
        } else {
            setContentView(R.layout.activity_curriculum_preview);
            ButterKnife.bind(this);
            TextView title = (TextView) findViewById(com.veldero.R.id.title);
            title.setText(itemName);
        }

        String url = "";
        // The player is configured with an empty URL; the real URL arrives later through setUpLazy
        // in operateClick, so nothing loads until the user taps. Caching while playing and the
        // full-screen options are set once here for both video and audio.
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setUrl(url)
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .build(videoView);
        // The receiver is registered before the preview is drawn, so a download broadcast is
        // handled at any point while the activity is alive.
        setUpView();


        // A null preUrl gives an empty type and lands in the final else branch.
        initPreView(preUrl);
    }

    /**
     * Only sets up what is visible before the first tap. The extension lists here must stay in
     * step with operateClick, which decides what the tap does. For example, xls shows the preview
     * prompt here and is downloaded and opened as a document there.
     */
    private void initPreView(String url) {
        String type = getFileType(url);
        // Images load straight into img through Glide and the operate panel is hidden, so the user
        // sees them without a tap.
        if ("jpg".equalsIgnoreCase(type) || "png".equalsIgnoreCase(type) || "jpeg".equalsIgnoreCase(type) || "bmp".equalsIgnoreCase(type)) {
            img.setVisibility(View.VISIBLE);
            fl_preView.setVisibility(View.GONE);
            Glide.with(PadCurriculumPreviewActivity.this)
                    .load(url)
                    .into(img);
        } else if ("mp4".equalsIgnoreCase(type) || "flv".equalsIgnoreCase(type) || "mpeg".equalsIgnoreCase(type) || "wmv".equalsIgnoreCase(type) || "mpg".equalsIgnoreCase(type) || "avi".equalsIgnoreCase(type)) {
            // Video and audio keep the player behind the operate panel and show the play prompt;
            // playback starts only in operateClick.
            img.setVisibility(View.GONE);
            fl_preView.setVisibility(View.VISIBLE);
            ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
            tvOperateName.setText("点击播放");
        } else if ("mp3".equalsIgnoreCase(type) || "wav".equalsIgnoreCase(type) || "wma".equalsIgnoreCase(type)) {
            img.setVisibility(View.GONE);
            fl_preView.setVisibility(View.VISIBLE);
            ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
            tvOperateName.setText("点击播放");
        } else if ("doc".equalsIgnoreCase(type)) {
            img.setVisibility(View.GONE);
            fl_preView.setVisibility(View.VISIBLE);
            // Document types hide the player, so only the download icon and the preview prompt
            // remain.
            videoView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        } else if ("docx".equalsIgnoreCase(type)) {
            img.setVisibility(View.GONE);
            fl_preView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        } else if ("ppt".equalsIgnoreCase(type)) {
            img.setVisibility(View.GONE);
            fl_preView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        } else if ("pptx".equalsIgnoreCase(type)) {
            img.setVisibility(View.GONE);
            fl_preView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        } else if ("xls".equalsIgnoreCase(type)) {
            img.setVisibility(View.GONE);
            fl_preView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        } else if ("xlsx".equalsIgnoreCase(type)) {
            img.setVisibility(View.GONE);
            fl_preView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        } else if ("pdf".equalsIgnoreCase(type)) {
            img.setVisibility(View.GONE);
            fl_preView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        } else {
            // Any other extension, including txt, zip and an empty type, gets the same
            // document-style prompt. operateClick then decides whether the tap downloads the file,
            // opens it or reports the format as unsupported.
            img.setVisibility(View.GONE);
            fl_preView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        }
    }

    /**
     * 设置广播接受
     */
    private void setUpView() {
        // Listens for this one action only. Because the registration is dynamic, the receiver is
        // active only between onCreate and onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.jalrolix.timeepstudent.service.DownLoadService");
        receiver = new DownLoadBroadCast();
        registerReceiver(receiver, intentFilter);
    }

    @OnClick(R.id.rl_operate)
    public void operateClick(View view) {

        // A null or empty URL makes the tap do nothing.
        if (preUrl != null && !"".equals(preUrl)) {
            if (preUrl == null || TextUtils.isEmpty(preUrl)) {
                return;
            } else {
                final String url = preUrl;
                String type = getFileType(url);
                // Images open full size in PadBigPictureActivity, with a one-item list that holds
                // the same URL.
                if (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("png") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("bmp")) {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(url);
                    PadBigPictureActivity.start(this, url, images);
                } else if (type.equalsIgnoreCase("mp4") || type.equalsIgnoreCase("flv") || type.equalsIgnoreCase("mpeg") || type.equalsIgnoreCase("wmv") || type.equalsIgnoreCase("mpg") || type.equalsIgnoreCase("avi")) {
                    // Hiding rlOperate removes the prompt overlay, so the player's own controls
                    // take over.
                    rlOperate.setVisibility(View.GONE);
                    img.setVisibility(View.GONE);
                    // Gives the player the real URL with caching on. The empty string is the
                    // title, which is hidden next along with the back button.
                    videoView.setUpLazy(url, true, null, null, "");
                    videoView.getTitleTextView().setVisibility(View.GONE);
                    videoView.getBackButton().setVisibility(View.GONE);
                    // Replaces the fullscreen button's listener with one that does nothing, so
                    // tapping it does not switch to full screen.
                    videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    videoView.getCurrentPlayer().startPlayLogic();
                } else if (type.equalsIgnoreCase("mp3") || type.equalsIgnoreCase("wav") || type.equalsIgnoreCase("wma")) {
                    // Audio goes through exactly the same player steps as video.
                    rlOperate.setVisibility(View.GONE);
                    img.setVisibility(View.GONE);
                    videoView.setUpLazy(url, true, null, null, "");
                    videoView.getTitleTextView().setVisibility(View.GONE);
                    videoView.getBackButton().setVisibility(View.GONE);
                    videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    videoView.getCurrentPlayer().startPlayLogic();
                } else if (type.equalsIgnoreCase("doc") || type.equalsIgnoreCase("docx") || type.equalsIgnoreCase("ppt") || type.equalsIgnoreCase("pptx") || type.equalsIgnoreCase("xls") || type.equalsIgnoreCase("xlsx") || type.equalsIgnoreCase("pdf") || type.equalsIgnoreCase("txt")) {
                    // Storage permission is requested first; a refusal only shows a toast and
                    // downloads nothing.
                    RxPermissions.getInstance(this)
                            .requestEach("android.permission.READ_EXTERNAL_STORAGE")
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    resourceUrl = url;
                                    File file = FileUtils.createDownloaderSelfLearningFile(url.replace("/", "_"));
                                    if (!file.exists()) {
                                        showProgress("资源下载中，请稍后……");
                                        // Documents use the callback form: isOK closes the
                                        // progress dialog and hands the result to openFile, which
                                        // shows a toast if that result is null.
                                        DownloadDocService.start(PadCurriculumPreviewActivity.this, url, false, new DownloadComplateInterface() {
                                            @Override
                                            public void isOK(File result) {
                                                dismissProgress();
                                                openFile(result);
                                            }
                                        }, false);
                                    } else {
                                        openFile(file);
                                    }
                                } else {
                                    Toast.makeText(PadCurriculumPreviewActivity.this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else if (type.equalsIgnoreCase("zip") || type.equalsIgnoreCase("rar") || type.equalsIgnoreCase("apk")) {
                    // Archive and apk files are only saved to the device, never opened.
                    RxPermissions.getInstance(this)
                            .requestEach("android.permission.READ_EXTERNAL_STORAGE")
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    File file = FileUtils.createDownloaderSelfLearningFile(url.replace("/", "_"));
                                    if (!file.exists()) {
                                        // No callback is passed here. DownLoadBroadCast closes the
                                        // progress dialog and shows the saved path when the
                                        // download broadcast arrives.
                                        DownloadDocService.start(PadCurriculumPreviewActivity.this, url, false);
                                        showProgress("资源下载中，请稍后……");
                                    } else {
                                        // An existing cached copy is not downloaded again; its
                                        // path is shown instead.
                                        Toast.makeText(PadCurriculumPreviewActivity.this, "已保存到终端:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(PadCurriculumPreviewActivity.this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    // Reached for any extension not listed above, including the empty type from a
                    // URL that has no dot.
                    showToast("该格式不支持预览");
                }
            }


        }
    }

    /**
     * 打开文件
     *
     * @param file
     */
    private void openFile(File file) {
        if (file == null) {
            Toast.makeText(PadCurriculumPreviewActivity.this, "无法下载此文件！", Toast.LENGTH_SHORT).show();
        } else {
            // Dispatches on the extension of the local file, not the URL. A type outside the eight
            // listed here, such as zip, makes this method do nothing.
            String type = getFileType(file.getAbsolutePath());
            if (type.equalsIgnoreCase("doc"))
                getWordFileIntent(file);
            else if (type.equalsIgnoreCase("docx"))
                getDocxFileIntent(file);
            else if (type.equalsIgnoreCase("pdf"))
                getPdfFileIntent(file);
            else if (type.equalsIgnoreCase("ppt"))
                getPptFileIntent(file);
            else if (type.equalsIgnoreCase("pptx"))
                getPptxFileIntent(file);
            else if (type.equalsIgnoreCase("xls"))
                getExcelFileIntent(file);
            else if (type.equalsIgnoreCase("xlsx"))
                getXlsxFileIntent(file);
            else if (type.equalsIgnoreCase("txt"))
                getTextFileIntent(file);
        }
    }

    /**
     * 打开Text文档
     *
     * @param file
     */
    public void getTextFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(
                    this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        // Grants the receiving viewer read access to the content URI for this one intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(contentUri, "text/plain");
        // Starts a viewer only if some installed app can handle this MIME type.
        isIntentAvailable(intent);
    }

    /**
     * 打开Docx文档
     *
     * @param file
     */
    public void getDocxFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(
                    this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Only this MIME type differs from getTextFileIntent, and it decides which installed apps
        // are offered the file.
        intent.setDataAndType(contentUri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        isIntentAvailable(intent);
    }

    /**
     * 打开WORD
     *
     * @param file doc文档的file
     */
    public void getWordFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(
                    this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Same steps as the other helpers; application/msword targets apps that open the older doc
        // format.
        intent.setDataAndType(contentUri, "application/msword");
        isIntentAvailable(intent);
    }

    /**
     * 打开EXCEL
     *
     * @param file xls文档的file
     */
    public void getExcelFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(
                    this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The legacy Excel MIME type is used for xls files.
        intent.setDataAndType(contentUri, "application/vnd.ms-excel");
        isIntentAvailable(intent);
    }

    /**
     * 打开XLSX文档
     *
     * @param file
     */
    public void getXlsxFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(
                    this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The spreadsheetml MIME type is used for xlsx files.
        intent.setDataAndType(contentUri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        isIntentAvailable(intent);
    }

    /**
     * 打开PPT
     *
     * @param file ppt文档的file
     */
    public void getPptFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(
                    this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The legacy PowerPoint MIME type is used for ppt files.
        intent.setDataAndType(contentUri, "application/vnd.ms-powerpoint");
        isIntentAvailable(intent);
    }

    /**
     * 打开PPTX文档
     *
     * @param file
     */
    public void getPptxFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(
                    this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The presentationml MIME type is used for pptx files.
        intent.setDataAndType(contentUri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        isIntentAvailable(intent);
    }

    /**
     * 打开PDF
     *
     * @param file pdf文档的file
     */
    private void getPdfFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(
                    this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // PDF viewers match on application/pdf.
        intent.setDataAndType(contentUri, "application/pdf");
        isIntentAvailable(intent);
    }

    /**
     * 判断是否有可用的打开当前类型的应用程序
     *
     * @param intent
     */
    private void isIntentAvailable(Intent intent) {
        PackageManager packageManager = getPackageManager();
        // Queries activities that match the whole intent, including its data and MIME type. An
        // empty list means there is no viewer, so startActivity, which would throw
        // ActivityNotFoundException, is skipped and a toast asks the user to install an office
        // app.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (list.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(PadCurriculumPreviewActivity.this, "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }

    //获取文件的后缀名
    private String getFileType(String fileName) {
        String type = "";
        if (!TextUtils.isEmpty(fileName)) {
            int dot = fileName.lastIndexOf('.');
            if (dot > -1) {
                type = fileName.substring(dot + 1);
            }
        }
        return type;
    }

    /**
     * Tells whether file lies inside the folder where the current preUrl would be cached, so that
     * DownLoadBroadCast acts only on files from that folder.
     */
    private boolean isInDownloadFolder(File file) {
        if (TextUtils.isEmpty(preUrl)) {
            return false;
        }
        try {
            // The folder is the parent of the cache file built for preUrl, using the same
            // slash-to-underscore naming as operateClick.
            File base = FileUtils.createDownloaderSelfLearningFile(preUrl.replace("/", "_")).getParentFile();
            if (base == null) {
                return false;
            }
            // Canonical paths resolve .. and symbolic links. The trailing separator stops a
            // sibling such as /d/dl2/x from matching the base /d/dl.
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player state so playback does not go on after the screen closes.
        GSYVideoManager.releaseAllVideos();
        ButterKnife.unbind(this);
        // Unregisters the receiver added in setUpView; without this the activity would leak it.
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    public void onBackPressed() {
        // When the player is in full screen, back only leaves full screen and the activity stays
        // open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback along with the activity; onResume resumes it.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * Handles the download broadcast registered in setUpView, which is the only completion path
     * for archive downloads started without a callback.
     */
    class DownLoadBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The progress dialog closes for any non-null broadcast before the extra is
                // checked, so a rejected extra still clears it.
                dismissProgress();
                Serializable extra;
                try {
                    // Reading a Serializable extra can throw if it cannot be unmarshalled; such a
                    // broadcast is ignored.
                    extra = intent.getSerializableExtra("file");
                } catch (RuntimeException e) {
                    return;
                }
                // Acts only on a File inside the cache folder for the current preUrl. Anything
                // else, including a missing extra, is ignored.
                if (!(extra instanceof File) || !isInDownloadFolder((File) extra)) {
                    return;
                }
                File downFile = (File) extra;
                String type = getFileType(downFile.getAbsolutePath());
                // Archive and apk files only report their saved path. Other types go to openFile,
                // which opens the eight document types and does nothing for the rest.
                if (type.equalsIgnoreCase("zip") || type.equalsIgnoreCase("rar") || type.equalsIgnoreCase("apk")) {
                    Toast.makeText(PadCurriculumPreviewActivity.this, "已保存到终端:" + downFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } else {
                    openFile(downFile);
                }
            }
        }
    }
}
