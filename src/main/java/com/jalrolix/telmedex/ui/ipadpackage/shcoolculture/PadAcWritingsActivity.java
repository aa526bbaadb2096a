/*
 * Lists the works submitted to one campus-culture activity in a three-column grid, with
 * pull-to-refresh, paged load-more and a search bar shown as a list header. start passes the
 * activity object in the intent, and onCreate reads it back. setupView then builds the adapter and
 * header before initReq is first called, since the response callbacks use the adapter. initReq
 * fetches one page with the current keywords and page number, parses the Gson envelope and appends
 * the items, or swaps in an empty footer through setEmptyView. Item taps open the detail screen
 * with the position, and a CommonsChangeEvent later updates the counts at that position.
 */
package com.jalrolix.telmedex.ui.ipadpackage.shcoolculture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.CommonsChangeEvent;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.AcitionsObj;
import com.library.model.entity.MyWritingsObj;
import com.library.model.response.MyWritingsResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PadAcWritingsActivity extends BaseActivity implements IEventBus {
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tvActionTitle;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_ac_wrtings)
    RecyclerView rvAcWrtings;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    /**
     * Given to the adapter at construction; initReq later reassigns it to each response's page,
     * where it only feeds the empty-list check and the event guard.
     */
    List<MyWritingsObj> acitionsObjs;
    private StateView stateView;
    PadWritingAdapter adapter;
    /**
     * headerView holds the search box, attached to the adapter only while isShow is true.
     */
    private View headerView, notLoadingView;
    private EditText etSearch;
    /**
     * Sent as the content parameter on every request; set from the search box on Enter and reset
     * when the box is cleared.
     */
    private String keywords = "";
    private boolean isShow;
    /**
     * Page index for the next request: refresh resets it to 0, and each successful response
     * advances it by one.
     */
    private int currentPage = 0;
    /**
     * Fallback height for the empty view until the pre-draw listener replaces it with the root
     * layout's real height.
     */
    private int rlContentHeight = 1500;
    private int headerViewHeight = 0;
    AcitionsObj actionObj;

    /**
     * The activity object travels as a parcelable extra under the key that onCreate reads back.
     */
    public static void start(Context context, AcitionsObj obj) {
        Intent intent = new Intent(context, PadAcWritingsActivity.class);
        intent.putExtra("acwritingsobj", obj);
        context.startActivity(intent);
    }

    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_wirting_pad);
        ButterKnife.bind(this);
        initHead();
        titletext.setText("校园文化");
        this.acitionsObjs = new ArrayList<MyWritingsObj>();
        // May be null; setupView, the adapter and headerView are only created when it is present,
        // and without it the screen closes, as there is no activity to list works for.
        actionObj = getIntent().getParcelableExtra("acwritingsobj");
        // The state view sits inside flRootView and switches between loading, retry and content
        // states; its retry reloads from the first page.
        stateView = StateView.inject(flRootView);
        {
            stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    initReq(true);
                }
            });
            stateView.showLoading();
            if (actionObj != null) {
                setupView();
                // The title-bar button toggles the search header rather than opening another
                // screen.
                shaixuan.setVisibility(View.VISIBLE);
                shaixuan.setImageResource(com.veldero.R.mipmap.search_img);
                shaixuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isShow) {
                            adapter.addHeaderView(headerView);
                            isShow = true;
                        } else {
                            adapter.removeHeaderView(headerView);
                            isShow = false;
                        }
                        // A full refresh is needed because adding or removing a header shifts
                        // every item's adapter position.
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                finish();
                return;
            }
            initReq(true);
            swipeRefreshLayout.setOnRefreshListener(() -> initReq(true));
            // Runs once, after layout: it removes itself on first call, records the root's
            // measured height for the empty view, and returns true so drawing proceeds.
            flRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    flRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                    rlContentHeight = flRootView.getHeight();
                    return true;
                }
            });
            // Used by setEmptyView to shrink the empty view when the search header is showing.
            headerViewHeight = headerView.getMeasuredHeight();
        }
    }

    /**
     * refresh=true restarts at page 0, and on success replaces the listed items; false fetches the
     * next page and appends it.
     */
    private void initReq(boolean refresh){
        if (refresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", "");
        params.put("content", keywords);
        params.put("actId", String.valueOf(actionObj.getId()));
        params.put("userType", "");
        params.put("currentPage", String.valueOf(currentPage));
        // Page size 10 pairs with the size check in the success handler that decides whether more
        // pages exist.
        params.put("pageSize", String.valueOf(10));
        params.put("classid", "");
        // Requests run on IO schedulers, and the returned disposable is registered with
        // addSubscription so the base activity can dispose it.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0062", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        stateView.showContent();
                        Type type = new TypeToken<BaseHttpResponse<MyWritingsResponse>>() {
                        }.getType();
                        Gson gs = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
                        // The server reply is an envelope whose svcCont holds the
                        // MyWritingsResponse with the page of works.
                        BaseHttpResponse<MyWritingsResponse> httpResponse = gs.fromJson(s, type);
                        MyWritingsResponse response = httpResponse.getSvcCont();
                        if (response.success()) {
                            // Example: a refresh sends page 0; a reply of 10 items moves
                            // currentPage to 1, so the next load-more asks for page 1.
                            currentPage = currentPage + 1;
                            if (refresh) {
                                swipeRefreshLayout.setRefreshing(false);
                                // Clearing the footers also removes any empty view that
                                // setEmptyView attached on an earlier load.
                                adapter.getData().clear();
                                adapter.removeAllFooterView();
                            }
                            adapter.addData(response.getData());
                            // Fewer than 10 items means the last page: e.g. 4 items ends
                            // load-more, while exactly 10 leaves it enabled.
                            if (response.getData().size() < 10) adapter.loadMoreEnd(); else adapter.loadMoreComplete();
                        }
                        acitionsObjs = response.getData();
                        // The list, with its search header, stays visible while a search is active.
                        if (acitionsObjs.size() == 0 && adapter.getData().size() == 0 && TextUtils.isEmpty(keywords)) {
                            rvAcWrtings.setVisibility(View.GONE);
                            setEmptyView();
                        } else {
                            rvAcWrtings.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors dismiss the progress, stop the refresh spinner and take down the
                        // loading view (offering a retry while nothing is listed), or mark the
                        // load-more failed.
                        dismissProgress();
                        if (refresh) {
                            swipeRefreshLayout.setRefreshing(false);
                            // The retry view only replaces the screen when nothing is listed;
                            // otherwise the old items stay visible.
                            if (adapter.getData().isEmpty()) stateView.showRetry(); else stateView.showContent();
                        } else {
                            adapter.loadMoreFail();
                        }
                        showToast("加载失败");
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Replaces the list with an empty-placeholder footer sized to fill the screen, and stops
     * further load-more.
     */
    private void setEmptyView() {
        stateView.showContent();
        adapter.getData().clear();
        // With the search header shown, the placeholder gets the root height minus the header
        // height, e.g. 1200 - 100 = 1100, so together they fill the screen.
        int headerLayoutCount = adapter.getHeaderLayoutCount();
        View emptyView = LayoutInflater.from(this).inflate(com.veldero.R.layout.base_empty, null);
        if (headerLayoutCount == 0)
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rlContentHeight));
        else
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rlContentHeight - headerViewHeight));

        adapter.addFooterView(emptyView);
        // Marking load-more finished keeps the adapter from requesting further pages beneath the
        // placeholder.
        adapter.loadMoreEnd();
        adapter.notifyDataSetChanged();
    }

    private void setupView() {
        tvActionTitle.setText(actionObj.getTitle());
        // Three columns, scrolling vertically.
        rvAcWrtings.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        adapter = new PadWritingAdapter(R.layout.item_writings_mine_pad, acitionsObjs);
        // Scrolling to the end fetches the next page without resetting currentPage.
        adapter.setOnLoadMoreListener(() -> initReq(false));
        rvAcWrtings.setAdapter(adapter);
        rvAcWrtings.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is passed on so that the CommonsChangeEvent sent back after
                // commenting can find this item.
                MyWritingsObj obj = (MyWritingsObj) adapter.getItem(position);
                PadWritingDetailActivity.start(PadAcWritingsActivity.this, obj, position);
            }
        });
        // 处理EditText的回车搜索事件

        headerView = LayoutInflater.from(this).inflate(R.layout.layout_bulletin_header_bar, (ViewGroup) rvAcWrtings.getParent(), false);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        etSearch.setHint("请输入作者/作品名搜索");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for soft-keyboard actions; those and the key down of a hardware
                // Enter trigger a search, so it runs once.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The search text is captured only on Enter; typing alone does not change
                    // keywords.
                    keywords = etSearch.getText().toString();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // peekDecorView returns null before the window's decor exists, hence the check
                    // before hiding the keyboard.
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    stateView.showLoading();
                    initReq(true);

                }
                // Returning false leaves the editor's default action handling in place.
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit but acts only once the box is empty, reloading the unfiltered
                // list from page 0.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    keywords = "";
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    stateView.showLoading();
                    initReq(true);
                }
            }
        });
    }

    // 评论之后 更新某个条目的评论数
    @Subscribe
    public void onEvent(CommonsChangeEvent event) {
        // The adapter does not exist when the screen closed without an activity object, so events
        // are ignored then.
        if (event == null || adapter == null || acitionsObjs == null)
            return;
        // Positions outside the current data, e.g. after a refresh shortened the list, are dropped
        // rather than updating a wrong or missing item.
        if (event.getPosition() >= 0 && event.getPosition() < adapter.getData().size()) {
            adapter.getData().get(event.getPosition()).setCommonsCount(event.getCommonsCount());
            adapter.getData().get(event.getPosition()).setFavourCount(event.getFavourCount());
            adapter.notifyDataSetChanged();
        }
    }
}
