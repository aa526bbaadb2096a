/*
 * Shows a paged, searchable list of works for one activity object passed in the launching intent,
 * and opens a work's detail screen when a row is tapped. onCreate binds the views and calls
 * setupView, which builds the adapter, the load-more and click listeners and the search header;
 * only then does initReq run. initReq is the single loader: swipe refresh, search edits and the
 * search key restart it at page 0, and load-more asks for the next page. The page counter, the
 * adapter's list and the search field are shared by these paths. Count changes come back as
 * CommonsChangeEvent and are written into the matching row.
 */
package com.jalrolix.telmedex.ui.shcoolculture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.CommonsChangeEvent;
import com.jalrolix.telmedex.ui.shcoolculture.adapter.AcWrtingAdapter;
import com.veldero.R;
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

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class AcWritingsActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.tv_action_title)
    TextView tvActionTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @Bind(com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(com.jalrolix.telmedex.teacher.R.id.rv_ac_wrtings)
    RecyclerView rvAcWrtings;

    AcWrtingAdapter adapter;
    List<MyWritingsObj> acitionsObjs;
    AcitionsObj actionObj;

    private View notLoadingView;
    private View headerView;
    private EditText etSearch;
    private String keywords;
    @Bind(R.id.empty_icon)
    ImageView emptyIcon;
    @Bind(R.id.tv_msg_empty)
    TextView tvMsgEmpty;
    @Bind(com.jalrolix.telmedex.teacher.R.id.ll_no_contact)
    LinearLayout llNoContact;


    /**
     * The object goes under the key "acwritingsobj", which onCreate reads back, so both sides must
     * use the same key.
     */
    public static void start(Context context, AcitionsObj obj) {
        Intent starter = new Intent(context, AcWritingsActivity.class);
        starter.putExtra("acwritingsobj", obj);
        context.startActivity(starter);

    }

    /**
     * This is a zero-based page index sent with each request. It resets to 0 on refresh and grows
     * only after a successful response, so a failed load-more asks for the same page again; after
     * two successful loads it is 2.
     */
    private int currentPage = 0;

    /**
     * The progress shown at the end of this method stays up until the first response or error
     * dismisses it in initReq.
     */
    @JavascriptInterface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_ac_wirting);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        acitionsObjs = new ArrayList<>();
        // If the extra is missing, there is no activity to list works for and the screen closes
        // before initReq, which needs the adapter and etSearch that setupView builds.
        actionObj = getIntent().getParcelableExtra("acwritingsobj");
        if (actionObj != null) {
            setupView();
        } else {
            finish();
            return;
        }
        swipeRefreshLayout.setOnRefreshListener(() -> initReq(true));
        showProgress();
        initReq(true);
    }

    /**
     * When refresh is true, this reloads from page 0 and replaces the rows; otherwise it appends
     * the next page. The keyword is read from etSearch on every call, so the field must already
     * exist.
     */
    private void initReq(final boolean refresh) {
        if (refresh)
            currentPage = 0;
        // Surrounding spaces are trimmed, and an empty field sends an empty content value.
        String keyword = TextUtils.isEmpty(etSearch.getText()) ? "" : etSearch.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        params.put("content", keyword);
        params.put("actId", String.valueOf(actionObj.getId()));
        params.put("userType", "");
        params.put("currentPage", String.valueOf(currentPage));
        // The page size of 10 must match the size check in the success handler, or the end of the
        // list is detected wrongly.
        params.put("pageSize", String.valueOf(10));
        params.put("classid", "");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0062", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // builds svcCont as a MyWritingsResponse rather than a plain map.
                        Type type = new TypeToken<BaseHttpResponse<MyWritingsResponse>>() {
                        }.getType();
                        Gson gs = new GsonBuilder()
                                .setPrettyPrinting().disableHtmlEscaping()
                                .create();
                        BaseHttpResponse<MyWritingsResponse> httpResponse = gs.fromJson(s, type);

                        MyWritingsResponse response = httpResponse.getSvcCont();
                        // Only a successful response advances the page and changes the rows. A
                        // refresh clears the old rows and footer first, so the new first page
                        // replaces them instead of being appended.
                        if (response.success()) {
                            currentPage++;
                            if (refresh) {
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.getData().clear();
                                adapter.removeAllFooterView();
                            }
                            adapter.addData(response.getData());

                            // A short page marks the end: 7 rows stop load-more. If the total is
                            // an exact multiple of 10, such as 20, a third request returns 0 rows
                            // before the list ends.
                            if (response.getData().size() < 10) {
                                adapter.loadMoreEnd();
                            }
                        }
                        // From here acitionsObjs holds only the latest page, not the whole list,
                        // and the empty-state check below relies on that.
                        acitionsObjs = response.getData();
                        // The empty view shows only when both the latest page and the whole list
                        // are empty and no search is active; an empty later page keeps the list visible.
                        if (acitionsObjs.size() == 0 && adapter.getData().size() == 0 && TextUtils.isEmpty(keyword)) {
                            rvAcWrtings.setVisibility(View.GONE);
                            llNoContact.setVisibility(View.VISIBLE);
                        } else {
                            rvAcWrtings.setVisibility(View.VISIBLE);
                            llNoContact.setVisibility(View.GONE);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the progress dialog and the swipe refresh spinner are
                        // stopped, or the load-more is marked failed.
                        dismissProgress();
                        if (refresh) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            adapter.loadMoreFail();
                        }
                        // The same short toast is shown for a failed refresh and a failed
                        // load-more.
                        Toast.makeText(AcWritingsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
        addSubscription(disposable);

    }


    /**
     * This must run before initReq, because it creates the adapter and etSearch that initReq and
     * its callbacks use.
     */
    private void setupView() {
        tvActionTitle.setText(actionObj.getTitle());
        rvAcWrtings.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AcWrtingAdapter(com.jalrolix.telmedex.teacher.R.layout.item_ac_wrtring, acitionsObjs);
        // Load-more calls initReq(false), which requests the current value of currentPage, the
        // page after the last one that succeeded.
        adapter.setOnLoadMoreListener(() -> initReq(false));
        rvAcWrtings.setAdapter(adapter);
        rvAcWrtings.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyWritingsObj obj = (MyWritingsObj) adapter.getItem(position);
                // The row's position goes to the detail screen along with the work; onEvent takes
                // a position as an index into the adapter's rows.
                WritingDetailActivity.start(AcWritingsActivity.this, obj, position);
            }
        });
        // The header gets its layout parameters from the list's parent but is not attached yet.
        // Until it is added on the first drag, etSearch exists but is off screen and empty.
        headerView = LayoutInflater.from(this).inflate(com.jalrolix.telmedex.teacher.R.layout.layout_bulletin_header_bar, (ViewGroup) rvAcWrtings.getParent(), false);
        etSearch = (EditText) headerView.findViewById(com.jalrolix.telmedex.teacher.R.id.et_search);
        etSearch.setHint("请输入作者/作品名搜索");
        // the search header is added once, when the list is first dragged
        rvAcWrtings.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (!isShow) {
                        // isShow guards this so the header is added only once; later drags skip
                        // it.
                        adapter.addHeaderView(headerView);
                        isShow = true;
                    }
                }
            }
        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions (null event) and key-down events trigger a search, so a hardware
                // Enter searches once. Returning false lets the default handling run as well.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    keywords = etSearch.getText().toString();
                    initReq(true);
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start,
                                          int count, int after) {
            }

            // Every edit reloads from page 0, so typing three characters sends three refresh
            // requests, and a search-key press after typing sends one more.
            @Override
            public void afterTextChanged(Editable editable) {
                keywords = etSearch.getText().toString();
                initReq(true);
            }
        });
    }

    /**
     * It is false until the search header is first added and is never set back.
     */
    private boolean isShow;


    /**
     * This takes the comment and favour counts from the event and copies them into the row at the
     * event's position. notifyDataSetChanged then redraws every row, not just the one that
     * changed.
     */
    @Subscribe
    public void onEvent(CommonsChangeEvent event) {
        // The adapter is null if the screen closed in onCreate before setupView ran, so an event
        // arriving then is ignored.
        if (event != null && adapter != null && acitionsObjs != null) {
            // The bounds check stops stale positions from throwing; the index is into the
            // adapter's list, which holds every loaded page.
            if (event.getPosition() >= 0 && event.getPosition() < adapter.getData().size()) {
                adapter.getData().get(event.getPosition()).setCommonsCount(event.getCommonsCount());
                adapter.getData().get(event.getPosition()).setFavourCount(event.getFavourCount());
                adapter.notifyDataSetChanged();
            }
        }
    }

}
