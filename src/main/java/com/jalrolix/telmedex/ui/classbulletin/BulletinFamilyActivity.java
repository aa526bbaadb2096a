/*
 * Shows the class notices of the first class in FastData.getClassObj() as a paged list with year
 * sections, pull-to-refresh, load-more, keyword search and delete. onCreate picks the class, and
 * setupView wires the adapter and listeners. Every trigger funnels into reqBulletinListData, which
 * posts a FUNCM0050 JSON request and hands the returned year groups to generateData2 to build
 * header and notice rows. currentPage and lastYear carry state between pages: a refresh resets
 * both, and each successful page advances currentPage and records the year of its last group.
 * Tapping a row marks it read and opens BulletinFamilyDetailActivity; a notice id passed at start
 * opens that notice as soon as a loaded page contains it.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.api.model.entity.ClassNoticeObj;
import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.ClassObj;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.ClassNoticeData;
import com.library.okhttp.model.ClassNotice;
import com.library.okhttp.model.ClassNotices;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BulletinFamilyActivity extends BaseActivity {
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(com.jalrolix.telmedex.teacher.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(com.pelnevo.pressmart.R.id.fl_content)
    FrameLayout flContent;
    private BulletinFamilyAdapter bulletinAdapter;
    private List<BulletinFamilySection> data;
    /**
     * Sent as pageNumber. It is reset to 0 on refresh and incremented after each successful page,
     * so 0 also means nothing has loaded since the last refresh.
     */
    private int currentPage = 0;
    private EditText etSearch;
    private View headerView;
    /**
     * Holds only the latest page's notices and is cleared before each page is filled, so its size
     * is the count that page returned.
     */
    private List<ClassNotice> notice = new ArrayList<>();
    int pageSize = 10;
    private List<ClassObj> classObjs;
    /**
     * Stays -1 when the user has no class; the screen then shows only the empty state and
     * refreshes send nothing.
     */
    int classId = -1;
    /**
     * Year of the last group on the previously loaded page, so generateData2 can skip a repeated
     * year header when the next page continues that year. It is reset to empty on refresh.
     */
    private String lastYear;
    /**
     * Search text from the header's EditText, sent as keyWord on every later request until
     * changed; null before the first search.
     */
    private String keywords;
    private View notLoadingView;
    /**
     * Notice id from the launching intent, or -1 when none was given.
     */
    private int id;
    /**
     * Set once the search header has been added, so dragging adds it only the first time.
     */
    private boolean flag;
    private StateView stateView;
    /**
     * Opens the list with no target notice, so id reads back as -1.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BulletinFamilyActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the list and, once a loaded page contains the notice with this id, goes straight to
     * its detail and closes the list.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, BulletinFamilyActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_bulletin);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        // StateView covers flContent and switches between the loading, empty, retry and content
        // states.
        stateView = StateView.inject(flContent);
        classObjs = FastData.getClassObj();
        if (classObjs != null && classObjs.size() > 0) {
            // Only the first class is used; its id is narrowed to int.
            classId = (int) classObjs.get(0).getClassId();
        }
        // With no class, nothing else is set up: no adapter, no listeners and no request.
        if (classId == -1) {
            stateView.showEmpty("没有班级哦~");
        } else {
            id = getIntent().getIntExtra("id", -1);
            stateView.showLoading();
            // Retry after a failed load starts again from page 0.
            stateView.setOnRetryClickListener(() -> reqBulletinListData(true));
            // setupView must run before the first request, because the response handler writes
            // into bulletinAdapter and mSwipeRefreshLayout.
            setupView();
            reqBulletinListData(true);
        }
    }

    private void setupView() {
        //header
        headerView = LayoutInflater.from(BulletinFamilyActivity.this).inflate(com.jalrolix.telmedex.teacher.R.layout.layout_comment_header_bar, (ViewGroup) mRecyclerView.getParent(), false);
        etSearch = (EditText) headerView.findViewById(com.jalrolix.telmedex.teacher.R.id.et_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        data = new ArrayList<>();
        bulletinAdapter = new BulletinFamilyAdapter(data);

        mRecyclerView.setAdapter(bulletinAdapter);
        size = new ArrayList<>();

        bulletinAdapter.openLoadAnimation();

        // Pull-to-refresh reloads from page 0, while load-more asks for page currentPage.
        mSwipeRefreshLayout.setOnRefreshListener(() -> reqBulletinListData(true));
        bulletinAdapter.setOnLoadMoreListener(() -> reqBulletinListData(false));
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is looked up by adapter position, and its t is the notice shown in that
                // row.
                BulletinFamilySection bulletinSection = (BulletinFamilySection) adapter.getData().get(position);
                ClassNotice obj = bulletinSection.t;
                // The row is removed only after the server reports success; a failure is only
                // logged.
                if (view.getId() == com.jalrolix.telmedex.teacher.R.id.img_delete) {

                    Disposable disposable = ApiNew.delClassNotice(obj.getId() + "").compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(resultSvc -> {
                                if (resultSvc.success) {
                                    // Removes the row at the position captured at click time, then
                                    // redraws the whole list.
                                    adapter.getData().remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                            }, throwable -> {
                                Log.e("BulletinTeachFragment", String.valueOf(throwable.getMessage()));
                            });
                    addSubscription(disposable);
                } else {
                    // The read report runs alongside opening the detail; the row's new marker
                    // clears only once the server confirms.
                    reqIsRead(obj);
                    //点击布告栏进入布告详情页
                    BulletinFamilyDetailActivity.start(BulletinFamilyActivity.this, obj, classId);
                }


            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Searches on an IME action (null event) or on the key-down of a hardware key.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Each search restarts from page 0 with the new keyword.
                    keywords = etSearch.getText().toString();
                    reqBulletinListData(true);
                }
                // Returning false leaves the editor's default action handling in place.
                return false;
            }
        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The search header appears on the first drag of the list, not when the screen
                // opens.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (!flag) {
                        bulletinAdapter.addHeaderView(headerView);
                        flag = true;
                    }
                }
            }
        });
    }

    /**
     * Reports the notice as read with request FUNCM0047. On success it sets isRead to 1 on the
     * same ClassNotice object the row holds, so a redraw hides its new marker. Errors are ignored.
     */
    private void reqIsRead(ClassNotice obj) {

        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", "0");
        params.put("taskId", String.valueOf(obj.getId()));
        params.put("userType", "1");


        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    BaseResponse baseResponse = httpResponse.getSvcCont();
                    if (baseResponse.success()) {
                        obj.setIsRead(1);
                        if (bulletinAdapter != null) {
                            bulletinAdapter.notifyDataSetChanged();
                        }
                    }

                }, (Throwable throwable) -> {
                });



        addSubscription(subscribe);
    }

    private List<ClassNoticeObj> size;

    /**
     * Loads one page of notices: refresh=true restarts at page 0 and clears lastYear, while false
     * asks for page currentPage. The body is an AppRequest with code FUNCM0050, serialized to JSON
     * and posted as application/json. The reply is parsed into ApiResponse<ClassNoticeData>, whose
     * data is a list of year groups, each holding notifications.
     */
    private void reqBulletinListData(boolean refresh) {

        if (refresh) {
            // A refresh with no class shows the empty state and sends nothing.
            if (classId == -1) {
                stateView.showEmpty("没有班级哦~");
                return;
            }
            currentPage = 0;
            // Clearing lastYear makes generateData2 emit a header for the first group again.
            lastYear = "";
        }

        Map<String, Object> param = new HashMap<>(5);
        param.put("classId", classId + "");
        // The user id sent is the child id from FastData, and keyWord is null until a search is
        // made.
        param.put("userId", FastData.getChildId());
        param.put("userType", "");
        param.put("pageNumber", currentPage);
        param.put("pageSize", pageSize);
        param.put("keyWord", keywords);

        AppRequest request = new AppRequest(param, "FUNCM0050");
        String s = GsonUtils.beanToJson(request);

        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        RequestBody struser = RequestBody.create(MEDIA_TYPE, s);
        Disposable listDisposable = ApiRequest.getInstance().getApiService()
                .httpRequest(struser).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s1 -> {

                    Gson gson1 = new Gson();
                    ApiResponse<ClassNoticeData> response = gson1.fromJson(s1, new TypeToken<ApiResponse<ClassNoticeData>>() {
                    }.getType());

                    // A reply with no service content or with an empty group list takes the else
                    // branch below, before success is checked.
                    if (response.getSvcCont() != null && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                        if (response.getSvcCont().success()) {
                            stateView.showContent();
                            // Rebuilds notice from this page alone by flattening every group's
                            // notifications; for example, groups of 4 and 3 notices give 7.
                            notice.clear();
                            List<ClassNotices> data = response.getSvcCont().getData();
                            for (ClassNotices listObj : data) {
                                notice.addAll(listObj.getNotifications());
                            }
                            // On refresh, the old rows and footers are cleared and the spinner is
                            // stopped before the new page is appended.
                            if (refresh) {

                                bulletinAdapter.getData().clear();
                                bulletinAdapter.removeAllFooterView();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                            // Incremented before the check below.
                            currentPage++;
                            // generateData2 runs after currentPage has advanced, and it also moves
                            // lastYear to this page's last year.
                            bulletinAdapter.addData(generateData2(data, refresh));
                            bulletinAdapter.loadMoreComplete();
                            // A page with fewer notices than pageSize ends load-more. With
                            // pageSize 10, a page of 7 stops it and a page of 10 does not, so
                            // after a full last page the next, empty reply ends it instead.
                            if (notice.size() < pageSize) {
                                bulletinAdapter.loadMoreEnd();
                            }
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            // currentPage is still 0 only when nothing has loaded since the last
                            // refresh, and then the empty view is shown. Later pages report a
                            // load-more failure and any error text instead.
                            if (currentPage == 0) {
                                stateView.showEmpty();
                            } else {
                                bulletinAdapter.loadMoreFail();
                                if (response.getSvcCont().getErrorInfo().length() > 0) {
                                    showToast(response.getSvcCont().getErrorInfo());
                                }
                            }
                        }
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // An empty first page shows the empty view, while an empty later page ends
                        // load-more.
                        if (currentPage == 0) {
                            stateView.showEmpty();
                        } else {
                            bulletinAdapter.loadMoreEnd();
                            showToast("SvnCont为空");
                        }


                    }


                }, throwable -> {
                    // Any network or parse error, on refresh or on load-more, shows the retry
                    // view, whose button reloads from page 0.
                    stateView.showRetry();
                });
        addSubscription(listDisposable);

    }

    /**
     * Turns year groups into section rows: a header row with the group's year, then one row per
     * notice. The first group gets a header unless its year repeats lastYear; each later group
     * gets one when its year differs from the group before. Example: if the previous page ended in
     * 2019 and this page holds groups 2019 and 2018, the result is the 2019 notices, a 2018
     * header, then the 2018 notices.
     */
    private ArrayList<BulletinFamilySection> generateData2(List<ClassNotices> list, boolean refresh) {
        if (list == null) {
            return new ArrayList<>();
        }
        String tempYear = "";
        ArrayList<BulletinFamilySection> objs = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                if (TextUtils.isEmpty(lastYear) || TextUtils.isEmpty(list.get(i).getYear()) || !lastYear.equals(list.get(i).getYear())) {
                    BulletinFamilySection bulletinSection = new BulletinFamilySection(true, list.get(i).getYear());
                    objs.add(bulletinSection);
                }
            }
            // tempYear is empty at i=0, so this only compares neighbouring groups, and an empty
            // year on either side adds no header.
            if (!TextUtils.isEmpty(tempYear) && !TextUtils.isEmpty(list.get(i).getYear()) && !tempYear.equals(list.get(i).getYear())) {
                BulletinFamilySection bulletinSection = new BulletinFamilySection(true, list.get(i).getYear());
                objs.add(bulletinSection);
            }

            for (ClassNotice obj : list.get(i).getNotifications()) {
                BulletinFamilySection bulletinSection = new BulletinFamilySection(obj);
                objs.add(bulletinSection);

            }
            // Keeps the last group's year for the next page's first comparison.
            if (i == list.size() - 1) {
                lastYear = list.get(i).getYear();
            }
            tempYear = list.get(i).getYear();
        }
        // On refresh lastYear is empty, so row 0 is always the first group's year header, and
        // removing it makes a refreshed list start with notice rows.
        if (refresh && objs.size() > 0) {
            objs.remove(0);
        }
        // When opened for one notice, the row holding that notice is marked read and opened in
        // detail, and the list closes.
        if (id !=-1 && objs !=null){
            for (BulletinFamilySection section : objs) {
                if (section.t != null && section.t.getId() == id) {
                    ClassNotice obj = section.t;
                    reqIsRead(obj);
                    // The class id is read again from the first class, the same one that set
                    // classId.
                    BulletinFamilyDetailActivity.start(BulletinFamilyActivity.this, obj, (int) classObjs.get(0).getClassId());
                    // Closes the list after opening the first matching notice; notices on pages
                    // not yet loaded are not searched.
                    finish();
                    break;
                }
            }
        }
        return objs;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated ViewBinder's unbind.
        ButterKnife.unbind(this);
    }
}
