/*
 * Shows one writing with its comments and the user's like state, and lets the user like or unlike
 * it, comment, and delete their own comments. onCreate reads the writing and its list position
 * from the intent. It then builds a header with the title, author, date, body and counts, which
 * sits above the comment rows in the adapter. requestCommons then loads the comments and the like
 * flag in two independent requests. Each successful change goes through commonsChanged, which
 * recounts the comments from the adapter and posts both counts with the list position so the list
 * screen can patch its row. Touch coordinates saved in dispatchTouchEvent place the delete menu.
 */
package com.jalrolix.telmedex.ui.shcoolculture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.api.model.entity.CommonsObj;
import com.jalrolix.telmedex.api.model.response.AddCommonResponse;
import com.jalrolix.telmedex.api.model.response.CommonsResponse;
import com.jalrolix.telmedex.api.model.response.FavourResponse;
import com.jalrolix.telmedex.support.events.CommonsChangeEvent;
import com.jalrolix.telmedex.support.widget.floatmenu.FloatMenu;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.shcoolculture.adapter.CommonsAdapter;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.UiUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.MyWritingsObj;
import com.library.okhttp.request.RequestCompat;
import com.vanniktech.emoji.EmojiEditText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 学生作品详情：作品内容、点赞/取消点赞、评论（长按自己的评论可删除）。
 * 离开时以 CommonsChangeEvent 把评论数和点赞数带回列表中的 position 那一行。
 */
public class WritingDetailActivity extends BaseActivity {

    /**
     * 作品在评论、点赞接口中的类型（活动为 1）
     */
    private static final int TYPE_WORK = 2;

    /**
     * Its comment and like counts are kept current here and reported back through
     * CommonsChangeEvent.
     */
    private MyWritingsObj writingObj;
    /**
     * Row index in the list screen, -1 when the intent carries none; it is only forwarded in
     * events.
     */
    private int position;
    private CommonsAdapter adapter;
    private TextView tvCommons;
    private TextView tvThumb;
    private EmojiEditText etCommentContent;
    /**
     * Like flag for the current user, where greater than 0 means liked. It starts at 0, is set
     * from the server, then flips between 1 and 0 after each successful toggle.
     */
    private int favourData;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, recorded before child views see the event,
     * used to anchor the delete menu at the finger.
     */
    private Point point = new Point();

    public static void start(Context context, MyWritingsObj obj, int position) {
        context.startActivity(intent(context, WritingDetailActivity.class, obj, position));
    }

