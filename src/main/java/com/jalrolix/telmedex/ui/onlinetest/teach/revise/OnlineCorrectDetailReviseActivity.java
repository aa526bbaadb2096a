/*
 * Shows the revision summary for one class assignment, plus three tabs that switch between
 * per-status lists. start passes the assignment id and paper name as extras, and onCreate reads
 * them, wires the toolbar, state view and tab listeners, then loads the data. A successful load
 * stores the result in data, fills the labels and selects the first tab. Event-bus messages later
 * either adjust the stored counts locally or refetch quietly. Tabs are created from data's job
 * code, so they depend on a load having finished first.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach.revise;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectReviseEvent;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectReviseRefreshEvent;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.OnlineTestReviseBean;
import com.library.model.response.OnlineTestReviseResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class OnlineCorrectDetailReviseActivity extends BaseActivity implements View.OnClickListener, IEventBus {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_className)
    TextView tvClassName;
    @Bind(R.id.tv_createDate)
    TextView tvCreateDate;
    @Bind(R.id.tv_studentCount)
    TextView tvStudentCount;
    @Bind(R.id.ll_not_correct)
    LinearLayout llNotCorrect;
    @Bind(R.id.tv_not_correct)
    TextView tvNotCorrect;
    @Bind(R.id.ll_correct)
    LinearLayout llCorrect;
    @Bind(R.id.tv_correct)
    TextView tvCorrect;
    @Bind(R.id.ll_not_submit)
    LinearLayout llNotSubmit;
    @Bind(R.id.tv_not_submit)
    TextView tvNotSubmit;
    @Bind(R.id.tv_modifyCount)
    TextView tvModifyCount;

    /**
     * onCreate reads both extras back under these same keys. paperName becomes the action bar
     * title.
     */
    public static void start(Context context, String classJobId, String paperName) {
        Intent intent = new Intent(context, OnlineCorrectDetailReviseActivity.class);
        intent.putExtra("classJobId", classJobId);
        intent.putExtra("paperName", paperName);
        context.startActivity(intent);
    }

    /**
     * Null until the first successful reqData. CorrectReviseEvent and getFragment read it without
     * a null check, so they rely on that load having completed.
     */
    private OnlineTestReviseBean data;
    private StateView stateView;
    private String classJobId;
    private String paperName;
    /**
     * The tab fragment now visible. showContent hides it when another tab is chosen.
     */
    private BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_correct_detail_revise);
        ButterKnife.bind(this);
        classJobId = getIntent().getStringExtra("classJobId");
        paperName = getIntent().getStringExtra("paperName");

        setupToolbar(toolbar);
        getSupportActionBar().setTitle(paperName);
        // Retry reruns the full load, including the empty and retry state handling.
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
        // All three tab containers share this activity's onClick, which maps each to a tab index.
        llCorrect.setOnClickListener(this);
        llNotCorrect.setOnClickListener(this);
        llNotSubmit.setOnClickListener(this);

        reqData();
    }

    private void setupView() {
       // If data is null, the labels keep their layout values and no tab gets selected.
       if (data != null) {
           tvClassName.setText(data.getClassName());
           // %d needs an integral value, so getTotalCount and getModifyCount must return an
           // integer type. The other counts use %s and accept any type.
           tvStudentCount.setText(String.format(Locale.getDefault(), "班级人数：%d", data.getTotalCount()));
           tvModifyCount.setText(String.format(Locale.getDefault(), "订正人数：%d", data.getModifyCount()));
           tvCreateDate.setText(String.format("发布时间：%s", data.getAllotTime()));
           tvNotCorrect.setText(String.format("未订阅(%s)", data.getNoCorrectCount()));
           tvCorrect.setText(String.format("已订阅(%s)", data.getCorrectedCount()));
           tvNotSubmit.setText(String.format("未订正(%s)", data.getNosubmitCount()));

           // This goes through onClick, so every successful full load selects llNotCorrect and
           // shows tab "2".
           llNotCorrect.performClick();
       }
    }

    private void reqData() {
        Map<String, Object> params = new HashMap<>();
        params.put("classJobId", classJobId);

        // Both consumers touch views, so the composed schedulers must deliver results on the main
        // thread.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019131", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<OnlineTestReviseResponse>>() {
                        }.getType();
                        BaseHttpResponse<OnlineTestReviseResponse> response = GsonUtils.jsonTobean(s, type);
                        // A missing or unsuccessful svcCont shows the empty state. An exception
                        // thrown inside this consumer, such as a parse failure, is routed by
                        // RxJava to the error consumer and shows retry.
                        if (response.getSvcCont() == null || !response.getSvcCont().success()) {
                            stateView.showEmpty();
                            return;
                        }

                        data = response.getSvcCont().getData();
                        stateView.showContent();
                        setupView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                });

        addSubscription(disposable);
    }

    /**
     * Subscribe with the default thread mode runs on the posting thread, so the event must be
     * posted from the main thread for these view updates. For example, counts of 3 corrected and 2
     * not corrected become 4 and 1.
     */
    @Subscribe
    public void CorrectReviseEvent(CorrectReviseEvent event) {
        // Both counts are stored: the not-corrected count is lowered by one, floored at zero.
        data.setCorrectedCount(data.getCorrectedCount() + 1);
        data.setNoCorrectCount(data.getNoCorrectCount() - 1 < 0 ? 0 : data.getNoCorrectCount() - 1);
        tvNotCorrect.setText(String.format("未订阅(%s)", data.getNoCorrectCount()));
        tvCorrect.setText(String.format("已订阅(%s)", data.getCorrectedCount()));

        // Switches to tab "3". If that tab is already current, showContent commits nothing.
        llCorrect.performClick();
    }

    @Subscribe
    public void onEvent(CorrectReviseRefreshEvent event) {
        // A null event or an empty type is ignored. Any non-empty type triggers the quiet refetch.
        if (event != null && !TextUtils.isEmpty(event.getType())) {
            reqData2();
        }
    }

    /**
     * Sends the same request as reqData but never touches the state view. Failed or unsuccessful
     * responses leave the screen unchanged, and only the three tab labels are refreshed while the
     * summary lines and current tab stay put.
     */
    private void reqData2() {
        Map<String, Object> params = new HashMap<>();
        params.put("classJobId", classJobId);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019131", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<OnlineTestReviseResponse>>() {
                        }.getType();
                        BaseHttpResponse<OnlineTestReviseResponse> response = GsonUtils.jsonTobean(s, type);
                        if (response.getSvcCont() == null || !response.getSvcCont().success()) {
                            return;
                        }

                        // Replacing data means tabs created later use the new job code. Tabs
                        // already added keep the code they were built with.
                        data = response.getSvcCont().getData();
                        tvNotCorrect.setText(String.format("未订阅(%s)", data.getNoCorrectCount()));
                        tvCorrect.setText(String.format("已订阅(%s)", data.getCorrectedCount()));
                        tvNotSubmit.setText(String.format("未订正(%s)", data.getNosubmitCount()));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        addSubscription(disposable);
    }

    @OnClick(R.id.layout_top_content)
    public void clickTopContent(View view) {

    }

    @Override
    public void onClick(View v) {
        // Only the three tab containers are registered with this listener, so exactly one of them
        // ends up selected.
        llCorrect.setSelected(false);
        llNotSubmit.setSelected(false);
        llNotCorrect.setSelected(false);

        v.setSelected(true);
        // "2" remains the index for any id outside the three cases.
        String index = "2";
        switch (v.getId()) {
            // not_correct maps to "2", correct to "3" and not_submit to "1". The index serves both
            // as the fragment tag and as the status passed to the fragment.
            case R.id.ll_not_correct:
                index = "2";
                break;
            case R.id.ll_correct:
                index = "3";
                break;
            case R.id.ll_not_submit:
                index = "1";
                break;
        }
        showContent(index);
    }

    private void showContent(String index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // The fragment is found by the tag given in add below, so each index has at most one added
        // fragment, and it is reused on later clicks.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index);
        if (fragment == null) {
            fragment = getFragment(index);
        }

        // Reselecting the visible tab does nothing. Otherwise the old tab is hidden rather than
        // removed, so its state survives switching.
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }

            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.fl_rootView, fragment, index);
                }

                // The commit is allowed even after state is saved, at the cost that the change may
                // be lost if the activity is restored.
                ft.commitAllowingStateLoss();

                this.currentFragment = fragment;
            }
        }
    }

    private BaseFragment getFragment(String index) {
        // Throws if data is still null. The fragment gets the assignment id, the tab index as its
        // status, the job code and the paper name.
        return CorrectStudentReviseFragment.newInstance(classJobId, index, data.getJobCode(), paperName);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {

    }
}
