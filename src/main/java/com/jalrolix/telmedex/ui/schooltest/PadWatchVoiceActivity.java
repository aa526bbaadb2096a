/*
 * Shows the analysis items for one paper: video, audio and text entries fetched from the server
 * and listed in a two-column grid. Video and audio play in one GSY player, and text is rendered in
 * a MathView. onCreate reads the paper and job ids from the intent, sets up the player with no
 * URL, builds the grid through setupView and then calls reqData. The request callback fills the
 * adapter and moves the StateView between loading, content, empty and retry. A grid click stores
 * the chosen item in selectAnalysisObj, which the play-audio button plays again later.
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

/**
 * 查看语音
 */

public class PadWatchVoiceActivity extends BaseActivity {

    /**
     * Ids copied from the launch intent in onCreate and sent by reqData; each is null if the
     * caller passed null.
     */
    private String paperId;
    private String paperLibId;
    private String classJobId;
    private String userJobId;
    @Bind(R.id.videoRecyclerView)
    RecyclerView videoRecyclerView;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.video_view)
    StandardGSYVideoPlayer videoView;
    /**
     * Item last clicked in the grid; it stays null until the first click, which the play-audio
     * handler checks before playing.
     */
    AnalysisObj selectAnalysisObj;
    private AnalysisVideoAdapter mAnalysisVideoAdapter;
    @Bind(R.id.web_view_jiexi)
    MathView webWiewJiexi;
    @Bind(R.id.iv_play_audio)
    ImageView ivPlayAudio;
    //听录情况接收到的是html文本 需要解析
    @Bind(R.id.ll_jiexi)
    LinearLayout llJiexi;

    /**
     * Overlay injected in onCreate; reqData's callbacks switch its state, so it must exist before
     * the first request.
     */
    private StateView stateView;

    /**
     * Puts the four ids under the same keys that onCreate reads back, then starts the activity
     * from the given context.
     */
    public static void start(Context context, String paperId, String paperLibId, String userJobId, String classJobId) {
        Intent intent = new Intent(context, PadWatchVoiceActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("paperLibId", paperLibId);
        intent.putExtra("userJobId", userJobId);
        intent.putExtra("classJobId", classJobId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_activity_watch_voice);
        ButterKnife.bind(this);
        initHead();

        titletext.setText("音频解析");
        paperId = getIntent().getStringExtra("paperId");
        paperLibId = getIntent().getStringExtra("paperLibId");
        userJobId = getIntent().getStringExtra("userJobId");
        classJobId = getIntent().getStringExtra("classJobId");
        // The text panel starts hidden and the play button shown; clicking a text item later
        // reveals the panel.
        llJiexi.setVisibility(View.GONE);
        ivPlayAudio.setVisibility(View.VISIBLE);

        // Sets up the player once with an empty URL and no title; each item's real source is given
        // later through setUpLazy, so nothing plays until an item is chosen.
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

        stateView = StateView.inject(this, true);
        // Retry shows loading again and repeats the same request with the ids already read from
        // the intent.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData();
            }
        });

        videoView.getTitleTextView().setVisibility(View.GONE);
        videoView.getBackButton().setVisibility(View.GONE);
        // Replaces the full-screen button's handler so that it opens window fullscreen from this
        // activity; onBackPressed leaves that mode first.
        videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.startWindowFullscreen(PadWatchVoiceActivity.this, false, true);
            }
        });

        ivPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //尚未选择条目
                if (selectAnalysisObj == null) {
                    return;
                }
                // Applies the stored item's URL again and starts playback through the current
                // player, whatever the item's type tag.
                videoView.setUpLazy(selectAnalysisObj.getUrl(), true, null, null, "");
                videoView.getCurrentPlayer().startPlayLogic();
            }
        });

        // setupView must run before reqData, because the success callback calls setNewData on the
        // adapter that setupView creates.
        setupView();
        stateView.showLoading();
        reqData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void reqData() {
        Map<String, Object> params = new HashMap<>();
        // paperId and paperLibId are always sent, even when null; classJobId and userJobId are
        // sent only when non-empty.
        params.put("paperId", paperId);
        params.put("paperLibId", paperLibId);
        if (!TextUtils.isEmpty(classJobId)) {
            params.put("classJobId", classJobId);
        }
        if (!TextUtils.isEmpty(userJobId)) {
            params.put("userJobId", userJobId);
        }
        params.put("userId", FastData.getUserId());

        // Sends the params under the service code given to setupParams, and passes the resulting
        // disposable to addSubscription from BaseActivity.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019125", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The raw response string is parsed with a TypeToken so that Gson keeps the
                    // generic ApiResponse<AnalysisResponse> type.
                    Type type = new TypeToken<ApiResponse<AnalysisResponse>>() {
                    }.getType();
                    ApiResponse<AnalysisResponse> apiResponse = (ApiResponse<AnalysisResponse>) GsonUtils.jsonTobean(s, type);
                    // Only a present svcCont that reports success leads to the content or empty
                    // state; any other reply, like an error in the stream, shows retry.
                    if (apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success()) {
                        AnalysisBean analysisBean = apiResponse.getSvcCont().getData();
                        // Items are flattened into one list in a fixed order: user, class and own
                        // videos tagged "0", then the same three voice lists tagged "1", then the
                        // text list tagged "2". Each entry is rebuilt from its title, URL and date
                        // only. Example: two user videos, one class voice and one text entry give
                        // four items typed 0, 0, 1, 2.
                        List<AnalysisObj> analysisObjs = new ArrayList<>();
                        if (analysisBean != null) {
                            //视频
                            if (analysisBean.getUserVideoList() != null && analysisBean.getUserVideoList().size() > 0) {
                                for (AnalysisObj analysisObj : analysisBean.getUserVideoList()) {
                                    AnalysisObj obj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(), "0");
                                    analysisObjs.add(obj);
                                }
                            }
                            if (analysisBean.getClassVideoList() != null && analysisBean.getClassVideoList().size() > 0) {
                                for (AnalysisObj analysisObj : analysisBean.getClassVideoList()) {
                                    AnalysisObj obj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(), "0");
                                    analysisObjs.add(obj);
                                }
                            }
                            if (analysisBean.getMyselfVideo() != null && analysisBean.getMyselfVideo().size() > 0) {
                                for (AnalysisObj analysisObj : analysisBean.getMyselfVideo()) {
                                    AnalysisObj obj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(), "0");
                                    analysisObjs.add(obj);
                                }
                            }
                            //音频
                            if (analysisBean.getUserVoiceList() != null && analysisBean.getUserVoiceList().size() > 0) {
                                for (AnalysisObj analysisObj : analysisBean.getUserVoiceList()) {
                                    AnalysisObj obj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(), "1");
                                    analysisObjs.add(obj);
                                }
                            }
                            if (analysisBean.getClassVoiceList() != null && analysisBean.getClassVoiceList().size() > 0) {
                                for (AnalysisObj analysisObj : analysisBean.getClassVoiceList()) {
                                    AnalysisObj obj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(), "1");
                                    analysisObjs.add(obj);
                                }
                            }
                            if (analysisBean.getMyselfVoice() != null && analysisBean.getMyselfVoice().size() > 0) {
                                for (AnalysisObj analysisObj : analysisBean.getMyselfVoice()) {
                                    AnalysisObj obj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(), "1");
                                    analysisObjs.add(obj);
                                }
                            }
                            //文本
                            if (analysisBean.getFzPaperJiexi() != null && analysisBean.getFzPaperJiexi().size() > 0) {
                                for (AnalysisObj analysisObj : analysisBean.getFzPaperJiexi()) {
                                    AnalysisObj obj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(), "2");
                                    analysisObjs.add(obj);
                                }
                            }

                        }
                        // A null data object, or lists that are all empty, gives an empty list and
                        // the empty state rather than retry.
                        if (analysisObjs.size() > 0) {
                            stateView.showContent();
                            // setNewData replaces the adapter's items with this list.
                            mAnalysisVideoAdapter.setNewData(analysisObjs);
                        } else {
                            stateView.showEmpty();
                        }
                    } else {
                        stateView.showRetry();
                    }
                }, throwable -> {
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }

    private void setupView() {
        videoRecyclerView.setNestedScrollingEnabled(false);
        // Two columns laid out vertically, so four items fill two rows.
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        mAnalysisVideoAdapter = new AnalysisVideoAdapter(new ArrayList<>());
        videoRecyclerView.setAdapter(mAnalysisVideoAdapter);
        videoRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selected position is stored in the adapter and the whole list is redrawn so
                // that rows can reflect the new selection.
                mAnalysisVideoAdapter.setSelectPosition(position);
                mAnalysisVideoAdapter.notifyDataSetChanged();

                // The image is hidden on any click; the item's type tag set in reqData then
                // decides how the item is shown.
                ivImg.setVisibility(View.GONE);
                selectAnalysisObj = (AnalysisObj) adapter.getItem(position);
                // Video and audio are handled the same way: the text panel is hidden, and the
                // player loads and starts the item's URL.
                if ("0".equals(selectAnalysisObj.getType())) {//视频
                    llJiexi.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setUpLazy(selectAnalysisObj.getUrl(), true, null, null, "");
                    videoView.getCurrentPlayer().startPlayLogic();
                } else if ("1".equals(selectAnalysisObj.getType())) {//音频
                    llJiexi.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setUpLazy(selectAnalysisObj.getUrl(), true, null, null, "");
                    videoView.getCurrentPlayer().startPlayLogic();
                } else if ("2".equals(selectAnalysisObj.getType())) {//文本
                    // For text, a running player is stopped first; the item's url value is passed
                    // through AppContants.getHtml and loaded into the MathView as UTF-8 HTML with
                    // no base URL.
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
    public void onBackPressed() {
        // backFromWindowFull returns true when it closed the player's full-window mode; the press
        // is then consumed and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        webWiewJiexi.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        // The MathView is paused before super.onPause and the player manager after it, while
        // onResume resumes both after super.
        webWiewJiexi.onPause();
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放所有
        GSYVideoManager.releaseAllVideos();
        // The instanceof test is false for a null parent, so a MathView that is already detached
        // is neither removed nor destroyed here.
        if (webWiewJiexi != null && webWiewJiexi.getParent() instanceof ViewGroup) {
            ((ViewGroup) webWiewJiexi.getParent()).removeView(webWiewJiexi);
            webWiewJiexi.removeAllViews();
            webWiewJiexi.destroy();
        }
        // Unbinding comes last and nulls the bound view fields after the player and the MathView
        // have been torn down.
        ButterKnife.unbind(this);
    }

}
