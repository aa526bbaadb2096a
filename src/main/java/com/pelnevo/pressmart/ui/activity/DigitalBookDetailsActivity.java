/*
 * Detail page for one digital textbook. initData takes the book id from the Intent and shows the
 * LoadingPage, and onLoading, the registered callback, fetches the detail. The reply sets the
 * header, the shelf state, the resource address and the two tabs. The read button adds the book to
 * the shelf first when needed. It then opens the player if the resource package file is already on
 * disk, recording the read time; otherwise a dialog sends the user to the shelf. Values from the
 * reply live in fields that the button handler reads later.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnevo.pressmart.R;
import com.pelnevo.pressmart.api.DigitalBookDetailApi;
import com.pelnevo.pressmart.api.DigitalMyShelfAddApi;
import com.pelnevo.pressmart.api.ReadEndTimeApi;
import com.pelnevo.pressmart.base.BaseActivity;
import com.pelnevo.pressmart.bean.BookBean;
import com.pelnevo.pressmart.bean.CommentBean;
import com.pelnevo.pressmart.bean.RespData;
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
import com.pelnevo.pressmart.utils.TabUtils;
import com.pelnevo.pressmart.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 数字教材详情：教材信息、评价，加入书橱后下载阅读
 */
public class DigitalBookDetailsActivity extends BaseActivity implements LoadingPage.LoadPageListener {

    private TextView mAppBarTitleTv;
    private ImageView mBackBtn, mSearchBtn;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LoadingPage mLoadPageFl;
    private ImageView mCoverImg;
    private TextView mBookNameTv;
    private RatingBar mRatingBar;
    private TextView mScoreTv, mPublisherTv, mDigitalReadBtn;

    /**
     * Comes from the Intent extra intent_book_id and is sent as bookid to the detail, shelf and
     * comment requests.
     */
    private String mBookId;
    /**
     * Null until the detail reply arrives; canReadBook reads endTimeId from it.
     */
    private BookBean mBook;
    /**
     * Set from the detail reply, then set true locally after a successful shelf add, without
     * reloading.
     */
    private boolean ifAddShelf;
    /**
     * Null when the book has no resource package or the detail has not loaded; the read button
     * does nothing but toast while it is empty.
     */
    private String digitalUrl;
    /**
     * Local .dbz file path derived from digitalUrl; it is only set when digitalUrl is set.
     */
    private String digitalPath;

    @Override
    protected int setLayoutResource() {
        return R.layout.pelnevo_ac_digital_book_details;
    }

    @Override
    protected void initView() {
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
        mPublisherTv = (TextView) findViewById(R.id.tv_publisher);
        mDigitalReadBtn = (TextView) findViewById(R.id.tv_digital_read);
    }

