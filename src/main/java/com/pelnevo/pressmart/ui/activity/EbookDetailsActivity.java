/*
 * Shows the detail page of one electronic book whose id comes from the "intent_book_id" extra, and
 * handles borrowing, renewing, returning and reading it. initData checks the optional notice
 * extras, builds the download progress dialog and shows mLoadPageFl; onLoading then fetches the
 * detail through EBookDetailApi. The response sets ifAddShelf, fills the header views, builds the
 * download URLs and local paths in initFileData, and creates the two tabs. The read button adds
 * the book to the shelf when needed and then calls canReadBook, while mXujieBtn and mReturnBtn act
 * only while ifAddShelf is true. mShiduBtn asks for storage permission, and downLoad then fetches
 * shiduUrl with progress shown in mDialog; when it finishes, goShiDu opens a PDF or EPUB reader
 * depending on the file extension.
 */
package com.pelnevo.pressmart.ui.activity;

import android.content.Intent;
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
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.pelnevo.pressmart.R;
import com.pelnevo.pressmart.api.EBookDetailApi;
import com.pelnevo.pressmart.api.EBookMyShelfAddApi;
import com.pelnevo.pressmart.api.EBookReturnApi;
import com.pelnevo.pressmart.api.EBookXujieApi;
import com.pelnevo.pressmart.api.ReadEndTimeApi;
import com.pelnevo.pressmart.base.BaseActivity;
import com.pelnevo.pressmart.bean.BookBean;
import com.pelnevo.pressmart.bean.CommentBean;
import com.pelnevo.pressmart.bean.RespData;
import com.pelnevo.pressmart.bean.UserBean;
import com.pelnevo.pressmart.bean.db.FileDownInfo;
import com.pelnevo.pressmart.constant.Constant;
import com.pelnevo.pressmart.db.FileDownInfoDaoImpl;
import com.pelnevo.pressmart.event.MySelfEvent;
import com.pelnevo.pressmart.http.HttpManager;
import com.pelnevo.pressmart.http.listener.HttpOnNextListener;
import com.pelnevo.pressmart.ui.adapter.WxPagerAdapter;
import com.pelnevo.pressmart.ui.fragment.BookIntroduceFragment;
import com.pelnevo.pressmart.ui.fragment.CommentFragment;
import com.pelnevo.pressmart.ui.widget.LoadingPage;
import com.pelnevo.pressmart.utils.DpUtils;
import com.pelnevo.pressmart.utils.FileUtils;
import com.pelnevo.pressmart.utils.GlideUtils;
import com.pelnevo.pressmart.utils.LogUtils;
import com.pelnevo.pressmart.utils.PermissionUtils;
import com.pelnevo.pressmart.utils.TabUtils;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.pelnevo.pressmart.utils.UserUtils;

import java.io.File;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the LoadingPage listener, so the detail request lives in onLoading instead
 * of being started directly from initData.
 */
public class EbookDetailsActivity extends BaseActivity implements LoadingPage.LoadPageListener {
    private TextView mAppBarTitleTv;
    private ImageView mBackBtn,mSearchBtn;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private LoadingPage mLoadPageFl;
    private ImageView mCoverImg;
    private TextView mBookNameTv;
    private RatingBar mRatingBar;
    private TextView mScoreTv,mAuthorTv, mPublisherTv,mEbookReadBtn;
    private LinearLayout mXujieBtn,mReturnBtn,mShiduBtn;

    private ImageView mXujieImg,mReturnImg;

    /**
     * Taken from the intent in initData and sent as "bookid" in the detail, shelf, xujie and
     * return requests; addReadEndTime sends mBook.getEndTimeId() instead.
     */
    private String mBookId;
    /**
     * Stored download record for jieyueUrl and the current user and org, looked up in
     * initFileData; it stays null when jieyueUrl is empty, and the return handler pauses and
     * deletes it.
     */
    private FileDownInfo fileDownInfo;
    /**
     * Mirrors the server's getIfAddShelf flag. It decides whether the read button first adds the
     * book to the shelf and whether the xujie and return handlers do anything; it becomes true
     * after a successful add and false after a successful return.
     */
    private boolean ifAddShelf;
    /**
     * Assigned only in onLoading's success branch; the read, goShiDu and initFileData paths
     * dereference it, so they depend on the detail having loaded.
     */
    private BookBean mBook;
    /**
     * Id returned by start() in downLoad, used by the dialog's stop button and by onDestroy to
     * pause the download; it is null until downLoad has run.
     */
    private Integer downloadId;

