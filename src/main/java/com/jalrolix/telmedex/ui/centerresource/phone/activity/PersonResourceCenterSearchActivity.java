/*
 * Runs a paged resource search screen. A typed query or a tapped history entry is saved to a
 * comma-separated history in shared preferences, sent as the FUNCM2019181 request, and the results
 * fill a second list that loads more pages on scroll. onCreate binds the views, then initView
 * loads the stored history into listData, and initAdapterAndListener wires both lists, the delete
 * controls and the keyboard search action. initData serves both new searches and further pages;
 * currentPage carries paging state between calls, and the response handlers switch between the
 * history panel, the results list and sryTxt.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.support.utils.SharePreferencesUtils;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.bean.ResourceListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.PersonSearchContentAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.PersonSearchHistoryAdapter;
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

/**
 * 搜索
 */
public class PersonResourceCenterSearchActivity extends BaseActivity implements View.OnClickListener {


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
    /**
     * History entries shown by mAdapter; the adapter is built on this same list, so clearing it in
     * place and passing it back keeps the two in step.
     */
    private ArrayList<String> listData;
    private PersonSearchHistoryAdapter mAdapter;
    private PersonSearchContentAdapter mAdapter2;
    @Bind(R.id.mRecyclerView_search)
    RecyclerView mRecyclerViewSearch;
    /**
     * Initial backing list for mAdapter2, sized for one page; later results reach the adapter
     * through setNewData and addData.
     */
    private ArrayList<ResourceListBean> searchData;
    @Bind(R.id.search_input)
    EditText searchInput;
    @Bind(R.id.history_layout)
    RelativeLayout historyLayout;

    /**
     * Written only by start; because it is static, it is shared by every instance instead of being
     * carried in the Intent.
     */
    private static int pageIndex = 0;
    /**
     * Zero-based page sent as pageNum: reset to 0 for a new search and advanced only after a full
     * page arrives.
     */
    private int currentPage = 0;
    private int pagesize = 20;
    /**
     * Read in initData: "1" and "2" choose which filter ids are sent, and any non-null value is
     * itself sent as sysType.
     */
    private String sysType = "";//类型

