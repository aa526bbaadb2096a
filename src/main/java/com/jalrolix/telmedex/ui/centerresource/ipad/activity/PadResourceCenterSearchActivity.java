/*
 * Searches resources on the tablet layout: it keeps a comma-joined history in the "pad_history"
 * preference, shown in a two-column grid, and pages server results into a four-column grid. The
 * keyboard search action, a history tap and the load-more callback all go through initData, which
 * records the term, resets currentPage for a new search and posts the filter map. Result items
 * open a detail screen, a preview, or a confirmed share or delete. Previews fetch the resource
 * detail, then by file extension show an image viewer, download a file through DownloadDocService,
 * or open a local copy with an external app picked by MIME type.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.jalrolix.telmedex.support.DownloadDocService;
import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.support.utils.SharePreferencesUtils;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.bean.ResourceListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.PersonSearchContentAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.PersonSearchHistoryAdapter;
import com.jalrolix.telmedex.ui.centerresource.response.CenterResouceResponse;
import com.jalrolix.telmedex.ui.centerresource.response.CenterResouceTeachDetailShareResponse;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2Response;
import com.jalrolix.telmedex.ui.personal.ShowMessageOneTextDialog;
import com.jalrolix.telmedex.ui.resourcecenter.dialog.ShareClassDialog;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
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
import com.library.model.response.BaseResourcesDetail;
import com.library.model.response.BaseResourcesDetailResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.drararo.selectfile.BigPictureActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the two history delete controls; taps on grid items go
 * through the adapter listeners set up in initAdapterAndListener.
 */
