/*
 * Shows one school-culture activity on a tablet: its details, an HTML body, a like count and a
 * comment list, with buttons to join and to open a reading screen. onCreate reads actionId from
 * the intent, and requestDetail fetches the activity. Only after that reply arrives does setupView
 * build the list header, wire the clicks and call requestCommons for the comments and the user's
 * like state. Joining, liking, posting and deleting comments each send a request, then patch
 * actionObj, the adapter data and the header counters in place. Some of them also post EventBus
 * events. currentOrientation lets the orientation be restored after the reading screen returns.
 */
package com.jalrolix.telmedex.ui.ipadpackage.shcoolculture;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.CommonsObj;
import com.jalrolix.telmedex.api.model.response.AddCommonResponse;
import com.jalrolix.telmedex.api.model.response.CommonsResponse;
import com.jalrolix.telmedex.api.model.response.FavourResponse;
import com.jalrolix.telmedex.support.events.ActiveCommonEvent;
import com.jalrolix.telmedex.support.events.ConfirmJoinEvent;
import com.jalrolix.telmedex.support.utils.badge.AppBadgeUtil;
import com.jalrolix.telmedex.support.widget.floatmenu.FloatMenu;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.MainActivity;
import com.jalrolix.telmedex.ui.personal.ShowMessageOneTextDialog;
import com.jalrolix.telmedex.ui.shcoolculture.adapter.CommonsAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.UiUtil;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.AcitionsObj;
import com.library.model.response.ActionDetailResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 学校文化-活动详情
 */

public class PadActionDetailActivity extends BaseActivity implements View.OnClickListener, OnSoftKeyboardCloseListener, OnSoftKeyboardOpenListener {

