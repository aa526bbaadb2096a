/*
 * Runs a keyword search over resource-center resources, keeping a search history and paging the
 * results. The keyboard's search action, a tap on a history entry and the results list's load-more
 * callback all go through initData. For a new search, initData puts the keyword in front of a
 * comma-joined "history" preference and at the top of listData, then sends one request whose reply
 * either replaces or extends the results. Each adapter keeps the list it was given, so listData
 * and searchData are edited in place and the adapters are then notified. The screen switches
 * between the history panel, the results list and sryTxt depending on what each reply holds.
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

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.support.utils.SharePreferencesUtils;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.bean.ResourceListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SearchContentAdapter;
import com.jalrolix.telmedex.ui.centerresource.adapter.SearchHistoryAdapter;
import com.jalrolix.telmedex.ui.centerresource.response.CenterResouceResponse;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2Response;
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
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ResourceCenterSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Written by start just before the launch intent is sent; because it is static, every instance
     * shares one value instead of reading it from the Intent.
     */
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
     * Shows listData. readHistory refills that same list object, so a notify is enough after a
     * refill.
     */
    private SearchHistoryAdapter mAdapter;
    /**
     * Shows searchData for the first page; later pages are appended to it through addData.
     */
    private SearchContentAdapter mAdapter2;

    private ArrayList<String> listData;//历史数据
    private ArrayList<ResourceListBean> searchData;//搜索结果数据

    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    private PointNodeObj pointNodeObj;
    private TextbookAttribute textbookAttribute;

    /**
     * Zero-based page to request next. It moves forward only after a full page arrives, so a short
     * or empty page leaves it unchanged.
     */
    private int currentPage = 0;//页码默认从0开始
    private int pagesize = 20;

    /**
     * Empty by default, so sysType is always sent. The attributeId and unitCode branches in
     * initData run only for "1" or "2".
     */
    private String sysType = "";

    /**
     * Keyword of the latest new search, kept so that pages added later are fetched for the same
     * term.
     */
    private String searchKeyword = "";//当前搜索内容

    public static void start(Context context,int page) {
        // The page value reaches the new screen only through the static field; the Intent carries
        // no extras.
        pageIndex = page;
        Intent starter = new Intent(context, ResourceCenterSearchActivity.class);
        context.startActivity(starter);
    }

    /**
     * Order matters here. Views must be bound before initView, because readHistory toggles
     * historyLayout. initView must create listData and searchData before initAdapterAndListener
     * wraps them in adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_center_search);
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setupToolbar(toolbar);
        initView();
        initAdapterAndListener();
    }

    private void initView() {
        // Capacity 10 is only an initial size; nothing caps the number of history entries.
        listData = new ArrayList<>(10);
        searchData = new ArrayList<>(pagesize);
        readHistory();//读取历史数据
    }

    private void initAdapterAndListener() {
        deleteImg.setOnClickListener(this);
        deleteTxt.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter keeps listData itself, so later clear and add calls on listData show once
        // the adapter is notified.
        mAdapter = new SearchHistoryAdapter(R.layout.activity_resource_center_search_history_item, listData);
        mRecyclerView.setAdapter(mAdapter);

        //点击历史事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a history entry runs initData with isSearch true, so currentPage is
                // reset and results replace the current list.
                initData((String) adapter.getItem(position), true);
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                initData((String) adapter.getItem(position), true);
            }
        });

        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));

        mAdapter2 = new SearchContentAdapter(R.layout.activity_resource_center_search_item_content, searchData);
        mRecyclerViewSearch.setAdapter(mAdapter2);
        //搜索结果点击事件
        mRecyclerViewSearch.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the tapped item, its resource id, and its source
                // turned into a string by concatenation.
                ResourceListBean _obj = (ResourceListBean) adapter.getItem(position);
                BaseResourceDetailNewActivity.start(ResourceCenterSearchActivity.this, _obj, _obj.getResourceId(), _obj.getSource() + "");
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a child view inside a result row opens the class-sharing dialog for that
                // resource.
                ResourceListBean _obj = (ResourceListBean) adapter.getItem(position);
                showClassDialog(_obj);
            }
        });
        //上拉加载
        mAdapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load more passes the current keyword; initData writes history only for a new search.
                initData(searchKeyword, false);
            }
        },mRecyclerView);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is handled. The return value tells the
                // framework whether the event was consumed, and it is true only when a search was
                // started.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // peekDecorView returns null until the window has a decor view, so the
                    // keyboard is hidden only when one exists.
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // An empty box goes back to history. If listData already has entries, they are
                    // reloaded from preferences and the panel is shown; otherwise the panel is
                    // hidden. In both cases the results list is emptied.
                    if (StringUtil.isEmpty(searchInput.getText().toString())) {
                        if (listData != null && listData.size() > 0) {
                            mRecyclerViewSearch.setVisibility(View.GONE);
                            historyLayout.setVisibility(View.VISIBLE);
                            readHistory();//读取历史数据
                            mAdapter.notifyDataSetChanged();
                        } else {
                            historyLayout.setVisibility(View.GONE);
                        }
                        if (mAdapter2 != null) {
                            mAdapter2.setNewData(new ArrayList<ResourceListBean>());
                        }
                    } else {
                        // The trimmed text becomes the keyword and is stored in history.
                        initData(searchInput.getText().toString().trim(), true);
                        flag = true;
                    }
                }
                return flag;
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

    @Override
    public void onClick(View v) {
        // The icon and the text clear history the same way: the stored string is blanked, the
        // panel is hidden and listData is emptied, so a later readHistory finds nothing to load.
        switch (v.getId()) {
            case R.id.delete_img:
                //清除历史数据
                historyLayout.setVisibility(View.GONE);
                // This clears only the "history" key.
                SharePreferencesUtils.putString(ResourceCenterSearchActivity.this, "history", "");

                listData.clear();
                mAdapter.setNewData(listData);
                break;
            case R.id.delete_txt:
                //清除历史数据
                historyLayout.setVisibility(View.GONE);
                SharePreferencesUtils.putString(ResourceCenterSearchActivity.this, "history", "");

                listData.clear();
                mAdapter.setNewData(listData);
                break;
        }
    }

    /**
     * 查询资源并分页
     *
     * @param content:搜索内容
     * @param isSearch：true:搜索
     */
    private void initData(final String content, final boolean isSearch) {


        // A new search records history before the request goes out. With "b," already stored and
        // keyword "a", the preference becomes "a,b," and "a" goes to index 0 of listData. A
        // repeated keyword is added again, not merged with the earlier entry.
        if (isSearch) {
            //读取之前的历史数据
            String history = SharePreferencesUtils.getString(this, "history");
            // With no stored history the keyword is written with a trailing comma. This keeps
            // every entry comma-terminated, so the next keyword can simply be put in front.
            if (StringUtil.isEmpty(history) || history.equals("")) {
                //历史数据加入新增的搜索内容,之前没有历史数据,或历史数据已删除
                SharePreferencesUtils.putString(this, "history", content + ",");
            } else {
                //之前有历史数据
                SharePreferencesUtils.putString(this, "history", content + "," + history);
            }
            listData.add(0, content);
            mAdapter.notifyDataSetChanged();

            currentPage = 0;
            searchKeyword = content;
        }

        // Filters that are not in use are sent as empty strings. The phase, grade and subject ids
        // are sent only when those objects are set, and as empty strings otherwise.
        Map<String, Object> params = new HashMap<>();
        // The keyword is sent as resourceName.
        params.put("resourceName", content);
        params.put("resourceTypeId", "");

        if (phaseObj != null) {
            params.put("sectionId", phaseObj.getPhaseId());
        } else {
            params.put("sectionId", "");
        }
        if (gradeObj != null) {
            params.put("gradeId", gradeObj.getGradeId());
        } else {
            params.put("gradeId", "");
        }
        if (subjectObj != null) {
            params.put("subjectId", subjectObj.getSubjectId());
        } else {
            params.put("subjectId", "");
        }

        params.put("resClassId", "");
        params.put("kssj", "");
        params.put("jssj", "");

        // sysType "1" adds attributeId and unitCode, and "2" adds only unitCode, each only when
        // its source object is set. Any other value adds neither, but sysType itself is still
        // sent.
        if (sysType != null) {
            if ("1".equals(sysType)) {
                if (textbookAttribute != null) {
                    params.put("attributeId", textbookAttribute.getAttributeId());
                }
                if (pointNodeObj != null) {
                    params.put("unitCode", pointNodeObj.getId());
                }
            } else if ("2".equals(sysType)) {
                if (pointNodeObj != null) {
                    params.put("unitCode", pointNodeObj.getId());
                }
            }
            params.put("sysType", sysType);
        }

        params.put("unitName", "");

        params.put("knowledgeName", "");
        // pageNum is sent as a string, while pageSize goes in as a number.
        params.put("pageNum", "" + currentPage);
        params.put("pageSize", pagesize);
        params.put("knowledgeId", "");
        params.put("studyLevel", "");
        params.put("applyLevel", "");
        params.put("sectionName", "");
        params.put("subjectName", "");
        params.put("gradeName", "");
        params.put("classifyName", "");
        params.put("source", "");
        params.put("resTypeName", "");
        params.put("applyLevelName", "");
        params.put("studyLevelName", "");
        params.put("userId", FastData.getUserId());
        params.put("orgId", FastData.getOrgId());
        // The request is identified by the code FUNCM2019181, and the returned Disposable is
        // handed to addSubscription.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019181", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    // The payload sits under SvcCont. When its data is null this callback changes
                    // nothing, not even the load-more state. A parse error thrown here ends in the
                    // error handler below, because RxJava 2's lambda subscriber routes onNext
                    // exceptions there.
                    JSONObject json = new JSONObject(response);
                    JSONObject svcCont = json.getJSONObject("SvcCont");
                    if (!svcCont.isNull("data")) {
                        // The anonymous TypeToken subclass keeps the generic parameters, so the
                        // full type PublishStep2Response<CenterResouceResponse> reaches
                        // GsonUtils.jsonTobean.
                        Type type = new TypeToken<PublishStep2Response<CenterResouceResponse>>() {
                        }.getType();
                        PublishStep2Response<CenterResouceResponse> httpResponse = (PublishStep2Response<CenterResouceResponse>) GsonUtils.jsonTobean(svcCont.toString(), type);
                        if (httpResponse != null && httpResponse.getData().success()) {
                            if (httpResponse.getData().getList() != null && httpResponse.getData().getList().size() != 0) {
                                // A new search replaces the list and load more appends to it;
                                // either way the results are shown and the history panel is
                                // hidden.
                                if (isSearch) {
                                    historyLayout.setVisibility(View.GONE);
                                    mRecyclerViewSearch.setVisibility(View.VISIBLE);
                                    mAdapter2.setNewData(httpResponse.getData().getList());
                                } else {
                                    mRecyclerViewSearch.setVisibility(View.VISIBLE);
                                    historyLayout.setVisibility(View.GONE);
                                    mAdapter2.addData(httpResponse.getData().getList());
                                }
                                // A page shorter than pagesize ends paging. For example, 7 items
                                // call loadMoreEnd and leave currentPage as it is, while exactly
                                // 20 call loadMoreComplete and move currentPage from 0 to 1 for
                                // the next request.
                                if (httpResponse.getData().getList().size() < pagesize)
                                    mAdapter2.loadMoreEnd();
                                else {
                                    mAdapter2.loadMoreComplete();
                                    currentPage++;
                                }

                            } else {
                                if (isSearch) {
                                    // The no-result path updates the results adapter's load-more
                                    // state.
                                    mAdapter2.loadMoreEnd();
                                } else {
                                    // An empty page during load more is reported as a failed load,
                                    // not as the end.
                                    mAdapter2.loadMoreFail();
                                }

                                // Both branches end with history shown and results hidden; only
                                // the order of the calls differs.
                                if (listData != null && listData.size() > 0) {
                                    historyLayout.setVisibility(View.VISIBLE);
                                    mRecyclerViewSearch.setVisibility(View.GONE);
                                } else {
                                    mRecyclerViewSearch.setVisibility(View.GONE);
                                    historyLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // When the success() check fails, the screen falls back to the same
                            // history view as an empty result and the load-more state is left
                            // alone.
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
                    // On a request or parsing error, sryTxt is shown only when there is no
                    // history; otherwise history is shown and sryTxt is hidden.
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

    private void showClassDialog(ResourceListBean obj) {
        // Sharing needs at least one class from FastData. With a null or empty list, a toast is
        // shown and no dialog opens.
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList == null || classObjList.size() == 0) {
            showToast("没有班级,不能分享!");
            return;
        }
        ShareClassDialog dialog = ShareClassDialog.newInstance();
        dialog.setClassObjList(classObjList);
        dialog.setResourceId(String.valueOf(obj.getResourceId()));
        // Every share from this screen uses the fixed resource type "1".
        dialog.setResourceType("1");
        dialog.show(getSupportFragmentManager(), "shareClassDialog");
    }

    /**
     * Rebuilds listData in place from the "history" preference, newest first, since new keywords
     * are put in front.
     */
    private void readHistory() {
        if (listData != null) {
            if (listData.size() >= 0) {
                listData.clear();
            }
        }
        String history = SharePreferencesUtils.getString(this, "history");
        if (!StringUtil.isEmpty(history)) {
            // The panel is shown whenever the stored string is not empty.
            historyLayout.setVisibility(View.VISIBLE);
            // split drops trailing empty strings, so "a,b," gives [a, b]. A keyword that itself
            // contains a comma comes back as separate entries.
            String[] itemList = history.split(",");
            for (int i = 0; i < itemList.length; i++) {
                listData.add(itemList[i]);
            }
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }
}