public class PadResourceCenterSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so start can set it before any instance exists; the value is shared by every
     * instance and stays until the next start call.
     */
    private static int pageIndex = 0;

    /**
     * Puts index in the static field instead of an Intent extra, then launches the screen, so the
     * Intent itself carries no data.
     */
    public static void start(Context context, int index){
        pageIndex = index;
        Intent intent = new Intent(context, PadResourceCenterSearchActivity.class);
        context.startActivity(intent);

    }
    /**
     * The bound fields below are package-visible because the generated ViewBinder assigns them
     * directly during ButterKnife.bind in onCreate; they are null before that call and after
     * unbind.
     */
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
     * History terms loaded once by readHistory and shown by mAdapter; initData writes new terms
     * only to the preference, so after loading this list changes only when the delete controls
     * clear it.
     */
    private ArrayList<String> listData;

    /**
     * Initial backing list for mAdapter2, sized for one page; later pages reach the grid through
     * setNewData and addData.
     */
    private ArrayList<ResourceListBean> searchData;

    /**
     * Optional filters for initData: each one left null is sent as an empty id, and
     * textbookAttribute and pointNodeObj are sent only when sysType selects them.
     */
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    private TextbookAttribute textbookAttribute;
    private PointNodeObj pointNodeObj;
    private PersonSearchHistoryAdapter mAdapter;
    private PersonSearchContentAdapter mAdapter2;
    /**
     * Zero-based page number sent as pageNum; a new search resets it to 0, and it advances by one
     * only after a full page arrives.
     */
    private int currentPage = 0;
    /**
     * Both the requested page size and the end-of-list test: a page of 20 items keeps load-more
     * on, a page of 13 ends it.
     */
    private int pagesize = 20;
    /**
     * "1" sends attributeId and unitCode, "2" sends only unitCode, and any other value sends
     * neither; sysType itself is sent whenever it is non-null, so the empty default goes out as
     * sysType="".
     */
    private String sysType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_center_search_pad);
        // Must run before initView, since readHistory toggles historyLayout, which stays null
        // until the binder fills it.
        ButterKnife.bind(this);
        initHead();
        titletext.setText("资源详情");
        initView();
        // Runs after initView so both adapters wrap lists that already exist, with the stored
        // history already in listData.
        initAdapterAndListener();
    }

    private void initView() {
        // 10 is only the initial capacity; the list grows to hold however many terms the
        // preference stores.
        listData=new ArrayList<>(10);
        searchData=new ArrayList<>(pagesize);
        readHistory();
    }

    private void initAdapterAndListener() {
        deleteImg.setOnClickListener(this);
        deleteTxt.setOnClickListener(this);
        // History terms are shown in two columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter= new PersonSearchHistoryAdapter(R.layout.activity_resource_center_search_history_item, listData);
        mRecyclerView.setAdapter(mAdapter);
        // A history tap copies the term into the search box and searches it.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                searchInput.setText(listData.get(position));
                // true resets paging to page 0, so a history tap replaces the previous results.
                initData((String) adapter.getItem(position),true);
            }
        });

        // Results are shown in four vertical columns, apart from the two-column history grid.
        mRecyclerViewSearch.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mAdapter2 = new PersonSearchContentAdapter(R.layout.activity_pad_resource_center_search_item_content, searchData,true);
        mRecyclerViewSearch.setAdapter(mAdapter2);
        // A tap on a whole result opens the detail screen; the source is turned into a String by
        // concatenation with "" before it is passed.
        mRecyclerViewSearch.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResourceListBean _obj= (ResourceListBean) adapter.getItem(position);
                PadResourceCenterDetailActivity.start(PadResourceCenterSearchActivity.this,_obj.getResourceId(),_obj.getSource()+"");
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResourceListBean _obj= (ResourceListBean) adapter.getItem(position);
                // Child buttons: layout_yl fetches the resource detail for a preview, layout_share
                // asks to confirm a share, and layout_cb asks to confirm a delete, each keyed by
                // the item's resource id.
                switch (view.getId()){
                    case R.id.layout_yl:
                        // The resource type id goes out as the sourceType request field.
                        reqData(_obj.getResourceId(), _obj.getResourceTypeId());
                        break;
                    case R.id.layout_share://分享
                        reqShareData( _obj.getResourceId() );
                        break;
                    case R.id.layout_cb:
                        deleteData(_obj.getResourceId());
                        break;

                }
            }
        });
        // Loading more searches the text now in the box with isSearch false, so currentPage keeps
        // its value and the next page is appended instead of replacing the results.
        mAdapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData(searchInput.getText().toString().trim(),false);
            }
        }, mRecyclerView);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled; any other action returns false so the EditText
                // keeps its default handling.
                if ( actionId==EditorInfo.IME_ACTION_SEARCH ) {
                    InputMethodManager imm = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(),
                                0);
                    }
                    // An empty box sends no request: the history layout shows when terms exist and
                    // hides otherwise, and the result grid's data is cleared.
                    if (StringUtil.isEmpty(searchInput.getText().toString())){
                        if (listData!= null && listData.size()>0){
                            mRecyclerViewSearch.setVisibility(View.GONE);
                            historyLayout.setVisibility(View.VISIBLE);
                        }else{
                            historyLayout.setVisibility(View.GONE);
                        }
                        if (mAdapter2!=null){
                            mAdapter2.setNewData(new ArrayList<ResourceListBean>());
                        }
                    }else{
                        // Returning true marks the action handled once a request has been sent.
                        initData(searchInput.getText().toString().trim(),true);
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
        switch (v.getId()){
            // Both delete controls run the same steps: hide the history, blank the stored string
            // and empty listData.
            case R.id.delete_img:
                // Both delete controls clear only the "pad_history" preference.
                historyLayout.setVisibility(View.GONE);
                // An empty string is stored instead of removing the key; readHistory and initData
                // both treat an empty value as having no history.
                SharePreferencesUtils.putString(this, "pad_history", "");
                listData.clear();
                // listData is cleared in place and handed back so the adapter redraws with no
                // items.
                mAdapter.setNewData(listData);
                break;
            case R.id.delete_txt:
                historyLayout.setVisibility(View.GONE);
                SharePreferencesUtils.putString(this, "pad_history", "");
                listData.clear();
                mAdapter.setNewData(listData);
                break;
        }
    }

    /**
     * Records content in the history, then requests one page of results for it. With isSearch true
     * it starts over at page 0 and replaces the grid; with false it requests currentPage and
     * appends to the grid. The request is passed to addSubscription along with the activity's
     * other requests.
     */
    private void initData(String content,final boolean isSearch) {
        // History is one comma-joined string, newest first. With "b,a," stored, searching "c"
        // stores "c,b,a,", while searching "a" again changes nothing because it matches a stored
        // term.
        String str = SharePreferencesUtils.getString(this, "pad_history");
        if (!StringUtil.isEmpty(str) && !str.equals("")) {
            String newStr = content;
            String[] strList = str.split(",");
            boolean havestr=false;
            // Exact, case-sensitive comparison against every stored term; split drops the trailing
            // empty piece after the last comma.
            for (int i = 0; i < strList.length; i++) {
                if (strList[i].equals(content)) {
                    havestr=true;
                }
            }
            // Empty content or a term already present leaves the history as it is.
            if (!havestr&&!TextUtils.isEmpty(newStr)){
                // The new term is prepended, so the old string keeps its trailing comma at the
                // end.
                newStr =  newStr+","+str;
                SharePreferencesUtils.putString(this, "pad_history", newStr);
            }
        } else {
            // First entry: the term plus a trailing comma, e.g. "a,", which is the format that
            // later prepends build on.
            SharePreferencesUtils.putString(this, "pad_history", content + ",");
        }
        // Only a new search rewinds paging; a load-more keeps the page that the last full result
        // set advanced to.
        if (isSearch){
            currentPage=0;
        }
        // Unused filters go out as empty strings instead of being left out of the map.
        Map<String,Object> params=new HashMap<>();
        params.put("resourceName", content);
        params.put("resourceTypeId","");
        if (phaseObj!=null){
            params.put("sectionId", phaseObj.getPhaseId());
        }else{
            params.put("sectionId", "");
        }
        if (gradeObj!=null) {
            params.put("gradeId", gradeObj.getGradeId());
        }else {
            params.put("gradeId","");
        }
        if (subjectObj!=null) {
            params.put("subjectId", subjectObj.getSubjectId());
        }else {
            params.put("subjectId","");
        }
        params.put("resClassId","");

        params.put("kssj","");//时间
        params.put("jssj","");//时间
        if (sysType != null) {//教材版本
            if("1".equals(sysType)){
                if (textbookAttribute != null) {
                    params.put("attributeId", textbookAttribute.getAttributeId());
                }
                if (pointNodeObj != null) {
                    params.put("unitCode", pointNodeObj.getId());
                }
            }else if("2".equals(sysType)){
                if (pointNodeObj != null) {
                    params.put("unitCode", pointNodeObj.getId());
                }
            }
            // sysType is sent even when it matched neither "1" nor "2".
            params.put("sysType", sysType);

        }
        params.put("unitName","");
        params.put("knowledgeName","");
        // pageNum goes as a String and pageSize as an Integer, since the map holds Object values.
        params.put("pageNum", currentPage+"");
        params.put("pageSize", pagesize);
        params.put("knowledgeId","");
        params.put("studyLevel","");
        params.put("applyLevel","");
        params.put("sectionName","");
        params.put("subjectName","");
        params.put("gradeName","");
        params.put("classifyName","");
        params.put("source","");
        params.put("resTypeName","");
        params.put("applyLevelName","");
        params.put("studyLevelName","");
        // The userId and orgId values are read from FastData on every request.
        params.put("userId",FastData.getUserId());
        params.put("orgId", FastData.getOrgId());
        // Posted under the request code "FUNCM2019181" with the map above.
        Disposable disposable= RequestCompat.getInstance().setupParams("FUNCM2019181",params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // SvcCont is parsed by hand first so that a null data field can be caught
                    // before Gson maps the rest.
                    JSONObject jsonSvcCont= new JSONObject(s).getJSONObject("SvcCont");
                    // No data: a toast says the result is empty, and the history layout replaces
                    // the results.
                    if (jsonSvcCont.isNull("data")){
                        Toast.makeText(PadResourceCenterSearchActivity.this, "搜索结果为空", Toast.LENGTH_SHORT).show();
                        mRecyclerViewSearch.setVisibility(View.GONE);
                        historyLayout.setVisibility(View.VISIBLE);
                    }else {
                        // A TypeToken keeps the nested generic type, which a plain class literal
                        // would lose to erasure.
                        Type _type = new TypeToken<PublishStep2Response<CenterResouceResponse>>() {}.getType();
                        PublishStep2Response<CenterResouceResponse> httpResponse = (PublishStep2Response<CenterResouceResponse>) GsonUtils.jsonTobean(jsonSvcCont.toString(), _type);

                        if (httpResponse != null&&httpResponse.getData().success()) {
                            if (httpResponse.getData() == null) { //返回的为空状态时
                                if (isSearch) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreFail();
                                }

                                if (listData!= null && listData.size()>0){
                                    historyLayout.setVisibility(View.VISIBLE);
                                    mRecyclerViewSearch.setVisibility(View.GONE);
                                }else{
                                    mRecyclerViewSearch.setVisibility(View.GONE);
                                    historyLayout.setVisibility(View.VISIBLE);
                                }


                            } else { //返回的不为空状态时
                                // A new search replaces the grid's items and a load-more appends
                                // to them; both hide the history and show the result grid.
                                if (isSearch) {
                                    historyLayout.setVisibility(View.GONE);
                                    mRecyclerViewSearch.setVisibility(View.VISIBLE);
                                    mAdapter2.setNewData(httpResponse.getData().getList());
                                } else {
                                    mRecyclerViewSearch.setVisibility(View.VISIBLE);
                                    historyLayout.setVisibility(View.GONE);
                                    mAdapter2.addData(httpResponse.getData().getList());
                                }
                                // A short page is the last one. With pagesize 20, a page of 20
                                // items keeps load-more on and moves currentPage from 0 to 1, so
                                // the next load asks for page 1; a page of 7 ends paging and
                                // leaves currentPage as it is.
                                if (httpResponse.getData().getList().size() < pagesize) {
                                    mAdapter2.loadMoreEnd();
                                } else {
                                    mAdapter2.loadMoreComplete();
                                    currentPage=currentPage+1;
                                }


                            }
                        } else {
                            // When the response is missing or not successful, both branches show
                            // the history layout and hide the results, and then a toast says the
                            // result is empty.
                            if (listData!= null && listData.size()>0){
                                historyLayout.setVisibility(View.VISIBLE);
                                mRecyclerViewSearch.setVisibility(View.GONE);
                            }else{
                                mRecyclerViewSearch.setVisibility(View.GONE);
                                historyLayout.setVisibility(View.VISIBLE);
                            }

                            Toast.makeText(PadResourceCenterSearchActivity.this, "搜索结果为空", Toast.LENGTH_SHORT).show();
                        }
                    }

                }, throwable -> {
                    // On a request error the history stays on screen when terms exist; otherwise
                    // sryTxt is shown alone, with the history layout and the result grid hidden.
                    if (listData!= null && listData.size()>0){
                        historyLayout.setVisibility(View.VISIBLE);
                        sryTxt.setVisibility(View.GONE);
                        mRecyclerViewSearch.setVisibility(View.GONE);
                    }else{
                        sryTxt.setVisibility(View.VISIBLE);
                        mRecyclerViewSearch.setVisibility(View.GONE);
                        historyLayout.setVisibility(View.GONE);
                    }
                });
        // Handing the disposable to addSubscription groups it with the activity's other requests.
        addSubscription(disposable);
    }

    /**
     * Reads the class list from FastData. With no classes, a toast says there is nothing to share
     * with; otherwise ShareClassDialog opens with that list, the resource id as a String and
     * resource type "1".
     */
    private void showClassDialog(ResourceListBean obj) {
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList == null || classObjList.size() == 0) {
            showToast("没有班级,不能分享!");
        } else {
            ShareClassDialog dialog = ShareClassDialog.newInstance();//弹窗-分享班级
            dialog.setClassObjList(classObjList);
            dialog.setResourceId(String.valueOf(obj.getResourceId()));
            dialog.setResourceType("1");
            dialog.show(getSupportFragmentManager(),"shareClassDialog");
        }
    }

    /**
     * Splits the stored string into listData and shows the history layout; split drops the
     * trailing empty piece, so "c,b,a," yields three terms. An empty value hides the layout and
     * leaves listData empty.
     */
    private void readHistory() {
        String str = SharePreferencesUtils.getString(this, "pad_history");
        if (!StringUtil.isEmpty(str)) {
            historyLayout.setVisibility(View.VISIBLE);
            String[] itemList = str.split(",");
            for (int i = 0; i < itemList.length; i++) {
                listData.add(itemList[i]);
            }
        }else{
            historyLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Opens a confirmation dialog. Only the right-hand button posts the share, sending the
     * resource and user ids under "FUNCM2019184"; the left button just dismisses the dialog.
     */
    private void reqShareData(final String resourceId) {
        final ShowMessageOneTextDialog dialogShowText = ShowMessageOneTextDialog.newInstance(mContext, "提示", "确认分享？", false);
        dialogShowText.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
            @Override
            public void onLeftClick() {
                dialogShowText.dismiss();
            }
            @Override
            public void onRightClick() {
                Map<String, Object> params = new HashMap<>();
                params.put("resourceId", resourceId);//资源id
                params.put("userId", FastData.getUserId());//用户id
                Disposable disposable= RequestCompat.getInstance().setupParams("FUNCM2019184",params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // The toast shows the server's data text whatever the status,
                                // since status "1" and any other status take the same action.
                                ApiResponse<CenterResouceTeachDetailShareResponse> response= new Gson().fromJson(s,new TypeToken< ApiResponse<CenterResouceTeachDetailShareResponse>>(){}.getType());
                                if (response.getSvcCont().getStatus().equals("1")){

                                    ToastUtils.show(response.getSvcCont().getData());
                                }else{
                                    ToastUtils.show(response.getSvcCont().getData());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
                addSubscription(disposable);


            }
        });
        // The dialog is shown only when it is not already added, visible or being removed, so one
        // instance is never added twice.
        if (dialogShowText != null && !dialogShowText.isAdded() && !dialogShowText.isVisible() && !dialogShowText.isRemoving()) {
            dialogShowText.show(getSupportFragmentManager(), "");
        }
    }
    /**
     * Same confirm-then-post flow as reqShareData, under "FUNCM2019183"; the search reruns only
     * when the status is "1".
     */
    private void deleteData(final String resourceId ) {
        final ShowMessageOneTextDialog dialogShowText = ShowMessageOneTextDialog.newInstance(mContext, "提示", "确认删除？", false);
        dialogShowText.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
            @Override
            public void onLeftClick() {
                dialogShowText.dismiss();
            }
            @Override
            public void onRightClick() {

                Map<String, Object> params = new HashMap<>();
                params.put("resourceId", resourceId);//资源id
                params.put("userId", FastData.getUserId());//用户id
                Disposable disposable= RequestCompat.getInstance().setupParams("FUNCM2019183",params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                ApiResponse<CenterResouceTeachDetailShareResponse> response= new Gson().fromJson(s,new TypeToken< ApiResponse<CenterResouceTeachDetailShareResponse>>(){}.getType());
                                if (response.getSvcCont().getStatus().equals("1")){
                                    ToastUtils.show(response.getSvcCont().getData());
                                    // Reruns the box text as a new search from page 0 so the
                                    // deleted item leaves the grid; after paging to page 3, the
                                    // list restarts with page 0 alone.
                                    initData(searchInput.getText().toString().trim(),true);
                                }else{
                                    ToastUtils.show(response.getSvcCont().getData());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
                addSubscription(disposable);
            }

        });
        if (dialogShowText != null && !dialogShowText.isAdded() && !dialogShowText.isVisible() && !dialogShowText.isRemoving()) {
            dialogShowText.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Fetches one resource's detail under "FUNCM2019016"; only a successful SvcCont reaches
     * openresause, and a failed or erroring request shows nothing.
     */
    private void reqData(String resourceId, String sourceType) {
        Map<String, Object> params = new HashMap<>();
        params.put("resourceId", resourceId);
        params.put("sourceType", sourceType);
        Disposable disposable= RequestCompat.getInstance().setupParams("FUNCM2019016",params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<BaseResourcesDetailResponse> response= new Gson().fromJson(s,new TypeToken< ApiResponse<BaseResourcesDetailResponse>>(){}.getType());
                        if (response.getSvcCont().success()) {
                            openresause(response.getSvcCont().getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Picks a preview path from the extension of the preview URL, compared case-insensitively with
     * the dot included. Nothing happens when the detail, its resource info or the URL is null or
     * empty.
     */
    public void openresause(BaseResourcesDetail resourcesDetail) {
        if (resourcesDetail != null && resourcesDetail.getResourceInfo() != null && resourcesDetail.getResourceInfo().getPreviewURL() != null && !"".equals(resourcesDetail.getResourceInfo().getPreviewURL())) {
            if (resourcesDetail != null && !(TextUtils.isEmpty(resourcesDetail.getResourceInfo().getPreviewURL())) && resourcesDetail.getResourceInfo().getPreviewURL().length() > 0) {
                final String data = resourcesDetail.getResourceInfo().getPreviewURL();
                final String type = FileUtils.getFileType(resourcesDetail.getResourceInfo().getPreviewURL());
                // Images open in BigPictureActivity with a one-item list that holds the same URL.
                if (type.equalsIgnoreCase(".jpg") || type.equalsIgnoreCase(".png") || type.equalsIgnoreCase(".jpeg") || type.equalsIgnoreCase(".bmp")) {
                    ArrayList<String> img = new ArrayList<>();
                    img.add(data);
                    BigPictureActivity.start(this, data, img);
                } else if (type.equalsIgnoreCase(".mp4") || type.equalsIgnoreCase(".flv") || type.equalsIgnoreCase(".mpeg") || type.equalsIgnoreCase(".wmv") ||
                        type.equalsIgnoreCase(".mpg") || type.equalsIgnoreCase(".avi") || type.equalsIgnoreCase(".mp3") || type.equalsIgnoreCase(".wav") ||
                        type.equalsIgnoreCase(".wma")) {
                    // 音视频类型不做处理
                } else if (type.equalsIgnoreCase(".doc") || type.equalsIgnoreCase(".docx") || type.equalsIgnoreCase(".ppt") || type.equalsIgnoreCase(".pptx")
                        || type.equalsIgnoreCase(".pdf") || type.equalsIgnoreCase(".txt")) {
                    // Documents need read access to external storage before the local copy is
                    // checked.
                    RxPermissions.getInstance(PadResourceCenterSearchActivity.this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    // The local name is the URL with each slash turned into an
                                    // underscore, so one URL always maps to the same file name.
                                    File file = FileUtils.createDownloaderSelfLearningFile(data.replace("/", "_"));
                                    if (!(file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1).equals(type))) {
                                        file.delete();
                                        file = new File(file.getAbsolutePath() + "." + type);
                                    }
                                    // With no local file, DownloadDocService fetches it and a
                                    // progress message is shown; an existing file opens at once
                                    // through openFile.
                                    if (!file.exists()) {
                                        DownloadDocService.start(PadResourceCenterSearchActivity.this, data, false, type);
                                        showProgress("资源下载中，请稍后……");
                                    } else {
                                        openFile(file);
                                    }
                                } else {
                                    Toast.makeText(PadResourceCenterSearchActivity.this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else if (type.equalsIgnoreCase(".zip") || type.equalsIgnoreCase(".rar") || type.equalsIgnoreCase(".apk")) {
                    // Archives and apk files go through the same download step, but an existing
                    // file is not opened; a long toast reports where it was saved instead.
                    RxPermissions.getInstance(PadResourceCenterSearchActivity.this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    File file = FileUtils.createDownloaderSelfLearningFile(data.replace("/", "_"));
                                    if (!(file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1).equals(type))) {
                                        file.delete();
                                        file = new File(file.getAbsolutePath() + "." + type);
                                    }
                                    if (!file.exists()) {
                                        DownloadDocService.start(PadResourceCenterSearchActivity.this, data, false, type);
                                        showProgress("资源下载中，请稍后……");
                                    } else {
                                        Toast.makeText(PadResourceCenterSearchActivity.this, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(PadResourceCenterSearchActivity.this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    // Any other extension gets a toast saying the format can't be previewed.
                    showToast("该格式不支持预览");
                }
            }
        }

    }


    /**
     * Opens a local file by its extension with the matching viewer intent. A null file shows a
     * toast, and an extension with no branch does nothing.
     */
    private void openFile(File file) {
        if (file == null) {
            Toast.makeText(PadResourceCenterSearchActivity.this, "无法下载此文件！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compared case-insensitively, so a file ending in ".PDF" takes the pdf branch.
        String type = FileUtils.getFileType(file.getAbsolutePath());
        if (type.equalsIgnoreCase(".doc")) {
            getWordFileIntent(file);
        } else if (type.equalsIgnoreCase(".docx")) {
            getDocxFileIntent(file);
        } else if (type.equalsIgnoreCase(".pdf")) {
            getPdfFileIntent(file);
        } else if (type.equalsIgnoreCase(".ppt")) {
            getPptFileIntent(file);
        } else if (type.equalsIgnoreCase(".pptx")) {
            getPptxFileIntent(file);
        } else if (type.equalsIgnoreCase(".xls")) {
            getExcelFileIntent(file);
        } else if (type.equalsIgnoreCase(".xlsx")) {
            getXlsxFileIntent(file);
        } else if (type.equalsIgnoreCase(".txt")) {
            getTextFileIntent(file);
        }
    }

    /**
     * Opens a text file in another app as text/plain. The viewer intent methods below share these
     * steps and differ only in MIME type.
     */
    public void getTextFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // NEW_TASK lets the viewer start outside the current task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadResourceCenterSearchActivity.this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // Grants the receiving app read access to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "text/plain");
        // Starts the viewer only if some app can handle it.
        isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the .docx MIME type.
     */
    public void getDocxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadResourceCenterSearchActivity.this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        isIntentAvailable(intent);
    }


    /**
     * Same steps, with the .doc MIME type application/msword.
     */
    public void getWordFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadResourceCenterSearchActivity.this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/msword");
        isIntentAvailable(intent);

    }

    /**
     * Same steps for .xls files.
     */
    public void getExcelFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadResourceCenterSearchActivity.this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        isIntentAvailable(intent);

    }

    /**
     * Same steps for .xlsx files.
     */
    public void getXlsxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadResourceCenterSearchActivity.this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        isIntentAvailable(intent);

    }

    /**
     * Same steps for .ppt files.
     */
    public void getPptFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadResourceCenterSearchActivity.this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        isIntentAvailable(intent);

    }

    /**
     * Same steps for .pptx files.
     */
    public void getPptxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadResourceCenterSearchActivity.this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        isIntentAvailable(intent);
    }

    /**
     * Same steps for .pdf files.
     */
    private void getPdfFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadResourceCenterSearchActivity.this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.setDataAndType(uri, "application/pdf");
        isIntentAvailable(intent);
    }


    /**
     * Starts the intent only when at least one activity resolves it, which avoids
     * ActivityNotFoundException; otherwise a toast asks the user to install an office app.
     */
    private void isIntentAvailable(Intent intent) {
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (list.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(PadResourceCenterSearchActivity.this, "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }
}
