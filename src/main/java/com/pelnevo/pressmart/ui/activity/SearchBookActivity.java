/*
 * A book search screen that shows results either as a shelf grid or as a list, pages through them,
 * and keeps a per-user search history shown as tappable tags. A query comes from the keyboard's
 * search action or from a tapped history tag. Either way it is stored in mSearchStr and the
 * loading page is shown. The activity is the loading page's listener, and onLoading fetches page 0
 * through SearchBookByNameApi. onLoadMore then fetches page pageNo and appends it to searchList.
 * History is saved as JSON through SPUtils under a key built from the search type, user id and org
 * id. initData reads it back into tags, and it uses the views that initView finds, so it must run
 * after initView.
 */
package com.pelnevo.pressmart.ui.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.pressmart.R;
import com.pelnevo.pressmart.api.SearchBookByNameApi;
import com.pelnevo.pressmart.base.BaseActivity;
import com.pelnevo.pressmart.bean.BookBean;
import com.pelnevo.pressmart.event.MySelfEvent;
import com.pelnevo.pressmart.http.HttpManager;
import com.pelnevo.pressmart.http.listener.HttpOnNextListener;
import com.pelnevo.pressmart.ui.adapter.BookListAdapter;
import com.pelnevo.pressmart.ui.adapter.MyShelfAdapter;
import com.pelnevo.pressmart.ui.adapter.WxBaseAdapter;
import com.pelnevo.pressmart.ui.widget.LoadingPage;
import com.pelnevo.pressmart.utils.DpUtils;
import com.pelnevo.pressmart.utils.SPUtils;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.pelnevo.pressmart.utils.UserUtils;
import com.pelnevo.pressmart.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索
 */
public class SearchBookActivity extends BaseActivity implements LoadingPage.LoadPageListener, OnLoadMoreListener {

    private ImageView mBackBtn;
    private EditText mSearchEt;
    private TextView mCountTv;
    private RecyclerView mRecycler;

    private SmartRefreshLayout mSmartView;
    private LoadingPage mLoadPageFl;
    /**
     * Last query that was run. It is sent as bookName by both requests and lets the screen skip
     * re-running a query that matches it.
     */
    private String mSearchStr;
    /**
     * Index of the next page to request. onLoading resets it to 0 and each non-empty page adds
     * one, so after the first page succeeds it is 1.
     */
    private int pageNo = 0;
    /**
     * Results loaded so far. The first page replaces the list, later pages are added to it, and
     * its size sets the count text.
     */
    private List<BookBean> searchList = new ArrayList<>();
    /**
     * Either MyShelfAdapter or BookListAdapter, chosen in initData from the search type.
     */
    private WxBaseAdapter adapter;

    //搜索框相关
    private LinearLayout mMaskLayout;
    private FlexboxLayout mHistoryFlexBox;
    /**
     * Past queries, newest first. It stays null until it is loaded or the first search happens,
     * and after each save it holds at most 10 distinct entries.
     */
    private List<String> historyList;

    //搜索类型，如“我的书橱”
    private String mSearchType;

    @Override
    protected int setLayoutResource() {
        return R.layout.pelnevo_ac_search_book;
    }

    @Override
    protected void initView() {
        mBackBtn = (ImageView) findViewById(R.id.iv_back);
        mSearchEt = (EditText) findViewById(R.id.et_search);
        mCountTv = (TextView) findViewById(R.id.tv_count);
        mRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        mMaskLayout = (LinearLayout) findViewById(R.id.ll_mask);
        mLoadPageFl = (LoadingPage) findViewById(R.id.loadPage);
        mHistoryFlexBox = (FlexboxLayout) findViewById(R.id.flexbox_layout);
        mSmartView = (SmartRefreshLayout) findViewById(R.id.smartView);
    }

