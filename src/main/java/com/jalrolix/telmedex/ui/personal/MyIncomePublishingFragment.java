/*
 * Shows a paged list of income records under a header that holds a total-income figure, with
 * pull-to-refresh and load-more. The first load, pull-to-refresh and the retry button all go
 * through reqDataZIP, which resets paging and zips the total request with the first list request
 * so both results arrive together. Load-more goes through reqData(false), which appends the next
 * page. currentPage is shared between these paths: it is the zero-based index of the next page to
 * fetch and advances only after a page with data arrives. The layout must be bound and initView
 * run before any request, because the callbacks use the bound views, the adapter and stateView.
 */
package com.jalrolix.telmedex.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.model.entity.MyIncomePublishingObj;
import com.library.model.response.MyIncomePublishingResponse;
import com.library.model.response.MyIncomeTotalResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyIncomePublishingFragment extends BaseFragment {

    /**
     * Root view handed to StateView.inject; the loading, empty, retry and content states are
     * switched through the returned stateView.
     */
    @Bind(R.id.fl_root)
    FrameLayout flRoot;

    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Not bound by ButterKnife: it lives in the list header inflated in initView, so it is set
     * there and is usable only after initView has run.
     */
    TextView tvTotalIncome;

    private MyIncomePublishingAdapter mAdapter;

    private StateView stateView;
    private View notLoadingView;

    /**
     * Items asked for per request. A page shorter than this is taken as the last one, so 7 rows
     * out of 20 ends load-more.
     */
    private int pageSize = 20;
    /**
     * Zero-based index of the next page to request. reqDataZIP resets it to 0, and both request
     * paths advance it after a page with data.
     */
    private int currentPage = 0;

    /**
     * The Bundle is empty, so the fragment takes no parameters.
     */
    public static MyIncomePublishingFragment newInstance() {
        Bundle args = new Bundle();
        MyIncomePublishingFragment fragment = new MyIncomePublishingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_my_income_publishing, container, false);
        // Binding must come before initView, which reads flRoot and mRecyclerView; initView in
        // turn creates stateView before showLoading uses it.
        ButterKnife.bind(this, contentView);

        initView();

        stateView.showLoading();
        reqDataZIP();
        return contentView;
    }

    private void initView() {

        stateView = StateView.inject(flRoot);
        // Retry reruns the full zipped load, so it also refetches the total and restarts from page
        // 0.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqDataZIP();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MyIncomePublishingAdapter(new ArrayList<MyIncomePublishingObj>());
        mRecyclerView.setAdapter(mAdapter);

        // Inflated with no parent so it can be given to the adapter as a header; tvTotalIncome is
        // looked up in it before it is attached.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_income_publishing_head, null);
        tvTotalIncome = (TextView) headView.findViewById(R.id.tv_total_income);
        mAdapter.addHeaderView(headView);

        mAdapter.openLoadAnimation();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqDataZIP();
            }
        });
        // Load-more asks for the page at currentPage without resetting it, and the rows are
        // appended.
        mAdapter.setOnLoadMoreListener(() -> reqData(false));
    }

    private void reqDataZIP() {
        // Every full reload starts from page 0, so the zipped list request below always fetches
        // the first page of pageSize items.
        currentPage = 0;

        Map<String, String> map1 = new HashMap<>(3);
        map1.put("userId", FastData.getUserId());
        Observable<String> ob1 = RequestCompat.getInstance().setupParams("FUNCM0173", map1);

        Map<String, String> map2 = new HashMap<>(3);
        map2.put("userId", FastData.getUserId());
        map2.put("searchKey", "");
        map2.put("currentPage", "" + currentPage);
        map2.put("pageSize", "" + pageSize);
        Observable<String> ob2 = RequestCompat.getInstance().setupParams("FUNCM0174", map2);

        // Combine the total income and the first page of the list into one response
        Disposable ob = Observable.zip(ob1, ob2, new BiFunction<String, String, MyIncomePublishingResponse>() {
                    // zip emits only once both requests have emitted, and an error from either
                    // ends the stream in the error consumer. A failed or absent svcCont in either
                    // reply becomes a RuntimeException that takes the same path. A missing total
                    // still lets the list through, with an empty string as the total.
                    @Override
                    public MyIncomePublishingResponse apply(String json1, String json2) throws Exception {
                        String totalIncome = "";
                        // The anonymous TypeToken subclass keeps the generic
                        // ApiResponse<MyIncomeTotalResponse> type that erasure would otherwise
                        // drop, so Gson fills svcCont with the right class.
                        ApiResponse<MyIncomeTotalResponse> response1 = new Gson().fromJson(json1, new TypeToken<ApiResponse<MyIncomeTotalResponse>>() {
                        }.getType());
                        if (response1.getSvcCont() != null && response1.getSvcCont().success()) {
                            if (response1.getSvcCont().getData() != null) {
                                totalIncome = response1.getSvcCont().getData();
                            }
                        } else {
                            throw new RuntimeException();
                        }

                        ApiResponse<MyIncomePublishingResponse> response2 = new Gson().fromJson(json2, new TypeToken<ApiResponse<MyIncomePublishingResponse>>() {
                        }.getType());
                        if (response2.getSvcCont() != null && response2.getSvcCont().success()) {
                            MyIncomePublishingResponse myIncomePublishingResponse = response2.getSvcCont();
                            // The total rides on the list response so the single consumer below
                            // can set both the header and the rows.
                            myIncomePublishingResponse.setTotalIncome(totalIncome);
                            return myIncomePublishingResponse;

                        } else {
                            throw new RuntimeException();
                        }

                    }
                }
        ).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<MyIncomePublishingResponse>() {
                               @Override
                               public void accept(MyIncomePublishingResponse result) throws Exception {

                                   // The spinner is stopped only if a pull-to-refresh started it.
                                   // The null check covers a callback that arrives after unbind
                                   // has cleared the field.
                                   if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                       mSwipeRefreshLayout.setRefreshing(false);
                                   }

                                   List<MyIncomePublishingObj> dataList = result.getData();
                                   // An empty first page shows the empty state and ends load-more,
                                   // and the header total is left unset in this case.
                                   if (dataList == null || dataList.size() == 0) {
                                       stateView.showEmpty();
                                       mAdapter.loadMoreEnd();
                                       return;
                                   }
                                   stateView.showContent();
                                   tvTotalIncome.setText(result.getTotalIncome());
                                   mAdapter.setNewData(dataList);

                                   // A short page means there is no more data. A full page keeps
                                   // load-more open and moves on to page 1: 20 rows give
                                   // currentPage 1, while 7 rows leave it at 0 with load-more
                                   // ended.
                                   if (dataList.size() < pageSize) {
                                       mAdapter.loadMoreEnd();
                                   } else {
                                       mAdapter.loadMoreComplete();
                                       currentPage++;
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                // Any failure of either request stops the refresh spinner, ends
                                // paging and offers retry.
                                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                                mAdapter.loadMoreEnd();
                                stateView.showRetry();
                            }
                        }
                );
        // The disposable is passed to the base fragment's addSubscription rather than kept here.
        addSubscription(ob);
    }

    /**
     * Fetches only the total and writes it to the header when it is non-empty. Request errors, and
     * exceptions thrown while parsing in the success consumer, reach the empty error consumer and
     * leave the header as it was.
     */
    private void reqMyIncomeTotal() {
        Map<String, String> map = new HashMap<>(3);
        map.put("userId", FastData.getUserId());

        Disposable subscription = RequestCompat.getInstance().setupParams("FUNCM0173", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String json) throws Exception {
                                   ApiResponse<MyIncomeTotalResponse> response = new Gson().fromJson(json, new TypeToken<ApiResponse<MyIncomeTotalResponse>>() {
                                   }.getType());

                                   if (response.getSvcCont() != null && response.getSvcCont().success()) {
                                       if (response.getSvcCont().getData() != null && !"".equals(response.getSvcCont().getData())) {
                                           tvTotalIncome.setText(response.getSvcCont().getData());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
        addSubscription(subscription);
    }


    /**
     * Loads the page at currentPage. With refresh true it restarts from page 0 and replaces the
     * rows; otherwise it appends them.
     */
    private void reqData(final boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }
        Map<String, String> map = new HashMap<>(3);
        map.put("userId", FastData.getUserId());
        map.put("searchKey", "");
        map.put("currentPage", "" + currentPage);
        map.put("pageSize", "" + pageSize);
        Disposable subscription = RequestCompat.getInstance().setupParams("FUNCM0174", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String json) throws Exception {

                                   // Only a refresh call touches the spinner here.
                                   if (refresh && mSwipeRefreshLayout.isRefreshing()) {
                                       mSwipeRefreshLayout.setRefreshing(false);
                                   }

                                   // Parsed with a TypeToken for the same reason as in the zipped
                                   // load, so getData yields MyIncomePublishingObj items.
                                   ApiResponse<MyIncomePublishingResponse> response = new Gson().fromJson(json, new TypeToken<ApiResponse<MyIncomePublishingResponse>>() {
                                   }.getType());

                                   // A failed reply marks the load as failed and leaves
                                   // currentPage unchanged, so the next load-more asks for the
                                   // same page again.
                                   if (response.getSvcCont() == null || !response.getSvcCont().success()) {
                                       mAdapter.loadMoreFail();
                                       return;
                                   }
                                   if (response.getSvcCont().getData() == null
                                           || response.getSvcCont().getData().size() == 0) {
                                       // With nothing returned, page 0 just completes the load,
                                       // while a later page ends load-more because the page before
                                       // it was the last.
                                       if (currentPage == 0) {
                                           mAdapter.loadMoreComplete();
                                       } else {
                                           mAdapter.loadMoreEnd();
                                       }
                                       return;
                                   }
                                   List<MyIncomePublishingObj> dataList = response.getSvcCont().getData();
                                   // Content is shown again in case the empty or retry state was
                                   // left up by an earlier load.
                                   stateView.showContent();
                                   if (refresh) {
                                       mAdapter.setNewData(dataList);
                                   } else {
                                       mAdapter.addData(dataList);
                                   }

                                   if (dataList.size() < pageSize) {
                                       mAdapter.loadMoreEnd();
                                   } else {
                                       mAdapter.loadMoreComplete();
                                   }
                                   // Unlike reqDataZIP, currentPage advances even after a short
                                   // page. For example, after a full page 0 of 20 rows, a
                                   // load-more that gets 5 rows appends them, ends load-more and
                                   // sets currentPage to 2.
                                   currentPage++;
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Request errors and exceptions thrown while handling the reply
                                // both land here, and currentPage is kept so the failed page is
                                // asked for again on the next attempt.
                                if (refresh && mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                                mAdapter.loadMoreFail();
                            }
                        });
        addSubscription(subscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls flRoot, mSwipeRefreshLayout and mRecyclerView, which is why the zipped
        // callbacks check the refresh layout for null before using it.
        ButterKnife.unbind(this);
    }

}
