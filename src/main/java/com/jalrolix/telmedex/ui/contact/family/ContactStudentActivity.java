/*
 * Shows a class's student contacts in a paged, pull-to-refresh list with a search bar. onCreate
 * binds the views, picks the class id and calls setupView before the first reqContactList, because
 * the request callbacks use the adapter that setupView creates. reqContactList sends the search
 * text, page number and class id, turns the JSON reply into contacts and merges them into
 * arrayList, which the adapter shows. Refresh, search and load-more all go through reqContactList,
 * and a failed request goes to onReqFailed, which ends the spinner and shows the empty view or a
 * failed load-more.
 */
package com.jalrolix.telmedex.ui.contact.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.ContactObj;
import com.library.model.response.ContractResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生通讯录
 */
public class ContactStudentActivity extends BaseActivity {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rc_contact_family)
    RecyclerView rcContactFamily;
    @Bind(R.id.swl_family_contact)
    SwipeRefreshLayout swlFamilyContact;
    @Bind(R.id.activity_contact_student)
    LinearLayout activityContactStudent;

    private ContactStudentAdapter contactFamilyAdapter;
    ArrayList<ContactObj> contactObjArrayList;
    /**
     * Backing list shared with the adapter: a refresh clears it and each later page appends to it,
     * so it holds every page loaded so far.
     */
    ArrayList<ContactObj> arrayList;
    LinearLayoutManager linearLayoutManager;
    String realClassId;
    StateView stateView;

    private static final int PAGE_SIZE = 20;
    /**
     * Next page to ask for. It is reset to 0 on refresh and raised by one only after a successful
     * reply, so a failed load-more asks for the same page again.
     */
    private int currentPage = 0;
    ArrayList<ContactObj> contactObjList = new ArrayList<>(PAGE_SIZE);

    private View headerView;
    private EditText etSearch;
    /**
     * Search text sent as the name filter; it is empty until the user submits a search and is kept
     * for later refreshes and pages.
     */
    String searchThing = "";

    /**
     * Set once the search header has been added, so the header is added only on the first drag.
     */
    private boolean isShow = false;


    public static void start(Context context) {
        Intent starter = new Intent(context, ContactStudentActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_student);
        ButterKnife.bind(this);
        stateView = StateView.inject(ContactStudentActivity.this, true);
        setupToolbar(toolbar);

        contactObjArrayList = new ArrayList<>();
        arrayList = new ArrayList<>();
        // Only the first stored class is used; with no class, an empty id is sent.
        List<ClassObj> classObjs = FastData.getClassObj();
        if (null != classObjs && classObjs.size() != 0) {
            realClassId = String.valueOf(classObjs.get(0).getClassId());
        } else {
            realClassId = "";
        }
        setupView();

        reqContactList(true);
    }

    /**
     * @param isfresh 是否下拉
     */
    private void reqContactList(final boolean isfresh) {
        if (isfresh) {
            currentPage = 0;
        }

        /**
         * name = "" (姓名)
         * pageNumber = 0
         * pageSize = 20
         * realClassId = "" (班级id)
         * type = 4
         * userType = 5
         */
        Map<String, Object> params = new HashMap<>();
        params.put("name", searchThing);
        params.put("pageNumber", currentPage);
        params.put("pageSize", PAGE_SIZE);
        params.put("realClassId", realClassId);
        params.put("type", 4);
        params.put("userType", 5);

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0039", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<ContractResponse>>() {
                        }.getType();
                        BaseHttpResponse<ContractResponse> httpResponse = (BaseHttpResponse<ContractResponse>) GsonUtils.jsonTobean(s, type);
                        if (httpResponse.getSvcCont().success()) {
                            // Raised before the list is touched: after page 0 succeeds, the next
                            // load-more asks for page 1.
                            currentPage++;
                            List<ContactObj> items = httpResponse.getSvcCont().getData().getList();
                            // A refresh or search drops the old rows and footer views, so the
                            // reply replaces the list instead of extending it.
                            if (isfresh) {
                                arrayList.clear();
                                swlFamilyContact.setRefreshing(false);

                                contactFamilyAdapter.removeAllFooterView();
                            }

                            // Head-teacher rows (flag "1") are inserted at index 0 and the rest
                            // are appended in order. For items [A, B*, C] with B* flagged,
                            // arrayList becomes [B*, A, C]; on a later page a flagged item still
                            // goes to the very front, ahead of earlier pages.
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getIsHeaderTeacher().equals("1")) {
                                    arrayList.add(0, items.get(i));
                                } else {
                                    arrayList.add(items.get(i));
                                }
                            }
                            contactFamilyAdapter.setNewData(arrayList);
                            // A short page (fewer than 20 items, including 0) means the server has
                            // no more, so load-more is switched off.
                            if (items.size() < PAGE_SIZE) {
                                contactFamilyAdapter.loadMoreEnd();
                            }

                            // The empty view is shown only when the whole list is empty, not when
                            // just this page is.
                            if (null == contactFamilyAdapter.getData() || contactFamilyAdapter.getData().size() == 0) {
                                stateView.showEmpty();
                            } else {
                                stateView.showContent();
                            }
                        } else {
                            onReqFailed(isfresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, including a parse error thrown in the success consumer,
                        // stops the refresh; a refresh shows the empty view, a load-more is
                        // marked failed.
                        onReqFailed(isfresh);
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Shared by a rejected reply and a thrown error. A refresh failure shows the empty view over
     * the list; a load-more failure keeps the rows and marks the load-more footer as failed.
     */
    private void onReqFailed(boolean isfresh) {
        dismissProgress();
        swlFamilyContact.setRefreshing(false);
        if (isfresh) {
            stateView.showEmpty();
        } else {
            contactFamilyAdapter.loadMoreFail();
        }
    }

    /**
     * Rebuilds arrayList from one list with the same head-teacher-first ordering as a refresh,
     * then hands it to the adapter.
     */
    private void setupListData(List<ContactObj> items) {
        arrayList.clear();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIsHeaderTeacher().equals("1")) {
                arrayList.add(0, items.get(i));
            } else {
                arrayList.add(items.get(i));
            }
        }
        contactFamilyAdapter.setNewData(arrayList);
    }


    private void setupView() {
        // The search bar is inflated here but added to the list only on the first drag, in the
        // scroll listener below.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_bulletin_header_bar, null, false);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts on IME actions, which come with a null event, and on the key-down of a
                // KeyEvent. Returning false lets the default handling run too.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Submitting a search restarts from page 0 with the typed text as the name
                    // filter.
                    searchThing = etSearch.getText().toString();
                    reqContactList(true);
                }
                return false;
            }
        });
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rcContactFamily.setLayoutManager(linearLayoutManager);
        // Orientation 1 equals LinearLayoutManager.VERTICAL, so the adapter gives each row full
        // width.
        contactFamilyAdapter = new ContactStudentAdapter(arrayList, 1);
        rcContactFamily.setAdapter(contactFamilyAdapter);
        contactFamilyAdapter.openLoadAnimation();


        swlFamilyContact.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqContactList(true);
            }
        });
        // Called by the adapter when the end of the list is reached; fetches the next page without
        // clearing the list.
        contactFamilyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqContactList(false);
            }
        });

        // 首次拖动列表时显示搜索栏
        rcContactFamily.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // SCROLL_STATE_DRAGGING = 1;  触摸后滚动
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (!isShow){
                        contactFamilyAdapter.addHeaderView(headerView);
                        isShow = true;
                        contactFamilyAdapter.setUserPosition(1);
                    }
                }
            }
        });

    }
}
