/*
 * Shows the analysis material for one paper. reqData sends the paper and job ids plus the user id,
 * flattens the video, voice and FzPaperJiexi lists of the reply into one list of AnalysisObj
 * entries, and hands that list to a two-column grid adapter. Selecting an entry, either the first
 * one after loading or any tapped one, picks the view from its type: "0" and "1" entries play in
 * the StandardGSYVideoPlayer, while "2" entries are rendered as HTML in the MathView with the
 * player stopped and hidden. A StateView switches between loading, empty and retry states, and the
 * lifecycle methods forward pause, resume and teardown to the web view and GSYVideoManager.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.activity;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.schooltest.analyze.adapter.PadAnalysisVideoAdapter;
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

public class PadAnalysisActivity extends BaseActivity {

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
     * Created empty in setupView and refilled by reqData; setupView must run before any reply
     * arrives, since reqData's callback calls setNewData on it.
     */
    private PadAnalysisVideoAdapter mAnalysisVideoAdapter;
    /**
     * Request parameters copied from the intent extras in onCreate; paperId and paperLibId are
     * always put in the map, the two job ids only when non-empty.
     */
    private String paperId;
    private String paperLibId;
    private String userJobId;
    private String classJobId;
    /**
     * Covers the content area; reqData and the retry listener switch it between loading, content,
     * empty and retry.
     */
    private StateView stateView;
    /**
     * Entry currently shown: the adapter item at position 0 after loading, or the item at the
     * tapped position.
     */
    AnalysisObj selectAnalysisObj;
    @Bind(R.id.txt_size)
    TextView txtSize;


    /**
     * Puts the four ids under the extra keys that onCreate reads back; a null or empty job id is
     * later left out of the request map.
     */
    public static void start(Context context, String mPaperId, String mPaperLibId, String mUserJobId, String mClassJobId) {
        Intent intent = new Intent(context, PadAnalysisActivity.class);
        intent.putExtra("paperId", mPaperId);
        intent.putExtra("paperLibId", mPaperLibId);
        intent.putExtra("userJobId", mUserJobId);
        intent.putExtra("classJobId", mClassJobId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_activity_analysis);
        ButterKnife.bind(this);
        // getExtras() is read without a check, so the activity expects to be opened through start,
        // which always sets these four extras.
        paperId = getIntent().getExtras().getString("paperId");
        paperLibId = getIntent().getExtras().getString("paperLibId");
        userJobId = getIntent().getExtras().getString("userJobId");
        classJobId = getIntent().getExtras().getString("classJobId");

        // Sets up the player with touch gestures, automatic full screen by video size, no
        // auto-rotation and a lockable full screen; the real URL is supplied later by setUpLazy
        // when an entry is selected.
        new GSYVideoOptionBuilder()
                .setUrl("")
                .setCacheWithPlay(true)//边播边缓存
                .setVideoTitle("")//即screentitle
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .build(videoView);

        stateView = StateView.inject(this, true);
        // Retry shows loading again and calls reqData, whose success path replaces the adapter's
        // data.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData();
            }
        });
        // setupView creates the adapter and wires the player controls, so it has to run before the
        // reqData call at the end of onCreate.
        setupView();
        initHead();
        new GSYVideoOptionBuilder()
                .setUrl("")
                .setCacheWithPlay(true)//边播边缓存
                .setVideoTitle("")//即screentitle
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .build(videoView);
        titletext.setText("查看解析");
        // Loading is shown before the request starts; the request's callbacks replace it with
        // content, empty or retry.
        stateView.showLoading();
        reqData();
    }

    private void reqData() {
        // The map goes to RequestCompat together with the code string; userId comes from FastData
        // on every call.
        Map<String, Object> maps = new HashMap<>();
        maps.put("paperId", paperId);
        maps.put("paperLibId", paperLibId);
        if (!TextUtils.isEmpty(classJobId)) {
            maps.put("classJobId", classJobId);
        }
        if (!TextUtils.isEmpty(userJobId)) {
            maps.put("userJobId", userJobId);
        }
        maps.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019125", maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(json -> {
                    // The raw JSON is parsed with a Gson TypeToken so the generic ApiResponse
                    // keeps its AnalysisResponse type; a missing or unsuccessful svcCont leads to
                    // the retry state, just like a thrown error.
                    Type type = new TypeToken<ApiResponse<AnalysisResponse>>() {
                    }.getType();
                    ApiResponse<AnalysisResponse> response = GsonUtils.jsonTobean(json, type);
                    if (response.getSvcCont() != null && response.getSvcCont().success()) {
                        AnalysisBean analysisBean = response.getSvcCont().getData();
                        // Lists are appended in a fixed order, and each null or empty list is
                        // skipped: user, class and own videos tagged "0", then user, class and own
                        // voices tagged "1", then FzPaperJiexi entries tagged "2". Each entry is
                        // copied with its title, url and date and given the new type. Example: 2
                        // class videos and 1 FzPaperJiexi entry give three entries, with the
                        // videos at 0 and 1 and the other at 2, and the label reads "(3)".
                        List<AnalysisObj> analysisObjs = new ArrayList<>();
                        if(analysisBean != null){
                            if (analysisBean.getUserVideoList() != null && analysisBean.getUserVideoList().size() > 0) {
                                for (AnalysisObj analysisObj : analysisBean.getUserVideoList()) {
                                    AnalysisObj addAnalysisObj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(), "0");
                                    analysisObjs.add(addAnalysisObj);
                                }
                            }

                            if (analysisBean.getClassVideoList() != null && analysisBean.getClassVideoList().size() > 0) {
                                for (AnalysisObj analysisObj : analysisBean.getClassVideoList()) {
                                    AnalysisObj addAnalysisObj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(), "0");
                                    analysisObjs.add(addAnalysisObj);
                                }
                            }

                            if (analysisBean.getMyselfVideo() != null && analysisBean.getMyselfVideo().size() > 0) {
                                for (AnalysisObj analysisObj : analysisBean.getMyselfVideo()) {
                                    AnalysisObj addAnalysisObj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(), "0");
                                    analysisObjs.add(addAnalysisObj);
                                }
                            }

                            if (analysisBean.getUserVoiceList() != null && analysisBean.getUserVoiceList().size() > 0) {
                                for (AnalysisObj analysisObj : analysisBean.getUserVoiceList()) {
                                    AnalysisObj addAnalysisObj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(), "1");
                                    analysisObjs.add(addAnalysisObj);
                                }
                            }
                            if (analysisBean.getClassVoiceList() != null && analysisBean.getClassVoiceList().size() > 0) {
                                for (AnalysisObj analysisObj : analysisBean.getClassVoiceList()) {
                                    AnalysisObj addAnalysisObj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(), "1");
                                    analysisObjs.add(addAnalysisObj);
                                }
                            }
                            if (analysisBean.getMyselfVoice() != null && analysisBean.getMyselfVoice().size() > 0) {
                                for (AnalysisObj analysisObj : analysisBean.getMyselfVoice()) {
                                    AnalysisObj addAnalysisObj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(), "1");
                                    analysisObjs.add(addAnalysisObj);
                                }
                            }
                            if (analysisBean.getFzPaperJiexi() != null && analysisBean.getFzPaperJiexi().size() > 0) {
                                for (AnalysisObj analysisObj : analysisBean.getFzPaperJiexi()) {
                                    AnalysisObj addAnalysisObj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(), "2");
                                    analysisObjs.add(addAnalysisObj);
                                }
                            }
                        }
                        // An empty result, including a null data object, shows the empty state and
                        // leaves the adapter and the player as they were.
                        if (analysisObjs.size() > 0) {
                            txtSize.setText("("+analysisObjs.size()+")");
                            stateView.showContent();
                            mAnalysisVideoAdapter.setNewData(analysisObjs);
                            // The first entry is marked selected and shown at once, using the same
                            // type switch as the item click listener in setupView; the two copies
                            // have to change together.
                            mAnalysisVideoAdapter.setSelectPosition(0);
                            mAnalysisVideoAdapter.notifyDataSetChanged();
                            ivImg.setVisibility(View.GONE);
                            selectAnalysisObj = mAnalysisVideoAdapter.getItem(0);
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
                                // Playback is stopped only when a current player exists and is
                                // playing, before the HTML view replaces the player.
                                if (videoView.getCurrentPlayer() != null && videoView.isInPlayingState()) {
                                    videoView.getGSYVideoManager().stop();
                                }
                                videoView.setVisibility(View.GONE);
                                llJiexi.setVisibility(View.VISIBLE);
                                // The entry's url field is passed through AppContants.getHtml and
                                // loaded as UTF-8 HTML with no base URL.
                                webWiewJiexi.loadDataWithBaseURL(null, AppContants.getHtml(selectAnalysisObj.getUrl()), "text/html", "UTF-8", null);
                            }
                        } else {
                            stateView.showEmpty();
                        }

                    } else {
                        stateView.showRetry();
                    }
                }, th -> {
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }


    /**
     * Prepares the player controls and the entry grid; called once from onCreate, before any data
     * exists.
     */
    private void setupView() {

        // The title and back button are hidden, and the full-screen button opens the player in a
        // full-screen window over this activity.
        videoView.getTitleTextView().setVisibility(View.GONE);
        videoView.getBackButton().setVisibility(View.GONE);
        videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.startWindowFullscreen(PadAnalysisActivity.this, false, true);
            }
        });
        // Nested scrolling is turned off and a vertical two-column grid is used; the adapter
        // starts with an empty list until reqData fills it.
        videoRecyclerView.setNestedScrollingEnabled(false);
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        mAnalysisVideoAdapter = new PadAnalysisVideoAdapter(new ArrayList<>());
        videoRecyclerView.setAdapter(mAnalysisVideoAdapter);
        videoRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap moves the selection and redraws the whole grid so that both the old and
                // new selection repaint, then hides ivImg and shows the tapped entry by type;
                // tapping the entry already shown runs the same setup again.
                mAnalysisVideoAdapter.setSelectPosition(position);
                mAnalysisVideoAdapter.notifyDataSetChanged();
                ivImg.setVisibility(View.GONE);
                selectAnalysisObj = (AnalysisObj) adapter.getItem(position);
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
                    if (videoView.getCurrentPlayer() != null && videoView.isInPlayingState()) {
                        videoView.getGSYVideoManager().stop();
                    }
                    videoView.setVisibility(View.GONE);
                    llJiexi.setVisibility(View.VISIBLE);
                    webWiewJiexi.loadDataWithBaseURL(null, AppContants.getHtml(selectAnalysisObj.getUrl()), "text/html", "UTF-8", null);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // When the player is full screen, backFromWindowFull returns true and the press only
        // leaves full screen instead of closing the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view and the shared GSYVideoManager player are resumed with the activity and
        // paused again in onPause.
        webWiewJiexi.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        webWiewJiexi.onPause();
        super.onPause();
        GSYVideoManager.onPause();
    }


    @Override
    protected void onDestroy() {
        // Releases every video held by GSYVideoManager, detaches the web view from its parent
        // before destroying it, and finally unbinds the views, after which the bound fields are
        // null.
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        // The instanceof check also skips a web view that has no parent.
        if (webWiewJiexi != null && webWiewJiexi.getParent() instanceof ViewGroup) {
            (((ViewGroup) webWiewJiexi.getParent())).removeView(webWiewJiexi);
            webWiewJiexi.removeAllViews();
            webWiewJiexi.destroy();
        }
        ButterKnife.unbind(this);
    }
}