    public static void start(Context context, int page) {
        pageIndex = page;
        Intent intent = new Intent(context, PersonResourceCenterSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound after setContentView and before initView, because readHistory
        // already toggles historyLayout.
        setContentView(R.layout.activity_resource_center_search);
        ButterKnife.bind(this);
        toolbar.setTitle("搜索");
        setupToolbar(toolbar);
        initView();
        initAdapterAndListener();
    }

    private void initView() {
        listData = new ArrayList<>(10);
        searchData = new ArrayList<>(pagesize);
        // false makes readHistory copy the stored entries into listData; this is the only place
        // the list is filled from storage, so entries saved by later searches appear only when the
        // screen is opened again.
        readHistory(false);
    }

    private void initAdapterAndListener() {
        deleteImg.setOnClickListener(this);
        deleteTxt.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PersonSearchHistoryAdapter(R.layout.activity_resource_center_search_history_item, listData);
        mRecyclerView.setAdapter(mAdapter);


        //点击历史
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked entry becomes the query text, so a later load-more, which reads
                // searchInput, continues the same search.
                searchInput.setText(listData.get(position));

                // true resets paging to page 0 and replaces any earlier results.
                initData((String) adapter.getItem(position), true);
            }
        });
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        mAdapter2 = new PersonSearchContentAdapter(R.layout.activity_resource_center_search_item_content, searchData, false);
        mRecyclerViewSearch.setAdapter(mAdapter2);
        mRecyclerViewSearch.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResourceListBean obj = (ResourceListBean) adapter.getItem(position);
                // The detail screen receives the item, its resource id and its source converted to
                // a string.
                BaseResourceDetailNewActivity.start(PersonResourceCenterSearchActivity.this, obj, obj.getResourceId(), obj.getSource() + "");
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //分享
                ResourceListBean obj = (ResourceListBean) adapter.getItem(position);
                showClassDialog(obj);
            }
        });
        // Each load-more re-reads and trims the current input and asks for the next page, since
        // isSearch false leaves currentPage as it is.
        mAdapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData(searchInput.getText().toString().trim(), false);
            }
        }, mRecyclerView);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; every other action returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    View view = PersonResourceCenterSearchActivity.this.getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // The emptiness test uses the untrimmed text, so input made only of spaces
                    // goes on to initData as an empty query.
                    if (StringUtil.isEmpty(searchInput.getText().toString())) {
                        // Empty input shows the history panel if entries exist, otherwise hides
                        // it, and empties the result adapter in either case.
                        if (listData != null && listData.size() > 0) {
                            mRecyclerViewSearch.setVisibility(View.GONE);
                            historyLayout.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            historyLayout.setVisibility(View.GONE);
                        }
                        if (mAdapter2 != null) {
                            mAdapter2.setNewData(new ArrayList<ResourceListBean>());
                        }
                    } else {
                        initData(searchInput.getText().toString().trim(), true);
                        // The action is reported as consumed only when a search was started.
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

    @Override
    public void onClick(View v) {
        // Both delete controls do the same thing: hide history, clear the stored history and
        // empty the shared list in place.
        switch (v.getId()) {
            case R.id.delete_img:
                historyLayout.setVisibility(View.GONE);
                // Only the "person_history" key is cleared.
                SharePreferencesUtils.putString(PersonResourceCenterSearchActivity.this, "person_history", "");
                // Cleared in place because mAdapter holds this same list; passing it to setNewData
                // refreshes the view.
                listData.clear();
                mAdapter.setNewData(listData);
                break;
            case R.id.delete_txt:
                historyLayout.setVisibility(View.GONE);
                SharePreferencesUtils.putString(PersonResourceCenterSearchActivity.this, "person_history", "");
                listData.clear();
                mAdapter.setNewData(listData);
                break;
        }
    }

    /**
     * Serves a new search (isSearch true) and a further page (false) alike: it first records
     * content at the front of the stored history, then builds and sends the request, and the
     * response decides whether history, results or sryTxt is shown.
     */
    private void initData(String content, final boolean isSearch) {
        // History is one comma-joined string, newest first. Example: stored "math," and a search
        // for "bio" gives "bio,math,"; searching "math" again leaves it unchanged because an exact
        // match already exists.
        String s = SharePreferencesUtils.getString(PersonResourceCenterSearchActivity.this, "person_history");
        if (!StringUtil.isEmpty(s) && !s.equals("")) {
            String newStr = content;
            String[] strList = s.split(",");
            boolean havestr = false;
            for (int i = 0; i < strList.length; i++) {
                if (strList[i].equals(content)) {
                    havestr = true;
                }
            }
            if (!havestr) {
                // An empty query is never added in front of existing history.
                if (!TextUtils.isEmpty(newStr)) {
                    newStr = newStr + "," + s;
                    SharePreferencesUtils.putString(PersonResourceCenterSearchActivity.this, "person_history", newStr);
                }
            }
        } else {
            // With no stored history the first entry is saved with a trailing comma, e.g. "math,";
            // split(",") drops the trailing empty piece, so it reads back as one entry.
            SharePreferencesUtils.putString(PersonResourceCenterSearchActivity.this, "person_history", content + ",");
        }

        // Load-more calls keep currentPage, so the following page is fetched.
        if (isSearch) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("resourceName", content);
        params.put("resourceTypeId", "");
        // Each filter object, when set, contributes its id; otherwise its key is sent as an empty
        // string.
        if (mPhaseObj != null) {
            params.put("sectionId", mPhaseObj.getPhaseId());
        } else {
            params.put("sectionId", "");
        }
        if (mGradeObj != null) {
            params.put("gradeId", mGradeObj.getGradeId());
        } else {
            params.put("gradeId", "");
        }
        if (mSubjectObj != null) {
            params.put("subjectId", mSubjectObj.getSubjectId());
        } else {
            params.put("subjectId", "");
        }
        params.put("resClassId", "");
        params.put("kssj", "");
        params.put("jssj", "");
        // "1" adds the version attributeId and the unitCode, "2" adds only the unitCode, and other
        // values add neither but are still sent as sysType.
        if (!(sysType == null)) {
            if ("1".equals(sysType)) {
                if (mVersionObj != null) {
                    params.put("attributeId", mVersionObj.getAttributeId());//版本id
                }
                if (mPointNodeObj != null) {
                    params.put("unitCode", mPointNodeObj.getId());//单元code
                }
            } else if ("2".equals(sysType)) {
                if (mPointNodeObj != null) {
                    params.put("unitCode", mPointNodeObj.getId());//专题code
                }
            }
            params.put("sysType", sysType);//学堂/专题
        }
        params.put("unitName", "");
        params.put("knowledgeName", "");
        // pageNum goes out as a string, while pageSize goes out as a number.
        params.put("pageNum", currentPage + "");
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
        params.put("orgId", FastData.getOrgId());//机构id

        // Scheduled through SchedulersCompat.applyIoSchedulers; the resulting disposable is handed
        // to the base activity by addSubscription.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019181", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s1 -> {
                    // The body is read as JSON; a null data field under SvcCont counts as no
                    // results and returns the screen to the history panel.
                    JSONObject jsonObject = new JSONObject(s1);
                    JSONObject svcCont = jsonObject.getJSONObject("SvcCont");
                    if (svcCont.isNull("data")) {
                        Toast.makeText(PersonResourceCenterSearchActivity.this, "搜索结果为空", Toast.LENGTH_SHORT).show();
                        mRecyclerViewSearch.setVisibility(View.GONE);
                        historyLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    Type type = new TypeToken<PublishStep2Response<CenterResouceResponse>>() {
                    }.getType();
                    // SvcCont is parsed with Gson into PublishStep2Response wrapping
                    // CenterResouceResponse, with the TypeToken keeping the generic type.
                    PublishStep2Response<CenterResouceResponse> responseObj = (PublishStep2Response<CenterResouceResponse>) GsonUtils.jsonTobean(svcCont.toString(), type);
                    if (responseObj != null && responseObj.getData().success()) {
                        if (responseObj.getData() == null) {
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
                            Toast.makeText(PersonResourceCenterSearchActivity.this, "搜索结果为空", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // A new search replaces the result list; a further page appends to it.
                            if (isSearch) {
                                historyLayout.setVisibility(View.GONE);
                                mRecyclerViewSearch.setVisibility(View.VISIBLE);
                                mAdapter2.setNewData(responseObj.getData().getList());
                            } else {
                                mRecyclerViewSearch.setVisibility(View.VISIBLE);
                                historyLayout.setVisibility(View.GONE);
                                mAdapter2.addData(responseObj.getData().getList());
                            }
                            // A short page ends paging, while a full page advances the counter.
                            // With pagesize 20, a page of 20 items moves currentPage from 0 to 1;
                            // a page of 7 calls loadMoreEnd and leaves it at 0.
                            if (responseObj.getData().getList().size() < pagesize) {
                                mAdapter2.loadMoreEnd();
                            } else {
                                mAdapter2.loadMoreComplete();
                                currentPage++;
                            }
                        }
                    } else {
                        if (listData != null && listData.size() > 0) {
                            historyLayout.setVisibility(View.VISIBLE);
                            mRecyclerViewSearch.setVisibility(View.GONE);
                        } else {
                            mRecyclerViewSearch.setVisibility(View.GONE);
                            historyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, throwable -> {
                    // On a request error, history with entries is shown and sryTxt hidden; with no
                    // history, sryTxt is shown and both lists are hidden.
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
     * Optional filters read by initData; a null one sends an empty id or, for version and unit, no
     * key at all.
     */
    private GradeObj mGradeObj;//年级
    private PhaseObj mPhaseObj;//学段
    private SubjectObj mSubjectObj;//学科
    private TextbookAttribute mVersionObj;//版本id
    private PointNodeObj mPointNodeObj;//单元/专题code

    private void showClassDialog(ResourceListBean obj) {
        List<ClassObj> classObjList = FastData.getClassObj();
        //如果没有可用班级,直接提示
        if (classObjList == null || classObjList.size() == 0) {
            showToast("没有班级,不能分享!");
            return;
        }
        ShareClassDialog dialog = ShareClassDialog.newInstance();
        dialog.setClassObjList(classObjList);
        dialog.setResourceId(String.valueOf(obj.getResourceId()));
        // The dialog receives the resource id as a string, with the resource type fixed at "1".
        dialog.setResourceType("1");
        dialog.show(getSupportFragmentManager(), "shareClassDialog");
    }

    /**
     * Shows historyLayout when stored history is non-empty and hides it otherwise; only when
     * isSearch is false does it also append every comma-separated entry to listData, without a
     * duplicate check.
     */
    private void readHistory(boolean isSearch) {
        String s = SharePreferencesUtils.getString(PersonResourceCenterSearchActivity.this, "person_history");
        if (!StringUtil.isEmpty(s)) {
            historyLayout.setVisibility(View.VISIBLE);
            String[] split = s.split(",");
            if (!isSearch) {
                for (int i = 0; i < split.length; i++) {
                    listData.add(split[i]);
                }
            }
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

}
