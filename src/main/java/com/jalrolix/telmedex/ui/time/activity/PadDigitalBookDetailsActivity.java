/*
 * Shows the details of one digital textbook and lets the user read it. initData takes the book id
 * from the launching intent, and onLoading, the LoadingPage callback, requests the detail. The
 * response fills the header views, a two-page introduction/comment ViewPager, and the shared
 * fields digitalUrl, digitalPath, ifAddShelf and fileDownInfo. The read button depends on those
 * fields: before a load digitalUrl is empty, so it only shows a toast. After a load it adds the
 * book to the shelf if needed, then canReadBook either opens the local file in the player or
 * offers to queue a download record.
 */
package com.jalrolix.telmedex.ui.time.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.adapter.PadWxPagerAdapter;
import com.jalrolix.telmedex.ui.time.api.HttpManager;
import com.jalrolix.telmedex.ui.time.api.HttpOnNextListener;
import com.jalrolix.telmedex.ui.time.api.PadDigitalBookDetailApi;
import com.jalrolix.telmedex.ui.time.api.PadDigitalMyShelfAddApi;
import com.jalrolix.telmedex.ui.time.api.PadReadEndTimeApi;
import com.jalrolix.telmedex.ui.time.bean.PadBookBean;
import com.jalrolix.telmedex.ui.time.bean.PadCommentBean;
import com.jalrolix.telmedex.ui.time.bean.PadRespData;
import com.jalrolix.telmedex.ui.time.fragment.PadBookIntroduceFragment;
import com.jalrolix.telmedex.ui.time.fragment.PadCommentFragment;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.pelnevo.pressmart.bean.db.FileDownInfo;
import com.pelnevo.pressmart.db.FileDownInfoDaoImpl;
import com.pelnevo.pressmart.event.MySelfEvent;
import com.pelnevo.pressmart.http.download.DownState;
import com.pelnevo.pressmart.ui.widget.LoadingPage;
import com.pelnevo.pressmart.utils.FileUtils;
import com.pelnevo.pressmart.utils.GlideUtils;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.pelnevo.pressmart.utils.UserUtils;
import com.elmelix.hypermedia.dreambookplayer.DBPlayerTest;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 数字教材书的详情
 */

public class PadDigitalBookDetailsActivity extends PadBaseActivity implements LoadingPage.LoadPageListener {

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
    private TextView mPublisherTv;
    private TextView mDigitalReadBtn;


    /**
     * Taken from the "intent_book_id" extra; sent as "bookid" to the detail and shelf-add requests
     * and handed to the comment fragment.
     */
    private String mBookId;
    private PadBookBean mBook;

    /**
     * Local .dbz path built from digitalUrl; it is only reassigned when a URL is present, so
     * otherwise it keeps any earlier value.
     */
    private String digitalPath;
    private String digitalUrl;
    /**
     * Stored download record for this user, org, book and URL; null means none was found, and
     * canReadBook inserts one in that case.
     */
    private FileDownInfo fileDownInfo;
    /**
     * Comes from the detail response and is set true after a successful shelf-add, so a second tap
     * skips the add request.
     */
    private boolean ifAddShelf;
    private TextView tv_publisher;
    private TextView tv_author;
    /**
     * Left margin in pixels from R.dimen.x10, applied to the publisher view.
     */
    float left;
    @Override
    public int setLayoutResource() {
        return R.layout.pad_pelnevo_ac_digital_book_details;
    }

    @Override
    protected void initView() {
        Utils.setBarBackground(this, Color.parseColor("#ffffff"));
        StatusBarUtil.setImmersiveStatusBar(this, true);
        mAppBarTitleTv = (TextView) findViewById(com.veldero.R.id.tv_action_title);
        mBackBtn = (ImageView) findViewById(com.veldero.R.id.iv_left_return);
        mSearchBtn = (ImageView) findViewById(com.veldero.R.id.serch_img);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        mLoadPageFl = (LoadingPage) findViewById(R.id.loadPage);
        mCoverImg = (ImageView) findViewById(R.id.iv_cover);
        mBookNameTv = (TextView) findViewById(R.id.tv_name);
        mRatingBar = (RatingBar) findViewById(R.id.ratingBar);
        mScoreTv = (TextView) findViewById(R.id.tv_score);
        mPublisherTv = (TextView) findViewById(R.id.tv_publisher);
        mDigitalReadBtn = (TextView) findViewById(R.id.tv_digital_read);
        // Looks up the same id as mPublisherTv, so both fields refer to one view and the margin
        // below affects the publisher text set in onLoading.
        tv_publisher=(TextView)findViewById(R.id.tv_publisher);
        tv_author=(TextView)findViewById(R.id.tv_author);
        tv_author.setVisibility(View.GONE);
        left=getResources().getDimension(R.dimen.x10);
        // Replaces the view's layout params with wrap-content size and a left margin of left
        // pixels; any other params from the layout file are dropped.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int)left, 0, 0, 0);
        tv_publisher.setLayoutParams(layoutParams);
    }

