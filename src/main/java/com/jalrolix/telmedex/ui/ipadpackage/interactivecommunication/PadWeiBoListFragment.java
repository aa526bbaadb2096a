/*
 * Shows a class's feed of TalkInfo posts and lets the user like, comment on, reply to and delete
 * posts and comments. It runs in one of two modes. In list mode (no timeInfo argument) it pages
 * posts from the server through reqWeiBoList and filters them by the current user's type. In
 * single-item mode it shows only the TalkInfo it was given. Row callbacks arrive through the
 * listener interfaces this class implements, and each action sends a RequestCompat request. On
 * success the in-memory TalkInfo is changed and its row is re-notified. EventBus events and
 * setHasChange keep a list and a single-item view of the same post in step, and the comment bar's
 * keyboard is opened after a delay through MyHandler.
 */
package com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.klinker.android.link_builder.Link;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.UiUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.library.widget.TFDialog;
import com.orhanobut.logger.Logger;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import telmedex.weibo.PhoneWbDetailActivity;
import telmedex.weibo.api.WeiBoApi;
import telmedex.weibo.api.entity.CommentResponse;
import telmedex.weibo.api.entity.CommonObj;
import telmedex.weibo.api.entity.LikeObj;
import telmedex.weibo.api.entity.TalkInfo;
import telmedex.weibo.api.entity.TalkListData;
import telmedex.weibo.api.entity.TalkResponse;
import telmedex.weibo.api.entity.UserInfoResponse;
import telmedex.weibo.api.entity.WbUserInfo;
import telmedex.weibo.listener.CommentClickListener;
import telmedex.weibo.listener.OnClickUserInfoListener;
import telmedex.weibo.listener.OnItemClickListener;
import telmedex.weibo.listener.OnSoftKeyboardListener;
import telmedex.weibo.listener.PublishWeiboEvent;
import telmedex.weibo.listener.TimeInfoChangeEvent;
import telmedex.weibo.listener.UpdateWeiBoEvent;
import telmedex.weibo.listener.WeiBoActionListener;
import telmedex.weibo.view.BottomMenuDialog;
import telmedex.weibo.view.PopupLeftAction;

/**
 * One instance serves as the recycler's action, comment, user, load-more and @-link listener, as
 * the swipe and keyboard listener, and as the click listener for both input-mode icons. Several
 * callbacks share the name onClick and differ only in their parameters.
 */
