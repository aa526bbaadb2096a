/*
 * A fragment that shows a paged, pull-to-refresh list of teaching resources of one type for a
 * chosen phase, grade, subject, book node and knowledge point. newInstance puts its arguments into
 * static fields and a Bundle. onCreateView restores them, binds the views and builds the list
 * (three columns on a pad, one on a phone), then requests the first page. reqResourceData sends
 * the query, and its callback fills both the adapter and the shared static list, switches the
 * StateView between loading, content, empty and retry, and drives load-more. In checkbox mode,
 * tapping an item's select area toggles its flag and reports it to
 * PublishStep2ResouceActivity.setSelectResouceObjs.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.PublishStep2ResouceActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.PublishStep2ResouceAdapter;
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

public class PublishStep2ResouceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tab index that picks the resource type in reqResourceData. It stays 1 (documents) when the
     * Bundle carries no "index".
     */
    private int index = 1;
    private static final int FAST_CLICK_DELAY_TIME = 500;  // 快速点击间隔
    public static PhaseObj mPhaseObj;
    public static DictObj gradeObj;
    public static SubjectObj mSubjectObj;
    public static String bookId;
    public static String nodeId; //节点ID
    public static String nodeLeafId;
    public static String testType;
    public static String nodeTitle;
    public static DictObj phaseObj;
    public static DictObj subjectObj;
    /**
     * Static and shared by all instances; each adapter starts from a copy of this list, and on
     * refresh the field is pointed at the response's list.
     */
    public static List<PublishStep2ResouceObj> resouceObjArrayList = new ArrayList<>();
    @Bind(R.id.fl_rootView)
    FrameLayout flContentView;
    private View headerView;
    private View completeView;
    @Bind(R.id.ll_no_contact)
    LinearLayout ll_no_contact;
    @Bind(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    @Bind(R.id.rv_ac_wrtings)
    RecyclerView rvAcWrtings;
    private PublishStep2ResouceAdapter adapter;
    private StateView stateView;
    /**
     * Zero-based page sent as pageNum. A refresh resets it to 0, and it advances only after a full
     * page arrives, so the next load-more asks for the following page.
     */
    private int currentPage = 0;
    /**
     * Sent as pageSize. The full-page check in reqResourceData compares against the literal 20,
     * not this field.
     */
    private int pageSize = 20;
    String searchThing = "";
    private int oldPosition;
    private boolean isShow = false;
    /**
     * Time of the last request that actually went out, used to drop calls that come within
     * FAST_CLICK_DELAY_TIME of it.
     */
    private long lastClickTime = 0l;
    private static String selectType; //是否多选
    private static String knowledgeId; //知识点ID
    private static String knowledgeName; //知识点名称
    public static List<List<PublishStep2ResouceObj>> selectResouceList;
    public static List<PublishStep2ResouceObj> selectResouceObjsCheckBox;
    private static String publishType; //发布类型
    private static String activityName;

    /**
     * All arguments go into static fields, so every instance shares the last values passed in.
     * The ones the list reads are also kept in the Bundle, and onCreateView takes them back from
     * there, so a fragment recreated by the system requests with its own values.
     */
    public static PublishStep2ResouceFragment newInstance(int num, PhaseObj mPhase_Obj, DictObj gradeObj_, SubjectObj mSubject_Obj, String book_Id, String node_Id, String nodeLeaf_Id, String type, String node_Title, DictObj phase_Obj, DictObj subject_Obj, String selectType_, String knowledgeId_,String knowledgeName_,String publishType_,String activityName_) {
        PublishStep2ResouceFragment fragment = new PublishStep2ResouceFragment();
        Bundle args = new Bundle();
        args.putInt("index", num);
        args.putParcelable("gradeObj", gradeObj_);
        args.putString("bookId", book_Id);
        args.putString("nodeId", node_Id);
        args.putString("nodeLeafId", nodeLeaf_Id);
        args.putString("nodeTitle", node_Title);
        args.putParcelable("phaseObj", phase_Obj);
        args.putParcelable("subjectObj", subject_Obj);
        args.putString("selectType", selectType_);
        args.putString("knowledgeId", knowledgeId_);
        args.putString("knowledgeName", knowledgeName_);
        args.putString("publishType", publishType_);
        fragment.setArguments(args);
        // mPhaseObj, mSubjectObj, testType and activityName go only into statics, not the Bundle.
        // After recreation they hold whatever the latest newInstance call set, or null if none ran
        // in this process.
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
        selectType = selectType_;
        knowledgeId = knowledgeId_;
        knowledgeName = knowledgeName_;
        publishType = publishType_;
        activityName = activityName_;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bundle values overwrite the statics, so this instance's own arguments win over those of
        // a later newInstance call. A missing string key yields null.
        if (getArguments() != null) {
            index = getArguments().getInt("index", index);
            gradeObj = getArguments().getParcelable("gradeObj");
            bookId = getArguments().getString("bookId");
            nodeId = getArguments().getString("nodeId");
            nodeLeafId = getArguments().getString("nodeLeafId");
            nodeTitle = getArguments().getString("nodeTitle");
            phaseObj = getArguments().getParcelable("phaseObj");
            subjectObj = getArguments().getParcelable("subjectObj");
            selectType = getArguments().getString("selectType");
            knowledgeId = getArguments().getString("knowledgeId");
            knowledgeName = getArguments().getString("knowledgeName");
            publishType = getArguments().getString("publishType");
        }
        View view = inflater.inflate(R.layout.layout_fragment_publish_step2_resouce, container, false);
        // Views must be bound before setupView, which uses rvAcWrtings and srLayout, and before
        // StateView.inject, which needs flContentView.
        ButterKnife.bind(this, view);
        setupView();
        stateView = StateView.inject(flContentView);
        stateView.showLoading();
        // The first request is a refresh, so it starts at page 0 with the loading view already
        // showing.
        reqResourceData(true);
        return view;
    }

    private void setupView() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.layout_bulletin_header_bar, null, false);

        // Item之间的间隔
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        // Pads get three columns, with offsets from the adapter position modulo 3. Each column
        // gets the same horizontal total of 4/3 of space. At space = 30 px: column 0 has left 30
        // and right 10, column 1 has 20 and 20, column 2 has 10 and 30.
        if (Utils.isPad2(mContext)){
            rvAcWrtings.setLayoutManager(new GridLayoutManager(mContext, 3));//横向3啦
            Log.e("@@##","++++++++space"+space);
            rvAcWrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                    // Every grid cell gets a full space gap below it. No top offset is set, so the
                    // first row sits against the list's top edge.
                    outRect.bottom = space;
                    //设置item左右的间距
                    if (parent.getChildAdapterPosition(view) % 3 == 0) { //横向3个

                        outRect.left = space;

                        outRect.right = space / 3;
                    } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                        outRect.left = space * 2 / 3;
                        outRect.right = space * 2 / 3;
                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;
                    }

                }
            });
        }else {
            rvAcWrtings.setLayoutManager(new LinearLayoutManager(mContext));//纵向1啦
            rvAcWrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // On phones each row gets half of space above, left and right, e.g. 15 px each
                    // when space is 30. No bottom offset is set.
                    outRect.top = space / 2;
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                }
            });
        }
        //适配器
        if (Utils.isPad2(mContext)){
            // The adapter gets its own copy of the shared static list, so items kept from earlier
            // loads show before the first response arrives. The two lists are only kept in step by
            // the calls in the response handler.
            adapter = new PublishStep2ResouceAdapter(R.layout.item_publish_step2_resouce, new ArrayList<>(resouceObjArrayList));
        }else {
            adapter = new PublishStep2ResouceAdapter(R.layout.item_publish_step2_resouce_phone, new ArrayList<>(resouceObjArrayList));
        }

        rvAcWrtings.setAdapter(adapter);
        adapter.openLoadAnimation();
        // A pull-down goes through the same throttled request path as a refresh, resetting the
        // page to 0.
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e("@@##", "+++++111+++++onRefresh");
                reqResourceData(true);
            }
        });

        // Load-more asks for currentPage, which the response handler has already advanced past the
        // last full page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqResourceData(false);
            }

        });

        rvAcWrtings.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Log.e("@@##","++++++++++onItemChildClick");
                // Only taps on the ll_select child view change selection; other child clicks fall
                // through with no effect.
                if (view.getId() == R.id.ll_select) {
                    Log.e("@@##","++++++++++select");
                    PublishStep2ResouceObj publishStep2ResouceObj = (PublishStep2ResouceObj) baseQuickAdapter.getItem(position);
                    ImageView ivSelect = (ImageView) view.findViewById(R.id.iv_select);
                    // An unselected item becomes selected only when selectType is "checkbox", and
                    // only then is it added to the activity's selection. In any other mode,
                    // tapping an unselected item changes nothing.
                    if (!publishStep2ResouceObj.isSelect()) {
                        Log.e("@@##","++++++++++here???");
                        // 只有多选模式下才记录选中项
                        if ("checkbox".equals(selectType)) {
                            Log.e("@@##","++++++++++publishStep2ResouceObj"+publishStep2ResouceObj.getResourceNameX());
                            publishStep2ResouceObj.setSelect(true);
                            PublishStep2ResouceActivity.setSelectResouceObjs(publishStep2ResouceObj, "add");
                        }

                    } else {
                        // Deselecting always clears the flag, whatever the mode, but the activity
                        // is told to remove the item only in checkbox mode.
                        publishStep2ResouceObj.setSelect(false);
                        if ("checkbox".equals(selectType)) {
                            Log.e("@@##","++++++++++publishStep2ResouceObj"+publishStep2ResouceObj.getResourceNameX());
                            PublishStep2ResouceActivity.setSelectResouceObjs(publishStep2ResouceObj, "remove");
                        }
                    }
                    // The whole list is redrawn so the item's select indicator reflects the
                    // changed flag.
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Builds the query for the tab's resource type and the stored filters, sends it, and on reply
     * either replaces the list (refresh) or appends a page. It also updates the StateView and
     * load-more state.
     */
    private void reqResourceData(final boolean refresh) {
        // A call within 500 ms of the last one that went out returns here without a request. That
        // includes a pull-to-refresh, whose spinner is then not stopped by this path.
        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // Only a refresh goes back to page 0; load-more keeps the page the last full reply
        // advanced to.
        if (refresh) {
            currentPage = 0;
        }
        String resourceTypeId = "";
        String resTypeName = "";
        // Index 0 asks for all six type ids at once, with the matching names joined in the same
        // order. Indexes 1 to 6 each ask for one id. Any other index sends empty strings for both.
        if (index == 0) {
            resourceTypeId = "1,2,3,4,7,11";
            resTypeName = "文档,音频,视频,图片,动画,其他";
        } else if (index == 1) {
            resourceTypeId = "1";
            resTypeName = "文档";
        } else if (index == 2) {
            resourceTypeId = "2";
            resTypeName = "音频";
        } else if (index == 3) {
            resourceTypeId = "3";
            resTypeName = "视频";
        } else if (index == 4) {
            resourceTypeId = "4";
            resTypeName = "图片";
        } else if (index == 5) {
            resourceTypeId = "7";
            resTypeName = "动画";
        } else if (index == 6) {
            resourceTypeId = "11";
            resTypeName = "其他";
        }
        // Filters this screen does not use are sent as empty strings, so every key is always
        // present in the request.
        Map<String, Object> params = new HashMap<>();
        params.put("resourceName", "");
        params.put("resourceTypeId", resourceTypeId);
        params.put("courseType", publishType);
        // phaseObj, gradeObj and subjectObj come from newInstance or the Bundle; a null one throws
        // here before any request goes out.
        params.put("sectionId", phaseObj.getCode());
        params.put("gradeId", gradeObj.getCode());
        params.put("subjectId", subjectObj.getCode());
        params.put("resClassId", "");
        params.put("kssj", "");
        params.put("jssj", "");
        params.put("attributeId", bookId);
        params.put("unitName", nodeTitle);
        params.put("knowledgeName", knowledgeName);
        params.put("unitCode", nodeId);
        // Paging values are sent as strings, e.g. pageNum "2" with pageSize "20" for the third
        // page.
        params.put("pageNum", currentPage + "");
        params.put("pageSize", pageSize + "");
        params.put("knowledgeId", knowledgeId);
        params.put("studyLevel", "");
        params.put("applyLevel", "");
        params.put("sectionName", phaseObj.getName());
        params.put("subjectName", subjectObj.getName());
        params.put("gradeName", gradeObj.getName());
        params.put("classifyName", "");
        params.put("source", "");
        params.put("resTypeName", resTypeName);
        params.put("applyLevelName", "");
        params.put("studyLevelName", "");
        params.put("userId", FastData.getUserId());
        params.put("orgId", FastData.getOrgId());
        params.put("leafId", nodeLeafId);


        // The request goes out under the service code given to setupParams. The subscription is
        // handed to the base fragment through addSubscription at the end of the method.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019172", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // srLayout becomes null once onDestroyView has unbound the views, so the reply
                    // may arrive after that.
                    if (srLayout != null && srLayout.isRefreshing()) srLayout.setRefreshing(false);
                    Log.e("@@##", "+++++++s" + s);
                    // Errors thrown in this success handler, such as a JSONException from a
                    // missing "SvcCont", are passed by RxJava's lambda observer to the error
                    // handler below.
                    JSONObject jsons = new JSONObject(s);
                    Log.e("@@##", "++++++++jsons" + jsons);
                    JSONObject jsonSvcCont = jsons.getJSONObject("SvcCont");
                    Log.e("@@##", "++++++++jsonSvcCont" + jsonSvcCont);
                    // A null "data" counts as empty only on page 0. On a later page it falls
                    // through to the Gson parse below.
                    if (jsonSvcCont.isNull("data") && currentPage == 0) {
                        Log.e("@@##", "++++++++111");
                        stateView.showEmpty();
                        ll_no_contact.setVisibility(View.VISIBLE);
                    } else {
                        // The anonymous TypeToken subclass keeps the nested generic type, so Gson
                        // builds a PublishStep2Response holding a PublishStep2ResouceResponse.
                        Type typeOfT = new TypeToken<PublishStep2Response<PublishStep2ResouceResponse>>() {
                        }.getType();
                        PublishStep2Response<PublishStep2ResouceResponse> httpResponse = (PublishStep2Response<PublishStep2ResouceResponse>) GsonUtils
                                .jsonTobean(jsonSvcCont.toString(), typeOfT);
                        // A null parse, a null list or a data block not marked successful ends
                        // load-more. The empty view is shown only for a refresh, so items already
                        // loaded stay visible on a failed page.
                        if (httpResponse == null || httpResponse.getData().getList() == null || !httpResponse.getData().success()) {
                            Log.e("@@##", "+++++++111");
                            if (refresh) {
                                stateView.showEmpty();
                            }
                            adapter.loadMoreEnd();
                        } else {
                            Log.e("@@##", "+++++++222");
                            // Content is shown first and then replaced by the empty view only when
                            // both the kept list and this reply are empty.
                            stateView.showContent();
                            if (resouceObjArrayList.isEmpty() && httpResponse.getData().getList().isEmpty()) {
                                stateView.showEmpty();
                            } else {
                                Log.e("@@##", "+++++++resouceObjArrayList"+resouceObjArrayList.toString());
                                if (refresh) {
                                    Log.e("@@##", "+++++++333");
                                    // On refresh the shared list is cleared and then repointed at
                                    // the reply's list, and the adapter gets the same reply list.
                                    resouceObjArrayList.clear();
                                    resouceObjArrayList = httpResponse.getData().getList();
                                    adapter.replaceData(httpResponse.getData().getList());
                                } else {
                                    // On load-more the page is added to both the shared static
                                    // list and the adapter's data.
                                    resouceObjArrayList.addAll(httpResponse.getData().getList());
                                    Log.e("@@##", "+++++++444");
                                    adapter.addData(httpResponse.getData().getList());
                                }
                                // A reply shorter than 20 ends paging. For example, a reply of 7
                                // items calls loadMoreEnd and leaves currentPage as is, while 20
                                // items moves currentPage from 2 to 3 and re-arms load-more.
                                if (httpResponse.getData().getList().size() < 20) {
                                    Log.e("@@##", "+++++++555");
                                    adapter.loadMoreEnd();
                                } else {
                                    Log.e("@@##", "+++++++666");
                                    currentPage++;
                                    adapter.loadMoreComplete();
                                }
                            }
                        }
                    }
                }, throwable -> {
                    Log.e("@@##", "+++++++777");
                    if (srLayout != null && srLayout.isRefreshing()) srLayout.setRefreshing(false);
                    // With nothing loaded yet, the retry view replaces the list and load-more is
                    // ended. With items on screen, loadMoreFail keeps them and marks only the
                    // failed page.
                    if (adapter.getData() == null || adapter.getData().size() == 0) {
                        stateView.showRetry();
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreFail();
                    }

                });
        addSubscription(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated binder's unbind, which sets the four bound view fields to null.
        ButterKnife.unbind(this);
        Log.e("@@##", "+++++++888");
    }
}
