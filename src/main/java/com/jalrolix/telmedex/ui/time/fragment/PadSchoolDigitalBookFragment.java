/*
 * Shows a paged three-column grid of digital textbooks inside a loading page and a pull-to-refresh
 * layout. This fragment is the loading page's listener, so its onLoading callback fetches the
 * category menu. A non-null menu leads to getBooksData, which posts the current filter fields and
 * pageNo and adds each non-empty page to mBookList before handing the list to the adapter.
 * Load-more calls getBooksData again with the advanced pageNo, pull-to-refresh clears the filters
 * and reloads through the loading page, and refreshData lets the parent apply new filters. All
 * callbacks use views found in onCreateView, so those views must exist first.
 */
package com.jalrolix.telmedex.ui.time.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.adapter.PadBookListAdapter;
import com.jalrolix.telmedex.ui.time.api.HttpManager;
import com.jalrolix.telmedex.ui.time.api.HttpOnNextListener;
import com.jalrolix.telmedex.ui.time.api.PadDigitalBookListApi;
import com.jalrolix.telmedex.ui.time.api.PadDigitalClassifyApi;
import com.jalrolix.telmedex.ui.time.bean.PadBookBean;
import com.jalrolix.telmedex.ui.time.bean.PadMenuBean;
import com.jalrolix.telmedex.ui.time.bean.PadRespData;
import com.google.gson.Gson;
import com.pelnevo.pressmart.ui.widget.LoadingPage;
import com.pelnevo.pressmart.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数字教材-内容
 */
public class PadSchoolDigitalBookFragment extends Fragment implements LoadingPage.LoadPageListener {

    private LoadingPage mLoadPageFl;
    private SmartRefreshLayout mSmartView;
    private RecyclerView mRecycler;
    private PadBookListAdapter adapter;
    /**
     * Holds the last category response. It is only checked for null, to choose between the empty
     * state and loading books, and it is cleared on pull-to-refresh.
     */
    private PadMenuBean mMenu;

    /**
     * Index of the next page to request. It starts at 0 and goes up by one only after a page comes
     * back non-empty, so an empty page is asked for again on the next load-more.
     */
    private int pageNo = 0;
    /**
     * Sent as the request's type field on every book query; it is 0 after each reset.
     */
    private int classType = 0;
    /**
     * Filter values where null means the matching request key is left out of the book query;
     * refreshData only ever overwrites them with non-null values.
     */
    private String classId;
    private String xueduanId;
    private String gradeId;