public class PadWeiBoListFragment extends BaseFragment implements IEventBus, WeiBoActionListener
        , CommentClickListener, OnClickUserInfoListener
        , SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener
        , OnSoftKeyboardCloseListener, OnSoftKeyboardOpenListener, View.OnClickListener
        , Link.OnClickListener {

    /**
     * Code of the delayed message that showCommentEdit sends to myHandler. MyHandler.handleMessage
     * does not check msg.what, so any message it receives opens the keyboard.
     */
    public static final int WHAT_KeyBord = 200;
    private FrameLayout flContainer;

    private LinearLayout llComment;
    private StateView stateView;
    private PadWeiBoRecyclerView weiBoRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private PopupLeftAction popupLeftAction;
    /**
     * Holds null in list mode. When set, the fragment is in single-item mode: swipe refresh is
     * disabled, load-more is ignored, rows cannot open the detail view, and changes are reported
     * through events and setHasChange.
     */
    private TalkInfo timeInfo;

    /**
     * Read from the arguments in onViewCreated. It is sent with list and comment requests and
     * compared with the class id carried by publish and update events.
     */
    private String classId;
    private String className;

    /**
     * Left package-private because MyHandler reads etCommentContent directly from the outer
     * fragment.
     */
    EmojiEditText etCommentContent;
    ImageView ivActionShowEmoji;
    ImageView ivActionShowKeyBord;
    private EmojiPopup emojiPopup;
    /**
     * Set only when the host activity implements OnSoftKeyboardListener; it stays null otherwise.
     * Every use checks for null before forwarding keyboard events.
     */
    private OnSoftKeyboardListener onsoftkeybord;

    /**
     * Builds list mode: the "timeInfo" argument is absent, so onViewCreated reads null and loads
     * pages from the server.
     */
    public static PadWeiBoListFragment newInstance(String classId, String className) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putString("className", className);
        PadWeiBoListFragment fragment = new PadWeiBoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds single-item mode. The post travels as a Parcelable argument and becomes the only row
     * shown.
     */
    public static PadWeiBoListFragment newInstance(TalkInfo timeInfo, String classId, String className) {
        Bundle args = new Bundle();
        args.putParcelable("timeInfo", timeInfo);
        args.putString("classId", classId);
        args.putString("className", className);
        PadWeiBoListFragment fragment = new PadWeiBoListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof OnSoftKeyboardListener) {
            onsoftkeybord = (OnSoftKeyboardListener) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setupView(inflater, container);
    }

    /**
     * Inflates the layout and binds the views. Both the emoji and keyboard icons route to
     * onClick(View), and the swipe gesture routes to onRefresh.
     */
    private View setupView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_wei_bo_list, container, false);
        flContainer = (FrameLayout) rootView.findViewById(com.veldero.R.id.container);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srLayout);
        llComment = (LinearLayout) rootView.findViewById(R.id.ll_comment);
        ivActionShowEmoji = (ImageView) rootView.findViewById(R.id.iv_action_show_emoji);
        ivActionShowEmoji.setOnClickListener(this);
        ivActionShowKeyBord = (ImageView) rootView.findViewById(R.id.iv_action_show_keyBord);
        ivActionShowKeyBord.setOnClickListener(this);
        etCommentContent = (EmojiEditText) rootView.findViewById(R.id.et_comment_content);
        refreshLayout.setOnRefreshListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must be created through
        // one of the newInstance factories.
        Bundle arguments = getArguments();
        timeInfo = arguments.getParcelable("timeInfo");
        classId = arguments.getString("classId");
        className = arguments.getString("className");
        FrameLayout.LayoutParams matchParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // This fragment is passed as every row listener. Detail navigation is enabled only in list
        // mode, so a single-item view cannot open itself again.
        weiBoRecyclerView = new PadWeiBoRecyclerView.Builder()
                .setOnClickAction(this)
                .setOnClickCommentListener(this)
                .setOnClickUserIno(this)
                .setOnLoadMoreListener(this)
                .setClikAtUserListener(this)
                .setEnableGoTetail(timeInfo == null)
                .build(getContext());
        weiBoRecyclerView.setupClassData(classId, className);
        flContainer.addView(weiBoRecyclerView, matchParams);
        // StateView is injected into flContainer after the recycler is added, so its loading,
        // empty and retry screens sit over the list.
        stateView = StateView.inject(flContainer);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry reloads with isFresh true, which replaces the rows. currentPage is left as
                // it is; failed requests never advance it.
                stateView.showLoading();
                reqWeiBoList(true);
            }
        });
        // The popup is built on the fragment's root view and reports keyboard open and close back
        // to this fragment. It is the popup that onClick(View) toggles.
        emojiPopup = EmojiPopup.Builder.fromRootView(view)
                .setOnSoftKeyboardCloseListener(this)
                .setOnSoftKeyboardOpenListener(this).build(etCommentContent);
        // Must exist before showCommentEdit can run, because that method posts the delayed
        // keyboard message to it.
        myHandler = new MyHandler(this);
        stateView.showLoading();
        // Single-item mode shows the given post at once. Swipe is disabled and completeLoad stops
        // the load-more footer, so no request is ever sent.
        if (timeInfo != null) {
            ArrayList<TalkInfo> timeInfos = new ArrayList<>();
            timeInfos.add(timeInfo);
            weiBoRecyclerView.setData(timeInfos);
            refreshLayout.setEnabled(false);
            stateView.showContent();
            weiBoRecyclerView.completeLoad();
        } else {
            reqWeiBoList(true);
        }
    }


    /**
     * Zero-based page index sent with each list request. It advances only on a successful response
     * and is reset to 0 by onRefresh and by the publish and update events. A page shorter than
     * pageSize marks the end of the feed.
     */
    int currentPage = 0;
    int pageSize = 30;

    @Override
    public void onRefresh() {
        currentPage = 0;
        reqWeiBoList(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // In single-item mode there is nothing more to page, so the request is ignored.
        if (timeInfo == null) {
            reqWeiBoList(false);
        }
    }

    /**
     * Fetches page currentPage. With isFresh true the filtered result replaces the rows; with
     * false it is appended. For example, after two successful loads currentPage is 2, so the next
     * load-more sends page "2". The page goes out as a String and pageSize as an int.
     */
    private void reqWeiBoList(boolean isFresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("userId", FastData.getUserId());
        params.put("page", String.valueOf(currentPage));
        params.put("pageSize", pageSize);
        // 请求列表
        Disposable disposableObserver = RequestCompat.getInstance().setupParams("FUNCM0014", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<TalkResponse>>() {
                        }.getType();
                        BaseHttpResponse<TalkResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        // The swipe spinner is stopped on every response, whether or not the
                        // server reports success.
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (httpResponse.getSvcCont().success()) {
                            // Incremented before the items are checked, so a successful but empty
                            // page still moves the index forward.
                            ++currentPage;
                            TalkListData listData = httpResponse.getSvcCont().getData();
                            if (listData != null && listData.getList() != null && listData.getList().size() > 0) {
                                stateView.showContent();
                                List<TalkInfo> items = listData.getList();
                                // 过滤本地数据
                                ArrayList<TalkInfo> timeInfos = getVisibleTimeInfo(items);
                                if (isFresh) {
                                    weiBoRecyclerView.setData(timeInfos);
                                } else {
                                    weiBoRecyclerView.addData(timeInfos);
                                }
                                weiBoRecyclerView.loadMoreComplete();
                                // For example, a full page of 30 items leaves load-more active,
                                // while a page of 12 calls completeLoad and stops further
                                // requests.
                                if (items.size() < pageSize) {
                                    weiBoRecyclerView.completeLoad();
                                }
                                if (items.size() == 0 && weiBoRecyclerView.getData().size() == 0) {
                                    stateView.showEmpty();
                                }
                            } else {
                                // A success with no items shows the empty screen only when no rows
                                // are on screen. Load-more is stopped in either case.
                                if (weiBoRecyclerView.getData() == null || weiBoRecyclerView.getData().size() == 0) {
                                    stateView.showEmpty();
                                }
                                weiBoRecyclerView.completeLoad();
                            }
                        } else {
                            // A failure reported by the server shows the retry screen when the
                            // list is empty. If rows are shown, only the load-more footer reports
                            // the failure.
                            if (weiBoRecyclerView.getData() == null || weiBoRecyclerView.getData().size() == 0) {
                                stateView.showRetry();
                                weiBoRecyclerView.completeLoad();
                            } else {
                                weiBoRecyclerView.loadMoreFail();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        // On a network error with rows already shown, a failed refresh leaves the
                        // list untouched. Only a failed load-more shows the footer's failure
                        // state.
                        if (weiBoRecyclerView.getData() == null || weiBoRecyclerView.getData().size() == 0) {
                            stateView.showRetry();
                            weiBoRecyclerView.completeLoad();
                        } else {
                            if (!isFresh) {
                                weiBoRecyclerView.loadMoreFail();
                            }
                        }
                    }
                });
        // The request's Disposable is kept through addSubscription, like every other request in
        // this fragment.
        addSubscription(disposableObserver);
    }

    /**
     * 过滤本地可见数据
     */
    private static ArrayList<TalkInfo> getVisibleTimeInfo(List<TalkInfo> items) {
        ArrayList<TalkInfo> timeInfos = new ArrayList<>();
        int userType = FastData.getUserType();
        for (TalkInfo item : items) {
            if (TextUtils.equals(item.getUserId(), FastData.getUserId())) {
                timeInfos.add(item);
                continue;
            }
            if (userType == 3) {
                if (!"4".equals(item.getReadingRange())) {
                    timeInfos.add(item);
                }
            } else if (userType == 4) {
                if ("4".equals(item.getReadingRange()) || "7".equals(item.getReadingRange())
                        || "9".equals(item.getReadingRange()) || "12".equals(item.getReadingRange())) {
                    timeInfos.add(item);
                }
            }
        }
        return timeInfos;
    }


    @Subscribe
    public void onEvent(PublishWeiboEvent weiboEvent) {
        // Only a publish for this fragment's class reloads the list, and only in list mode. The
        // spinner is turned on by hand because this reload was not started by a swipe.
        if (timeInfo == null && weiboEvent.getClassId().equals(classId)) {
            currentPage = 0;
            reqWeiBoList(true);
            refreshLayout.setRefreshing(true);
        }
    }


    @Subscribe
    public void onEvent(TimeInfoChangeEvent changeEvent) {
        boolean delete = changeEvent.isDelete();
        TalkInfo timeInfo = changeEvent.getTimeInfo();
        int position = weiBoRecyclerView.getPosition(timeInfo);
        if (delete) {
            weiBoRecyclerView.getData().remove(position);
            weiBoRecyclerView.notifyItemRemove(position);
        } else {
            weiBoRecyclerView.getData().set(position, timeInfo);
            weiBoRecyclerView.notifyItemChange(position);

        }
    }

    @Subscribe
    public void onEvent(UpdateWeiBoEvent weiBoEvent) {
        String msgClassId = weiBoEvent.getMsgClassId();
        // Only list mode reloads. There classId is dereferenced, so it must be non-null. A null
        // msgClassId simply doesn't match.
        if (timeInfo == null && classId.equals(msgClassId)) {
            currentPage = 0;
            reqWeiBoList(true);
        }
    }

    @Override
    public void onClick(View v) {
        // 切换键盘
        emojiPopup.toggle();
        v.setVisibility(View.GONE);
        if (v.getId() == R.id.iv_action_show_emoji) {
            ivActionShowKeyBord.setVisibility(View.VISIBLE);
        }
        if (v.getId() == R.id.iv_action_show_keyBord) {
            ivActionShowEmoji.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(String clickedText) {
        // @人
        String clickUserName = clickedText.replace("@", "");
        Disposable subscribe = WeiBoApi.findUserInfoByUserName(clickUserName)
                .compose(SchedulersCompat.<UserInfoResponse>applyIoSchedulers())
                .subscribe(new Consumer<UserInfoResponse>() {
                    @Override
                    public void accept(UserInfoResponse infoResponse) throws Exception {
                        boolean success = infoResponse.success();
                        if (success) {
                            WbUserInfo data = infoResponse.getData();
                            PadMineDynamicActivity.start(getActivity(), data);
                        } else {
                            showToast(infoResponse.errorInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("网络错误");
                    }
                });
        addSubscription(subscribe);

    }

    @Override
    public void onClick(View view, final TalkInfo infoObj) {
        if (view.getId() == R.id.tv_delete) {
            final TFDialog tfDialog = TFDialog.getInstance();
            tfDialog.setTitle("提示");
            tfDialog.setMessage("确定删除吗？");
            tfDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tfDialog.dismiss();
                    deleteTimeInfo(infoObj);
                }
            });
            tfDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tfDialog.dismiss();
                }
            });
            tfDialog.show(getActivity().getSupportFragmentManager(), "");

        } else if (view.getId() == R.id.iv_action) {
            popupLeftAction = new PopupLeftAction(getActivity());
            popupLeftAction.showActionPopup(view, infoObj.getIsLiked());
            popupLeftAction.setClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    popupLeftAction.dismiss();
                    if (position == 0) {
                        sendFavorite(infoObj);
                    } else if (position == 1) {
                        showCommentEdit(infoObj, null);
                    }
                }
            });
        }
    }

    /**
     * Deletes a post by its sn. On success in single-item mode, the fragment's own timeInfo is
     * posted as a delete event so the list view holding the same post removes its row. In list
     * mode the row is removed here.
     */
    private void deleteTimeInfo(final TalkInfo infoObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", infoObj.getSn());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0015", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        if (httpResponse.getSvcCont().success()) {
                            showToast("删除成功");
                            if (timeInfo != null) {
                                // 详情页,通过事件通知列表删除该条
                                EventBus.getDefault().post(new TimeInfoChangeEvent(PadWeiBoListFragment.this.timeInfo, true));
                            } else {
                                // The index is read before the removal. Removing by object first
                                // would make getPosition unable to find the post.
                                int position = weiBoRecyclerView.getPosition(infoObj);
                                weiBoRecyclerView.getData().remove(infoObj);
                                weiBoRecyclerView.notifyItemRemove(position);
                            }
                        } else {
                            showToast("删除失败");
                        }
                        Logger.e(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("网络错误");
                    }
                });
        addSubscription(disposable);
    }

    private MyHandler myHandler;

    /**
     * Opens the comment bar for a comment on a post (commonObj null) or a reply to a comment. The
     * host is told the keyboard opens with height 0 before the real height is known. A reply keeps
     * any typed text and shows a "reply to" hint, while a top-level comment clears text and hint.
     * The key listener is replaced on every call, so Enter always sends to the latest target.
     */
    private void showCommentEdit(final TalkInfo infoObj, final CommonObj commonObj) {
        if (onsoftkeybord != null) onsoftkeybord.onKeyboardOpen(0);
        llComment.setVisibility(View.VISIBLE);
        etCommentContent.requestFocus();
        if (commonObj != null) {
            etCommentContent.setHint("回复" + commonObj.getUserName());
        } else {
            etCommentContent.setText("");
            etCommentContent.setHint("");
        }
        // The keyboard is shown 200 ms later through the handler, after the bar has become visible
        // and focus has been requested.
        myHandler.sendEmptyMessageDelayed(WHAT_KeyBord, 200);
        etCommentContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consume = false;
                // Acts only on the key-down half of Enter, so one press sends once. An empty
                // comment only shows a toast, and other keys are not consumed.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    UiUtil.hideSoftInput(getActivity(), etCommentContent);
                    String comment = etCommentContent.getText().toString();
                    if (TextUtils.isEmpty(comment)) {
                        showToast("请输入评论内容");
                    } else {
                        sendComment(infoObj, commonObj, comment);
                    }
                    consume = true;
                }
                return consume;
            }
        });
    }



    /**
     * Builds a WbUserInfo for the logged-in user from FastData, converting the numeric org id to a
     * String.
     */
    public static WbUserInfo getLocalWbUserInfo() {
        WbUserInfo userInfo = new WbUserInfo();
        userInfo.setTrueName(FastData.getTrueName());
        userInfo.setUserId(FastData.getUserId());
        userInfo.setAvatar(FastData.getUserAvatar());
        userInfo.setOrgId(String.valueOf(FastData.getOrgId()));
        userInfo.setUserType(FastData.getUserType());
        return userInfo;
    }

    /**
     * sendFavorite compares a freshly built LikeObj against the like list, so contains and remove
     * depend on LikeObj.equals to find the user's existing entry.
     */
    public static LikeObj getLocalLikeInfo() {
        LikeObj likeObj = new LikeObj();
        likeObj.setTrueName(FastData.getTrueName());
        likeObj.setUserId(FastData.getUserId());
        likeObj.setAvatar(FastData.getUserAvatar());
        likeObj.setUserType(FastData.getUserType());
        return likeObj;
    }


    /**
     * Posts a comment or reply. For a top-level comment, both parent and top sn are the post's sn.
     * For a reply to comment C, parent is C's sn and top is C's topSn, so the thread root is kept.
     * On success the comment returned by the server, not the locally built commentObj, is appended
     * to the post's reply list, creating the list if it is null.
     */
    private void sendComment(final TalkInfo talkInfo, CommonObj toCommonObj, String comment1) {
        CommonObj commentObj = new CommonObj();
        String comment = "";
        try {
            // The text is sent form-encoded, so "hi there" becomes "hi+there". UTF-8 is a charset
            // every Java platform must support, so the catch branch would leave the comment as "".
            comment = URLEncoder.encode(comment1, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        commentObj.setUserId(FastData.getUserId());
        commentObj.setUserName(FastData.getUserNickName());
        commentObj.setContent(comment);
        commentObj.setParentSn(toCommonObj == null ? talkInfo.getSn() : toCommonObj.getSn());
        commentObj.setTopSn(toCommonObj == null ? talkInfo.getSn() : toCommonObj.getTopSn());

        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("className", className);
        params.put("userId", commentObj.getUserId());
        params.put("content", commentObj.getContent());
        params.put("sn", commentObj.getParentSn());
        params.put("topSn", commentObj.getTopSn());

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0088", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<CommentResponse>>() {
                        }.getType();
                        BaseHttpResponse<CommentResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        // Both a success flag and a returned comment are required before the reply
                        // list is touched.
                        if (httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData() != null) {
                            etCommentContent.setText("");
                            List<CommonObj> replays = talkInfo.getReplayList();
                            if (replays == null) {
                                replays = new ArrayList<>();
                                talkInfo.setReplayList(replays);
                            }
                            replays.add(httpResponse.getSvcCont().getData());
                            weiBoRecyclerView.notifyItemChange(weiBoRecyclerView.getPosition(talkInfo));
                            setHasChange();
                        } else {
                            showToast("评论失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("评论失败");
                    }
                });
        addSubscription(disposable);
    }

    /**
     * The like state is captured before the request, so the flip on success is based on the state
     * the user acted on. Type "0" is sent when the post is already liked and "1" otherwise. On
     * success the flag is flipped and the user's entry is added to or removed from the like list.
     * A failure reported by the server only hides the progress indicator.
     */
    private void sendFavorite(final TalkInfo infoObj) {
        showProgress();
        final boolean isLiked = infoObj.getIsLiked();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("id", infoObj.getSn());
        params.put("type", infoObj.getIsLiked() ? "0" : "1");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0017", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.e(s);
                        dismissProgress();
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        if (httpResponse.getSvcCont().success()) {
                            showToast("操作成功");
                            // setIsLiked takes an int while getIsLiked returns a boolean, so the
                            // flip is written as 0 or 1.
                            infoObj.setIsLiked(isLiked ? 0 : 1);
                            List<LikeObj> likeList = infoObj.getLikeList();

                            LikeObj localLikeInfo = getLocalLikeInfo();
                            if (likeList.contains(localLikeInfo)) {
                                likeList.remove(localLikeInfo);
                            } else {
                                likeList.add(localLikeInfo);
                            }
                            int position = weiBoRecyclerView.getPosition(infoObj);
                            weiBoRecyclerView.notifyItemChange(position);
                            setHasChange();
                        }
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


    @Override
    public void onClick(View view, TalkInfo talkInfo, CommonObj commonObj) {
        String userId = commonObj.getUserId();
        if (TextUtils.equals(FastData.getUserId(), userId)) {
            BottomMenuDialog menuDialog = BottomMenuDialog.getInstance();
            menuDialog.setOnMenuClick(new BottomMenuDialog.OnMenuClickListener() {
                @Override
                public void clickMenu(@IdRes int resId) {
                    if (resId == R.id.delete) {
                        deleteComment(talkInfo, commonObj);
                    }
                }
            });
            menuDialog.show(getChildFragmentManager(), "");
        } else {
            showCommentEdit(talkInfo, commonObj);
        }
    }

    /**
     * Deletes a comment by its id. On success it removes the same object from the post's reply
     * list and re-notifies the post's row.
     */
    private void deleteComment(final TalkInfo talkInfo, final CommonObj commentObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", commentObj.getId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0016", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        if (httpResponse.getSvcCont().success()) {
                            showToast("删除成功");
                            setHasChange();
                            List<CommonObj> commentList = talkInfo.getReplayList();
                            commentList.remove(commentObj);
                            weiBoRecyclerView.notifyItemChange(weiBoRecyclerView.getPosition(talkInfo));
                            setHasChange();
                        } else {
                            showToast("删除失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("删除失败");
                    }
                });
        addSubscription(disposable);

    }

    /**
     * Applies only in single-item mode inside PhoneWbDetailActivity. There the row shows the same
     * TalkInfo object as the field, so the activity receives the post with the like or comment
     * change already applied.
     */
    public void setHasChange() {
        if (this.timeInfo != null && getActivity() instanceof PhoneWbDetailActivity) {
            PhoneWbDetailActivity activity = (PhoneWbDetailActivity) getActivity();
            activity.timeInfoChange(this.timeInfo, true);
        }
    }

    @Override
    public void clickUserInfo(String userId, String userName) {
        PadMineDynamicActivity.start(getActivity(), userId, userName);
    }

    @Override
    public void onKeyboardClose() {
        if (onsoftkeybord != null) onsoftkeybord.onKeyboardClose();
        llComment.setVisibility(View.GONE);
        ivActionShowEmoji.setVisibility(View.VISIBLE);
        ivActionShowKeyBord.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardOpen(int keyBoardHeight) {
        if (onsoftkeybord != null) onsoftkeybord.onKeyboardOpen(keyBoardHeight);
        llComment.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the fragment weakly, so a delayed keyboard message still queued does not keep the
     * fragment alive. It is created in onViewCreated, so it runs on that thread's Looper.
     */
    static class MyHandler extends Handler {
        private WeakReference<PadWeiBoListFragment> mOuter;

        public MyHandler(PadWeiBoListFragment activity) {
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PadWeiBoListFragment outer = mOuter.get();
            // If the fragment has been collected, the message is dropped and no keyboard is shown.
            if (outer != null) {
                UiUtil.showSoftInput(outer.getActivity(), outer.etCommentContent);
            }
        }
    }
}
