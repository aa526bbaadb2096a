/*
 * Shows a paged, pull-to-refresh list of the user's personal resources, fetched from a remote
 * service call and filtered by values that arrive through a PersonalResourceEvent subscription.
 * The event handler stores each filter in a field, and reqResourceData rebuilds the whole
 * parameter map from those fields on every request, sending empty strings for filters that are
 * unset. reqResourceData is the single fetch path: a refresh resets the page counter to zero, a
 * load-more reuses it, and the counter only advances after a full page comes back. Tapping a row
 * opens the resource detail screen, and a click on a child view inside a row opens a dialog for
 * sharing the resource with a class.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.PersonalResourceEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.bean.ResourceListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.BaseResourceDetailNewActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.PersonalResourceNewAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.XxspListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.YyflListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZjBeanObj;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZsdObj;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZyflListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZygsBeanObj;
import com.jalrolix.telmedex.ui.centerresource.response.CenterResouceResponse;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2Response;
import com.jalrolix.telmedex.ui.resourcecenter.dialog.ShareClassDialog;
import com.veldero.reader.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.ClassObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class PersonalResourceNewFragment extends BaseFragment implements
        IEventBus {

    /**
     * Passed to the share dialog as its resource type.
     */
    public static final String PERSONAL_RESOURCE = "1";

    /**
     * The argument bundle is left empty and this class never reads arguments, so every instance
     * starts with no filters.
     */
    public static PersonalResourceNewFragment newInstance() {
        Bundle args = new Bundle();
        PersonalResourceNewFragment fragment = new PersonalResourceNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled by ButterKnife in onCreateView and nulled in onDestroyView; the loading, empty and
     * retry states are drawn over this frame.
     */
    @Bind(R.id.flRoot)
    FrameLayout flRoot;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Overlay injected into flRoot that switches between loading, empty, retry and content views
     * as requests progress.
     */
    private StateView stateView;
    private PersonalResourceNewAdapter mAdapter;

    /**
     * Filter state: personalResourceEvent overwrites every one of these fields, and
     * reqResourceData reads them when it builds request parameters.
     */
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    private ZygsBeanObj zygsObj;
    private TextbookAttribute textbookAttribute;
    private String jcbbId;
    /**
     * Chooses where the unit parameters come from. "1" uses zjBeanObj, "2" uses zsdObj, and any
     * other value, including the null the event handler can set, sends empty unit fields.
     */
    private String sysType = "";
    private ZjBeanObj zjBeanObj;// 目录
    private ZsdObj zsdObj;// 知识点

    private XxspListBean xxspListBean;
    private ZyflListBean zyflListBean;
    private YyflListBean yyflListBean;
    /**
     * Both are set only when the event carries both non-empty; otherwise both go back to "", so a
     * half-given range is never sent.
     */
    private String startTime, endTime;
    private String sourceStr = "";// 资源来源

    /**
     * Zero-based page index sent as pageNum. Example: after two full pages of 20 it is 2, so the
     * next load-more asks for page 2.
     */
    private int currentPage = 0;
    /**
     * Also marks the last page: a response with fewer rows than this ends load-more.
     */
    private int pagesize = 20;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_teacher_push_new,
                container, false);
        // Has to run before initView, which dereferences flRoot, mRecyclerView and
        // mSwipeRefreshLayout.
        ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {
        stateView = StateView.inject(flRoot);
        // Retry always refetches from page zero, so a failed load-more retried here restarts the
        // list.
        stateView.setOnRetryClickListener(
                new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        stateView.showLoading();
                        reqResourceData(true);

                    }
                });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with an empty list sized for one page; rows come only from
        // reqResourceData.
        mAdapter = new PersonalResourceNewAdapter(
                R.layout.item_personal_resource_new, new ArrayList(pagesize));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        reqResourceData(true);

                    }
                });

        // Load-more requests the page currentPage already points to, because it was incremented
        // when the previous full page arrived.
        mAdapter.setOnLoadMoreListener(
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        reqResourceData(false);

                    }
                }, mRecyclerView);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int postion) {
                // The tapped row's resource id and source, as a string, go to the detail screen,
                // which is started from the host activity with request code 999.
                ResourceListBean _obj = (ResourceListBean) adapter.getItem(postion);

                Intent intent = new Intent(getContext(), BaseResourceDetailNewActivity.class);
                intent.putExtra("resourceId", _obj.getResourceId());
                intent.putExtra("sourceType",_obj.getSource()+"");
                PersonalResourceNewFragment.this.getActivity().startActivityForResult(intent,999);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResourceListBean _obj = (ResourceListBean) adapter.getItem(position);
                showClassDialog(_obj);
            }
        });

        // First load of the list; the loading view stays until the response or error handler
        // replaces it.
        stateView.showLoading();
        reqResourceData(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked: a result of 999 reloads the list from page zero, and
        // every other result leaves the list unchanged.
        Log.e("log--",requestCode+"="+resultCode);
        if (resultCode==999){
            stateView.showLoading();
            reqResourceData(true);
        }
    }

    /**
     * 分享至班级
     */
    private void showClassDialog(ResourceListBean obj) {
        // Sharing needs at least one class from FastData; a null or empty list shows a toast and
        // no dialog opens.
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList == null || classObjList.size() == 0) {
            showToast("没有班级,不能分享!");
            return;
        }

        ShareClassDialog dialog = ShareClassDialog.newInstance();
        dialog.setClassObjList(classObjList);
        // resourceType: 1-个人资源
        dialog.setResourceId(String.valueOf(obj.getResourceId()));
        dialog.setResourceType(PERSONAL_RESOURCE);
        dialog.show(getChildFragmentManager(), "shareClassDialog");
    }

    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent event) {
        if (event == null)
            return;

        if (event.getPhaseObj() != null) {
            phaseObj = event.getPhaseObj();
        }
        else {
            phaseObj = null;
        }

        if (event.getGradeObj() != null) {
            gradeObj = event.getGradeObj();
        }
        else {
            gradeObj = null;
        }

        if (event.getSubjectObj() != null) {
            subjectObj = event.getSubjectObj();
        }
        else {
            subjectObj = null;
        }

        if (event.getZygsObj() != null) {
            zygsObj = event.getZygsObj();
        }
        else {
            zygsObj = null;
        }

        if (!StringUtils.isEmpty(event.getJcbbId())) {
            jcbbId = event.getJcbbId();
        }
        else {
            jcbbId = null;
        }

        if (!StringUtils.isEmpty(event.getSysType())) {
            sysType = event.getSysType();
        }
        else {
            sysType = null;
        }

        if (event.getZjObj() != null) {
            zjBeanObj = event.getZjObj();
        }
        else {
            zjBeanObj = null;
        }

        if (event.getZsdObj() != null) {
            zsdObj = event.getZsdObj();
        }
        else {
            zsdObj = null;
        }

        if (event.getXxspListResponse() != null) {
            xxspListBean = event.getXxspListResponse();
        }
        else {
            xxspListBean = null;
        }

        if (event.getZyflListBean() != null) {
            zyflListBean = event.getZyflListBean();
        }
        else {
            zyflListBean = null;
        }

        if (event.getYyflListBean() != null) {
            yyflListBean = event.getYyflListBean();
        }
        else {
            yyflListBean = null;
        }

        if (!StringUtils.isEmpty(event.getStartTime())
                && !StringUtils.isEmpty(event.getEndTime())) {
            startTime = event.getStartTime();
            endTime = event.getEndTime();
        }
        else {
            startTime = "";
            endTime = "";
        }

        if (!StringUtils.isEmpty(event.getTabPage())) {
            sourceStr = event.getTabPage();
        }
        else {
            sourceStr = "";
        }

        // Clears the old rows right away so results for the previous filters are not shown while
        // the new request loads; the request then starts again from page zero.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        stateView.showLoading();
        reqResourceData(true);

    }

    /**
     * Builds the request parameters from the current filter fields, calls service "FUNCM2019181"
     * on the IO schedulers, and updates the adapter and state view from the response. With refresh
     * true the page counter is reset first, and the new rows replace the list instead of being
     * appended.
     */
    private void reqResourceData(final boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }

        // Every key is put on every branch, with "" for unset filters, so each request carries the
        // same set of keys.
        Map<String, Object> params = new HashMap<>();
        if (phaseObj != null) {
            params.put("sectionId", phaseObj.getPhaseId());
            params.put("sectionName", phaseObj.getPhaseName());
        }
        else {
            params.put("sectionId", "");
            params.put("sectionName", "");
        }

        if (gradeObj != null) {
            params.put("gradeId", gradeObj.getGradeId());
            params.put("gradeName", gradeObj.getGradeName());
        }
        else {
            params.put("gradeId", "");
            params.put("gradeName", "");
        }

        if (subjectObj != null) {
            params.put("subjectId", subjectObj.getSubjectId());
            params.put("subjectName", subjectObj.getSubjectName());
        }
        else {
            params.put("subjectId", "");
            params.put("subjectName", "");
        }

        // The name search is always sent blank from this screen.
        params.put("resourceName", "");

        if (zygsObj != null) {
            params.put("resourceTypeId", zygsObj.getResourceTypeId());
            params.put("resTypeName", zygsObj.getResourceName());
        }
        else {
            params.put("resourceTypeId", "");
            params.put("resTypeName", "");
        }

        if (jcbbId != null) {
            params.put("attributeId", jcbbId);
        }
        else {
            params.put("attributeId", "");
        }

        // Both unit branches take the unit id and title from the chosen node; knowledge fields are
        // sent empty on every branch.
        if ("1".equals(sysType)) {// 目录
            if (zjBeanObj != null) {
                params.put("unitCode", zjBeanObj.getObj().getUnitId());
                params.put("unitName", zjBeanObj.getObj().getTitle());
            }
            else {
                params.put("unitCode", "");
                params.put("unitName", "");
            }
            params.put("knowledgeName", "");
            params.put("knowledgeId", "");
        }
        else if ("2".equals(sysType)) {// 知识点
            if (zsdObj != null) {
                params.put("unitCode", zsdObj.getPointNodeObj().getUnitId());
                params.put("unitName", zsdObj.getPointNodeObj().getTitle());
            }
            else {
                params.put("unitCode", "");
                params.put("unitName", "");
            }
            params.put("knowledgeName", "");
            params.put("knowledgeId", "");
        }
        else {
            params.put("knowledgeName", "");
            params.put("knowledgeId", "");
            params.put("unitCode", "");
            params.put("unitName", "");
        }

        if (xxspListBean != null) {
            params.put("studyLevel", xxspListBean.getStudyCode());
            params.put("studyLevelName", xxspListBean.getStudyName());
        }
        else {
            params.put("studyLevel", "");
            params.put("studyLevelName", "");
        }
        if (zyflListBean != null) {
            params.put("classifyName", zyflListBean.getName());
            params.put("resClassId", zyflListBean.getCode());
        }
        else {
            params.put("classifyName", "");
            params.put("resClassId", "");
        }
        if (yyflListBean != null) {
            params.put("applyLevel", yyflListBean.getApplyCode());
            params.put("applyLevelName", yyflListBean.getApplyName());
        }
        else {
            params.put("applyLevel", "");
            params.put("applyLevelName", "");
        }
        if (!StringUtils.isEmpty(startTime)) {
            params.put("kssj", startTime);
        }
        else {
            params.put("kssj", "");
        }

        if (!StringUtils.isEmpty(endTime)) {
            params.put("jssj", endTime);
        }
        else {
            params.put("jssj", "");
        }

        if (!StringUtils.isEmpty(sourceStr)) {
            params.put("source", sourceStr);
        }
        else {
            params.put("source", "");
        }
        // pageNum is sent as a string while pageSize goes as an int.
        params.put("pageNum", "" + currentPage);
        params.put("pageSize", pagesize);
        params.put("userId", FastData.getUserId());
        params.put("orgId", FastData.getOrgId());

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019181",
                        params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    // Stops the pull-to-refresh spinner first, whatever the response holds; the
                    // null check covers a response that arrives after the views are unbound.
                    if (mSwipeRefreshLayout != null
                            && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // The payload sits under "SvcCont". A null "data" closes the load-more footer,
                    // and on page zero the empty view is shown instead.
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject json = jsonObject.getJSONObject("SvcCont");
                    if(json.isNull("data")){
                        mAdapter.loadMoreComplete();
                        if (currentPage == 0) {
                            // 列表数据为空
                            stateView.showEmpty();
                        }
                        return;
                    }

                    // A TypeToken keeps the nested generic type, so Gson builds
                    // CenterResouceResponse inside the wrapper instead of a plain map.
                    Type type = new TypeToken<PublishStep2Response<CenterResouceResponse>>() {
                    }.getType();

                    PublishStep2Response<CenterResouceResponse> httpResponse = (PublishStep2Response<CenterResouceResponse>) GsonUtils.jsonTobean(json.toString(),
                            type);
                    // Content is shown before success is checked, and the branches below may
                    // switch it to empty or retry again.
                    stateView.showContent();
                    if (httpResponse != null
                            && httpResponse.getData().success()) {

                        // No rows: a refresh shows the empty view, and a load-more is marked as
                        // failed.
                        if (httpResponse.getData().getList() == null || httpResponse.getData().getList().size() == 0) {
                            if (refresh) {
                                // 列表数据为空
                                stateView.showEmpty();
                                mAdapter.loadMoreEnd();
                            }
                            else {
                                // 加载更多失败
                                mAdapter.loadMoreFail();
                            }

                            // For an empty list the size is 0, below pagesize, so load-more is
                            // ended and the page counter does not move.
                            if (httpResponse.getData().getList().size()
                                    < pagesize) {
                                // 资源获取完成
                                mAdapter.loadMoreEnd();
                            }
                            else {
                                mAdapter.loadMoreComplete();
                                currentPage++;
                            }
                        }
                        else {

                            // 列表有数据
                            if (refresh) {
                                // A refresh replaces the adapter's rows; a load-more appends them
                                // after the rows already shown.
                                mAdapter.setNewData(
                                        httpResponse.getData().getList());
                            }
                            else {
                                mAdapter.addData(
                                        httpResponse.getData().getList());
                            }

                            // Example: 20 rows equal pagesize, so load-more stays open and
                            // currentPage goes from 0 to 1; 13 rows ends load-more.
                            if (httpResponse.getData().getList().size()
                                    < pagesize) {
                                // 资源获取完成
                                mAdapter.loadMoreEnd();
                            }
                            else {
                                mAdapter.loadMoreComplete();
                                currentPage++;
                            }
                        }

                    }
                    else {
                        // 服务器返回失败
                        if (mAdapter.getData() != null
                                && mAdapter.getData().size() != 0) {
                            // 加载更多失败
                            mAdapter.loadMoreFail();
                        }
                        else {
                            // 服务器错误视图
                            stateView.showRetry();
                            // Server-reported failure: with rows already shown only the load-more
                            // footer fails, so the list stays; with no rows the retry view is
                            // shown and load-more is closed.
                            mAdapter.loadMoreEnd();
                        }
                    }
                }, throwable -> {
                    // Request errors arrive here, and so do exceptions thrown in the success
                    // handler, such as a missing "SvcCont" key, because RxJava sends them to the
                    // error consumer. They get the same rows-or-retry handling as a server
                    // failure.
                    if (mSwipeRefreshLayout != null
                            && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    if (mAdapter.getData() != null
                            && mAdapter.getData().size() != 0) {
                        // 加载更多失败
                        mAdapter.loadMoreFail();
                    }
                    else {
                        // 服务器错误视图
                        stateView.showRetry();
                        mAdapter.loadMoreEnd();
                    }
                });
        // Handing the subscription to the base fragment lets it be disposed with the fragment.
        addSubscription(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is why the response handlers check
        // mSwipeRefreshLayout for null.
        ButterKnife.unbind(this);
    }
}
