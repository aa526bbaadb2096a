/*
 * Shows a class's posts as a paged, pull-to-refresh list, or a single post when a TalkInfo is
 * passed in the arguments, and handles liking, commenting, replying and deleting on them.
 * onViewCreated reads the arguments, builds a WeiBoRecyclerView that sends every item action back
 * to this fragment, puts a StateView over it, then either shows the single post or calls
 * reqWeiBoList. Each server call goes through RequestCompat with a function code and a parameter
 * map, parses the JSON reply into BaseHttpResponse, changes the TalkInfo held by the list, redraws
 * that row, and hands its Disposable to addSubscription. The fields timeInfo (detail mode when
 * non-null) and currentPage (paging) are shared by most methods. The comment bar opens through
 * showCommentEdit, which shows the keyboard after a short delay through MyHandler and sends on
 * Enter.
 */
package telmedex.weibo;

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
import com.telmedex.weibo.R;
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
import telmedex.weibo.view.WeiBoRecyclerView;

/**
 * The listener interfaces let the recycler view builder and EmojiPopup send all their callbacks
 * here, so onClick is overloaded: a plain View for the emoji and keyboard icons, a String for
 * tapped @-name links, a View with a TalkInfo for post actions, and a View with a TalkInfo and
 * CommonObj for tapped comments.
 */
public class WeiBoListFragment extends BaseFragment implements IEventBus, WeiBoActionListener, CommentClickListener, OnClickUserInfoListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OnSoftKeyboardCloseListener, OnSoftKeyboardOpenListener, View.OnClickListener, Link.OnClickListener {

    /**
     * The message code showCommentEdit posts to MyHandler; handleMessage does not check what, so
     * any message it gets opens the keyboard.
     */
    public static final int WHAT_KeyBord = 200;

    /**
     * Both come from the arguments in onViewCreated; classId is sent with every list and comment
     * request and matched against the class id in bus events.
     */
    private String classId, className;

    /**
     * Injected over flContainer once the recycler view is in it, and switched between loading,
     * content, empty and retry by the request callbacks.
     */
    private StateView stateView;
    private WeiBoRecyclerView weiBoRecyclerView;

    private SwipeRefreshLayout refreshLayout;
    private FrameLayout flContainer;
    /**
     * The comment input bar; showCommentEdit and onKeyboardOpen make it visible, and
     * onKeyboardClose hides it again.
     */
    private LinearLayout llComment;

    /**
     * Bound to etCommentContent; toggle() switches between the soft keyboard and the emoji panel
     * for that field.
     */
    private EmojiPopup emojiPopup;
    EmojiEditText etCommentContent;
    ImageView ivActionShowEmoji, ivActionShowKeyBord;

    /**
     * A new popup is built on every action tap, so this always refers to the most recent one.
     */
    private PopupLeftAction popupLeftAction;//点击动作监控器

    /**
     * Non-null means detail mode with one post: no refresh, no paging, delete closes the activity,
     * and changes are reported through setHasChange.
     */
    private TalkInfo timeInfo;

    /**
     * Created in onViewCreated; showCommentEdit depends on it existing before the first comment
     * tap.
     */
    private MyHandler myHandler;

    /**
     * Set only when the host activity implements OnSoftKeyboardListener; otherwise it stays null
     * and keyboard events are not passed on.
     */
    private OnSoftKeyboardListener onsoftkeybord;


