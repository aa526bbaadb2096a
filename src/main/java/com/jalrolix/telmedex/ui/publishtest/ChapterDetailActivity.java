/*
 * Shows a book's chapter or knowledge-point tree and lets the user pick a node before opening the
 * topic screen. start puts phase, subject, book id, title and mode into the Intent. onCreate reads
 * them, sets the header and installs a TreeRecyclerAdapter whose item clicks post a ChapterEvent
 * or a KnowLedgeEvent depending on type, then calls requestData. requestData fetches the nodes,
 * turns each one into a GroupNodeBean or an ItemNodeBean by its isEnd value, and replaces the tree
 * items. clickNext reads the adapter's selected item to open TopicDetailActivity, and a ClearEvent
 * finishes the screen.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.api.model.response.NodeListResponse;
import com.jalrolix.telmedex.ui.publishtest.event.ChapterEvent;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.jalrolix.telmedex.ui.publishtest.event.KnowLedgeEvent;
import com.jalrolix.telmedex.ui.view.treerecyclerview.adapter.TreeRecyclerAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.BaseRecyclerAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.ViewHolder;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.GroupNodeBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.ItemNodeBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.factory.ItemHelperFactory;
import com.jalrolix.telmedex.ui.view.treerecyclerview.item.TreeItem;
import com.veldero.R;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChapterDetailActivity extends BaseActivity implements IEventBus {
    /**
     * The keys must match the ones onCreate reads; a type of "1" selects chapter mode, and any
     * other value, null included, takes the knowledge-point branches.
     */
    public static void start(final Context ctx, PhaseObj phaseObj, SubjectObj subjectObj, String bookId,
                             String bookTitle, String type) {
        final Intent starter = new Intent(ctx, ChapterDetailActivity.class);
        starter.putExtra("mPhaseObj", phaseObj);
        starter.putExtra("mSubjectObj", subjectObj);
        starter.putExtra("bookId", bookId);
        starter.putExtra("bookTitle", bookTitle);
        starter.putExtra("type", type);
        ctx.startActivity(starter);
    }

    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(com.jalrolix.telmedex.teacher.R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Holds the tree; its selected item, not the clicked position, drives both the click events
     * and clickNext.
     */
    TreeRecyclerAdapter mAdapter;
    private PhaseObj mPhaseObj;
    private SubjectObj mSubjectObj;
    private StateView stateView;
    private String type = ""; // "1"：章节，其他：知识点
    /**
     * These defaults are overwritten in onCreate, and getStringExtra yields null when an extra is
     * absent.
     */
    private String bookId = "";
    private String bookTitle = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the teacher app's R while some bound ids come from com.veldero.R;
        // ButterKnife.bind must follow setContentView so those views exist.
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_chapter_detail);
        ButterKnife.bind(this);
        initHead();
        mPhaseObj = getIntent().getParcelableExtra("mPhaseObj");
        mSubjectObj = getIntent().getParcelableExtra("mSubjectObj");
        this.bookId = getIntent().getStringExtra("bookId");
        this.bookTitle = getIntent().getStringExtra("bookTitle");
        this.type = getIntent().getStringExtra("type");
        // The StateView must exist before requestData, which calls showLoading on it first.
        stateView = StateView.inject(ChapterDetailActivity.this, true);
        if (!TextUtils.isEmpty(bookTitle)) {
            tv_action_title.setText(bookTitle);
        }
        mAdapter = new TreeRecyclerAdapter();
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder vh, int position) {
                // vh and position are ignored; the adapter's selected item is read instead, so the
                // adapter must record the selection before it calls this listener.
                TreeItem treeItem = mAdapter.getSelectTreeItem();
                if (treeItem.getData() != null && treeItem.getData() instanceof GroupNodeBean) {
                    GroupNodeBean groupNodeBean = (GroupNodeBean) treeItem.getData();
                    // Group and item nodes are both turned back into a PointNodeObj with id,
                    // title, leaf id and isEnd, so subscribers get the same shape either way.
                    PointNodeObj pointNodeObj = new PointNodeObj(groupNodeBean.getId(), groupNodeBean.getTitle(),
                            groupNodeBean.getLeafId(), groupNodeBean.getIsEnd());
                    // Example: opened from BookDetailActivity with type "1", a tap posts a
                    // ChapterEvent; with any other type it posts a KnowLedgeEvent.
                    if ("1".equals(type)) {
                        EventBus.getDefault().post(new ChapterEvent(pointNodeObj));
                    } else {
                        EventBus.getDefault().post(new KnowLedgeEvent(pointNodeObj));
                    }
                } else if (treeItem.getData() != null && treeItem.getData() instanceof ItemNodeBean) {
                    ItemNodeBean itemNodeBean = (ItemNodeBean) treeItem.getData();
                    PointNodeObj pointNodeObj = new PointNodeObj(itemNodeBean.getId(), itemNodeBean.getTitle(),
                            itemNodeBean.getLeafId(), itemNodeBean.getIsEnd());
                    if ("1".equals(type)) {
                        EventBus.getDefault().post(new ChapterEvent(pointNodeObj));
                    } else {
                        EventBus.getDefault().post(new KnowLedgeEvent(pointNodeObj));
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before requestData so the reply can replace its items directly.
        recyclerView.setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        stateView.showLoading();
        // The FUNCM0113 request carries the book id, a fixed parentId of "-1", the mode type and
        // the subject id; mSubjectObj must have come through the Intent.
        final Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("parentId", "-1");
        params.put("type", type);
        params.put("subjectId", mSubjectObj.getSubjectId());
        final Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0113", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(new Function<String, NodeListResponse>() {
                    @Override
                    public NodeListResponse apply(final String body) throws Exception {
                        // This local type shadows the type field only inside apply; the request
                        // parameters above already used the field.
                        Type type = new TypeToken<BaseHttpResponse<NodeListResponse>>() {
                        }.getType();
                        final BaseHttpResponse<NodeListResponse> nodeListResponseBaseHttpResponse = GsonUtils
                                .jsonTobean(body, type);
                        NodeListResponse response;
                        if (nodeListResponseBaseHttpResponse != null && nodeListResponseBaseHttpResponse
                                .getSvcCont() != null) {
                            response = nodeListResponseBaseHttpResponse.getSvcCont();
                        } else {
                            response = new NodeListResponse();
                            response.status = "0";
                        }
                        return response;
                    }
                }).subscribe(new Consumer<NodeListResponse>() {
                    @Override
                    public void accept(NodeListResponse response) throws Exception {
                        // A failed status or an empty list shows the empty state and leaves the
                        // adapter's items untouched.
                        if (response.success() && response.getData().size() != 0) {
                            stateView.showContent();
                            // The raw list holds both bean types in reply order and goes to
                            // ItemHelperFactory.createItems with a null second argument.
                            List list = new ArrayList<>();
                            for (PointNodeObj pointNodeObj : response.getData()) {
                                // isEnd 0 yields a GroupNodeBean, which also carries the mode
                                // type, subject id and book id; any other value yields an
                                // ItemNodeBean. For example, isEnd values 0, 1, 0 give group,
                                // item, group.
                                if (pointNodeObj.getIsEnd() == 0) {
                                    GroupNodeBean groupNodeBean = new GroupNodeBean(pointNodeObj.getId(),
                                            pointNodeObj.getTitle(), pointNodeObj.getLeafId(), pointNodeObj.getIsEnd
                                            (), type, mSubjectObj.getSubjectId(), bookId);
                                    list.add(groupNodeBean);
                                } else {
                                    ItemNodeBean itemNodeBean = new ItemNodeBean(pointNodeObj.getId(),
                                            pointNodeObj.getTitle(), pointNodeObj.getLeafId(), pointNodeObj.getIsEnd
                                            ());
                                    list.add(itemNodeBean);
                                }
                            }
                            mAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(list, null));
                        } else {
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        // Errors show the same empty state as an empty reply.
                        stateView.showEmpty();
                    }
                });
        addSubscription(disposable);
    }

    @OnClick(com.jalrolix.telmedex.teacher.R.id.btn_pre)
    public void clickPre(View view) {
        finish();
    }

    @OnClick(com.jalrolix.telmedex.teacher.R.id.btn_next)
    public void clickNext(View v) {
        // Without a selected item there is nothing to open, so the same toast as the final else is
        // shown.
        if (mAdapter != null && mAdapter.getSelectTreeItem() != null) {
            TreeItem treeItem = mAdapter.getSelectTreeItem();
            if (treeItem.getData() != null && treeItem.getData() instanceof GroupNodeBean) {
                GroupNodeBean groupNodeBean = (GroupNodeBean) treeItem.getData();
                // The topic screen gets this screen's book id and mode type, plus the selected
                // node's id, leaf id and title; group and item nodes are passed the same way.
                TopicDetailActivity.start(ChapterDetailActivity.this, mPhaseObj, mSubjectObj, this.bookId,
                        groupNodeBean.getId(), groupNodeBean.getLeafId(), this.type, groupNodeBean.getTitle());
            } else if (treeItem.getData() != null && treeItem.getData() instanceof ItemNodeBean) {
                ItemNodeBean itemNodeBean = (ItemNodeBean) treeItem.getData();
                TopicDetailActivity.start(ChapterDetailActivity.this, mPhaseObj, mSubjectObj, this.bookId,
                        itemNodeBean.getId(), itemNodeBean.getLeafId(), this.type, itemNodeBean.getTitle());
            } else {
                // A selected item whose data is null or of neither bean type is treated like no
                // selection.
                showToast("\u8bf7\u9009\u62e9\u7ae0\u8282");
            }
        } else {
            showToast("\u8bf7\u9009\u62e9\u7ae0\u8282");
        }
    }

    @Subscribe
    public void clearEvent(ClearEvent e) {
        // The same ClearEvent also finishes BookDetailActivity, so one post can close both steps
        // while both are subscribed.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls tv_action_title, container and recyclerView through the view binder.
        ButterKnife.unbind(this);
    }
}
