/*
 * Shows one school activity fetched by id, in a list whose header holds the activity's details,
 * like button and comment count, and whose rows are its comments. onCreate may first mark a
 * notification read, then calls requestDetail. Only after the detail arrives does setupView build
 * the header, emoji popup and adapter and call requestCommons, so actionObj, adapter, tvThumb,
 * tvCommons and myHandler are null until then. Liking, joining, commenting and deleting each send
 * one FUNCM request and patch local state and views on success instead of reloading. The last
 * touch-down point places the delete menu, and keyboard callbacks swap the join bar for the
 * comment bar.
 */
package com.jalrolix.telmedex.ui.shcoolculture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.api.model.entity.CommonsObj;
import com.jalrolix.telmedex.api.model.response.AddCommonResponse;
import com.jalrolix.telmedex.api.model.response.CommonsResponse;
import com.jalrolix.telmedex.api.model.response.FavourResponse;
import com.jalrolix.telmedex.support.events.ActiveCommonEvent;
import com.jalrolix.telmedex.support.events.ConfirmJoinEvent;
import com.jalrolix.telmedex.support.utils.badge.AppBadgeUtil;
import com.jalrolix.telmedex.support.widget.floatmenu.FloatMenu;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.personal.ShowMessageOneTextDialog;
import com.jalrolix.telmedex.ui.shcoolculture.adapter.CommonsAdapter;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.UiUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.AcitionsObj;
import com.library.model.response.ActionDetailResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 学校文化-活动详情（手机）：活动介绍、点赞、评论（长按自己的评论可删除）、报名参加、查看作品。
 * 从活动列表进入时带列表位置，点赞数变化通过 ActiveCommonEvent 带回；从通知进入时先标记已读。
 */
public class ActionDetailActivity extends BaseActivity implements View.OnClickListener, OnSoftKeyboardCloseListener, OnSoftKeyboardOpenListener {

    private Button tvJoinAc;
    private RecyclerView recyclerView;
    private LinearLayout layoutJoin;
    private LinearLayout llComment;
    private EmojiEditText etCommentContent;
    private ImageView ivActionShowEmoji;
    private ImageView ivActionShowKeyBord;
    private TextView tvCommons;
    private TextView tvThumb;
    /**
     * Shown on tvThumb when favourData is above 0; cancelThumbDrawable is shown otherwise. Both
     * get their bounds in setupView.
     */
    private Drawable thumbDrawable;
    private Drawable cancelThumbDrawable;

    private StateView stateView;
    private AcitionsObj actionObj;
    private CommonsAdapter adapter;
    private EmojiPopup emojiPopup;
    /**
     * Used only to open the soft keyboard shortly after the comment bar appears.
     */
    private MyHandler myHandler;
    private ShowMessageOneTextDialog dialog;
    /**
     * 大于 0 表示当前用户已赞
     */
    private int favourData;
    /**
     * Read from the intent; -1 when the extra is absent.
     */
    private int actionId;
    /**
     * The caller's list index for this activity, sent back unchanged in ActiveCommonEvent so that
     * list can update the right row; -1 when absent.
     */
    private int position;
    /**
     * Raw screen coordinates of the most recent touch-down, updated in dispatchTouchEvent and used
     * to place the delete menu.
     */
    private Point point = new Point();

    /**
     * Opening from an activity list passes false, so no mark-as-read request is sent.
     */
    public static void start(Context context, int actionId, int position) {
        start(context, actionId, position, false);
    }

    public static void start(Context context, int actionId, int position, boolean isNotification) {
        Intent intent = new Intent(context, ActionDetailActivity.class);
        intent.putExtra("actionId", actionId);
        intent.putExtra("position", position);
        intent.putExtra("notification", isNotification);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setTitle("活动详情");
        tvJoinAc = (Button) findViewById(R.id.tv_join_ac);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutJoin = (LinearLayout) findViewById(R.id.layout_join);
        llComment = (LinearLayout) findViewById(R.id.ll_comment);
        etCommentContent = (EmojiEditText) findViewById(R.id.et_comment_content);
        ivActionShowEmoji = (ImageView) findViewById(R.id.iv_action_show_emoji);
        ivActionShowKeyBord = (ImageView) findViewById(R.id.iv_action_show_keyBord);
        stateView = StateView.inject(findViewById(R.id.content));

        actionId = getIntent().getIntExtra("actionId", -1);
        position = getIntent().getIntExtra("position", -1);
        if (getIntent().getBooleanExtra("notification", false)) {
            // Sent alongside the detail request; neither waits for the other.
            reqIsRead(actionId);
        }
        requestDetail();
    }

