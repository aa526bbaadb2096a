/*
 * Shows a paper's analysis material (videos, audio and text explanations fetched from the server)
 * as a two-column list above one shared player and a formula-capable web view. start packs four
 * ids into the intent, and onCreate reads them back, configures the player and the list, then
 * calls reqData. reqData flattens seven response lists into one adapter list, tagging each item
 * "0", "1" or "2". Tapping an item either plays its url or stops playback and renders its content
 * as HTML. The state view and its retry button share the same load cycle, and the lifecycle
 * callbacks pause, resume and release the player and web view together with the activity.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.adapters.AnalysisVideoAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.AnalysisObj;
import com.library.model.response.AnalysisBean;
import com.library.model.response.AnalysisResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.github.kexanie.library.MathView;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PadWatchVideoActivity extends BaseActivity {
    @Bind(R.id.videoRecyclerView)
    RecyclerView videoRecyclerView;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.iv_play_audio)
    ImageView ivPlayAudio;
    @Bind(R.id.video_view)
    StandardGSYVideoPlayer videoView;
    @Bind(R.id.web_view_jiexi)
    MathView webWiewJiexi;
    @Bind(R.id.ll_jiexi)
    LinearLayout llJiexi;
    /**
     * Item last tapped in the list; it stays null until the first tap, and while it is null the
     * play button does nothing.
     */
    AnalysisObj selectAnalysisObj;
    private AnalysisVideoAdapter mAnalysisVideoAdapter;
    private String paperId;
    private String paperLibId;
    private String userJobId;
    private String classJobId;
    /**
     * Overlay that switches between the loading, content, empty and retry states; it is injected
     * in onCreate before the first request.
     */
    private StateView stateView;

    /**
     * Puts the paper's ids on the intent under the keys that onCreate reads back.
     */
    public static void start(Context context, String paperId, String paperLibId, String userJobId, String classJobId) {
        Intent intent = new Intent(context, PadWatchVideoActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("paperLibId", paperLibId);
        intent.putExtra("userJobId", userJobId);
        intent.putExtra("classJobId", classJobId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to follow setContentView because it looks the annotated views up in
        // the layout just set, and every line below uses those fields.
        setContentView(R.layout.pad_activity_analysis);
        ButterKnife.bind(this);
        initHead();

        // The player is configured once with an empty url; each item's source is supplied later
        // through setUpLazy when an item is tapped.
        new GSYVideoOptionBuilder()
                .setUrl("")
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .build(videoView);
        titletext.setText("文本解析");
        llJiexi.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.getTitleTextView().setVisibility(View.GONE);
        videoView.getBackButton().setVisibility(View.GONE);
        // The fullscreen button gets its own handler that opens the player in a full-screen
        // window; onBackPressed relies on the video manager to leave that window.
        videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.startWindowFullscreen(PadWatchVideoActivity.this, false, true);
            }
        });

        // The extras are read through getStringExtra, so starting without a bundle leaves these
        // ids null.
        paperId = getIntent().getStringExtra("paperId");
        paperLibId = getIntent().getStringExtra("paperLibId");
        userJobId = getIntent().getStringExtra("userJobId");
        classJobId = getIntent().getStringExtra("classJobId");

        stateView = StateView.inject(this, true);
        // Retry shows loading and then reruns the same request with the ids already read from the
        // intent.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData();
            }
        });
        ivPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a prior tap there is nothing to replay, so the click is ignored;
                // otherwise the selected url is set up again and played.
                if (selectAnalysisObj == null) {
                    return;
                }
                videoView.setUpLazy(selectAnalysisObj.getUrl(), true, null, null, "");
                videoView.getCurrentPlayer().startPlayLogic();

            }
        });
        // setupView must run before reqData, because the success callback writes into
        // mAnalysisVideoAdapter, which setupView creates.
        setupView();
        stateView.showLoading();
        reqData();
    }

    /**
     * Sends the ids and the user id under a fixed service code, parses the JSON reply into
     * ApiResponse<AnalysisResponse>, and moves the state view to content, empty or retry.
     */
    private void reqData() {

        Map<String, Object> params = new HashMap<>();
        // paperId and paperLibId are always put, even when null; the two job ids are added only
        // when non-empty, so a missing job id is left out rather than sent empty.
        params.put("paperId", paperId);
        params.put("paperLibId", paperLibId);
        if (!TextUtils.isEmpty(classJobId))
            params.put("classJobId", classJobId);
        if (!TextUtils.isEmpty(userJobId))
            params.put("userJobId", userJobId);
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019125", params).compose(
                SchedulersCompat.<String>applyIoSchedulers())
                .subscribe((String s) -> {
                    // The anonymous TypeToken subclass keeps the full generic type, so GsonUtils
                    // can build the nested AnalysisResponse inside ApiResponse.
                    Type type = new TypeToken<ApiResponse<AnalysisResponse>>() {
                    }.getType();
                    ApiResponse<AnalysisResponse> apiResponse = GsonUtils.jsonTobean(s, type);


                    // A missing svcCont and a non-success result both lead to the retry state, the
                    // same as a transport error in the error handler below.
                    if (apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success()) {
                        AnalysisBean analysisBean = apiResponse.getSvcCont().getData();
                        // Items are appended in a fixed order: user, class and own videos, then
                        // the three voice lists, then the explanations, and null or empty lists
                        // are skipped. For example, two user videos and one class voice give
                        // positions 0 and 1 tagged "0" and position 2 tagged "1".
                        List<AnalysisObj> list = new ArrayList<>();
                        if (analysisBean != null) {
                            if (analysisBean.getUserVideoList() != null && analysisBean.getUserVideoList().size() > 0) {
                                for (AnalysisObj obj : analysisBean.getUserVideoList()) {
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(), obj.getUrl(), obj.getDate(), "0");
                                    list.add(analysisObj);
                                }
                            }
                            if (analysisBean.getClassVideoList() != null && analysisBean.getClassVideoList().size() > 0) {
                                for (AnalysisObj obj : analysisBean.getClassVideoList()) {
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(), obj.getUrl(), obj.getDate(), "0");
                                    list.add(analysisObj);
                                }
                            }
                            if (analysisBean.getMyselfVideo() != null && analysisBean.getMyselfVideo().size() > 0) {
                                for (AnalysisObj obj : analysisBean.getMyselfVideo()) {
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(), obj.getUrl(), obj.getDate(), "0");
                                    list.add(analysisObj);
                                }
                            }

                            //音频
                            if (analysisBean.getUserVoiceList() != null && analysisBean.getUserVoiceList().size() > 0) {
                                for (AnalysisObj obj : analysisBean.getUserVoiceList()) {
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(), obj.getUrl(), obj.getDate(), "1");
                                    list.add(analysisObj);
                                }
                            }
                            if (analysisBean.getClassVoiceList() != null && analysisBean.getClassVoiceList().size() > 0) {
                                for (AnalysisObj obj : analysisBean.getClassVoiceList()) {
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(), obj.getUrl(), obj.getDate(), "1");
                                    list.add(analysisObj);
                                }
                            }
                            if (analysisBean.getMyselfVoice() != null && analysisBean.getMyselfVoice().size() > 0) {
                                for (AnalysisObj obj : analysisBean.getMyselfVoice()) {
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(), obj.getUrl(), obj.getDate(), "1");
                                    list.add(analysisObj);
                                }
                            }
                            if (analysisBean.getFzPaperJiexi() != null && analysisBean.getFzPaperJiexi().size() > 0) {
                                for (AnalysisObj obj : analysisBean.getFzPaperJiexi()) {
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(), obj.getUrl(), obj.getDate(), "2");
                                    list.add(analysisObj);
                                }
                            }
                        }
                        // An empty result, including a null data object, shows the empty state
                        // rather than retry.
                        if (list.size() > 0) {
                            stateView.showContent();
                            mAnalysisVideoAdapter.setNewData(list);
                        } else {
                            stateView.showEmpty();
                        }

                    } else {
                        stateView.showRetry();
                    }

                }, (Throwable throwable) -> {
                    stateView.showRetry();
                });
        // The subscription is handed to BaseActivity through addSubscription instead of being kept
        // here.
        addSubscription(disposable);
    }

    private void setupView() {

        videoRecyclerView.setNestedScrollingEnabled(false);
        // Two columns, scrolling vertically, with nested scrolling switched off on the list.
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 2,
                GridLayoutManager.VERTICAL, false));
        mAnalysisVideoAdapter = new AnalysisVideoAdapter(new ArrayList<>());
        videoRecyclerView.setAdapter(mAnalysisVideoAdapter);
        videoRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selected index is stored in the adapter and the whole list is redrawn, so
                // the highlight moves to the tapped cell.
                mAnalysisVideoAdapter.setSelectPosition(position);
                mAnalysisVideoAdapter.notifyDataSetChanged();
                // ivImg is hidden on the first tap, and nothing in this class shows it again.
                ivImg.setVisibility(View.GONE);
                selectAnalysisObj = (AnalysisObj) adapter.getItem(position);
                // Tags "0" and "1" take the same path: the explanation panel is hidden, the player
                // is shown, and the item's url is loaded lazily and started.
                if ("0".equals(selectAnalysisObj.getType())) {
                    llJiexi.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setUpLazy(selectAnalysisObj.getUrl(), true, null, null, "");
                    videoView.getCurrentPlayer().startPlayLogic();
                } else if ("1".equals(selectAnalysisObj.getType())) {
                    llJiexi.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setUpLazy(selectAnalysisObj.getUrl(), true, null, null, "");
                    videoView.getCurrentPlayer().startPlayLogic();
                } else if ("2".equals(selectAnalysisObj.getType())) {
                    // For "2", playback is stopped only when a player exists and is currently
                    // playing, and then the explanation panel is shown. The item's url field goes
                    // through AppContants.getHtml, and the result is loaded as UTF-8 HTML with no
                    // base URL.
                    if (videoView.getCurrentPlayer() != null && videoView.isInPlayingState()) {
                        videoView.getGSYVideoManager().stop();

                    }
                    llJiexi.setVisibility(View.VISIBLE);
                    webWiewJiexi.loadDataWithBaseURL(null, AppContants.getHtml(selectAnalysisObj.getUrl()), "text/html", "UTF-8", null);
                }


            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view and every GSY player are resumed together with the activity.
        webWiewJiexi.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        // The web view is paused before super.onPause, and the players are paused after it.
        webWiewJiexi.onPause();
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All players are released first. The web view is then detached from its parent before
        // destroy is called, and only when it still has a ViewGroup parent.
        GSYVideoManager.releaseAllVideos();

        if (webWiewJiexi != null && webWiewJiexi.getParent() instanceof ViewGroup) {
            ((ViewGroup) webWiewJiexi.getParent()).removeView(webWiewJiexi);
            webWiewJiexi.removeAllViews();
            webWiewJiexi.destroy();

        }
        // Unbinding comes last because it nulls all six bound fields; any view access after this
        // point meets null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed() {
        // When backFromWindowFull returns true, the back press closed the full-screen player
        // window and the activity stays open; otherwise normal back handling runs.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


}