    /**
     * Protected and taking the target class, so a subclass can start a different activity with the
     * same two extras.
     */
    protected static Intent intent(Context context, Class<?> cls, MyWritingsObj obj, int position) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("writingObj", obj);
        intent.putExtra("position", position);
        return intent;
    }

    /**
     * 评论列表的适配器（iPad 用其宽屏布局）
     */
    protected CommonsAdapter createAdapter() {
        return new CommonsAdapter(new ArrayList<CommonsObj>());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setTitle("作品详情");
        writingObj = getIntent().getParcelableExtra("writingObj");
        position = getIntent().getIntExtra("position", -1);

        // Inflated without a parent because it becomes the adapter's header below, so it scrolls
        // together with the comment rows.
        View header = LayoutInflater.from(this).inflate(R.layout.item_writing_detail_header, null);
        ((TextView) header.findViewById(R.id.tv_writing_title)).setText(writingObj.getWorkTitle());
        ((TextView) header.findViewById(R.id.tv_action_anthor)).setText("作者: " + writingObj.getWorkAuthor());
        ((TextView) header.findViewById(R.id.tv_date)).setText(writingObj.getCreateTime());
        WebView webView = (WebView) header.findViewById(R.id.webView);
        // Inline HTML content takes priority. It is wrapped with a viewport meta tag and an img
        // max-width rule so pictures fit the screen width. Otherwise the work URL is loaded, and
        // with neither the WebView is hidden.
        if (!TextUtils.isEmpty(writingObj.getWri_content())) {
            webView.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                    + "<style>img{max-width: 100%; height:auto;}</style></head><body>" + writingObj.getWri_content() + "</body></html>", "text/html", "UTF-8", null);
        } else if (!TextUtils.isEmpty(writingObj.getWorkUrl())) {
            webView.loadUrl(writingObj.getWorkUrl());
        } else {
            webView.setVisibility(View.GONE);
        }
        tvCommons = (TextView) header.findViewById(R.id.tv_commons);
        tvCommons.setText(String.valueOf(writingObj.getCommonsCount()));
        tvThumb = (TextView) header.findViewById(R.id.tv_thumb);
        tvThumb.setText(String.valueOf(writingObj.getFavourCount()));
        // Tapping the like count toggles the like.
        tvThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeOption();
            }
        });

        etCommentContent = (EmojiEditText) findViewById(R.id.et_comment_content);
        etCommentContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_DOWN sends, so one Enter press sends once. Returning true consumes
                // the key, so no newline is typed into the field.
                if (KeyEvent.KEYCODE_ENTER == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    sendComment();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter();
        // The header is added before the adapter is attached to the list.
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                final CommonsObj commonsObj = adapter.getData().get(position);
                // The menu appears only for a comment whose userid equals the logged-in user id; a
                // blank user id never matches.
                if (!TextUtils.isEmpty(FastData.getUserId()) && FastData.getUserId().equals(commonsObj.getUserid())) {
                    FloatMenu floatMenu = new FloatMenu(WritingDetailActivity.this);
                    floatMenu.items("删除");
                    floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                        @Override
                        public void onClick(View v, int pos) {
                            delCommon(commonsObj);
                        }
                    });
                    // The menu is shown at the point saved from the last finger-down.
                    floatMenu.show(point);
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            }
        });
        // Loads the comment list and the like state.
        requestCommons();
    }

    /**
     * Sends two requests, FUNCM0070 for comments and FUNCM0064 for the like flag. They touch
     * different views, so the order in which they finish does not matter.
     */
    private void requestCommons() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", FastData.getUserId());
        params.put("objid", String.valueOf(writingObj.getWorkId()));
        params.put("type", TYPE_WORK);
        Disposable comments = RequestCompat.getInstance()
                .setupParams("FUNCM0070", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<CommonsResponse>>() {
                        }.getType();
                        BaseHttpResponse<CommonsResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                        if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                            // Replaces the comment rows. commonsChanged then recounts them, which
                            // also posts an event to the list screen even when the count is
                            // unchanged.
                            adapter.setNewData(httpResponse.getSvcCont().getData());
                            commonsChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A load failure only shows a toast; the header stays visible with no
                        // comments.
                        showToast("评论加载失败");
                    }
                });
        addSubscription(comments);

        Map<String, Object> favourParams = new HashMap<>();
        favourParams.put("userid", FastData.getUserId());
        favourParams.put("workid", String.valueOf(writingObj.getWorkId()));
        favourParams.put("workType", String.valueOf(TYPE_WORK));
        Disposable favour = RequestCompat.getInstance()
                .setupParams("FUNCM0064", favourParams)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<FavourResponse>>() {
                        }.getType();
                        BaseHttpResponse<FavourResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                        // The like view is marked selected when the flag is positive. Errors in
                        // this request are ignored, so the flag stays 0 and the view unselected.
                        favourData = httpResponse.getSvcCont().getData();
                        tvThumb.setSelected(favourData > 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(favour);
    }

    /**
     * Shows a blocking progress indicator until the request returns, whether it succeeds or fails.
     */
    private void likeOption() {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("userid", FastData.getUserId());
        params.put("objid", String.valueOf(writingObj.getWorkId()));
        // isfavour carries the current state, not the wanted one: 1 when already liked, 0
        // otherwise.
        params.put("isfavour", favourData > 0 ? 1 : 0);
        params.put("type", TYPE_WORK);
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
                        // Local state flips only after success. Example: liked with 8 likes gives
                        // favourData 0, count 7 and the view unselected; not liked with 8 gives 1,
                        // 9 and selected.
                        boolean liked = favourData > 0;
                        favourData = liked ? 0 : 1;
                        writingObj.setFavourCount(writingObj.getFavourCount() + (liked ? -1 : 1));
                        tvThumb.setSelected(!liked);
                        tvThumb.setText(String.valueOf(writingObj.getFavourCount()));
                        // Sends the new like count to the list screen along with the recounted
                        // comments.
                        commonsChanged();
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

    private void sendComment() {
        // The keyboard is hidden first, even when the input is then rejected.
        UiUtil.hideSoftInput(this, etCommentContent);
        String content = etCommentContent.getText().toString();
        // Whitespace-only input is rejected before any request.
        if (TextUtils.isEmpty(content.trim())) {
            showToast("请输入评论内容");
            return;
        }
        // The local comment is built before the request so that, on success, it can be shown at
        // once without reloading the list.
        final CommonsObj commonsObj = new CommonsObj();
        commonsObj.setCommonUrl(FastData.getUserAvatar());
        commonsObj.setUserid(FastData.getUserId());
        commonsObj.setCommonName(FastData.getUserNickName());
        try {
            // The text is URL-encoded as UTF-8, and the encoded form is both sent and kept in the
            // local object.
            commonsObj.setContent(URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Display date comes from the device clock; the request itself sends an empty date.
        commonsObj.setCommenDate(DateUtil.formatDate(System.currentTimeMillis()));
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("objid", String.valueOf(writingObj.getWorkId()));
        params.put("userid", commonsObj.getUserid());
        params.put("content", commonsObj.getContent());
        params.put("date", "");
        params.put("type", TYPE_WORK);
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
                            // The server returns the new comment's id, which is stored so this
                            // comment can later be deleted by id.
                            commonsObj.setId(httpResponse.getSvcCont().getData());
                            // Inserted at index 0 of the backing list so the new comment shows
                            // first, directly under the header.
                            adapter.getData().add(0, commonsObj);
                            adapter.notifyDataSetChanged();
                            commonsChanged();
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

    /**
     * Called from the long-press menu with the comment taken from the list, and deletes it by its
     * id.
     */
    private void delCommon(final CommonsObj commonsObj) {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("commentid", commonsObj.getId());
        params.put("type", TYPE_WORK);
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
                            // Removes the object that was picked on long-press from the backing
                            // list.
                            adapter.getData().remove(commonsObj);
                            adapter.notifyDataSetChanged();
                            commonsChanged();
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
     * 评论数、点赞数有变化：更新显示并通知作品列表
     */
    private void commonsChanged() {
        // The comment count is the number of loaded rows, not a server total, so it follows every
        // load, add and delete.
        writingObj.setCommonsCount(adapter.getData().size());
        tvCommons.setText(String.valueOf(writingObj.getCommonsCount()));
        // Posts the list position with both counts; the list screen range-checks the position
        // before applying them.
        EventBus.getDefault().post(new CommonsChangeEvent(position, writingObj.getCommonsCount(), writingObj.getFavourCount()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only finger-down positions are recorded; the event always passes on unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            point.x = (int) ev.getRawX();
            point.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
