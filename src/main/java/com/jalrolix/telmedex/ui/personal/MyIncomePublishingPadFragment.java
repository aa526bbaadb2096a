/*
 * Shows a total-income text above a pull-to-refresh, paged RecyclerView of MyIncomePublishingObj
 * rows, laid out for a pad. onCreateView binds the views, builds the StateView and list in
 * initView, shows the loading state and calls reqDataZIP. reqDataZIP fetches the total and the
 * first list page together. Pull-to-refresh and the retry button both rerun reqDataZIP, and the
 * adapter's load-more callback calls reqData(false) to append further pages. Both request paths
 * share currentPage, which must hold the next page to fetch.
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

/**
 * 我的收入 —— 我发布的
 *  for pad
 */

public class MyIncomePublishingPadFragment extends BaseFragment {


    /**
     * These view fields are set by the ViewBinder when ButterKnife.bind runs in onCreateView.
     * ButterKnife.unbind in onDestroyView sets them back to null, so a reply that arrives later
     * can find them null.
     */
    @Bind(R.id.tv_total_income)
    TextView tvTotalIncome;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private MyIncomePublishingAdapter mAdapter;
    /**
     * Rows requested per page; a reply with fewer rows is treated as the last page, e.g. 7 rows
     * when 20 are asked ends load-more.
     */
    private int pageSize = 20;
    /**
     * Zero-based index of the next page to request; reqDataZIP resets it to 0 and successful loads
     * move it forward.
     */
    private int currentPage = 0;
    private StateView stateView;
    private View notLoadingView;



    /**
     * Creates the fragment with an empty argument Bundle; this class reads no arguments back.
     */
    public static MyIncomePublishingPadFragment newInstance() {
        Bundle args = new Bundle();
        MyIncomePublishingPadFragment fragment = new MyIncomePublishingPadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment machinery adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_my_income_publishing_pad, container, false);
        // Binding has to come before initView, which uses flRoot, mRecyclerView and
        // mSwipeRefreshLayout.
        ButterKnife.bind(this, rootView);

        initView();

        // stateView exists only after initView, so this call must follow it; the loading state
        // lasts until reqDataZIP's callbacks switch to content, empty or retry.
        stateView.showLoading();

        reqDataZIP();