    @Override
    protected void initListener() {
        mLoadPageFl.setLoadPageListener(this);
        mSmartView.setOnLoadMoreListener(this);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
        //搜索框相关
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; any other action returns false and gets the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = mSearchEt.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.show("请输入搜索内容");
                    } else {
                        // Text longer than 20 characters is rejected with a toast and the action
                        // is not consumed.
                        if (content.length() > 20) {
                            ToastUtils.show("搜索字符长度为20");
                        } else {
                            // Submitting the same text as the last query adds no history and does
                            // not reload; it only closes the mask.
                            if (!content.equals(mSearchStr)) {
                                mSearchStr = content;
                                if (historyList == null) {
                                    historyList = new ArrayList<>();
                                }
                                // The query is put at the front, and saveHistoryDataToSP drops the
                                // older copy. For example, history ["b","a"] plus a submitted "a"
                                // becomes ["a","b","a"], which is saved as ["a","b"].
                                historyList.add(0, content);
                                saveHistoryDataToSP(historyList);

                                mLoadPageFl.show();
                            }
                            closeMaskLayout();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        mSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMaskLayout();
            }
        });

    }

    @Override
    protected void initData() {
        // The search type picks the history key, the adapter and layout, and is passed to every
        // search request.
        mSearchType = getIntent().getStringExtra("intent_search_type");
        // History is read only for a logged-in user, just as it is only saved for one.
        if (UserUtils.getInstance().getUser() != null) {
            String history = SPUtils.getString(this, mSearchType + "/" + UserUtils.getInstance().getUser().getUserId() + "/" + UserUtils.getInstance().getUser().getOrgId());
            if (!TextUtils.isEmpty(history)) {
                try {
                    // Any parse failure is caught below and printed, which leaves the flexbox
                    // without tags.
                    historyList = new Gson().fromJson(history, new TypeToken<List<String>>() {
                    }.getType());
                    if (historyList.size() > 0) {
                        int len = historyList.size();
                        for (int i = 0; i < len; i++) {
                            mHistoryFlexBox.addView(createNewFlexItemTextView(historyList.get(i)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }

        // The "我的书橱" type gets a shelf grid with 4 columns on a pad and 3 otherwise; every other
        // type gets a vertical list.
        if ("我的书橱".equals(mSearchType)) {
            adapter = new MyShelfAdapter(this, "搜索");
            if (Utils.isPad(this)) {
                mRecycler.setLayoutManager(new GridLayoutManager(this, 4));
            } else {
                mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            }
        } else {
            adapter = new BookListAdapter(this, "搜索");
            mRecycler.setLayoutManager(new LinearLayoutManager(this));
        }
        mRecycler.setAdapter(adapter);

        // Registration is undone in onDestroy before the superclass call.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMySelfEvent(MySelfEvent event) {
        if (event.getAction() != null) {
            // This action closes the search screen.
            if (event.getAction().equals("切换到我的书橱")) {
                finish();
            }
        }
    }

    /**
     * 新增标签
     */
    private TextView createNewFlexItemTextView(final String tab) {
        // Builds a history tag: 14dp single-line text cut off with an ellipsis, 10dp horizontal
        // and 4dp vertical padding, and 5dp side margins with a 15dp bottom margin.
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(tab);
        textView.setTextColor(getResources().getColor(R.color.pelnevo_appyes));
        textView.setBackgroundResource(R.drawable.pelnevo_shape_btn_hollow_primary);
        int vPadding = DpUtils.dp2px(this, 4);
        int hPadding = DpUtils.dp2px(this, 10);
        textView.setPadding(hPadding, vPadding, hPadding, vPadding);

        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int right = DpUtils.dp2px(this, 5);
        int bottom = DpUtils.dp2px(this, 15);
        layoutParams.setMargins(right, 0, right, bottom);

        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap fills the box and puts the cursor at the end. It searches only when the
                // tag differs from the last query, and it does not change the history order.
                mSearchEt.setText(tab);
                mSearchEt.setSelection(tab.length());
                if (!tab.equals(mSearchStr)) {
                    mSearchStr = tab;
                    mLoadPageFl.show();
                }
                closeMaskLayout();
            }
        });
        return textView;
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    /**
     * The slide animation must be set right after finish to replace the default exit transition.
     */
    private void onClickBack() {
        finish();
        overridePendingTransition(R.anim.pelnevo_page_from_left, R.anim.pelnevo_page_to_right);
    }

    @Override
    public void onLoading() {
        // First-page request: sort and borrowing are 0, and 20 items are asked for from page 0.
        Map<String, Object> params = new HashMap<>();
        params.put("sort", 0);
        params.put("borrowing", 0);
        params.put("bookName", mSearchStr);
        // Resetting here means later load-more calls continue from page 1 of the new query.
        pageNo = 0;
        params.put("page", 0);
        params.put("size", 20);
        SearchBookByNameApi api = new SearchBookByNameApi(new HttpOnNextListener<List<BookBean>>() {
            @Override
            public void onNext(List<BookBean> data) {
                // A null or empty result shows the empty state and leaves searchList and the count
                // text as they were.
                if (data == null || data.size() == 0) {
                    mLoadPageFl.setState(LoadingPage.LoadResult.empty);
                } else {
                    // The first page replaces the old results, and pageNo goes from 0 to 1.
                    searchList = data;
                    adapter.addList(searchList);
                    mCountTv.setText("共" + searchList.size() + "条");
                    pageNo++;
                    mLoadPageFl.setState(LoadingPage.LoadResult.success);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Timeouts, refused connections and unknown hosts show the network state; any
                // other error shows the generic error state.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException
                        || e instanceof UnknownHostException) {
                    mLoadPageFl.setState(LoadingPage.LoadResult.wifi);
                } else {
                    mLoadPageFl.setState(LoadingPage.LoadResult.error);

                }
            }
        }, this, params, mSearchType);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Map<String, Object> params = new HashMap<>();
        params.put("sort", 0);
        params.put("borrowing", 0);
        params.put("bookName", mSearchStr);
        // Asks for the current pageNo. For example, after two pages have loaded, pageNo is 2, so
        // the third page (index 2) is requested.
        params.put("page", pageNo);
        params.put("size", 20);
        SearchBookByNameApi api = new SearchBookByNameApi(new HttpOnNextListener<List<BookBean>>() {
            @Override
            public void onNext(List<BookBean> data) {
                // An empty page leaves pageNo unchanged, so the next pull asks for the same page
                // again. finishLoadMore runs in both cases so the footer stops spinning.
                if (data != null && data.size() > 0) {
                    searchList.addAll(data);
                    adapter.addList(searchList);
                    mCountTv.setText("共" + searchList.size() + "条");
                    pageNo++;
                }
                mSmartView.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // Passing false ends the load-more as unsuccessful.
                mSmartView.finishLoadMore(false);
            }
        }, this, params, mSearchType);
        api.setShowProgress(true);
        api.setCancel(false);
        HttpManager.getInstance().doHttpDeal(api);
    }
    //搜索框相关

    /**
     * 点击输入框，显示遮罩层和输入法
     */
    private void showMaskLayout() {
        // Acts only while the mask is hidden, so tapping the open field again does not rebuild the
        // tags.
        if (mMaskLayout.getVisibility() == View.GONE) {
            if (historyList != null && historyList.size() > 0) {
                //加入历史标签
                mHistoryFlexBox.removeAllViews();
                int len = historyList.size();
                for (int i = 0; i < len; i++) {
                    mHistoryFlexBox.addView(createNewFlexItemTextView(historyList.get(i)));
                }
            }
            mMaskLayout.setVisibility(View.VISIBLE);
            // The field takes focus before the keyboard is requested, so the keyboard is shown for
            // that field.
            mSearchEt.requestFocus();
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.showSoftInput(mSearchEt, 0);
        }
    }

    private void closeMaskLayout() {
        // Hides the mask, then drops focus and the keyboard, so a later tap on the field can open
        // the mask again.
        mMaskLayout.setVisibility(View.GONE);
        mSearchEt.clearFocus();
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 2); // 隐藏
    }

    /**
     * 保存历史标签，并去重，保存10个
     */
    private void saveHistoryDataToSP(List<String> history) {
        if (history != null) {
            // Keeps the first copy of each entry, so the newest one wins, and stops at 10. For
            // example, 12 distinct entries keep only the 10 newest.
            List<String> historyNew = new ArrayList<String>();
            int len = history.size();
            for (int i = 0; i < len; i++) {
                if (!historyNew.contains(history.get(i))) {
                    historyNew.add(history.get(i));
                }
                if (historyNew.size() == 10) {
                    break;
                }
            }
            // The field is replaced so the in-memory history matches what is saved and what
            // showMaskLayout draws next.
            historyList = historyNew;
            String json = new Gson().toJson(historyNew);
            // Called only after a search is submitted, and nothing is stored without a logged-in user;
            // history is keyed by search type, user id and org id, the same key initData reads, so
            // each shelf type and account keeps its own list.
            if (UserUtils.getInstance().getUser() != null) {
                SPUtils.putString(this, mSearchType + "/" + UserUtils.getInstance().getUser().getUserId() + "/" + UserUtils.getInstance().getUser().getOrgId(), json);
            }
        }
    }
}
