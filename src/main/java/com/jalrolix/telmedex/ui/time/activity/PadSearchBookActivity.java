/*
 * Runs a tablet book search screen where a term typed in the search box or picked from history
 * pages through results from PadSearchBookByNameApi 20 books at a time. initView and initListener
 * wire the views, and initData reads the saved history and picks a 4-column shelf grid or a
 * 5-column list grid from the "intent_search_type" extra. The fields mSearchStr, pageNo and
 * searchList are shared by the search triggers, onLoading and onLoadMore. The last ten distinct
 * terms are kept in shared preferences under a key built from search type, user id and org id. The
 * history is shown both as flexbox chips and as a two-column recycler.
 */
package com.jalrolix.telmedex.ui.time.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.ipad.adapter.PadSearchItemAdapter;
import com.jalrolix.telmedex.ui.time.adapter.PadBookListAdapter;
import com.jalrolix.telmedex.ui.time.adapter.PadMyShelfAdapter;
import com.jalrolix.telmedex.ui.time.api.HttpManager;
import com.jalrolix.telmedex.ui.time.api.HttpOnNextListener;
import com.jalrolix.telmedex.ui.time.api.PadSearchBookByNameApi;
import com.jalrolix.telmedex.ui.time.bean.PadBookBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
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

public class PadSearchBookActivity extends PadBaseActivity implements LoadingPage.LoadPageListener,OnLoadMoreListener {
    private ImageView mBackBtn;
    private EditText mSearchEt;
    private TextView mCountTv;
    private RecyclerView mRecycler;
    private WxBaseAdapter adapter;
    private LinearLayout mMaskLayout;
    /**
     * Holds the history chips; showMaskLayout clears and rebuilds them from historyList each time
     * the mask opens.
     */
    private FlexboxLayout mHistoryFlexBox;//flex布局用流式布局

    private LoadingPage mLoadPageFl;

    private SmartRefreshLayout mSmartView;

    /**
     * Index of the next page to request; onLoading resets it to 0 and each non-empty response adds
     * one.
     */
    private int pageNo = 0;

    /**
     * Accumulates every book fetched for the current term, and its size is what the count label
     * shows.
     */
    private List<PadBookBean> searchList = new ArrayList<>();
    /**
     * Last term searched, compared with new input so that re-entering the same term does not start
     * a new load.
     */
    private String mSearchStr;

    /**
     * Read from the launch intent; it picks the adapter and grid width and forms the first segment
     * of every history preference key.
     */
    private String mSearchType;

    /**
     * Deduplicated history backing the flexbox chips; after any save it is the same list object as
     * list_history.
     */
    private List<String> historyList;
    private RecyclerView recyclerHistory;
    private PadSearchItemAdapter adapterHistory;
    private TextView txt_delete,tvActionTitle;
    private ImageView img_close,serchImg,ivShaixuan;

    /**
     * Backing list for the history recycler; a new search is inserted at index 0 before dedup, so
     * the newest term comes first.
     */
    private ArrayList<String>list_history;

    @Override
    protected int setLayoutResource() {
        return R.layout.pad_pelnevo_ac_search_book;
    }

