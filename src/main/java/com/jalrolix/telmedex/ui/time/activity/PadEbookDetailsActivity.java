/*
 * Shows one e-book's details and lets the user borrow it, read it, renew it, return it or download
 * a trial copy. The detail request is sent from onLoading, the LoadingPage callback registered in
 * initListener. Its response sets ifAddShelf, fills the header and tabs, and has initFileData
 * derive the remote URLs, local paths and any saved download record. The button handlers use that
 * shared state: ifAddShelf, the shidu/jieyue URL and path fields, fileDownInfo, mDialog and
 * downloadId. Most handlers send a request and, on success, update the buttons or post a
 * MySelfEvent on the default EventBus.
 */
package com.jalrolix.telmedex.ui.time.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.MainActivity;
import com.jalrolix.telmedex.ui.time.adapter.PadWxPagerAdapter;
import com.jalrolix.telmedex.ui.time.api.HttpManager;
import com.jalrolix.telmedex.ui.time.api.HttpOnNextListener;
import com.jalrolix.telmedex.ui.time.api.PadEBookDetailApi;
import com.jalrolix.telmedex.ui.time.api.PadEBookMyShelfAddApi;
import com.jalrolix.telmedex.ui.time.api.PadEBookReturnApi;
import com.jalrolix.telmedex.ui.time.api.PadEBookXujieApi;
import com.jalrolix.telmedex.ui.time.api.PadReadEndTimeApi;
import com.jalrolix.telmedex.ui.time.bean.PadBookBean;
import com.jalrolix.telmedex.ui.time.bean.PadCommentBean;
import com.jalrolix.telmedex.ui.time.bean.PadRespData;
import com.jalrolix.telmedex.ui.time.fragment.PadBookIntroduceFragment;
import com.jalrolix.telmedex.ui.time.fragment.PadCommentFragment;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.pelnevo.pressmart.bean.db.FileDownInfo;
import com.pelnevo.pressmart.db.FileDownInfoDaoImpl;
import com.pelnevo.pressmart.event.MySelfEvent;
import com.pelnevo.pressmart.http.download.DownState;
import com.pelnevo.pressmart.ui.activity.ReaderEpubViewActivity;
import com.pelnevo.pressmart.ui.activity.ReaderPdfViewActivity;
import com.pelnevo.pressmart.ui.widget.LoadingPage;
import com.pelnevo.pressmart.utils.FileUtils;
import com.pelnevo.pressmart.utils.GlideUtils;
import com.pelnevo.pressmart.utils.LogUtils;
import com.pelnevo.pressmart.utils.PermissionUtils;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.pelnevo.pressmart.utils.UserUtils;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements LoadPageListener so the LoadingPage in the layout can call onLoading to fetch the
 * book details.
 */
public class PadEbookDetailsActivity extends PadBaseActivity implements LoadingPage.LoadPageListener {

    private TextView mAppBarTitleTv;
    private ImageView mBackBtn;
    private ImageView mSearchBtn;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private LoadingPage mLoadPageFl;

    private ImageView mCoverImg;
    private TextView mBookNameTv;
    private RatingBar mRatingBar;
    private TextView mScoreTv;
    private TextView mAuthorTv;
    private TextView mPublisherTv;
    private TextView mEbookReadBtn;
    private TextView mXujieImg;
    private TextView mReturnImg;
    private TextView ivTryread;//试读
    private LinearLayout rlBottom;
    private TextView txtRead;


    /**
     * Read from the "intent_book_id" extra and sent as "bookid" in the detail, shelf, xujie and
     * return requests.
     */
    private String mBookId;

    private String display;//页面入口

    /**
     * Set only when a detail response arrives. jieyueUrl can be non-empty only after this is set,
     * so the read handler may call mBook.getName() once it has checked jieyueUrl.
     */
    private PadBookBean mBook;

    /**
     * Each URL is the book's share URL joined to a relative path, or null when either part is
     * empty.
     */
    private String shiduUrl;//试读的路径
    private String jieyueUrl;

    /**
     * Filled only on the PDF branch of initFileData, both from the same table of contents; on the
     * EPUB branch they stay null and goShiDu omits the extra.
     */
    private String shiduXML;
    private String jieyueXML;

    /**
     * Saved download record for jieyueUrl of the current user, org and book. It is null when none
     * exists, and after a return deletes it.
     */
    private FileDownInfo fileDownInfo;