    @Override
    protected void initListener() {
        mLoadPageFl.setLoadPageListener(this);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
        mDigitalReadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // digitalUrl is empty before a load, or when the book has no share URL or preview
                // URL, so there is nothing to read or download.
                if (TextUtils.isEmpty(digitalUrl)) {
                    ToastUtils.show(R.string.pelnevo_not_resource);
                    return;
                }
                // Only a book already on the shelf goes straight to canReadBook; otherwise the add
                // request must succeed first, and its onNext marks the flag and continues.
                if (ifAddShelf) {
                    canReadBook();
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("bookid", mBookId);
                    PadDigitalMyShelfAddApi api = new PadDigitalMyShelfAddApi(new HttpOnNextListener<PadRespData>() {
                        @Override
                        public void onNext(PadRespData padRespData) {
                            ifAddShelf = true;
                            canReadBook();

                        }
                    }, PadDigitalBookDetailsActivity.this, map);
                    api.setShowProgress(true);
                    api.setCancel(false);
                    HttpManager.getInstance().doHttpDeal(api);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mBookId = getIntent().getStringExtra("intent_book_id");
        // A missing id shows a toast and closes the screen; otherwise the title is set, search is
        // hidden and the loading page is shown, with the request itself done in onLoading.
        if (mBookId != null) {
            mAppBarTitleTv.setText("教材详情");
            mSearchBtn.setVisibility(View.GONE);
            mLoadPageFl.show();
        } else {
            ToastUtils.show("Can Not Find Book Id！");
            onClickBack();
        }
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    /**
     * Shared by the back button and the system back key so both close with the same slide-out
     * animation.
     */
    private void onClickBack() {
        finish();
        overridePendingTransition(R.anim.pad_pelnevo_page_from_left, R.anim.pad_pelnevo_page_to_right);
    }

    @Override
    public void onLoading() {
        // The detail request sends the book id and a sort value of 0.
        Map<String, Object> map = new HashMap<>();
        map.put("bookid", mBookId);
        map.put("sort", 0);
        PadDigitalBookDetailApi api = new PadDigitalBookDetailApi(new HttpOnNextListener<PadRespData>() {
            @Override
            public void onNext(PadRespData padRespData) {
                // A null response shows the empty state and leaves all book fields unchanged, so
                // the read button still finds no URL.
                if (padRespData == null) {
                    mLoadPageFl.setEmptyHintWord("暂无内容");
                    mLoadPageFl.setState(LoadingPage.LoadResult.empty);
                    return;
                }
                // initFileData runs here, before any view is filled, so digitalUrl, digitalPath
                // and fileDownInfo match this response by the time the read button can be used.
                ifAddShelf = padRespData.getIfAddShelf();
                mBook = padRespData.getDigitalBookDetail();
                initFileData(mBook);

                if ("http://www.app.example/".equals("http://203.0.113.10:8086/")) {
                    GlideUtils.loadBookPic(PadDigitalBookDetailsActivity.this, "http://test.app.example:60023/upload/fileDownload?offSet=0&appType=szjc&fileName=" + mBook.getCover(), mCoverImg);
                } else {

                    GlideUtils.loadBookPic(PadDigitalBookDetailsActivity.this, "http://res.books.example:8003/upload/fileDownload?offSet=0&appType=szjc&fileName=" + mBook.getCover(), mCoverImg);
                }
                mBookNameTv.setText(mBook.getName());
                // The one score value drives both the rating bar and its text, e.g. 4.5 shows four
                // and a half stars and "4.5".
                mRatingBar.setRating(mBook.getScore());
                mScoreTv.setText(String.valueOf(mBook.getScore()));
                mPublisherTv.setText(mBook.getPublishing());

                // The pager and its fragments are rebuilt on every successful load, replacing the
                // previous adapter.
                bindVpToTab(padRespData.getRecommend(), padRespData.getComment());

                mLoadPageFl.setState(LoadingPage.LoadResult.success);
            }

            @Override
            public void onError(Throwable e) {
                // Timeout, refused connection and unknown host are treated as network problems and
                // get the wifi state; any other error gets the generic error state.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    mLoadPageFl.setState(LoadingPage.LoadResult.wifi);
                } else {
                    mLoadPageFl.setState(LoadingPage.LoadResult.error);
                }
            }
        }, this, map);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 绑定适配器
     */
    private void bindVpToTab(List<PadBookBean> recommendList, List<PadCommentBean> commentList) {
        // The introduction page gets the book, its type label and the recommended books; the
        // comment page gets the book id, the same label and the comments.
        PadBookIntroduceFragment bookIntroduceFragment = new PadBookIntroduceFragment();
        bookIntroduceFragment.setBookBean(mBook);
        bookIntroduceFragment.setBookType("数字教材");
        bookIntroduceFragment.setRecommendList(recommendList);

        PadCommentFragment commentFragment = new PadCommentFragment();
        commentFragment.setBookId(mBookId);
        commentFragment.setBookType("数字教材");
        commentFragment.setCommentList(commentList);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(bookIntroduceFragment);
        fragmentList.add(commentFragment);

        PadWxPagerAdapter wxPagerAdapter = new PadWxPagerAdapter(getSupportFragmentManager());
        wxPagerAdapter.setList(fragmentList);
        // Titles follow the order of fragmentList: index 0 is the introduction, index 1 the
        // comments.
        wxPagerAdapter.setTitles(new String[]{"教材详情", "评价"});

        viewPager.setAdapter(wxPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        Utils.reflex(tabLayout);
    }

    private void canReadBook() {
        // When the downloaded file exists, the reading time is reported with the book's endTimeId
        // and the player opens with the file path as "content_root_path".
        if (FileUtils.checkFileIsExists(digitalPath)) {
            addReadEndTime(mBook.getEndTimeId());
            Intent intent = new Intent(PadDigitalBookDetailsActivity.this, DBPlayerTest.class);
            intent.putExtra("content_root_path", digitalPath);
            startActivity(intent);
        } else {
            new MaterialDialog.Builder(PadDigitalBookDetailsActivity.this)
                    .title("提示")
                    .content("已加入我的书架，快去下载阅读吧")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            // A record is inserted only when none was found in initFileData, so
                            // repeated confirms do not add duplicates; the user and org ids are
                            // turned into strings by appending "".
                            if (fileDownInfo == null) {
                                fileDownInfo = new FileDownInfo(null, null, UserUtils.getInstance().getUser().getUserId() + "", UserUtils.getInstance().getUser().getOrgId() + "",
                                        mBookId, mBook.getName(), digitalUrl, digitalPath,
                                        getFileSuffix(digitalPath), null, null, null, DownState.START.getState());
                                FileDownInfoDaoImpl.insertData(PadDigitalBookDetailsActivity.this, fileDownInfo);
                            }
                            // After confirming, a MySelfEvent is posted on the default EventBus
                            // and this screen finishes.
                            EventBus.getDefault().post(new MySelfEvent("切换到我的书橱2"));
                            PadDigitalBookDetailsActivity.this.finish();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Cancelling only posts a refresh MySelfEvent and keeps this screen
                            // open.
                            EventBus.getDefault().post(new MySelfEvent("我的书橱刷新"));
                        }
                    })
                    .show();
        }
    }