    /**
     * Set by ButterKnife.bind in onCreate from activity_action_detail_pad through the generated
     * ViewBinder.
     */
    @Bind(R.id.tv_join_ac)
    Button tvJoinAc;
    @Bind(R.id.btn_read)
    Button btn_read;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.layout_join)
    LinearLayout layoutJoin;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.et_comment_content)
    EmojiEditText etCommentContent;
    @Bind(R.id.iv_action_show_emoji)
    ImageView ivActionShowEmoji;
    @Bind(R.id.iv_action_show_keyBord)
    ImageView ivActionShowKeyBord;
    @Bind(R.id.content)
    RelativeLayout content;
    @Bind(R.id.title)
    LinearLayout title;
    @Bind(R.id.topline)
    View topline;
    @Bind(R.id.rl_main)
    RelativeLayout rl_main;

    /**
     * Header views come from item_common_header_detail_pad, inflated inside setupView rather than
     * bound. They stay null until the detail request has succeeded.
     */
    TextView tvActionTitle;
    TextView tvActionStart;
    TextView tvActionEnd;
    TextView tvActionHost;
    WebView webView;
    ImageView imgLogo;
    private StateView stateView;

    /**
     * Detail from requestDetail. Every handler wired in setupView reads or updates it. It is
     * passed whole to PadAcWritingsActivity and inside ConfirmJoinEvent.
     */
    AcitionsObj actionObj;
    private CommonsAdapter adapter;
    /**
     * Like state from the FUNCM0064 reply. Above zero shows thumbDrawable and makes likeOption
     * send isfavour 1. Zero or less shows cancelThumbDrawable and sends 0.
     */
    private int favourData;
    private EmojiPopup emojiPopup;

    TextView tvCommons;
    private MyHandler myHandler;
    TextView tvThumb;
    /**
     * thumbDrawable marks a liked item and cancelThumbDrawable an unliked one. Both are loaded and
     * given bounds in setupView.
     */
    Drawable thumbDrawable;
    Drawable cancelThumbDrawable;

    /**
     * One dialog field serves every notice. Each listener dismisses whichever dialog the field
     * holds at the moment of the click.
     */
    private ShowMessageOneTextDialog dialog;
    private int actionId;
    /**
     * List position passed by the caller, or -1 when absent. It is only echoed back in
     * ActiveCommonEvent so the caller can update its own row.
     */
    private int position;
    /**
     * Holds the orientation opposite to the current one. It starts at 1, which is
     * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, and onActivityResult requests the opposite of
     * whatever it holds.
     */
    private int currentOrientation = 1;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, written by dispatchTouchEvent. The delete
     * menu opens at this point.
     */
    private Point point = new Point();

    private RelativeLayout rl_action_msg;

    /**
     * Normal launch: the notification flag defaults to false, so no read report is sent.
     */
    public static void start(Context context, int actionId, int position) {
        start(context, actionId, position, false);
    }

    /**
     * isNotification decides whether onCreate calls reqIsRead. The three extras are read back with
     * -1, -1 and false as defaults.
     */
    public static void start(Context context, int actionId, int position, boolean isNotification) {
        Intent intent = new Intent(context, PadActionDetailActivity.class);
        intent.putExtra("actionId", actionId);
        intent.putExtra("position", position);
        intent.putExtra("notification", isNotification);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_detail_pad);
        // Binding has to follow setContentView so the views exist to be found.
        ButterKnife.bind(this);
        initHead();
        titletext.setText("活动详情");
        stateView = StateView.inject(this, true);
        actionId = getIntent().getIntExtra("actionId", -1);
        position = getIntent().getIntExtra("position", -1);
        // Only launches from a notification report the item as read. An actionId of -1 from a
        // missing extra is sent as it is.
        if (getIntent().getBooleanExtra("notification", false)) {
            reqIsRead(actionId);
        }
        // Nothing else is built here; the rest of the screen waits for requestDetail's reply.
        requestDetail();
    }

    private void requestDetail() {
        // The state view shows loading until the reply is parsed.
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("workId", actionId);
        Disposable subscribeObj = RequestCompat.getInstance()
                .setupParams("FUNCM0065", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The anonymous TypeToken subclass keeps the full generic type
                        // BaseHttpResponse<ActionDetailResponse> for Gson, which a plain class
                        // literal would lose to erasure.
                        Type type = new TypeToken<BaseHttpResponse<ActionDetailResponse>>() {
                        }.getType();
                        BaseHttpResponse<ActionDetailResponse> baseHttpResponse = GsonUtils.jsonTobean(response, type);
                        // A null parse, a missing svcCont or missing data all end in the empty
                        // state, as does any error. So setupView is only reached here with a
                        // non-null actionObj.
                        if (baseHttpResponse == null || baseHttpResponse.getSvcCont() == null || baseHttpResponse.getSvcCont().getData() == null) {
                            stateView.showEmpty();
                            return;
                        }
                        stateView.showContent();
                        actionObj = baseHttpResponse.getSvcCont().getData();
                        setupView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showEmpty();
                    }
                });
        addSubscription(subscribeObj);
    }

    /**
     * Starts two independent requests for the current actionObj: the comment list and the user's
     * like state. Both share one progress indicator, so whichever replies first dismisses it.
     */
    private void requestCommons() {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        // These keys are lower case (userid, objid), unlike requestDetail's userId. The server
        // receives the names exactly as written.
        params.put("userid", FastData.getUserId());
        params.put("objid", String.valueOf(actionObj.getId()));
        params.put("type", 1);
        Disposable getCommentsObj = RequestCompat.getInstance()
                .setupParams("FUNCM0070", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissProgress();
                        Logger.e(response);
                        Type type = new TypeToken<BaseHttpResponse<CommonsResponse>>() {
                        }.getType();
                        BaseHttpResponse<CommonsResponse> baseHttpResponse = GsonUtils.jsonTobean(response, type);
                        // A failed or unparsable comment reply leaves the list untouched. On
                        // success the whole list is replaced, and the counter shows its size: for
                        // example, 7 comments gives "7".
                        if (baseHttpResponse == null || baseHttpResponse.getSvcCont() == null || !baseHttpResponse.getSvcCont().success()) {
                            return;
                        }
                        adapter.setNewData(baseHttpResponse.getSvcCont().getData());
                        tvCommons.setText(String.valueOf(adapter.getData().size()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        Logger.e(throwable.getMessage());
                    }
                });
        addSubscription(getCommentsObj);

        params.clear();
        params.put("userid", FastData.getUserId());
        params.put("workid", String.valueOf(actionObj.getId()));
        params.put("workType", "1");
        Disposable queryDataObj = RequestCompat.getInstance()
                .setupParams("FUNCM0064", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissProgress();
                        Type type = new TypeToken<BaseHttpResponse<FavourResponse>>() {
                        }.getType();
                        BaseHttpResponse<FavourResponse> baseHttpResponse = GsonUtils.jsonTobean(response, type);
                        FavourResponse rsp = baseHttpResponse.getSvcCont();
                        // Only the sign of favourData is used later; its exact value is kept as
                        // the reply gave it.
                        favourData = rsp.getData();
                        if (favourData > 0) {
                            tvThumb.setCompoundDrawables(thumbDrawable, null, null, null);
                        } else {
                            tvThumb.setCompoundDrawables(cancelThumbDrawable, null, null, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        Logger.e(throwable.getMessage());
                    }
                });
        addSubscription(queryDataObj);
    }

    /**
     * Wires the join and read buttons. It is called from setupView once actionObj is known,
     * because both handlers read it.
     */
    private void handleClick() {
        tvJoinAc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An act_status of 1 allows joining; any other value takes the ended branch.
                // Within the open case, isJoined above zero only shows a notice, exactly zero
                // sends the join request, and a negative value does nothing.
                if (actionObj.getAct_status() == 1) {
                    if (actionObj.getIsJoined() > 0) {
                        dialog = ShowMessageOneTextDialog.newInstance(PadActionDetailActivity.this,
                                "提示", "您已参加，请在网页端上传作品吧!",
                                "知道了", false);
                        dialog.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
                            @Override
                            public void onLeftClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show(getSupportFragmentManager(), "");
                    } else if (actionObj.getIsJoined() == 0) {
                        showProgress("正在加载...");
                        Map<String, Object> params = new HashMap<>();
                        params.put("activityId", String.valueOf(actionObj.getId()));
                        params.put("userId", FastData.getUserId());
                        params.put("userType", FastData.getUserType());
                        // On a success reply, the local copy is marked joined and new, and its
                        // joinCount rises by one (for example, 12 becomes 13). The button and
                        // ConfirmJoinEvent listeners then see the new state without a reload. A
                        // reply that is not success changes nothing and shows no message.
                        Disposable block = RequestCompat.getInstance()
                                .setupParams("FUNCM0086", params)
                                .compose(SchedulersCompat.<String>applyIoSchedulers())
                                .subscribe(response -> {
                                    dismissProgress();
                                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                                    }.getType();
                                    BaseHttpResponse<BaseResponse> baseHttpResponse = GsonUtils.jsonTobean(response, type);
                                    if (baseHttpResponse.getSvcCont().success()) {
                                        actionObj.setIsJoined(1);
                                        actionObj.setIsNew(1);
                                        actionObj.setJoinCount(actionObj.getJoinCount() + 1);
                                        // Disabling the button keeps a second join request from
                                        // being sent from this screen.
                                        tvJoinAc.setEnabled(false);
                                        tvJoinAc.setText("已参加");
                                        EventBus.getDefault().post(new ConfirmJoinEvent(actionObj));
                                        dialog = ShowMessageOneTextDialog.newInstance(PadActionDetailActivity.this,
                                                "提示", "报名成功,请在网页端上传作品吧!",
                                                "知道了", false);
                                        dialog.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
                                            @Override
                                            public void onLeftClick() {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onRightClick() {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show(getSupportFragmentManager(), "");
                                    }
                                }, throwable -> {
                                    dismissProgress();
                                    showToast("网络出错了");
                                });
                        addSubscription(block);
                    }
                } else {//已结束
                    dialog = ShowMessageOneTextDialog.newInstance(PadActionDetailActivity.this,
                            "提示", "活动已结束，请等待下次活动吧!",
                            "知道了", false);
                    dialog.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "");
                }
            }
        });
        // Before opening the reading screen, stores the orientation opposite to the current one.
        // For example, portrait stores SCREEN_ORIENTATION_LANDSCAPE, so onActivityResult requests
        // portrait again on return.
        btn_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionObj != null) {
                    int ori = getResources().getConfiguration().orientation; //获取屏幕方向
                    if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                        currentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else {//横屏
                        currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                    Intent intent = new Intent(PadActionDetailActivity.this, PadAcWritingsActivity.class);
                    // Putting actionObj into the intent requires AcitionsObj to be Serializable or
                    // Parcelable.
                    intent.putExtra("acwritingsobj", actionObj);
                    startActivityForResult(intent, 0x4c1);
                }
            }
        });
    }

    /**
     * Runs for any request code and result code. SCREEN_ORIENTATION_LANDSCAPE in
     * currentOrientation requests portrait, and SCREEN_ORIENTATION_PORTRAIT requests landscape,
     * restoring the orientation from before the reading screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Builds the rest of the screen once the detail has arrived. It returns at once when actionObj
     * is null, leaving the listeners, header and list unset.
     */
    private void setupView() {
        Log.e("setupView", "!!!");
        if (actionObj != null) {
            Log.e("requestCommons", "!!!");
            // requestCommons only starts the requests. The adapter, tvCommons and tvThumb that its
            // callbacks write to are created further down in this method.
            requestCommons();
        } else {
            return;
        }

        handleClick();

        ivActionShowEmoji.setOnClickListener(this);
        ivActionShowKeyBord.setOnClickListener(this);
        // The emoji popup is attached to the content root. It reports keyboard open and close back
        // to this activity, which swaps the join bar and the comment bar.
        emojiPopup = EmojiPopup.Builder.fromRootView(findViewById(R.id.content)).setOnSoftKeyboardCloseListener(this)
                .setOnSoftKeyboardOpenListener(this).build(etCommentContent);
        // The header is inflated with no parent and then added to the adapter, so it scrolls
        // together with the comments.
        View header = LayoutInflater.from(this).inflate(R.layout.item_common_header_detail_pad, null);
        rl_action_msg = header.findViewById(R.id.rl_action_msg);
        tvActionTitle = header.findViewById(R.id.tv_action_title);
        tvActionStart = header.findViewById(R.id.tv_action_start);
        tvActionEnd = header.findViewById(R.id.tv_action_end);
        tvActionHost = header.findViewById(R.id.tv_action_host);
        webView = header.findViewById(R.id.webView);
        tvCommons = header.findViewById(R.id.tv_commons);
        // The handler is created before the comment counter's listener, so showCommentEdit always
        // finds it set.
        myHandler = new MyHandler(this);
        tvCommons.setOnClickListener(v -> {
            showCommentEdit();
        });
        tvThumb = header.findViewById(R.id.tv_thumb);
        // Bounds must be set, because setCompoundDrawables draws nothing for a drawable without
        // them.
        thumbDrawable = getResources().getDrawable(R.mipmap.icon_commons_parse);
        thumbDrawable.setBounds(0, 0, thumbDrawable.getIntrinsicWidth(), thumbDrawable.getIntrinsicHeight());
        cancelThumbDrawable = getResources().getDrawable(R.mipmap.icon_dianzan);
        cancelThumbDrawable.setBounds(0, 0, cancelThumbDrawable.getIntrinsicWidth(), cancelThumbDrawable.getIntrinsicHeight());

        tvThumb.setText(actionObj.getFavourCount());
        tvThumb.setOnClickListener(v -> {
            likeOption();
        });

        tvActionTitle.setText(actionObj.getTitle());
        // Each hyphen in the server's date text is shown as a dot.
        tvActionStart.setText(actionObj.getPublishDate().replace("-", "."));
        tvActionEnd.setText(actionObj.getEventFinishedTime().replace("-", "."));
        tvActionHost.setText(actionObj.getOrganizationName());
        // The join button text changes only for joined or ended activities. An open activity the
        // user has not joined keeps the layout's text.
        if (actionObj.getAct_status() == 1) {
            if (actionObj.getIsJoined() > 0) {
                tvJoinAc.setText("已参加");
            }
        } else {
            tvJoinAc.setText("已结束");
        }

        // An empty body hides the web view. Otherwise the HTML loads with JavaScript and DOM
        // storage on, and with wide viewport and overview mode so the page fits the width.
        if (TextUtils.isEmpty(actionObj.getContent())) {
            webView.setVisibility(View.GONE);
        } else {
            WebSettings webSettings = webView.getSettings();
            webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
            webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            webSettings.setDisplayZoomControls(true);
            //支持DOM
            webSettings.setDomStorageEnabled(true);
            //支持js
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(false); // 设置是否显示放大缩小控制
            webSettings.setDefaultTextEncodingName("UTF -8");
            WebSettings.LayoutAlgorithm algorithm = WebSettings.LayoutAlgorithm.NORMAL;
            //缩放至屏幕的大小
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setAppCacheEnabled(true);//启用web缓存
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // Strips literal tab, newline and carriage-return characters and all double quotes
            // before wrapping. A word, a line break, a tab and another word therefore end up
            // joined with nothing between them.
            String content = actionObj.getContent().replaceAll("\\n\\t", "").replaceAll("\\n", "").replaceAll("\\t", "").replaceAll("\\r", "").replaceAll("\"", "");
            // With a null base URL, relative links and images resolve against about:blank.
            webView.loadDataWithBaseURL(null, getHtml(content), "text/html", "UTF-8", null);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled by requestCommons. The header stays above every
        // comment.
        adapter = new CommonsAdapter(new ArrayList(), true);
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        // Long-pressing a comment offers deletion only when the stored user id is non-empty and
        // equals the comment's userid. The one-item menu opens at the last touch-down point.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildLongClick(adapter, view, position);
                CommonsObj commonsObj = ((CommonsAdapter) adapter).getData().get(position);
                if (TextUtils.isEmpty(FastData.getUserId()) == false && FastData.getUserId().equals(commonsObj.getUserid())) {
                    FloatMenu floatMenu = new FloatMenu(PadActionDetailActivity.this);
                    floatMenu.items("删除");
                    floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                        @Override
                        public void onClick(View v, int pos) {
                            delCommon(commonsObj);
                        }
                    });
                    floatMenu.show(point);
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Deletes one comment on the server. On success it removes that same object from the adapter
     * list and refreshes the counter, so 5 becomes 4. An unsuccessful reply or an error only shows
     * a toast.
     */
    private void delCommon(CommonsObj commonsObj) {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("commentid", commonsObj.getId());
        params.put("type", 1);
        Disposable info = RequestCompat.getInstance()
                .setupParams("FUNCM0066", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissProgress();
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> baseHttpResponse = GsonUtils.jsonTobean(response, type);
                        if (baseHttpResponse.getSvcCont().success()) {
                            adapter.getData().remove(commonsObj);
                            adapter.notifyDataSetChanged();
                            tvCommons.setText(String.valueOf(adapter.getData().size()));
                        } else {
                            showToast("删除失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("删除失败");
                    }
                });
        addSubscription(info);
    }

    /**
     * Toggles the like. option is 1 when the user currently likes the item, so the server receives
     * the present state, and a successful reply flips it locally.
     */
    private void likeOption() {
        int option = favourData > 0 ? 1 : 0;
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("userid", FastData.getUserId());
        params.put("objid", String.valueOf(actionObj.getId()));
        params.put("isfavour", option);
        params.put("type", 1);
        Disposable info = RequestCompat.getInstance()
                .setupParams("FUNCM0069", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissProgress();
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> baseHttpResponse = GsonUtils.jsonTobean(response, type);
                        if (baseHttpResponse == null || baseHttpResponse.getSvcCont() == null || !baseHttpResponse.getSvcCont().success()) {
                            showToast("点赞失败");
                            return;
                        }
                        // On success the state flips. A liked item with count "5" becomes unliked,
                        // favourData drops by one, the text shows "4", and ActiveCommonEvent(4,
                        // position) is posted. The unliked case adds one the same way.
                        // Integer.valueOf throws if the stored count is not a number.
                        if (favourData > 0) {
                            favourData--;
                            tvThumb.setCompoundDrawables(cancelThumbDrawable, null, null, null);
                            int favourCount = Integer.valueOf(actionObj.getFavourCount());
                            actionObj.setFavourCount(String.valueOf(favourCount - 1));
                            tvThumb.setText(actionObj.getFavourCount());
                            EventBus.getDefault().post(new ActiveCommonEvent(favourCount - 1, position));
                        } else {
                            favourData++;
                            tvThumb.setCompoundDrawables(thumbDrawable, null, null, null);
                            int favourCount = Integer.valueOf(actionObj.getFavourCount());
                            actionObj.setFavourCount(String.valueOf(favourCount + 1));
                            tvThumb.setText(actionObj.getFavourCount());
                            EventBus.getDefault().post(new ActiveCommonEvent(favourCount + 1, position));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("点赞失败");
                    }
                });
    }

    /**
     * Shows the comment bar with empty text and hint and gives the input focus. The soft keyboard
     * is opened 200 ms later through myHandler.
     */
    private void showCommentEdit() {
        llComment.setVisibility(View.VISIBLE);
        etCommentContent.requestFocus();
        etCommentContent.setText("");
        etCommentContent.setHint("");
        myHandler.sendEmptyMessageDelayed(0, 200);
        // The listener is replaced on every call. Enter key-down handles sending and returns true,
        // so no new line is inserted. Other keys return false and reach the field as usual.
        etCommentContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (KeyEvent.KEYCODE_ENTER == i && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    UiUtil.hideSoftInput(PadActionDetailActivity.this, etCommentContent);
                    String content = etCommentContent.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        CommonsObj commonsObj = new CommonsObj();
                        commonsObj.setCommonUrl(FastData.getUserAvatar());
                        commonsObj.setUserid(FastData.getUserId());
                        commonsObj.setCommonName(FastData.getUserNickName());
                        try {
                            // The content is URL-encoded as UTF-8, so a space becomes "+" and
                            // non-ASCII text becomes percent escapes. This encoded form is both
                            // sent and kept in the local object.
                            commonsObj.setContent(URLEncoder.encode(content, "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        commonsObj.setCommenDate(DateUtil.formatDate(System.currentTimeMillis()));
                        sendComment(commonsObj);
                    } else {
                        showToast("请输入评论内容");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Posts the comment. On success, the id from the reply is set on the local object, which is
     * inserted at index 0 so the newest comment appears on top, and the counter is refreshed.
     * Errors only hide the progress.
     */
    private void sendComment(CommonsObj commonsObj) {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("objid", String.valueOf(actionObj.getId()));
        params.put("userid", commonsObj.getUserid());
        params.put("content", commonsObj.getContent());
        params.put("date", "");
        params.put("type", 1);
        Disposable subscribe = RequestCompat.getInstance()
                .setupParams("FUNCM0063", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissProgress();
                        Type type = new TypeToken<BaseHttpResponse<AddCommonResponse>>() {
                        }.getType();
                        BaseHttpResponse<AddCommonResponse> baseHttpResponse = GsonUtils.jsonTobean(response, type);
                        if (baseHttpResponse.getSvcCont().success()) {
                            commonsObj.setId(baseHttpResponse.getSvcCont().getData());
                            adapter.getData().add(0, commonsObj);
                            adapter.notifyDataSetChanged();
                            tvCommons.setText(String.valueOf(adapter.getData().size()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                    }
                });
    }

    /**
     * Wraps the body in a page whose viewport is the device width with user zoom off and whose
     * images are capped at the page width.
     */
    private String getHtml(String bodyHTML) {
        String head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Shared by the emoji and keyboard icons. Each tap toggles the emoji popup, hides the tapped
     * icon and shows the other one: tapping the emoji icon shows the keyboard icon, and the
     * reverse.
     */
    @Override
    public void onClick(View v) {
        emojiPopup.toggle();
        v.setVisibility(View.GONE);
        if (v.getId() == R.id.iv_action_show_emoji) {
            ivActionShowKeyBord.setVisibility(View.VISIBLE);
        }

        if (v.getId() == R.id.iv_action_show_keyBord) {
            ivActionShowEmoji.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, with a weak reference, so a pending delayed message does not keep a finished
     * activity reachable. The message is ignored if the activity has already been collected.
     */
    static class MyHandler extends Handler {
        private WeakReference<PadActionDetailActivity> mOuter;

        public MyHandler(PadActionDetailActivity activity) {
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PadActionDetailActivity activity = mOuter.get();
            if (activity != null) {
                UiUtil.showSoftInput(activity, activity.etCommentContent);
            }
        }
    }

    /**
     * Closing the keyboard brings back the join bar, hides the comment bar and resets the icons to
     * show the emoji one.
     */
    @Override
    public void onKeyboardClose() {
        layoutJoin.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.GONE);
        ivActionShowEmoji.setVisibility(View.VISIBLE);
        ivActionShowKeyBord.setVisibility(View.GONE);
    }

    /**
     * Opening the keyboard only swaps the bars; the icons stay as onClick left them.
     */
    @Override
    public void onKeyboardOpen(int i) {
        layoutJoin.setVisibility(View.GONE);
        llComment.setVisibility(View.VISIBLE);
    }

    /**
     * Reports a notification item as read. The userType sent is "0" for user type 4 and "1" for
     * any other. On success the app badge is set to what FastData.putUnreadCountAndReduce returns.
     * Errors are ignored.
     */
    private void reqIsRead(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", String.valueOf(15));
        params.put("taskId", String.valueOf(id));
        params.put("userType", FastData.getUserType() == 4 ? String.valueOf(0) : String.valueOf(1));
        Disposable observal = RequestCompat.getInstance()
                .setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> baseHttpResponse = GsonUtils.jsonTobean(response, type);
                    if (baseHttpResponse != null && baseHttpResponse.getSvcCont() != null && baseHttpResponse.getSvcCont().success()) {
                        AppBadgeUtil.setBadgeNum(getApplicationContext(), FastData.putUnreadCountAndReduce());
                    }
                }, throwable -> {

                });
        addSubscription(observal);
    }

    /**
     * Records every touch-down before normal dispatch, so point stays current even when a child
     * view consumes the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            point.x = (int) ev.getRawX();
            point.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断Activity是否Floating
     */
    private boolean isTranslucentOrFloating() {
        // Reads the window style through the hidden Window styleable and calls
        // ActivityInfo.isTranslucentOrFloating by reflection. Any failure, such as the class or
        // method being absent, is printed and yields false.
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only on API 26 (Android 8.0) is a translucent or floating window left with its current
        // orientation. In every other case the screen follows the sensor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                return;
            }
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Lays out rl_main again for the new orientation, with a top margin h equal to the title plus
     * topline heights: 96 and 2 give 98 px. Landscape uses the background image and x240 side
     * margins; portrait uses a plain color and no side margins. Both keep an x14 bottom margin and
     * store the opposite orientation in currentOrientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RelativeLayout.LayoutParams rl_Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams ll_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int h = title.getHeight() + topline.getHeight();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            content.setBackgroundResource(R.mipmap.bg_image);
            rl_Params.setMargins((int) getResources().getDimension(R.dimen.x240), h, (int) getResources().getDimension(R.dimen.x240), (int) getResources().getDimension(R.dimen.x14));
            rl_main.setLayoutParams(rl_Params);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            currentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            content.setBackgroundColor(getResources().getColor(R.color.ipad_color_f7));
            rl_Params.setMargins(0, h, 0, (int) getResources().getDimension(R.dimen.x14));
            rl_main.setLayoutParams(rl_Params);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When Utils.isPad2 returns true, closing this screen also finishes the activity held in
        // MainActivity.mainActivity, if one is set.
        if (Utils.isPad2(this)) {
            if (MainActivity.mainActivity != null) {
                MainActivity.mainActivity.finish();
            }
        }
    }

}
