/*
 * Lists comment templates for one class, loading and deleting them through static helpers on
 * CommentTemplateActivity that share this screen's stateView and adapter. A plain item tap posts
 * the chosen template on the EventBus and closes the screen; child taps open the editor or delete
 * the template. The screen also handles CommentTemplateEvent itself. An event with no template
 * reloads the list, while one carrying a template, like the one it posts on selection, is skipped.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentcomment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalrolix.telmedex.support.events.CommentTemplateEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.studentcomment.CommentTemplateActivity;
import com.jalrolix.telmedex.ui.studentcomment.CommentTemplateEditorActivity;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.model.entity.CommentTemplateObj;
import com.library.widget.StateView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * iPad 的评语模板页：点一条模板即把它交给添加评语页（CommentTemplateEvent）并返回；每条可编辑、删除，也可添加。
 */
public class PadCommentTemplateActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private StateView stateView;
    private CommentTemplateActivity.TemplateAdapter adapter;
    /**
     * Class whose templates are shown. It is passed unchanged to loading and to the editor.
     */
    private String classId;

    public static void start(Context context, String classId) {
        Intent intent = new Intent(context, PadCommentTemplateActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_template_pad);
        ButterKnife.bind(this);
        initHead();
        titletext.setText("评语模板");
        classId = getIntent().getStringExtra("classId");
        // The state view is injected into the root frame, so loading, empty and retry states cover
        // that frame. Retry reloads the list.
        stateView = StateView.inject(flRootView);
        stateView.setOnRetryClickListener(this::reqTemplates);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; reqTemplates fills it.
        adapter = new CommentTemplateActivity.TemplateAdapter(R.layout.item_comment_template, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The template is posted before finish. This screen's own handler skips it because
                // the template is non-null.
                EventBus.getDefault().post(new CommentTemplateEvent((CommentTemplateObj) adapter.getItem(position)));
                finish();
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentTemplateObj obj = (CommentTemplateObj) adapter.getItem(position);
                // Child taps are told apart by view id. A tap on any other child view does
                // nothing.
                if (view.getId() == R.id.tv_edit) {
                    CommentTemplateEditorActivity.start(PadCommentTemplateActivity.this, classId, obj);
                } else if (view.getId() == R.id.img_delete) {
                    CommentTemplateActivity.deleteTemplate(PadCommentTemplateActivity.this, obj);
                }
            }
        });
        reqTemplates();
    }

    private void reqTemplates() {
        // Delegates loading to the shared static helper and hands it this screen's state view and
        // adapter to update.
        CommentTemplateActivity.reqTemplates(this, classId, stateView, adapter);
    }

    @OnClick(R.id.tv_add)
    public void clickAdd(View view) {
        CommentTemplateEditorActivity.start(this, classId);
    }

    @Subscribe
    public void onEvent(CommentTemplateEvent event) {
        // Only an event without a template reloads. Events carrying one, such as the selection
        // posted on item tap, are skipped.
        if (event.getCommentTemplateObj() == null) {
            reqTemplates();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
