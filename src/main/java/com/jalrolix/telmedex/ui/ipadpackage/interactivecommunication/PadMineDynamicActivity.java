/*
 * Shows one user's posts as a paged, pull-to-refresh list. onCreate reads userId and userName from
 * the intent and requests page 0. reqUserDynamic sends the service call FUNCM0087 with userId,
 * page and pageSize, and dealDynamicData turns a successful response into list rows. A fresh
 * request (first load, refresh or retry) replaces the adapter's data, while a load-more appends to
 * it. currentPage advances only after a successful response, so a failed page is requested again
 * next time, and stateView switches between loading, content, empty and retry.
 */
package com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import telmedex.weibo.api.entity.MineDynamicItem;
import telmedex.weibo.api.entity.MineDynamicResponse;
import telmedex.weibo.api.entity.TalkInfo;
import telmedex.weibo.api.entity.TimeInfo;
import telmedex.weibo.api.entity.WbUserInfo;

public class PadMineDynamicActivity extends BaseActivity {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    private View loadCompleteView;
    private PadMineDynamicAdapter mineDynamicAdapter;

    /**
     * Zero-based page index, sent as a string; refresh resets it to 0 and each successful response
     * adds one.
     */
    int currentPage = 0;
    /**
     * Sent as pageSize, and also compared with the number of rows returned to decide whether more
     * pages exist.
     */
    int pageSize = 30;

    private List<TimeInfo> timeInfoObjs;

    private String userId;
    private String userName;

    private StateView stateView;


    /**
     * Delegates with the user's id, and with the true name used in the title.
     */
    public static void start(Context context, WbUserInfo userInfo) {
        start(context, userInfo.getUserId(), userInfo.getTrueName());
    }

