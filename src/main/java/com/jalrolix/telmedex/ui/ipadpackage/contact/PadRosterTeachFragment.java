/*
 * Shows the members of one class as a three-column grid on a tablet contacts screen, with search,
 * pull-to-refresh, removal of a student and a sliding search header. newInstance stores the
 * arguments and onCreate reads them back. onCreateView binds the views and sets up the state view,
 * then calls setupView to build the adapter and listeners before sending the first request.
 * reqContactList is the single load path: the search box, the retry button, swipe refresh and
 * ContactExchangeEvent all call it with a refresh, and every reply hands arrayList back to the
 * adapter. A ClassManageKeyBordEvent toggles the header with two paired animators, which
 * clearAnimator cancels before each new run and when the view is destroyed.
 */
package com.jalrolix.telmedex.ui.ipadpackage.contact;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.ClassManageKeyBordEvent;
import com.jalrolix.telmedex.support.events.ContactExchangeEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.personal.ShowMessageOneTextDialog;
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

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 平板：通讯录：班级成员列表
 */
public class PadRosterTeachFragment extends BaseFragment implements IEventBus {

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
    /**
     * Created on the first delete click and reused after that; its listener is replaced on each
     * click.
     */
    private ShowMessageOneTextDialog dialog;
    private PadRosterTeacherAdapter rosterTeacherAdapter;
    /**
     * Sent as the name filter. It stays empty until a search is submitted and is kept afterwards,
     * so refreshes and events reload the same filtered list.
     */
    String searchThing = "";
    /**
     * Records whether a keyboard event last slid the header into view; only the
     * ClassManageKeyBordEvent handler changes it.
     */
    private boolean isShow = false;

    public String classId;
    /**
     * Sent as the type parameter and given to the adapter; a nonzero type from
     * ContactExchangeEvent replaces it.
     */
    public String type;
    public String headTeacherId; //老师班主任id
    StateView stateView;
    /**
     * Created in onCreateView before setupView passes it to the adapter; each load fills this same
     * object and hands it back through setNewData.
     */
    ArrayList<RosterContactObj> arrayList;
    private View headerView;
    /**
     * Tab index a ClassManageKeyBordEvent must carry for this fragment to react.
     */
    private int menuType = 5;
    /**
     * Measured once before the first draw; until then it is 0, and the header animations move
     * nothing.
     */
    private int searchHeaderHeight = 0;
    /**
     * animator moves searchHeader and animator1 moves flRootView; they always run as a pair.
     */
    ObjectAnimator animator;
    ObjectAnimator animator1;

    /**
     * The values go into the argument bundle so onCreate can read them back, including when the
     * system recreates the fragment from its saved arguments.
     */
    public static PadRosterTeachFragment newInstance(String classId, String type, String headTeacherId) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putString("type", type);
        args.putString("headTeacherId", headTeacherId);
        PadRosterTeachFragment fragment = new PadRosterTeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the bundle set by newInstance; without it getArguments() returns null and this
        // line throws.
        classId = getArguments().getString("classId");
        type = getArguments().getString("type");
        headTeacherId = getArguments().getString("headTeacherId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_roster_teach_pad, container, false);
        ButterKnife.bind(this, rootView);
        // The state view sits over flRootView and switches it between the loading, content, empty
        // and retry displays.
        stateView = StateView.inject(flRootView);
        // The list must exist before setupView, which passes it to the adapter's constructor.
        arrayList = new ArrayList<>();
        stateView.setOnRetryClickListener(() -> {
            reqContactList(true);
        });
        // Loading shows first, so the grid stays hidden until the first reply arrives.
        stateView.showLoading();
        setupView();
        reqContactList(true);
        return rootView;
    }

    /**
     * Posts the search text, the class id, the type and a fixed userType of "4" under FUNCM0039,
     * then rebuilds the grid from the reply. Every outcome ends in loadComplete.
     */
    public void reqContactList(boolean isrefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", searchThing);
        params.put("realClassId", classId);
        params.put("type", type);
        params.put("userType", "4");
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0039", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // can parse the nested RosterContactResponse.
                        Type typeOfT = new TypeToken<ApiResponse<RosterContactResponse>>() {
                        }.getType();
                        ApiResponse<RosterContactResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);

