/*
 * Shows a paged list of books that can be filtered by first-level category and by borrow state,
 * with pull-to-refresh and load-more. The fragment registers itself as the loading page's
 * listener, and its onLoading callback fetches the category menu, builds one selectable TextView
 * per category, wires the filter buttons and requests page 0. Every filter click and every
 * load-more goes through getBooksData, which builds its request from the shared fields classId and
 * borrowType and either replaces or extends mBookList. Pull-to-refresh resets those fields, drops
 * the menu and its views, and shows the loading page again so the whole sequence starts over.
 */
package com.pelnevo.pressmart.ui.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnevo.pressmart.R;
import com.pelnevo.pressmart.api.EBookClassifyApi;
import com.pelnevo.pressmart.api.EBookListApi;
import com.pelnevo.pressmart.bean.BookBean;
import com.pelnevo.pressmart.bean.MenuBean;
import com.pelnevo.pressmart.http.HttpManager;
import com.pelnevo.pressmart.http.listener.HttpOnNextListener;
import com.pelnevo.pressmart.ui.adapter.BookListAdapter;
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
 * 电子图书
 */
public class SchoolEBookFragment extends Fragment implements LoadingPage.LoadPageListener{


    /**
     * The loading page wraps the content; onLoading sets it to success, empty, wifi or error
     * depending on the category request.
     */
    private LoadingPage mLoadPageFl;
    private SmartRefreshLayout mSmartView;
    private RecyclerView mRecycler;
    private RelativeLayout mNotDataLayout;

    /**
     * Zero-based index of the last page that returned books; it changes only in getBooksData's
     * onNext on a non-empty result, and load-more asks for pageNo + 1.
     */
    private int pageNo = 0;

    private BookListAdapter adapter;

    /**
     * Code of the selected category, or null for all categories; it is sent as "classify" only
     * when non-null.
     */
    private String classId;

    private TextView mClassAllBtn;
    private TextView mStateAllBtn;
    private TextView mStateBorrowBtn;
    private LinearLayout mClassLv1MenuLayout;

    /**
     * Kept in the same order as mMenu.getFl(), so index i is the view for category i; it stays
     * null if the menu never had a category.
     */
    private List<TextView> mClassLv1TextViews;

    /**
     * Category menu from the last classify request; null before it arrives and after a refresh.
     */
    private MenuBean mMenu;

    /**
     * Books accumulated across pages for the current filters; a page 0 response clears it first.
     */
    private List<BookBean> mBookList = new ArrayList<>();

