/*
 * Shows a tree of nodes for one book, either chapters (type "1") or knowledge points, loaded from
 * the server and built into a TreeRecyclerAdapter. When Next is pressed with a node selected, a
 * ZjBeanObj or ZsdObj carrying that node is posted on EventBus, and the screen closes and opens
 * the tablet or phone teach screen. Cancel returns to the teach screen without posting, and a
 * ClearEvent closes the screen. Inputs arrive in static fields set by start() and are also copied
 * into Intent extras, which onCreate uses when mSubjectObj is null.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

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
import com.jalrolix.telmedex.ui.centerresource.ipad.activity.PadResourceCenterSelectTeachActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZjBeanObj;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZsdObj;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.jalrolix.telmedex.ui.view.treerecyclerview.adapter.TreeRecyclerAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.BaseRecyclerAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.ViewHolder;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.GroupNodeNewBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.ItemNodeNewBean;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ****************************************************
 * 功    能:选择教材-选择章节-具体一节  或者  选择知识点
 */
public class ResourceCenterSelectSectionActivity extends BaseActivity implements IEventBus {

    /**
     * 1 教材章节 2知识点
     */
    private static String type = "";
    /**
     * Like the chapter screen, these values live in static fields written by start(); onCreate
     * reads the statics and falls back to the Intent extras when they were lost.
     */
    private static SubjectObj mSubjectObj;
    private static PhaseObj mPhaseObj;
    /**
     * Sent as the bookId request parameter and copied into every GroupNodeNewBean.
     */
    private static String bookId = "";
    /**
     * Shown as the screen title and attached to posted events as the first-floor title.
     */
    private static String bookTitle = "";

