/*
 * Shows the analysis material for one paper: a two-column grid of video, audio and explanation
 * items, a player, and a MathView for the item that is tapped. start puts the paper and job ids
 * into intent extras, and onCreate reads them back, configures the player and StateView, builds
 * the grid, then calls reqData. reqData sends the ids with the user id, flattens seven response
 * lists into one list tagged with type codes, and either fills the adapter or switches StateView
 * to empty or retry. The item click listener branches on that type code, and the lifecycle
 * overrides pass pause, resume and teardown on to GSYVideoManager and the MathView.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
 * Uses initHead, titletext and addSubscription, which come from BaseActivity.
 */
public class PadAnalysisActivity extends BaseActivity {

    /**
     * paperId and paperLibId are always sent by reqData, while either job id may be null or empty
     * and is then left out of the request.
     */
    public static void start(Context context, String paperId, String paperLibId, String userJobId, String classJobId) {
        Intent starter = new Intent(context, PadAnalysisActivity.class);
        starter.putExtra("paperId", paperId);
        starter.putExtra("paperLibId", paperLibId);
        starter.putExtra("userJobId", userJobId);
        starter.putExtra("classJobId", classJobId);
        context.startActivity(starter);
    }

    /**
     * Assigned by the generated ViewBinder during ButterKnife.bind and set back to null on unbind,
     * so these fields cannot be private.
     */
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
     * Created empty in setupView and given the flattened list by reqData; the click listener also
     * stores the selected position in it.
     */
    private AnalysisVideoAdapter mAnalysisVideoAdapter;

    /**
     * Injected in onCreate and switched between loading, content, empty and retry as the request
     * goes.
     */
    private StateView stateView;

    /**
     * The four ids are read once in onCreate and reused by every reqData call, including retries.
     */
    private String paperId;

    private String paperLibId;

    private String classJobId;

    private String userJobId;

