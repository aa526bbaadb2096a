/*
 * Shows a class roster as a searchable, pull-to-refresh list whose rows offer delete and set
 * actions. Arguments stored by newInstance are read back in onCreate. onCreateView then binds the
 * views, builds the adapter in setupView and starts the first request. reqContactList sends the
 * search text, class id and type; each response refills arrayList, which the adapter shares, and
 * picks a StateView state. Touch events forwarded by the hosting RosterTeachActivity feed a
 * GestureDetector, whose onScroll slides the search header and the list in or out together.
 */
package com.jalrolix.telmedex.ui.contact.teach;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.ContactExchangeEvent;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseResponse;
import com.library.model.entity.RosterContactObj;
import com.library.model.response.RosterContactResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.library.widget.TFDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 班级花名册通讯录
 */
public class RosterTeachFragment extends BaseFragment implements IEventBus, GestureDetector.OnGestureListener{
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swl_teach_contact)
    SwipeRefreshLayout swlTeachContact;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.search_header)
    FrameLayout searchHeader;
    View rootView;
    StateView stateView;
    private RosterTeacherAdapter rosterTeacherAdapter;
    /**
     * Backing list handed to the adapter at construction and on every setNewData; the request
     * callbacks clear and refill it in place.
     */
    ArrayList<RosterContactObj> arrayList;
    LinearLayoutManager linearLayoutManager;
    /**
     * Sent as the name filter. It starts empty and changes only when the keyboard search action
     * fires, so a pull-to-refresh repeats the last search.
     */
    String searchThing = "";
    GestureDetector mGestureDetector;
    private View headerView;
    /**
     * Read from the arguments in onCreate; onEvent may later replace type with a non-zero event
     * type.
     */
    public String classId,type,headTeacherId;
    ObjectAnimator animator,animator1;//搜索头部显示/隐藏动画
    /**
     * Tracks whether the search header is slid in, so onScroll starts each animation only once per
     * direction.
     */
    private boolean isShow = false;

    /**
     * Stores the three values in the arguments bundle so they survive recreation of the fragment;
     * onCreate reads them back under the same keys.
     */
    public static RosterTeachFragment newInstance(String classId,String type,String headTeacherId) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putString("type", type);
        args.putString("headTeacherId",headTeacherId);
        RosterTeachFragment fragment = new RosterTeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created through newInstance, since the arguments bundle is read
        // without a check.
        classId = getArguments().getString("classId");
        type = getArguments().getString("type");
        headTeacherId = getArguments().getString("headTeacherId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_roster_teach, container, false);
        ButterKnife.bind(this, rootView);
        // The StateView over the root frame switches between loading, empty, retry and content
        // views.
        stateView = StateView.inject(flRootView);//内容视图
        // arrayList must exist before setupView, because the adapter is built around this list.
        arrayList = new ArrayList<>();
        stateView.setOnRetryClickListener(() -> reqContactList(true));//失败重试
        stateView.showLoading();
        setupView();
        mGestureDetector = new GestureDetector(this);
        ((RosterTeachActivity)getActivity()).registerMyTouchListener(myTouchListener);
        reqContactList(true);
        return rootView;
    }

    /**
     * Forwards each touch event to mGestureDetector and returns the detector's result to the
     * activity.
     */
    RosterTeachActivity.MyTouchListener myTouchListener = new RosterTeachActivity.MyTouchListener() {
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return mGestureDetector.onTouchEvent(event);
        }
    };

    /**
     * 联系人列表
     */
    public void reqContactList(boolean isrefresh) {
        // Builds the request from the current searchThing, classId and type, so all three must be
        // set first. The returned Disposable is registered through addSubscription.
        Map<String, Object> params = new HashMap<>();
        params.put("name", searchThing);
        params.put("realClassId", classId);
        params.put("type", type);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0039", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The TypeToken captures the full generic type, so Gson can parse the
                        // nested RosterContactResponse.
                        Type typeOfT = new TypeToken<ApiResponse<RosterContactResponse>>() {
                        }.getType();
                        ApiResponse<RosterContactResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                        // The progress dialog and the refresh spinner are stopped before any
                        // branch, so they stop on every outcome, including the early returns; the
                        // null check covers a view already unbound.
                        dismissProgress();
                        if (swlTeachContact != null && swlTeachContact.isRefreshing()) {
                            swlTeachContact.setRefreshing(false);
                        }
                        // With isrefresh false, the new rows would be appended after the existing
                        // ones; every call in this class passes true.
                        if (isrefresh) {
                            arrayList.clear();
                        }
                        // A missing or unsuccessful service body empties the list and shows the
                        // empty state rather than the retry state.
                        if (httpResponse.getSvcCont() == null || !httpResponse.getSvcCont().success()) {
                            arrayList.clear();
                            rosterTeacherAdapter.setType(type);
                            rosterTeacherAdapter.setNewData(arrayList);
                            stateView.showEmpty();
                            loadComplete();
                            return;
                        }
                        // An empty result hands the current list back to the adapter. On a refresh
                        // that list has just been cleared above.
                        if (httpResponse.getSvcCont().getData() == null
                                || httpResponse.getSvcCont().getData().getList() == null
                                || httpResponse.getSvcCont().getData().getList().size() == 0) {//判断数据是否为空
                            rosterTeacherAdapter.setNewData(arrayList);
                            stateView.showEmpty();
                            loadComplete();
                            return;
                        }
                        // Rows whose isHeaderTeacher is "1" are inserted at index 0 and the others
                        // are appended. For example, [A, B(1), C] becomes [B, A, C]; with two such
                        // rows, the later one ends up first.
                        List<RosterContactObj> list = httpResponse.getSvcCont().getData().getList();
                        for (int i =0;i<list.size();i++){
                            if (list.get(i).getIsHeaderTeacher().equals("1")){
                                arrayList.add(0,list.get(i));
                            }else {
                                arrayList.add(list.get(i));
                            }
                        }
                        // setType comes before setNewData so the rows render with the current
                        // type, which onEvent may have changed.
                        rosterTeacherAdapter.setType(type);
                        rosterTeacherAdapter.setNewData(arrayList);
                        stateView.showContent();
                        loadComplete();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a failed request the list is emptied and the retry view is shown; its
                        // retry click calls reqContactList(true) again.
                        dismissProgress();
                        arrayList.clear();
                        rosterTeacherAdapter.setType(type);
                        rosterTeacherAdapter.setNewData(arrayList);
                        loadComplete();
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);

    }

    /**
     * Tells the adapter that no further page follows. reqContactList calls it on every outcome.
     */
    private void loadComplete() {
        rosterTeacherAdapter.loadMoreEnd();
    }

    private void setupView() {
        // The pre-draw listener removes itself on its first pass and records the header's measured
        // height. Until then searchHeaderHeight stays 0, so onScroll's threshold and the slide
        // distance are both 0.
        searchHeader.getViewTreeObserver()
                .addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {

                            @Override
                            public boolean onPreDraw() {
                                searchHeader.getViewTreeObserver()
                                        .removeOnPreDrawListener(this);
                                searchHeaderHeight = searchHeader.getHeight();
                                return true;
                            }
                        });

        //键盘搜索事件
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action, or the key-down of a hardware Enter key, starts a
                // search. Returning false lets the editor keep its default action handling.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The text is read when the search is submitted, not as it is typed.
                    searchThing = etSearch.getText().toString();
                    stateView.showLoading();
                    reqContactList(true);
                }
                return false;
            }
        });
        // The layout manager allows vertical scrolling unconditionally.
        linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        rosterTeacherAdapter = new RosterTeacherAdapter(arrayList, type,1);
        // setHeaderClass is true only when a head-teacher id was passed and it equals the
        // logged-in user's id.
        if (headTeacherId!=null && headTeacherId.equals(FastData.getUserId())){
            rosterTeacherAdapter.setHeaderClass(true);
        }else {
            rosterTeacherAdapter.setHeaderClass(false);
        }

        recyclerView.setAdapter(rosterTeacherAdapter);
        rosterTeacherAdapter.openLoadAnimation();//列表加载动画
        rosterTeacherAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, recyclerView);//加载更多
        swlTeachContact.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqContactList(true);
            }
        });
        // tv_delete opens a confirmation dialog before delete runs; tv_set opens the student
        // settings screen with this class id and the row's contact.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RosterContactObj rosterContactObj = (RosterContactObj) adapter.getItem(position);
                if (view.getId() == R.id.tv_delete) {
                    TFDialog tfDialog = TFDialog.getInstance();
                    tfDialog.setTitle("提示");
                    tfDialog.setMessage("确定将当前学生从班级中移除？");
                    tfDialog.setPositiveButton("是", v -> {
                        // The position captured at click time is passed on, so delete removes
                        // whichever row sits at that index when the response arrives.
                        delete(rosterContactObj.getId(),position);
                        tfDialog.dismiss();
                    });
                    tfDialog.setNegativeButton("否", v -> {
                        tfDialog.dismiss();
                    });
                    tfDialog.show(getFragmentManager(), "");
                }else if (view.getId() == R.id.tv_set) {
                    RosterTeachSetStudentActivity.start(getActivity(),classId,rosterContactObj);
                }
            }
        });
    }

    /**
     * 删除学生
     */
    public void delete(String studentId,int position){
        // Sends the current user, class and student ids. On success only the adapter row is
        // removed, with no reload of the list.
        showProgress("正在删除...");
        Map<String, String> map = new HashMap<>(3);
        map.put("userId", FastData.getUserId());
        map.put("classId", classId);
        map.put("studentId", studentId);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0180", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<ApiResponse<BaseResponse>>() {
                        }.getType();
                        ApiResponse<BaseResponse> response = GsonUtils.jsonTobean(s, type);
                        dismissProgress();
                        // A missing or unsuccessful body shows the same failure toast as a network
                        // error and leaves the list unchanged.
                        if (response.getSvcCont()==null || !response.getSvcCont().success()){
                            showToast("删除失败");
                            return;
                        }
                        rosterTeacherAdapter.remove(position);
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
     * 切换类型
     */
    @Subscribe
    public void onEvent(ContactExchangeEvent event) {
        // The progress dialog shown here is dismissed by the reqContactList callbacks. An event
        // type of 0 keeps the current type and only reloads; any other value, such as 2, is sent
        // as the string "2".
        showProgress();
        if (event.getType() != 0) {
            this.type = "" +event.getType();
        }
        reqContactList(true);
    }
    @Override
    public void onDestroyView() {
        // After the view fields are unbound, the touch listener is removed and the animators are
        // cancelled, so no gesture or animation keeps working on the released views.
        super.onDestroyView();
        ButterKnife.unbind(this);
        ((RosterTeachActivity)getActivity()).unRegisterMyTouchListener(myTouchListener);
        clearAnimator();
    }
    /**
     * Apart from onScroll, the gesture callbacks do nothing and return false.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }
    @Override
    public void onShowPress(MotionEvent e) {
    }
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
    @Override
    public void onLongPress(MotionEvent e) {
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
    /**
     * Search header height in pixels, set once by the pre-draw listener in setupView.
     */
    private int searchHeaderHeight =0;
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // e1 is the gesture's down event and e2 the current one, so scrollDistance is the total
        // drag since the finger went down. A downward drag of at least half the header height,
        // while the first item is visible, shows the header; an upward drag of the same size hides
        // it. For a 120 px header the threshold is 60 px, and integer division also gives 60 for
        // 121 px.
        if (rosterTeacherAdapter !=null && rosterTeacherAdapter.getData().size() >0){
            int firstVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            float scrollDistance = e2.getY()-e1.getY();
            if (e1.getY()<e2.getY() && scrollDistance>=searchHeaderHeight/2 && firstVisibleItem==0 && !isShow){
                showHeader();
                isShow = true;
            }
            if (e1.getY()>e2.getY() && -scrollDistance>=searchHeaderHeight/2 && isShow){
                hideHeader();
                isShow = false;
            }
        }
        return false;
    }
    private void hideHeader() {
        // Cancelling any running pair first keeps two animators from driving the same views. The
        // header then slides up by its own height while the content frame returns from
        // searchHeaderHeight to 0, both over 500 ms.
        clearAnimator();
        animator = ObjectAnimator.ofFloat(searchHeader,View.TRANSLATION_Y,0,-searchHeaderHeight);
        animator.setDuration(500);
        animator.start();
        animator1 = ObjectAnimator.ofFloat(flRootView,View.TRANSLATION_Y,searchHeaderHeight,0);
        animator1.setDuration(500);
        animator1.start();
    }

    private void showHeader() {
        // An INVISIBLE header is made visible first, or it would slide in unseen. The animation
        // mirrors hideHeader: the header moves down into place and the content frame moves down by
        // the header height.
        if (searchHeader.getVisibility() == View.INVISIBLE){
            searchHeader.setVisibility(View.VISIBLE);
        }
        clearAnimator();
        animator = ObjectAnimator.ofFloat(searchHeader,View.TRANSLATION_Y,-searchHeaderHeight,0);
        animator.setDuration(500);
        animator.start();
        animator1 = ObjectAnimator.ofFloat(flRootView,View.TRANSLATION_Y,0,searchHeaderHeight);
        animator1.setDuration(500);
        animator1.start();
    }
    private void clearAnimator() {
        // Cancels and drops each animator; an animator that is already null is skipped, so this
        // can run before any animation or twice in a row.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (animator1 != null) {
            animator1.cancel();
            animator1 = null;
        }
    }
}
