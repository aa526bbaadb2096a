/*
 * Shows a selectable tree of chapter or knowledge-point nodes for one book and hands the chosen
 * node back to the screen that opened it. start stores its arguments in static fields before
 * launching. onCreate, requestData and clickNext read those statics rather than intent extras.
 * requestData sends a FUNCM0113 request, parses the JSON into node objects and fills the tree
 * adapter. Tapping a row posts a ChapterNewEvent or KnowLedgeNewEvent chosen by type. The next
 * button passes the selection to a static showChapter chosen by activityName, and the ClearEvent
 * handler finishes the screen.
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
import com.jalrolix.telmedex.ui.publishtest.event.ChapterNewEvent;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.jalrolix.telmedex.ui.publishtest.event.KnowLedgeNewEvent;
import com.jalrolix.telmedex.ui.schooltest.fragment.SelectChapterIpadFragment;
import com.jalrolix.telmedex.ui.schooltest.fragment.SelectPointIpadFragment;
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

public class SelectSectionActivity extends BaseActivity implements IEventBus {
    /**
     * Compared against three literal caller names in clickNext to pick which showChapter receives
     * the selection; any other value makes the next button only log.
     */
    public static String activityName = "";
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.container)
    RelativeLayout container;

    private static PhaseObj mPhaseObj;
    private static SubjectObj mSubjectObj;
    /**
     * Per the code's own comments, type "1" means chapters and "2" knowledge points. It is also
     * sent as the request's type parameter and decides which event a row tap posts.
     */
    private static String type = "", bookId = "", bookTitle = "";
    TreeRecyclerAdapter mAdapter;
    @Bind(com.jalrolix.telmedex.teacher.R.id.recycler_view)
    RecyclerView recyclerView;

    private StateView stateView;

    /**
     * The statics are written before startActivity so that onCreate and the later handlers see
     * this call's values.
     */
    public static void start(Context mContext, PhaseObj mPhaseObj, SubjectObj mSubjectObj,
                             String bookId, String bookTitle, String type, String activityName) {
        SelectSectionActivity.activityName = activityName;
        SelectSectionActivity.mPhaseObj = mPhaseObj;
        SelectSectionActivity.mSubjectObj = mSubjectObj;
        SelectSectionActivity.bookId = bookId;
        SelectSectionActivity.bookTitle = bookTitle;
        SelectSectionActivity.type = type;

        Intent intent = new Intent(mContext, SelectSectionActivity.class);
        intent.putExtra("mPhaseObj", mPhaseObj);
        intent.putExtra("mSubjectObj", mSubjectObj);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookTitle", bookTitle);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_chapter_detail);
        // setContentView must run first because the binder finds views in the inflated layout;
        // tv_action_title and recyclerView are null until this call.
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText(bookTitle);

        // requestData calls stateView.showLoading at the end of onCreate, so stateView has to be
        // created before then.
        stateView = StateView.inject(this, true);

        mAdapter = new TreeRecyclerAdapter();
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {

                // The position argument is not used; the node comes from the adapter's current
                // selection instead.
                TreeItem item = mAdapter.getSelectTreeItem();
                Log.e("@@##", "++++++aaa");

                // Group and item beans expose the same six fields, so both branches build an
                // identical PointNodeNewObj and differ only in the cast.
                if (item.getData() != null && item.getData() instanceof GroupNodeNewBean) {
                    Log.e("@@##", "++++++bbb");
                    GroupNodeNewBean groupNodeBean = (GroupNodeNewBean) item.getData();

                    Log.e("@@##", "++++++ccc");

                    PointNodeNewObj pointNodeObj = new PointNodeNewObj(groupNodeBean.getId(), groupNodeBean.getTitle(), groupNodeBean.getLeafId(),
                            groupNodeBean.getIsEnd(), groupNodeBean.getUnitId(), groupNodeBean.getKnowledgePointId());

                    Log.e("@@##", "++++++ddd");

                    // Only type "1" posts a ChapterNewEvent. Any other value, including "2" or the
                    // empty default, posts a KnowLedgeNewEvent.
                    if ("1".equals(type)) {
                        EventBus.getDefault().post(new ChapterNewEvent(pointNodeObj));
                    } else {
                        EventBus.getDefault().post(new KnowLedgeNewEvent(pointNodeObj));
                    }

                } else if (item.getData() != null && item.getData() instanceof ItemNodeNewBean) {

                    Log.e("@@##", "++++++eee");

                    ItemNodeNewBean itemNodeBean = (ItemNodeNewBean) item.getData();

                    Log.e("@@##", "++++++fff");


                    PointNodeNewObj pointNodeObj = new PointNodeNewObj(itemNodeBean.getId(), itemNodeBean.getTitle(), itemNodeBean.getLeafId(),
                            itemNodeBean.getIsEnd(), itemNodeBean.getUnitId(), itemNodeBean.getKnowledgePointId());

                    Log.e("@@##", "++++++ggg");


                    if ("1".equals(type)) {
                        EventBus.getDefault().post(new ChapterNewEvent(pointNodeObj));
                    } else {
                        EventBus.getDefault().post(new KnowLedgeNewEvent(pointNodeObj));
                    }


                }

            }
        });
        // requestData runs last so the adapter and layout manager are in place before any results
        // arrive.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        stateView.showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("parentId", "-1");
        params.put("type", type);

        // A missing subject is sent as an empty subjectId rather than left out of the map.
        if (mSubjectObj != null) {
            params.put("subjectId", mSubjectObj.getSubjectId());
        } else {
            params.put("subjectId", "");
        }

        // The request runs on IO schedulers. map turns the raw response string into a
        // NodeListNewResponse, and the disposable is registered through addSubscription.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0113", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    Log.e("@@##", "+++++++response++s" + s);
                    // This local Type named type shadows the static String type only inside the
                    // lambda; the subscriber below still reads the string.
                    Type type = new TypeToken<BaseHttpResponse<NodeListNewResponse>>() {
                    }.getType();
                    NodeListNewResponse response;
                    BaseHttpResponse<NodeListNewResponse> httpResponse = GsonUtils.jsonTobean(s, type);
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
                        // A failed response or zero nodes shows the empty state and leaves the
                        // adapter's earlier items as they were.
                        if (!response.success() || response.getData().size() == 0) {
                            stateView.showEmpty();
                            return;
                        }

                        stateView.showContent();

                        Log.e("@@##", "+++++++response++ItemNodeBean" + response);
                        if (response.success()) {
                            ArrayList<Object> items = new ArrayList<>();
                            for (PointNodeNewObj nodeObj : response.getData()) {

                                Log.e("@@##", "+++++++nodeObj.getUnitId()++" + nodeObj.getUnitId());

                                // isEnd 0 becomes a group bean that also carries type, subjectId
                                // and bookId, the same values sent in this request. Any other
                                // isEnd, such as 1, becomes an item bean with only the six node
                                // fields.
                                if (nodeObj.getIsEnd() == 0) {
                                    // A null subject is passed as an empty subjectId, the same way
                                    // the request params send it.
                                    GroupNodeNewBean node = new GroupNodeNewBean(nodeObj.getId(), nodeObj.getTitle(),
                                            nodeObj.getLeafId(), nodeObj.getIsEnd(), type,
                                            mSubjectObj != null ? mSubjectObj.getSubjectId() : "", bookId,
                                            nodeObj.getUnitId(), nodeObj.getKnowledgePointId());
                                    items.add(node);
                                } else {
                                    ItemNodeNewBean node = new ItemNodeNewBean(nodeObj.getId(), nodeObj.getTitle(),
                                            nodeObj.getLeafId(), nodeObj.getIsEnd(), nodeObj.getUnitId(), nodeObj.getKnowledgePointId());
                                    items.add(node);
                                }
                                Log.e("@@##", "+++++++response++nodeObj.getLeafId()" + nodeObj.getLeafId());

                            }
                            // All beans are collected first, then replace the adapter's contents
                            // in a single call after the loop.
                            mAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(items, null));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse errors show the same empty state as an empty result.
                        stateView.showEmpty();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * The reset button closes this screen without passing any selection back.
     */
    @OnClick(com.jalrolix.telmedex.teacher.R.id.reset_txt)
    public void clickPre(View view) {
        finish();
    }

    @OnClick(com.jalrolix.telmedex.teacher.R.id.next_text)
    public void clickNext(View v) {
        // With no adapter or no selected tree item, a toast asks the user to choose a chapter, and
        // the screen stays open.
        if (mAdapter == null || mAdapter.getSelectTreeItem() == null) {
            showToast("请选择章节");
        } else {
            TreeItem item = mAdapter.getSelectTreeItem();

            if (item.getData() != null && item.getData() instanceof GroupNodeNewBean) {

                GroupNodeNewBean groupNodeBean = (GroupNodeNewBean) item.getData();

                Log.e("@@##", "++++++++111##" + groupNodeBean.getId() + "##" + groupNodeBean.getLeafId() + "##" + groupNodeBean.getTitle()+"##"+ groupNodeBean.getUnitId()+"##"+ groupNodeBean.getKnowledgePointId());

                // From the flipped-classroom publish step, the title, unitId and knowledgePointId
                // go to MFlippedPublishStep1Activity.showChapter, with a trailing null. leafId is
                // turned into a string by + "". For type "1" both this screen and
                // SelectChapterActivity close, for "2" only this one, and any other type closes
                // neither.
                if (activityName.equals("MFlippedPublishStep1Activity")) {//从翻转课堂发布页面过来的

                    MFlippedPublishStep1Activity.showChapter(groupNodeBean.getTitle(), mPhaseObj, mSubjectObj, bookId, bookTitle,
                            groupNodeBean.getId(), groupNodeBean.getLeafId() + "", type, groupNodeBean.getTitle(), groupNodeBean.getUnitId(),
                            groupNodeBean.getKnowledgePointId(), null);

                    if ("1".equals(type)) {//章节
                        finish();
                        // SelectChapterActivity.instance has to be non-null here, or finishing it
                        // throws.
                        SelectChapterActivity.instance.finish();
                    } else if ("2".equals(type)) {//知识点
                        finish();
                    }
                } else if (activityName.equals("SelectChapterIpadFragment")) {//选择章节
                    SelectChapterIpadFragment.showChapter(groupNodeBean.getTitle(), mPhaseObj, mSubjectObj, bookId, bookTitle,
                            groupNodeBean.getId(), groupNodeBean.getLeafId() + "", type, groupNodeBean.getTitle());
                    finish();
                    SelectChapterActivity.instance.finish();
                } else if (activityName.equals("SelectPointIpadFragment")) {//选择知识点
                    SelectPointIpadFragment.showChapter(groupNodeBean.getTitle(), mPhaseObj, mSubjectObj, bookId, bookTitle,
                            groupNodeBean.getId(), groupNodeBean.getLeafId() + "", type, groupNodeBean.getTitle());
                    finish();
                }
            } else if (item.getData() != null && item.getData() instanceof ItemNodeNewBean) {

                ItemNodeNewBean itemNodeBean = (ItemNodeNewBean) item.getData();

                Log.e("@@##", "++++++++222##" + itemNodeBean.getId() + "##" + itemNodeBean.getLeafId()+ "##" + itemNodeBean.getTitle()+"##"+ itemNodeBean.getUnitId()+"##"+ itemNodeBean.getKnowledgePointId());

                if (activityName.equals("MFlippedPublishStep1Activity")) {//从翻转课堂发布页面过来的


                    MFlippedPublishStep1Activity.showChapter(itemNodeBean.getTitle(), mPhaseObj, mSubjectObj, bookId, bookTitle,
                            itemNodeBean.getId(), itemNodeBean.getLeafId() + "", type, itemNodeBean.getTitle(), itemNodeBean.getUnitId(),
                            itemNodeBean.getKnowledgePointId(), null);

                    if ("1".equals(type)) {//章节
                        finish();
                        SelectChapterActivity.instance.finish();
                    } else if ("2".equals(type)) {//知识点
                        finish();
                    }
                } else if (activityName.equals("SelectChapterIpadFragment")) {//选择章节
                    SelectChapterIpadFragment.showChapter(itemNodeBean.getTitle(), mPhaseObj, mSubjectObj, bookId, bookTitle,
                            itemNodeBean.getId(), itemNodeBean.getLeafId() + "", type, itemNodeBean.getTitle());
                    finish();
                    SelectChapterActivity.instance.finish();
                } else if (activityName.equals("SelectPointIpadFragment")) {//选择知识点
                    SelectPointIpadFragment.showChapter(itemNodeBean.getTitle(), mPhaseObj, mSubjectObj, bookId, bookTitle,
                            itemNodeBean.getId(), itemNodeBean.getLeafId() + "", type, itemNodeBean.getTitle());
                    finish();
                }

            } else {
                // A selection whose data is neither bean type, including null data, gets the same
                // toast as having no selection.
                showToast("请选择章节");
            }
        }
    }

    @Subscribe
    public void clearEvent(ClearEvent e) {
        // Closes this screen when a ClearEvent is delivered, whatever the event holds.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears the three bound view fields; the click listeners
        // stay on their views.
        ButterKnife.unbind(this);
    }
}
