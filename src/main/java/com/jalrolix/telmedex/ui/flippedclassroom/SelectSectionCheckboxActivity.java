/*
 * Shows a book's chapter or knowledge-point tree as a checkbox list and hands the chosen nodes to
 * the publish flow. The static start method saves its arguments in static fields, and onCreate and
 * requestData then read them. onCreate binds the views, sets up the adapter and its tap handler,
 * and calls requestData, which fetches the nodes and fills the adapter. Each accepted tap posts a
 * ChapterNewEvent or KnowLedgeNewEvent depending on type. clickNext turns the static
 * selectTreeList into comma-joined strings plus KnowledgePointInfoBean objects, passes them to
 * MFlippedPublishStep1Activity.showChapter and closes the screen; a ClearEvent also closes it.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.model.entity.PointNodeNewObj;
import com.jalrolix.telmedex.api.model.response.NodeListNewResponse;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean.SvcContBean.CourseInfoBean.KnowledgePointInfoBean;
import com.jalrolix.telmedex.ui.publishtest.event.ChapterNewEvent;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.jalrolix.telmedex.ui.publishtest.event.KnowLedgeNewEvent;
import com.jalrolix.telmedex.ui.view.treerecyclerview.adapter.TreeRecyclerCheckboxAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.BaseRecyclerAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.ViewHolder;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.GroupNodeCheckboxBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.ItemNodeCheckboxBean;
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

public class SelectSectionCheckboxActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.container)
    RelativeLayout container;
    /**
     * Created in onCreate by StateView.inject, then switched between loading, content and empty by
     * requestData.
     */
    private StateView stateView;
    @Bind(com.jalrolix.telmedex.teacher.R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Holds the tree shown in recyclerView; requestData replaces all its items, and the tap
     * handler asks it for the tapped item.
     */
    TreeRecyclerCheckboxAdapter mAdapter;
    /**
     * Time in milliseconds of the last accepted tap; starting at 0 lets the first tap pass the 500
     * ms check.
     */
    private long lastClickTime = 0;
    private final int FAST_CLICK_DELAY_TIME = 500;
    /**
     * These static fields hold the values from the latest start call. A type of "1" selects
     * chapter events; any other value selects knowledge-point events.
     */
    private static String type = "";
    private static String bookId = "";
    private static String bookTitle = "";
    private static PhaseObj mPhaseObj;
    private static SubjectObj mSubjectObj;

    /**
     * Lets other classes read the shared selection that clickNext turns into the publish data.
     */
    public static List<TreeItem> getSelectTreeList() {
        return selectTreeList;
    }

    /**
     * Replaces the shared selection as a whole; clickNext reads whatever list was stored last.
     */
    public static void setSelectTreeList(List<TreeItem> selectTreeList_) {
        selectTreeList = selectTreeList_;
    }

    public static String activityName = "";
    private static List<TreeItem> selectTreeList = new ArrayList<>();

    public static void start(Context context, PhaseObj mPhaseObj_, SubjectObj mSubjectObj_, String bookId_, String bookTitle_, String type_, String name) {
        activityName = name;
        mPhaseObj = mPhaseObj_;
        mSubjectObj = mSubjectObj_;
        bookId = bookId_;
        bookTitle = bookTitle_;
        type = type_;
        // Resets the selection, so clickNext only sees nodes stored after this start call.
        selectTreeList = new ArrayList<>();
        Intent intent = new Intent(context, SelectSectionCheckboxActivity.class);
        // onCreate and requestData read the static fields set above, not these Intent extras.
        intent.putExtra("mPhaseObj", mPhaseObj);
        intent.putExtra("mSubjectObj", mSubjectObj);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookTitle", bookTitle);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_chapter_detail);
        // Binding must follow setContentView because the views are looked up in the layout just
        // set; tv_action_title and recyclerView are used only after it.
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText(bookTitle);
        // The state view must exist before requestData calls showLoading on it.
        stateView = StateView.inject(this, true);
        mAdapter = new TreeRecyclerCheckboxAdapter();
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // ignore clicks that come faster than FAST_CLICK_DELAY_TIME
                if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
                    // Example: an accepted tap at 1000 ms stores 1000, a tap at 1300 is dropped
                    // (300 < 500), and a tap at 1600 is accepted and stores 1600.
                    lastClickTime = System.currentTimeMillis();
                    // The item comes from the adapter's getSelectTreeItem rather than from the
                    // position argument.
                    TreeItem selectTreeItem = mAdapter.getSelectTreeItem();
                    selectTreeItem.getParentItem();

                    Log.e("@@##", "++++++aaa");

                    // Group and item nodes carry the same six fields, so both branches build the
                    // same PointNodeNewObj and post the same event; data that is null or of
                    // another type posts nothing.
                    if (selectTreeItem.getData() != null && selectTreeItem.getData() instanceof GroupNodeCheckboxBean) {
                        Log.e("@@##", "++++++bbb");

                        GroupNodeCheckboxBean data = (GroupNodeCheckboxBean) selectTreeItem.getData();

                        Log.e("@@##", "++++++ccc");
                        PointNodeNewObj pointNodeNewObj = new PointNodeNewObj(data.getId(), data.getTitle(), data.getLeafId(), data.getIsEnd(), data.getUnitId(), data.getKnowledgePointId());

                        Log.e("@@##", "++++++ddd");
                        // A type of "1" posts a ChapterNewEvent; any other value, including the
                        // empty default, posts a KnowLedgeNewEvent.
                        if ("1".equals(type)) {
                            EventBus.getDefault().post(new ChapterNewEvent(pointNodeNewObj));
                        } else {
                            EventBus.getDefault().post(new KnowLedgeNewEvent(pointNodeNewObj));
                        }

                        if (selectTreeItem.isSelect()) {
                        }
                        Log.e("@@##", "111+++++++selectTreeList" + selectTreeList.size());
                    } else if (selectTreeItem.getData() != null && selectTreeItem.getData() instanceof ItemNodeCheckboxBean) {
                        Log.e("@@##", "++++++eee");
                        ItemNodeCheckboxBean data = (ItemNodeCheckboxBean) selectTreeItem.getData();
                        Log.e("@@##", "++++++fff");
                        PointNodeNewObj pointNodeNewObj = new PointNodeNewObj(data.getId(), data.getTitle(), data.getLeafId(), data.getIsEnd(), data.getUnitId(), data.getKnowledgePointId());
                        Log.e("@@##", "++++++ggg");
                        if ("1".equals(type)) {
                            EventBus.getDefault().post(new ChapterNewEvent(pointNodeNewObj));
                        } else {
                            EventBus.getDefault().post(new KnowLedgeNewEvent(pointNodeNewObj));
                        }

                        if (selectTreeItem.isSelect()) {
                        }
                    }
                }
            }
        });
        // A LinearLayoutManager lays the tree out as one vertical scrolling list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        // Loading shows until one of the two consumers below switches to content or empty.
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        // The request carries bookId, parentId "-1", type and subjectId. subjectId is sent as an
        // empty string when no subject was passed to start.
        params.put("bookId", bookId);
        params.put("parentId", "-1");
        params.put("type", type);

        if (mSubjectObj != null) {
            params.put("subjectId", mSubjectObj.getSubjectId());
        } else {
            params.put("subjectId", "");
        }

        // setupParams yields the raw JSON string for the request on the schedulers chosen by
        // applyIoSchedulers. map parses it, and subscribe updates the views.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0113", params).compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(new Function<String, NodeListNewResponse>() {
                    @Override
                    public NodeListNewResponse apply(String response) throws Exception {
                        Log.e("@@##", "+++++++response++s" + response);
                        // This local Type hides the static type field only inside apply; the
                        // anonymous TypeToken subclass keeps the
                        // BaseHttpResponse<NodeListNewResponse> type argument for Gson.
                        Type type = new TypeToken<BaseHttpResponse<NodeListNewResponse>>() {
                        }.getType();
                        BaseHttpResponse<NodeListNewResponse> httpResponse = (BaseHttpResponse<NodeListNewResponse>) GsonUtils.jsonTobean(response, type);
                        NodeListNewResponse nodeListResponse;
                        if (httpResponse != null && httpResponse.getSvcCont() != null) {
                            nodeListResponse = httpResponse.getSvcCont();
                        } else {
                            // A failed parse or a body without svcCont yields a new response with
                            // status "0" instead of null, so the consumer always gets an object to
                            // test.
                            nodeListResponse = new NodeListNewResponse();
                            nodeListResponse.status = "0";
                        }
                        return nodeListResponse;
                    }
                }).subscribe(new Consumer<NodeListNewResponse>() {
                    @Override
                    public void accept(NodeListNewResponse response) throws Exception {
                        // Content shows only when success() is true and the list holds at least
                        // one node; every other case shows the empty state.
                        if (response.success() && response.getData().size() != 0) {
                            stateView.showContent();
                            Log.e("@@##", "+++++++response++ItemNodeBean" + response);

                            List list = new ArrayList<>();

                            for (PointNodeNewObj pointNodeNewObj : response.getData()) {
                                Log.e("@@##", "+++++++nodeObj.getUnitId()++" + pointNodeNewObj.getUnitId());

                                // An isEnd of 0 makes a GroupNodeCheckboxBean, which also carries
                                // type, the subject id and bookId; any other isEnd makes an
                                // ItemNodeCheckboxBean. Example: nodes with isEnd 0, 1, 0 give
                                // group, item, group in that order.
                                if (pointNodeNewObj.getIsEnd() == 0) {
                                    // Like the request, an empty subjectId is used when no
                                    // subject is set.
                                    GroupNodeCheckboxBean groupNodeBean = new GroupNodeCheckboxBean(pointNodeNewObj.getId(), pointNodeNewObj.getTitle(), pointNodeNewObj.getLeafId(), pointNodeNewObj.getIsEnd(),type, mSubjectObj != null ? mSubjectObj.getSubjectId() : "", bookId, pointNodeNewObj.getUnitId(), pointNodeNewObj.getKnowledgePointId());
                                    list.add(groupNodeBean);
                                } else {
                                    ItemNodeCheckboxBean itemNodeBean = new ItemNodeCheckboxBean(pointNodeNewObj.getId(), pointNodeNewObj.getTitle(), pointNodeNewObj.getLeafId(),pointNodeNewObj.getIsEnd(), pointNodeNewObj.getUnitId(), pointNodeNewObj.getKnowledgePointId());
                                    list.add(itemNodeBean);
                                }

                                Log.e("@@##", "+++++++response++nodeObj.getLeafId()" + pointNodeNewObj.getLeafId());
                            }
                            // replaceAllItem drops any items from an earlier load and puts in the
                            // new ones in server order.
                            mAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(list, null));
                        } else {
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parse error shows the same empty state as an empty result,
                        // with no message.
                        stateView.showEmpty();
                    }
                });
        // The disposable is handed to BaseActivity through addSubscription rather than kept in a
        // field here.
        addSubscription(disposable);
    }

    @OnClick(com.jalrolix.telmedex.teacher.R.id.reset_txt)
    public void clickPre(View view) {
        // Closes without publishing; the static selection stays until the next start call resets
        // it.
        finish();
    }

    @OnClick(com.jalrolix.telmedex.teacher.R.id.next_text)
    public void clickNext(View v) {
        // A null or empty selection only shows a toast asking the user to choose a knowledge
        // point, and the screen stays open.
        if (selectTreeList != null && selectTreeList.size() != 0) {
            String chapterTitle = "";
            String chapterId = "";
            String leafId = "";
            String unitId = "";
            String knowledgePointId = "";
            // Gets one bean per selected group or item node, in list order, with the node id as
            // code and the title as name.
            ArrayList<KnowledgePointInfoBean> knowledgePointInfoBeans = new ArrayList<>();
            for (int i = 0; i < selectTreeList.size(); i++) {
                TreeItem selectTreeItem = selectTreeList.get(i);
                if (selectTreeItem.getData() != null && selectTreeItem.getData() instanceof GroupNodeCheckboxBean) {
                    GroupNodeCheckboxBean groupNodeBean = (GroupNodeCheckboxBean) selectTreeItem.getData();
                    KnowledgePointInfoBean knowledgePointInfoBean = new KnowledgePointInfoBean();
                    Log.e("@@##", "+++++++++unitId" + unitId);
                    knowledgePointInfoBean.setKnowledgePointId(groupNodeBean.getKnowledgePointId());
                    knowledgePointInfoBean.setKnowledgePointCode(groupNodeBean.getId());
                    knowledgePointInfoBean.setKnowledgePointName(groupNodeBean.getTitle());
                    knowledgePointInfoBeans.add(knowledgePointInfoBean);
                    // Each of the five strings starts with the first node's value, and later
                    // values follow a comma. Example: titles A and B give chapterTitle "A,B", and
                    // ids 3 and 7 give chapterId "3,7".
                    if (chapterTitle == "") {
                        chapterTitle = groupNodeBean.getTitle();
                    } else {
                        chapterTitle += "," + groupNodeBean.getTitle();
                    }

                    if (chapterId == "") {
                        chapterId = groupNodeBean.getId();
                    } else {
                        chapterId += "," + groupNodeBean.getId();
                    }

                    if (leafId == "") {
                        // Appending "" turns the first leaf id into a String; later leaf ids are
                        // converted by the string concatenation itself.
                        leafId = groupNodeBean.getLeafId() + "";
                    } else {
                        leafId += "," + groupNodeBean.getLeafId();
                    }

                    if (unitId == "") {
                        unitId = groupNodeBean.getUnitId();
                    } else {
                        unitId += "," + groupNodeBean.getUnitId();
                    }

                    if (knowledgePointId == "") {
                        knowledgePointId = groupNodeBean.getKnowledgePointId();
                    } else {
                        knowledgePointId += "," + groupNodeBean.getKnowledgePointId();
                    }
                } else if (selectTreeItem.getData() != null && selectTreeItem.getData() instanceof ItemNodeCheckboxBean) {
                    ItemNodeCheckboxBean itemNodeBean = (ItemNodeCheckboxBean) selectTreeItem.getData();
                    KnowledgePointInfoBean knowledgePointInfoBean = new KnowledgePointInfoBean();
                    Log.e("@@##", "+++++++++unitId" + unitId);
                    knowledgePointInfoBean.setKnowledgePointId(itemNodeBean.getKnowledgePointId());
                    knowledgePointInfoBean.setKnowledgePointCode(itemNodeBean.getId());
                    knowledgePointInfoBean.setKnowledgePointName(itemNodeBean.getTitle());
                    knowledgePointInfoBeans.add(knowledgePointInfoBean);
                    if (chapterTitle == "") {
                        chapterTitle = itemNodeBean.getTitle();
                    } else {
                        chapterTitle += "," + itemNodeBean.getTitle();
                    }

                    if (chapterId == "") {
                        chapterId = itemNodeBean.getId();
                    } else {
                        chapterId += "," + itemNodeBean.getId();
                    }

                    if (leafId == "") {
                        leafId = itemNodeBean.getLeafId() + "";
                    } else {
                        leafId += "," + itemNodeBean.getLeafId();
                    }

                    if (unitId == "") {
                        unitId = itemNodeBean.getUnitId();
                    } else {
                        unitId += "," + itemNodeBean.getUnitId();
                    }

                    if (knowledgePointId == "") {
                        knowledgePointId = itemNodeBean.getKnowledgePointId();
                    } else {
                        knowledgePointId += "," + itemNodeBean.getKnowledgePointId();
                    }
                }
            }

            // chapterTitle is passed twice, as the first and the ninth argument. finish follows,
            // so the screen closes once the data is handed over.
            MFlippedPublishStep1Activity.showChapter(chapterTitle, mPhaseObj, mSubjectObj, bookId, bookTitle, chapterId, leafId, type, chapterTitle, unitId, knowledgePointId, knowledgePointInfoBeans);
            finish();
        } else {
            showToast("请选择知识点！");
        }
    }

    @Subscribe
    public void clearEvent(ClearEvent e) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the ViewBinder's unbind, which nulls the three view fields after the base class has
        // done its own teardown.
        ButterKnife.unbind(this);
    }
}
