/*
 * Shows a user's settlement totals above a paged list of settlement records, with pull-to-refresh,
 * load-more and a retry screen. onCreateView binds the views, builds the list and StateView in
 * initView, then calls reqDataZIP, which zips the FUNCM0175 totals request with the first
 * FUNCM0176 page into one response. Both requests must succeed before anything is shown; otherwise
 * the retry view appears. Refresh and retry rerun reqDataZIP. Load-more calls reqData(false),
 * which appends the page held in currentPage. currentPage, pageSize, mAdapter and stateView are
 * shared by all request paths.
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
import com.library.model.entity.MyIncomeSettlmentObj;
import com.library.model.entity.MyIncomeSettlmentRecordObj;
import com.library.model.response.MyIncomeSettlmentRecordResponse;
import com.library.model.response.MyIncomeSettlmentResponse;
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

public class MyIncomeSettlmentRecordPadFragment extends BaseFragment {
    @Bind(R.id.tv_settle_amount)
    TextView tvSettleAmount;
    @Bind(R.id.tv_settled_amount)
    TextView tvSettledAmount;
    @Bind(R.id.tv_notSettled_amount)
    TextView tvNotSettledAmount;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_root)
    FrameLayout llRoot;

    /**
     * Starts with an empty list in initView; setNewData replaces its rows on a full load and
     * addData appends them on load-more.
     */
    private MyIncomeSettlmentRecordAdapter mAdapter;
    /**
     * Sent as the pageSize parameter. Any page shorter than this is treated as the last one.
     */
    private int pageSize = 20;
    /**
     * Zero-based page sent with the next records request. It is reset to 0 on a full reload and
     * advanced only when a full page arrives. Example: the first load returns 20 rows, so it
     * becomes 1 and load-more asks for page "1"; if that returns 7 rows, it stays 1 and loading
     * ends.
     */
    private int currentPage = 0;

    public static MyIncomeSettlmentRecordPadFragment newInstance() {
        Bundle args = new Bundle();
        MyIncomeSettlmentRecordPadFragment fragment = new MyIncomeSettlmentRecordPadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in initView from llRoot and switched between loading, content and retry states by
     * the request callbacks.
     */
    private StateView stateView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_income_settlment_record_pad, container, false);
        // Must run before initView, which reads llRoot, mRecyclerView and mSwipeRefreshLayout.
        ButterKnife.bind(this, rootView);
        initView();
        // stateView is only assigned inside initView, so this call has to come after it.
        stateView.showLoading();
        reqDataZIP();
        return rootView;
    }

    private void initView() {
        stateView = StateView.inject(llRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry reloads the totals and the first page together, not just the page that
                // failed.
                reqDataZIP();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MyIncomeSettlmentRecordAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        //事件
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes through reqDataZIP rather than reqData(true), so the totals are
                // reloaded too and currentPage is reset.
                reqDataZIP();
            }
        });

        // Appends the page at currentPage without touching the totals.
        mAdapter.setOnLoadMoreListener(() -> reqData(false));
    }

    //同时发起两个请求并合并结果
    private void reqDataZIP() {
        // Reset before map2 is built, so page "0" is requested.
        currentPage = 0;
        Map<String, String> map1 = new HashMap<>(3);
        map1.put("userId", FastData.getUserId());
        Observable<String> observable1 = RequestCompat.getInstance().setupParams("FUNCM0175", map1);

        Map<String, String> map2 = new HashMap<>(3);
        map2.put("userId", FastData.getUserId());
        map2.put("page", currentPage + "");
        map2.put("pageSize", pageSize + "");
        Observable<String> observable2 = RequestCompat.getInstance().setupParams("FUNCM0176", map2);

        // zip emits only once both requests have emitted, pairing their JSON strings. An error
        // from either request, or an exception thrown in apply, goes to the error consumer
        // instead.
        Disposable disposable = Observable.zip(observable1, observable2, new BiFunction<String, String, MyIncomeSettlmentRecordResponse>() {
            @Override
            public MyIncomeSettlmentRecordResponse apply(String s, String s2) throws Exception {
                // Used as they are if the totals call succeeds but carries no data object.
                String settleAmount = "";
                String settledAmount = "";
                String notSettledAmount = "";

                ApiResponse<MyIncomeSettlmentResponse> response1 = new Gson().fromJson(s, new TypeToken<ApiResponse<MyIncomeSettlmentResponse>>() {
                }.getType());
                // A missing or unsuccessful totals reply throws, which routes the whole zip to the
                // error consumer even if the records reply was fine.
                if (response1.getSvcCont() != null && response1.getSvcCont().success()) {
                    if (response1.getSvcCont().getData() != null) {
                        MyIncomeSettlmentObj obj = response1.getSvcCont().getData();
                        settleAmount = obj.getSettleAmount();
                        settledAmount = obj.getSettledAmount();
                        notSettledAmount = obj.getNotSettledAmount();
                    }
                } else {
                    throw new RuntimeException();
                }
                ApiResponse<MyIncomeSettlmentRecordResponse> response2 = new Gson().fromJson(s2, new TypeToken<ApiResponse<MyIncomeSettlmentRecordResponse>>() {
                }.getType());
                // The records response object also carries the three totals, so one object reaches
                // the subscriber.
                if (response2.getSvcCont() != null && response2.getSvcCont().success()) {
                    MyIncomeSettlmentRecordResponse zipResponse = response2.getSvcCont();
                    zipResponse.setSettleAmount(settleAmount);
                    zipResponse.setSettledAmount(settledAmount);
                    zipResponse.setNotSettledAmount(notSettledAmount);

                    return zipResponse;
                } else {
                    throw new RuntimeException();
                }
            }
        }).compose(SchedulersCompat.<MyIncomeSettlmentRecordResponse>applyIoSchedulers())
                .subscribe(new Consumer<MyIncomeSettlmentRecordResponse>() {
                    @Override
                    public void accept(MyIncomeSettlmentRecordResponse obj) throws Exception {
                        // Only clears the spinner when the load came from a pull-to-refresh.
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Content is shown even if the record list is empty, because the totals
                        // are still valid.
                        stateView.showContent();
                        List<MyIncomeSettlmentRecordObj> data = obj.getData();
                        tvSettleAmount.setText(obj.getSettleAmount());
                        tvSettledAmount.setText(obj.getSettledAmount());
                        tvNotSettledAmount.setText(obj.getNotSettledAmount());

                        //得到新的集合
                        if (data != null && data.size() > 0) {
                            mAdapter.setNewData(data);
                            // Example: 20 rows means a full page, so load-more stays open and
                            // currentPage goes from 0 to 1. 12 rows means load-more ends and
                            // currentPage stays 0.
                            if (data.size() < pageSize) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                                currentPage++;
                            }
                        } else {
                            // With no rows, setNewData is skipped, so any rows already in the
                            // adapter stay as they are.
                            mAdapter.loadMoreEnd();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Ends load-more so no page request runs while the retry view is shown.
                        mAdapter.loadMoreEnd();
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);

    }

    /**
     * Fetches only the totals and writes them to the three text views. An unsuccessful reply or a
     * reply without data leaves the text unchanged.
     */
    private void reqMyIncomeSettlment() {
        Map<String, String> map = new HashMap<>(3);
        map.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0175", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<MyIncomeSettlmentResponse> resData = new Gson().fromJson(s, new TypeToken<ApiResponse<MyIncomeSettlmentResponse>>() {
                        }.getType());
                        if (resData.getSvcCont() != null && resData.getSvcCont().success()) {
                            if (resData.getSvcCont().getData() != null) {
                                MyIncomeSettlmentObj obj = resData.getSvcCont().getData();
                                tvSettleAmount.setText(obj.getSettleAmount());
                                tvSettledAmount.setText(obj.getSettledAmount());
                                tvNotSettledAmount.setText(obj.getNotSettledAmount());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, so the text views keep their previous values.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }

    /**
     * With refresh true it restarts at page 0 and replaces the list; with false it appends the
     * page at currentPage.
     */
    private void reqData(final Boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }
        Map<String, String> map = new HashMap<>(3);
        map.put("userId", FastData.getUserId());
        map.put("page", currentPage + "");
        map.put("pageSize", pageSize + "");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0176", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Load-more calls never started the refresh spinner, so only refresh calls
                        // stop it.
                        if (refresh && mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        ApiResponse<MyIncomeSettlmentRecordResponse> resData = new Gson().fromJson(s, new TypeToken<ApiResponse<MyIncomeSettlmentRecordResponse>>() {
                        }.getType());
                        if (resData.getSvcCont() != null && resData.getSvcCont().success()) {
                            // A null or empty page ends load-more and leaves stateView in whatever
                            // state it was in.
                            if (resData.getSvcCont().getData() != null && resData.getSvcCont().getData().size() != 0) {
                                List<MyIncomeSettlmentRecordObj> data = resData.getSvcCont().getData();
                                stateView.showContent();
                                //得到新的集合
                                if (refresh) {
                                    mAdapter.setNewData(data);
                                } else {
                                    mAdapter.addData(data);
                                }
                                // Example: asking for page 1 and getting 20 rows moves currentPage
                                // to 2. Getting 5 rows ends loading and keeps currentPage at 1.
                                if (data.size() < pageSize) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    currentPage++;
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            // An unsuccessful reply marks load-more failed without changing
                            // currentPage, so the next attempt asks for the same page.
                            mAdapter.loadMoreFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (refresh && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // currentPage is not advanced here either, so load-more retries the same
                        // page.
                        mAdapter.loadMoreFail();
                    }
                });
        addSubscription(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and clears the fields that were set by bind in onCreateView.
        ButterKnife.unbind(this);
    }
}