    /**
     * The paths end in ".epub" or ".pdf". goShiDu and getFileSuffix choose the reader and the
     * suffix from that ending.
     */
    private String shiduFilePath;//试读的本地文件
    private String jieyueFilePath;

    /**
     * Set from the detail response, made true by a successful shelf add and false by a successful
     * return. The xujie and return handlers check it before sending.
     */
    private boolean ifAddShelf;//是否加入书架

    /**
     * Progress dialog built in initData. It is passed as the download task's tag, so every
     * download callback reaches it through task.getTag().
     */
    private MaterialDialog mDialog;

    @Override
    public int setLayoutResource() {
        return R.layout.pad_pelnevo_ac_ebook_details;
    }

    @Override
    protected void initView() {
        //状态栏施行沉浸模式
        Utils.setBarBackground(this, Color.parseColor("#ffffff"));
        // Gives the status bar a white background first, then switches it to immersive mode.
        StatusBarUtil.setImmersiveStatusBar(this, true);

        mAppBarTitleTv = (TextView) findViewById(R.id.tv_AppBar);
        mBackBtn = (ImageView) findViewById(R.id.iv_back);
        mSearchBtn = (ImageView) findViewById(R.id.iv_search);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        mLoadPageFl = (LoadingPage) findViewById(R.id.loadPage);

        mCoverImg = (ImageView) findViewById(R.id.iv_cover);
        mBookNameTv = (TextView) findViewById(R.id.tv_name);
        mRatingBar = (RatingBar) findViewById(R.id.ratingBar);
        mScoreTv = (TextView) findViewById(R.id.tv_score);
        mAuthorTv = (TextView) findViewById(R.id.tv_author);
        mPublisherTv = (TextView) findViewById(R.id.tv_publisher);

        mEbookReadBtn = (TextView) findViewById(R.id.tv_ebook_read);

        mXujieImg = (TextView) findViewById(R.id.iv_xujie);
        mReturnImg = (TextView) findViewById(R.id.iv_return);
        ivTryread = (TextView) findViewById(R.id.iv_tryread);
        // This id comes from the other module's R class, not from the teacher R used for the other
        // views.
        rlBottom = (LinearLayout) findViewById(com.pelnevo.pressmart.R.id.rl_bottom);
        txtRead = (TextView) findViewById(R.id.tv_digital_read);
        // The bottom button bar is always shown here and the digital-read text always hidden.
        rlBottom.setVisibility(View.VISIBLE);
        txtRead.setVisibility(View.GONE);

    }

    @Override
    protected void initListener() {
        // After this, the LoadingPage can call back into onLoading and start the detail request.
        mLoadPageFl.setLoadPageListener(this);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });

        //借阅或者立即阅读
        mEbookReadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断借阅的路径是否为空
                if (TextUtils.isEmpty(jieyueUrl)) {
                    ToastUtils.show(R.string.pelnevo_not_resource);
                } else {
                    //判断是否加入书架
                    if (ifAddShelf) {
                        canReadBook();
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("bookid", mBookId);
                        map.put("bookname", mBook.getName());
                        PadEBookMyShelfAddApi api = new PadEBookMyShelfAddApi(new HttpOnNextListener<PadRespData>() {
                            @Override
                            public void onNext(PadRespData data) {
                                //界面设置为已加入书架
                                ifAddShelf = true;
                                //续借和归还可用
                                mXujieImg.setEnabled(true);
                                mReturnImg.setEnabled(true);
                                mXujieImg.setBackgroundResource(R.drawable.blue_bac);
                                mReturnImg.setBackgroundResource(R.drawable.blue_bac);
                                //进行阅读
                                mEbookReadBtn.setText("立即阅读");
                                canReadBook();
                            }
                        }, PadEbookDetailsActivity.this, map);
                        api.setShowProgress(true);
                        api.setCancel(false);
                        HttpManager.getInstance().doHttpDeal(api);
                    }
                }
            }
        });
//续借
        mXujieImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing unless the book is on the shelf. The button is also
                // disabled in that state, so this check is a second guard.
                if (ifAddShelf) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("bookid", mBookId);
                    PadEBookXujieApi api = new PadEBookXujieApi(new HttpOnNextListener<PadRespData>() {
                        @Override
                        public void onNext(PadRespData o) {
                            ToastUtils.show("续借成功");
                            // Tells EventBus subscribers that a renewal happened; the string is
                            // the event's only payload here.
                            EventBus.getDefault().post(new MySelfEvent("电子图书续借"));
                        }
                    }, PadEbookDetailsActivity.this, map);
                    api.setShowProgress(true);
                    api.setCancel(false);
                    HttpManager.getInstance().doHttpDeal(api);
                }
            }
        });
