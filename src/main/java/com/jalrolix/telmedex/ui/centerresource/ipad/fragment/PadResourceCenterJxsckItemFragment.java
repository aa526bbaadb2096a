/*
 * Shows a paged three-column grid of resources, filtered by criteria that arrive in a
 * PersonalResourceEvent. onCreateView reads the sourceCode argument, then setupView wires the
 * state overlay, refresh, load-more and taps, and requests page 0. reqResourceData turns the
 * filter fields into one request map, then either replaces or appends the adapter data; it
 * advances currentPage only after a full page. Child taps preview a resource (reqData, then
 * openresause, then a viewer or a download handed to openFile) or open dialogs that share, delete
 * or price it. A successful share or delete reloads page 0.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.support.DownloadDocService;
import com.jalrolix.telmedex.support.events.PersonalResourceEvent;
import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.bean.ResourceListBean;
import com.jalrolix.telmedex.ui.centerresource.bean.ResourceTeachDetailBean;
import com.jalrolix.telmedex.ui.centerresource.ipad.activity.PadResourceCenterDetailActivity;
import com.jalrolix.telmedex.ui.centerresource.ipad.adapter.PadResourceCenterJxsckItemFragmentAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.XxspListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.YyflListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZjBeanObj;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZsdObj;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZyflListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZygsBeanObj;
import com.jalrolix.telmedex.ui.centerresource.response.CenterResouceResponse;
import com.jalrolix.telmedex.ui.centerresource.response.CenterResouceTeachDetailResponse;
import com.jalrolix.telmedex.ui.centerresource.response.CenterResouceTeachDetailShareResponse;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2Response;
import com.jalrolix.telmedex.ui.openfiles.DownloadComplateInterface;
import com.jalrolix.telmedex.ui.openfiles.DownloadSourceEvent;
import com.jalrolix.telmedex.ui.openfiles.OpenVideoResourceActivity;
import com.jalrolix.telmedex.ui.openfiles.TBSFileViewActivity;
import com.jalrolix.telmedex.ui.personal.ShowMessageEditTextDialog;
import com.jalrolix.telmedex.ui.personal.ShowMessageOneTextDialog;
import com.veldero.reader.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;
import com.library.model.response.BaseResourcesDetail;
import com.library.model.response.BaseResourcesDetailResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 教学素材
 */
public class PadResourceCenterJxsckItemFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srl_Layout)
    SwipeRefreshLayout srLayout;
    /**
     * Created in setupView. It holds the rows of every page loaded so far and carries the
     * load-more footer state, so it must exist before any response or event is handled.
     */
    PadResourceCenterJxsckItemFragmentAdapter workNoticeTeachAdapter;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    /**
     * 当前page
     */
    private int currentPage = 0;
    /**
     * 每页的数量
     */
    private int pagesize = 20;
    /**
     * Injected into flRootView in setupView. It switches between loading, content, empty and retry
     * views, and its retry button reloads from page 0.
     */
    StateView stateView;
    /**
     * 学段
     */
    private PhaseObj phaseObj;
    /**
     * 年级
     */
    private GradeObj gradeObj;
    /**
     * 学科
     */
    private SubjectObj subjectObj;
    /**
     * 资源属性
     */
    private TextbookAttribute textbookAttribute;
    /**
     * 资源体裁（类型）
     */
    private ZygsBeanObj zygsObj;
    /**
     * 教材版本
     */
    private String jcbbId;
    /**
     * 体系类型 ：1:目录体系，2:知识点体系
     */
    private String sysType = "";
    /**
     * 知识点实体
     */
    private PointNodeObj pointNodeObj;
    /**
     * 章节实体
     */
    private ZjBeanObj zjBeanObj;
    /**
     * Read only when sysType is "2". Its point node's id and title are sent as knowledgeId and
     * knowledgeName.
     */
    private ZsdObj zsdObj;
    /**
     * This field and the next two are each sent as a code/name pair (studyLevel,
     * resClassId/classifyName, applyLevel). A null field sends empty strings for its pair.
     */
    private XxspListBean xxspListBean;
    private ZyflListBean zyflListBean;
    private YyflListBean yyflListBean;
    /**
     * startTime and endTime are sent as kssj and jssj. personalResourceEvent either sets both or
     * clears both to "", so a one-sided range never goes out.
     */
    private String startTime;
    private String endTime;
    /**
     * Set from the event's tab page value. The list request filters by sourceCode, not by this
     * field.
     */
    private String sourceStr = "1";
    /**
     * Filled from the "sourceCode" argument in onCreateView and sent as source with every list
     * request. It stays "" when the fragment has no arguments.
     */
    private String sourceCode = "";

    /**
     * Stores param1 under the "sourceCode" key that onCreateView reads back. Because it is passed
     * as fragment arguments, the value is restored when the system recreates the fragment.
     */
    public static PadResourceCenterJxsckItemFragment newInstance(String param1) {
        PadResourceCenterJxsckItemFragment fragment = new PadResourceCenterJxsckItemFragment();
        Bundle args = new Bundle();
        args.putString("sourceCode", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Views are bound before setupView runs, because setupView uses flRootView, recyclerView and
     * srLayout at once and starts the first request, which sends sourceCode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_center_resource_jxsck_item_fragment_pad, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            sourceCode = getArguments().getString("sourceCode");
            Log.e("getSource=", sourceCode);
        }
        setupView();
        return view;
    }

    /**
     * 获取数据
     *
     * @param showLoading
     */
    private void reqResourceData(boolean showLoading) {
        // true marks a fresh load (first load, pull-to-refresh, retry, filter change, or reload
        // after share or delete): it restarts at page 0 and later replaces the rows. false is a
        // load-more, which keeps currentPage and appends.
        if (showLoading) {
            currentPage = 0;
        }
        // Every filter key is always put in the map. A filter that is not set is sent as an empty
        // string rather than left out.
        Map<String, Object> params = new HashMap<>();
        if (phaseObj != null) {
            params.put("sectionId", phaseObj.getPhaseId());
            params.put("sectionName", phaseObj.getPhaseName());
        } else {
            params.put("sectionId", "");
            params.put("sectionName", "");
        }
        if (gradeObj != null) {
            params.put("gradeId", gradeObj.getGradeId());
            params.put("gradeName", gradeObj.getGradeName());
        } else {
            params.put("gradeId", "");
            params.put("gradeName", "");
        }
        if (subjectObj != null) {
            params.put("subjectId", subjectObj.getSubjectId());
            params.put("subjectName", subjectObj.getSubjectName());
        } else {
            params.put("subjectId", "");
            params.put("subjectName", "");
        }
        if (zygsObj != null) {
            params.put("resourceTypeId", zygsObj.getResourceTypeId());
            params.put("resTypeName", zygsObj.getResourceName());
        } else {
            params.put("resourceTypeId", "");
            params.put("resTypeName", "");
        }
        // personalResourceEvent stores null here for an empty id, and that null is sent as an
        // empty attributeId.
        if (jcbbId != null) {
            params.put("attributeId", jcbbId);
        } else {
            params.put("attributeId", "");
        }
        // sysType chooses the tree filter. "1" sends the zjBeanObj node as unitCode/unitName and
        // blanks the knowledge pair. "2" sends the zsdObj point node as knowledgeId/knowledgeName
        // and blanks the unit pair. Any other value, including null, blanks both pairs.
        if ("1".equals(sysType)) {
            if (zjBeanObj != null) {
                params.put("unitCode", zjBeanObj.getObj().getId());
                params.put("unitName", zjBeanObj.getObj().getTitle());
            } else {
                params.put("unitCode", "");
                params.put("unitName", "");
            }
            params.put("knowledgeName", "");
            params.put("knowledgeId", "");
        } else if ("2".equals(sysType)) {
            if (zsdObj != null) {
                params.put("knowledgeId", zsdObj.getPointNodeObj().getId());
                params.put("knowledgeName", zsdObj.getPointNodeObj().getTitle());
            } else {
                params.put("knowledgeId", "");
                params.put("knowledgeName", "");
            }
            params.put("unitCode", "");
            params.put("unitName", "");

        } else {
            params.put("knowledgeName", "");
            params.put("knowledgeId", "");
            params.put("unitCode", "");
            params.put("unitName", "");
        }
        if (xxspListBean != null) {
            params.put("studyLevel", xxspListBean.getStudyCode());
            params.put("studyLevelName", xxspListBean.getStudyName());
        } else {
            params.put("studyLevel", "");
            params.put("studyLevelName", "");
        }
        if (zyflListBean != null) {
            params.put("classifyName", zyflListBean.getName());
            params.put("resClassId", zyflListBean.getCode());
        } else {
            params.put("classifyName", "");
            params.put("resClassId", "");
        }
        if (yyflListBean != null) {
            params.put("applyLevel", yyflListBean.getApplyCode());
            params.put("applyLevelName", yyflListBean.getApplyName());
        } else {
            params.put("applyLevel", "");
            params.put("applyLevelName", "");
        }
        if (!StringUtils.isEmpty(startTime)) {
            params.put("kssj", startTime);
        } else {
            params.put("kssj", "");
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("jssj", endTime);
        } else {
            params.put("jssj", "");
        }
        params.put("resourceName", "");
        params.put("resourceName", "");
        params.put("source", sourceCode);
        // currentPage is zero-based and sent as a string. After two full pages of 20 rows, the
        // next load-more sends pageNum "2".
        params.put("pageNum", currentPage + "");
        params.put("pageSize", pagesize);
        params.put("userId", FastData.getUserId());
        params.put("orgId", FastData.getOrgId());
        // The list request is identified by the service code FUNCM2019181. Both callbacks stop the
        // swipe-refresh spinner first, so a pull-to-refresh ends whether the request succeeds or
        // fails.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019181", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    if (srLayout != null && srLayout.isRefreshing()) {
                        srLayout.setRefreshing(false);
                    }
                    // The body is parsed by hand first because the payload sits under SvcCont. A
                    // null data node there counts as no results and is not passed to Gson.
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject jsonbj = jsonObject.getJSONObject("SvcCont");
                    if (jsonbj.isNull("data")) {
                        workNoticeTeachAdapter.loadMoreComplete();
                        // Only a page-0 request shows the empty view. A load-more that gets no
                        // data just completes, and the rows already shown stay.
                        if (currentPage == 0) {
                            stateView.showEmpty();
                        }
                    } else {
                        // The anonymous TypeToken subclass keeps the generic type, so Gson can
                        // build PublishStep2Response<CenterResouceResponse> from the SvcCont text.
                        Type type2 = new TypeToken<PublishStep2Response<CenterResouceResponse>>() {
                        }.getType();
                        PublishStep2Response<CenterResouceResponse> httpResponse = GsonUtils.jsonTobean(jsonbj.toString(), type2);
                        // Content is shown before success is checked, so every parsed response
                        // hides the loading overlay. The empty and retry branches below then
                        // switch the overlay again.
                        stateView.showContent();
                        if (httpResponse != null && httpResponse.getData().success()) {
                            // An empty page on a fresh load shows the empty view and ends
                            // load-more. An empty page on load-more marks load-more as failed
                            // instead.
                            if (httpResponse.getData().getList() == null || httpResponse.getData().getList().size() == 0) {
                                if (showLoading) {
                                    stateView.showEmpty();
                                    workNoticeTeachAdapter.loadMoreEnd();
                                } else {
                                    workNoticeTeachAdapter.loadMoreFail();
                                }
                            } else {
                                // setNewData replaces all rows on a fresh load, and addData
                                // appends the page on load-more.
                                if (showLoading) {
                                    workNoticeTeachAdapter.setNewData(httpResponse.getData().getList());
                                } else {
                                    workNoticeTeachAdapter.addData(httpResponse.getData().getList());
                                }
                            }
                            // A page shorter than pagesize is taken as the last one, and only a
                            // full page advances currentPage. Example: 20 rows from page 0 set
                            // currentPage to 1 for the next load-more; 7 rows end loading.
                            if (httpResponse.getData().getList().size() < pagesize) {
                                workNoticeTeachAdapter.loadMoreEnd();
                            } else {
                                workNoticeTeachAdapter.loadMoreComplete();
                                ++currentPage;
                            }
                        } else {
                            // When the response is not successful, rows already shown stay and
                            // only the load-more fails. If the list is empty, the retry view
                            // replaces it.
                            if (workNoticeTeachAdapter.getData() != null && workNoticeTeachAdapter.getData().size() != 0) {
                                workNoticeTeachAdapter.loadMoreFail();
                            } else {
                                stateView.showRetry();
                                workNoticeTeachAdapter.loadMoreEnd();
                            }
                        }
                    }
                }, throwable -> {
                    if (srLayout != null && srLayout.isRefreshing()) {
                        srLayout.setRefreshing(false);
                    }
                    // Network and parse errors follow the same rule as an unsuccessful response:
                    // keep the existing rows and fail the load-more, or show retry when the list
                    // is empty.
                    if (workNoticeTeachAdapter.getData() != null && workNoticeTeachAdapter.getData().size() != 0) {
                        workNoticeTeachAdapter.loadMoreFail();
                    } else {
                        stateView.showRetry();
                        workNoticeTeachAdapter.loadMoreEnd();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Injects the StateView into flRootView, builds the three-column grid and its adapter, and
     * wires refresh, load-more, retry and taps to the request methods. It ends by showing the
     * loading view and requesting page 0.
     */
    private void setupView() {
        stateView = StateView.inject(flRootView);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqResourceData(true);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        // The capacity of pagesize only sizes the backing list; the adapter starts with no rows.
        workNoticeTeachAdapter = new PadResourceCenterJxsckItemFragmentAdapter(R.layout.fragment_center_resource_jxsck_item_fragment_adapter_pad, new ArrayList<>(pagesize));
        recyclerView.setAdapter(workNoticeTeachAdapter);
        workNoticeTeachAdapter.openLoadAnimation();
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqResourceData(true);
            }
        });
        // Passing recyclerView lets the adapter tell when the end of the list scrolls into view.
        // Each trigger requests the next page with showLoading false.
        workNoticeTeachAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqResourceData(false);
            }
        }, recyclerView);
        // Taps are caught by a RecyclerView touch listener. A tap on a card opens the detail
        // activity, and taps on child views are dispatched by view id.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResourceListBean _obj = (ResourceListBean) adapter.getItem(position);
                // getSource() is joined with "" so the detail activity receives it as text,
                // whatever its declared type.
                PadResourceCenterDetailActivity.start(getActivity(), _obj.getResourceId(), _obj.getSource() + "");
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResourceListBean _obj = (ResourceListBean) adapter.getItem(position);
                // layout_yl previews the resource. layout_share and layout_cb open confirm dialogs
                // that share or delete it, and layout_cb2 asks for a price. Other ids do nothing.
                switch (view.getId()) {
                    case R.id.layout_yl:
                        reqData(_obj.getResourceId(), _obj.getResourceTypeId(), _obj.getSource());
                        break;
                    case R.id.layout_share:
                        reqShareData(_obj.getResourceId());
                        break;
                    case R.id.layout_cb:
                        deleteData(_obj.getResourceId());
                        break;
                    case R.id.layout_cb2:
                        cbData(_obj.getResourceId());
                        break;
                    default:
                }
            }
        });
        // This runs last so the first request starts only after the adapter and listeners exist,
        // because its callback calls into the adapter.
        stateView.showLoading();
        reqResourceData(true);
    }

    /**
     * Replaces every filter field from the event at once, so a criterion missing from the event is
     * cleared rather than kept from the previous filter. It then empties the list and reloads from
     * page 0.
     */
    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent event) {
        if (event != null) {
            if (event.getPhaseObj() != null) {
                phaseObj = event.getPhaseObj();
            } else {
                phaseObj = null;
            }
            if (event.getGradeObj() != null) {
                gradeObj = event.getGradeObj();
            } else {
                gradeObj = null;
            }
            if (event.getSubjectObj() != null) {
                subjectObj = event.getSubjectObj();
            } else {
                subjectObj = null;
            }
            if (event.getZygsObj() != null) {
                zygsObj = event.getZygsObj();
            } else {
                zygsObj = null;
            }
            // Empty strings are normalized: jcbbId and sysType become null, while the time pair
            // and sourceStr become "". reqResourceData sends null and "" the same way for these
            // fields.
            if (!StringUtils.isEmpty(event.getJcbbId())) {
                jcbbId = event.getJcbbId();
            } else {
                jcbbId = null;
            }
            if (!StringUtils.isEmpty(event.getSysType())) {
                sysType = event.getSysType();
            } else {
                sysType = null;
            }
            if (event.getZjObj() != null) {
                zjBeanObj = event.getZjObj();
            } else {
                zjBeanObj = null;
            }
            if (event.getZsdObj() != null) {
                zsdObj = event.getZsdObj();
            } else {
                zsdObj = null;
            }
            if (event.getXxspListResponse() != null) {
                xxspListBean = event.getXxspListResponse();
            } else {
                xxspListBean = null;
            }
            if (event.getZyflListBean() != null) {
                zyflListBean = event.getZyflListBean();
            } else {
                zyflListBean = null;
            }
            if (event.getYyflListBean() != null) {
                yyflListBean = event.getYyflListBean();
            } else {
                yyflListBean = null;
            }
            // The range is kept only when both ends are set. If only a start time is given, both
            // ends become "".
            if (!StringUtils.isEmpty(event.getStartTime()) && !StringUtils.isEmpty(event.getEndTime())) {
                startTime = event.getStartTime();
                endTime = event.getEndTime();
            } else {
                startTime = "";
                endTime = "";
            }

            if (!StringUtils.isEmpty(event.getTabPage())) {
                sourceStr = event.getTabPage();
            } else {
                sourceStr = "";
            }

            // These two are stored as given, null included, and are not put in the request map.
            textbookAttribute = event.getTextbookAttribute();
            pointNodeObj = event.getPointNodeObj();
            // Clearing the rows directly and notifying removes the old results at once while the
            // loading view shows. With no rows left, a failed reload shows the retry view rather
            // than a load-more failure.
            workNoticeTeachAdapter.getData().clear();
            workNoticeTeachAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqResourceData(true);
        }
    }

    /**
     * ButterKnife.unbind sets recyclerView, srLayout and flRootView to null through the binder.
     * The list callbacks check srLayout for null before they touch it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Asks for confirmation first; only the right button sends the share request FUNCM2019184 with
     * the resource id and user id. On status "1" the server's data text is shown and the list
     * reloads from page 0. Any other status only shows the text.
     */
    private void reqShareData(String resourceId) {
        ShowMessageOneTextDialog dialogShowText = ShowMessageOneTextDialog.newInstance(mContext, "提示", "确认分享？", false);
        dialogShowText.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
            @Override
            public void onLeftClick() {
                dialogShowText.dismiss();
            }

            @Override
            public void onRightClick() {
                Map<String, Object> params = new HashMap<>();
                params.put("resourceId", resourceId);
                params.put("userId", FastData.getUserId());
                Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019184", params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                ApiResponse<CenterResouceTeachDetailShareResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<CenterResouceTeachDetailShareResponse>>() {
                                }.getType());
                                if (response.getSvcCont().getStatus().equals("1")) {
                                    ToastUtils.show(response.getSvcCont().getData());
                                    reqResourceData(true);
                                } else {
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
        // The dialog is shown with an empty tag through getFragmentManager(). The state checks
        // keep an instance that is already attached, visible or leaving from being shown again.
        if (dialogShowText != null && !dialogShowText.isAdded() && !dialogShowText.isVisible() && !dialogShowText.isRemoving()) {
            dialogShowText.show(getFragmentManager(), "");
        }
    }

    /**
     * Uses the same confirm flow as reqShareData with the delete request FUNCM2019183. On status
     * "1" the list reloads from page 0 without a message, so the deleted row disappears; otherwise
     * the server's data text is shown.
     */
    private void deleteData(String resourceId) {
        ShowMessageOneTextDialog dialogShowText = ShowMessageOneTextDialog.newInstance(mContext, "提示", "确认删除？", false);
        dialogShowText.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
            @Override
            public void onLeftClick() {
                dialogShowText.dismiss();
            }

            @Override
            public void onRightClick() {
                Map<String, Object> params = new HashMap<>();
                params.put("resourceId", resourceId);
                params.put("userId", FastData.getUserId());
                Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019183", params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                ApiResponse<CenterResouceTeachDetailShareResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<CenterResouceTeachDetailShareResponse>>() {
                                }.getType());
                                if (response.getSvcCont().getStatus().equals("1")) {
                                    reqResourceData(true);
                                } else {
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
            dialogShowText.show(getFragmentManager(), "");
        }
    }

    /**
     * Collects a price in an edit-text dialog and sends it to request FUNCM2019022, with the
     * resource id and the current user as publishPeopleId. The server's errorInfo text is shown
     * whatever the status, and the list is not reloaded.
     */
    private void cbData(String resourceId) {
        ShowMessageEditTextDialog dialogShowText = ShowMessageEditTextDialog.newInstance(mContext, "出版定价", "", false);
        dialogShowText.setOnSelectClickListener(new ShowMessageEditTextDialog.OnSelectClickListener() {
            @Override
            public void onLeftClick() {
                dialogShowText.dismiss();
            }

            @Override
            public void onRightClick() {
                // The price is read from the dialog's tv_message view, so the dialog layout must
                // keep an EditText with that id. getView() returns the dialog's view only while
                // that view exists.
                EditText editText = dialogShowText.getView().findViewById(R.id.tv_message);
                String text = editText.getText().toString();
                // An empty price keeps the dialog open and shows a prompt. Any non-empty text is
                // sent as price unchanged.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(getContext(), "请输入出版价格", Toast.LENGTH_SHORT).show();
                } else {
                    dialogShowText.dismiss();
                    Map<String, Object> params = new HashMap<>();
                    params.put("resourceId", resourceId);
                    params.put("publishPeopleId", FastData.getUserId());
                    params.put("price", editText.getText().toString());
                    Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019022", params)
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    ApiResponse<CenterResouceTeachDetailShareResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<CenterResouceTeachDetailShareResponse>>() {
                                    }.getType());
                                    if (response.getSvcCont().getStatus().equals("1")) {
                                        ToastUtils.show(response.getSvcCont().getErrorInfo());
                                    } else {
                                        ToastUtils.show(response.getSvcCont().getErrorInfo());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                    addSubscription(disposable);
                }

            }
        });
        if (dialogShowText != null && !dialogShowText.isAdded() && !dialogShowText.isVisible() && !dialogShowText.isRemoving()) {
            dialogShowText.show(getFragmentManager(), "");
        }
    }

    /**
     * Fetches preview details by the row's source. "1" uses request FUNCM2019016 with resourceId
     * and sourceType. "2" and "3" both use FUNCM2019182 with resourceId, source and userId. Any
     * other source does nothing. A successful response goes to openresause; an unsuccessful one or
     * an error shows nothing.
     */
    private void reqData(String resourceId, String sourceType, String source) {
        Map<String, Object> params = new HashMap<>();
        if (source.equals("1")) {
            params.put("resourceId", resourceId);
            params.put("sourceType", sourceType);
            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019016", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            ApiResponse<BaseResourcesDetailResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<BaseResourcesDetailResponse>>() {
                            }.getType());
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
        } else if (source.equals("2")) {
            params.put("resourceId", resourceId);
            params.put("source", source);
            params.put("userId", FastData.getUserId());
            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019182", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            ApiResponse<CenterResouceTeachDetailResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<CenterResouceTeachDetailResponse>>() {
                            }.getType());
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
        } else if (source.equals("3")) {
            params.put("resourceId", resourceId);
            params.put("source", source);
            params.put("userId", FastData.getUserId());
            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019182", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            ApiResponse<CenterResouceTeachDetailResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<CenterResouceTeachDetailResponse>>() {
                            }.getType());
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

    }

    /**
     * Routes a preview URL by the text after its last dot. Images open in BigPictureActivity,
     * audio and video in OpenVideoResourceActivity, and documents are downloaded once and then
     * viewed. zip, rar and apk are only downloaded, and any other suffix gets an
     * unsupported-format toast.
     */
    public void openresause(final BaseResourcesDetail resourcesDetail) {
        // A null detail, or a null or empty preview URL, stops here with a toast before any type
        // check.
        if (resourcesDetail == null || resourcesDetail.getResourceInfo().getPreviewURL() == null || "".equals(resourcesDetail.getResourceInfo().getPreviewURL())) {
            ToastUtils.show("暂无该资源对应可预览文件");
            return;
        }
        if (resourcesDetail == null || TextUtils.isEmpty(resourcesDetail.getResourceInfo().getPreviewURL())
                || resourcesDetail.getResourceInfo().getPreviewURL().length() <= 0) {
            return;
        }
        final String data = resourcesDetail.getResourceInfo().getPreviewURL();
        String type = getFileType(resourcesDetail.getResourceInfo().getPreviewURL());
        if (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("png") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("bmp")) {
            ArrayList<String> img = new ArrayList<>();
            img.add(data);
            BigPictureActivity.start(mContext, data, img);
        } else if (type.equalsIgnoreCase("mp4") || type.equalsIgnoreCase("flv") || type.equalsIgnoreCase("mpeg") || type.equalsIgnoreCase("wmv")
                || type.equalsIgnoreCase("mpg") || type.equalsIgnoreCase("avi") || type.equalsIgnoreCase("mp3") || type.equalsIgnoreCase("wav")
                || type.equalsIgnoreCase(".wma")) {
            Intent intent = new Intent(getActivity(), OpenVideoResourceActivity.class);
            intent.putExtra("video_url", data);
            getActivity().startActivity(intent);
        } else if (type.equalsIgnoreCase("doc") || type.equalsIgnoreCase("docx") || type.equalsIgnoreCase("ppt") || type.equalsIgnoreCase("pptx")
                || type.equalsIgnoreCase("pdf") || type.equalsIgnoreCase("txt")) {
            // Storage read permission is requested first. The cache file is named after the URL
            // with each "/" replaced by "_", so the same URL maps to the same local file on later
            // previews.
            RxPermissions.getInstance(mContext).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).compose(SchedulersCompat.applyIoSchedulers()).subscribe(permission -> {
                if (permission.granted) {
                    File file = FileUtils.createDownloaderSelfLearningFile(data.replace("/", "_"));

                    // The text after the path's last dot is compared case-sensitively with type.
                    // On a mismatch, the file is deleted and ".pdf"-style text is appended:
                    // ".../name" with type "pdf" becomes ".../name.pdf". A matching path is kept
                    // as it is.
                    if (!file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1).equals(type)) {
                        file.delete();
                        File filename = new File(file.getAbsolutePath() + "." + type);
                        file = filename;
                    }
                    // An existing file skips the download and opens in TBSFileViewActivity.
                    // Otherwise DownloadDocService fetches it under a progress dialog, and the
                    // callback passes the result to openFile, which starts an external viewer.
                    if (!file.exists()) {
                        showProgress("资源下载中，请稍后……");
                        DownloadDocService.start(getActivity(), data, false, new DownloadComplateInterface() {
                            @Override
                            public void isOK(File file) {
                                dismissProgress();
                                openFile(file);
                            }
                        }, false);

                    } else {
                        TBSFileViewActivity.viewFile(getActivity(),file.getPath());
                    }

                } else {
                    Toast.makeText(mContext, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (type.equalsIgnoreCase("zip") || type.equalsIgnoreCase("rar")|| type.equalsIgnoreCase("apk")) {
            RxPermissions.getInstance(mContext).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).compose(SchedulersCompat.applyIoSchedulers()).subscribe(permission -> {
                if (permission.granted) {
                    File file = FileUtils.createDownloaderSelfLearningFile(data.replace("/", "_"));
                    if (!file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1).equals(type)) {
                        file.delete();
                        File filename = new File(file.getAbsolutePath() + "." + type);
                        file = filename;
                    }
                    if (!file.exists()) {
                        showProgress("资源下载中，请稍后……");
                        DownloadDocService.start(getActivity(), data, false, new DownloadComplateInterface() {
                            @Override
                            public void isOK(File file) {
                                dismissProgress();
                            }
                        }, false);
                    } else {
                        Toast.makeText(mContext, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(mContext, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            showToast("该格式不支持预览");
        }
    }

    /**
     * Routes like the BaseResourcesDetail overload but takes the URL from getResourceUrl. The
     * document branch also posts a DownloadSourceEvent on the default EventBus as soon as a
     * download starts.
     */
    public void openresause(final ResourceTeachDetailBean resourcesDetail) {
        if (resourcesDetail == null || resourcesDetail.getResourceUrl() == null || "".equals(resourcesDetail.getResourceUrl())) {
            ToastUtils.show("暂无该资源对应可预览文件");
            return;
        }
        if (resourcesDetail == null || TextUtils.isEmpty(resourcesDetail.getResourceUrl())
                || resourcesDetail.getResourceUrl().length() <= 0) {
            return;
        }
        final String data = resourcesDetail.getResourceUrl();
        String type = getFileType(resourcesDetail.getResourceUrl());
        if (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("png") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("bmp")) {
            ArrayList<String> img = new ArrayList<>();
            img.add(data);
            BigPictureActivity.start(mContext, data, img);
        } else if (type.equalsIgnoreCase("mp4") || type.equalsIgnoreCase("flv") || type.equalsIgnoreCase("mpeg") || type.equalsIgnoreCase("wmv")
                || type.equalsIgnoreCase("mpg") || type.equalsIgnoreCase("avi") || type.equalsIgnoreCase("mp3") || type.equalsIgnoreCase("wav")
                || type.equalsIgnoreCase(".wma")) {
            Intent intent = new Intent(getActivity(), OpenVideoResourceActivity.class);
            intent.putExtra("video_url", data);
            getActivity().startActivity(intent);
        } else if (type.equalsIgnoreCase("doc") || type.equalsIgnoreCase("docx") || type.equalsIgnoreCase("ppt") || type.equalsIgnoreCase("pptx")
                || type.equalsIgnoreCase("pdf") || type.equalsIgnoreCase("txt")) {
            RxPermissions.getInstance(mContext).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).compose(SchedulersCompat.applyIoSchedulers()).subscribe(permission -> {
                if (permission.granted) {
                    File file = FileUtils.createDownloaderSelfLearningFile(data.replace("/", "_"));
                    if (!file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1).equals(type)) {
                        file.delete();
                        File filename = new File(file.getAbsolutePath() + "." + type);
                        file = filename;
                    }
                    if (!file.exists()) {
                        showProgress("资源下载中，请稍后……");
                        DownloadDocService.start(getActivity(), data, false, new DownloadComplateInterface() {
                            @Override
                            public void isOK(File file) {
                                dismissProgress();
                                openFile(file);
                            }
                        }, false);
                        EventBus.getDefault().post(new DownloadSourceEvent("下载完成啦~~"));

                    } else {
                        TBSFileViewActivity.viewFile(getActivity(),file.getPath());
                    }

                } else {
                    Toast.makeText(mContext, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (type.equalsIgnoreCase("zip") || type.equalsIgnoreCase("rar")|| type.equalsIgnoreCase("apk")) {
            RxPermissions.getInstance(mContext).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).compose(SchedulersCompat.applyIoSchedulers()).subscribe(permission -> {
                if (permission.granted) {
                    File file = FileUtils.createDownloaderSelfLearningFile(data.replace("/", "_"));
                    if (!file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1).equals(type)) {
                        file.delete();
                        File filename = new File(file.getAbsolutePath() + "." + type);
                        file = filename;
                    }
                    if (!file.exists()) {
                        showProgress("资源下载中，请稍后……");
                        DownloadDocService.start(getActivity(), data, false, new DownloadComplateInterface() {
                            @Override
                            public void isOK(File file) {
                                dismissProgress();
                            }
                        }, false);
                    } else {
                        Toast.makeText(mContext, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(mContext, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            showToast("该格式不支持预览");
        }
    }

    /**
     * Receives the file from the download callback; a null file is reported with a toast.
     * Otherwise the suffix, compared without case, picks an intent builder with the matching MIME
     * type. A suffix without a builder here does nothing and shows no message.
     */
    private void openFile(File file) {

        if (file == null) {
            Toast.makeText(mContext, "无法下载此文件！", Toast.LENGTH_SHORT).show();
        } else {
            String type = getFileType(file.getAbsolutePath());
            Log.d(TAG, "openFile: 88888888999999" + type);
            if (type.equalsIgnoreCase("doc")) {
                getWordFileIntent(file);
            } else if (type.equalsIgnoreCase("docx")) {
                getDocxFileIntent(file);
            } else if (type.equalsIgnoreCase("pdf")) {
                getPdfFileIntent(file);
            } else if (type.equalsIgnoreCase("ppt")) {
                getPptFileIntent(file);
            } else if (type.equalsIgnoreCase("pptx")) {
                getPptxFileIntent(file);
            } else if (type.equalsIgnoreCase("xls")) {
                getExcelFileIntent(file);
            } else if (type.equalsIgnoreCase("xlsx")) {
                getXlsxFileIntent(file);
            } else if (type.equalsIgnoreCase("txt")) {
                getTextFileIntent(file);
            }
        }
    }

    public void getTextFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must be the package name plus ".provider" and match a provider
            // declared in the manifest, and the file must lie under one of its configured paths.
            // Otherwise getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // The read grant lets the receiving viewer open the content URI; without it, access is
        // denied.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "text/plain");
        isIntentAvailable(intent);
    }

    /**
     * Builds the same intent as getTextFileIntent, with the .docx MIME type.
     */
    public void getDocxFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        isIntentAvailable(intent);
    }

    /**
     * Builds the same intent as getTextFileIntent, with the legacy .doc MIME type.
     */
    public void getWordFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/msword");
        isIntentAvailable(intent);
    }

    /**
     * Same steps with the legacy .xls MIME type; openFile calls it for the "xls" suffix.
     */
    public void getExcelFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        isIntentAvailable(intent);
    }

    /**
     * Same steps with the .xlsx MIME type.
     */
    public void getXlsxFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        isIntentAvailable(intent);
    }

    /**
     * Same steps with the legacy .ppt MIME type.
     */
    public void getPptFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        isIntentAvailable(intent);
    }

    /**
     * Same steps with the .pptx MIME type.
     */
    public void getPptxFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        isIntentAvailable(intent);
    }

    /**
     * Same steps with the PDF MIME type; only openFile calls it.
     */
    private void getPdfFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        isIntentAvailable(intent);
    }

    /**
     * Starts the intent only when queryIntentActivities finds at least one activity that can
     * handle it. Otherwise it tells the user to install an office app instead of calling
     * startActivity.
     */
    private void isIntentAvailable(Intent intent) {
        List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (list.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(mContext, "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 返回最后一个点之后的后缀；没有点时返回原字符串
     */
    public static String getFileType(String filePath) {
        String suffix = "";
        // Null and empty input return "" before lastIndexOf is reached.
        if (TextUtils.isEmpty(filePath)) {
            return suffix;
        }
        // Examples: "a/b.tar.gz" gives "gz", "report" gives "report", and "name." gives "" because
        // nothing follows the dot.
        int idx = filePath.lastIndexOf('.');
        if (idx != -1) {
            suffix = filePath.substring(idx + 1);
        } else {
            suffix = filePath;
        }
        return suffix;
    }
}
