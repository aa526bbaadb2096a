/*
 * Shows the family side's paged list of home-work notices, grouped into year and publish-time
 * sections and filtered by subject. onCreate binds the views and reads the stored user's subjects
 * for the filter menu. It then attaches an adapter over workNoticeObjsAll, installs pull-down and
 * pull-up listeners, and loads page 0 for all subjects. Each reqNotice call sends FUNCM0042 with
 * subjectid and currentPage, which the menu, the refresh listener and failed responses all change.
 * Successful pages pile up in homeWorkNoticeFamilyResponses and are flattened into the adapter's
 * rows. Tapping a row reports it as read with FUNCM0047 and opens the detail screen.
 */
package com.jalrolix.telmedex.ui.homeworknotice.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.telmedex.support.widget.ptr.IPTRRecyclerListener;
import com.jalrolix.telmedex.support.widget.ptr.TFPTRRecyclerViewHelper;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.homeworknotice.teach.HomeWorkNoticeDetailActivity;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;
import com.library.model.entity.WorkNoticeObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知公告
 */
public class HomeWorkEditorFamilyActivity extends BaseActivity {
    /**
     * Bound from the com.veldero resources, not the app's own R, so the layout must carry that
     * library's toolbar id.
     */
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rc_family_notice)
    RecyclerView rcFamilyNotice;
    /**
     * Created by setupListData() over workNoticeObjsAll, so it shows whatever setupListData(data)
     * last wrote into that list once notifyDataSetChanged runs.
     */
    HomeWorkNoticeFamilyAdapter mAdapter;
    List<HomeWorkNoticeFamilyItem> listData = new ArrayList<>();
    @Bind(R.id.activity_home_work_editor_family)
    CoordinatorLayout activityHomeWorkEditorFamily;
    @Bind(com.veldero.R.id.title)
    TextView title;
    @Bind(R.id.tv_select_menu)
    TextView tvSelectMenu;
    private SparseArray<List<HomeWorkNoticeFamilyItem>> viewSparseArray;
    List<SubjectObj> subjectsList;
    StateView stateView;
    ArrayList<WorkNoticeObj> workNoticeObjArrayList = new ArrayList<>();
    ArrayList<HomeWorkNoticeFamilyResponse> homeWorkNoticeFamilyResponseArrayList = new ArrayList<>();
    @Bind(R.id.swl_family_notice)
    SwipeRefreshLayout swlFamilyNotice;
    /**
     * Flat row list shared with the adapter: type 1 is a year header, type 2 a publish-time
     * header, type 3 a notice. Its emptiness also decides whether a failed load shows the retry
     * view.
     */
    ArrayList<WorkNoticeObj> workNoticeObjsAll = new ArrayList<>();
    /**
     * -1 matches the "全部" menu entry and is sent as subjectId when no single subject is chosen.
     */
    int subjectid = -1;
    /**
     * Notice id taken from the launching intent; when set, the matching notice row is moved near
     * the top of the list by generateList.
     */
    private String id = null;

    private IPTRRecyclerListener iptrrListener;
    private TFPTRRecyclerViewHelper tftrrViewHelper;
    /**
     * Zero-based page index. Pull-up raises it before the request, and a failed load-more lowers
     * it again, so the next pull asks for the same page.
     */
    private int currentPage = 0;
    private static final int PAGE_SIZE = 20;
    /**
     * Every response received since the last refresh, across all pages; the whole row list is
     * rebuilt from it after each non-empty page.
     */
    List<HomeWorkNoticeFamilyResponse> homeWorkNoticeFamilyResponses = new ArrayList<>(PAGE_SIZE);

    public static void start(Context context) {
        Intent starter = new Intent(context, HomeWorkEditorFamilyActivity.class);
        context.startActivity(starter);
    }

    /**
     * Puts the notice id in the intent so that notice is placed first under the top year header.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, HomeWorkEditorFamilyActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_editor_family);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        stateView = StateView.inject(this, true);
        viewSparseArray = new SparseArray<>();
        subjectsList = new ArrayList<>();
        String userObjJson = FastData.getUserObj();
        UserObj userObj = GsonUtils.gson.fromJson(userObjJson, UserObj.class);
        // Replaces the empty list with the stored user's subjects, which fill the filter menu each
        // time it opens.
        subjectsList = userObj.getSubjects();
        // The adapter must exist before any response arrives, because the response handler calls
        // mAdapter.notifyDataSetChanged.
        setupListData();
        setupRefreshListener();
        // Read before the first request is sent, so the first list rebuild can already move the
        // requested notice.
        id = getIntent().getStringExtra("id");
        setupview();
        stateView.showLoading();
        // First load: all subjects, page 0, replacing any rows.
        reqNotice(subjectid, true);
    }

    private void setupview() {
        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrowPopup menuPopu = new ArrowPopup(activity, true, 300);
                final ArrayList<IActionItem> menuList = new ArrayList<IActionItem>();
                // The menu is rebuilt on every tap: the "全部" entry comes first, followed by one
                // entry per subject with the subject id as its item id.
                menuList.add(new PopupMenuItem(-1, "全部"));
                for (int i = 0; i < subjectsList.size(); i++) {
                    menuList.add(new PopupMenuItem(Integer.valueOf(subjectsList.get(i).getSubjectId()), subjectsList.get(i).getSubjectName()));
                }
                menuPopu.setDpWith(80);
                menuPopu.showPopupWindow(v, menuList);
                menuPopu.setClickListener(new OnItemClickListener() {

                    @Override
                    public void onClick(View view, int position) {
                        PopupMenuItem popupMenuItem = (PopupMenuItem) menuList.get(position);
                        // The chosen id becomes the filter for every later pull-down and pull-up
                        // until another entry is picked.
                        subjectid = popupMenuItem.getId();
                        tvSelectMenu.setText(popupMenuItem.getItemTitle());
                        // Changing the subject always restarts from page 0 and drops the rows
                        // already shown.
                        reqNotice(subjectid, true);
                        menuPopu.dismiss();
                    }
                });
            }
        });
    }

    private void setupRefreshListener() {
        iptrrListener = new IPTRRecyclerListener() {

            @Override
            public void onTFPullDownToRefresh(View refreshView) {
                currentPage = 0;
                reqNotice(subjectid, true);
            }

            @Override
            public void onTFPullUpToRefresh(View refreshView) {
                // Increments before the request; for example, page 1 is requested next after page
                // 0, and reqNotice rolls back to 0 if that load fails.
                currentPage++;
                reqNotice(subjectid, false);
            }

            @Override
            public void onScrollUp(int firstVisibleItem) {

            }

            @Override
            public void onScrollDown(int firstVisibleItem) {

            }
        };

        // Mode.BOTH turns on both pull-down refresh and pull-up load-more on the recycler view.
        tftrrViewHelper = new TFPTRRecyclerViewHelper(HomeWorkEditorFamilyActivity.this, rcFamilyNotice, swlFamilyNotice)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(iptrrListener);
    }

    private void reqNotice(int subjectId, final boolean isRefresh) {
        if (isRefresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        // The stored user id is sent as an integer; for example, "57" becomes 57, and an empty id
        // is sent as 0.
        params.put("userId", !TextUtils.isEmpty(FastData.getUserId()) ? Integer.valueOf(FastData.getUserId()) : 0);
        params.put("subjectId", subjectId);
        params.put("currentPage", currentPage);
        params.put("pageSize", PAGE_SIZE);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0042", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {


                    @Override
                    public void accept(String o) throws Exception {
                        // Stops the refresh indicator before checking the result, so it ends on
                        // success and on a business failure alike.
                        tftrrViewHelper.finishTFPTRRefresh();
                        Type type7 = new TypeToken<BaseHttpResponse<HomeWorkNoticeFamilyAllResponse>>() {
                        }.getType();
                        BaseHttpResponse<HomeWorkNoticeFamilyAllResponse> baseHttpResponse7 = GsonUtils.jsonTobean(o, type7);
                        HomeWorkNoticeFamilyAllResponse homeWorkNoticeFamilyAllResponse = baseHttpResponse7.getSvcCont();
                        if (homeWorkNoticeFamilyAllResponse.success()) {
                            List<HomeWorkNoticeFamilyResponse> data = homeWorkNoticeFamilyAllResponse.getData();
                            // An empty first page shows the empty state, but an empty later page
                            // keeps the current content. For example, if page 2 comes back empty,
                            // nothing is appended and the rows stay on screen.
                            if (data != null && (data.size() != 0 || currentPage != 0)) {
                                if (rcFamilyNotice != null) {
                                    stateView.showContent();
                                    rcFamilyNotice.setVisibility(View.VISIBLE);
                                }
                                if (isRefresh) {
                                    // A refresh drops all earlier pages before the new page is
                                    // added.
                                    homeWorkNoticeFamilyResponses.clear();
                                }
                                homeWorkNoticeFamilyResponses.addAll(data);
                                if (!data.isEmpty()) {
                                    // Rebuilds only when this page brought rows; an empty later
                                    // page leaves the adapter's list as it was.
                                    setupListData(homeWorkNoticeFamilyResponses);
                                }
                                if (homeWorkNoticeFamilyResponses.size() == 0) {
                                    // Reached only when an empty later page arrives and no rows
                                    // have built up, so the server's errorInfo is shown instead.
                                    Toast.makeText(HomeWorkEditorFamilyActivity.this, homeWorkNoticeFamilyAllResponse.errorInfo, Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                if (rcFamilyNotice != null) {
                                    rcFamilyNotice.setVisibility(View.INVISIBLE);
                                }
                                stateView.showEmpty();
                            }

                        } else {
                            if (!isRefresh) {
                                // Undoes the pull-up increment so the next load-more asks for the
                                // same page again.
                                currentPage--;
                            }
                            // The retry view replaces the screen only when no rows are shown;
                            // otherwise the existing list stays visible.
                            if(workNoticeObjsAll==null||workNoticeObjsAll.size()==0)
                            stateView.showRetry();
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        tftrrViewHelper.finishTFPTRRefresh();
                        if (!isRefresh) {
                            currentPage--;
                        }
                        if(workNoticeObjsAll==null||workNoticeObjsAll.size()==0)
                            stateView.showRetry();
                    }
                });
        // The subscription is handed to the base activity's addSubscription rather than kept here.
        addSubscription(disposable);
    }


    /**
     * Rebuilds the whole row list from every accumulated response. A year header is added only
     * when a response's year differs from the one just before it. For example, years Y1, Y1, Y2
     * give Y1's header, then both Y1 blocks, then Y2's header and its block. A year that recurs
     * after a different year gets a second header.
     */
    private ArrayList<WorkNoticeObj> setupListData(List<HomeWorkNoticeFamilyResponse> data) {
        workNoticeObjsAll.clear();
        String yearmain = null;
        for (HomeWorkNoticeFamilyResponse homeWorkNoticeFamilyResponse : data) {
            String year = homeWorkNoticeFamilyResponse.getYear();
            if (year.equals(yearmain)) {
                List<HomeWorkNoticeFamilyItem> homeWorkNoticeFamilyItems = homeWorkNoticeFamilyResponse.getHomeWorkNoticeFamilyItems();
                generateList(homeWorkNoticeFamilyItems);
            } else {
                WorkNoticeObj workNoticeObj = new WorkNoticeObj(year, 1);
                workNoticeObjsAll.add(workNoticeObj);
                List<HomeWorkNoticeFamilyItem> homeWorkNoticeFamilyItems = homeWorkNoticeFamilyResponse.getHomeWorkNoticeFamilyItems();
                generateList(homeWorkNoticeFamilyItems);
            }
            yearmain = year;
        }
        // One full refresh after the rebuild; the adapter holds this same list object, so it sees
        // the new rows.
        mAdapter.notifyDataSetChanged();
        return workNoticeObjsAll;
    }

    /**
     * 月份日期要放在前面放
     */
    public void generateList(List<HomeWorkNoticeFamilyItem> homeWorkNoticeFamilyItems) {
        // Each item adds a publish-time header row, then one type-3 row for each of its notices,
        // in response order.
        for (HomeWorkNoticeFamilyItem homeWorkNoticeFamilyItem : homeWorkNoticeFamilyItems) {
            String publishTime = homeWorkNoticeFamilyItem.getPublishTime();
            WorkNoticeObj workNoticeObj1 = new WorkNoticeObj(publishTime, 2);
            workNoticeObjsAll.add(workNoticeObj1);
            List<WorkNoticeObj> workNoticeObjList = homeWorkNoticeFamilyItem.getWorkNoticeObjList();
            for (WorkNoticeObj workNoticeObj2 : workNoticeObjList) {
                WorkNoticeObj workNoticeObj = new WorkNoticeObj(workNoticeObj2, 3);
                if (id != null) {
                    if (workNoticeObj2.getId().equals(id)) {
                        // The notice matching the intent's id goes to index 1, just after the
                        // first year header of the whole list rather than under its own date. For
                        // example, rows [Y1, T1, N1] with N2 matching become [Y1, N2, T1, N1].
                        // Because the list is cleared on every rebuild, this placement is applied
                        // again each time.
                        workNoticeObjsAll.add(1, workNoticeObj);
                    } else {
                        workNoticeObjsAll.add(workNoticeObj);
                    }
                } else {
                    workNoticeObjsAll.add(workNoticeObj);
                }
            }
        }
    }

    public void clickFamilyNotice(View view) {
        // The notice object comes from the clicked view's tag_obj tag. The detail screen opens
        // right away, without waiting for the read request to finish.
        WorkNoticeObj workNoticeObj = (WorkNoticeObj) view.getTag(R.string.tag_obj);
        reqIsRead(workNoticeObj);
        HomeWorkNoticeDetailActivity.start(this, workNoticeObj.getId(), "", 5);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void reqIsRead(final WorkNoticeObj workNoticeObj) {
        // An isNew value of 1 is treated as already read, so no request is sent for it.
        if (workNoticeObj == null || workNoticeObj.getIsNew() == 1) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Unlike the list request, the user id is sent here as the stored string, without parsing.
        params.put("userId", FastData.getUserId());
        params.put("moudleType", "10");
        params.put("taskId", workNoticeObj.getId());
        params.put("userType", "1");
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Type type11 = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> baseHttpResponse = GsonUtils.jsonTobean(response, type11);
                    // A response that cannot be parsed, or that has no svcCont, is ignored and the
                    // row stays unread.
                    if (baseHttpResponse == null || baseHttpResponse.getSvcCont() == null) {
                        return;
                    }
                    BaseResponse baseResponse = baseHttpResponse.getSvcCont();
                    if (baseResponse.success()) {
                        // The object is marked locally and the list redrawn, so a later tap on the
                        // same row skips the request. Errors from this call are silently ignored.
                        workNoticeObj.setIsNew(1);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, throwable -> {

                });
        addSubscription(disposable);
    }

    public void setupListData() {
        // The adapter keeps the workNoticeObjsAll reference, which is why later rebuilds clear and
        // refill that same list instead of assigning a new one.
        mAdapter = new HomeWorkNoticeFamilyAdapter(this, workNoticeObjsAll);
        rcFamilyNotice.setLayoutManager(new LinearLayoutManager(this));
        rcFamilyNotice.setAdapter(mAdapter);
    }


}
