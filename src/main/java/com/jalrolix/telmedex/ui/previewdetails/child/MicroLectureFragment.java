/*
 * Shows a three-column grid of lesson resources for one period and lets the user open video
 * resources. onCreateView binds the views, attaches a StateView to rlContent and calls setView.
 * setView reads the arguments, wires the adapter and click handling, then starts reqData. reqData
 * fetches the list with request code FUNCM0107 and moves the StateView between loading, content,
 * empty and retry. A click plays a video URL directly, or, when the item has no URL, first fetches
 * one through openResourceYL with FUNCM0130.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.VideoActivity;
import com.jalrolix.telmedex.ui.previewdetails.events.LessonPreviewEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.okhttp.entity.MicroData;
import com.library.okhttp.entity.MicroLectureData;
import com.library.okhttp.model.MicroLecture;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 说明: 微课
 */

public class MicroLectureFragment extends BaseFragment implements IEventBus {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    private StateView stateView;
    private MicroLectureAdapter adapter;
    private List<MicroLecture> microLectures;
    private int pageSize;
    private int currentNumber;
    private int periodId; //获取预习列表
    private String preLessonId;

    public static MicroLectureFragment newInstance() {
        return new MicroLectureFragment();
    }

    /**
     * periodId and preLessonId travel in the arguments Bundle so setView can read them back; the
     * no-argument newInstance leaves periodId at 0 and preLessonId null.
     */
    public static MicroLectureFragment newInstance(int periodID, String preLessonId) {
        MicroLectureFragment fragment = new MicroLectureFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("periodId", periodID);
        bundle.putString("preLessonId", preLessonId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public MicroLectureFragment() {
        pageSize = 10;
        currentNumber = 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn_plan, container, false);
        ButterKnife.bind(this, view);
        // stateView must exist before setView runs, because setView ends in reqData, which calls
        // stateView.showLoading.
        stateView = StateView.inject(rlContent);
        setView();
        return view;
    }

    private void setView() {
        // Without arguments the fields keep their defaults, so the first request is sent with
        // periodId 0.
        if (getArguments() != null) {
            periodId = getArguments().getInt("periodId");
            preLessonId = getArguments().getString("preLessonId");
        }
        // Retry repeats the list request with whatever periodId is current at that moment.
        stateView.setOnRetryClickListener(() -> {
            reqData();
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        microLectures = new ArrayList<>();
        // The adapter starts on an empty list and shows nothing until the success path of reqData
        // calls setNewData.
        adapter = new MicroLectureAdapter(microLectures);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MicroLecture microLecture = (MicroLecture) adapter.getItem(position);
                // A URL is played directly only if its extension, compared case-insensitively, is
                // one of five video types; any other extension only shows a toast. For "a/b.MP4",
                // getFileType gives ".MP4", which matches ".mp4".
                if (microLecture != null && !TextUtils.isEmpty(microLecture.getResourceURL()) && microLecture.getResourceURL().length() > 0) {
                    String data = microLecture.getResourceURL();
                    String type = getFileType(data);
                    if (type.equalsIgnoreCase(".mp4") || type.equalsIgnoreCase(".flv") ||
                            type.equalsIgnoreCase(".mpeg") || type.equalsIgnoreCase(".wmv") || type.equalsIgnoreCase(".mpg")) {
                        VideoActivity.start(getActivity(), data);
                    } else {
                        showToast("该格式不支持预览");
                    }

                } else if (microLecture != null) { //地址未空，像接口请求数据
                    // Only the id is sent; the same five-extension video check is applied to the
                    // URL that comes back.
                    openResourceYL(microLecture.getId());
                }
            }
        });
        reqData();
    }

    /**
     * Takes only periodId from the event and reloads; preLessonId keeps its value from the
     * arguments, and a null event is ignored.
     */
    @Subscribe
    public void onEvent(LessonPreviewEvent event) {
        if (event != null) {
            periodId = event.periodId;
            reqData();
        }
    }

    /**
     * 获取资源预览地址
     */
    private void openResourceYL(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The request is composed with SchedulersCompat.applyIoSchedulers before subscribing, and
        // the reply arrives as a raw JSON string that Gson parses below.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0130", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<MicroData> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<MicroData>>() {
                        }.getType());
                        // A null response, body or data shows a failure toast. When data is
                        // present but success() is false, neither inner branch runs and no message
                        // appears.
                        if (apiResponse != null && apiResponse.getSvcCont() != null && apiResponse.getSvcCont().getData() != null) {
                            if (apiResponse.getSvcCont().success()) {
                                String resourceURL = apiResponse.getSvcCont().getData().getResourceURL();
                                // An empty URL from the server gets the same message as a network
                                // error.
                                if (resourceURL != null && resourceURL.length() > 0) {
                                    String type = getFileType(resourceURL);
                                    if (type.equalsIgnoreCase(".mp4") || type.equalsIgnoreCase(".flv") ||
                                            type.equalsIgnoreCase(".mpeg") || type.equalsIgnoreCase(".wmv") || type.equalsIgnoreCase(".mpg")) {
                                        VideoActivity.start(getActivity(), resourceURL);
                                    } else {
                                        showToast("该格式不支持预览");
                                    }

                                } else {
                                    showToast("获取资源预览地址失败");
                                }

                            }
                        } else {
                            showToast("资源预览失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("获取资源预览地址失败");
                    }
                });
        addSubscription(disposable);
    }

    private void reqData() {
        stateView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        // periodId is sent as a string, so 12 becomes "12".
        map.put("periodId", periodId + "");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0107", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<MicroLectureData> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<MicroLectureData>>() {
                        }.getType());
                        // Content is shown only when the list is non-empty and success() is true;
                        // a non-empty list with success() false shows the retry view instead.
                        if (apiResponse != null && apiResponse.getSvcCont() != null && apiResponse.getSvcCont().getData() != null && apiResponse.getSvcCont().getData().size() > 0) {
                            if (apiResponse.getSvcCont().success()) {
                                stateView.showContent();
                                List<MicroLecture> microLectureList = apiResponse.getSvcCont().getData();
                                adapter.setNewData(microLectureList);
                            } else {
                                stateView.showRetry();
                            }
                        } else if (apiResponse != null && apiResponse.getSvcCont() != null && apiResponse.getSvcCont().getErrorInfo() != null && apiResponse.getSvcCont().getErrorInfo().length() > 0) {
                            stateView.showEmpty(apiResponse.getSvcCont().getErrorInfo());
                        } else {
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A request or parsing failure is logged and leaves the retry view, whose
                        // listener calls reqData again.
                        Logger.e(throwable, throwable.getMessage());
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyclerView and rlContent once the view is gone; the next onCreateView
        // binds them again.
        ButterKnife.unbind(this);
    }

    /**
     * Uses the same rule as the adapter's helper: the substring from the last '.' including the
     * dot, or an empty string when there is no dot.
     */
    private String getFileType(String filePath) {
        String fileType = "";
        if (!TextUtils.isEmpty(filePath)) {
            int index = filePath.lastIndexOf('.');
            if (index > -1) {
                fileType = filePath.substring(index);
            }
        }
        return fileType;
    }


}
