/*
 * Lets a teacher search papers by name, showing past searches until results arrive. onCreate binds
 * the views, then initView loads the comma-separated history kept under the "sjHistory" preference
 * into listData. initAdapterAndListener then wraps listData and searchData in the two adapters and
 * wires taps, the search key and load more. Each search goes through initData, which first records
 * the words in the history and then requests one page of service FUNCM2019043; its reply either
 * replaces or extends the result list and toggles which list is visible. currentPage and
 * searchText carry state from a fresh search to the pages loaded after it.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.utils.SharePreferencesUtils;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.bean.ResourceListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.PersonSearchHistoryAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SjSearchContentAdapter;
import com.jalrolix.telmedex.ui.resourcecenter.dialog.ShareClassDialog;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.SelectionPaperObj;
import com.library.model.response.SelectionPaperListResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
接口地址:	FUNCM2019043
接口流程:	1.  初始化页面,读取搜索历史
            2.  在搜索框输入条件,调用接口,查询试卷列表
功能描述:	搜索试卷列表
 */
public class SjResourceCenterSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Opens the search screen with no extras; the page value goes into the static pageIndex,
     * shared by every instance, rather than into the Intent.
     */
    public static void start(Context context, int page) {
        pageIndex = page;
        context.startActivity(new Intent(context, SjResourceCenterSearchActivity.class));
    }

    private static int pageIndex = 0;

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.sry_txt)
    TextView sryTxt;
    @Bind(R.id.delete_txt)
    TextView deleteTxt;
    @Bind(R.id.delete_img)
    ImageView deleteImg;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mRecyclerView_search)
    RecyclerView mRecyclerViewSearch;
    @Bind(R.id.search_input)
    EditText searchInput;
    @Bind(R.id.history_layout)
    RelativeLayout historyLayout;

    /**
     * Page number sent as pageNum: set to 0 by a fresh search and raised by one only after a page
     * came back full.
     */
    private int currentPage = 0;
    /**
     * Length of a full page: a reply shorter than this ends loading more. The request itself sends
     * the literal "20", so both must change together.
     */
    private int pagesize = 20;
    /**
     * Filter values copied into each request's parameters in initData.
     */
    private String sysType = "";
    private String sectionId = "";
    private String sectionName = "";
    private String gradeId = "";
    private String gradeName = "";
    private String subjectId = "";
    private String subjectName = "";
    private String paperSource = "";
    private String jobType = "";
    /**
     * Words of the last fresh search, reused as paperName when more pages load.
     */
    private String searchText = "";
    private PersonSearchHistoryAdapter mAdapter;
    private SjSearchContentAdapter mAdapter2;
    /**
     * History entries shown by mAdapter, newest first.
     */
    private ArrayList<String> listData;
    private ArrayList<SelectionPaperObj> searchData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_center_search);
        // Binding must follow setContentView, because the binder requires every view to exist, and
        // must precede any use of the fields below.
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setupToolbar(toolbar);
        // initView comes first because it creates listData and searchData, which
        // initAdapterAndListener hands to the two adapters.
        initView();
        initAdapterAndListener();
    }

    // 初始化实例
    private void initView() {
        listData = new ArrayList<>(10);
        searchData = new ArrayList<>(pagesize);
        // Fills listData from storage; passing false is what makes it add the entries rather than
        // only set visibility.
        readHistory(false);
    }

    // 初始化适配器和监听器
    private void initAdapterAndListener() {
        deleteImg.setOnClickListener(this);
        deleteTxt.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PersonSearchHistoryAdapter(R.layout.activity_resource_center_search_history_item, listData);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a history entry records it again and starts a fresh search from page 0.
                initData((String) adapter.getItem(position), true);
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                initData((String) adapter.getItem(position), true);
            }
        });
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        mAdapter2 = new SjSearchContentAdapter(R.layout.activity_resource_center_search_item_content, searchData);
        mRecyclerViewSearch.setAdapter(mAdapter2);
        mRecyclerViewSearch.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A paper found opens as in the school paper list: sources "0" to "2" in the paper
                // detail, "3" in the listing of its series.
                SelectionPaperObj _obj = (SelectionPaperObj) adapter.getItem(position);
                String paperSource = _obj.getPaperSource();
                // Sources "0" to "2" pass the source on to StaleDatedActivity; "3" sends the code
                // and name as the "code" and "title" extras; any other source opens nothing.
                if ("0".equals(paperSource) || "1".equals(paperSource) || "2".equals(paperSource)) {
                    StaleDatedActivity.start(SjResourceCenterSearchActivity.this, _obj.getPaperCode(), _obj.getPaperName(), paperSource);
                } else if ("3".equals(paperSource)) {
                    Intent intent = new Intent(SjResourceCenterSearchActivity.this, SjNextResourceActivity.class);
                    intent.putExtra("code", _obj.getPaperCode());
                    intent.putExtra("title", _obj.getPaperName());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResourceListBean _obj = (ResourceListBean) adapter.getItem(position);
                showClassDialog(_obj);
            }
        });
        // Loading more re-enters initData with empty words and isSearch false, so it keeps
        // searchText and currentPage and records nothing in the history while stored history is
        // non-empty.
        mAdapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData("", false);
            }
        }, mRecyclerView);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before either branch, using the decor view's window
                    // token; without a decor view it stays up.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    View decorView = getWindow().peekDecorView();
                    if (decorView != null) {
                        imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                    }
                    // Empty input returns to the history view: readHistory(true) only sets
                    // visibility, the entries already in listData are redrawn, and any previous
                    // results are cleared.
                    if (StringUtil.isEmpty(searchInput.getText().toString())) {
                        if (listData != null && listData.size() > 0) {
                            mRecyclerViewSearch.setVisibility(View.GONE);
                            historyLayout.setVisibility(View.VISIBLE);
                            readHistory(true);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            historyLayout.setVisibility(View.GONE);
                        }
                        if (mAdapter2 != null) {
                            mAdapter2.setNewData(new ArrayList<>());
                        }
                    } else {
                        // Trimmed words start a fresh search; returning true consumes the action.
                        initData(searchInput.getText().toString().trim(), true);
                        return true;
                    }
                }
                return false;
            }
        });
        mRecyclerViewSearch.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // The icon and the text clear the history the same way: the stored string is emptied and
        // listData is cleared before being passed back to mAdapter, so the list on screen empties
        // too.
        switch (v.getId()) {
            case R.id.delete_img:
                historyLayout.setVisibility(View.GONE);
                // Clears only the "sjHistory" key.
                SharePreferencesUtils.putString(this, "sjHistory", "");
                listData.clear();
                mAdapter.setNewData(listData);
                break;
            case R.id.delete_txt:
                historyLayout.setVisibility(View.GONE);
                SharePreferencesUtils.putString(this, "sjHistory", "");
                listData.clear();
                mAdapter.setNewData(listData);
                break;
        }
    }

    // 保存搜索记录并搜索试卷列表
    private void initData(String content, boolean isSearch) {
        // History is one string of entries joined by commas, newest first. Example: stored
        // "math,english" and content "physics" give "physics,math,english", with "physics"
        // inserted at index 0 of listData; content "math" changes nothing.
        String history = SharePreferencesUtils.getString(this, "sjHistory");
        if (!StringUtil.isEmpty(history) && !history.equals("")) {
            String newStr = content;
            String[] strList = history.split(",");
            boolean havestr = false;
            for (int i = 0; i < strList.length; i++) {
                // An exact duplicate is not re-added.
                if (strList[i].equals(content)) {
                    havestr = true;
                }
            }
            if (!havestr && !StringUtil.isEmpty(content)) {
                newStr = newStr + "," + history;
                listData.add(0, content);
                SharePreferencesUtils.putString(this, "sjHistory", newStr);
            }
        } else {
            // With nothing stored yet, the entry is written with a trailing comma, e.g.
            // "physics,"; String.split drops the trailing empty piece, so reading it back yields
            // the single entry "physics".
            SharePreferencesUtils.putString(this, "sjHistory", content + ",");
            listData.add(0, content);
        }

        // Only a fresh search restarts at page 0 with its words; other callers continue from
        // currentPage with the words searched.
        if (isSearch) {
            currentPage = 0;
            searchText = content;
        }
        // Every request sends the filters, the paper name from searchText, the user and
        // organisation ids from FastData and the page to fetch.
        Map<String, Object> params = new HashMap<>();
        params.put("sectionId", sectionId);
        params.put("sectionName", sectionName);
        params.put("gradeId", gradeId);
        params.put("gradeName", gradeName);
        params.put("subjectId", subjectId);
        params.put("subjectName", subjectName);
        params.put("paperSource", paperSource);
        params.put("jobType", jobType);
        params.put("paperName", searchText);
        params.put("teacherId", FastData.getUserId());
        params.put("orgId", FastData.getOrgId());
        params.put("pageNum", String.valueOf(currentPage));
        params.put("pageSize", "20");
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019043", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // A reply whose SvcCont has no data field leaves the screen unchanged;
                    // otherwise the whole string is parsed again by Gson into the typed response.
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject svcCont = jsonObject.getJSONObject("SvcCont");
                    if (!svcCont.isNull("data")) {
                        Type typeOfT = new TypeToken<BaseHttpResponse<SelectionPaperListResponse>>() {
                        }.getType();
                        BaseHttpResponse<SelectionPaperListResponse> httpResponse = (BaseHttpResponse) GsonUtils.jsonTobean(s, typeOfT);
                        if (httpResponse != null && httpResponse.getSvcCont().success()) {
                            // An empty page ends paging for a fresh search and marks a failed load
                            // for a later page; either way the history list is shown in place of
                            // results.
                            if (httpResponse.getSvcCont().getData() == null || httpResponse.getSvcCont().getData().size() == 0) {
                                if (isSearch) {
                                    mAdapter2.loadMoreEnd();
                                } else {
                                    mAdapter2.loadMoreFail();
                                }
                                if (listData != null && listData.size() > 0) {
                                    historyLayout.setVisibility(View.VISIBLE);
                                    mRecyclerViewSearch.setVisibility(View.GONE);
                                } else {
                                    mRecyclerViewSearch.setVisibility(View.GONE);
                                    historyLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A fresh search replaces the results; a later page appends to
                                // them.
                                if (isSearch) {
                                    historyLayout.setVisibility(View.GONE);
                                    mRecyclerViewSearch.setVisibility(View.VISIBLE);
                                    mAdapter2.setNewData(httpResponse.getSvcCont().getData());
                                } else {
                                    mRecyclerViewSearch.setVisibility(View.VISIBLE);
                                    historyLayout.setVisibility(View.GONE);
                                    mAdapter2.addData(httpResponse.getSvcCont().getData());
                                }
                                // Example: a fresh search returning 20 papers completes the load
                                // and moves currentPage to 1, so the next load asks for pageNum
                                // "1". If that returns 7, they are appended, paging ends, and
                                // currentPage stays 1.
                                if (httpResponse.getSvcCont().getData().size() < pagesize) {
                                    mAdapter2.loadMoreEnd();
                                } else {
                                    mAdapter2.loadMoreComplete();
                                    currentPage++;
                                }
                            }
                        } else {
                            // A reply that is not successful shows the history list instead of
                            // results.
                            if (listData != null && listData.size() > 0) {
                                historyLayout.setVisibility(View.VISIBLE);
                                mRecyclerViewSearch.setVisibility(View.GONE);
                            } else {
                                mRecyclerViewSearch.setVisibility(View.GONE);
                                historyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, throwable -> {
                    // On a request error, the sorry text appears only when there is no history to
                    // show instead.
                    if (listData != null && listData.size() > 0) {
                        historyLayout.setVisibility(View.VISIBLE);
                        sryTxt.setVisibility(View.GONE);
                        mRecyclerViewSearch.setVisibility(View.GONE);
                    } else {
                        sryTxt.setVisibility(View.VISIBLE);
                        mRecyclerViewSearch.setVisibility(View.GONE);
                        historyLayout.setVisibility(View.GONE);
                    }
                });
        addSubscription(disposable);
    }

    // 展示班级Dialog
    private void showClassDialog(ResourceListBean obj) {
        // Sharing needs at least one class from FastData; with null or an empty list the user gets
        // a toast and no dialog opens.
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList == null || classObjList.size() == 0) {
            showToast("没有班级,不能分享!");
            return;
        }
        ShareClassDialog dialog = ShareClassDialog.newInstance();
        dialog.setClassObjList(classObjList);
        // The dialog receives the resource id as a string and the fixed type "1".
        dialog.setResourceId(String.valueOf(obj.getResourceId()));
        dialog.setResourceType("1");
        dialog.show(getSupportFragmentManager(), "shareClassDialog");
    }

    // 读取历史记录
    private void readHistory(boolean isSearch) {
        // With stored history, the history area is shown. Only when isSearch is false are the
        // split entries appended to listData, so calling it that way twice would list each entry
        // twice; only initView does so.
        String history = SharePreferencesUtils.getString(this, "sjHistory");
        if (!StringUtil.isEmpty(history)) {
            historyLayout.setVisibility(View.VISIBLE);
            String[] itemList = history.split(",");
            if (!isSearch) {
                for (int i = 0; i < itemList.length; i++) {
                    listData.add(itemList[i]);
                }
            }
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

}
