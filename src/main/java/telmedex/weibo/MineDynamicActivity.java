/*
 * Shows a paged list of TalkInfo entries for one user, loaded through the "FUNCM0087" request.
 * start passes userId and userName as extras. onCreate reads them, sets the title and calls
 * reqUserDynamic(true). Pull-to-refresh, retry and load-more all go through reqUserDynamic, and
 * the fresh flag decides whether results replace or extend the list. On success, dealDynamicData
 * sorts the page's items newest first and flattens their communications into one list for the
 * adapter. currentPage is shared state: it rises after each successful page and is reset to 0 only
 * by pull-to-refresh.
 */
package telmedex.weibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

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
import com.telmedex.weibo.R;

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

import telmedex.weibo.adapter.MineDynamicAdapter;
import telmedex.weibo.api.entity.MineDynamicItem;
import telmedex.weibo.api.entity.MineDynamicResponse;
import telmedex.weibo.api.entity.TalkInfo;
import telmedex.weibo.api.entity.TimeInfo;
import telmedex.weibo.api.entity.WbUserInfo;

public class MineDynamicActivity extends BaseActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    private MineDynamicAdapter mineDynamicAdapter;
    private View loadCompleteView;
    private StateView stateView;

    /**
     * Zero-based page index sent as "page". It is incremented only in dealDynamicData after a
     * successful response, so a failed request asks for the same page again.
     */
    int currentPage = 0;
    /**
     * Sent with each request and compared with the flattened list size. For example, 10 items with
     * one communication each give 10 < 30, so load-more ends, while 30 items with two each give 60
     * entries and load-more stays open.
     */
    int pageSize = 30;

    private String userId;
    private String userName;


    /**
     * The user's id and name go in as the userId and userName extras that onCreate reads.
     */
    public static void start(Context context, WbUserInfo userInfo) {
        start(context, userInfo.getUserId(), userInfo.getTrueName());
    }

    /**
     * Either extra may be null, and onCreate uses both as they come.
     */
    public static void start(Context context, String userId, String userName) {
        Intent intent = new Intent(context, MineDynamicActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_dynamic);
        stateView = StateView.inject(this, true);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        setupToolbar(toolbar);
        setupView();

        userId=getIntent().getStringExtra("userId");
        userName=getIntent().getStringExtra("userName");

        // The signed-in user's id from FastData decides the title. Another user's id gives a title
        // built from userName, or a plain fallback when the name is empty. A matching id gives the
        // own-user title.
        if (!FastData.getUserId().equals(userId)) {
            if (!TextUtils.isEmpty(userName)) {
                getSupportActionBar().setTitle(userName + "的消息");
            } else {
                getSupportActionBar().setTitle("消息");
            }
        } else {
            getSupportActionBar().setTitle("我的消息");
        }

        // The loading state stays until the request reports content, empty or retry.
        stateView.showLoading();
        reqUserDynamic(true);
    }

    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starting with an empty list lets showRequestFailed treat "no data yet" as the case for
        // the retry view.
        mineDynamicAdapter = new MineDynamicAdapter(new ArrayList());
        recyclerView.setAdapter(mineDynamicAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before a fresh request makes it fetch page 0, whose result then
                // replaces the whole list.
                currentPage=0;
                reqUserDynamic(true);
            }
        });

        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // currentPage is left as is here. Since failed requests never increment it, a
                // failed first load is retried with page 0.
                reqUserDynamic(true);
            }
        });
        // This footer view is removed from the adapter on every fresh result in dealDynamicData.
        loadCompleteView = StateView.getLoadCompleteView(this);
        mineDynamicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // fresh=false makes results append and makes a failure mark load-more as failed
                // instead of showing the retry view.
                reqUserDynamic(false);
            }
        });

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding the TalkInfo list that dealDynamicData
                // supplies.
                TalkInfo talkInfo= (TalkInfo) adapter.getData().get(position);
                PhoneWbDetailActivity.start(MineDynamicActivity.this, talkInfo, talkInfo.getClassId(), talkInfo.getClassName());

            }
        });
    }

    /**
     * fresh is true for the first load, refresh and retry, and false for load-more. It is carried
     * into both the success and error paths.
     */
    private void reqUserDynamic(boolean fresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("page", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0087", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<MineDynamicResponse>>() {
                        }.getType();
                        // The TypeToken keeps the generic MineDynamicResponse type, so Gson builds
                        // the nested response instead of a raw map.
                        BaseHttpResponse<MineDynamicResponse> baseResponse = GsonUtils.jsonTobean(s, type);
                        // On failure the refresh spinner stops and the retry state or a failed
                        // load-more is shown.
                        if (baseResponse.getSvcCont().success()) {
                            // The spinner stops only after a successful response. dealDynamicData
                            // checks success() again, so a true result here is required before it
                            // does anything.
                            swipeRefreshLayout.setRefreshing(false);
                            dealDynamicData(fresh, baseResponse.getSvcCont());
                        } else {
                            showRequestFailed(fresh);
                        }
                        // The raw response is logged after handling, on both the success and
                        // failure branches.
                        Logger.e(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                        // A request error goes through the same failure handling as an
                        // unsuccessful response.
                        showRequestFailed(fresh);
                    }
                });
        addSubscription(disposable);
    }

    /**
     * A failed refresh that already has data keeps the old list on screen and only stops the
     * spinner. The retry view appears only when nothing is loaded.
     */
    private void showRequestFailed(boolean fresh) {
        swipeRefreshLayout.setRefreshing(false);
        if (!fresh) {
            mineDynamicAdapter.loadMoreFail();
        } else if (mineDynamicAdapter.getData().isEmpty()) {
            stateView.showRetry();
        }
    }

    private List<TimeInfo> timeInfoObjs;

    private void dealDynamicData(final boolean fresh, MineDynamicResponse baseResponse) {
        if (baseResponse.success()) {
            // The page advances before the list is built, so a later failure in building does not
            // make the same page load again.
            currentPage++;

            // Newest items first, then flatten each item's communications, tagging them with its publish time
            Disposable disposable = Observable.fromIterable(baseResponse.getData())
                    .sorted(new Comparator<MineDynamicItem>() {
                        @Override
                        public int compare(MineDynamicItem o1, MineDynamicItem o2) {
                            // Arguments are reversed to sort in descending order, for example
                            // publish times B after A put B first.
                            return o2.getPublishTime().compareTo(o1.getPublishTime());
                        }
                    })
                    .flatMap(new Function<MineDynamicItem, ObservableSource<TalkInfo>>() {
                        @Override
                        public ObservableSource<TalkInfo> apply(final MineDynamicItem item) throws Exception {
                            // Each item contributes its own communications. Their order in the
                            // final list follows the sorted item order.
                            return Observable.fromIterable(item.getCommunications())
                                    .map(new Function<TalkInfo, TalkInfo>() {
                                        @Override
                                        public TalkInfo apply(TalkInfo talkInfo) throws Exception {
                                            // Each TalkInfo is changed in place to carry its
                                            // parent item's publish time, which the adapter can
                                            // then show.
                                            talkInfo.setPublishDate(item.getPublishTime());
                                            return talkInfo;
                                        }
                                    });
                        }
                    })
                    .toList()
                    .subscribe(new Consumer<List<TalkInfo>>() {
                        @Override
                        public void accept(List<TalkInfo> timeInfos) throws Exception {
                            stateView.showContent();
                            if (fresh) {
                                mineDynamicAdapter.removeFooterView(loadCompleteView);
                                // A fresh result replaces all data and drops the load-complete
                                // footer that the previous list may have had.
                                mineDynamicAdapter.setNewData(timeInfos);
                            } else {
                                mineDynamicAdapter.addData(timeInfos);
                            }
                            // Load-more is first marked complete. A short page then ends it, so no
                            // further loadMore request fires.
                            mineDynamicAdapter.loadMoreComplete();

                            if (timeInfos.size() < pageSize) {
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
                            // A failure while building the list shows the retry view. Request
                            // errors are handled in reqUserDynamic.
                            stateView.showRetry();
                        }
                    });

            addSubscription(disposable);
        }
    }

}
