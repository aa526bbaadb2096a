/*
 * Shows a paged three-column grid of e-books, filtered by category and a borrowing flag.
 * onLoading, the loading page's callback, fetches the e-book category menu and, if the menu is
 * non-null, loads page 0 through getBooksData. getBooksData takes the page to request as an
 * argument and records it in pageNo only when that page returns books. Load-more asks for the page
 * after pageNo, pull-to-refresh clears the filters and reloads through the loading page, and
 * refreshData applies new filters from the parent and starts again at page 0. Results build up in
 * mBookList, which decides whether the grid or the empty-state layout shows.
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
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.adapter.PadBookListAdapter;
import com.jalrolix.telmedex.ui.time.api.HttpManager;
import com.jalrolix.telmedex.ui.time.api.HttpOnNextListener;
import com.jalrolix.telmedex.ui.time.api.PadEBookClassifyApi;
import com.jalrolix.telmedex.ui.time.api.PadEBookListApi;
import com.jalrolix.telmedex.ui.time.bean.PadBookBean;
import com.jalrolix.telmedex.ui.time.bean.PadMenuBean;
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
 * 电子图书-内容
 */
public class PadSchoolEBookFragment extends Fragment implements LoadingPage.LoadPageListener {

    private LoadingPage mLoadPageFl;
    private SmartRefreshLayout mSmartView;
    private RecyclerView mRecycler;
    private PadBookListAdapter adapter;
    private PadMenuBean mMenu;

    /**
     * Last page that returned books. Load-more asks for pageNo + 1, and pageNo only advances when
     * that request comes back non-empty.
     */
    private int pageNo = 0;
    /**
     * Sent as the borrowing field of every book query; it is 0 after each reset.
     */
    private int borrowType;
    /**
     * Category filter sent as classify; null leaves the key out of the request.
     */
    private String classId;

    private List<TextView> mClassLv1TextViews;
    private List<PadBookBean> mBookList = new ArrayList<>();
    private RelativeLayout mNotDataLayout;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pad_pelnevo_fg_school_ebook, container, false);
        mLoadPageFl = (LoadingPage) view.findViewById(R.id.loadPage);
        mSmartView = (SmartRefreshLayout) view.findViewById(R.id.smartView);
        mRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        mNotDataLayout = (RelativeLayout) view.findViewById(R.id.replaceRl);
        initListener();
        return view;
    }

    private void initListener() {
        mLoadPageFl.setLoadPageListener(this);

        mSmartView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh clears both filters and the page. The list empties through the
                // new adapter now, and mBookList is replaced when page 0 arrives.
                pageNo = 0;
                borrowType = 0;
                classId = null;


                adapter = new PadBookListAdapter(getActivity(), "电子图书");
                mRecycler.setAdapter(adapter);

                mMenu = null;
                if(mClassLv1TextViews != null) {
                    mClassLv1TextViews.clear();
                }
                // The refresh indicator closes at once, because the reload goes through the
                // loading page's callback.
                mLoadPageFl.show();
                mSmartView.finishRefresh();
            }
        });

        mSmartView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getBooksData(pageNo + 1);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same reset as pull-to-refresh for the first display, but without clearing mMenu.
        pageNo = 0;
        borrowType = 0;
        classId = null;
        adapter = new PadBookListAdapter(getActivity(), "电子图书");
        mRecycler.setAdapter(adapter);

        mLoadPageFl.show();
    }

    @Override
    public void onLoading() {
        //加载网络请求
        HttpOnNextListener httpOnNextListener = new HttpOnNextListener<PadMenuBean>() {
            @Override
            public void onNext(PadMenuBean data) {
                LogUtils.printHttpLog("电子图书分类", new Gson().toJson(data));
                mMenu = data;
                // A null menu shows the empty state with its hint text; only a non-null menu leads
                // on to the first book page.
                if (mMenu == null) {
                    mLoadPageFl.setEmptyHintWord("暂无内容");
                    mLoadPageFl.setState(LoadingPage.LoadResult.empty);
                } else {
                    getBooksData(0);
                    mLoadPageFl.setState(LoadingPage.LoadResult.success);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Timeouts, refused connections and unresolved hosts map to the network-problem
                // state; every other error maps to the generic error state.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    mLoadPageFl.setState(LoadingPage.LoadResult.wifi);
                    return;
                }
                mLoadPageFl.setState(LoadingPage.LoadResult.error);
            }
        };

        // The host activity must be an RxAppCompatActivity, or this cast throws a
        // ClassCastException.
        PadEBookClassifyApi httpApi = new PadEBookClassifyApi(httpOnNextListener, (RxAppCompatActivity) getActivity(), null);
        HttpManager.getInstance().doHttpDeal(httpApi);
    }


    /**
     * The page comes in as an argument instead of being read from pageNo, so that pageNo can hold
     * the last page that succeeded.
     */
    private void getBooksData(int page) {

        Map<String, Object> data = new HashMap<>();
        if(classId != null) {
            data.put("classify", classId);
        }
        data.put("borrowing", borrowType);
        data.put("page", page);
        data.put("size", 16);

        // The listener uses the captured page argument, not pageNo, to decide between replacing
        // the list and adding to it.
        HttpOnNextListener httpOnNextListener = new HttpOnNextListener<List<PadBookBean>>() {
            @Override
            public void onNext(List<PadBookBean> newList) {
                if (newList == null) {
                    mNotDataLayout.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                }

                // An empty or null result clears the list only for page 0. For a later page, the
                // books already shown stay and pageNo keeps its value.
                if (newList == null || newList.size() <= 0) {
                    if (page == 0) {
                        mBookList.clear();
                        adapter.clearList();
                    }
                } else {
                    if(page == 0) {
                        mBookList.clear();
                        mBookList.addAll(newList);
                    } else {
                        mBookList.addAll(newList);
                    }
                    // Example: the first load requests page 0 and pageNo stays 0. Load-more then
                    // requests 1; if books come back pageNo becomes 1, but an empty result keeps
                    // it at 0, so the next load-more asks for 1 again.
                    pageNo = page;
                    adapter.addList(mBookList);
                }

                // The grid or the empty-state layout is chosen from the whole list, which
                // overrides any earlier visibility change in this callback.
                if (mBookList.size() > 0) {
                    mNotDataLayout.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                } else {
                    mNotDataLayout.setVisibility(View.VISIBLE);
                    mRecycler.setVisibility(View.GONE);
                }

                mSmartView.finishRefresh();
                mSmartView.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // A failure closes both indicators as unsuccessful and leaves mBookList and pageNo
                // as they were.
                mSmartView.finishRefresh(false);
                mSmartView.finishLoadMore(false);
            }
        };
        PadEBookListApi httpApi = new PadEBookListApi(httpOnNextListener, (RxAppCompatActivity) getActivity(), data);
        httpApi.setShowProgress(true);
        httpApi.setCancel(false);
        HttpManager.getInstance().doHttpDeal(httpApi);
    }

    /** 用于刷新数据 **/
    public void refreshData(HashMap<String, Object> dataLists) {
        // Only non-null values replace the filters, so a missing key keeps the earlier choice.
        // borrowType must map to an Integer, or the cast throws.
        if(dataLists.get("classId") != null) {
            classId = (String)dataLists.get("classId");
        }
        if(dataLists.get("borrowType") != null) {
            borrowType = (int)dataLists.get("borrowType");
        }

        // A filter change always starts again at page 0, and a successful result replaces the
        // list.
        getBooksData(0);
    }
}