    /**
     * Single progress dialog built in initData and attached to each download task as its tag, so
     * the download callbacks reach it through task.getTag().
     */
    private MaterialDialog mDialog;
    /**
     * Full URLs built as shareUrl plus a relative path in initFileData; null means no resource,
     * and the buttons then show the not-resource toast.
     */
    private String shiduUrl;
    private String jieyueUrl;
    /**
     * Both come from getPdftoc and are set only in the non-EPUB branch of initFileData; goShiDu
     * forwards a non-null value as "intent_pdf_xml".
     */
    private String shiduXML;
    private String jieyueXML;
    /**
     * Local target paths that FileUtils builds from the URLs; their extension (".epub" or ".pdf")
     * later decides which reader goShiDu starts.
     */
    private String shiduFilePath;
    private String jieyueFilePath;

    @Override
    public int setLayoutResource() {
        return R.layout.pelnevo_ac_ebook_details;
    }

    @Override
    protected void initView() {

        // Binds every view used later; the listeners in initListener assume these are non-null, so
        // initView must run first.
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
        mXujieBtn = (LinearLayout) findViewById(R.id.ll_xujie);
        mReturnBtn = (LinearLayout) findViewById(R.id.ll_return);
        mShiduBtn = (LinearLayout) findViewById(R.id.ll_shidu);

        mXujieImg = (ImageView) findViewById(R.id.iv_xujie);
        mReturnImg = (ImageView) findViewById(R.id.iv_return);
    }

