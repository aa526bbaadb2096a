/*
 * Shows a class's teachers in a RecyclerView, loading them through the FUNCM0039 request and
 * putting any head teacher at the top. onCreateView binds the views, builds the adapter and search
 * header in setupView, and then starts the first request. Swipe-to-refresh, the retry button, the
 * search box's editor action and ContactExchangeEvent all call reqContactList with refresh set.
 * Each response is parsed into BaseHttpResponse and refills the arrayList that the adapter also
 * holds. The StateView then switches between content, empty and retry. The search header is added
 * to the adapter on the first drag, which moves the adapter's selected position to 1.
 */
package com.jalrolix.telmedex.ui.contact.teach;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.ContactExchangeEvent;
import com.jalrolix.telmedex.teacher.R;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ContactObj;
import com.library.model.response.ClassTeacherContactResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 班级教师  即任课老师
 */
public class ContactTeachFragment extends BaseFragment implements IEventBus {
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swl_teach_contact)
    SwipeRefreshLayout swlTeachContact;

    private ContactTeacherAdapter contactTeachAdapter;
    private EditText etSearch;
    private View headerView;

    View rootView;
    StateView stateView;
    /**
     * Backing list handed to the adapter in setupView and again through setNewData; it is cleared
     * and refilled in place, so it must exist before setupView runs.
     */
    ArrayList<ContactObj> arrayList;
    String classId;
    int userType;
    /**
     * Page index sent as pageNumber; reset to 0 on refresh and advanced only after a response that
     * leaves the list non-empty.
     */
    private int currentPage = 0;
    /**
     * Requested page size, and also the load-more threshold: a list holding fewer than 200 items
     * ends loading.
     */
    private static final int PAGE_SIZE = 200;

    LinearLayoutManager linearLayoutManager;

    ArrayList<ContactObj> contactObjList = new ArrayList<ContactObj>(PAGE_SIZE);
    ContactObj contactObj;

    /**
     * Text sent as the name filter; it stays empty until the search box submits, and a non-empty
     * value turns an empty result into a toast instead of the empty view.
     */
    String searchThing = "";
    View notLoadingView;

    /**
     * Stores classId in the arguments bundle; onCreateView reads it back and it is sent as
     * realClassId.
     */
    public static ContactTeachFragment newInstance(String classId) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        ContactTeachFragment fragment = new ContactTeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contact_teach, container, false);
        ButterKnife.bind(this, rootView);
        // StateView is attached inside flRootView, so the content, empty and retry views overlay
        // the list's container.
        stateView = StateView.inject(flRootView);
        arrayList = new ArrayList<>();
        classId = getArguments().getString("classId");
        // 4 is the initial type and the fixed userType request param; the adapter shows subject
        // names only while its own userType is 4.
        userType = 4;
        stateView.setOnRetryClickListener(() -> reqContactList(userType, true));
        setupView();
        // The spinner is started before the first request; the success callback clears it only
        // because this call passes refresh as true.
        swlTeachContact.setRefreshing(true);
        reqContactList(userType, true);
        return rootView;
    }

    /**
     * Set once the search header has been added on the first drag.
     */
    private boolean isShow = false;

    //FUNCM0039
    public void reqContactList(int userType, boolean isrefresh) {
        this.userType = userType;
        if (isrefresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("name", searchThing);
        params.put("pageNumber", currentPage);
        params.put("pageSize", PAGE_SIZE);
        params.put("realClassId", classId);
        params.put("type", this.userType);
        params.put("userType", 4);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0039", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<ClassTeacherContactResponse>>() {
                        }.getType();
                        BaseHttpResponse<ClassTeacherContactResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        // The list is cleared only on refresh, so a call without refresh appends
                        // the next page to what is already loaded.
                        if (isrefresh) {
                            arrayList.clear();
                            if (swlTeachContact != null && swlTeachContact.isRefreshing()) {
                                swlTeachContact.setRefreshing(false);
                            }
                        }
                        if (httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                            List<ContactObj> items = httpResponse.getSvcCont().getData().getList();
                            for (int i = 0; i < items.size(); i++) {
                                // A head teacher (flag "1") is inserted at index 0. For example,
                                // items [A, H, B] with H flagged give [H, A, B]; two flagged
                                // entries would end up in reverse arrival order.
                                if (items.get(i).getIsHeaderTeacher().equals("1")) { //是班主任  放在首数据
                                    arrayList.add(0, items.get(i));
                                } else { //其他科任老师
                                    arrayList.add(items.get(i));
                                }
                            }
                            // Both calls redraw the adapter; passing the request's userType means
                            // an event with another type also changes subject visibility.
                            contactTeachAdapter.setUserType(userType);
                            contactTeachAdapter.setNewData(arrayList);
                            stateView.showContent();
                            // The StateView shows content first, so an empty search result leaves
                            // the (empty) list visible with a toast, while an empty unfiltered
                            // result shows the empty view.
                            if (arrayList.size() == 0) {
                                if (!TextUtils.isEmpty(searchThing)) {
                                    Toast.makeText(getActivity(), "没有搜索到", Toast.LENGTH_SHORT).show();
                                } else {
                                    stateView.showEmpty();
                                }
                                loadComplete();
                            } else {
                                // arrayList holds every loaded item, so a total below 200 means no
                                // further page exists; for example, 35 teachers end loading after
                                // page 0.
                                currentPage++;
                                if (arrayList.size() < PAGE_SIZE) {
                                    loadComplete();
                                }
                            }
                        } else {
                            //searchThing 不为空 说明输入搜索之后数据为空
                            if (!TextUtils.isEmpty(searchThing)) {
                                // With a search term, a failed response is treated as no match:
                                // the toast shows, the list is emptied on screen and load-more
                                // ends.
                                Toast.makeText(getActivity(), "没有搜索到", Toast.LENGTH_SHORT).show();
                                arrayList.clear();
                                contactTeachAdapter.setUserType(userType);
                                contactTeachAdapter.setNewData(arrayList);
                                loadComplete();
                            } else {
                                // Without a search term, the empty view is shown and the adapter
                                // is not given new data.
                                stateView.showEmpty();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The field check matters because the callback can run after onDestroyView
                        // has unbound and nulled swlTeachContact.
                        dismissProgress();
                        if (swlTeachContact != null && swlTeachContact.isRefreshing()) {
                            swlTeachContact.setRefreshing(false);
                        }
                        // The retry view's listener set in onCreateView re-runs the request with
                        // refresh.
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Tells the adapter that no more pages follow, which ends its load-more state.
     */
    private void loadComplete() {
        contactTeachAdapter.loadMoreEnd();
    }

    private void setupView() {
        // The header is inflated once with no parent, and the same view is added to the adapter
        // later on the first drag.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bulletin_header_bar, null, false);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft-keyboard actions arrive with a null event, and a hardware Enter sends both
                // down and up; acting only on null or ACTION_DOWN runs one search per press.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchThing = etSearch.getText().toString();
                    //监听输入  去搜索 去刷新
                    reqContactList(userType, true);
                }
                // Returning false leaves the editor's default action handling in place.
                return false;
            }
        });
        linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        // Orientation 1 makes each row match the parent's width in the adapter's convert.
        contactTeachAdapter = new ContactTeacherAdapter(arrayList, userType, 1);
        recyclerView.setAdapter(contactTeachAdapter);
        contactTeachAdapter.openLoadAnimation();
        swlTeachContact.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqContactList(userType, true);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //首次拖动时添加搜索头部布局
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //正在拖动Item
                    if (!isShow && contactTeachAdapter.getHeaderLayoutCount() == 0) {
                        contactTeachAdapter.addHeaderView(headerView);
                        isShow = true;
                        // The header takes adapter position 0, so the head teacher's row moves to
                        // position 1 and the selected position follows it.
                        contactTeachAdapter.setUserPosition(1);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag alone does not re-add the header, because the header count check still
        // applies.
        isShow = false;
    }

    @Subscribe
    public void onEvent(ContactExchangeEvent event) {
        reqContactList(event.getType(), true);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views, so callbacks that run afterwards must check them for
        // null.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