//归还
        mReturnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ifAddShelf) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("bookid", mBookId);
                    PadEBookReturnApi api = new PadEBookReturnApi(new HttpOnNextListener<PadRespData>() {
                        @Override
                        public void onNext(PadRespData o) {
                            ToastUtils.show("归还成功");
                            // Puts the buttons back into the same state as the not-on-shelf branch
                            // of onLoading, then removes this book's local copy.
                            ifAddShelf = false;
                            //续借和归还不可用
                            mEbookReadBtn.setText("借阅");
                            mXujieImg.setEnabled(false);
                            mReturnImg.setEnabled(false);
                            mXujieImg.setBackgroundResource(R.drawable.grey_bac);
                            mReturnImg.setBackgroundResource(R.drawable.grey_bac);

                            // Pauses any running download of the borrowed file by its stored id,
                            // deletes its database record and clears the field. A later
                            // canReadBook then creates a fresh record.
                            if (fileDownInfo != null) {
                                if (fileDownInfo.getDownloadId() != null) {
                                    FileDownloader.getImpl().pause(fileDownInfo.getDownloadId().intValue());
                                }
                                FileDownInfoDaoImpl.deleteData(PadEbookDetailsActivity.this, fileDownInfo);
                                fileDownInfo = null;
                            }
                            // Deletes both the finished file and FileDownloader's temp file for
                            // the same path, so a half-finished download does not stay on disk
                            // either.
                            if (FileUtils.checkFileIsExists(jieyueFilePath)) {
                                new File(jieyueFilePath).delete();
                            }
                            if (FileUtils.checkFileIsExists(FileDownloadUtils.getTempPath(jieyueFilePath))) {
                                new File(FileDownloadUtils.getTempPath(jieyueFilePath)).delete();
                            }
                            EventBus.getDefault().post(new MySelfEvent("电子图书归还"));
                        }
                    }, PadEbookDetailsActivity.this, map);
                    api.setShowProgress(true);
                    api.setCancel(false);
                    HttpManager.getInstance().doHttpDeal(api);
                }
            }
        });
        ivTryread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trial copy needs a URL and storage permission; the download starts only when
                // permission is granted.
                if (TextUtils.isEmpty(shiduUrl)) {
                    ToastUtils.show(R.string.pelnevo_not_resource);
                } else {
                    PermissionUtils.permission("android.permission-group.STORAGE").rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                            // Always answers the rationale prompt by asking for the permission
                            // again.
                            shouldRequest.again(true);
                        }
                    })
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    downLoad();
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    // The toast appears only when some permission is permanently
                                    // denied; a plain denial is silent.
                                    if (!permissionsDeniedForever.isEmpty()) {
                                        ToastUtils.show("无法获取SD卡权限，不能下载资源");
                                    }
                                }
                            }).request();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The "display" extra is read and stored here.
        mBookId = getIntent().getStringExtra("intent_book_id");
        display = getIntent().getStringExtra("display");
        // Without a book id nothing can load, so the page shows a toast and closes through the
        // same exit as the back button.
        if (mBookId != null) {
            mAppBarTitleTv.setText("图书详情");
            mSearchBtn.setVisibility(View.GONE);
            // A non-cancelable determinate dialog whose max starts at 100; the download's progress
            // callback later replaces it with totalBytes. Its stop button pauses the task held in
            // downloadId, which ends in the paused callback dismissing the dialog.
            mDialog = new MaterialDialog.Builder(this)
                    .title("下载进度")
                    .contentGravity(GravityEnum.CENTER)
                    .cancelable(false)
                    .positiveText("停止")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            FileDownloader.getImpl().pause(downloadId);
                        }
                    })
                    .progress(false, 100, true)
                    .build();
            mLoadPageFl.show();
        } else {
            ToastUtils.show("Can Not Find Book Id！");
            onClickBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses the trial download while the activity is destroyed, if one was ever started.
        if (downloadId != null) {
            //结束下载进度
            FileDownloader.getImpl().pause(downloadId);
        }
        // On devices that Utils.isPad2 reports as pads, closing this page also finishes the static
        // MainActivity instance when one is set.
        if (Utils.isPad2(this)) {
            if (MainActivity.mainActivity != null) {
                MainActivity.mainActivity.finish();
            }
        }
    }

    /**
     * 按下手机返回键与按下工具栏返回键触发的操作相同
     */
    @Override
    public void onBackPressed() {
        onClickBack();
    }

    /**
     * 返回按钮监听
     */
    private void onClickBack() {
        // overridePendingTransition has to follow finish() directly for the left-to-right exit
        // animation to apply to this close.
        finish();
        overridePendingTransition(R.anim.pelnevo_page_from_left, R.anim.pelnevo_page_to_right);
    }

    /**
     * 加载中，索取数据
     */
    @Override
    public void onLoading() {
        // Requests the detail with the book id and a sort value of 0.
        Map<String, Object> map = new HashMap<>();
        map.put("bookid", mBookId);
        map.put("sort", 0);
        PadEBookDetailApi api = new PadEBookDetailApi(new HttpOnNextListener<PadRespData>() {
            @Override
            public void onNext(PadRespData data) {
                // A null response body shows the empty state with its hint rather than a failure.
                if (data == null) {
                    mLoadPageFl.setEmptyHintWord("暂无内容");
                    mLoadPageFl.setState(LoadingPage.LoadResult.empty);
                } else {
                    //是否加入书架
                    ifAddShelf = data.getIfAddShelf();
                    if (ifAddShelf) {
                        mEbookReadBtn.setText("立即阅读");
                        //续借和归还可用
                        mXujieImg.setEnabled(true);
                        mReturnImg.setEnabled(true);
                        mXujieImg.setBackgroundResource(R.drawable.blue_bac);
                        mReturnImg.setBackgroundResource(R.drawable.blue_bac);
                    } else {
                        mEbookReadBtn.setText("借阅");
                        //续借和归还不可用
                        mXujieImg.setEnabled(false);
                        mReturnImg.setEnabled(false);
                        mXujieImg.setBackgroundResource(R.drawable.grey_bac);
                        mReturnImg.setBackgroundResource(R.drawable.grey_bac);
                    }
                    // initFileData must run before any handler reads the URL or path fields, and
                    // before the cover and tabs are bound.
                    mBook = data.getElectronicBookDetail();
                    initFileData(mBook);
                    //绑定详情数据
                    GlideUtils.loadBookPic(PadEbookDetailsActivity.this, mBook.getShareUrl() + mBook.getCoverurl(), mCoverImg);
                    mBookNameTv.setText(mBook.getName());
                    mRatingBar.setRating(mBook.getScore());
                    mScoreTv.setText(String.valueOf(mBook.getScore()));
                    mAuthorTv.setText("作者：" + mBook.getCreator());
                    mPublisherTv.setText("出版社：" + mBook.getPublisher());
                    // The page is marked successful only after the tabs are bound.
                    bindVpToTab(data.getRecommend(), data.getComment());
                    mLoadPageFl.setState(LoadingPage.LoadResult.success);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Timeouts, refused connections and unknown hosts show the network state; every
                // other error shows the generic error state.
                if (e instanceof SocketTimeoutException
                        || e instanceof ConnectException
                        || e instanceof UnknownHostException) {
                    mLoadPageFl.setState(LoadingPage.LoadResult.wifi);
                } else {
                    mLoadPageFl.setState(LoadingPage.LoadResult.error);
                }
            }
        }, this, map);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 绑定viewPage与appbar布局
     */
    private void bindVpToTab(List<PadBookBean> recommendList, List<PadCommentBean> commentList) {
        // Builds the two tabs in the same order as the titles passed below: details with the
        // recommendation list first, then comments.
        PadBookIntroduceFragment bookIntroduceFragment = new PadBookIntroduceFragment();
        bookIntroduceFragment.setBookBean(mBook);
        bookIntroduceFragment.setBookType("电子图书");
        bookIntroduceFragment.setRecommendList(recommendList);
        PadCommentFragment commentFragment = new PadCommentFragment();
        commentFragment.setBookId(mBookId);
        commentFragment.setBookType("电子图书");
        commentFragment.setCommentList(commentList);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(bookIntroduceFragment);
        fragmentList.add(commentFragment);
        PadWxPagerAdapter wxPagerAdapter = new PadWxPagerAdapter(getSupportFragmentManager());
        wxPagerAdapter.setList(fragmentList);
        wxPagerAdapter.setTitles(new String[]{"图书详情", "评价"});
        viewPager.setAdapter(wxPagerAdapter);

        // Ties the tabs to the pager and fills the tab bar with fixed tabs.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        Utils.reflex(tabLayout);
    }

    //额外数据初始化
    private void initFileData(PadBookBean book) {
        // Three cases. With no share URL both URLs become null and the earlier path fields are
        // left unchanged. When getHasebook() is 1, EPUB paths are used. Otherwise PDF paths are
        // used, and the PDF table of contents is stored for both copies. For example, share "S/"
        // with pdfurl "b.pdf" gives jieyueUrl "S/b.pdf" and a local path built with ".pdf".
        if (TextUtils.isEmpty(book.getShareUrl())) {
            shiduUrl = null;
            jieyueUrl = null;
        } else if (book.getHasebook() == 1) {
            if (TextUtils.isEmpty(book.getBookUrlTrial())) {
                shiduUrl = null;
            } else {
                shiduUrl = book.getShareUrl() + book.getBookUrlTrial();
                shiduFilePath = FileUtils.bulidBookTryReadPath(this, shiduUrl, ".epub");
            }
            if (TextUtils.isEmpty(book.getBookUrl())) {
                jieyueUrl = null;
            } else {
                jieyueUrl = book.getShareUrl() + book.getBookUrl();
                jieyueFilePath = FileUtils.bulidBookPath(this, jieyueUrl, ".epub");
            }
        } else {
            if (TextUtils.isEmpty(book.getPdfsdurl())) {
                shiduUrl = null;
            } else {
                shiduUrl = book.getShareUrl() + book.getPdfsdurl();
                shiduXML = book.getPdftoc();
                shiduFilePath = FileUtils.bulidBookTryReadPath(this, shiduUrl, ".pdf");
            }
            if (TextUtils.isEmpty(book.getPdfurl())) {
                jieyueUrl = null;
            } else {
                jieyueUrl = book.getShareUrl() + book.getPdfurl();
                jieyueXML = book.getPdftoc();
                jieyueFilePath = FileUtils.bulidBookPath(this, jieyueUrl, ".pdf");
            }
        }
        // The saved record is looked up by user id, org id, book id and URL. The "" + turns the
        // ids into strings.
        if (!TextUtils.isEmpty(jieyueUrl)) {
            fileDownInfo = FileDownInfoDaoImpl.queryFileDownInfo(this, "" + UserUtils.getInstance().getUser().getUserId(), "" + UserUtils.getInstance().getUser().getOrgId(), mBookId, jieyueUrl);
        }

    }

    /**
     * Id returned when the trial download starts. It stays null until the first one, and the
     * dialog's stop button and onDestroy pause it.
     */
    private Integer downloadId;

    /**
     * 下载具体内容，并进行UI改变
     */
    private void downLoad() {
        // Downloads only the trial copy into shiduFilePath. The borrowed copy is not fetched here;
        // canReadBook only records it for the shelf page. The two numbers cap the count of
        // progress callbacks and set the minimum interval, in milliseconds, between speed updates.
        downloadId = FileDownloader.getImpl().create(shiduUrl)
                .setPath(shiduFilePath)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag(mDialog)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                        LogUtils.printDebugLog("等待，已经进入下载队列");
                        ((MaterialDialog) task.getTag()).setContent("准备中...");
                        ((MaterialDialog) task.getTag()).show();
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        LogUtils.printDebugLog("下载进度回调,soFarBytes = " + soFarBytes + ",totalBytes=" + totalBytes);
                        ((MaterialDialog) task.getTag()).setContent(task.getSpeed() + "KB/s");
                        ((MaterialDialog) task.getTag()).setMaxProgress(totalBytes);
                        ((MaterialDialog) task.getTag()).setProgress(soFarBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        LogUtils.printDebugLog("下载出现错误");
                        ToastUtils.show("下载出现错误");
                        ((MaterialDialog) task.getTag()).setContent("下载出现错误");
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        LogUtils.printDebugLog("已经连接上");
                        ((MaterialDialog) task.getTag()).setContent("已经连接上");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                        LogUtils.printDebugLog("暂停下载");
                        ((MaterialDialog) task.getTag()).dismiss();
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        LogUtils.printDebugLog("完成整个下载过程");
                        goShiDu(shiduFilePath, shiduXML);
                        ((MaterialDialog) task.getTag()).dismiss();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                        LogUtils.printDebugLog("正在执行下载任务");
                        ToastUtils.show("正在执行下载任务");
                        ((MaterialDialog) task.getTag()).dismiss();
                    }
                }).start();
    }

    //跳近借阅
    private void canReadBook() {
        // A borrowed file already on disk opens at once. Otherwise a dialog offers to go to the
        // shelf. Confirming makes sure a download record exists in the START state, posts the
        // switch event and closes this page. Cancelling only posts a shelf refresh.
        if (FileUtils.checkFileIsExists(jieyueFilePath)) {
            goShiDu(jieyueFilePath, jieyueXML);
        } else {
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .content("已加入我的书橱，快去下载阅读吧")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (fileDownInfo == null) {
                                // The suffix stored with the record comes from getFileSuffix, for
                                // example "pdf" for a path ending in ".pdf".
                                fileDownInfo = new FileDownInfo(null, null, "" + UserUtils.getInstance().getUser().getUserId(), "" + UserUtils.getInstance().getUser().getOrgId(), mBookId, mBook.getName(), jieyueUrl, jieyueFilePath, getFileSuffix(jieyueFilePath), null, null, null, DownState.START.getState());
                                FileDownInfoDaoImpl.insertData(PadEbookDetailsActivity.this, fileDownInfo);
                            }
                            EventBus.getDefault().post(new MySelfEvent("切换到我的书橱2"));
                            finish();
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    EventBus.getDefault().post(new MySelfEvent("我的书橱刷新"));
                }
            }).show();
        }
    }

    //跳转到试读页面
    private void goShiDu(String shiduFilePath, String shiduXML) {
        //判断是什么格式文件
        if (shiduFilePath.endsWith(".pdf")) {
            if (shiduFilePath.equals(jieyueFilePath)) {
                //增加阅读时长
                addReadEndTime(mBook.getEndTimeId());
            }
            Intent pdfActivity = new Intent(PadEbookDetailsActivity.this, ReaderPdfViewActivity.class);
            pdfActivity.putExtra("intent_pdf_path", shiduFilePath);
            // The table of contents goes to the PDF reader only when one exists, which is only for
            // PDF books.
            if (shiduXML != null) {
                pdfActivity.putExtra("intent_pdf_xml", shiduXML);
            }
            startActivity(pdfActivity);
        } else if (shiduFilePath.endsWith(".epub")) {
            if (shiduFilePath.equals(jieyueFilePath)) {
                //增加阅读时长
                addReadEndTime(mBook.getEndTimeId());
            }
            Intent epubActivity = new Intent(PadEbookDetailsActivity.this, ReaderEpubViewActivity.class);
            epubActivity.putExtra("intent_user_id", "" + UserUtils.getInstance().getUser().getUserId());
            epubActivity.putExtra("intent_epub_path", shiduFilePath);
            if (shiduFilePath.equals(jieyueFilePath)) {
                epubActivity.putExtra("intent_book_id", mBookId);
            } else {
                epubActivity.putExtra("intent_book_id", "0");
            }
            startActivity(epubActivity);
        } else {
            //提示不支持的格式
            ToastUtils.show("不支持的格式");
        }
    }

    /**
     * Returns the suffix without its dot, for example "epub" for "a/b.epub", and null for any
     * other ending.
     */
    private String getFileSuffix(String filePath) {
        if (filePath.endsWith(".pdf")) {
            return "pdf";
        } else if (filePath.endsWith(".epub")) {
            return "epub";
        } else {
            return null;
        }
    }

    //阅读时长的增加
    private void addReadEndTime(String endTimeId) {
        // Reports reading time with type "1", keyed by the book's endTimeId rather than mBookId.
        // The response is ignored.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "1");
        map.put("bookid", endTimeId);
        PadReadEndTimeApi api = new PadReadEndTimeApi(new HttpOnNextListener<PadRespData>() {
            @Override
            public void onNext(PadRespData data) {
            }
        }, this, map);
        api.setLifeCycleCode(1);
        api.setCanToast(false);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // When the system restores this activity from saved state, it closes at once instead of
        // showing the page again.
        if (savedInstanceState != null) finish();
    }

}
