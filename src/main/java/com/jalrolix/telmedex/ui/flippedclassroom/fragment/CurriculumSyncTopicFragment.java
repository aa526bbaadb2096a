/*
 * Fetches the synced practice questions of one lesson period through function code FUNCM2019157
 * and lists them, with a StateView over the root frame switching between loading, empty, retry and
 * content. onCreateView reads periodsCode from the arguments, binds the adapter to topicList and
 * starts the first request, and the retry button calls the same reqData. Results refill topicList
 * in place, because the adapter holds that same list instance.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.CurriculumSyncTopicAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.FlippedDataResponse;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.TopicAnalyzeBean;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同步练题：本课时的同步试题（FUNCM2019157），点“答案解析”展开正确答案和解析
 */
public class CurriculumSyncTopicFragment extends BaseFragment {

    private FrameLayout flRoot;
    private ListView listView;
    private StateView stateView;
    private String periodsCode;
    /**
     * Same instance the adapter receives; assigning a new list to this field instead of clearing
     * and refilling would leave the adapter showing the old one.
     */
    private List<TopicAnalyzeBean> topicList = new ArrayList<>();
    private CurriculumSyncTopicAdapter mAdapter;

    public static CurriculumSyncTopicFragment getInstance(String periodsCode, String userPeriodJobCode, String unitName) {
        return withArguments(new CurriculumSyncTopicFragment(), periodsCode, userPeriodJobCode, unitName);
    }

    /**
     * Generic so subclasses reuse the same argument packing; the keys must match what onCreateView
     * reads, and this class reads only periodsCode.
     */
    static <T extends CurriculumSyncTopicFragment> T withArguments(T fragment, String periodsCode, String userPeriodJobCode, String unitName) {
        Bundle bundle = new Bundle();
        bundle.putString("periodsCode", periodsCode);
        bundle.putString("userPeriodJobCode", userPeriodJobCode);
        bundle.putString("unitName", unitName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_curriculum_sync_topic, container, false);
        flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        listView = (ListView) view.findViewById(R.id.lv_topic);
        // Without arguments periodsCode stays null and the request is sent with a null value.
        if (getArguments() != null) {
            periodsCode = getArguments().getString("periodsCode");
        }
        mAdapter = new CurriculumSyncTopicAdapter(getActivity(), topicList);
        listView.setAdapter(mAdapter);
        // The StateView must exist before reqData runs, because reqData calls showLoading first.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(this::reqData);
        reqData();
        return view;
    }

    private void reqData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("periodsCode", periodsCode);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019157", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The anonymous TypeToken subclass keeps the full nested generic type, so the
                    // parser builds TopicAnalyzeBean items rather than untyped maps.
                    Type type = new TypeToken<BaseHttpResponse<FlippedDataResponse<List<TopicAnalyzeBean>>>>() {
                    }.getType();
                    BaseHttpResponse<FlippedDataResponse<List<TopicAnalyzeBean>>> response = GsonUtils.jsonTobean(s, type);
                    // A null parse result, a missing SvcCont or success() returning false all show
                    // the retry view and leave the current list untouched; any error reaching the
                    // subscriber does the same.
                    if (response == null || response.getSvcCont() == null || !response.getSvcCont().success()) {
                        stateView.showRetry();
                        return;
                    }
                    List<TopicAnalyzeBean> topics = response.getSvcCont().getData();
                    // A null or empty list shows the empty message, but topicList is not cleared
                    // here, so earlier items stay in the adapter.
                    if (topics == null || topics.size() == 0) {
                        stateView.showEmpty("本课时没有同步试题");
                        return;
                    }
                    // Clearing before adding keeps a retry or repeat load from appending the same
                    // questions twice.
                    topicList.clear();
                    topicList.addAll(topics);
                    mAdapter.notifyDataSetChanged();
                    stateView.showContent();
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }
}
