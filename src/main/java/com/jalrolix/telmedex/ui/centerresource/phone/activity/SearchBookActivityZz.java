/*
 * Book search screen. The user types a name or taps a history chip, and a LoadingPage drives a
 * paged search request of 20 books per page whose results fill a grid adapter chosen by the
 * intent's search type. Search terms are kept as a deduplicated, newest-first history of at most
 * 10 entries. The history is stored as JSON in SPUtils under a key built from the search type,
 * user id and org id, and shown as chips inside a mask layout. The editor, chip clicks, onLoading
 * and onLoadMore all share mSearchStr and pageNo: onLoading restarts at page 0, and each non-empty
 * page advances pageNo for the next load-more.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.activity.PadBaseActivity;
import com.jalrolix.telmedex.ui.time.adapter.PadBookListAdapter;
import com.jalrolix.telmedex.ui.time.adapter.PadMyShelfAdapter;
import com.jalrolix.telmedex.ui.time.api.HttpManager;
import com.jalrolix.telmedex.ui.time.api.HttpOnNextListener;
import com.jalrolix.telmedex.ui.time.api.PadSearchBookByNameApi;
import com.jalrolix.telmedex.ui.time.bean.PadBookBean;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.pressmart.event.MySelfEvent;
import com.pelnevo.pressmart.ui.adapter.WxBaseAdapter;
import com.pelnevo.pressmart.ui.widget.LoadingPage;
import com.pelnevo.pressmart.utils.DpUtils;
import com.pelnevo.pressmart.utils.SPUtils;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.pelnevo.pressmart.utils.UserUtils;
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

public class SearchBookActivityZz extends PadBaseActivity implements LoadingPage.LoadPageListener, OnLoadMoreListener {

    private FlexboxLayout mHistoryFlexBox;
    /**
     * Newest-first search terms. Null until history is loaded or a first search is made, and
     * replaced by a fresh deduplicated copy on each save.
     */
    private List<String> historyList;
    /**
     * Term of the current search, read by onLoading and onLoadMore. A search is only restarted
     * when the entered term differs from it.
     */
    private String mSearchStr;
    private EditText mSearchEt;
    private TextView mCountTv;
    private RecyclerView mRecycler;
    private LoadingPage mLoadPageFl;
    private WxBaseAdapter adapter;
    private SmartRefreshLayout mSmartView;
    /**
     * Next page to request. It is 0 once onLoading starts and is incremented only when a page
     * returns results.
     */
    private int pageNo = 0;//请求接口的页码
    /**
     * Results accumulated across pages: replaced by the first page and appended to by each
     * load-more.
     */
    private List<PadBookBean> searchList = new ArrayList<>();
    private LinearLayout mMaskLayout;
    /**
     * Comes from the intent extra intent_search_type. It selects the adapter and grid width, forms
     * part of the history key and is passed to the search API.
     */
    private String mSearchType;
    private ImageView ivShaixuan;
    Toolbar toolbar;
    private TextView tvActionTitle;
    private TextView txt_delete;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_resource_center_search_zz;
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(com.veldero.R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mSearchEt = (EditText) findViewById(R.id.et_search);
        mCountTv = (TextView) findViewById(R.id.tv_count);
        mRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        mMaskLayout = (LinearLayout) findViewById(R.id.ll_mask);
        mLoadPageFl = (LoadingPage) findViewById(R.id.loadPage);
        mHistoryFlexBox = (FlexboxLayout) findViewById(R.id.flexbox_layout);
        mSmartView = (SmartRefreshLayout) findViewById(R.id.smartView);
        tvActionTitle = (TextView) findViewById(com.veldero.R.id.title);
        tvActionTitle.setText("搜索");
        txt_delete = (TextView) findViewById(R.id.txt_delete);
    }

    @Override
    protected void initListener() {

        mLoadPageFl.setLoadPageListener(this);
        mSmartView.setOnLoadMoreListener(this);

        txt_delete.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                deleteHistoryDataToSP();
            }
        });

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard search action is handled. Returning false for anything else,
                // or for rejected input, leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchStr = mSearchEt.getText().toString();
                    if (TextUtils.isEmpty(searchStr)) {
                        ToastUtils.show("请输入搜索内容");
                        return flag;
                    }
                    // Terms longer than 20 chars by String.length, which counts UTF-16 units, are
                    // rejected with a toast.
                    if (searchStr.length() > 20) {
                        ToastUtils.show("搜索字符长度为20");
                        return flag;
                    }
                    // Re-submitting the same term skips the request and just closes the mask. A
                    // new term is put first and saveHistoryDataToSP then dedups and trims: history
                    // [b, a] plus a search for a gives [a, b, a], which is saved as [a, b].
                    if (!searchStr.equals(mSearchStr)) {
                        mSearchStr = searchStr;
                        if (historyList == null) {
                            historyList = new ArrayList<>();
                        }
                        historyList.add(0, searchStr);
                        saveHistoryDataToSP(historyList);
                        // The request itself is built in onLoading, which this activity registered
                        // as the LoadingPage listener.
                        mLoadPageFl.show();
                    }
                    closeMaskLayout();
                    flag = true;
                }
                return flag;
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
        mSearchType = getIntent().getStringExtra("intent_search_type");
        if (UserUtils.getInstance().getUser() != null) {
            // History is keyed per search type, user and org, so changing any of these gives a
            // separate list. With no logged-in user, history is neither loaded here nor saved.
            String historyDataNet = SPUtils.getString(this, mSearchType + "/" + UserUtils.getInstance().getUser().getUserId() + "/" + UserUtils.getInstance().getUser().getOrgId());
            if (!TextUtils.isEmpty(historyDataNet)) {
                try {
                    historyList = new Gson().fromJson(historyDataNet, new TypeToken<List<String>>() {
                    }.getType());
                    if (historyList.size() > 0) {
                        int len = historyList.size();
                        for (int i = 0; i < len; i++) {
                            mHistoryFlexBox.addView(createNewFlexItemTextView(historyList.get(i)));
                        }
                    }
                } catch (Exception e) {
                    // 本地数据无法解析时不崩溃
                    e.printStackTrace();
                }
            }
        }
        // The shelf search uses PadMyShelfAdapter in a 4-column grid; every other type uses
        // PadBookListAdapter in 5 columns.
        if ("我的书橱".equals(mSearchType)) {
            adapter = new PadMyShelfAdapter(this, "搜索");
            mRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        } else {
            adapter = new PadBookListAdapter(this, "搜索");
            mRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        }
        mRecycler.setAdapter(adapter);
        // Registered here and unregistered in onDestroy, so onMySelfEvent is only delivered while
        // the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMySelfEvent(MySelfEvent event) {
        //从我的-切换到我的书橱，关闭当前Activity
        if (event.getAction() != null && event.getAction().equals("切换到我的书橱")) {
            finish();
        }
    }

    /**
     * Builds one history chip: 14dp single-line text ellipsized at the end, 10dp/4dp padding, and
     * 5dp side and 15dp bottom margins. Tapping it fills the box with the term, cursor at the end,
     * and starts a search only if the term differs from the current one. Unlike the keyboard path,
     * it does not move the term to the front of the history.
     */
    private TextView createNewFlexItemTextView(final String tab) {
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(tab);
        textView.setTextColor(getResources().getColor(R.color.pelnevo_appyes));
        textView.setBackgroundResource(R.drawable.pelnevo_shape_btn_hollow_primary);
        int paddingVertical = DpUtils.dp2px(this, 4);
        int paddingLeftRight = DpUtils.dp2px(this, 10);
        textView.setPadding(paddingLeftRight, paddingVertical, paddingLeftRight, paddingVertical);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int marginLeftRight = DpUtils.dp2px(this, 5);
        int marginBottom = DpUtils.dp2px(this, 15);
        params.setMargins(marginLeftRight, 0, marginLeftRight, marginBottom);
        textView.setLayoutParams(params);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    private void onClickBack() {
        finish();
        overridePendingTransition(R.anim.pelnevo_page_from_left, R.anim.pelnevo_page_to_right);
    }

    @Override
    public void onLoading() {
        // First-page request. pageNo is reset to 0 so a new term restarts paging, and fixed sort
        // and borrowing values of 0 are sent with a page size of 20.
        Map<String, Object> map = new HashMap<>();
        map.put("sort", 0);
        map.put("borrowing", 0);
        map.put("bookName", mSearchStr);
        pageNo = 0;
        map.put("page", pageNo);
        map.put("size", 20);
        PadSearchBookByNameApi padSearchBookByNameApi = new PadSearchBookByNameApi(new HttpOnNextListener<List<PadBookBean>>() {
            @Override
            public void onNext(List<PadBookBean> padBookBeansInfo) {
                // A null or empty first page switches the loading page to its empty state and
                // leaves pageNo at 0.
                if (padBookBeansInfo == null || padBookBeansInfo.size() == 0) {
                    mLoadPageFl.setState(LoadingPage.LoadResult.empty);
                } else {
                    // The first page replaces searchList and the count shows its size; pageNo
                    // becomes 1 for the next load-more.
                    searchList = padBookBeansInfo;
                    adapter.addList(searchList);
                    mCountTv.setText("共" + searchList.size() + "条");
                    pageNo++;
                    mLoadPageFl.setState(LoadingPage.LoadResult.success);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Timeouts, refused connections and unresolved hosts show the network state; any
                // other error shows the generic error state.
                if (e instanceof SocketTimeoutException
                        || e instanceof ConnectException
                        || e instanceof UnknownHostException) {
                    mLoadPageFl.setState(LoadingPage.LoadResult.wifi);
                } else {
                    mLoadPageFl.setState(LoadingPage.LoadResult.error);
                }
            }
        }, this, map, mSearchType);
        HttpManager.getInstance().doHttpDeal(padSearchBookByNameApi);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses the same parameters as onLoading but keeps the current pageNo, so after a first
        // page of results this asks for page 1.
        Map<String, Object> map = new HashMap<>();
        map.put("sort", 0);
        map.put("borrowing", 0);
        map.put("bookName", mSearchStr);
        map.put("page", pageNo);
        map.put("size", 20);
        PadSearchBookByNameApi padSearchBookByNameApi = new PadSearchBookByNameApi(new HttpOnNextListener<List<PadBookBean>>() {
            @Override
            public void onNext(List<PadBookBean> padBookBeansInfo) {
                // Results are appended and the whole accumulated list is handed to the adapter,
                // with the count showing the running total. An empty page leaves pageNo unchanged,
                // so a later load-more asks for the same page again.
                if (padBookBeansInfo != null && padBookBeansInfo.size() > 0) {
                    searchList.addAll(padBookBeansInfo);
                    adapter.addList(searchList);
                    mCountTv.setText("共" + searchList.size() + "条");
                    pageNo++;
                }
                // Load-more is finished for both filled and empty pages; onError finishes it with
                // false to mark failure.
                mSmartView.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                mSmartView.finishLoadMore(false);
            }
        }, this, map, mSearchType);
        padSearchBookByNameApi.setShowProgress(true);
        padSearchBookByNameApi.setCancel(false);
        HttpManager.getInstance().doHttpDeal(padSearchBookByNameApi);
    }

    private void showMaskLayout() {
        // The mask opens only from the hidden state. The chips are rebuilt from historyList
        // because a search since the last opening may have reordered it, and removeAllViews stops
        // them being added twice.
        if (mMaskLayout.getVisibility() == View.GONE) {
            if ((historyList != null) && (historyList.size() > 0)) {
                mHistoryFlexBox.removeAllViews();//防止重复调用showMaskLayout
                int len = historyList.size();
                for (int i = 0; i < len; i++) {
                    mHistoryFlexBox.addView(createNewFlexItemTextView(historyList.get(i)));
                }
            }
            mMaskLayout.setVisibility(View.VISIBLE);
            mSearchEt.requestFocus();
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.showSoftInput(mSearchEt, 0);
        }
    }

    private void closeMaskLayout() {
        // Undoes showMaskLayout: hides the mask, drops focus from the search box and hides the
        // soft keyboard.
        mMaskLayout.setVisibility(View.GONE);
        mSearchEt.clearFocus();
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(mSearchEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 保存历史记录到本地
     * 去重 最多保存10条数据
     *
     * @param list 完整历史记录
     */
    private void saveHistoryDataToSP(List<String> list) {
        if (list == null) {
            return;
        }
        // Keeps first occurrences in order and stops once 10 unique terms are collected, so the
        // oldest terms drop off.
        ArrayList<String> arrayList = new ArrayList<>();
        int len = list.size();
        String item;
        for (int i = 0; i < len; i++) {
            item = list.get(i);
            if (!arrayList.contains(item)) {
                arrayList.add(item);
            }
            if (arrayList.size() == 10) {
                break;
            }
        }
        // historyList takes the trimmed copy even when no user is logged in, so the chips reflect
        // it for this session without it being persisted.
        historyList = arrayList;
        String saveNet = new Gson().toJson(arrayList);
        if (UserUtils.getInstance().getUser() != null) {
            SPUtils.putString(this, mSearchType + "/" + UserUtils.getInstance().getUser().getUserId() + "/" + UserUtils.getInstance().getUser().getOrgId(), saveNet);
        }
    }

    /**
     * 清除历史记录
     */
    private void deleteHistoryDataToSP() {
        // Removes the stored history for this type, user and org, empties the in-memory list and
        // removes every chip.
        if (UserUtils.getInstance().getUser() != null) {
            SPUtils.remove(this, mSearchType + "/" + UserUtils.getInstance().getUser().getUserId() + "/" + UserUtils.getInstance().getUser().getOrgId());
        }
        if (historyList != null) {
            historyList.clear();
        }
        mHistoryFlexBox.removeAllViews();
    }
}
