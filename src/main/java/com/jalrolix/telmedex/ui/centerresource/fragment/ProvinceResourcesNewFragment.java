/*
 * Shows a paged list of personal resource records in a RecyclerView, with a StateView over the
 * root frame for the loading, empty, retry and content states. onCreateView binds the views, then
 * initView sets up the adapter and listeners and requests the first page. reqData builds a
 * parameter map from the current filter fields and sends request "FUNCM2019014". It then either
 * replaces or appends the adapter's rows and advances currentPage. The filter fields are set only
 * by the event subscriber, which clears the list and reloads from page 0. Tapping a row opens the
 * detail screen, and tapping a child view in a row opens a class-sharing dialog.
 */
package com.jalrolix.telmedex.ui.centerresource.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.support.events.PersonalResourceEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.BaseResourceDetailNewActivity;
import com.jalrolix.telmedex.ui.centerresource.adapter.PersonalResourceNewAdapter;
import com.jalrolix.telmedex.ui.resourcecenter.dialog.ShareClassDialog;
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
import com.library.model.entity.ResourcesObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;
import com.library.model.response.PersonalResourceObj;
import com.library.model.response.PersonalResourceObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 各省资源
 */
public class ProvinceResourcesNewFragment extends BaseFragment implements IEventBus {
    /**
     * Type marker passed to both the detail screen and the share dialog, so they treat the id as a
     * personal resource.
     */
    public static final String PERSONAL_RESOURCE = "1";

    @Bind(R.id.flRoot)
    FrameLayout flRoot;

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private PersonalResourceNewAdapter mAdapter;

    private StateView stateView;

    /**
     * Zero-based page index sent as pageNum. It is reset to 0 for first-page requests and only
     * grows after a full page of 10 arrives.
     */
    private int currentPage = 0;

    private PhaseObj phaseObj;

    private GradeObj gradeObj;

    private SubjectObj subjectObj;

    /**
     * "1" adds attributeId and the knowledge code, and "2" adds only the knowledge code. Any other
     * non-null value is sent alone as sysType, and null leaves the sysType key out.
     */
    private String sysType = "";//教材  课标的类型
    private TextbookAttribute textbookAttribute;//sysType==1 教学属性对象

    private PointNodeObj pointNodeObj;//知识或节点关键字对象