    /**
     * 0 for the all-state button and 1 for the borrow-state button; sent as "borrowing" on every
     * list request.
     */
    private int borrowType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pelnevo_fg_school_ebook, container,false);

        mLoadPageFl = (LoadingPage) view.findViewById(R.id.loadPage);
        mSmartView = (SmartRefreshLayout) view.findViewById(R.id.smartView);
        mRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        mNotDataLayout = (RelativeLayout) view.findViewById(R.id.replaceRl);

        mClassAllBtn = (TextView) view.findViewById(R.id.tv_class_all);
        mStateAllBtn = (TextView) view.findViewById(R.id.tv_state_all);
        mStateBorrowBtn = (TextView) view.findViewById(R.id.tv_state_borrow);
        mClassLv1MenuLayout = (LinearLayout) view.findViewById(R.id.ll_class_lv1_menu);

        // Must run after the view lookups above, since the listeners use those fields.
        initListener();

        return view;
    }

    private void initListener() {


        mLoadPageFl.setLoadPageListener(this);

        mSmartView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                // The refresh resets the filters to their defaults and installs a new adapter, so
                // results for the old filters are not shown under the new ones.
                pageNo=0;
                borrowType=0;
                classId=null;
                adapter = new BookListAdapter(getActivity(),"电子图书");
                mRecycler.setAdapter(adapter);
                mMenu = null;

                if(mClassLv1TextViews != null)
                    mClassLv1TextViews.clear();
                // The category views are removed here because onLoading builds them again; without
                // this step the menu would show each category twice.
                mClassLv1MenuLayout.removeAllViews();

                mClassAllBtn.setSelected(true);
                mStateAllBtn.setSelected(true);
                mStateBorrowBtn.setSelected(false);

                // Reloading is done by the loading page, so the refresh indicator is finished at
                // once rather than waiting for the requests.
                mLoadPageFl.show();
                mSmartView.finishRefresh();

            }
        });
        mSmartView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo is only advanced once the page has loaded
                getBooksData(pageNo + 1);
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the same defaults as a refresh; the adapter must exist before any getBooksData
        // response, because onNext calls it.
        pageNo = 0;
        borrowType=0;
        classId=null;
        adapter = new BookListAdapter(getActivity(),"电子图书");
        mRecycler.setAdapter(adapter);
        mLoadPageFl.show();
    }

    @Override
    public void onLoading() {

        // The classify request is sent with no parameters.
        EBookClassifyApi api = new EBookClassifyApi(new HttpOnNextListener<MenuBean>() {

            @Override
            public void onNext(MenuBean menuBean) {

                LogUtils.printHttpLog("电子图书分类",new Gson().toJson(menuBean));
                // Stored because category clicks later read codes from mMenu.getFl() by index.
                mMenu = menuBean;

                if(mMenu == null) {
                    mLoadPageFl.setEmptyHintWord("暂无内容");
                    mLoadPageFl.setState(LoadingPage.LoadResult.empty);
                }
                else
                {

                    // Both "all" buttons start selected, which matches the defaults classId null
                    // and borrowType 0.
                    mClassAllBtn.setSelected(true);
                    mStateAllBtn.setSelected(true);

                    createClassLv1MenuLayout();

                    //全部分类
                    mClassAllBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Selects all categories by clearing every category highlight and
                            // setting classId to null, so the request leaves out "classify";
                            // borrowType keeps its value, so the state filter still applies.
                            mClassAllBtn.setSelected(true);

                            if(mClassLv1TextViews != null){
                                for(int j=0;j<mClassLv1TextViews.size();j++){
                                    TextView normal = mClassLv1TextViews.get(j);
                                    normal.setSelected(false);
                                }
                            }

                            classId = null;
                            getBooksData(0);

                        }
                    });

                    //全部状态
                    mStateAllBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mStateAllBtn.setSelected(true);
                            mStateBorrowBtn.setSelected(false);

                            // Only the state filter changes here; classId is kept, so the two
                            // filters combine on page 0.
                            borrowType = 0;

                            getBooksData(0);
                        }
                    });

                    //借阅状态
                    mStateBorrowBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mStateBorrowBtn.setSelected(true);
                            mStateAllBtn.setSelected(false);

                            borrowType = 1;

                            getBooksData(0);
                        }
                    });


                    // The first list page is requested with the current filters, and the loading
                    // page is marked success without waiting for the book list.
                    getBooksData(0);

                    mLoadPageFl.setState(LoadingPage.LoadResult.success);
                }
            }

            @Override
            public void onError(Throwable e) {
                //网络异常显示wifi状态，其他显示error
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    mLoadPageFl.setState(LoadingPage.LoadResult.wifi);
                } else {
                    mLoadPageFl.setState(LoadingPage.LoadResult.error);
                }
            }

        }, (RxAppCompatActivity) getActivity(), null);
        // The menu list is only rebuilt when this request succeeds.
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void createClassLv1MenuLayout() {

        // A null or empty category list creates no views and leaves mClassLv1TextViews unchanged.
        if(mMenu.getFl() != null && mMenu.getFl().size() != 0){

            mClassLv1TextViews = new ArrayList<>();

            for(int i=0;i<mMenu.getFl().size();i++){
                // Each click listener captures its own index, used both for the highlight and for
                // the category code.
                final int finalI = i;

                TextView textView = new TextView(getActivity());
                LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                textView.setLayoutParams(textViewLp);
                textView.setText(mMenu.getFl().get(i).getName());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setBackgroundResource(R.drawable.pelnevo_select_menu_bg);

                // The text colour is a ColorStateList, so it follows the view's state, including
                // the selection set in the click handlers.
                ColorStateList csl = getResources().getColorStateList(R.drawable.pelnevo_select_menu_text);
                textView.setTextColor(csl);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Single selection: the "all" button and every category lose their
                        // highlight, and then only the clicked one is selected.
                        mClassAllBtn.setSelected(false);

                        for(int j=0;j<mClassLv1TextViews.size();j++){
                            TextView normal = mClassLv1TextViews.get(j);
                            normal.setSelected(false);
                        }

                        mClassLv1TextViews.get(finalI).setSelected(true);

                        // The code comes from the same index of getFl() that was used to build
                        // this view, so the label and the filter match.
                        classId = mMenu.getFl().get(finalI).getCode();
                        getBooksData(0);
                    }
                });

                mClassLv1MenuLayout.addView(textView);

                mClassLv1TextViews.add(textView);
            }

        }
    }

    /**
     * Requests one zero-based page of 10 books; page 0 replaces the shown list and any higher page
     * appends to it.
     */
    private void getBooksData(final int page) {

        Map<String,Object> map = new HashMap<>();

        if(classId != null)
            map.put("classify",classId);

        map.put("borrowing",borrowType);
        map.put("page",page);
        map.put("size",10);

        EBookListApi api = new EBookListApi(new HttpOnNextListener<List<BookBean>>() {

            @Override
            public void onNext(List<BookBean> newList) {

                if(newList != null && newList.size() > 0){

                    // Every filter change asks for page 0, so results for the old filter are
                    // dropped here rather than mixed in.
                    if(page == 0){
                        mBookList.clear();
                        mBookList.addAll(newList);
                    }
                    else
                        mBookList.addAll(newList);

                    // Example: pages 0 and 1 have loaded, so pageNo is 1 and load-more asks for 2;
                    // if page 2 is empty, pageNo stays 1 and the next load-more asks for 2 again.
                    pageNo = page;
                    // The adapter is given the whole accumulated list, not only the new page.
                    adapter.addList(mBookList);

                }
                else {
                    // An empty page 0 empties the list. An empty later page leaves both the list
                    // and pageNo as they were.
                    if(page == 0){
                        mBookList.clear();
                        adapter.clearList();
                    }
                }

                // The placeholder layout and the RecyclerView are shown one at a time, depending
                // on whether any books are held.
                if(mBookList.size() > 0){
                    mNotDataLayout.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                }
                else {
                    mNotDataLayout.setVisibility(View.VISIBLE);
                    mRecycler.setVisibility(View.GONE);
                }

                // Both are finished because the request may have started from a refresh or from a
                // load-more.
                mSmartView.finishRefresh();
                mSmartView.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // On failure both indicators finish as unsuccessful, and mBookList and pageNo stay
                // unchanged.
                mSmartView.finishRefresh(false);
                mSmartView.finishLoadMore(false);
            }


        }, (RxAppCompatActivity) getActivity(), map);
        api.setShowProgress(true);
        api.setCancel(false);
        HttpManager.getInstance().doHttpDeal(api);
    }


}
