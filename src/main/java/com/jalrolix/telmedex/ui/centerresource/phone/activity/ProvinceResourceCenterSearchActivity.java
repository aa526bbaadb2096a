/*
 * Runs a search screen for province resources with two lists, one for saved search history and one
 * for paged search results. History is kept in shared preferences under "sjHistory" as one
 * comma-joined string, newest first, and is mirrored in listData for the history adapter. A search
 * from the keyboard or a tap on a history entry calls initData with isSearch true, which records
 * the words, resets paging and sends request code "FUNCM2019011". Load-more calls initData with
 * empty content, so the stored searchText and currentPage are reused and the next page is
 * appended. Each response switches visibility between the history layout and the results list.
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
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.ProvinceResourcesAdapter;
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
import com.library.model.entity.ClassObj;
import com.library.model.entity.ProvinceResourcesObj;
import com.library.model.response.ProvinceResourcesResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.pelnevo.pressmart.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProvinceResourceCenterSearchActivity extends BaseActivity implements View.OnClickListener {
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
     * History entries shown by mAdapter; the adapter is built on this same list, so changes made
     * here show after a notify or setNewData.
     */
    private ArrayList<String> listData;

    private PersonSearchHistoryAdapter mAdapter;
    private ProvinceResourcesAdapter mAdapter2;
    private ArrayList<ProvinceResourcesObj> searchData;

    /**
     * Sent as pageNum; a fresh search resets it to 0, and it rises by one only after a response
     * returns a full page.
     */
    private int currentPage = 0;
    private int pagesize = 20;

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
     * Words of the last fresh search; load-more sends these because it passes empty content.
     */
    private String searchText = "";
    private static int pageIndex = 0;

    /**
     * Saves page in the static pageIndex, which all instances share, then opens the screen with an
     * intent that carries no extras.
     */
    public static void start(Context context, int page) {
        pageIndex = page;
        context.startActivity(new Intent(context, ProvinceResourceCenterSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_center_search);

        // Binding must come before any use of the annotated fields, which stay null until then.
        ButterKnife.bind(this);
        // The title is blanked before setupToolbar receives the toolbar.
        toolbar.setTitle("");
        setupToolbar(toolbar);

        initView();
        initAdapterAndListener();
    }

    private void initView() {
        // Both lists are created here before initAdapterAndListener hands them to the adapters;
        // readHistory(false) then fills listData from the saved string.
        listData = new ArrayList<>(10);
        searchData = new ArrayList<>(pagesize);
        readHistory(false);
    }

    private void initAdapterAndListener() {
        deleteImg.setOnClickListener(this);
        deleteTxt.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PersonSearchHistoryAdapter(R.layout.activity_resource_center_search_history_item, listData);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a history entry starts a fresh search from page 0, and the response
                // replaces the list.
                initData((String) adapter.getItem(position), true);
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same action as onSimpleItemClick: the tapped history text becomes a fresh
                // search.
                initData((String) adapter.getItem(position), true);
            }
        });

        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        mAdapter2 = new ProvinceResourcesAdapter(R.layout.activity_resource_center_search_item_content, searchData);
        mRecyclerViewSearch.setAdapter(mAdapter2);

        mRecyclerViewSearch.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A province resource found opens in its detail, as in the province list.
                ProvinceResourcesObj _obj = (ProvinceResourcesObj) adapter.getItem(position);
                ProvinceResourceDetailNewActivity.start(ProvinceResourceCenterSearchActivity.this, _obj.getResId());
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResourceListBean _obj = (ResourceListBean) adapter.getItem(position);
                showClassDialog(_obj);
            }
        });

        // Load-more passes empty content and false, so initData keeps the stored searchText and
        // currentPage and the response is appended to the results.
        mAdapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData("", false);
            }
        }, mRecyclerView);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean bRet = false;
                // Only the search action is handled; the keyboard is hidden first, and the method
                // returns true only when a search was started, otherwise false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // With empty input, the history reappears when listData has entries, otherwise
                    // the history layout hides; either way the old results are cleared.
                    // readHistory(true) only sets visibility and does not add entries again.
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
                            mAdapter2.setNewData(new ArrayList());
                        }
                    } else {
                        bRet = true;
                        // The input is trimmed before it becomes both the search words and the
                        // history entry.
                        initData(searchInput.getText().toString().trim(), true);
                    }
                }
                return bRet;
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

    /**
     * Both delete controls do the same thing: hide the history layout, blank the saved string and
     * empty listData.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_img:
                historyLayout.setVisibility(View.GONE);
                // Clears only the search history key.
                SharePreferencesUtils.putString(this, "sjHistory", "");
                // listData is cleared in place, so the adapter keeps the same list object it was
                // built with.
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


    private void initData(final String content, final boolean isSearch) {
        // The saved history is updated before the request is sent, so a new entry stays even if
        // the request fails.
        final String history = SharePreferencesUtils.getString(this, "sjHistory");
        if (!StringUtil.isEmpty(history) && !history.equals("")) {
            String newStr = content;
            boolean havestr = false;
            // Example: with "b,a" saved and content "c", no part equals "c", so "c,b,a" is stored
            // and "c" goes to index 0 of listData; content "a" matches and changes nothing.
            String[] strList = history.split(",");
            for (int i = 0; i < strList.length; i++) {
                if (strList[i].equals(content)) {
                    havestr = true;
                }
            }

            if (!havestr && !StringUtil.isEmpty(content)) {
                // A duplicate query keeps its old position in memory and in the saved history.
                newStr += "," + history;
                listData.add(0, content);
                SharePreferencesUtils.putString(this, "sjHistory", newStr);
            }

        } else {
            // With nothing saved, the content is stored with a trailing comma, so "math" becomes
            // "math,"; split later drops the empty last part.
            SharePreferencesUtils.putString(this, "sjHistory", content + ",");
            listData.add(0, content);
        }

        if (isSearch) {
            // A fresh search restarts paging from 0 with its words; load-more keeps the page
            // reached so far and the words searched.
            currentPage = 0;
            searchText = content;
        }

        // resourceName carries searchText and pageNum the current page, with pagesize fixed at 20;
        // sectionCode and subjectCode are sent empty.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("resourceName", searchText);
        params.put("pageNum", currentPage);
        params.put("pagesize", pagesize);
        params.put("sectionCode", "");
        params.put("subjectCode", "");
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019011", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(result -> {
                    // The raw JSON is checked first: when SvcCont.data is null, a toast is shown
                    // and the handler returns before parsing, leaving the lists and visibility
                    // unchanged.
                    if (new JSONObject(result).getJSONObject("SvcCont").isNull("data")) {
                        ToastUtils.show("未搜索到数据");
                        return;
                    }
                    // The TypeToken keeps the generic ApiResponse<ProvinceResourcesResponse> type
                    // so Gson can build the nested response.
                    Type type = new TypeToken<ApiResponse<ProvinceResourcesResponse>>() {
                    }.getType();
                    ApiResponse<ProvinceResourcesResponse> httpResponse = GsonUtils.jsonTobean(result, type);
                    if (httpResponse != null && httpResponse.getSvcCont().success()) {
                        if (httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() != 0) {

                            // A fresh search replaces the results, while load-more appends them.
                            if (isSearch) {
                                historyLayout.setVisibility(View.GONE);
                                mRecyclerViewSearch.setVisibility(View.VISIBLE);
                                mAdapter2.setNewData(httpResponse.getSvcCont().getData());
                            } else {
                                mRecyclerViewSearch.setVisibility(View.VISIBLE);
                                historyLayout.setVisibility(View.GONE);
                                mAdapter2.addData(httpResponse.getSvcCont().getData());
                            }

                            // Example: 20 items call loadMoreComplete and move currentPage from 0
                            // to 1; 7 items call loadMoreEnd, which ends load-more, and leave
                            // currentPage unchanged.
                            if (httpResponse.getSvcCont().getData().size() < pagesize) {
                                mAdapter2.loadMoreEnd();
                            } else {
                                mAdapter2.loadMoreComplete();
                                currentPage++;
                            }

                        } else {
                            // An empty page goes back to the history layout; both branches below
                            // make it visible and hide the results.
                            if (isSearch) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                            if (listData != null && listData.size() > 0) {
                                historyLayout.setVisibility(View.VISIBLE);
                                mRecyclerViewSearch.setVisibility(View.GONE);

                            } else {
                                mRecyclerViewSearch.setVisibility(View.GONE);
                                historyLayout.setVisibility(View.VISIBLE);
                            }

                        }
                    } else {
                        // A null parse result or a failed status is handled like an empty page.
                        if (listData != null && listData.size() > 0) {
                            historyLayout.setVisibility(View.VISIBLE);
                            mRecyclerViewSearch.setVisibility(View.GONE);

                        } else {
                            mRecyclerViewSearch.setVisibility(View.GONE);
                            historyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, throwable -> {
                    // On a request error, sryTxt shows only when there is no history; when history
                    // exists, the history layout shows instead.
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


    /**
     * Sharing needs at least one class from FastData; with none, a toast is shown and no dialog
     * opens.
     */
    private void showClassDialog(ResourceListBean obj) {
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList == null || classObjList.size() == 0) {
            showToast("没有班级,不能分享!");
        } else {
            ShareClassDialog dialog = ShareClassDialog.newInstance();
            dialog.setClassObjList(classObjList);
            dialog.setResourceId(String.valueOf(obj.getResourceId()));
            dialog.setResourceType("1");
            dialog.show(getSupportFragmentManager(), "shareClassDialog");
        }
    }

    /**
     * With isSearch false, each saved part is appended to listData in saved order, newest first;
     * with true, only the layout visibility is set. initView calls it once with false, before the
     * adapter exists.
     */
    private void readHistory(boolean isSearch) {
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