    /**
     * onCreate reads userId and userName.
     */
    public static void start(Context context, String userId, String userName) {
        Intent intent = new Intent(context, PadMineDynamicActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pad_mine_message);
        initHead();
        shaixuan.setVisibility(View.GONE);

        stateView = StateView.inject(this, true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        setupView();

        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");

        if (!FastData.getUserId().equals(userId)) {
            titletext.setText(userName + "的消息");
        } else {
            titletext.setText(userName + "的消息");

        }
        // The first request is fresh, so its result replaces the adapter's empty starting list.
        stateView.showLoading();
        reqUserDynamic(true);
    }


    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mineDynamicAdapter = new PadMineDynamicAdapter(new ArrayList<>());

        recyclerView.setAdapter(mineDynamicAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 0 before the fresh request so that refresh reloads from the
                // start.
                currentPage = 0;
                reqUserDynamic(true);
            }
        });
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry is shown only while the list is empty, and it asks again with a fresh
                // request.
                reqUserDynamic(true);
            }
        });
        loadCompleteView = StateView.getLoadCompleteView(this);
        mineDynamicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for currentPage, which already points past the last page
                // received.
                reqUserDynamic(false);
            }
        });

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows come from dealDynamicData as TalkInfo objects; the detail screen gets the
                // row plus its class id and class name.
                TalkInfo talkInfo = (TalkInfo) adapter.getData().get(position);

                PadWbDetailActivity.start(activity, talkInfo, talkInfo.getClassId(), talkInfo.getClassName());
            }
        });

    }


    /**
     * Builds the request from the current fields at call time; fresh decides whether the result
     * replaces or extends the list and how a failure is shown.
     */
    private void reqUserDynamic(boolean fresh) {
        Map<String, Object> params = new HashMap<>();

        params.put("userId", userId);

        params.put("page", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0087", params)
                .compose(SchedulersCompat.applyIoSchedulers())

                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type typeOfT = new TypeToken<BaseHttpResponse<MineDynamicResponse>>() {
                        }.getType();
                        // The raw string is parsed into a wrapper whose svcCont carries both the
                        // success flag and the page data.
                        BaseHttpResponse<MineDynamicResponse> httpResponse = (BaseHttpResponse<MineDynamicResponse>) GsonUtils.jsonTobean(s, typeOfT);
                        // On a failed response, or on a network error, the refresh spinner stops
                        // and the retry state or a failed load-more is shown.
                        if (httpResponse.getSvcCont().success()) {
                            swipeRefreshLayout.setRefreshing(false);
                            dealDynamicData(fresh, httpResponse.getSvcCont());
                        } else {
                            showRequestFailed(fresh);
                        }
                        // Every reply string is logged after handling, whether it succeeded or
                        // not.
                        Logger.e(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                        showRequestFailed(fresh);
                    }
                });
        addSubscription(disposable);
    }


    /**
     * A load-more failure marks the adapter footer as failed. A fresh failure stops the spinner
     * and shows retry only if no rows are shown, so a failed refresh over existing rows keeps them
     * on screen.
     */
    private void showRequestFailed(boolean fresh) {
        swipeRefreshLayout.setRefreshing(false);
        if (!fresh) {
            mineDynamicAdapter.loadMoreFail();
        } else if (mineDynamicAdapter.getData().isEmpty()) {
            stateView.showRetry();
        }
    }


    /**
     * Sorts this page's groups newest first, flattens each group's communications into TalkInfo
     * rows that carry the group's publish time, collects them into one list and applies that list
     * to the adapter. currentPage is increased before the list is built, so it already names the
     * next page when load-more fires.
     */
    private void dealDynamicData(final boolean fresh, MineDynamicResponse baseResponse) {
        if (baseResponse.success()) {
            currentPage++;
            Disposable disposable = Observable.fromIterable(baseResponse.getData())
                    .sorted(new Comparator<MineDynamicItem>() {
                        @Override
                        public int compare(MineDynamicItem wbMineDynamicItem, MineDynamicItem t1) {
                            // The arguments are compared in reverse, which gives descending order
                            // by publish time.
                            return t1.getPublishTime().compareTo(wbMineDynamicItem.getPublishTime());
                        }
                    })

                    .flatMap(new Function<MineDynamicItem, ObservableSource<TalkInfo>>() {
                        @Override
                        public ObservableSource<TalkInfo> apply(final MineDynamicItem wbMineDynamicItem) throws Exception {
                            // Each TalkInfo is stamped with its group's publish time, so a group
                            // with two communications yields two rows with the same date.
                            return Observable.fromIterable(wbMineDynamicItem.getCommunications()).map(new Function<TalkInfo, TalkInfo>() {
                                @Override
                                public TalkInfo apply(TalkInfo timeInfo) throws Exception {
                                    //填充时间
                                    timeInfo.setPublishDate(wbMineDynamicItem.getPublishTime());
                                    return timeInfo;
                                }
                            });
                        }
                    })

                    .toList()
                    .subscribe(new Consumer<List<TalkInfo>>() {
                        @Override
                        public void accept(List<TalkInfo> timeInfos) throws Exception {
                            //显示全部
                            stateView.showContent();

                            // A fresh result replaces the list and drops the load-complete footer;
                            // a load-more result is appended.
                            if (fresh) {
                                mineDynamicAdapter.removeFooterView(loadCompleteView);
                                mineDynamicAdapter.setNewData(timeInfos);
                            } else {
                                mineDynamicAdapter.addData(timeInfos);
                            }
                            mineDynamicAdapter.loadMoreComplete();

                            // Fewer rows than pageSize ends load-more: with pageSize 30, a reply
                            // yielding 12 rows stops further requests, while a reply yielding 30
                            // rows leaves load-more open.
                            if ((timeInfos.size() < pageSize)) {
                                mineDynamicAdapter.loadMoreEnd();
                            }
                            // An empty first page shows the empty state.
                            if (fresh && timeInfos.size() == 0) {
                                stateView.showEmpty("暂无内容");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any failure while building the rows shows the retry state, even
                            // during a load-more.
                            stateView.showRetry();

                        }
                    });
            addSubscription(disposable);
        }
    }

}