    /**
     * List mode: no timeInfo is stored, so getParcelable returns null for it in onViewCreated.
     */
    public static WeiBoListFragment newInstance(String classId, String className) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putString("className", className);
        WeiBoListFragment fragment = new WeiBoListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Detail mode: the given post is stored under timeInfo and shown alone.
     */
    public static WeiBoListFragment newInstance(TalkInfo timeInfo, String classId, String className) {
        Bundle args = new Bundle();
        args.putParcelable("timeInfo", timeInfo);
        args.putString("classId", classId);
        args.putString("className", className);
        WeiBoListFragment fragment = new WeiBoListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Picks up the host as keyboard listener only if it implements the interface; a host without
     * it still works, it just gets no keyboard calls.
     */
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
     * Inflates the layout and wires the emoji and keyboard icons to onClick(View) and the swipe
     * gesture to onRefresh; the recycler view is not in the layout and is added later in
     * onViewCreated.
     */
    private View setupView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_wei_bo_list, container, false);
        flContainer = (FrameLayout) rootView.findViewById(R.id.container);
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
        Bundle bundle = getArguments();
        // Missing when the fragment was made by the two-argument newInstance, in which case
        // timeInfo becomes null and list mode applies.
        timeInfo = bundle.getParcelable("timeInfo");
        classId = bundle.getString("classId");
        className = bundle.getString("className");
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        WeiBoRecyclerView.Builder builder = new WeiBoRecyclerView.Builder();
        // Every item listener is this fragment; the setEnableGoTetail flag is on only in list
        // mode, since timeInfo == null is passed.
        weiBoRecyclerView = builder.setOnClickAction(this)
                .setOnClickCommentListener(this)
                .setOnClickUserIno(this)
                .setOnLoadMoreListener(this)
                .setClikAtUserListener(this)
                .setEnableGoTetail(timeInfo == null)
                .build(getContext());
        weiBoRecyclerView.setupClassData(classId, className);
        flContainer.addView(weiBoRecyclerView, layoutParams);
        // Called after the recycler view is added, so the state view covers the container's
        // content.
        stateView = StateView.inject(flContainer);
        // Retry asks again for currentPage; since currentPage only advances after a successful
        // reply, this is the page that failed.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqWeiBoList(true);
            }
        });

        // Built on the fragment's root view, which the popup uses to notice the keyboard opening
        // and closing and call onKeyboardOpen and onKeyboardClose.
        emojiPopup = EmojiPopup.Builder.fromRootView(view)
                .setOnSoftKeyboardCloseListener(this)
                .setOnSoftKeyboardOpenListener(this)
                .build(etCommentContent);

        myHandler = new MyHandler(this);

        //加载动画
        stateView.showLoading();
        // Detail mode shows the single post at once, turns off pull-to-refresh, and calls
        // completeLoad so the adapter asks for no further pages.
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
     * Zero-based page index sent as "page". It rises by one after each successful reply and is
     * reset to 0 by onRefresh and the bus events; after the first page loads it is 1, so the next
     * load-more asks for page "1".
     */
    int currentPage = 0;
    /**
     * Page size sent to the server; a reply with fewer raw items than this marks the end of the
     * list.
     */
    int pageSize = 30;


    /**
     * Resets paging before asking, so the reply replaces the list rather than adding to it.
     */
    @Override
    public void onRefresh() {
        currentPage = 0;
        reqWeiBoList(true);
    }


    /**
     * Only list mode pages; in detail mode load-more requests are ignored.
     */
    @Override
    public void onLoadMoreRequested() {
        if (timeInfo == null) {
            reqWeiBoList(false);
        }
    }

    /**
     * isFresh chooses whether the reply replaces the shown list or is appended to it; the request
     * always asks for currentPage.
     */
    private void reqWeiBoList(boolean isFresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("userId", FastData.getUserId());
        params.put("page", String.valueOf(currentPage));
        params.put("pageSize", pageSize);

        Disposable disposableObserver = RequestCompat.getInstance()
                .setupParams("FUNCM0014", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The anonymous TypeToken keeps the nested generic type, which a plain
                        // class literal cannot carry, so Gson can build TalkResponse inside the
                        // wrapper.
                        Type type = new TypeToken<BaseHttpResponse<TalkResponse>>() {
                        }.getType();
                        BaseHttpResponse<TalkResponse> httpResponse = GsonUtils.jsonTobean(s, type);

                        // Stops the spinner whether a swipe or a publish event started it.
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        // The page counter advances on any successful reply, even an empty one.
                        if (httpResponse.getSvcCont().success()) {
                            currentPage++;
                            TalkListData listData = httpResponse.getSvcCont().getData();
                            if (listData != null && listData.getList() != null && listData.getList().size() > 0) {
                                stateView.showContent();
                                List<TalkInfo> items = listData.getList();
                                // Posts are filtered before display, but the end-of-list check
                                // below uses the raw count: if 30 come back and 5 are hidden, 25
                                // are shown and paging goes on because 30 is not less than 30.
                                ArrayList<TalkInfo> timeInfos = getVisibleTimeInfo(items);
                                if (isFresh) {
                                    weiBoRecyclerView.setData(timeInfos);
                                } else {
                                    weiBoRecyclerView.addData(timeInfos);
                                }
                                if (items.size() < pageSize) {
                                    weiBoRecyclerView.completeLoad();
                                }
                            } else {
                                // An empty page shows the empty view only when nothing is shown
                                // yet; either way paging stops.
                                if (weiBoRecyclerView.getData() == null || weiBoRecyclerView.getData().size() == 0) {
                                    stateView.showEmpty();
                                }
                                weiBoRecyclerView.completeLoad();
                            }

                        } else {
                            // A failed reply with nothing shown switches to the retry view; with
                            // items already shown only the load-more footer reports failure.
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

                        // On a transport error a fresh load always shows the retry view; a
                        // load-more shows it only when the list is empty, otherwise only the
                        // footer fails.
                        if (isFresh) {
                            stateView.showRetry();
                        } else if (weiBoRecyclerView.getData() == null || weiBoRecyclerView.getData().size() == 0) {
                            stateView.showRetry();
                            weiBoRecyclerView.completeLoad();
                        } else if (!isFresh) {
                            weiBoRecyclerView.loadMoreFail();
                        }

                    }
                });
        addSubscription(disposableObserver);
    }

    /**
     * Keeps every post by the current user; for others the result depends on userType and the
     * post's readingRange: type 3 keeps all but range "4", type 4 keeps only ranges "4", "7", "9"
     * and "12", and any other type keeps none of them.
     */
    private static ArrayList<TalkInfo> getVisibleTimeInfo(List<TalkInfo> items) {

        ArrayList<TalkInfo> timeInfos = new ArrayList<>();

        // Read once before the loop, while the user id is read again for each item.
        int userType = FastData.getUserType();

        for (TalkInfo item : items) {
            if (TextUtils.equals(item.getUserId(), FastData.getUserId())) {
                timeInfos.add(item);
            } else {
                if (userType == 3) {
                    if (!"4".equals(item.getReadingRange())) {
                        timeInfos.add(item);
                    }

                } else if (userType == 4) {
                    if ("4".equals(item.getReadingRange()) || "7".equals(item.getReadingRange()) || "9".equals(item.getReadingRange()) || "12".equals(item.getReadingRange())) {
                        timeInfos.add(item);
                    }

                }
            }
        }

        return timeInfos;
    }


    @Subscribe
    public void onEvent(PublishWeiboEvent weiboEvent) {

        // Only events for this fragment's class trigger a reload, and only in list mode. The
        // spinner is shown by hand because this refresh is not started by a swipe.
        if (timeInfo == null && weiboEvent.getClassId().equals(classId)) {
            // Resetting the page makes the reload start from the first page and replace the list.
            currentPage = 0;
            reqWeiBoList(true);
            refreshLayout.setRefreshing(true);
        }
    }


    @Subscribe
    public void onEvent(UpdateWeiBoEvent weiBoEvent) {

        String msgClassId = weiBoEvent.getMsgClassId();
        // Only list mode reloads. classId comes from the arguments and is compared first, so a
        // null event class id simply does not match.
        if (timeInfo == null && classId.equals(msgClassId)) {
            currentPage = 0;
            reqWeiBoList(true);
        }
    }


    /**
     * Toggles the emoji panel, hides the tapped icon and shows the other one, so exactly one of
     * the two is visible; tapping the emoji icon shows the keyboard icon and the reverse, and
     * onKeyboardClose restores the emoji icon.
     */
    @Override
    public void onClick(View view) {

        emojiPopup.toggle();

        view.setVisibility(View.GONE);
        if (view.getId() == R.id.iv_action_show_emoji) {
            ivActionShowKeyBord.setVisibility(View.VISIBLE);
        }
        if (view.getId() == R.id.iv_action_show_keyBord) {
            ivActionShowEmoji.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 点击查看用户主页
     * clickedText是 昵称,可以根据昵称 查询 userId
     * @param clickedText 主页点击的@人员姓名
     */
    @Override
    public void onClick(String clickedText) {
        // Every "@" is stripped from the link text, the user is looked up by the remaining name,
        // and on success their page opens with the returned WbUserInfo; a failed reply shows the
        // server's errorInfo, a transport error a network message.
        String clickUserName = clickedText.replace("@", "");
        Disposable subscribe = WeiBoApi.findUserInfoByUserName(clickUserName).compose(SchedulersCompat.<UserInfoResponse>applyIoSchedulers()).subscribe(new Consumer<UserInfoResponse>() {
            @Override
            public void accept(UserInfoResponse infoResponse) throws Exception {
                boolean success = infoResponse.success();
                if (success) {
                    WbUserInfo data = infoResponse.getData();
                    MineDynamicActivity.start(getActivity(), data);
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


    /**
     * A delete tap asks for confirmation before deleteTimeInfo; an action tap opens a popup that
     * reflects the current like state, where item 0 toggles the like and item 1 opens a top-level
     * comment.
     */
    @Override
    public void onClick(View view, final TalkInfo infoObj) {

        if (view.getId() == R.id.tv_delete) {
            // Both buttons dismiss the dialog first; only the positive one goes on to delete.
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
     * Sends the post's sn as "id". In detail mode success reports the change through the event bus
     * and closes the activity; in list mode the row is removed in place.
     */
    private void deleteTimeInfo(final TalkInfo infoObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", infoObj.getSn());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0015", params)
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
                                EventBus.getDefault().post(new TimeInfoChangeEvent(timeInfo, true));
                                getActivity().finish();
                                return;
                            }
                            // The position is taken before removal, because the object can no
                            // longer be found in the data once it is removed.
                            int postion = weiBoRecyclerView.getPosition(infoObj);
                            weiBoRecyclerView.getData().remove(infoObj);
                            weiBoRecyclerView.notifyItemRemove(postion);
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


    /**
     * With no commonObj it opens a top-level comment and clears both text and hint; with one it
     * replies to that comment, setting the hint to its user name and keeping any typed text. The
     * host is told the keyboard is opening with height 0 before the real height is known.
     */
    private void showCommentEdit(final TalkInfo infoObj, final CommonObj commonObj) {

        if (onsoftkeybord != null) {
            onsoftkeybord.onKeyboardOpen(0);
        }
        llComment.setVisibility(View.VISIBLE);
        etCommentContent.requestFocus();
        if (commonObj != null) {
            etCommentContent.setHint("回复" + commonObj.getUserName());
        } else {
            etCommentContent.setText("");
            etCommentContent.setHint("");
        }

        // 延时弹出软键盘
        myHandler.sendEmptyMessageDelayed(WHAT_KeyBord, 200);
        // The listener is replaced on every call, so Enter always sends to the target chosen last.
        etCommentContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter key-down is consumed; it hides the keyboard and sends the text, or
                // shows a toast when the text is empty. Other keys and Enter key-up pass on to the
                // field.
                boolean isActionDown = KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN;
                if (isActionDown) {
                    UiUtil.hideSoftInput(getActivity(), etCommentContent);
                    String comment = etCommentContent.getText().toString();
                    if (TextUtils.isEmpty(comment)) {
                        showToast("请输入评论内容");
                    } else {
                        sendComment(infoObj, commonObj, comment);
                    }
                }
                return isActionDown;
            }
        });
    }

    /**
     * Builds a WbUserInfo for the signed-in user from FastData; the org id is turned into a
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
     * Used by sendFavorite to find the signed-in user in a post's like list, so the match there
     * depends on how LikeObj defines equals.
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
     * Builds the comment from the signed-in user and the URL-encoded text. A top-level comment has
     * parent and top sn both set to the post's sn; a reply to a comment with sn A and topSn B gets
     * parent A and top B, so replies stay grouped under the same top comment.
     */
    private void sendComment(final TalkInfo talkInfo, CommonObj toCommonObj, String comment) {

        final CommonObj commentObj = new CommonObj();
        String encodeComment = "";
        try {
            // If encoding failed, the exception is only printed and the content sent stays empty.
            encodeComment = URLEncoder.encode(comment, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        commentObj.setUserId(FastData.getUserId());
        commentObj.setUserName(FastData.getUserNickName());
        commentObj.setContent(encodeComment);
        commentObj.setParentSn(toCommonObj == null ? talkInfo.getSn() : toCommonObj.getSn());
        commentObj.setTopSn(toCommonObj == null ? talkInfo.getSn() : toCommonObj.getTopSn());

        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("className", className);
        params.put("userId", commentObj.getUserId());
        params.put("content", commentObj.getContent());
        params.put("sn", commentObj.getParentSn());
        params.put("topSn", commentObj.getTopSn());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0088", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        Type type = new TypeToken<BaseHttpResponse<CommentResponse>>() {
                        }.getType();
                        BaseHttpResponse<CommentResponse> httpResponse = GsonUtils.jsonTobean(s, type);

                        // Success also requires returned data, since that returned CommonObj is
                        // what is appended to the post's reply list, which is created first if the
                        // post had none.
                        if (httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData() != null) {
                            etCommentContent.setText("");
                            List<CommonObj> replayList = talkInfo.getReplayList();
                            if (replayList == null) {
                                replayList = new ArrayList<>();
                                talkInfo.setReplayList(replayList);
                            }
                            replayList.add(httpResponse.getSvcCont().getData());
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
     * The like state is captured before the request: type "0" is sent when the post is currently
     * liked, "1" otherwise. The progress dialog is dismissed on both success and transport error.
     */
    private void sendFavorite(final TalkInfo infoObj) {
        showProgress();
        final boolean isLiked = infoObj.getIsLiked();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("id", infoObj.getSn());
        params.put("type", infoObj.getIsLiked() ? "0" : "1");

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0017", params)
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
                            // The int setter takes the flipped state: a liked post becomes 0, an
                            // unliked one 1.
                            infoObj.setIsLiked(isLiked ? 0 : 1);
                            List<LikeObj> likeList = infoObj.getLikeList();
                            LikeObj localLikeInfo = getLocalLikeInfo();
                            // Adds or removes the signed-in user to match the new like state, then
                            // redraws the row.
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

    /**
     * Tapping one's own comment opens a menu whose delete item removes it; tapping someone else's
     * comment opens a reply to it.
     */
    @Override
    public void onClick(View view, final TalkInfo talkInfo, final CommonObj commonObj) {
        String userId = commonObj.getUserId();
        if (TextUtils.equals(FastData.getUserId(), userId)) {
            final BottomMenuDialog menuDialog = BottomMenuDialog.getInstance();
            menuDialog.setOnMenuClick(new BottomMenuDialog.OnMenuClickListener() {
                @Override
                public void clickMenu(@IdRes int menuId) {
                    if (menuId == R.id.delete) {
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
     * Comments are deleted by their id, not their sn; on success the comment is removed from the
     * post's reply list and the row is redrawn.
     */
    private void deleteComment(final TalkInfo talkInfo, final CommonObj commentObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", commentObj.getId());

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0016", params)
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
     * Reports a change only in detail mode and only when the host is PhoneWbDetailActivity; in
     * list mode it does nothing.
     */
    public void setHasChange() {
        if (timeInfo != null) {
            if (getActivity() instanceof PhoneWbDetailActivity) {
                PhoneWbDetailActivity activity = (PhoneWbDetailActivity) getActivity();
                activity.timeInfoChange(timeInfo, true);
            }
        }
    }

    /**
     * Opens the tapped user's page by id and title, without the lookup that @-name links need.
     */
    @Override
    public void clickUserInfo(String userId, String userTitle) {
        MineDynamicActivity.start(getActivity(), userId, userTitle);
    }


    /**
     * Passes the event on, hides the comment bar and resets the icons so the emoji icon shows and
     * the keyboard icon is hidden.
     */
    @Override
    public void onKeyboardClose() {
        if (onsoftkeybord != null) {
            onsoftkeybord.onKeyboardClose();
        }
        llComment.setVisibility(View.GONE);
        ivActionShowEmoji.setVisibility(View.VISIBLE);
        ivActionShowKeyBord.setVisibility(View.GONE);
    }

    /**
     * Passes the real keyboard height on and keeps the comment bar visible.
     */
    @Override
    public void onKeyboardOpen(int keyBoardHeight) {
        if (onsoftkeybord != null) {
            onsoftkeybord.onKeyboardOpen(keyBoardHeight);
        }
        llComment.setVisibility(View.VISIBLE);
    }


    /**
     * Static and holding only a WeakReference, so a pending delayed message does not keep the
     * fragment alive; if the fragment is gone when the message arrives, nothing happens.
     */
    static class MyHandler extends Handler {
        private WeakReference<WeiBoListFragment> mOuter;

        public MyHandler(WeiBoListFragment activity) {
            mOuter = new WeakReference<WeiBoListFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores msg.what and opens the keyboard on the comment field of the fragment, if it
            // still exists.
            WeiBoListFragment outer = mOuter.get();
            if (outer != null) {
                UiUtil.showSoftInput(outer.getActivity(), outer.etCommentContent);
            }
        }

    }
}