                        dismissProgress();
                        // The null check covers a reply that arrives after unbind has cleared the
                        // field.
                        if (swlTeachContact != null && swlTeachContact.isRefreshing()) {
                            swlTeachContact.setRefreshing(false);
                        }
                        // Clearing before the branches means a refresh never keeps rows from an
                        // earlier load. Every current caller passes true.
                        if (isrefresh) {
                            arrayList.clear();
                        }
                        if (httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                            // The list counts as empty when the data or the list is null or has
                            // size zero.
                            if (httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().getList() != null && httpResponse.getSvcCont().getData().getList().size() != 0) {
                                List<RosterContactObj> items = httpResponse.getSvcCont().getData().getList();
                                // 班主任排在最前
                                for (int i = 0; i < items.size(); i++) {
                                    // Head teachers go to index 0, so items [A, B(head), C] become
                                    // [B, A, C]; if two rows are head teachers, the later one ends
                                    // up first. Each row's flag must be non-null, because equals
                                    // is called on it.
                                    if (items.get(i).getIsHeaderTeacher().equals("1")) {
                                        arrayList.add(0, items.get(i));
                                    } else {
                                        arrayList.add(items.get(i));
                                    }
                                }
                                // The type is set before the data, so the new rows bind with the
                                // current type, which ContactExchangeEvent may have changed.
                                rosterTeacherAdapter.setType(type);
                                rosterTeacherAdapter.setNewData(arrayList);
                                stateView.showContent();
                                loadComplete();
                            } else {
                                // An empty list shows the empty view. The adapter is handed the
                                // list again so it drops any rows that were cleared above.
                                rosterTeacherAdapter.setNewData(arrayList);
                                View v = stateView.showEmpty();
                                v.setBackgroundColor(Color.parseColor("#F7F7F7"));
                                loadComplete();
                            }
                        } else {
                            // A missing or unsuccessful svcCont is handled as an empty result, not
                            // a failure, so the empty view shows instead of the retry button.
                            arrayList.clear();
                            rosterTeacherAdapter.setType(type);
                            rosterTeacherAdapter.setNewData(arrayList);
                            View v = stateView.showEmpty();
                            v.setBackgroundColor(Color.parseColor("#F7F7F7"));
                            loadComplete();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error, or an exception thrown while handling the reply,
                        // empties the grid and shows the retry view. Its button calls
                        // reqContactList(true) again.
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
     * Marks the adapter as having nothing more to load; the list is never paged, so this follows
     * every response.
     */
    private void loadComplete() {

        rosterTeacherAdapter.loadMoreEnd();
    }


    @SuppressWarnings("unchecked")
    private void setupView() {
        // The height is read before drawing, because it is 0 until layout. The listener removes
        // itself so it runs once, and returning true lets that draw go ahead.
        searchHeader.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                searchHeader.getViewTreeObserver().removeOnPreDrawListener(this);
                searchHeaderHeight = searchHeader.getHeight();
                return true;
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action (null event), or the key-down of a hardware Enter key,
                // starts a search.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The submitted text becomes the filter for this request and every later one;
                    // an empty box clears the filter.
                    searchThing = etSearch.getText().toString();
//已经识别到回车键
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // peekDecorView returns null while the window has no decor view, and in that
                    // case the keyboard is left as it is.
                    View view = getActivity().getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    stateView.showLoading();
                    reqContactList(true);
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // still runs.
                return false;
            }
        });
        // Three columns that scroll vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false));
        rosterTeacherAdapter = new PadRosterTeacherAdapter(arrayList, type);
        // Only when headTeacherId equals FastData.getUserId() does the adapter get
        // setHeaderClass(true); a null headTeacherId takes the false branch.
        if (headTeacherId != null && headTeacherId.equals(FastData.getUserId())) {
            //班主任
            rosterTeacherAdapter.setHeaderClass(true);
        } else {
            rosterTeacherAdapter.setHeaderClass(false);
        }
        recyclerView.setAdapter(rosterTeacherAdapter);
        rosterTeacherAdapter.openLoadAnimation();
        rosterTeacherAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 不分页，全部数据一次加载
            }
        }, recyclerView);
        swlTeachContact.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqContactList(true);
            }
        });
        // Child clicks are routed by view id. tv_delete asks for confirmation before removing the
        // row, and tv_set opens PadRosterTeachSetStudentActivity for that row.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final RosterContactObj rosterContactObj = (RosterContactObj) adapter.getItem(position);
                if (view.getId() == R.id.tv_delete) {
                    if (dialog == null) {
                        dialog = ShowMessageOneTextDialog.newInstance(getActivity(), "提示", "确定将当前学生从班级中移除？", true);
                    }
                    // The listener is set again on every click because the dialog is reused, and
                    // the callback must capture this row's id and position.
                    dialog.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            delete(rosterContactObj.getId(), position);
                            dialog.dismiss();
                        }
                    });
                    // These checks stop a second show call from adding the dialog while it is
                    // already added, visible or being removed.
                    if (dialog != null && !dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
                        dialog.show(getFragmentManager(), "");
                    }
                } else if (view.getId() == R.id.tv_set) {
                    PadRosterTeachSetStudentActivity.start(getActivity(), classId, rosterContactObj);
                }
            }
        });
    }

    /**
     * Sends FUNCM0180 with FastData.getUserId(), the class id and the student id. On success it
     * removes the row at the position captured when delete was tapped; otherwise it shows a toast.
     */
    public void delete(String studentId, final int position) {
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
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            // No reload follows; the grid changes only by removing that one
                            // adapter row.
                            rosterTeacherAdapter.remove(position);
                        } else {
                            showToast("删除失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request shows the same toast as a rejected one.
                        dismissProgress();
                        showToast("删除失败");
                    }
                });
        addSubscription(disposable);
    }

    @Subscribe
    public void onEvent(ContactExchangeEvent event) {
        // A type of 0 keeps the current type. Any other value becomes its string form, so 2
        // becomes "2", before the list reloads.
        if (event.getType() != 0) {
            type = event.getType() + "";
        }
        reqContactList(true);
    }

    @Override
    public void onDestroyView() {
        // unbind nulls the view fields, and then clearAnimator stops any header animation that is
        // still running.
        super.onDestroyView();
        ButterKnife.unbind(this);
        clearAnimator();
    }

    private void hideHeader() {
        clearAnimator();
        // With a header height of 120, the header slides from 0 to -120 while flRootView moves
        // from 120 back to 0 over 500 ms, so the list rises as the header leaves.
        animator = ObjectAnimator.ofFloat(searchHeader, View.TRANSLATION_Y, 0, -searchHeaderHeight);
        animator.setDuration(500);
        animator.start();
        animator1 = ObjectAnimator.ofFloat(flRootView, View.TRANSLATION_Y, searchHeaderHeight, 0);
        animator1.setDuration(500);
        animator1.start();
    }

    private void showHeader() {
        // A header left INVISIBLE is made visible before it slides in; neither animation method
        // sets it invisible.
        if (searchHeader.getVisibility() == View.INVISIBLE) {
            searchHeader.setVisibility(View.VISIBLE);
        }
        clearAnimator();
        // The reverse of hideHeader: the header comes down from -height to 0, and the list is
        // pushed down by the same height.
        animator = ObjectAnimator.ofFloat(searchHeader, View.TRANSLATION_Y, -searchHeaderHeight, 0);
        animator.setDuration(500);
        animator.start();
        animator1 = ObjectAnimator.ofFloat(flRootView, View.TRANSLATION_Y, 0, searchHeaderHeight);
        animator1.setDuration(500);
        animator1.start();
    }

    /**
     * Cancelling both animators before a new pair starts keeps an old run from competing with the
     * new one over the same translation.
     */
    private void clearAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (animator1 != null) {
            animator1.cancel();
            animator1 = null;
        }

    }

    @Subscribe
    public void onEvent(ClassManageKeyBordEvent event) {
        if (event != null) {
            // Only events for this tab that report isShow act. The first such event shows the
            // header if the adapter has rows, and the next one hides it, so repeated events
            // toggle. With no rows, isShow stays false and nothing moves.
            if (event.isShow() && event.getTabIndex() == menuType) {
                if (!isShow) {
                    if (null != rosterTeacherAdapter && rosterTeacherAdapter.getData().size() > 0) {
                        showHeader();
                        isShow = true;
                    }
                } else {
                    hideHeader();
                    isShow = false;
                }
            }
        }
    }
}
