/*
 * Shows the analysis material for one paper as a list of videos, audio clips and paper
 * explanations, and plays or renders whichever row is tapped. start packs four ids into the
 * Intent, and onCreate reads them back, configures the inline player and the StateView, builds the
 * list in setupView and then calls reqData. reqData merges seven response lists into one list,
 * tagging each item with a type string, and the click listener uses that tag to choose between the
 * player and the MathView. The lifecycle overrides pass resume and pause on to GSYVideoManager and
 * the web view, and onDestroy releases both before unbinding.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

public class AnalysisActivity extends BaseActivity {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.videoRecyclerView)
    RecyclerView videoRecyclerView;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.iv_play_audio)
    ImageView ivPlayAudio;
    @Bind(R.id.video_view)
    StandardGSYVideoPlayer videoView;
    /**
     * Renders the HTML for items of type "2"; the field name is spelled as the binder expects, so
     * it has to change in both classes together.
     */
    @Bind(R.id.web_view_jiexi)
    MathView webWiewJiexi;
    @Bind(R.id.ll_jiexi)
    LinearLayout llJiexi;

    /**
     * Created once in setupView and replaced wholesale by setNewData in reqData, so setupView must
     * run before any response arrives.
     */
    private AnalysisVideoAdapter mAnalysisVideoAdapter;
    /**
     * Filled from the Intent extras in onCreate; userJobId and classJobId are optional and are
     * sent only when non-empty.
     */
    private String paperId,paperLibId,userJobId,classJobId;
    /**
     * Switches the screen between loading, content, empty and retry states as reqData progresses.
     */
    private StateView stateView;

    /**
     * Holds the row tapped most recently; each click overwrites it.
     */
    AnalysisObj selectAnalysisObj;

    /**
     * All four ids travel as String extras, and any of them may be null; reqData drops empty
     * optional ids instead of sending them.
     */
    public static void start(Context context, String paperId, String paperLibId, String userJobId, String classJobId) {
        Intent mIntent = new Intent(context, AnalysisActivity.class);
        mIntent.putExtra("paperId", paperId);
        mIntent.putExtra("paperLibId", paperLibId);
        mIntent.putExtra("userJobId", userJobId);
        mIntent.putExtra("classJobId", classJobId);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);
        ButterKnife.bind(this);

        setupToolbar(toolbar);

        // The player is built with an empty URL because nothing plays until a row is tapped, when
        // setUpLazy supplies the real address.
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setUrl("")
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

        // Reads back the extras under the same keys that start wrote.
        paperId = getIntent().getExtras().getString("paperId");
        paperLibId = getIntent().getExtras().getString("paperLibId");
        userJobId = getIntent().getExtras().getString("userJobId");
        classJobId = getIntent().getExtras().getString("classJobId");
        // Hides the player's own title and back button, since the activity's toolbar already
        // provides them.
        videoView.getTitleTextView().setVisibility(View.GONE);
        videoView.getBackButton().setVisibility(View.GONE);
        // Replaces the default fullscreen handler so that fullscreen opens through this activity;
        // onBackPressed leaves it again.
        videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.startWindowFullscreen(AnalysisActivity.this, false, true);
            }
        });
        // Retry first shows the loading state and then repeats the whole request, so it ends in
        // the same content, empty or retry outcome as the first load.
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData();
            }
        });
        // setupView must come before reqData because the success branch writes into
        // mAnalysisVideoAdapter.
        setupView();
        stateView.showLoading();
        reqData();
    }


    /**
     * Builds the request parameters, sends them with the fixed function code "FUNCM2019125" and
     * turns the JSON reply into list rows.
     */
    private void reqData() {
        Map<String,Object> params = new HashMap<>();
        params.put("paperId",paperId);
        params.put("paperLibId",paperLibId);
        // Optional ids are left out instead of sent empty: with classJobId null and userJobId set,
        // the map holds paperId, paperLibId, userJobId and userId.
        if(!TextUtils.isEmpty(classJobId)){
            params.put("classJobId",classJobId);
        }
        if(!TextUtils.isEmpty(userJobId)){
            params.put("userJobId",userJobId);
        }
        params.put("userId", FastData.getUserId());
        // The disposable is handed to addSubscription instead of being dropped, so the
        // subscription remains tracked by the activity's base class.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019125",params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe((s) -> {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // ApiResponse<AnalysisResponse> for Gson, which a plain class literal would
                    // lose to erasure.
                    Type type = new TypeToken<ApiResponse<AnalysisResponse>>() {}.getType();
                    ApiResponse<AnalysisResponse> apiResponse = GsonUtils.jsonTobean(s, type);
                    // A missing service body and an unsuccessful reply both lead to the retry
                    // state, not the empty state.
                    if(apiResponse.getSvcCont()!=null&&apiResponse.getSvcCont().success()){
                        AnalysisBean analysisBean = apiResponse.getSvcCont().getData();
                        // Rows are appended in a fixed order: user, class and own videos, then
                        // user, class and own voice clips, then paper explanations. Each row is
                        // rebuilt with a new type tag that replaces whatever type the server sent.
                        // For example, two class videos and one explanation give three rows tagged
                        // "0", "0", "2".
                        List<AnalysisObj> list = new ArrayList<>();
                        // A null data object leaves the list empty, which leads to the empty state
                        // below.
                        if(analysisBean!=null){

                            if(analysisBean.getUserVideoList()!=null&&analysisBean.getUserVideoList().size()>0){
                                for(AnalysisObj obj:analysisBean.getUserVideoList()){
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(),obj.getUrl(),obj.getDate(),"0");
                                    list.add(analysisObj);
                                }
                            }
                            if(analysisBean.getClassVideoList()!=null&&analysisBean.getClassVideoList().size()>0){
                                for(AnalysisObj obj:analysisBean.getClassVideoList()){
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(),obj.getUrl(),obj.getDate(),"0");
                                    list.add(analysisObj);
                                }
                            }
                            if(analysisBean.getMyselfVideo()!=null&&analysisBean.getMyselfVideo().size()>0){
                                for(AnalysisObj obj:analysisBean.getMyselfVideo()){
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(),obj.getUrl(),obj.getDate(),"0");
                                    list.add(analysisObj);
                                }
                            }
                            if(analysisBean.getUserVoiceList()!=null&&analysisBean.getUserVoiceList().size()>0){
                                for(AnalysisObj obj:analysisBean.getUserVoiceList()){
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(),obj.getUrl(),obj.getDate(),"1");
                                    list.add(analysisObj);
                                }
                            }
                            if(analysisBean.getClassVoiceList()!=null&&analysisBean.getClassVoiceList().size()>0){
                                for(AnalysisObj obj:analysisBean.getClassVoiceList()){
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(),obj.getUrl(),obj.getDate(),"1");
                                    list.add(analysisObj);
                                }
                            }
                            if(analysisBean.getMyselfVoice()!=null&&analysisBean.getMyselfVoice().size()>0){
                                for(AnalysisObj obj:analysisBean.getMyselfVoice()){
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(),obj.getUrl(),obj.getDate(),"1");
                                    list.add(analysisObj);
                                }
                            }
                            if(analysisBean.getFzPaperJiexi()!=null&&analysisBean.getFzPaperJiexi().size()>0){
                                for(AnalysisObj obj:analysisBean.getFzPaperJiexi()){
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(),obj.getUrl(),obj.getDate(),"2");
                                    list.add(analysisObj);
                                }
                            }

                        }

                        // An empty merged list shows the empty view instead of the retry view,
                        // because the request itself succeeded.
                        if(list.size()>0){
                            stateView.showContent();
                            mAnalysisVideoAdapter.setNewData(list);
                        }else{
                            stateView.showEmpty();
                        }

                    }else{
                        stateView.showRetry();
                    }
                }, throwable -> {
                    // Errors from the request or its processing end here and offer a retry instead
                    // of crashing the subscription.
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }

    private void setupView() {
        // Nested scrolling is turned off so that the list scrolls together with its parent instead
        // of separately.
        videoRecyclerView.setNestedScrollingEnabled(false);
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAnalysisVideoAdapter = new AnalysisVideoAdapter(new ArrayList<AnalysisObj>());
        videoRecyclerView.setAdapter(mAnalysisVideoAdapter);

        videoRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped index and redraws every row so the highlight moves from the
                // old row to the new one.
                mAnalysisVideoAdapter.setSelectPosition(position);
                mAnalysisVideoAdapter.notifyDataSetChanged();
                // The image is hidden on every click, whatever type the tapped row has.
                ivImg.setVisibility(View.GONE);
                selectAnalysisObj = (AnalysisObj)adapter.getItem(position);
                // The type tag set in reqData picks the branch; a tag other than "0", "1" or "2"
                // only moves the highlight and hides the image.
                if ("0".equals(selectAnalysisObj.getType())) {
                    //视频
                    llJiexi.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    // Sets the row's URL with caching on and an empty title, then starts playback
                    // at once; audio rows in the next branch use the same player.
                    videoView.setUpLazy(selectAnalysisObj.getUrl(),true, null, null, "");
                    videoView.getCurrentPlayer().startPlayLogic();
                }else if ("1".equals(selectAnalysisObj.getType())) {
                    //音频
                    llJiexi.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setUpLazy(selectAnalysisObj.getUrl(),true, null, null, "");
                    videoView.getCurrentPlayer().startPlayLogic();
                }else if ("2".equals(selectAnalysisObj.getType())) {
                    //试卷
                    if (videoView.getCurrentPlayer() != null && videoView.isInPlayingState()) {
                        videoView.getGSYVideoManager().stop();
                    }
                    llJiexi.setVisibility(View.VISIBLE);
                    // The row's url field goes through AppContants.getHtml and is loaded as UTF-8
                    // HTML with no base URL.
                    webWiewJiexi.loadDataWithBaseURL(null, AppContants.getHtml(selectAnalysisObj.getUrl()), "text/html", "UTF-8", null);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the player was in fullscreen, the first back press only leaves fullscreen and the
        // activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        // The web view is resumed after super, in the reverse order of onPause.
        webWiewJiexi.onResume();
    }

    @Override
    public void onPause() {
        // The web view is paused before super and the player after it, mirroring the order in
        // onResume.
        webWiewJiexi.onPause();
        super.onPause();
        GSYVideoManager.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager, not only this screen's videoView.
        GSYVideoManager.releaseAllVideos();
        // The web view is detached from its parent before destroy, and this runs only while it is
        // still attached.
        if (webWiewJiexi != null && webWiewJiexi.getParent() instanceof ViewGroup) {
            ((ViewGroup) webWiewJiexi.getParent()).removeView(webWiewJiexi);

            webWiewJiexi.removeAllViews();
            webWiewJiexi.destroy();
        }
        // Unbinding runs last because the earlier lines still use the bound fields.
        ButterKnife.unbind(this);
    }
}
