/*
 * Shows a paged, pull-to-refresh list of resources for one tab and lets the user pick one of them.
 * onCreateView restores setup from the arguments, binds the views, builds the list in setupView
 * and starts the first request. Swipe refresh and the retry button reload page 0, while the
 * adapter's load-more hook asks for the next page. reqResourceData builds the query from the
 * static setup fields and the tab index, and its callback fills the adapter and keeps the static
 * resouceObjArrayList in step. Picking an item replaces the static single-selection list and
 * passes it to PublishStep2ResouceRadioActivity.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.PublishStep2ResouceRadioActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.PublishStep2ResouceRadioAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2ResouceResponse;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2Response;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.entity.DictObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fragment listing resources for single selection; setup state other than the tab index is static,
 * so every instance shares it and the last newInstance call wins for all of them until a view is
 * created, which takes the fragment's own values back from its Bundle.
 */
public class PublishStep2ResouceRadioFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tab index that chooses the resource type filter in reqResourceData: 0 asks for types 1 and
     * 3, 1 for type 1, and 2 for type 3. Any other value sends empty type fields; the default is 1
     * when no argument is given.
     */
    private int index = 1;
    private View headerView;
    private PublishStep2ResouceRadioAdapter adapter;
    /**
     * Mirrors the rows loaded so far. A refresh clears the old list object and then points this
     * field at the response's list, so anyone still holding the old reference sees it emptied.
     */
    public static List<PublishStep2ResouceObj> resouceObjArrayList = new ArrayList<>();
    /**
     * Each pick from this fragment replaces it with a new list of exactly one resource.
     */
    public static List<PublishStep2ResouceObj> selectResouceObjs = new ArrayList<>();//初始化选中
    public static List<PublishStep2ResouceObj> selectResouceObjsCheckBox = new ArrayList<>();//多选
    @Bind(R.id.rv_ac_wrtings)
    RecyclerView rvAcWrtings;
    @Bind(R.id.ll_no_contact)
    LinearLayout ll_no_contact;
    /**
     * Zero-based page sent as pageNum. It is reset on refresh and advanced only when a full page
     * arrives.
     */
    private int currentPage = 0;
    /**
     * Sent as pageSize; the end-of-list test in the callback uses the literal 20, which matches
     * this value.
     */
    private int pageSize = 20;
    String searchThing = "";
    @Bind(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    private boolean isShow = false;
    private StateView stateView;
    /**
     * Minimum gap in milliseconds between two requests; reqResourceData drops any call that comes
     * sooner.
     */
    private static final int FAST_CLICK_DELAY_TIME = 500;  // 快速点击间隔
    /**
     * Time of the last request that went through; starting at 0 lets the first call pass.
     */
    private long lastClickTime=0;

    public static PhaseObj mPhaseObj;//一级页面学段年级
    public static DictObj gradeObj, subjectObj, phaseObj;//一级页面学段年级学科
    public static SubjectObj mSubjectObj;
    public static String bookId;//当前教材ID
    public static String nodeId;//点ID
    public static String nodeLeafId;//章节ID
    public static String testType;//当前课本课本类别
    public static String nodeTitle;//点名称

    @Bind(R.id.fl_rootView)
    FrameLayout flContentView;

    /**
     * All four are static. newInstance puts every one except selectType into the Bundle, so
     * onCreateView can restore only the other three.
     */
    private static String selectType,knowledgeId,knowledgeName,publishType;
    /**
     * Sets static fields and keeps the tab index and the values the list reads in the Bundle too,
     * so onCreateView takes them back if the system recreates the fragment.
     */
    public static PublishStep2ResouceRadioFragment newInstance(int num, PhaseObj mPhase_Obj, DictObj gradeObj_, SubjectObj mSubject_Obj, String book_Id, String node_Id,
                                                          String nodeLeaf_Id, String type, String node_Title, DictObj phase_Obj, DictObj subject_Obj
                                                          ,String selectType_ ,String knowledgeId_, String knowledgeName_,String publishType_) {
        PublishStep2ResouceRadioFragment fragment = new PublishStep2ResouceRadioFragment();
        // Set directly as well as in the Bundle; onCreateView reads the argument back with this
        // value as its default.
        fragment.index = num;
        Bundle args = new Bundle();
        args.putInt("index", num);
        args.putParcelable("gradeObj", gradeObj_);
        args.putString("bookId", book_Id);
        args.putString("nodeId", node_Id);
        args.putString("nodeLeafId", nodeLeaf_Id);
        args.putString("nodeTitle", node_Title);
        args.putParcelable("phaseObj", phase_Obj);
        args.putParcelable("subjectObj", subject_Obj);
        args.putString("knowledgeId", knowledgeId_);
        args.putString("knowledgeName", knowledgeName_);
        args.putString("publishType", publishType_);
        fragment.setArguments(args);
        // mPhaseObj, mSubjectObj and testType are kept only in static fields, so a recreated
        // fragment sees whatever the latest newInstance call set.
        mPhaseObj = mPhase_Obj;
        gradeObj = gradeObj_;
        mSubjectObj = mSubject_Obj;
        bookId = book_Id;
        nodeId = node_Id;
        nodeLeafId = nodeLeaf_Id;
        testType = type;
        nodeTitle = node_Title;
        phaseObj = phase_Obj;
        subjectObj = subject_Obj;

        selectType = selectType_;//选择类型、知识点ID、知识点名称
        knowledgeName = knowledgeName_;
        knowledgeId = knowledgeId_;
        publishType = publishType_;
        return fragment;
    }

    /**
     * Restores setup from the Bundle, binds the views, sets up the list and the state view, and
     * then fires the first page request with the loading state showing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, the static fields keep the values from the last newInstance call.
        if (getArguments() != null) {
            index = getArguments().getInt("index", index);
            gradeObj = getArguments().getParcelable("gradeObj");
            bookId = getArguments().getString("bookId");
            nodeId = getArguments().getString("nodeId");
            nodeLeafId = getArguments().getString("nodeLeafId");
            nodeTitle = getArguments().getString("nodeTitle");
            phaseObj = getArguments().getParcelable("phaseObj");
            subjectObj = getArguments().getParcelable("subjectObj");
            knowledgeId = getArguments().getString("knowledgeId");
            knowledgeName = getArguments().getString("knowledgeName");
            publishType = getArguments().getString("publishType");
        }
        View view = inflater.inflate(R.layout.layout_fragment_publish_step2_resouce, container, false);
        ButterKnife.bind(this, view);
        setupView();
        // StateView is injected into the bound root frame, so ButterKnife.bind must run first; its
        // retry button reruns a full refresh.
        stateView = StateView.inject(flContentView);
        stateView.setOnRetryClickListener(() -> {
            reqResourceData(true);
        });
        // Loading is shown before the request; the callback later switches to content, empty or
        // retry.
        stateView.showLoading();
        reqResourceData(true);
        return view;
    }

    /**
     * Chooses a grid or a list by Utils.isPad2 and adds matching spacing and a matching item
     * layout. It then wires up refresh, load-more and single-selection taps.
     */
    private void setupView() {
        //初始化Header
        headerView = LayoutInflater.from(mContext).inflate(R.layout.layout_bulletin_header_bar, null, false);
        // 15dp converted to pixels; at density 2 this gives 30px.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        //初始化资源列表
        if (Utils.isPad2(mContext)) {
            rvAcWrtings.setLayoutManager(new GridLayoutManager(mContext, 3));
            Log.e("@@##","++++++++space"+space);
            rvAcWrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every cell gets the same bottom gap. With space 30, column 0 gets left 30
                    // and right 10, column 1 gets 20 and 20, and column 2 gets 10 and 30. Each
                    // cell's sides therefore add up to 40, and the outer edges get the full 30.
                    outRect.bottom = space;
                    //每行3列，按所在列分配左右间距
                    if (parent.getChildAdapterPosition(view) % 3 == 0) {
                        outRect.left = space;
                        outRect.right =space/3;
                    } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                        outRect.left = space*2/3;
                        outRect.right =space*2/3;
                    } else {
                        outRect.left = space/3;
                        outRect.right =space;
                    }
                }

            });
        } else {
            rvAcWrtings.setLayoutManager(new LinearLayoutManager(mContext));
            rvAcWrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Phone list: half the gap above each row and on both of its sides, e.g. 15px
                    // each with space 30. There is no bottom offset, so rows are separated only by
                    // the next row's top gap.
                    outRect.top = space / 2;
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                }
            });
        }


        if (Utils.isPad2(mContext)) {
            // Each adapter keeps its own list, separate from the static field.
            adapter = new PublishStep2ResouceRadioAdapter(R.layout.item_publish_step2_resouce,new ArrayList<>());
        } else {
            adapter = new PublishStep2ResouceRadioAdapter(R.layout.item_publish_step2_resouce_phone, new ArrayList<>());
        }
        rvAcWrtings.setAdapter(adapter);
        adapter.openLoadAnimation();

        // Pull-to-refresh reloads from page 0; both the success and the error callbacks stop the
        // spinner.
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e("@@##","+++++111+++++onRefresh");
                reqResourceData(true);
            }
        });
        // Load-more requests currentPage, which the callback advanced after the last full page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.e("@@##","++++++++++setOnLoadMoreListener");
                reqResourceData(false);
            }
        });

        // Only child clicks act; a plain item click does nothing.
        rvAcWrtings.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Log.e("@@##","++++++++++onItemChildClick");
                PublishStep2ResouceObj publishStep2ResouceObj = (PublishStep2ResouceObj) baseQuickAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_select:
                        // Stores the pick in the adapter's selectObj, then notifyDataSetChanged
                        // redraws every row.
                        adapter.selectObj = publishStep2ResouceObj;
                        //单选
                        selectResouceObjs = new ArrayList<>();
                        selectResouceObjs.add(publishStep2ResouceObj);
                        // Hands the one-element list to the activity with the "add" action.
                        PublishStep2ResouceRadioActivity.setSelectResouceObjs(selectResouceObjs,"add");
                        adapter.notifyDataSetChanged();
                        break;

                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取资源数据
     */
    private void reqResourceData(final boolean refresh) {
        long curClickTime = System.currentTimeMillis();
        // Throttle: a call within 500 ms of the last accepted one is dropped silently. A refresh
        // dropped this way leaves the loading view or the refresh spinner as it was, e.g. a pull
        // 300 ms after the first load sends nothing.
        if ((curClickTime - lastClickTime) >= FAST_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            // A refresh restarts at page 0; a load-more keeps the page left by the last full
            // response.
            if (refresh) {
                currentPage = 0;
            }
            String resourceTypeId = "";
            String resTypeName = "";
            if (index == 0) {//资源类型
                resourceTypeId = "1,3";
                resTypeName = "\u6587\u6863,\u89c6\u9891";
            } else if (index == 1) {
                resourceTypeId = "1";
                resTypeName = "\u6587\u6863";
            } else if (index == 2) {
                resourceTypeId = "3";
                resTypeName = "\u89c6\u9891";
            }
            Map<String, Object> params = new HashMap<>();
            params.put("resourceName", "");
            params.put("resourceTypeId", resourceTypeId);
            params.put("courseType", publishType);//课程类型
            //学段年级学科教材
            params.put("sectionId", phaseObj.getCode());
            params.put("gradeId", gradeObj.getCode());
            params.put("subjectId", subjectObj.getCode());
            params.put("resClassId", "");
            params.put("kssj", "");
            params.put("jssj", "");
            //知识点名称
            params.put("knowledgeName", knowledgeName);
            //分页
            params.put("pageNum", "" + currentPage);
            params.put("pageSize", "" + pageSize);
            //知识点
            params.put("knowledgeId", knowledgeId);
            params.put("studyLevel", "");//掌握程度
            params.put("applyLevel", "");//难度
            //学段名称年级学科名称资源分类名称资源来源资源类型名称难度名称掌握程度名称
            params.put("sectionName", phaseObj.getName());
            params.put("subjectName", subjectObj.getName());
            params.put("gradeName", gradeObj.getName());
            params.put("classifyName", "");
            params.put("source", "");
            params.put("resTypeName", resTypeName);//资源类型名称
            params.put("applyLevelName", "");
            params.put("studyLevelName", "");
            //用户ID机构ID
            params.put("userId", FastData.getUserId());
            params.put("orgId", FastData.getOrgId());
            //教材id节点id节点名称
            if ("2".equals(publishType)) {//类型为2时都是""
                params.put("attributeId", "");
                params.put("unitName", "");
                params.put("unitCode", "");
                params.put("leafId", "");
            } else {
                params.put("attributeId", bookId);
                params.put("unitName", nodeTitle);//点名称
                params.put("unitCode", nodeId);//点ID
                params.put("leafId", nodeLeafId);//章节ID
            }

            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019172", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                        // Both callbacks first stop the refresh spinner. srLayout is null-checked
                        // because unbind clears it once the view is gone.
                        if (srLayout != null && srLayout.isRefreshing()) {
                            srLayout.setRefreshing(false);
                        }
                        Log.e("@@##", "+++++++s" + s);
                        // The body is parsed by hand and only SvcCont is read. A JSON error thrown
                        // inside this consumer goes to the error callback below, as RxJava routes
                        // it.
                        JSONObject jsons = new JSONObject(s);
                        Log.e("@@##", "++++++++jsons" + jsons);
                        JSONObject jsonSvcCont = jsons.getJSONObject("SvcCont");
                        Log.e("@@##", "++++++++jsonSvcCont" + jsonSvcCont);
                        // A null data on the first page shows the empty state. On later pages a
                        // null data goes on to Gson parsing.
                        if (jsonSvcCont.isNull("data") && currentPage == 0) {
                            Log.e("@@##", "++++++++111");
                            stateView.showEmpty();
                            ll_no_contact.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            // The TypeToken keeps the generic response type, so Gson builds the
                            // nested PublishStep2ResouceResponse.
                            Type typeOfT = new TypeToken<PublishStep2Response<PublishStep2ResouceResponse>>() {
                            }.getType();
                            PublishStep2Response<PublishStep2ResouceResponse> httpResponse = (PublishStep2Response<PublishStep2ResouceResponse>) GsonUtils.jsonTobean(jsonSvcCont.toString(), typeOfT);
                            // Showing content needs a parsed response whose data has a non-null
                            // list and reports success. Anything else goes to the else branch,
                            // which ends paging.
                            if (httpResponse != null && httpResponse.getData().getList()!=null&&httpResponse.getData().success()) {
                                Log.e("@@##", "+++++++222");
                                stateView.showContent();
                                // The empty state is shown only when nothing has been loaded yet
                                // and this page is empty too. Because resouceObjArrayList is
                                // static, rows loaded by another instance also count here. An
                                // empty later page falls through and ends paging through the size
                                // test.
                                if (resouceObjArrayList.isEmpty() && httpResponse.getData().getList().isEmpty()) {
                                    stateView.showEmpty();
                                    return;
                                } else {
                                    Log.e("@@##","+++++++resouceObjArrayList"+resouceObjArrayList.toString());
                                    // A refresh replaces all adapter data; a load-more appends the
                                    // page to both the adapter and the static list.
                                    if (refresh) {
                                        Log.e("@@##", "+++++++333");
                                        resouceObjArrayList.clear();
                                        resouceObjArrayList = httpResponse.getData().getList();
                                        adapter.replaceData(httpResponse.getData().getList());
                                    } else {
                                        resouceObjArrayList.addAll(httpResponse.getData().getList());
                                        Log.e("@@##", "+++++++444");
                                        adapter.addData(httpResponse.getData().getList());
                                    }

                                    // Fewer than 20 rows marks the last page, e.g. 12 rows ends
                                    // load-more. Exactly 20 rows advances currentPage, so the next
                                    // load-more asks for the following page.
                                    if (httpResponse.getData().getList().size() < 20) {
                                        Log.e("@@##", "+++++++555");
                                        adapter.loadMoreEnd();
                                    } else {
                                        Log.e("@@##", "+++++++666");
                                        currentPage++;
                                        adapter.loadMoreComplete();
                                    }
                                }
                            }else{
                                Log.e("@@##", "+++++++111");
                                // On a refresh the failure shows the empty state; on a load-more
                                // the rows already shown stay.
                                if (refresh) {
                                    stateView.showEmpty();
                                }
                                adapter.loadMoreEnd();
                            }
                        }
                    }, throwable -> {
                        Log.e("@@##","+++++++777");
                        if (srLayout != null && srLayout.isRefreshing()) {
                            srLayout.setRefreshing(false);
                        }
                        // With nothing loaded, the retry view is shown and load-more is stopped.
                        // With rows on screen, only the load-more footer reports the failure.
                        if (adapter.getData() == null || adapter.getData().size() == 0) {
                            stateView.showRetry();
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreFail();
                        }
                    });
            addSubscription(disposable);
        }
    }

    /**
     * Unbinding nulls the bound view fields, so a response that arrives after this finds srLayout
     * null and skips the spinner reset.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        Log.e("@@##","+++++++888");
    }
}