    private void initFileData(PadBookBean book) {
        if (TextUtils.isEmpty(book.getShareUrl())) {
            digitalUrl = null;
        } else if (TextUtils.isEmpty(book.getPreview_url())) {
            digitalUrl = null;
        } else {
            digitalUrl = book.getShareUrl() + book.getPreview_url();
            digitalPath = FileUtils.bulidBookPath(this, digitalUrl, ".dbz");
        }
        // Without a URL the download table is not queried, so fileDownInfo keeps whatever it held
        // before.
        if (!TextUtils.isEmpty(digitalUrl)) {
            fileDownInfo = FileDownInfoDaoImpl.queryFileDownInfo(this,
                    UserUtils.getInstance().getUser().getUserId() + "",
                    UserUtils.getInstance().getUser().getOrgId() + "",
                    mBookId, digitalUrl);
        }
    }

    private String getFileSuffix(String filePath) {
        String fileSuffix = null;
        // Returns "dbz" for a path ending in ".dbz" and null for any other ending.
        if (filePath.endsWith(".dbz")) {
            fileSuffix = "dbz";
        }
        return fileSuffix;
    }

    /**
     * 添加阅读时长
     */
    private void addReadEndTime(String id) {
        // Sends type "2" and uses the given id, which canReadBook takes from the book's endTimeId
        // rather than mBookId.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", "2");
        map.put("bookid", id);

        // The response is ignored; onNext does nothing.
        PadReadEndTimeApi api = new PadReadEndTimeApi(new HttpOnNextListener<PadRespData>() {
            @Override
            public void onNext(PadRespData padRespData) {
            }
        }, PadDigitalBookDetailsActivity.this, map);
        api.setLifeCycleCode(1);
        api.setCanToast(false);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
