/*
 * Lists the teacher's comment templates for one class from request FUNCM0169 and lets the teacher
 * pick, edit, delete or add one. Tapping a row posts a CommentTemplateEvent carrying that template
 * and finishes. Deleting through FUNCM0172 posts an empty CommentTemplateEvent, which this
 * activity's onEvent answers by reloading the list. The loading and deleting logic lives in static
 * methods that take the activity, StateView and adapter as parameters, so another screen can reuse
 * it. The instance methods only forward their own fields.
 */
package com.jalrolix.telmedex.ui.studentcomment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.support.events.CommentTemplateEvent;
import com.jalrolix.telmedex.teacher.R;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.CommentTemplateObj;
import com.library.model.response.CommentTemplateResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 评语模板（FUNCM0169）：点一条模板即把它交给写评语的页面（CommentTemplateEvent）并返回；每条可编辑
 * （CommentTemplateEditorActivity）、删除（FUNCM0172），也可添加新模板。
 */
public class CommentTemplateActivity extends BaseActivity implements IEventBus {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Set up over flRootView in onCreate. It switches between loading, empty, retry and content
     * states, and its retry button reloads the list.
     */
    private StateView stateView;
    private TemplateAdapter adapter;
    /**
     * Taken from the launch Intent. It is sent with the list request and passed to the editor so
     * new and edited templates belong to the same class.
     */
    private String classId;

    public static void start(Context context, String classId) {
        Intent intent = new Intent(context, CommentTemplateActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_template);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // Read before reqTemplates runs at the end of onCreate, because the request parameters
        // include it.
        classId = getIntent().getStringExtra("classId");
        stateView = StateView.inject(flRootView);
        stateView.setOnRetryClickListener(this::reqTemplates);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list. Rows appear only after reqTemplates calls setNewData.
        adapter = new TemplateAdapter(R.layout.item_comment_template, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The posted event carries the chosen template. onEvent below ignores events that
                // carry a template, so this post does not reload this screen.
                EventBus.getDefault().post(new CommentTemplateEvent((CommentTemplateObj) adapter.getItem(position)));
                finish();
            }
        });
        // Child clicks only reach here for the views registered with addOnClickListener in
        // TemplateAdapter.convert: tv_edit and img_delete.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentTemplateObj obj = (CommentTemplateObj) adapter.getItem(position);
                if (view.getId() == R.id.tv_edit) {
                    CommentTemplateEditorActivity.start(CommentTemplateActivity.this, classId, obj);
                } else if (view.getId() == R.id.img_delete) {
                    deleteTemplate(obj);
                }
            }
        });
        reqTemplates();
    }

    private void reqTemplates() {
        reqTemplates(this, classId, stateView, adapter);
    }

    /**
     * 加载老师的评语模板到列表（手机和 iPad 的模板页共用）
     */
    public static void reqTemplates(BaseActivity activity, String classId, StateView stateView, TemplateAdapter adapter) {
        // Loading is shown first, and the success or failure callback always replaces it with
        // empty, content or retry.
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("classId", classId);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0169", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<CommentTemplateResponse>>() {
                    }.getType();
                    BaseHttpResponse<CommentTemplateResponse> response = GsonUtils.jsonTobean(s, type);
                    // A null parse, a missing body, a failed status and a null or empty data list
                    // all lead to the same empty state. The adapter is cleared first so rows from
                    // an earlier load do not stay visible.
                    if (response == null || response.getSvcCont() == null || !response.getSvcCont().success()
                            || response.getSvcCont().getData() == null || response.getSvcCont().getData().size() == 0) {
                        adapter.setNewData(new ArrayList<>());
                        stateView.showEmpty("还没有评语模板");
                        return;
                    }
                    stateView.showContent();
                    adapter.setNewData(response.getSvcCont().getData());
                }, throwable -> stateView.showRetry());
        // The subscription is handed to the activity through addSubscription rather than kept
        // here.
        activity.addSubscription(disposable);
    }

    private void deleteTemplate(CommentTemplateObj obj) {
        deleteTemplate(this, obj);
    }

    /**
     * 删除一条模板（FUNCM0172），成功后发出 CommentTemplateEvent 让模板列表重新加载
     */
    public static void deleteTemplate(BaseActivity activity, CommentTemplateObj obj) {
        // The progress indicator is dismissed in both the success and error callbacks, so it never
        // stays on after the request ends.
        activity.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        // Only the template's id and the current user's id are sent. The row is not removed
        // locally; the list updates when the reload triggered by the event finishes.
        params.put("commentsId", obj.getCommentsId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0172", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    activity.dismissProgress();
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> response = GsonUtils.jsonTobean(s, type);
                    if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                        activity.showToast("删除成功");
                        // The empty event reaches onEvent here and in any other registered
                        // subscriber, which then reload their template lists.
                        EventBus.getDefault().post(new CommentTemplateEvent());
                    } else {
                        activity.showToast("删除失败");
                    }
                }, throwable -> {
                    activity.dismissProgress();
                    activity.showToast("删除失败");
                });
        activity.addSubscription(disposable);
    }

    @OnClick(R.id.tv_add)
    public void clickAdd(View view) {
        // Opens the editor without a template, whereas the edit button passes the tapped template.
        CommentTemplateEditorActivity.start(this, classId);
    }

    /**
     * 模板保存或删除后（事件不带模板）重新加载
     */
    @Subscribe
    public void onEvent(CommentTemplateEvent event) {
        // Events with a template come from picking a row and are meant for the comment-writing
        // page. Only events without a template, sent after a save or delete, trigger a reload.
        if (event.getCommentTemplateObj() == null) {
            reqTemplates();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 一条模板：名称、内容、编辑和删除按钮
     */
    public static class TemplateAdapter extends BaseQuickAdapter<CommentTemplateObj, BaseViewHolder> {

        public TemplateAdapter(int layoutResId, List<CommentTemplateObj> data) {
            super(layoutResId, data);
        }

        /**
         * Registers the edit and delete views as child-click targets. Without this, the
         * OnItemChildClickListener in onCreate never receives their clicks.
         */
        @Override
        protected void convert(BaseViewHolder helper, CommentTemplateObj item) {
            helper.setText(R.id.tv_title, decode(item.getTemplateTitle()));
            helper.setText(R.id.tv_content, decode(item.getCommentsContent()));
            helper.addOnClickListener(R.id.tv_edit);
            helper.addOnClickListener(R.id.img_delete);
        }

        /**
         * Decodes the same way as the detail screen: a null value gives "", and text that fails to
         * decode is shown unchanged.
         */
        private static String decode(String text) {
            if (text == null) {
                return "";
            }
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return text;
            }
        }
    }
}