        return rootView;


    }


    private void initView() {
        // The state overlay is attached to flRoot, and its retry button reruns the full combined
        // load, not just the list request.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqDataZIP();
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts with an empty list; setNewData and addData in the request callbacks
        // fill it.
        mAdapter = new MyIncomePublishingAdapter(new ArrayList<MyIncomePublishingObj>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        // A pull-to-refresh reruns the combined load, which resets currentPage to 0 and replaces
        // every row.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqDataZIP();
            }
        });

        // Load-more asks for the page currently in currentPage and appends its rows, so
        // currentPage must already point past the last loaded page.
        mAdapter.setOnLoadMoreListener(() -> reqData(false));


    }


    /**
     * Observable.zip waits for one reply from each request and merges them, so the header and list
     * update in one callback. An error from either request, or an exception thrown in the
     * combiner, goes to the error consumer instead.
     */
    private void reqDataZIP() {
        currentPage = 0;
        Map<String, String> totalParams = new HashMap<>(3);
        totalParams.put("userId", FastData.getUserId());
        Observable<String> totalObservable = RequestCompat.getInstance().setupParams("FUNCM0173", totalParams);
        // Parameters are all strings: the list request sends an empty searchKey and the page
        // numbers as decimal text, e.g. currentPage "0" and pageSize "20".
        Map<String, String> listParams = new HashMap<>(3);
        listParams.put("userId", FastData.getUserId());
        listParams.put("searchKey", "");
        listParams.put("currentPage", "" + currentPage);
        listParams.put("pageSize", "" + pageSize);
        Observable<String> listObservable = RequestCompat.getInstance().setupParams("FUNCM0174", listParams);


        Disposable disposable = Observable.zip(totalObservable, listObservable, new BiFunction<String, String, MyIncomePublishingResponse>() {
            @Override
            public MyIncomePublishingResponse apply(String json1, String json2) throws Exception {
                // Stays the empty string when the total reply succeeds but its data is null.
                String totalIncome = "";
                ApiResponse<MyIncomeTotalResponse> response = new Gson().fromJson(json1, new TypeToken<ApiResponse<MyIncomeTotalResponse>>() {
                }.getType());
                if (response.getSvcCont() != null && response.getSvcCont().success()) {
                    if (response.getSvcCont().getData() != null) {
                        totalIncome = response.getSvcCont().getData();
                    }
                } else {
                    // Throwing turns a failed total reply into an error for the whole zip, so the
                    // retry state appears even if the list reply succeeded.
                    throw new RuntimeException();
                }
                ApiResponse<MyIncomePublishingResponse> response2 = new Gson().fromJson(json2, new TypeToken<ApiResponse<MyIncomePublishingResponse>>() {
                }.getType());
                // Only failure needs handling here; like the total check, it is thrown so that it
                // reaches the retry state.
                if (response2.getSvcCont() != null && response2.getSvcCont().success()) {

                } else {
                    throw new RuntimeException();
                }


                MyIncomePublishingResponse myIncomePublishingResponse = response2.getSvcCont();
                // The total rides on the list response so the subscriber receives both values in
                // one object.
                myIncomePublishingResponse.setTotalIncome(totalIncome);


                return myIncomePublishingResponse;
            }
        })
                .compose(SchedulersCompat.<MyIncomePublishingResponse>applyIoSchedulers())
                .subscribe(new Consumer<MyIncomePublishingResponse>() {
                               @Override
                               public void accept(MyIncomePublishingResponse myIncomePublishingResponse) throws Exception {
                                   // The spinner is stopped on success and on error. The null
                                   // check covers a view that was unbound before the reply
                                   // arrived.
                                   if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                       mSwipeRefreshLayout.setRefreshing(false);
                                   }
                                   List<MyIncomePublishingObj> items = myIncomePublishingResponse.getData();
                                   // The total text is set only when the first page has rows; with
                                   // an empty list the header keeps its previous text and the
                                   // empty state shows.
                                   if (items != null && items.size() != 0) {
                                       //list
                                       stateView.showContent();
                                       //total
                                       tvTotalIncome.setText(myIncomePublishingResponse.getTotalIncome());

                                       mAdapter.setNewData(items);

                                       // A short first page, e.g. 12 of 20, ends load-more. A full
                                       // page of 20 keeps it open and moves currentPage to 1, so
                                       // the next reqData(false) fetches page 1.
                                       if (items.size() < pageSize) {
                                           mAdapter.loadMoreEnd();
                                       } else {
                                           mAdapter.loadMoreComplete();
                                           currentPage++;
                                       }
                                   } else {
                                       //list
                                       stateView.showEmpty();
                                       mAdapter.loadMoreEnd();

                                   }

                               }
                           }

                        , new Consumer<Throwable>() {
                            // Any error from either request lands here, so the total and the list
                            // are retried together. Load-more is ended first so it cannot fire
                            // while the retry state is shown.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                //两者任意一个有网络错误则全部发起重试
                                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                                //list
                                mAdapter.loadMoreEnd();
                                stateView.showRetry();
                            }
                        });

        addSubscription(disposable);


    }


    /**
     * Fetches only the total and sets the text when the returned data is neither null nor empty.
     * Errors leave the text unchanged.
     */
    private void reqMyIncomeTotal() {
        Map<String, String> map = new HashMap<>(3);

        map.put("userId", FastData.getUserId());

        Observable<String> mObservable = RequestCompat.getInstance().setupParams("FUNCM0173", map);

        Disposable disposable = mObservable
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
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        addSubscription(disposable);

    }

    /**
     * Fetches one list page at currentPage. With refresh true it starts from page 0 and replaces
     * the rows; otherwise it appends them.
     */
    private void reqData(boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }
        Map<String, String> map = new HashMap<>(3);
        map.put("userId", FastData.getUserId());
        map.put("searchKey", "");
        map.put("currentPage", "" + currentPage);
        map.put("pageSize", "" + pageSize);

        Observable<String> mObservable = RequestCompat.getInstance().setupParams("FUNCM0174", map);

        Disposable disposable = mObservable
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        // Only refresh loads stop the spinner; load-more progress is shown by the
                        // adapter instead.
                        if (refresh && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        ApiResponse<MyIncomePublishingResponse> response = new Gson().fromJson(json, new TypeToken<ApiResponse<MyIncomePublishingResponse>>() {
                        }.getType());
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() != 0) {
                                List<MyIncomePublishingObj> items = response.getSvcCont().getData();


                                stateView.showContent();
                                if (refresh) {
                                    mAdapter.setNewData(items);
                                } else {
                                    mAdapter.addData(items);
                                }

                                // A full page, e.g. 20 of 20, keeps load-more open, and a short
                                // page ends it. Either way currentPage advances after any
                                // non-empty page.
                                if (items.size() < pageSize) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                currentPage++;
                            } else {
                                // An empty reply completes load-more when currentPage is 0 but
                                // ends it on later pages. For example, an empty page 3 stops
                                // further loads.
                                if (currentPage == 0) {
                                    mAdapter.loadMoreComplete();
                                } else {
                                    mAdapter.loadMoreEnd();
                                }

                            }

                        } else {
                            // A reply that is not a success puts the adapter's load-more into its
                            // failed state and leaves currentPage unchanged, so the same page is
                            // requested again.
                            mAdapter.loadMoreFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (refresh && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Network or parsing errors are handled the same way as an unsuccessful
                        // reply.
                        mAdapter.loadMoreFail();
                    }
                });

        addSubscription(disposable);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs the ViewBinder's unbind, which nulls the four bound view fields.
        ButterKnife.unbind(this);
    }
}