    /**
     * The item last tapped in the grid; it is null until the first click and replaced on each one.
     */
    AnalysisObj selectAnalysisObj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_activity_analysis);
        // Must follow setContentView so the bound views exist, and must come before any code below
        // that uses videoView or the other fields.
        ButterKnife.bind(this);
        initHead();
        titletext.setText("文本解析");
        // Each value is what start wrote; an extra that is absent from the intent comes back as
        // null.
        paperId = getIntent().getExtras().getString("paperId");
        paperLibId = getIntent().getExtras().getString("paperLibId");
        userJobId = getIntent().getExtras().getString("userJobId");
        classJobId = getIntent().getExtras().getString("classJobId");

        //設置視頻的詳細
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

        // The player gets a real source only from setUpLazy in the click listener, and its title
        // and back button stay hidden.
        videoView.getTitleTextView().setVisibility(View.GONE);
        videoView.getBackButton().setVisibility(View.GONE);
        // Full screen is entered by hand here, and onBackPressed depends on backFromWindowFull to
        // leave it again.
        videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.startWindowFullscreen(PadAnalysisActivity.this, false, true);
            }
        });


        stateView = StateView.inject(this,true);
        // A retry repeats the same request with the ids from onCreate, showing the loading state
        // first.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData();
            }
        });
        // setupView has to run before reqData, because the success callback writes into
        // mAnalysisVideoAdapter, which setupView creates.
        setupView();
        stateView.showLoading();
        reqData();
    }

    /**
     * Empty or null job ids are skipped rather than sent. For example, with classJobId null and
     * userJobId "u1", the map holds paperId, paperLibId, userJobId and userId.
     */
    private void reqData(){
        Map<String, Object> params = new HashMap<>();
        params.put("paperId", paperId);
        params.put("paperLibId", paperLibId);
        if(!TextUtils.isEmpty(classJobId)){
            params.put("classJobId", classJobId);
        }
        if(!TextUtils.isEmpty(userJobId)){
            params.put("userJobId", userJobId);
        }
        params.put("userId",FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019125", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The TypeToken keeps the generic type, so Gson can build the nested
                    // AnalysisResponse instead of a plain map.
                    Type type = new TypeToken<ApiResponse<AnalysisResponse>>() {
                    }.getType();
                    ApiResponse<AnalysisResponse> bean = GsonUtils.jsonTobean(s, type);
                    // A missing body or an unsuccessful result shows retry, while a successful
                    // result with no items shows empty.
                    if (bean.getSvcCont()!= null && bean.getSvcCont().success()) {
                        AnalysisBean analysisBean = bean.getSvcCont().getData();
                        // Items are gathered in a fixed order: UserVideoList, ClassVideoList and
                        // MyselfVideo as "0", then UserVoiceList, ClassVoiceList and MyselfVoice
                        // as "1", then FzPaperJiexi as "2". Only title, url and date are copied
                        // into each new object, together with its type code. For example, two
                        // class videos and one FzPaperJiexi entry give three items typed "0", "0",
                        // "2".
                        List<AnalysisObj> analysisObjList = new ArrayList<>();
                        // A null data object leaves the list empty, which leads to showEmpty
                        // below.
                        if(analysisBean!=null){
                            if(analysisBean.getUserVideoList()!=null&&analysisBean.getUserVideoList().size()>0){
                                for (AnalysisObj analysisObj: analysisBean.getUserVideoList()) {
                                    AnalysisObj obj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(),"0");
                                    analysisObjList.add(obj);
                                }
                            }
                            if(analysisBean.getClassVideoList()!=null&&analysisBean.getClassVideoList().size()>0){
                                for (AnalysisObj analysisObj: analysisBean.getClassVideoList()) {
                                    AnalysisObj obj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(),"0");
                                    analysisObjList.add(obj);
                                }
                            }
                            if(analysisBean.getMyselfVideo()!=null&&analysisBean.getMyselfVideo().size()>0){
                                for (AnalysisObj analysisObj: analysisBean.getMyselfVideo()) {
                                    AnalysisObj obj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(),"0");
                                    analysisObjList.add(obj);
                                }
                            }
                            if(analysisBean.getUserVoiceList()!=null&&analysisBean.getUserVoiceList().size()>0){
                                for (AnalysisObj analysisObj: analysisBean.getUserVoiceList()) {
                                    // Voice items get "1", yet the click handler plays them
                                    // through the same player as videos.
                                    AnalysisObj obj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(),"1");
                                    analysisObjList.add(obj);
                                }
                            }
                            if(analysisBean.getClassVoiceList()!=null&&analysisBean.getClassVoiceList().size()>0){
                                for (AnalysisObj analysisObj: analysisBean.getClassVoiceList()) {
                                    AnalysisObj obj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(),"1");
                                    analysisObjList.add(obj);
                                }
                            }
                            if(analysisBean.getMyselfVoice()!=null&&analysisBean.getMyselfVoice().size()>0){
                                for (AnalysisObj analysisObj: analysisBean.getMyselfVoice()) {
                                    AnalysisObj obj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(),"1");
                                    analysisObjList.add(obj);
                                }
                            }
                            if(analysisBean.getFzPaperJiexi()!=null&&analysisBean.getFzPaperJiexi().size()>0){
                                for (AnalysisObj analysisObj: analysisBean.getFzPaperJiexi()) {
                                    // Type "2" makes the click handler render the url value as
                                    // HTML instead of playing it.
                                    AnalysisObj obj = new AnalysisObj(analysisObj.getTitle(), analysisObj.getUrl(), analysisObj.getDate(),"2");
                                    analysisObjList.add(obj);
                                }
                            }

                        }
                        if(analysisObjList.size()>0){
                            stateView.showContent();
                            // setNewData swaps in the whole flattened list, so grid positions
                            // follow the order built above.
                            mAnalysisVideoAdapter.setNewData(analysisObjList);
                        }else{
                            stateView.showEmpty();
                        }
                    } else {
                        stateView.showRetry();
                    }
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }

    /**
     * Builds a vertical grid with two columns and nested scrolling turned off, backed by an
     * initially empty adapter whose items come only from reqData.
     */
    private void setupView() {
        videoRecyclerView.setNestedScrollingEnabled(false);
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, OrientationHelper.VERTICAL, false));
        List<AnalysisObj> datas = new ArrayList<>();
        mAnalysisVideoAdapter = new AnalysisVideoAdapter(datas);
        videoRecyclerView.setAdapter(mAnalysisVideoAdapter);
        videoRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is marked and redrawn, and ivImg hidden, before the branch runs,
                // whatever the item's type.
                mAnalysisVideoAdapter.setSelectPosition(position);
                mAnalysisVideoAdapter.notifyDataSetChanged();
                ivImg.setVisibility(View.GONE);
                selectAnalysisObj = (AnalysisObj) adapter.getItem(position);
                if("0".equals(selectAnalysisObj.getType())){//视频
                    llJiexi.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    // setUpLazy points the single shared player at the tapped item's url, and
                    // startPlayLogic then starts it; each tap replaces the previous source.
                    videoView.setUpLazy(selectAnalysisObj.getUrl(), true, null, null, "");
                    videoView.getCurrentPlayer().startPlayLogic();
                }else if("1".equals(selectAnalysisObj.getType())){//音频
                    llJiexi.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setUpLazy(selectAnalysisObj.getUrl(), true, null, null, "");
                    videoView.getCurrentPlayer().startPlayLogic();
                }else if("2".equals(selectAnalysisObj.getType())){//解析
                    // Stops any playback before the explanation is shown, so sound does not keep
                    // going behind the text.
                    if (videoView.getCurrentPlayer() != null && videoView.isInPlayingState()) {
                        videoView.getGSYVideoManager().stop();
                    }
                    llJiexi.setVisibility(View.VISIBLE);
                    // The item's url value is passed through AppContants.getHtml, and the result
                    // is loaded as UTF-8 HTML with no base URL.
                    webWiewJiexi.loadDataWithBaseURL(null, AppContants.getHtml(selectAnalysisObj.getUrl()),"text/html", "UTF-8", null);
                }
            }
        });
    }


    /**
     * If the player is in window full screen, back only leaves full screen; otherwise the activity
     * closes as usual.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Keeps the MathView and GSYVideoManager in step with the activity; onPause does the reverse.
     */
    @Override
    public void onResume() {
        super.onResume();
        webWiewJiexi.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        webWiewJiexi.onPause();
        super.onPause();
        GSYVideoManager.onPause();
    }

    /**
     * Releases every player held by GSYVideoManager, then destroys the MathView, but only while it
     * is still attached to a ViewGroup parent, after first detaching it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (webWiewJiexi != null && webWiewJiexi.getParent() instanceof ViewGroup) {
            ((ViewGroup) webWiewJiexi.getParent()).removeView(webWiewJiexi);
            webWiewJiexi.removeAllViews();
            webWiewJiexi.destroy();
        }
        // Unbinding clears the view fields, so the cleanup above has to come first.
        ButterKnife.unbind(this);
    }
}