    /**
     * Books gathered across pages. The whole list goes to the adapter after each non-empty page,
     * and its size decides whether the empty-state layout shows.
     */
    private List<PadBookBean> mBookList = new ArrayList<>();
    private RelativeLayout mNotDataLayout;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pad_pelnevo_fg_school_digital, container, false);
        mLoadPageFl = (LoadingPage) view.findViewById(R.id.loadPage);
        mSmartView = (SmartRefreshLayout) view.findViewById(R.id.smartView);
        mRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        mNotDataLayout = (RelativeLayout) view.findViewById(R.id.replaceRl);

        // Listeners are attached only after every view is found, because both refresh callbacks
        // use the recycler and the loading page.
        initListener();
        return view;
    }

    private void initListener() {
        mLoadPageFl.setLoadPageListener(this);
        mSmartView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh drops all filters and returns to page 0. mBookList itself is
                // only cleared once the page-0 result arrives in getBooksData.
                pageNo = 0;
                classType = 0;
                classId = null;
                xueduanId = null;
                gradeId = null;

                // A new adapter replaces the old one, so the grid empties at once instead of
                // showing old books.
                adapter = new PadBookListAdapter(getActivity(), "数字教材");
                mRecycler.setAdapter(adapter);

                mMenu = null;
                mLoadPageFl.show();
                // The refresh indicator closes right away, because the reload goes through the
                // loading page rather than through this callback.
                mSmartView.finishRefresh();
            }
        });
        mSmartView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getBooksData();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Repeats the pull-to-refresh reset for the first display, but without clearing mMenu or
        // closing a refresh indicator.
        pageNo = 0;
        classType = 0;
        classId = null;
        xueduanId = null;
        gradeId = null;

        adapter = new PadBookListAdapter(getActivity(), "数字教材");
        mRecycler.setAdapter(adapter);

        mLoadPageFl.show();
    }

    /**
     * LoadingPage callback that fetches the category menu first; only a non-null menu goes on to
     * request the first book page.
     */
    @Override
    public void onLoading() {
        //加载网络请求
        HttpOnNextListener httpOnNextListener = new HttpOnNextListener<PadMenuBean>() {
            @Override
            public void onNext(PadMenuBean data) {
                mMenu = data;
                String json = new Gson().toJson(data);
                LogUtils.printHttpLog("电子图书分类",json);
                if (mMenu == null) {
                    mLoadPageFl.setEmptyHintWord("暂无内容");
                    mLoadPageFl.setState(LoadingPage.LoadResult.empty);
                } else {
                    getBooksData();
                    mLoadPageFl.setState(LoadingPage.LoadResult.success);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Timeouts, refused connections and unresolved hosts show the network-problem
                // state; any other failure shows the generic error state.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    mLoadPageFl.setState(LoadingPage.LoadResult.wifi);
                    return;
                }
                mLoadPageFl.setState(LoadingPage.LoadResult.error);
            }
        };
        // The cast requires the host activity to be an RxAppCompatActivity, otherwise a
        // ClassCastException is thrown here.
        PadDigitalClassifyApi httpApi = new PadDigitalClassifyApi(httpOnNextListener, (RxAppCompatActivity) getActivity(), null);
        HttpManager.getInstance().doHttpDeal(httpApi);
    }

    private void getBooksData() {
        Map<String, Object> data = new HashMap<>();

        // Example: with classId "7", xueduanId null and gradeId "3", the body holds type,
        // classifyTop 7, classifySecond 7, grade 3, page and size 16, and gradeSplit is left out.
        data.put("type", classType);
        if(classId != null) {
            data.put("classifyTop", classId);
            data.put("classifySecond", classId);
        }
        if(xueduanId != null) {
            data.put("gradeSplit", xueduanId);
        }
        if(gradeId != null) {
            data.put("grade", gradeId);
        }
        data.put("page", pageNo);
        data.put("size", 16);

        HttpOnNextListener httpOnNextListener = new HttpOnNextListener<PadRespData>() {
            @Override
            public void onNext(PadRespData data) {
                // A null or empty page only wipes the list when it is the first page. A later
                // empty page keeps what is shown and leaves pageNo unchanged.
                if (data == null || data.getContent() == null || data.getContent().size() <= 0) {
                    if (pageNo == 0) {
                        mBookList.clear();
                        adapter.clearList();
                    }
                } else {
                    if (pageNo == 0) {
                        mBookList.clear();
                        mBookList.addAll(data.getContent());
                    } else {
                        mBookList.addAll(data.getContent());
                    }
                    // Example: page 0 returns 16 books, so mBookList holds 16 and pageNo becomes
                    // 1. Load-more then asks for page 1, and 5 more books make 21, with pageNo at
                    // 2.
                    pageNo++;
                    adapter.addList(mBookList);
                }

                // Visibility follows the whole list, not the latest page, so an empty later page
                // keeps the grid visible.
                if (mBookList.size() > 0) {
                    mNotDataLayout.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                } else {
                    mNotDataLayout.setVisibility(View.VISIBLE);
                    mRecycler.setVisibility(View.GONE);
                }

                // Both indicators are closed here because this method serves first load,
                // refreshData and load-more alike.
                mSmartView.finishRefresh();
                mSmartView.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // A failure ends both indicators as unsuccessful and leaves the list and pageNo as
                // they were, so a retry asks for the same page.
                mSmartView.finishRefresh(false);
                mSmartView.finishLoadMore(false);
            }
        };
        PadDigitalBookListApi httpApi = new PadDigitalBookListApi(httpOnNextListener, (RxAppCompatActivity) getActivity(), data);
        httpApi.setShowProgress(true);
        httpApi.setCancel(false);
        HttpManager.getInstance().doHttpDeal(httpApi);
    }
    /** 用于刷新数据 **/
    public void refreshData(HashMap<String, Object> dataLists) {
        Map<String, Object> data = new HashMap<>();

        data.put("type", classType);
        // Keys that are missing or map to null keep the previous filter value instead of resetting
        // it. classType and pageNo must map to an Integer and the others to a String, or the casts
        // throw ClassCastException.
        if(dataLists.get("classType") != null) {
            classType = (int)dataLists.get("classType");
        }
        if(dataLists.get("classId") != null) {
            classId = (String)dataLists.get("classId");
        }
        if(dataLists.get("xueduanId") != null) {
            xueduanId = (String)dataLists.get("xueduanId");
        }
        if(dataLists.get("gradeId") != null) {
            gradeId = (String)dataLists.get("gradeId");
        }
        // pageNo changes only when the map supplies it, so a caller who wants results from the
        // first page must pass 0. Otherwise the query continues from the current page count.
        if(dataLists.get("pageNo") != null) {
            pageNo = (int)dataLists.get("pageNo");
        }

        getBooksData();
    }

}