    private void requestDetail() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("workId", actionId);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0065", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // can build the nested ActionDetailResponse instead of a raw map.
                        Type type = new TypeToken<BaseHttpResponse<ActionDetailResponse>>() {
                        }.getType();
                        BaseHttpResponse<ActionDetailResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                        // A missing envelope, body or data shows the empty state and leaves
                        // actionObj null, so setupView never runs and no click handlers are wired.
                        if (httpResponse == null || httpResponse.getSvcCont() == null || httpResponse.getSvcCont().getData() == null) {
                            stateView.showEmpty();
                            return;
                        }
                        stateView.showContent();
                        actionObj = httpResponse.getSvcCont().getData();
                        setupView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showEmpty();
                    }
                });
        addSubscription(disposable);
    }

    private void setupView() {
        // Inflated without a parent because the adapter, not this layout, becomes its container
        // once it is added as the header.
        View header = LayoutInflater.from(this).inflate(R.layout.item_common_header_detail, null);
        ((TextView) header.findViewById(R.id.tv_action_title)).setText(actionObj.getTitle());
        ((TextView) header.findViewById(R.id.tv_action_start)).setText(actionObj.getPublishDate().replace("-", "."));
        ((TextView) header.findViewById(R.id.tv_action_end)).setText(actionObj.getEventFinishedTime().replace("-", "."));
        ((TextView) header.findViewById(R.id.tv_action_host)).setText(actionObj.getOrganizationName());
        WebView webView = (WebView) header.findViewById(R.id.webView);
        if (TextUtils.isEmpty(actionObj.getContent())) {
            webView.setVisibility(View.GONE);
        } else {
            // The HTML fragment is wrapped in a page with a device-width viewport and an img
            // max-width of 100%, so wide images scale down to the screen instead of forcing
            // sideways scrolling.
            webView.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                    + "<style>img{max-width: 100%; height:auto;}</style></head><body>" + actionObj.getContent() + "</body></html>", "text/html", "UTF-8", null);
        }
        tvCommons = (TextView) header.findViewById(R.id.tv_commons);
        tvCommons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentEdit();
            }
        });
        tvThumb = (TextView) header.findViewById(R.id.tv_thumb);
        // setCompoundDrawables draws nothing for a drawable without bounds, so both icons get
        // their intrinsic size here, once, before any like-state update uses them.
        thumbDrawable = getResources().getDrawable(R.mipmap.icon_commons_parse);
        thumbDrawable.setBounds(0, 0, thumbDrawable.getIntrinsicWidth(), thumbDrawable.getIntrinsicHeight());
        cancelThumbDrawable = getResources().getDrawable(R.mipmap.icon_dianzan);
        cancelThumbDrawable.setBounds(0, 0, cancelThumbDrawable.getIntrinsicWidth(), cancelThumbDrawable.getIntrinsicHeight());
        // The like count is held as a String and passed as text; likeOption parses it to change
        // it.
        tvThumb.setText(actionObj.getFavourCount());
        tvThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeOption();
            }
        });

        // Status 1 means the activity is running. A running activity that is already joined shows
        // "已参加", any other status shows "已结束", and a running, unjoined one keeps the layout's
        // default label.
        if (actionObj.getAct_status() == 1) {
            if (actionObj.getIsJoined() > 0) {
                tvJoinAc.setText("已参加");
            }
        } else {
            tvJoinAc.setText("已结束");
        }
        handleClick();

        myHandler = new MyHandler(this);
        ivActionShowEmoji.setOnClickListener(this);
        ivActionShowKeyBord.setOnClickListener(this);
        // Rooting the popup at the content view lets it track the keyboard, and it reports open
        // and close back to onKeyboardOpen and onKeyboardClose.
        emojiPopup = EmojiPopup.Builder.fromRootView(findViewById(R.id.content)).setOnSoftKeyboardCloseListener(this)
                .setOnSoftKeyboardOpenListener(this).build(etCommentContent);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonsAdapter(new ArrayList<CommonsObj>());
        // The header is added before setAdapter, and later setNewData calls only replace comment
        // rows, so the header survives every reload.
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                final CommonsObj commonsObj = adapter.getData().get(position);
                // 只能删除自己的评论
                if (!TextUtils.isEmpty(FastData.getUserId()) && FastData.getUserId().equals(commonsObj.getUserid())) {
                    FloatMenu floatMenu = new FloatMenu(ActionDetailActivity.this);
                    floatMenu.items("删除");
                    floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                        @Override
                        public void onClick(View v, int pos) {
                            delCommon(commonsObj);
                        }
                    });
                    // The menu opens at the raw coordinates of the touch-down that started this
                    // long press.
                    floatMenu.show(point);
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            }
        });
        // Called only now because both response handlers write to adapter, tvCommons and tvThumb,
        // which exist only after the header is built.
        requestCommons();
    }

    /**
     * 评论列表和当前用户的点赞状态
     */
    private void requestCommons() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", FastData.getUserId());
        params.put("objid", String.valueOf(actionObj.getId()));
        // type 1 is sent with every like and comment request here and must stay the same across
        // them so they refer to the same kind of object.
        params.put("type", 1);
        Disposable comments = RequestCompat.getInstance()
                .setupParams("FUNCM0070", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<CommonsResponse>>() {
                        }.getType();
                        BaseHttpResponse<CommonsResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                        // A failed or malformed reply leaves the empty comment list and the
                        // header's default count untouched; network errors are ignored silently.
                        if (httpResponse == null || httpResponse.getSvcCont() == null || !httpResponse.getSvcCont().success()) {
                            return;
                        }
                        adapter.setNewData(httpResponse.getSvcCont().getData());
                        // The header count is the number of comments loaded, not a separate server
                        // total.
                        tvCommons.setText(String.valueOf(adapter.getData().size()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(comments);

        Map<String, Object> favourParams = new HashMap<>();
        favourParams.put("userid", FastData.getUserId());
        favourParams.put("workid", String.valueOf(actionObj.getId()));
        favourParams.put("workType", "1");
        // A separate request for whether this user has liked the activity. It runs independently
        // of the comment request, so either reply may arrive first.
        Disposable favour = RequestCompat.getInstance()
                .setupParams("FUNCM0064", favourParams)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<FavourResponse>>() {
                        }.getType();
                        BaseHttpResponse<FavourResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                        favourData = httpResponse.getSvcCont().getData();
                        // Sets the like icon that matches the server state before the user can
                        // toggle it.
                        tvThumb.setCompoundDrawables(favourData > 0 ? thumbDrawable : cancelThumbDrawable, null, null, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(favour);
    }

    /**
     * 进行中的活动（act_status 1）未参加时报名，已参加只提示；其他状态提示已结束
     */
    private void handleClick() {
        tvJoinAc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an ended activity only shows a message, a joined one only
                // shows a message, and only an isJoined of exactly 0 triggers the join request. A
                // negative isJoined does nothing.
                if (actionObj.getAct_status() != 1) {
                    showMessage("活动已结束，请等待下次活动吧!");
                } else if (actionObj.getIsJoined() > 0) {
                    showMessage("您已参加，请在网页端上传作品吧!");
                } else if (actionObj.getIsJoined() == 0) {
                    join();
                }
            }
        });
        findViewById(R.id.btn_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the works screen for this activity whatever its status or join state.
                AcWritingsActivity.start(ActionDetailActivity.this, actionObj);
            }
        });
    }

    private void join() {
        showProgress("正在加载...");
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", String.valueOf(actionObj.getId()));
        params.put("userId", FastData.getUserId());
        params.put("userType", FastData.getUserType());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0086", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissProgress();
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                        if (httpResponse.getSvcCont().success()) {
                            // Local fields are updated in place so that the button and the
                            // ConfirmJoinEvent listeners see the joined state without another
                            // detail request. For example, a join count of 5 becomes 6.
                            actionObj.setIsJoined(1);
                            actionObj.setIsNew(1);
                            actionObj.setJoinCount(actionObj.getJoinCount() + 1);
                            // Disabling the button prevents a second join request from this
                            // screen.
                            tvJoinAc.setEnabled(false);
                            tvJoinAc.setText("已参加");
                            EventBus.getDefault().post(new ConfirmJoinEvent(actionObj));
                            showMessage("报名成功,请在网页端上传作品吧!");
                        } else {
                            showToast(httpResponse.getSvcCont().errorInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("网络出错了");
                    }
                });
        addSubscription(disposable);
    }

    private void showMessage(String message) {
        // Kept in a field so the button callbacks can dismiss the same dialog instance.
        dialog = ShowMessageOneTextDialog.newInstance(this, "提示", message, "知道了", false);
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

    /**
     * 已赞则取消（isfavour 1），否则点赞（isfavour 0）；成功后点赞数加减一并通知活动列表
     */
    private void likeOption() {
        // The option is fixed when the tap happens, from the like state known at that moment.
        int option = favourData > 0 ? 1 : 0;
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("userid", FastData.getUserId());
        params.put("objid", String.valueOf(actionObj.getId()));
        params.put("isfavour", option);
        params.put("type", 1);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0069", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissProgress();
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                        if (!httpResponse.getSvcCont().success()) {
                            showToast("点赞失败");
                            return;
                        }
                        // Worked example: with a count of "12" and favourData 0, option 0 is sent;
                        // on success the count becomes 13, favourData becomes 1, and the liked
                        // icon appears. Tapping again sends option 1 and brings the count back to
                        // 12 and favourData to 0.
                        int favourCount = Integer.valueOf(actionObj.getFavourCount());
                        favourCount = favourData > 0 ? favourCount - 1 : favourCount + 1;
                        favourData = favourData > 0 ? favourData - 1 : favourData + 1;
                        tvThumb.setCompoundDrawables(favourData > 0 ? thumbDrawable : cancelThumbDrawable, null, null, null);
                        actionObj.setFavourCount(String.valueOf(favourCount));
                        tvThumb.setText(actionObj.getFavourCount());
                        // The activity list receives the new count together with the row position
                        // it passed in.
                        EventBus.getDefault().post(new ActiveCommonEvent(favourCount, position));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("点赞失败");
                    }
                });
        addSubscription(disposable);
    }

    private void showCommentEdit() {
        llComment.setVisibility(View.VISIBLE);
        etCommentContent.requestFocus();
        // Any draft from an earlier opening is cleared each time the bar is shown.
        etCommentContent.setText("");
        etCommentContent.setHint("");
        // The keyboard is opened 200 ms later through myHandler, after the bar has become visible
        // and the field has focus.
        myHandler.sendEmptyMessageDelayed(0, 200);
        // Setting the listener again on each opening replaces the previous one instead of stacking
        // listeners.
        etCommentContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down of Enter submits; returning true consumes it so no newline is
                // inserted. Other keys return false and reach the field as usual.
                if (KeyEvent.KEYCODE_ENTER == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    UiUtil.hideSoftInput(ActionDetailActivity.this, etCommentContent);
                    String content = etCommentContent.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        showToast("请输入评论内容");
                        return true;
                    }
                    CommonsObj commonsObj = new CommonsObj();
                    commonsObj.setCommonUrl(FastData.getUserAvatar());
                    commonsObj.setUserid(FastData.getUserId());
                    commonsObj.setCommonName(FastData.getUserNickName());
                    try {
                        // The text is URL-encoded as UTF-8 before it is stored and sent. Every
                        // Java platform must support UTF-8, so the catch is not expected to run.
                        commonsObj.setContent(URLEncoder.encode(content, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The local timestamp is only for display in the list; the request sends an
                    // empty date.
                    commonsObj.setCommenDate(DateUtil.formatDate(System.currentTimeMillis()));
                    sendComment(commonsObj);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Posts the comment, and on success inserts the same object locally instead of reloading the
     * whole list.
     */
    private void sendComment(final CommonsObj commonsObj) {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("objid", String.valueOf(actionObj.getId()));
        params.put("userid", commonsObj.getUserid());
        params.put("content", commonsObj.getContent());
        params.put("date", "");
        params.put("type", 1);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0063", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissProgress();
                        Type type = new TypeToken<BaseHttpResponse<AddCommonResponse>>() {
                        }.getType();
                        BaseHttpResponse<AddCommonResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                        if (httpResponse.getSvcCont().success()) {
                            etCommentContent.setText("");
                            // The server's new comment id is stored so delCommon can later send it
                            // as commentid.
                            commonsObj.setId(httpResponse.getSvcCont().getData());
                            // Inserted at index 0 of the data list so the new comment is the first
                            // row under the header.
                            adapter.getData().add(0, commonsObj);
                            adapter.notifyDataSetChanged();
                            tvCommons.setText(String.valueOf(adapter.getData().size()));
                        } else {
                            showToast("评论失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("评论失败");
                    }
                });
        addSubscription(disposable);
    }

    private void delCommon(final CommonsObj commonsObj) {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        // Relies on the id that either the comment list reply or sendComment put on the object.
        params.put("commentid", commonsObj.getId());
        params.put("type", 1);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0066", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissProgress();
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                        if (httpResponse.getSvcCont().success()) {
                            // Removal matches by CommonsObj equality, so it finds the exact object
                            // that was long-pressed.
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
        addSubscription(disposable);
    }

    /**
     * 从通知进入：标记该活动已读，成功后未读数减一
     */
    private void reqIsRead(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        // moudleType 15 tags which module the read mark belongs to; the key's spelling is part of
        // the request and must stay as written.
        params.put("moudleType", String.valueOf(15));
        params.put("taskId", String.valueOf(id));
        // A user type of 4 is sent as "0" and every other type as "1"; for example, type 2 sends
        // "1".
        params.put("userType", FastData.getUserType() == 4 ? String.valueOf(0) : String.valueOf(1));
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                        if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                            AppBadgeUtil.setBadgeNum(getApplicationContext(), FastData.putUnreadCountAndReduce());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(disposable);
    }

    @Override
    public void onClick(View v) {
        // The same handler serves both the emoji icon and the keyboard icon. It toggles the emoji
        // popup, hides the icon that was tapped and shows the other, so exactly one of the two is
        // visible.
        emojiPopup.toggle();
        v.setVisibility(View.GONE);
        if (v.getId() == R.id.iv_action_show_emoji) {
            ivActionShowKeyBord.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.iv_action_show_keyBord) {
            ivActionShowEmoji.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch-down of a gesture is recorded, and this happens before dispatch so
        // the value is ready when a long press on a comment fires.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            point.x = (int) ev.getRawX();
            point.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onKeyboardClose() {
        // Closing the keyboard returns the bottom bar to the join button and resets the icons to
        // the emoji one.
        layoutJoin.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.GONE);
        ivActionShowEmoji.setVisibility(View.VISIBLE);
        ivActionShowKeyBord.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardOpen(int keyBoardHeight) {
        // While the keyboard is open, the join bar gives way to the comment input bar.
        layoutJoin.setVisibility(View.GONE);
        llComment.setVisibility(View.VISIBLE);
    }

    /**
     * Static, and holding the activity only weakly, so a pending delayed message does not keep a
     * finished activity in memory.
     */
    static class MyHandler extends Handler {
        private WeakReference<ActionDetailActivity> mOuter;

        MyHandler(ActionDetailActivity activity) {
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ActionDetailActivity activity = mOuter.get();
            // If the activity has already been collected, the message is dropped and no keyboard
            // is requested.
            if (activity != null) {
                UiUtil.showSoftInput(activity, activity.etCommentContent);
            }
        }
    }
}