    @Override
    protected void initListener() {
        // Lets mLoadPageFl call back into onLoading and the other LoadPageListener methods of this
        // activity.
        mLoadPageFl.setLoadPageListener(EbookDetailsActivity.this);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });

        mEbookReadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a jieyueUrl there is nothing to read, so a toast is shown and neither
                // the shelf request nor canReadBook runs.
                if(TextUtils.isEmpty(jieyueUrl)){
                    ToastUtils.show(R.string.pelnevo_not_resource);
                }else{
                    // A book already on the shelf goes straight to the open-or-prompt logic.
                    if(ifAddShelf){
                        canReadBook();
                    }else{
                        // Adds the book to the shelf with its id and name. On success the same
                        // enabled state that onLoading sets for ifAddShelf true is applied, and
                        // canReadBook continues the read flow.
                        Map<String, Object> map = new HashMap<>();
                        map.put("bookid", mBookId);
                        map.put("bookname", mBook.getName());
                        EBookMyShelfAddApi api = new EBookMyShelfAddApi(new HttpOnNextListener<RespData>() {
                            @Override
                            public void onNext(RespData respData) {
                                ifAddShelf=true;
                                mXujieBtn.setEnabled(true);
                                mReturnBtn.setEnabled(true);
                                mXujieImg.setImageResource(R.mipmap.pelnevo_ic_xujie);
                                mReturnImg.setImageResource(R.mipmap.pelnevo_ic_return);
                                mEbookReadBtn.setText("立即阅读");
                                canReadBook();
                            }
                        }, EbookDetailsActivity.this, map);
                        // The xujie and return requests use the same progress and cancel settings.
                        api.setShowProgress(true);
                        api.setCancel(false);
                        HttpManager.getInstance().doHttpDeal(api);
                    }
                }

            }
        });

        mXujieBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is also disabled when the book is off the shelf; this check keeps the
                // request from going out even if a click still arrives.
                if(ifAddShelf){
                    Map<String, Object> map = new HashMap<>();
                    map.put("bookid", mBookId);
                    EBookXujieApi api = new EBookXujieApi(new HttpOnNextListener<RespData>() {
                        @Override
                        public void onNext(RespData respData) {
                            ToastUtils.show("续借成功");
                            // Other screens subscribed to MySelfEvent tell events apart by this
                            // text, so the string must match what they compare against.
                            EventBus.getDefault().post(new MySelfEvent("电子图书续借"));
                        }
                    }, EbookDetailsActivity.this, map);
                    api.setShowProgress(true);
                    api.setCancel(false);
                    HttpManager.getInstance().doHttpDeal(api);
                }
            }
        });

        mReturnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return is allowed only for a shelved book. On success the UI goes back to the
                // state onLoading shows for ifAddShelf false, and all local data for the borrowed
                // copy is removed.
                if(ifAddShelf){
                    Map<String, Object> map = new HashMap<>();
                    map.put("bookid", mBookId);
                    EBookReturnApi api = new EBookReturnApi(new HttpOnNextListener<RespData>() {
                        @Override
                        public void onNext(RespData respData) {
                            ToastUtils.show("归还成功");
                            ifAddShelf=false;
                            mEbookReadBtn.setText("借阅");
                            mXujieBtn.setEnabled(false);
                            mReturnBtn.setEnabled(false);
                            mXujieImg.setImageResource(R.mipmap.pelnevo_ic_xujie_grey);
                            mReturnImg.setImageResource(R.mipmap.pelnevo_ic_return_grey);

                            // Pauses the download recorded for this book, if it has an id, and
                            // then deletes its database record, so a later initFileData no longer
                            // finds it.
                            if(fileDownInfo!=null){
                                if(fileDownInfo.getDownloadId()!=null){
                                    FileDownloader.getImpl().pause(fileDownInfo.getDownloadId().intValue());
                                }
                                FileDownInfoDaoImpl.deleteData(EbookDetailsActivity.this,fileDownInfo);
                            }

                            // Deletes both the finished file and FileDownloader's temp file for
                            // the same path, so a partial download is removed as well.
                            if(FileUtils.checkFileIsExists(jieyueFilePath)){
                                new File(jieyueFilePath).delete();
                            }

                            if(FileUtils.checkFileIsExists(FileDownloadUtils.getTempPath(jieyueFilePath))){
                                new File(FileDownloadUtils.getTempPath(jieyueFilePath)).delete();
                            }

                            EventBus.getDefault().post(new MySelfEvent("电子图书归还"));
                        }
                    }, EbookDetailsActivity.this, map);
                    api.setShowProgress(true);
                    api.setCancel(false);
                    HttpManager.getInstance().doHttpDeal(api);
                }
            }
        });

        mShiduBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no trial URL there is nothing to download, so no permission is requested.
                if(TextUtils.isEmpty(shiduUrl)){
                    ToastUtils.show(R.string.pelnevo_not_resource);
                }else{
                    // downLoad runs only when the storage group is granted. A toast appears only
                    // when some permission is denied forever; a plain denial is silent, so the
                    // user can tap again.
                    PermissionUtils.permission("android.permission-group.STORAGE")
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    downLoad();
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    if (!permissionsDeniedForever.isEmpty()) {
                                        ToastUtils.show("无法获取SD卡权限，不能下载资源");
                                    }
                                }
                            })
                            .request();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Notice launches carry user id, org id, user type and service host; if any is empty the
        // activity shows a toast and finishes. Otherwise the values replace the global user and
        // Constant.TEST. Integer.parseInt throws NumberFormatException on non-numeric ids.
        boolean fromNotice = getIntent().getBooleanExtra("fromNotice", false);
        if(fromNotice){
            String userid = getIntent().getStringExtra("userId");
            String jigouid = getIntent().getStringExtra("jigouId");
            String serviceHost = getIntent().getStringExtra("serviceHost");
            String userType = getIntent().getStringExtra("userType");
            if(TextUtils.isEmpty(userid)||TextUtils.isEmpty(jigouid)){
                ToastUtils.show("没有传入用户ID 或 机构ID");
                finish();
            }else{
                if(TextUtils.isEmpty(userType)){
                    ToastUtils.show("没有传入用户类型");
                    finish();
                }else{
                    if(TextUtils.isEmpty(serviceHost)){
                        ToastUtils.show("没有传入服务器地址");
                        finish();
                    }else{
                        UserBean userBean =new UserBean();
                        userBean.setUserId(Integer.parseInt(userid));
                        userBean.setOrgId(Integer.parseInt(jigouid));
                        userBean.setUserType(Integer.parseInt(userType));
                        UserUtils.getInstance().setUser(userBean);
                        Constant.TEST = serviceHost;
                    }
                }
            }
        }

        // A null id shows a toast and leaves the page; an empty but non-null id still goes on to
        // load.
        mBookId = getIntent().getStringExtra("intent_book_id");
        if (mBookId != null) {
            mAppBarTitleTv.setText("图书详情");
            mSearchBtn.setVisibility(View.GONE);

            // Not cancelable, so the stop button, which pauses downloadId, is the only way to
            // close it by hand. The maximum of 100 is only a start value, because the progress
            // callback replaces it with totalBytes.
            mDialog = new MaterialDialog.Builder(EbookDetailsActivity.this)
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

            // Switches the page into its loading state; the detail request itself is made in
            // onLoading.
            mLoadPageFl.show();
        } else {
            ToastUtils.show("Can Not Find Book Id！");
            // Leaves with the same slide-out animation as the back button.
            onClickBack();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses any download this activity started, so its callbacks do not keep using mDialog
        // after the activity is destroyed.
        if (downloadId != null) {
            FileDownloader.getImpl().pause(downloadId);
        }
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    /**
     * Shared by the back icon, the system back key and the missing-id path, so every exit uses the
     * left-to-right page animation.
     */
    private void onClickBack() {
        finish();
        overridePendingTransition(R.anim.pelnevo_page_from_left, R.anim.pelnevo_page_to_right);
    }


    @Override
    public void onLoading() {
        // Requests the detail with sort fixed at 0.
        Map<String, Object> map = new HashMap<>();
        map.put("bookid", mBookId);
        map.put("sort", 0);
        EBookDetailApi api = new EBookDetailApi(new HttpOnNextListener<RespData>() {
            @Override
            public void onNext(RespData respData) {
                // A null response shows the empty state; the book fields are read only in the
                // non-null branch.
                if (respData == null) {
                    mLoadPageFl.setEmptyHintWord("暂无内容");
                    mLoadPageFl.setState(LoadingPage.LoadResult.empty);
                } else {
                    // Sets the read button text, the enabled state of xujie and return, and the
                    // coloured or grey icons together, matching the add-to-shelf and return
                    // handlers.
                    ifAddShelf=respData.getIfAddShelf();

                    if(ifAddShelf){
                        mEbookReadBtn.setText("立即阅读");
                        mXujieBtn.setEnabled(true);
                        mReturnBtn.setEnabled(true);
                        mXujieImg.setImageResource(R.mipmap.pelnevo_ic_xujie);
                        mReturnImg.setImageResource(R.mipmap.pelnevo_ic_return);
                    }else{
                        mEbookReadBtn.setText("借阅");
                        mXujieBtn.setEnabled(false);
                        mReturnBtn.setEnabled(false);
                        mXujieImg.setImageResource(R.mipmap.pelnevo_ic_xujie_grey);
                        mReturnImg.setImageResource(R.mipmap.pelnevo_ic_return_grey);
                    }

                    // initFileData must run before the read and trial buttons are used, because it
                    // fills the URLs, paths and fileDownInfo those handlers rely on.
                    mBook =  respData.getElectronicBookDetail();
                    initFileData(mBook);

                    // The cover URL is shareUrl concatenated with coverurl, the same prefix rule
                    // initFileData uses for the book files.
                    GlideUtils.loadBookPic(EbookDetailsActivity.this, mBook.getShareUrl()+mBook.getCoverurl(), mCoverImg);
                    mBookNameTv.setText(mBook.getName());
                    // One score value drives both the rating bar and its text.
                    mRatingBar.setRating(mBook.getScore());
                    mScoreTv.setText(String.valueOf(mBook.getScore()));
                    mAuthorTv.setText("作者："+mBook.getCreator());
                    mPublisherTv.setText("出版社："+mBook.getPublisher());
                    // Tabs are rebuilt from this response's recommend and comment lists, after
                    // which the page switches to success.
                    bindVpToTab(respData.getRecommend(),respData.getComment());
                    mLoadPageFl.setState(LoadingPage.LoadResult.success);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Timeouts, refused connections and unknown hosts show the network state; any
                // other failure shows the general error state.
                if (e instanceof SocketTimeoutException
                        || e instanceof ConnectException
                        || e instanceof UnknownHostException) {
                    mLoadPageFl.setState(LoadingPage.LoadResult.wifi);
                } else {
                    mLoadPageFl.setState(LoadingPage.LoadResult.error);
                }
            }
        }, EbookDetailsActivity.this, map);
        HttpManager.getInstance().doHttpDeal(api);
    }


    /**
     * Builds two fragments in a fixed order (introduction with recommendations, then comments);
     * the titles array must follow the same order, because the adapter pairs them by position.
     */
    private void bindVpToTab(List<BookBean> recommendList,List<CommentBean> commentList) {
        BookIntroduceFragment bookIntroduceFragment = new BookIntroduceFragment();
        bookIntroduceFragment.setBookBean(mBook);
        bookIntroduceFragment.setBookType("电子图书");
        bookIntroduceFragment.setRecommendList(recommendList);

        CommentFragment commentFragment = new CommentFragment();
        commentFragment.setBookId(mBookId);
        commentFragment.setBookType("电子图书");
        commentFragment.setCommentList(commentList);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(bookIntroduceFragment);
        fragmentList.add(commentFragment);

        WxPagerAdapter wxPagerAdapter = new WxPagerAdapter(getSupportFragmentManager());
        wxPagerAdapter.setList(fragmentList);
        wxPagerAdapter.setTitles(new String[]{"图书详情", "评价"});
        viewPager.setAdapter(wxPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Sets the indicator width for both tabs to 60dp, converted to pixels for this screen.
        TabUtils.setTabIndicatorWidth(tabLayout, DpUtils.dp2px(this, 60), DpUtils.dp2px(this, 60));

    }


    /**
     * Chooses the file source from getHasebook: 1 uses the EPUB fields, any other value uses the
     * PDF fields. For example, shareUrl "S" with pdfurl "p.pdf" gives jieyueUrl "Sp.pdf" and a
     * ".pdf" path from bulidBookPath. An empty shareUrl nulls both URLs.
     */
    private void initFileData(BookBean mBook){
        if(TextUtils.isEmpty(mBook.getShareUrl())){
            shiduUrl=null;
            jieyueUrl=null;
        }else{
            if(mBook.getHasebook()==1){
                if(TextUtils.isEmpty(mBook.getBookUrlTrial())){
                    shiduUrl=null;
                }else{
                    shiduUrl = mBook.getShareUrl()+mBook.getBookUrlTrial();
                    shiduFilePath= FileUtils.bulidBookTryReadPath(EbookDetailsActivity.this,shiduUrl,".epub");
                }

                if(TextUtils.isEmpty(mBook.getBookUrl())){
                    jieyueUrl=null;
                }else{
                    jieyueUrl = mBook.getShareUrl()+mBook.getBookUrl();
                    jieyueFilePath= FileUtils.bulidBookPath(EbookDetailsActivity.this,jieyueUrl,".epub");
                }
            }else{
                if(TextUtils.isEmpty(mBook.getPdfsdurl())){
                    shiduUrl=null;
                }else{
                    shiduUrl = mBook.getShareUrl()+mBook.getPdfsdurl();
                    shiduXML = mBook.getPdftoc();
                    shiduFilePath= FileUtils.bulidBookTryReadPath(EbookDetailsActivity.this,shiduUrl,".pdf");
                }

                if(TextUtils.isEmpty(mBook.getPdfurl())){
                    jieyueUrl=null;
                }else{
                    jieyueUrl = mBook.getShareUrl()+mBook.getPdfurl();
                    jieyueXML = mBook.getPdftoc();
                    jieyueFilePath= FileUtils.bulidBookPath(EbookDetailsActivity.this,jieyueUrl,".pdf");
                }
            }
        }

        // Looks up the download record using user id, org id, book id and jieyueUrl, with the
        // integer ids turned into strings by concatenation with "".
        if(!TextUtils.isEmpty(jieyueUrl)){
            fileDownInfo= FileDownInfoDaoImpl.queryFileDownInfo(EbookDetailsActivity.this,
                    ""+UserUtils.getInstance().getUser().getUserId(),
                    ""+UserUtils.getInstance().getUser().getOrgId(),
                    mBookId,
                    jieyueUrl);

        }

    }


    /**
     * Starts a download of shiduUrl into shiduFilePath with up to 300 progress callbacks and a
     * speed update at most every 400 ms. mDialog rides along as the tag, and start() returns the
     * id that the stop button and onDestroy pause.
     */
    private void downLoad() {
        downloadId = FileDownloader.getImpl().create(shiduUrl)
                .setPath(shiduFilePath)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(1 * 400)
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
                        if (e instanceof FileDownloadOutOfSpaceException) {
                            LogUtils.printDebugLog("存储空间不足，请清理空间后重新下载。");
                            ToastUtils.show("存储空间不足，请清理空间后重新下载。");
                            ((MaterialDialog) task.getTag()).dismiss();
                        } else if (e instanceof UnknownHostException) {
                            ToastUtils.show("请检查您的网络是否连接");
                            ((MaterialDialog) task.getTag()).dismiss();
                        } else if (e instanceof ConnectException) {
                            ToastUtils.show("网络中断");
                            ((MaterialDialog) task.getTag()).dismiss();
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.show("请求超时");
                            ((MaterialDialog) task.getTag()).dismiss();
                        } else if (e instanceof ProtocolException) {
                            ToastUtils.show("下载超时");
                            ((MaterialDialog) task.getTag()).dismiss();
                        } else {
                            LogUtils.printDebugLog("下载出现错误");
                            ToastUtils.show(e.getMessage());
                            ((MaterialDialog) task.getTag()).dismiss();
                        }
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
                        goShiDu(shiduFilePath,shiduXML);
                        ((MaterialDialog) task.getTag()).dismiss();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                        LogUtils.printDebugLog("正在执行相同下载任务");
                        ToastUtils.show("正在执行相同下载任务");
                        ((MaterialDialog) task.getTag()).dismiss();
                    }
                }).start();
    }


    /**
     * This activity downloads only the trial file, so the borrowed file must already exist from
     * elsewhere to open here. Otherwise a dialog offers to go to the shelf, posting the switch
     * event and finishing, or to stay, posting only a refresh event.
     */
    private void canReadBook(){
        if(FileUtils.checkFileIsExists(jieyueFilePath)){
            goShiDu(jieyueFilePath,jieyueXML);
        }else{
            new MaterialDialog.Builder(EbookDetailsActivity.this)
                    .title("提示")
                    .content("已加入我的书橱，快去下载阅读吧")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            EventBus.getDefault().post(new MySelfEvent("切换到我的书橱"));
                            finish();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            EventBus.getDefault().post(new MySelfEvent("我的书橱刷新"));
                        }
                    })
                    .show();

        }
    }



    /**
     * The path's extension picks the reader. Opening jieyueFilePath also reports read time through
     * addReadEndTime. For EPUB, the trial copy is passed book id "0", while the borrowed copy gets
     * mBookId; any other extension only shows the unsupported-format toast.
     */
    private void goShiDu(String path,String xml){
        if (path.endsWith(".pdf")){
            if(path.equals(jieyueFilePath)){
                addReadEndTime(mBook.getEndTimeId());
            }

            Intent intent = new Intent(EbookDetailsActivity.this, ReaderPdfViewActivity.class);
            intent.putExtra("intent_pdf_path", path);
            if(xml!=null){
                intent.putExtra("intent_pdf_xml", xml);
            }
            startActivity(intent);
        } else if (path.endsWith(".epub")) {
            if(path.equals(jieyueFilePath)){
                addReadEndTime(mBook.getEndTimeId());
            }

            Intent intent = new Intent(EbookDetailsActivity.this, ReaderEpubViewActivity.class);
            intent.putExtra("intent_user_id", "" + UserUtils.getInstance().getUser().getUserId());
            intent.putExtra("intent_epub_path", path);
            if(path.equals(jieyueFilePath)){
                intent.putExtra("intent_book_id", mBookId);
            }else{
                intent.putExtra("intent_book_id", "0");
            }
            startActivity(intent);

        } else {
            ToastUtils.show("不支持的格式");
        }
    }


    /**
     * Sends type "1" with the given id. The response is ignored and toasts are turned off, so the
     * report runs without any visible effect.
     */
    private void addReadEndTime(String bookid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "1");
        map.put("bookid", bookid);
        ReadEndTimeApi api = new ReadEndTimeApi(new HttpOnNextListener<RespData>() {
            @Override
            public void onNext(RespData respData) {
            }
        }, this, map);
        api.setLifeCycleCode(1);
        api.setCanToast(false);
        HttpManager.getInstance().doHttpDeal(api);
    }

}