    @Override
    protected void initListener() {
        // Registered here so the listener is in place before initData shows the LoadingPage.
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
                // An empty digitalUrl covers both a book without a package and a click before the
                // detail has loaded.
                if (TextUtils.isEmpty(digitalUrl)) {
                    ToastUtils.show(R.string.pelnevo_not_resource);
                    return;
                }
                if (ifAddShelf) {
                    canReadBook();
                } else {
                    // The book is not on the shelf yet, so it is added first with a progress
                    // dialog that cannot be dismissed. Only on success is it marked as added
                    // before reading goes on; a failed add leaves the button as it was.
                    Map<String, Object> map = new HashMap<>();
                    map.put("bookid", mBookId);
                    DigitalMyShelfAddApi api = new DigitalMyShelfAddApi(new HttpOnNextListener<RespData>() {
                        @Override
                        public void onNext(RespData respData) {
                            ifAddShelf = true;
                            mDigitalReadBtn.setText("立即阅读");
                            canReadBook();
                        }
                    }, DigitalBookDetailsActivity.this, map);
                    api.setShowProgress(true);
                    api.setCancel(false);
                    HttpManager.getInstance().doHttpDeal(api);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Without a book id there is nothing to load, so the page closes right away.
        mBookId = getIntent().getStringExtra("intent_book_id");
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
     * overridePendingTransition must follow finish directly to replace the closing animation.
     */
    private void onClickBack() {
        finish();
        overridePendingTransition(R.anim.pelnevo_page_from_left, R.anim.pelnevo_page_to_right);
    }

    @Override
    public void onLoading() {
        Map<String, Object> map = new HashMap<>();
        map.put("bookid", mBookId);
        map.put("sort", 0);
        DigitalBookDetailApi api = new DigitalBookDetailApi(new HttpOnNextListener<RespData>() {
            @Override
            public void onNext(RespData respData) {
                // A reply without digitalBookDetail is shown as empty, not as an error.
                if (respData == null || respData.getDigitalBookDetail() == null) {
                    mLoadPageFl.setEmptyHintWord("暂无内容");
                    mLoadPageFl.setState(LoadingPage.LoadResult.empty);
                    return;
                }
                ifAddShelf = respData.getIfAddShelf();
                mDigitalReadBtn.setText(ifAddShelf ? "立即阅读" : "加入书橱");
                mBook = respData.getDigitalBookDetail();
                // initFileData sets digitalUrl and digitalPath, which the read button depends on.
                initFileData(mBook);
                // The cover address is the two strings joined as they are.
                GlideUtils.loadBookPic(DigitalBookDetailsActivity.this, mBook.getShareUrlForDigitalCover() + mBook.getCover(), mCoverImg);
                mBookNameTv.setText(mBook.getName());
                mRatingBar.setRating(mBook.getScore());
                mScoreTv.setText(String.valueOf(mBook.getScore()));
                mPublisherTv.setText(mBook.getPublishing());
                bindVpToTab(respData.getRecommend(), respData.getComment());
                mLoadPageFl.setState(LoadingPage.LoadResult.success);
            }

            @Override
            public void onError(Throwable e) {
                // Connection failures show the network state and other failures show the generic
                // error state. HttpManager also toasts them, because this request keeps canToast
                // true.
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
     * Builds the two tabs from the reply: the introduction with recommendations first, then the
     * comments. The fragment list order must match the titles array.
     */
    private void bindVpToTab(List<BookBean> recommendList, List<CommentBean> commentList) {
        BookIntroduceFragment bookIntroduceFragment = new BookIntroduceFragment();
        bookIntroduceFragment.setBookBean(mBook);
        bookIntroduceFragment.setBookType("数字教材");
        bookIntroduceFragment.setRecommendList(recommendList);

        CommentFragment commentFragment = new CommentFragment();
        commentFragment.setBookId(mBookId);
        commentFragment.setBookType("数字教材");
        commentFragment.setCommentList(commentList);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(bookIntroduceFragment);
        fragmentList.add(commentFragment);

        WxPagerAdapter wxPagerAdapter = new WxPagerAdapter(getSupportFragmentManager());
        wxPagerAdapter.setList(fragmentList);
        wxPagerAdapter.setTitles(new String[]{"教材详情", "评价"});
        viewPager.setAdapter(wxPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        TabUtils.setTabIndicatorWidth(tabLayout, DpUtils.dp2px(this, 60), DpUtils.dp2px(this, 60));
    }

    /**
     * 资源包地址为 shareUrl + preview_url，保存为 .dbz 文件
     */
    private void initFileData(BookBean book) {
        // If either part is missing, digitalUrl becomes null, and the read button then stops
        // before digitalPath is read.
        if (TextUtils.isEmpty(book.getShareUrl()) || TextUtils.isEmpty(book.getPreview_url())) {
            digitalUrl = null;
        } else {
            // Plain concatenation: shareUrl is the base and preview_url is the rest of the
            // address.
            digitalUrl = book.getShareUrl() + book.getPreview_url();
            digitalPath = FileUtils.bulidBookPath(this, digitalUrl, ".dbz");
        }
    }

    private void canReadBook() {
        // Only a package already on disk can be opened; no download starts from this page.
        if (FileUtils.checkFileIsExists(digitalPath)) {
            // The read time is sent before the player starts, and addReadEndTime keeps that
            // request alive while this page is in the background.
            addReadEndTime(mBook.getEndTimeId());
            // 数字教材播放器在应用的多媒体模块中，书城不直接依赖它
            Intent intent = new Intent();
            intent.setClassName(this, "com.elmelix.hypermedia.dreambookplayer.DBPlayerTest");
            intent.putExtra("content_root_path", digitalPath);
            startActivity(intent);
        } else {
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .content("已加入我的书橱，快去下载阅读吧")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // OK posts ACTION_CHANGE_MYSHELF and closes this page; Cancel posts
                            // ACTION_MYSHELF_REFRESH and the page stays open.
                            EventBus.getDefault().post(new MySelfEvent(MySelfEvent.ACTION_CHANGE_MYSHELF));
                            finish();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            EventBus.getDefault().post(new MySelfEvent(MySelfEvent.ACTION_MYSHELF_REFRESH));
                        }
                    })
                    .show();
        }
    }

    /**
     * Records the read time for a digital textbook: type "2" matches BookBean's type code for
     * digital textbooks, and bookid carries the record id from endTimeId, not mBookId.
     */
    private void addReadEndTime(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "2");
        map.put("bookid", id);
        ReadEndTimeApi api = new ReadEndTimeApi(new HttpOnNextListener<RespData>() {
            @Override
            public void onNext(RespData respData) {
            }
        }, this, map);
        // 1 is BaseApi.LIFE_CYCLE_DESTROY, so the request outlives the onPause and onStop that
        // starting the player causes and ends only when this activity is destroyed. With the
        // default binding it would end as soon as the page left the foreground.
        api.setLifeCycleCode(1);
        // Failures are silent and the empty onNext ignores the reply, so reading never waits on
        // this call.
        api.setCanToast(false);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
