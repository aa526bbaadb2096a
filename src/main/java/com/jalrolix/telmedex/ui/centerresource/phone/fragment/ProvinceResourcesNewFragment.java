/*
 * Shows a paged list of resources for the current user, filtered by section, grade and subject.
 * onCreateView binds the views, then initView wires the state overlay, adapter, load-more and item
 * clicks and starts the first request. reqData sends the filters and currentPage, and its callback
 * either replaces or appends adapter data and advances the page after a full page.
 * personalResourceEvent replaces the filters from an event and reloads from page 0. currentPage,
 * the three filter fields, the adapter and stateView are shared between these paths.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.fragment;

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
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ProvinceResourceDetailNewActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.ProvinceResourcesAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.PersonalResourceSelectEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.ProvinceResourcesObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;
import com.library.model.response.ProvinceResourcesResponse;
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

public class ProvinceResourcesNewFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.flRoot)
    FrameLayout flRoot;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private String sysType = "";

    private StateView stateView;

    private ProvinceResourcesAdapter mAdapter;
    /**
     * Zero-based page index sent as pageNum; set to 0 on refresh and incremented only after a full
     * page of 10 arrives.
     */
    private int currentPage = 0;
    private TextbookAttribute textbookAttribute;
    /**
     * The section, grade and subject filters are set only by personalResourceEvent; while null,
     * reqData sends empty strings for that filter's id and name.
     */
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    private PointNodeObj pointNodeObj;
    //资源类型:3-个人资源
    public final static String PERSONAL_RESOURCE = "3";


    public static ProvinceResourcesNewFragment newInstance() {

        // The arguments Bundle stays empty; nothing in this fragment reads it.
        Bundle args = new Bundle();
        ProvinceResourcesNewFragment fragment = new ProvinceResourcesNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_province_resources_new, container, false);
        // Binding must come before initView, which uses flRoot and mRecyclerView right away.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The overlay attached to flRoot switches between the loading, empty, retry and content
        // views around the list.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry always reloads from page 0, because it follows a failure that left the
                // list empty.
                stateView.showLoading();
                reqData(true);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The initial capacity of 30 only preallocates the list; the adapter starts empty.
        mAdapter = new ProvinceResourcesAdapter(R.layout.item_personal_resource_new,
                new ArrayList<ProvinceResourcesObj>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more keeps currentPage, so it asks for the page after the last full one.
                reqData(false);
            }
        }, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProvinceResourcesObj _obj = (ProvinceResourcesObj) adapter.getItem(position);
                // The clicked row's resource id is passed to the detail screen.
                ProvinceResourceDetailNewActivity.start(getActivity(),_obj.getResId());
            }
        });
        stateView.showLoading();
        reqData(true);

    }


    /**
     * refresh true restarts at page 0 and replaces the list; false appends the next page.
     */
    private void reqData(final boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("pageNum", currentPage);
        // The page size of 10 must match the size check in the success branch, which treats a
        // shorter page as the last one.
        params.put("pagesize", 10);
        //学段
        if (phaseObj != null) {
            params.put("sectionId", phaseObj.getPhaseId());//学段id
            params.put("sectionName", phaseObj.getPhaseName());//学段名称
        } else {
            params.put("sectionId", "");
            params.put("sectionName", "");
        }
        if (gradeObj != null) {
            params.put("gradeId", gradeObj.getGradeId());//年级id
            params.put("gradeName", gradeObj.getGradeName());//年级名称
        } else {
            params.put("gradeId", "");
            params.put("gradeName", "");
        }

        if (subjectObj!= null) {
            params.put("subjectId", subjectObj.getSubjectId());//科目id
            params.put("subjectName", subjectObj.getSubjectName());//科目
        } else {
            params.put("subjectId", "");
            params.put("subjectName", "");
        }
        // The request goes out under a service code with the built params. The response arrives as
        // a JSON string, and the IO scheduler transform is applied before subscribing.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019011",
                params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The anonymous TypeToken subclass keeps the nested generic type, so Gson
                        // can build ApiResponse of ProvinceResourcesResponse.
                        Type type = new TypeToken<ApiResponse<ProvinceResourcesResponse>>() {
                        }.getType();
                        ApiResponse<ProvinceResourcesResponse> response = GsonUtils.jsonTobean(s, type);
                        // Only a parsed response whose body reports success reaches the data
                        // branches; anything else is handled like a request error.
                        if (null != response && null != response.getSvcCont() && response.getSvcCont().success()) {
                            List<ProvinceResourcesObj> data = response.getSvcCont().getData();
                            if (data == null || data.size() == 0) {
                                // An empty first page shows the empty view. An empty later page
                                // keeps the loaded rows, and both cases end load-more.
                                if (refresh) {
                                    stateView.showEmpty();
                                }
                                mAdapter.loadMoreEnd();
                            } else {
                                stateView.showContent();
                                if (refresh) {
                                    mAdapter.setNewData(data);
                                } else {
                                    mAdapter.addData(data);
                                }
                                // For example, page 0 returning 10 rows completes load-more and
                                // moves currentPage to 1. Page 1 returning 4 rows is appended and
                                // ends load-more, and currentPage stays at 1.
                                if (data.size() < 10) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                    currentPage++;
                                }
                            }
                        } else {
                            // With nothing on screen, the full-screen retry view is shown and
                            // load-more is ended. Otherwise loadMoreFail lets the list footer
                            // retry the same page.
                            if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                                mAdapter.loadMoreEnd();
                                stateView.showRetry();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse errors follow the same split as an unsuccessful
                        // response.
                        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                            mAdapter.loadMoreEnd();
                            stateView.showRetry();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
        // The disposable is handed to the base fragment's addSubscription.
        addSubscription(disposable);
    }


    @Subscribe
    public void personalResourceEvent(PersonalResourceSelectEvent event) {
        if (event != null) {
            if (event.getPhaseObj() != null) {
                phaseObj = event.getPhaseObj();
            } else {
                phaseObj = null;
            }
            if (event.getGradeObj()!= null) {
                gradeObj = event.getGradeObj();
            }else {
                gradeObj = null;
            }
            if (event.getSubjectObj() != null) {
                subjectObj = event.getSubjectObj();
            }else {
                subjectObj = null;
            }
            // The old rows are cleared before the reload, so stale results are not shown under the
            // loading view. An empty list also makes a failed reload show retry.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls flRoot and mRecyclerView through the view binder once the view is
        // destroyed.
        ButterKnife.unbind(this);
    }


}