    public static String activityName = "";
    /**
     * Chooses between PadResourceCenterSelectTeachActivity and ResourceCenterSelectTeachActivity
     * in clickCancle and clickNext.
     */
    public static boolean ispad = false;
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(com.jalrolix.telmedex.teacher.R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in onCreate before requestData, which switches it to loading straight away.
     */
    private StateView stateView;
    /** 嵌套树的adapter */
    TreeRecyclerAdapter mAdapter;

    /**
     * Writes the statics first and then puts the same values into the Intent, so either source can
     * feed onCreate.
     */
    public static void start(Context context, PhaseObj mPhaseObj_, SubjectObj mSubjectObj_, String bookId_, String bookTitle_, String type_, String name,
                             boolean ispad_) {
        activityName = name;
        mPhaseObj = mPhaseObj_;
        mSubjectObj = mSubjectObj_;
        bookId = bookId_;
        bookTitle = bookTitle_;
        type = type_;
        ispad = ispad_;
        Intent intent = new Intent(context, ResourceCenterSelectSectionActivity.class);
        // These extras are read back in onCreate when the statics were lost.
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
        ButterKnife.bind(this);
        initHead();
        Intent intent = getIntent();
        // Only mSubjectObj is tested; while it is non-null the statics are used as they are and
        // the extras are ignored.
        if (mSubjectObj == null && intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            mPhaseObj = (PhaseObj) extras.get("mPhaseObj");
            mSubjectObj = (SubjectObj) extras.get("mSubjectObj");
            bookId = extras.getString("bookId", "");
            bookTitle = extras.getString("bookTitle", "");
            type = extras.getString("type", "");
        }
        // Uses bookTitle after any restore from extras, so the title matches the book being
        // loaded.
        tv_action_title.setText(bookTitle);
        stateView = StateView.inject(this, true);

        mAdapter = new TreeRecyclerAdapter();
        // The listener does nothing; clickNext reads the current selection from getSelectTreeItem
        // instead.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        // Runs after the adapter is attached, so the parsed items have somewhere to go.
        requestData();
    }

    /**
     * mSubjectObj must be non-null here, because its subject id is read for the request.
     */
    private void requestData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        // parentId is always "-1" for this request.
        params.put("parentId", "-1");
        params.put("type", type);
        params.put("subjectId", mSubjectObj.getSubjectId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0113", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(s -> {
                    Log.e("@@##", "+++++++response++s" + s);
                    Type type = new TypeToken<BaseHttpResponse<NodeListNewResponse>>() {
                    }.getType();
                    BaseHttpResponse<NodeListNewResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    NodeListNewResponse response;
                    // When parsing fails or svcCont is missing, a response with status "0" is
                    // returned instead of null, which RxJava 2's map would not allow.
                    if (httpResponse != null && httpResponse.getSvcCont() != null) {
                        response = httpResponse.getSvcCont();
                    } else {
                        response = new NodeListNewResponse();
                        response.status = "0";
                    }
                    return response;
                }).subscribe(new Consumer<NodeListNewResponse>() {
                    @Override
                    public void accept(NodeListNewResponse response) throws Exception {
                        if (response.success() && response.getData().size() != 0) {
                            stateView.showContent();
                            Log.e("@@##", "+++++++response++ItemNodeBean" + response);
                            ArrayList mFirstDatas = new ArrayList<>();
                            for (PointNodeNewObj nodeObj : response.getData()) {
                                Log.e("@@##", "+++++++nodeObj.getUnitId()++" + nodeObj.getUnitId());
                                // An isEnd of 0 makes a group node that also carries type, subject
                                // id and book id; any other value, such as 1, makes a plain item
                                // node.
                                if (nodeObj.getIsEnd() == 0) {//非末级
                                    GroupNodeNewBean bean = new GroupNodeNewBean(nodeObj.getId(), nodeObj.getTitle(), nodeObj.getLeafId(), nodeObj
                                            .getIsEnd(), type, mSubjectObj.getSubjectId(), bookId, nodeObj.getUnitId(), nodeObj.getKnowledgePointId());
                                    mFirstDatas.add(bean);
                                } else {
                                    ItemNodeNewBean bean = new ItemNodeNewBean(nodeObj.getId(), nodeObj.getTitle(), nodeObj.getLeafId(), nodeObj
                                            .getIsEnd(), nodeObj.getUnitId(), nodeObj.getKnowledgePointId());
                                    mFirstDatas.add(bean);
                                }
                                Log.e("@@##", "+++++++response++nodeObj.getLeafId()" + nodeObj.getLeafId());
                            }
                            // ItemHelperFactory turns the mixed group and item beans into tree
                            // items, which replace everything the adapter held before.
                            mAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(mFirstDatas,
                                    null));
                        } else {
                            // An empty node list gets the same empty state as a failed request.
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showEmpty();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Closes only this screen, which leaves the caller in place.
     */
    @OnClick({com.jalrolix.telmedex.teacher.R.id.btn_pre})
    public void clickPre(View view) {
        finish();
    }

    /**
     * Opens the teach screen that matches ispad before this screen finishes.
     */
    @OnClick({com.jalrolix.telmedex.teacher.R.id.reset_txt})
    public void clickCancle(View v) {
        if (ispad) {
            PadResourceCenterSelectTeachActivity.start(this);
        } else {
            ResourceCenterSelectTeachActivity.start(this);
        }
        finish();
    }


    /**
     * Both branches copy the same six fields into a PointNodeNewObj. Type "1" posts a ZjBeanObj
     * and any other type posts a ZsdObj.
     */
    @OnClick({com.jalrolix.telmedex.teacher.R.id.next_text})
    public void clickNext(View v) {
        if (mAdapter != null && mAdapter.getSelectTreeItem() != null) {
            TreeItem treeItem = mAdapter.getSelectTreeItem();
            if (treeItem.getData() != null && treeItem.getData() instanceof GroupNodeNewBean) {
                GroupNodeNewBean bean = (GroupNodeNewBean) treeItem.getData();
                PointNodeNewObj pointObj = new PointNodeNewObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean
                        .getIsEnd(), bean.getUnitId(), bean.getKnowledgePointId());
                if ("1".equals(type)) {
                    ZjBeanObj zjBeanObj = new ZjBeanObj(pointObj);
                    zjBeanObj.setFirstFloorTitle(bookTitle);
                    EventBus.getDefault().post(zjBeanObj);
                } else {
                    // In the group branch the ZsdObj gets no first-floor title, whereas the leaf
                    // branch sets one.
                    ZsdObj zsdObj = new ZsdObj(pointObj);
                    EventBus.getDefault().post(zsdObj);
                }
                // Calling finish first still lets the next startActivity run, because the Activity
                // context stays valid until it is destroyed.
                finish();
                if (ispad) {
                    PadResourceCenterSelectTeachActivity.start(this);
                } else {
                    ResourceCenterSelectTeachActivity.start(this);
                }
            } else if (treeItem.getData() != null && treeItem.getData() instanceof ItemNodeNewBean) {
                ItemNodeNewBean bean = (ItemNodeNewBean) treeItem.getData();
                PointNodeNewObj pointObj = new PointNodeNewObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean
                        .getIsEnd(), bean.getUnitId(), bean.getKnowledgePointId());
                if ("1".equals(type)) {
                    ZjBeanObj zjBeanObj = new ZjBeanObj(pointObj);
                    zjBeanObj.setFirstFloorTitle(bookTitle);
                    EventBus.getDefault().post(zjBeanObj);
                } else {
                    ZsdObj zsdObj = new ZsdObj(pointObj);
                    zsdObj.setFirstFloorTitle(bookTitle);
                    EventBus.getDefault().post(zsdObj);
                }
                finish();
                // For a leaf node the chapter list is closed as well, through its static instance.
                if (ResourceCenterSelectChapterActivity.instance != null) {
                    ResourceCenterSelectChapterActivity.instance.finish();
                }
                if (ispad) {
                    PadResourceCenterSelectTeachActivity.start(this);
                } else {
                    ResourceCenterSelectTeachActivity.start(this);
                }
            } else {
                // Shown when the selected item holds neither kind of bean.
                showToast("请选择章节");
            }
        } else {
            // Shown when nothing is selected.
            showToast("请选择章节");
        }
    }

    /**
     * Any ClearEvent delivered while this screen is subscribed closes it.
     */
    @Subscribe
    public void clearEvent(ClearEvent e) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ButterKnife.unbind runs after super.onDestroy and nulls the bound view fields.
        ButterKnife.unbind(this);
    }
}
