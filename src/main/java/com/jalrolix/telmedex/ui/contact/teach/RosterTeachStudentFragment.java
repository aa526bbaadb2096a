/*
 * Shows a class's roster contacts to a teacher, with pull-to-refresh, a search header and reloads
 * triggered by events. onCreateView binds the views, reads classId, sets userType to 4, builds the
 * list and starts a first refreshing request. reqContactList sends the search text, page, page
 * size, class id and type, then refills arrayList from the reply with head teachers moved to the
 * front. It passes the list to the adapter and decides whether more pages may follow, and the
 * state view shows content, empty or retry. Search, swipe refresh, retry and ContactExchangeEvent
 * all call reqContactList with refresh set to true.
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

public class RosterTeachStudentFragment extends BaseFragment implements IEventBus {

    /**
     * Used both as the requested page size and as the threshold below which load-more is ended.
     */
    private static final int PAGE_SIZE = 200;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swl_teach_contact)
    SwipeRefreshLayout swlTeachContact;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;


    /**
     * Reset to 0 on every refresh and incremented after each successful, non-empty reply.
     */
    private int currentPage = 0;

    ArrayList<ContactObj> contactObjList = new ArrayList<>(PAGE_SIZE);

    private RosterTeacherStudentAdapter rosterTeacherStudentAdapter;
    private View headerView;
    private EditText etSearch;
    /**
     * Sent as the name parameter. When a reply has no rows, a non-empty value leads to a toast
     * instead of the empty view.
     */
    String searchThing = "";

    /**
     * The list the adapter was built with. It is cleared on refresh and refilled from each reply.
     */
    ArrayList<ContactObj> arrayList;
    LinearLayoutManager linearLayoutManager;
    StateView stateView;

    View rootView;
    ContactObj contactObj;

    View notLoadingView;

    int userType;
    String classId;

    /**
     * Guards the header insertion done on the first drag. It is reset in onResume.
     */
    private boolean isShow = false;

    public RosterTeachStudentFragment() {
    }

    public static RosterTeachStudentFragment newInstance(String classId) {

        Bundle args = new Bundle();
        args.putString("classId", classId);
        RosterTeachStudentFragment fragment = new RosterTeachStudentFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.fragment_roster_teach_student, container, false);
        ButterKnife.bind(this, rootView);

        stateView = StateView.inject(flRootView);
        arrayList = new ArrayList<>();

        classId = getArguments().getString("classId");
        // Only the type parameter follows this field, which an event can change later. The
        // userType parameter is always sent as 4.
        userType = 4;
        // The retry lambda reads the userType field at click time, so a type set by an earlier
        // event is kept.
        stateView.setOnRetryClickListener(() -> reqContactList(userType,true));
        setupView();
        swlTeachContact.setRefreshing(true);
        reqContactList(userType,true);
        return rootView;
    }

    public void reqContactList(int userType, boolean isrefresh) {
        // Stores the given type so that later searches, refreshes and retries send the same type.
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
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<ClassTeacherContactResponse>>() {
                        }.getType();
                        BaseHttpResponse<ClassTeacherContactResponse> httpResponse = GsonUtils.jsonTobean(s, type);

                        // The list is cleared only on refresh. Without refresh, the new rows are
                        // appended to the rows already shown.
                        if (isrefresh) {
                            arrayList.clear();
                            if (swlTeachContact != null && swlTeachContact.isRefreshing()) {
                                swlTeachContact.setRefreshing(false);
                            }
                        }

                        if (httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                            List<ContactObj> list = httpResponse.getSvcCont().getData().getList();
                            // Worked example: rows A(0), B(1), C(0) give [A], then [B, A], then
                            // [B, A, C]. Each head teacher is inserted at index 0, so several head
                            // teachers end up in reverse order of arrival.
                            for (int i = 0; i < list.size(); i++) {
                                // 班主任排在最前
                                if (list.get(i).getIsHeaderTeacher().equals("1")) {
                                    arrayList.add(0, list.get(i));
                                } else {
                                    arrayList.add(list.get(i));
                                }
                            }

                            rosterTeacherStudentAdapter.setUserType(userType);
                            rosterTeacherStudentAdapter.setNewData(arrayList);
                            rosterTeacherStudentAdapter.loadMoreComplete();
                            stateView.showContent();

                            // The state view was already switched to content above. With search
                            // text, an empty result only shows a toast; without it, the empty view
                            // is shown. Both cases end load-more.
                            if (arrayList.size() == 0) {
                                if (!TextUtils.isEmpty(searchThing)) {
                                    Toast.makeText(getActivity(), "没有搜索到", Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    stateView.showEmpty();
                                }

                                loadComplete();
                            } else {
                                currentPage++;
                                // This compares the size of the whole arrayList. Worked example: a
                                // refresh returning 150 rows moves currentPage to 1, and because
                                // 150 < 200 load-more is ended.
                                if (arrayList.size() < PAGE_SIZE) {
                                    loadComplete();
                                }
                            }
                        } else {
                            // With search text, the list is emptied and a toast is shown. Without
                            // it, the rows already shown are kept and the empty view covers them.
                            if (!TextUtils.isEmpty(searchThing)) {
                                Toast.makeText(getActivity(), "没有搜索到", Toast.LENGTH_SHORT)
                                        .show();
                                arrayList.clear();
                                rosterTeacherStudentAdapter.setUserType(userType);
                                rosterTeacherStudentAdapter.setNewData(arrayList);
                                loadComplete();
                            } else {
                                rosterTeacherStudentAdapter.notifyDataSetChanged();
                                stateView.showEmpty();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path stops the refresh spinner and offers retry. It does not
                        // change the list data.
                        dismissProgress();
                        if (swlTeachContact != null && swlTeachContact.isRefreshing()) {
                            swlTeachContact.setRefreshing(false);
                        }
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    private void loadComplete() {
        rosterTeacherStudentAdapter.loadMoreEnd();
    }

    private void setupView() {

        // Inflated once with no parent. It is attached as the adapter header only on the first
        // drag.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bulletin_header_bar, null, false);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the keyboard's action, sent with a null event, or on the key-down
                // of a key event.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchThing = etSearch.getText()
                            .toString();
                    reqContactList(userType,true);

                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // of the action still runs.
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

        // The adapter shares arrayList and gets the initial userType of 4.
        rosterTeacherStudentAdapter = new RosterTeacherStudentAdapter(arrayList, userType, 1);
        recyclerView.setAdapter(rosterTeacherStudentAdapter);

        rosterTeacherStudentAdapter.openLoadAnimation();

        swlTeachContact.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqContactList(userType,true);
            }
        });

        // 首次拖动列表时显示搜索栏
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The header is added only while isShow is false and the adapter has no header
                // yet. Because of the header-count check, a reset isShow cannot add the header a
                // second time.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !isShow) {
                    if (rosterTeacherStudentAdapter.getHeaderLayoutCount() == 0) {
                        rosterTeacherStudentAdapter.addHeaderView(headerView);
                        isShow = true;
                        rosterTeacherStudentAdapter.setUserPosition(1);
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // After each resume, the next drag runs the header check again.
        isShow = false;
    }


    @Subscribe
    public void onEvent(ContactExchangeEvent event) {
        reqContactList(event.getType(), true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