    /**
     * The Bundle is empty, so no filter state travels through arguments; filters arrive later
     * through events.
     */
    public static ProvinceResourcesNewFragment newInstance() {

        Bundle args = new Bundle();
        ProvinceResourcesNewFragment fragment = new ProvinceResourcesNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_province_resources_new, container, false);
        // Binding has to come before initView, which reads flRoot and mRecyclerView.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    private void initView() {
        stateView = StateView.inject(flRoot);
        // Retry restarts from page 0, with the loading state shown while the request runs.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() { //重试
                stateView.showLoading();
                reqData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with an empty list; 30 is only its initial capacity.
        mAdapter = new PersonalResourceNewAdapter(R.layout.item_personal_resource_new, new ArrayList<PersonalResourceObj>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        // Load-more calls reqData(false) with the current page; the page advances only when a full
        // page succeeds.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() { //加载更多
                reqData(false);
            }
        }, mRecyclerView);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is cast to PersonalResourceObj, so the adapter must hold only that type.
                PersonalResourceObj personalResourceObj = (PersonalResourceObj) adapter.getItem(position);

                //进入资源详情页
                ResourcesObj resourcesObj = new ResourcesObj();
                // The numeric id becomes a String by concatenation with an empty string.
                resourcesObj.setResId(personalResourceObj.getId() + "");
                resourcesObj.setResSrcType( personalResourceObj.getResourceTypeId());
                resourcesObj.setStageName(personalResourceObj.getSectionName());
                resourcesObj.setClsName(personalResourceObj.getGradeName());
                resourcesObj.setSubName(personalResourceObj.getSubjectName());

                // The id is passed both inside resourcesObj and as a separate argument, together
                // with PERSONAL_RESOURCE.
                BaseResourceDetailNewActivity.start(getActivity(),
                        resourcesObj,
                        personalResourceObj.getId() + "",
                        PERSONAL_RESOURCE);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PersonalResourceObj personalResourceObj = (PersonalResourceObj) adapter.getItem(position);
                showClassDialog(personalResourceObj);
            }
        });
        // The first page is requested as soon as the view is built, before any filter event has
        // arrived, so all filters start empty.
        stateView.showLoading();
        reqData(true);
    }

    /**
     * Needs the cached class list from FastData. When that list is null or empty, a toast is shown
     * and no dialog opens.
     */
    private void showClassDialog(PersonalResourceObj personalResourceObj) {
        List<ClassObj> mList = FastData.getClassObj();
        if (mList == null || mList.size() == 0) {
            showToast("没有班级,不能分享!");
        } else {
            ShareClassDialog shareClassDialog = ShareClassDialog.newInstance();
            shareClassDialog.setClassObjList(mList);
            shareClassDialog.setResourceId(String.valueOf(personalResourceObj.getId()));
            shareClassDialog.setResourceType(PERSONAL_RESOURCE);
            shareClassDialog.show(getChildFragmentManager(), "shareClassDialog");
        }
    }

    /**
     * 获取页面数据
     *
     * @param isFirst 是否是第1页
     */
    private void reqData(final boolean isFirst) {
        // A first-page request always asks for page 0. For example, after three full pages
        // currentPage is 3, and a retry resets it to 0.
        if (isFirst) currentPage = 0;
        Map<String, Object> builder = new HashMap<>();
        builder.put("userId", FastData.getUserId());
        builder.put("pageNum", currentPage);
        // The page size of 10 is also the threshold used below to decide whether more pages exist.
        builder.put("pageSize", 10);

        // A missing filter is sent as an empty string rather than omitted, so each of these three
        // keys is always present.
        if (phaseObj != null) {
            builder.put("sectionId", phaseObj.getPhaseId());
        } else {
            builder.put("sectionId", "");
        }
        if (gradeObj != null) {
            builder.put("gradeId", gradeObj.getGradeId());
        } else {
            builder.put("gradeId", "");
        }
        if (subjectObj != null) {
            builder.put("subjectId", subjectObj.getSubjectId());
        } else {
            builder.put("subjectId", "");
        }

        // The type-specific keys are added only when their objects are non-null. For example,
        // sysType "2" with a null pointNodeObj sends only sysType.
        if (sysType != null) {
            if ("1".equals(sysType)) {//教材
                if (textbookAttribute != null) {
                    builder.put("attributeId", textbookAttribute.getAttributeId());
                }
                if (pointNodeObj != null) {
                    builder.put("knowledgeCode_unitCode", pointNodeObj.getId());
                }
            } else if ("2".equals(sysType)) {//课标
                if (pointNodeObj != null) {
                    builder.put("knowledgeCode_unitCode", pointNodeObj.getId());
                }
            }
            builder.put("sysType", sysType);
        }
        // These five keys are always sent as empty strings.
        builder.put("applyLevel", "");
        builder.put("jssj", "");
        builder.put("kssj", "");
        builder.put("publishState", "");
        builder.put("studyLevel", "");

        // The subscription is registered through addSubscription so its lifetime is tied to the
        // fragment.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019014", builder)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // An anonymous TypeToken subclass keeps the generic type
                        // ApiResponse<PersonalResourceObjResponse> so Gson can parse it.
                        Type type = new TypeToken<ApiResponse<PersonalResourceObjResponse>>() {
                        }.getType();
                        ApiResponse<PersonalResourceObjResponse> response = GsonUtils.jsonTobean(result, type);
                        // Success needs a non-null response, a non-null svcCont and
                        // svcCont.success(); anything else goes to the failure branch.
                        if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                            PersonalResourceObjResponse obj = response.getSvcCont();

                            List<PersonalResourceObj> datas = null;
                            if (obj.getData() != null) {
                                datas = obj.getData().getList();
                            }
                            // No rows means the end of the list. Only a first page shows the empty
                            // state, so an empty later page keeps the rows already shown.
                            if (datas == null || datas.size() == 0) {
                                if (isFirst)
                                    stateView.showEmpty();
                                mAdapter.loadMoreEnd();
                            } else {
                                stateView.showContent();

                                if (isFirst) {
                                    mAdapter.setNewData(datas);
                                } else {
                                    mAdapter.addData(datas);
                                }
                                // A full page means more may follow. For example, 10 rows on page
                                // 2 call loadMoreComplete and set currentPage to 3, while 7 rows
                                // call loadMoreEnd and leave the page unchanged.
                                if (datas.size() < 10) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                    currentPage++;
                                }
                            }
                        } else {
                            // With nothing displayed, the retry state replaces the list and
                            // load-more stops. With rows already shown, only the load-more footer
                            // is marked as failed and the rows stay.
                            if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                                stateView.showRetry();
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error, for example from the network or parsing, is handled
                        // exactly like an unsuccessful response.
                        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                            stateView.showRetry();
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
        addSubscription(disposable);
    }


    /**
     * Every filter field is overwritten, so a value the event leaves null clears that filter. A
     * null sysType also drops the sysType key from later requests.
     */
    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent personalResourceEvent) {
        if (personalResourceEvent != null) {
            phaseObj = personalResourceEvent.getPhaseObj();
            gradeObj = personalResourceEvent.getGradeObj();
            subjectObj = personalResourceEvent.getSubjectObj();

            sysType = personalResourceEvent.getSysType();
            textbookAttribute = personalResourceEvent.getTextbookAttribute();
            pointNodeObj = personalResourceEvent.getPointNodeObj();

            // The backing list is cleared in place and the adapter is notified, so old rows
            // disappear before the reload finishes.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();//显示加载中

            reqData(true);
        }
    }

    /**
     * Unbinding after the parent's teardown sets flRoot and mRecyclerView to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
