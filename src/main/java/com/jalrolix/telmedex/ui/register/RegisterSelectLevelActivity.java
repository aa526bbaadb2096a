/*
 * Runs a three-step cascading pick: the user chooses a school from a searchable, paged list, then
 * a phase for that school, then a subject for that phase, and the confirm button sends all three
 * back. A school click fetches phases (FUNCM0158), a phase click fetches subjects (FUNCM0167), and
 * a subject click reveals the confirm button. Each higher-level pick nulls the lower choices and
 * hides the button again. The choices live in static fields shared by every instance, and
 * @Subscribe handlers can also set phase and subject from posted events.
 */
package com.jalrolix.telmedex.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.event.PhaseEvent;
import com.jalrolix.telmedex.ui.publishtest.event.RegisterSelectEvent;
import com.jalrolix.telmedex.ui.publishtest.event.SubjectEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SchoolObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.SchoolObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.xw.repo.XEditText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterSelectLevelActivity extends BaseActivity implements View.OnClickListener {

    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.et_search)
    XEditText etSearch;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;
    /**
     * Created in setupView over flRoot; it switches the school area between loading, content,
     * empty and retry states.
     */
    StateView stateView;
    RegisterSelectSchoolAdapter mAdapter;
    /**
     * Sent with every school request; it changes only on the keyboard search action or when the
     * box is cleared back to "".
     */
    private String keywords = "";
    /**
     * Used both as the request size and as the last-page test: a page with fewer than 20 items
     * ends load-more.
     */
    private int pageSize = 20;
    /**
     * Zero-based index of the next school page to ask for. It is reset to 0 on refresh and
     * advanced only after a successful non-empty page.
     */
    private int page = 0;

    public static Context mContext;

    public static String selectStr[] = new String[3];
    public static String activityName = "";
    /**
     * Static, so a pick survives into any later instance until the next cascading click or event
     * overwrites it.
     */
    private static SchoolObj mSchoolObj = null;
    private static PhaseObj mPhaseObj = null;
    private static SubjectObj mSubjectObj = null;

    private RelativeLayout ok_button;

    /**
     * Hold the most recent non-empty phase and subject results that were handed to the adapters.
     */
    private List<PhaseObj> phaseObjList;
    private List<SubjectObj> subjectObjList;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterSelectLevelActivity.class);
        context.startActivity(intent);
    }

    //recyclerView
    @Bind(R.id.recycler_phase)
    RecyclerView recycler_phase;
    RegisterSelectPhaseAdapter adapterPhase;
    @Bind(R.id.recycler_subject)
    RecyclerView recycler_subject;
    RegisterSelectSubjectAdapter adapterSubject;

    /**
     * Order matters: ButterKnife.bind must fill the view fields before initHead and the setText
     * call. setupView must create stateView before showLoading runs. ok_button must be found
     * before any click can reach showOkBtnIpad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.register_select_level);
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("请选择");

        // ok_button comes from a different R class and has no @Bind, so it is looked up by hand
        // and used as the confirm button.
        ok_button = (RelativeLayout) findViewById(com.pelnevo.pressmart.R.id.ok_button);
        ok_button.setOnClickListener(this);

        setupView();
        setupViewPhase();
        setupViewSubject();

        // The loading state stays up until the first school response or error replaces it.
        stateView.showLoading();
        requestData(true);//所有学校列表
    }
    /**
     * Subject clicks store the pick in both the adapter, for highlighting, and the static field,
     * for confirming. A subject is the last level, so only this click shows the confirm button.
     */
    private void setupViewSubject(){
        recycler_subject.setLayoutManager(new LinearLayoutManager(this));
        adapterSubject = new RegisterSelectSubjectAdapter(new ArrayList<SubjectObj>());
        recycler_subject.setAdapter(adapterSubject);
        recycler_subject.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                adapterSubject.selectSubjectObj = subjectObj;
                mSubjectObj = subjectObj;
                showOkBtnIpad(true);
                adapterSubject.notifyDataSetChanged();
            }
        });
    }
    /**
     * A phase click invalidates any earlier subject, hides the confirm button and fetches subjects
     * for the new phase. The subject list is redrawn, but its rows are swapped only when
     * requestSubjectList gets data back.
     */
    private void setupViewPhase(){
        recycler_phase.setLayoutManager(new LinearLayoutManager(this));
        adapterPhase = new RegisterSelectPhaseAdapter(new ArrayList<PhaseObj>());
        recycler_phase.setAdapter(adapterPhase);
        recycler_phase.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                adapterPhase.selectPhaseObj = phaseObj;
                mPhaseObj = phaseObj;
                mSubjectObj = null;//用户重新级联选择
                showOkBtnIpad(false);
                requestSubjectList();//请求学科列表
                adapterPhase.notifyDataSetChanged();
                adapterSubject.notifyDataSetChanged();
            }
        });
    }

    private void setupView() {
        stateView = StateView.inject(flRoot);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RegisterSelectSchoolAdapter(new ArrayList<SchoolObj>());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SchoolObj schoolObj = (SchoolObj) adapter.getItem(position);
                mAdapter.selectSchoolObj = schoolObj;
                mSchoolObj = schoolObj;
                // Choosing a school resets both lower levels and empties the phase and subject
                // lists until the new phase list arrives.
                mPhaseObj = null;//用户重新级联选择
                mSubjectObj = null;//用户重新级联选择
                showOkBtnIpad(false);
                adapterPhase.replaceData(new ArrayList<PhaseObj>());
                adapterSubject.replaceData(new ArrayList<SubjectObj>());
                // This must follow the mSchoolObj assignment, because requestPhaseList reads the
                // school id from that field.
                requestPhaseList();//请求学段列表
                mAdapter.notifyDataSetChanged();
                adapterPhase.notifyDataSetChanged();
                adapterSubject.notifyDataSetChanged();
            }
        });
        mAdapter.openLoadAnimation();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }
        });
        // Load-more passes false, so page keeps its current value and the next page is appended
        // rather than replacing the list.
        mAdapter.setOnLoadMoreListener(() -> requestData(false));

        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                requestData(true);
            }
        });
        //添加点击键盘上的搜索按钮后的监听回调
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //软键盘搜索（event为空）或实体键按下时搜索
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The query is read only here and on clearing, so typing alone does not
                    // trigger a request.
                    keywords = etSearch.getText().toString();
                    stateView.showLoading();
                    requestData(true);
                }
                //返回false，则输入法自动隐藏；返回true，则不会触发默认行为，需要手动隐藏。
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box reloads automatically: keywords go back to "" and page 0 is
                // fetched. Non-empty edits wait for the search action.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    keywords = "";
                    stateView.showLoading();
                    requestData(true);//监听edittext内容变化主动获取
                }
            }
        });
    }

    @Subscribe
    public void onPhaseEvent(PhaseEvent phaseEvent) {
        if (phaseEvent != null) {
            Log.e("@@##","+++++++++++onPhaseEvent");
            PhaseObj _mPhaseObj = phaseEvent.getPhaseObj();
            mPhaseObj = _mPhaseObj;
            mSubjectObj = null;//用户重新级联选择
            showOkBtnIpad(false);
            requestSubjectList();//请求学科列表
        }
    }

    @Subscribe
    public void onSubjectEvent(SubjectEvent subjectEvent) {
        if (subjectEvent != null) {
            Log.e("@@##","+++++++++++onSubjectEvent");
            SubjectObj _subjectObj = subjectEvent.getSubjectObj();
            mSubjectObj = _subjectObj;
            showOkBtnIpad(true);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the button takes no layout space while hidden.
     */
    public void showOkBtnIpad(boolean isShow) {
        if (isShow) {
            ok_button.setVisibility(View.VISIBLE);
        } else {
            ok_button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.pelnevo.pressmart.R.id.ok_button:
                // The three picks go out two ways, as a bus event and as a direct static call,
                // before this screen closes.
                EventBus.getDefault().post(new RegisterSelectEvent(mSchoolObj, mPhaseObj, mSubjectObj));
                RegisterPadActivity.showSchoolMessage(mSchoolObj, mPhaseObj, mSubjectObj);
                finish();
                break;
        }
    }




    /**
     * Loads one page of schools matching keywords. For example, with pageSize 20, a refresh that
     * gets 20 rows calls setNewData and loadMoreComplete and sets page to 1. A following load-more
     * that gets 7 rows calls addData and loadMoreEnd and sets page to 2. An empty or failed first
     * page shows the empty state. On a later page, an empty result ends load-more and a failed one
     * marks load-more failed.
     */
    private void requestData(final boolean refresh) {
        if (refresh) {
            page = 0;
        }

        // page and pageSize are sent as decimal strings, for example "0" and "20".
        Map<String, String> map = new HashMap<>(3);
        map.put("keywords", keywords);
        map.put("page", "" + page);
        map.put("pageSize", "" + pageSize);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0157", map).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   // Only refresh calls stop the pull-to-refresh spinner, and only
                                   // while it is still showing.
                                   if (refresh && mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                       mSwipeRefreshLayout.setRefreshing(false);
                                   }
                                   // The TypeToken keeps the nested generic type, so Gson builds
                                   // SchoolObjResponse objects inside ApiResponse.
                                   ApiResponse<SchoolObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<SchoolObjResponse>>() {
                                   }.getType());
                                   if (response.getSvcCont() != null && response.getSvcCont().success()) {
                                       //显示数据
                                       if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() != 0) {
                                           List<SchoolObj> data = response.getSvcCont().getData();
                                           stateView.showContent();
                                           if (refresh) {
                                               mAdapter.setNewData(data);
                                           } else {
                                               mAdapter.addData(data);
                                           }
                                           if (data.size() < pageSize) {
                                               mAdapter.loadMoreEnd();
                                           } else {
                                               mAdapter.loadMoreComplete();
                                           }
                                           page++;
                                       } else {
                                           //没有数据显示
                                           if (page == 0) {
                                               stateView.showEmpty();
                                               mAdapter.loadMoreComplete();
                                           } else {
                                               mAdapter.loadMoreEnd();
                                           }
                                       }
                                   } else {
                                       //数据获取失败
                                       //当分页数据为第一页时，显示空页面
                                       if (page == 0) {
                                           stateView.showEmpty();
                                           mAdapter.loadMoreComplete();
                                       } else {
                                           mAdapter.loadMoreFail();
                                       }
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                stateView.showRetry();
                                if (refresh && mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                                mAdapter.loadMoreComplete();

                            }
                        }
                );
        // The disposable goes to BaseActivity's addSubscription rather than being kept here.
        addSubscription(disposable);
    }


    // 学段查询，传入学校id
    private void requestPhaseList() {
        showProgress();

        final Map<String, Object> params = new HashMap<>();
        params.put("schoolId", mSchoolObj.getSchoolId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0158", params).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   dismissProgress();
                                   Log.e("@@##","+++++++phase+++sss"+s);
                                   ApiResponse<PhaseObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<PhaseObjResponse>>() {
                                   }.getType());
                                   Log.e("@@##","+++++++phase+++response.getSvcCont()"+String.valueOf(response.getSvcCont()));
                                   Log.e("@@##","+++++++phase+++response.getSvcCont().success()"+response.getSvcCont().success());
                                   if (response.getSvcCont() != null && response.getSvcCont().success()) {
                                       if (response.getSvcCont().getData()!= null && response.getSvcCont().getData().size() > 0) {
                                           phaseObjList=response.getSvcCont().getData();
                                           adapterPhase.replaceData(phaseObjList);
                                       } else {
                                           showToast("无学段信息");
                                       }
                                   } else {
                                       if (!TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                                           showToast(response.getSvcCont().errorInfo);
                                       } else {
                                           showToast("查询学段失败");
                                       }
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissProgress();
                                showToast("查询学段失败");
                            }
                        }
                );
        addSubscription(disposable);
    }

    // 学科查询，传入学段id
    private void requestSubjectList() {
        showProgress();

        final Map<String, Object> params = new HashMap<>();
        FastData.getUserId();
        params.put("phaseId", mPhaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0167", params).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   dismissProgress();
                                   Log.e("@@##","+++++++subject+++sss"+s);
                                   ApiResponse<SubjectObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<SubjectObjResponse>>() {
                                   }.getType());
                                   if (response.getSvcCont() != null && response.getSvcCont().success()) {
                                       if (response.getSvcCont().getData()!= null && response.getSvcCont().getData().size() > 0) {
                                           subjectObjList=response.getSvcCont().getData();
                                           adapterSubject.replaceData(subjectObjList);
                                       } else {
                                           showToast("无学科信息");
                                       }
                                   } else {
                                       if (!TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                                           showToast(response.getSvcCont().errorInfo);
                                       } else {
                                           showToast("查询学科失败");
                                       }
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissProgress();
                                showToast("查询学科失败");
                            }
                        }
                );
        addSubscription(disposable);
    }
}
