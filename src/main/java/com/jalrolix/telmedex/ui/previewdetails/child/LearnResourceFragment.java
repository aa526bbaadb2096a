/*
 * Lists the resources of one lesson period in a three-column grid and starts DownloadDocService
 * with a tapped item's URL. reqData sends userId and periodId and moves the StateView through
 * loading, retry, empty or content. The retry button calls it again, and so does each
 * LessonPreviewEvent after switching periodId.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalrolix.telmedex.support.DownloadDocService;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.FlippedDataResponse;
import com.jalrolix.telmedex.ui.previewdetails.events.LessonPreviewEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.ApiConstants;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 说明: 学习资源（本课时的资源，FUNCM0102），点开下载后用文档查看打开
 */
public class LearnResourceFragment extends BaseFragment implements IEventBus {

    private RecyclerView recyclerView;
    private RelativeLayout rlContent;
    private StateView stateView;
    private LearnResourceAdapter adapter;
    /**
     * Read from the arguments in onCreateView. It stays 0 when there are none and is then sent as
     * "0".
     */
    private int periodId;

    public static LearnResourceFragment newInstance(int periodId) {
        LearnResourceFragment fragment = new LearnResourceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("periodId", periodId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_learn_plan, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        rlContent = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        stateView = StateView.inject(rlContent);
        if (getArguments() != null) {
            periodId = getArguments().getInt("periodId");
        }
        // Retry reuses the current periodId, which a LessonPreviewEvent may have changed.
        stateView.setOnRetryClickListener(this::reqData);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Each grid cell uses the fragment_preview_resource layout. The list starts empty until
        // reqData fills it.
        adapter = new LearnResourceAdapter(R.layout.fragment_preview_resource, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // Item clicks arrive through a touch listener on the RecyclerView. The adapter parameter
        // inside shadows the field of the same name.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Resource resource = (Resource) adapter.getItem(position);
                // A missing item or an empty URL only shows a toast, and nothing is downloaded.
                if (resource != null && !TextUtils.isEmpty(resource.getResourceUrl())) {
                    DownloadDocService.start(getActivity(), resource.getResourceUrl(), false);
                } else {
                    showToast("无此资源数据！");
                }
            }
        });
        reqData();
        return rootView;
    }

    private void reqData() {
        stateView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        // periodId is sent as a string, so 12 becomes "12".
        map.put("periodId", periodId + "");
        Disposable disposable = RequestCompat.getInstance().setupParams(ApiConstants.getResourceZY, map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // A null parse result is handled below the same way as a failed request.
                    ApiResponse<FlippedDataResponse<List<Resource>>> response = GsonUtils.jsonTobean(s,
                            new TypeToken<ApiResponse<FlippedDataResponse<List<Resource>>>>() {
                            }.getType());
                    // There are three outcomes. A missing or unsuccessful response offers retry, a
                    // successful response with no items shows the empty state, and anything else
                    // shows the list.
                    if (response == null || response.getSvcCont() == null || !response.getSvcCont().success()) {
                        stateView.showRetry();
                    } else if (response.getSvcCont().getData() == null || response.getSvcCont().getData().size() == 0) {
                        stateView.showEmpty();
                    } else {
                        stateView.showContent();
                        // Replaces the rows, so a reload for a new period does not keep the old
                        // period's resources.
                        adapter.setNewData(response.getSvcCont().getData());
                    }
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }

    @Subscribe
    public void onEvent(LessonPreviewEvent event) {
        // A null event is ignored. Otherwise the grid reloads for the event's period.
        if (event != null) {
            periodId = event.periodId;
            reqData();
        }
    }
}
