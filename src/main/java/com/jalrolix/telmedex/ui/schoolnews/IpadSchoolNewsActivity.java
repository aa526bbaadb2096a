/*
 * Shows a paged list of school news for the stored org and user: a three-column grid with spaced
 * cells when Utils.isPad2 is true, otherwise a single-column list. reqSchoolNews is the one fetch
 * path. The first load, retry, swipe-to-refresh and keyboard search call it with isfresh true to
 * restart at page 0, and the adapter's load-more callback calls it with false for the next page.
 * currentPage and searchThing are the state it shares with those callers. Its result handler fills
 * the adapter's list and switches the StateView between loading, content, empty and retry. Tapping
 * an item opens the detail screen and, for an unread item, reports it read and lowers the badge
 * count.
 */
package com.jalrolix.telmedex.ui.schoolnews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.support.utils.badge.AppBadgeUtil;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.NewsObj;
import com.library.model.entity.SchoolNewsObj;
import com.library.model.response.SchoolNewsResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IpadSchoolNewsActivity extends BaseActivity {
    /**
     * Sent as pageSize with every list request.
     */
    private static final int PAGE_SIZE=20;
    @Bind(R.id.rv_schoolNews)
    RecyclerView rvSchoolNews;
    private View headerView;
    private View notLoadingView;
    @Bind(R.id.swl_schoolNews)
    SwipeRefreshLayout swlSchoolNews;
    @Bind(R.id.activity_school_news)
    LinearLayout activitySchoolNews;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    StateView stateView;
    SchoolNewsAdapter adapter;
    List<NewsObj> schoolNewsObjs;
    /**
     * Zero-based page index sent as pageNumber. A refresh resets it to 0, and only a response with
     * at least 10 items advances it.
     */
    private int currentPage = 0;

    List<SchoolNewsObj> schoolNewsObjList = new ArrayList<>(PAGE_SIZE);
    LinearLayoutManager linearLayoutManager;
    @Bind(R.id.ll_no_contact)
    LinearLayout ll_no_contact;
    @Bind(R.id.search_layout)
    LinearLayout search_layout;
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(com.veldero.R.id.iv_shaixuan)
    ImageView iv_shaixuan;
    private boolean isShow = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, IpadSchoolNewsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the bound ids exist. flRootView must
        // be bound before StateView.inject uses it. schoolNewsObjs must exist before setupView,
        // because the adapter is built around that list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news_ipad);
        ButterKnife.bind(this);
        initHead();
        stateView = StateView.inject(flRootView);
        schoolNewsObjs = new ArrayList<>();
        tv_action_title.setText("校园新闻");
        iv_shaixuan.setVisibility(View.VISIBLE);
        iv_shaixuan.setImageResource(com.veldero.R.mipmap.search_img);
        setupView();
        stateView.showLoading();
        // Retry restarts from page 0 with the current searchThing. The first request is issued
        // while the loading view is already showing.
        stateView.setOnRetryClickListener(() -> reqSchoolNews(true));
        reqSchoolNews(true);
        iv_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enters search mode by hiding the list and showing the search bar and
                // ll_no_contact. The list becomes visible again only when a later request
                // succeeds, because that branch shows swlSchoolNews and hides ll_no_contact.
                tv_action_title.setText("搜索");
                search_layout.setVisibility(View.VISIBLE);
                swlSchoolNews.setVisibility(View.GONE);
                ll_no_contact.setVisibility(View.VISIBLE);
            }
        });
    }
    private void setupView() {
        if(Utils.isPad2(activity)){
            headerView = LayoutInflater.from(this).inflate(
                    R.layout.layout_bulletin_header_bar, null, false);
            // Converts 15 dp to whole pixels for the grid spacing. At a display density of 2 this
            // gives 30 px.
            final int space = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    15, mContext.getResources().getDisplayMetrics()));
            rvSchoolNews.setLayoutManager(new GridLayoutManager(this,3));
            Log.e("@@##","++++++++space"+space);
            // spacing for a three-column grid: outer edges get the full space, inner gaps share it
            rvSchoolNews.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                           RecyclerView.State state) {

                    outRect.top = space;
                    // With space 30: column 0 gets left 30 and right 10, column 1 gets left 20 and
                    // right 10, and column 2 gets left 20 and right 30. Each inner gap then adds
                    // to 10+20 = 30, matching the outer margins. The column comes from the adapter
                    // position modulo 3, with top 30 on every cell.
                    if (parent.getChildAdapterPosition(view) % 3 == 0) {
                        outRect.left = space;
                        outRect.right = space/3;
                    }else if (parent.getChildAdapterPosition(view) % 3 == 1){
                        outRect.left = space*2/3;
                        outRect.right = space/3;
                    }
                    else {
                        outRect.left = space*2/3;
                        outRect.right = space;
                    }
                }
            });
            adapter = new SchoolNewsAdapter(activity,R.layout.ipad_school_new_item, schoolNewsObjs);
        }else {
            headerView = LayoutInflater.from(this).inflate(
                    R.layout.layout_bulletin_header_bar, null, false);
            linearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            rvSchoolNews.setLayoutManager(linearLayoutManager);
            // Both branches inflate the same header layout. Only the item layout and the layout
            // manager differ between the grid and the list.
            adapter = new SchoolNewsAdapter(activity,R.layout.item_school_new, schoolNewsObjs);
        }

        // The search field is looked up by hand, not bound. It must be in
        // activity_school_news_ipad, or the setHint call throws.
        etSearch = (EditText) this.findViewById(R.id.et_search);
        etSearch.setHint("请输入搜索内容");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search runs on the keyboard's search or done action, or once on the key
                // down of a hardware enter key. Returning false lets the default action handling
                // continue.
                if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // The typed text becomes the title filter for this request and for every later
                    // refresh and load-more, until another search replaces it. An empty field
                    // sends an empty title.
                    searchThing = etSearch.getText().toString();
                    reqSchoolNews(true);
                    tv_action_title.setText("校园新闻");
                }
                return false;
            }
        });
        rvSchoolNews.setAdapter(adapter);
        adapter.openLoadAnimation();

        swlSchoolNews.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqSchoolNews(true);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false keeps currentPage, so the next page is appended to the current results.
                reqSchoolNews(false);
            }
        });

        rvSchoolNews.addOnItemTouchListener(new OnItemClickListener() {
            @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsObj obj = (NewsObj) adapter.getItem(position);
                // The item is reported read only when its isNew flag is 0. The detail screen opens
                // for the tapped item either way.
                if (obj != null) {
                    if (obj.getIsNew() == 0) reqIsRead(obj);
                }
                SchoolNewsDetailPadActivity.start(IpadSchoolNewsActivity.this, obj);
            }
        });
    }

    /**
     * Title filter sent with each list request. It is empty until a search is submitted.
     */
    String searchThing = "";
    private void reqSchoolNews(final boolean isfresh) {

        // A refresh rewinds to page 0. The old items are cleared only when the response arrives,
        // so the list stays filled if the request fails.
        if (isfresh) {
            currentPage = 0;
        }

        Map map = new HashMap<>();
        map.put("orgId", FastData.getOrgId());
        map.put("userId", FastData.getUserId());
        map.put("pageNumber", currentPage);
        map.put("pageSize", PAGE_SIZE);
        map.put("title", searchThing);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0034", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The refresh spinner is stopped first in both the success and the error
                        // handler. A pull-to-refresh therefore ends whatever the outcome.
                        if (swlSchoolNews != null && swlSchoolNews.isRefreshing()) {
                            swlSchoolNews.setRefreshing(false);
                        }
                        Log.e("@@##","+++++++s"+s);
                        Type type = new TypeToken<BaseHttpResponse<SchoolNewsResponse>>() {
                        }.getType();
                        BaseHttpResponse<SchoolNewsResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        // Success needs both a parsed envelope and an svcCont whose success() is
                        // true. Any other reply takes the else branch below.
                        if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                            swlSchoolNews.setVisibility(View.VISIBLE);
                            ll_no_contact.setVisibility(View.GONE);
                            SchoolNewsResponse schoolNewsResponse = httpResponse.getSvcCont();
                            stateView.showContent();
                            List<NewsObj> dataObjs = schoolNewsResponse.getData();
                            Log.e("@@##","+++++++dataObjs"+dataObjs);
                            // schoolNewsObjs is the list handed to the adapter, so clearing it
                            // before addData replaces the shown items rather than appending to
                            // them.
                            if (isfresh) {
                                schoolNewsObjs.clear();
                                adapter.notifyDataSetChanged();
                            }
                            adapter.addData(dataObjs);
                            // A short page ends paging. For example, 20 items on page 0 call
                            // loadMoreComplete and move currentPage to 1, while 7 items call
                            // loadMoreEnd and leave currentPage unchanged.
                            if (dataObjs.size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                                currentPage++;
                            }

                            // After a refresh that returned no items, this shows the empty view
                            // instead of a blank list.
                            if (adapter.getData() == null || adapter.getData().size() == 0) {
                                stateView.showEmpty();
                            } else {
                                stateView.showContent();
                            }

                        } else {
                            // On a reply the server marks unsuccessful, existing items stay on
                            // screen. Only an empty list switches to the empty view. Load-more is
                            // ended either way, so scrolling requests no more pages.
                            if (adapter.getData().size() == 0) stateView.showEmpty();
                            adapter.loadMoreEnd();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (swlSchoolNews != null && swlSchoolNews.isRefreshing()) {
                            swlSchoolNews.setRefreshing(false);
                        }
                        // A network or parse error on an empty list shows the retry view, whose
                        // listener starts again from page 0. With items already shown,
                        // loadMoreFail reports only the failed page and keeps those items.
                        if (adapter.getData() == null || adapter.getData().size() == 0) {
                            adapter.loadMoreEnd();
                            stateView.showRetry();
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
        // The disposable is handed to the base activity through addSubscription.
        addSubscription(disposable);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void reqIsRead(final NewsObj obj) {
        // The user id is parsed to an int, so a non-numeric stored id throws NumberFormatException
        // before any request is sent.
        Disposable subscribe = ApiNew.updateAlreadyReadTask(Integer.parseInt(FastData.getUserId()), 16, String.valueOf(obj.getNewsID()), 0)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        BaseResponse baseResponse = GsonUtils.jsonTobean(s, BaseResponse.class);
                        // On success the item's flag is set locally and the list redrawn. The
                        // badge is then set to the count returned by
                        // FastData.putUnreadCountAndReduce. Errors are ignored, so the item stays
                        // unread and can be reported again on the next tap.
                        if (baseResponse.success()) {
                            obj.setIsNew(1);
                            adapter.notifyDataSetChanged();
                            AppBadgeUtil.setBadgeNum(getApplicationContext(), FastData.putUnreadCountAndReduce());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(subscribe);

    }
    private EditText etSearch;
}