    @Override
    protected void initView() {
        Utils.setBarBackground(this, Color.parseColor("#ffffff"));
        StatusBarUtil.setImmersiveStatusBar(this, true);
        mBackBtn = (ImageView) findViewById(com.veldero.R.id.iv_left_return);
        mSearchEt = (EditText) findViewById(R.id.et_search);
        mCountTv = (TextView) findViewById(R.id.tv_count);
        mRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        mMaskLayout = (LinearLayout) findViewById(R.id.ll_mask);
        mLoadPageFl = (LoadingPage) findViewById(R.id.loadPage);
        mHistoryFlexBox = (FlexboxLayout) findViewById(R.id.flexbox_layout);
        mSmartView = (SmartRefreshLayout) findViewById(R.id.smartView);
        serchImg=(ImageView)findViewById(com.veldero.R.id.serch_img) ;
        serchImg.setVisibility(View.GONE);

        ivShaixuan=(ImageView)findViewById(com.veldero.R.id.iv_shaixuan) ;
        ivShaixuan.setVisibility(View.GONE);
        tvActionTitle=(TextView)findViewById(com.veldero.R.id.tv_action_title) ;
        tvActionTitle.setText("搜索");

        txt_delete=(TextView)findViewById(R.id.txt_delete);
        img_close=(ImageView)findViewById(R.id.img_delete);

        recyclerHistory = (RecyclerView)findViewById(R.id.recycler_history);
        recyclerHistory.setLayoutManager(new GridLayoutManager(this, 2));
        list_history = new ArrayList<>(10);
        adapterHistory = new PadSearchItemAdapter(list_history);
        recyclerHistory.setAdapter(adapterHistory);
        // Both callbacks share one body: fill the box, record the term if it changed, hide the
        // mask, then show the loading page again even when the term matched mSearchStr.
        recyclerHistory.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSearchEt.setText("" + adapter.getItem(position));
                if (!adapter.getItem(position).equals(mSearchStr)) {
                    mSearchStr = "" + adapter.getItem(position);
                    mLoadPageFl.show();
                }
                closeMaskLayout();
                mLoadPageFl.show();
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSearchEt.setText("" + adapter.getItem(position));
                if (!adapter.getItem(position).equals(mSearchStr)) {
                    mSearchStr = "" + adapter.getItem(position);
                    mLoadPageFl.show();
                }
                closeMaskLayout();
                mLoadPageFl.show();
            }
        });
    }

    @Override
    protected void initListener() {
        mLoadPageFl.setLoadPageListener(this);
        mSmartView.setOnLoadMoreListener(this);
        // Clearing history drops both the primary key and the "2"-suffixed key and empties both
        // history views.
        txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteHistoryDataToSP();
                deleteHistoryDataToSP2();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteHistoryDataToSP();
                deleteHistoryDataToSP2();
            }
        });
        // setOnClickListener keeps only the last listener, so tapping img_close runs this one and
        // removes only the primary key.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteHistoryDataToSP();
            }
        });
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only this editor action id runs a search; for any other action it returns false
                // so default IME handling goes on.
                if (actionId == 3) {
                    String content = mSearchEt.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.show("请输入搜索内容");
                        return false;
                    }

                    // Entries longer than 20 characters are rejected: 20 characters pass, 21 show
                    // the toast and nothing is saved.
                    if (content.length() > 20) {
                        ToastUtils.show("搜索字符长度为20");
                        return false;
                    }

                    // Only a changed term is added to history and triggers a load; either way the
                    // mask closes and true consumes the action.
                    if (!content.equals(mSearchStr)) {
                        mSearchStr = content;
                       if(historyList==null){
                           historyList=new ArrayList<>();
                        }
                       if (list_history==null){
                           list_history=new ArrayList<>();
                       }
                        // Example: with history ["b","a"], typing "a" gives ["a","b","a"] here;
                        // the save drops the later duplicate, leaving ["a","b"].
                        list_history.add(0, content);
                        saveHistoryDataToSP(list_history);
                        // Runs after the first save, which has already set historyList to the
                        // deduplicated list, so the "2" key gets the same content.
                        saveHistoryDataToSP2(historyList);
                        mLoadPageFl.show();
                    }
                    closeMaskLayout();
                     return true;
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
        mSearchType = getIntent().getStringExtra("intent_search_type");
        if (UserUtils.getInstance().getUser() != null) {
            // The key is type/userId/orgId, e.g. a type of "x" with user 7 and org 3 reads
            // "x/7/3"; with no user logged in, no history loads.
            String json = SPUtils.getString(this,mSearchType + "/"+UserUtils.getInstance().getUser().getUserId()+"/"+ UserUtils.getInstance().getUser().getOrgId());
            if (!TextUtils.isEmpty(json)) {
                try {
                    // The same JSON is parsed twice, into historyList for the chips and into
                    // list_history for the recycler, giving two separate lists until the next
                    // save.
                    historyList =new Gson().fromJson(json, new TypeToken<List<String>>() {
                    }.getType());
                    if (historyList.size() > 0) {
                        int len = historyList.size();
                        for (int i = 0; i < len; i++)
                            mHistoryFlexBox.addView(createNewFlexItemTextView(historyList.get(i)));
                    }
                    list_history = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    if (list_history != null && list_history.size() > 0) {
                        adapterHistory.setNewData(list_history);
                        recyclerHistory.setVisibility(View.VISIBLE);
                    } else recyclerHistory.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The shelf type uses PadMyShelfAdapter in 4 columns; every other type uses
        // PadBookListAdapter in 5.
        if ("我的书橱".equals(mSearchType)) {
            adapter = new PadMyShelfAdapter(this, "搜索");
            mRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        } else {
            adapter = new PadBookListAdapter(this, "搜索");
            mRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        }
        mRecycler.setAdapter(adapter);
        // Registration here pairs with the unregister in onDestroy, which runs before
        // super.onDestroy.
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
            if (event.getAction().equals("切换到我的书橱")) {
                finish();
            }
        }

    }

    /**
     * Builds one single-line, end-ellipsized chip with 4dp vertical and 10dp horizontal padding,
     * 5dp side margins and a 15dp bottom gap between rows.
     */
    private TextView createNewFlexItemTextView(final String tab) {
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(tab);
        textView.setTextColor(getResources().getColor(R.color.pelnevo_appyes));
        textView.setBackgroundResource(R.drawable.pelnevo_shape_btn_hollow_primary);
        int topBottom = DpUtils.dp2px(this, 4);
        int leftRight = DpUtils.dp2px(this, 10);
        textView.setPadding(leftRight, topBottom, leftRight, topBottom);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int left = DpUtils.dp2px(this, 5);
        int bottom = DpUtils.dp2px(this, 15);
        layoutParams.setMargins(left, 0, left, bottom);
        textView.setLayoutParams(layoutParams);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a chip moves the caret to the end of the filled text and reloads only
                // when the term differs from the last search.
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
        // Back button and system back both go through here so the exit always plays the same slide
        // animation.
        finish();
        // 设置切换动画，从左边进入，右边退出
        overridePendingTransition(R.anim.pelnevo_page_from_left, R.anim.pelnevo_page_to_right);
    }

    @Override
    public void onLoading() {
        Map<String, Object> map = new HashMap<>();
        map.put("sort", 0);
        map.put("borrowing", 0);
        map.put("bookName", mSearchStr);
        pageNo = 0;
        map.put("page", pageNo);
        map.put("size", 20);


        PadSearchBookByNameApi api = new PadSearchBookByNameApi(new HttpOnNextListener<List<PadBookBean>>() {
            @Override
            public void onNext(List<PadBookBean> list) {
                if (list != null && list.size() != 0) {
                    // A non-empty first page replaces searchList and moves pageNo to 1, so the
                    // count reads 20 for a full page.
                    searchList = list;
                    adapter.addList(searchList);

                    mCountTv.setText("共" + searchList.size() + "条");

                    pageNo++;

                    mLoadPageFl.setState(LoadingPage.LoadResult.success);
                } else {
                    // An empty or null first page shows the empty state and leaves pageNo at 0.
                    mLoadPageFl.setState(LoadingPage.LoadResult.empty);
                }

            }

            @Override
            public void onError(Throwable e) {
                // Timeouts, refused connections and unresolved hosts show the network state; every
                // other failure shows the generic error state.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException
                        || e instanceof UnknownHostException) {
                    mLoadPageFl.setState(LoadingPage.LoadResult.wifi);
                } else {
                    mLoadPageFl.setState(LoadingPage.LoadResult.error);
                }
            }
        }, this, map, mSearchType);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Map<String, Object> map = new HashMap<>();
        map.put("sort", 0);
        map.put("borrowing", 0);
        map.put("bookName", mSearchStr);
        map.put("page", pageNo);
        map.put("size", 20);


        PadSearchBookByNameApi api = new PadSearchBookByNameApi(new HttpOnNextListener<List<PadBookBean>>() {
            @Override
            public void onNext(List<PadBookBean> list) {
                if (list != null && list.size() > 0) {
                    // Appends to the accumulated list and passes that whole list to
                    // adapter.addList, not just the new page.
                    searchList.addAll(list);
                    adapter.addList(searchList);

                    mCountTv.setText("共" + searchList.size() + "条");

                    pageNo++;
                }
                // Runs on every response, including an empty one, so the footer stops spinning
                // even when no more results come back.
                mSmartView.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // Failure ends the load-more with false and leaves pageNo unchanged, so the next
                // pull asks for the same page again.
                mSmartView.finishLoadMore(false);
            }
        }, this, map, mSearchType);
        // Unlike onLoading, this request asks for a progress display and turns cancelling off.
        api.setShowProgress(true);
        api.setCancel(false);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void showMaskLayout() {
        // Acts only when the mask is hidden; clearing the chips first keeps them from being added
        // twice on reopen.
        if (mMaskLayout.getVisibility() == View.GONE) {
            if (historyList != null && historyList.size() > 0) {
                mHistoryFlexBox.removeAllViews();
                int len = historyList.size();
                for (int i = 0; i < len; i++)
                    mHistoryFlexBox.addView(createNewFlexItemTextView(historyList.get(i)));
            }

            // 显示
            mMaskLayout.setVisibility(View.VISIBLE);
            mSearchEt.requestFocus();
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus is requested before the keyboard is asked for, since showSoftInput needs the
            // focused view.
            im.showSoftInput(mSearchEt, 0);
        }
    }

    private void closeMaskLayout() {
        mMaskLayout.setVisibility(View.GONE);
        mSearchEt.clearFocus();
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS keeps the keyboard up if the user opened it explicitly.
        im.hideSoftInputFromWindow(mSearchEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Keeps the first occurrence of each term and stops at 10, then points historyList and
     * list_history at that result and saves it as JSON under the primary key.
     */
    private void saveHistoryDataToSP(List<String>list) {
        if (list != null) {
            ArrayList<String> res = new ArrayList<>();
            int len = list.size();
            for (int i = 0; i < len; i++) {
                if (!res.contains(list.get(i))) {
                    res.add(list.get(i));
                }
                // The cap is checked after each add, so input with 12 distinct terms keeps the
                // first 10.
                if (res.size() == 10) break;
            }
            historyList=res;
            String json = new Gson().toJson(res);

            // With no logged-in user the deduplicated list still updates in memory and on screen,
            // but nothing is written.
            if (UserUtils.getInstance().getUser() != null) {
                SPUtils.putString(this,mSearchType + "/"+ UserUtils.getInstance().getUser().getUserId()+"/"+ UserUtils.getInstance().getUser().getOrgId(), json);
            }
            list_history=res;
            adapterHistory.setNewData(historyList);
        }
    }
    private void deleteHistoryDataToSP() {
        SPUtils.remove(this,mSearchType + "/"+ UserUtils.getInstance().getUser().getUserId()+"/"+UserUtils.getInstance().getUser().getOrgId());
        // After a save both history fields point to the same list, so this clear also empties
        // historyList.
        list_history.clear();
        adapterHistory.setNewData(list_history);
        mHistoryFlexBox.removeAllViews();

    }


    /**
     * Applies the same dedup and 10-item cap as saveHistoryDataToSP but writes under the key with
     * "2" appended and updates only historyList, not the recycler.
     */
    private void saveHistoryDataToSP2(List<String>list) {
        if (list != null) {
          List<String> res = new ArrayList<>();
            int len = list.size();
            for (int i = 0; i < len; i++) {
                if (!res.contains(list.get(i))) {
                    res.add(list.get(i));
                }
                if (res.size() == 10) break;
            }
            historyList=res;
            String json = new Gson().toJson(res);

            if (UserUtils.getInstance().getUser() != null) {
                SPUtils.putString(this,mSearchType + "/"+ UserUtils.getInstance().getUser().getUserId()+"/"+ UserUtils.getInstance().getUser().getOrgId()+"2", json);
            }

        }
    }
    private void deleteHistoryDataToSP2() {
        // Removes the "2"-suffixed key and clears the chips, leaving the primary key and the
        // recycler untouched.
        SPUtils.remove(this,mSearchType + "/"+ UserUtils.getInstance().getUser().getUserId()+"/"+UserUtils.getInstance().getUser().getOrgId()+"2");
        mHistoryFlexBox.removeAllViews();

    }
}
