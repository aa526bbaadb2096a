/*
 * Shows one class's results for a school test. A header gives the class, its size, the times and
 * the counts, and three status tabs (not submitted, not corrected, corrected) show their student
 * lists as fragments in fl_container. The launch intent supplies the class id, the class name, the
 * test item and an optional analyze flag; with no stored classes, only an empty view is shown. Tab
 * clicks go through onClickChangeContent to showContent, which keeps one fragment per status code,
 * used as its tag. A CorrectEvent requests the three lists again and refreshes the tab counts and
 * the report button from their sizes.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectEvent;
import com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadOnlineAnalyzeActivity;
import com.jalrolix.telmedex.ui.schooltest.fragment.PadCorrectStudentFragment;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.OnlineTestBean;
import com.library.model.response.CorrectStudentResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PadSchoolTestClassActivity extends BaseActivity implements IEventBus {


    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.ll_notcommit)
    LinearLayout ll_notcommit;
    @Bind(R.id.ll_corrected)
    LinearLayout ll_corrected;
    @Bind(R.id.ll_notcorrected)
    LinearLayout ll_notcorrected;

    @Bind(R.id.tv_notcorrected)
    TextView tv_notcorrected;
    @Bind(R.id.tv_corrected)
    TextView tv_corrected;
    @Bind(R.id.tv_notcommit)
    TextView tv_notcommit;

    /**
     * Class list from FastData, used only to decide whether there is any class to show.
     */
    private List<ClassObj> classes;
    private String classId, jobStatus = "", jobType = "";
    private StateView stateView;
    private BaseFragment currentFragment;
    /**
     * The test item from the intent. The header text, the request parameters and the tab fragments
     * all read from it.
     */
    private OnlineTestBean data;
    @Bind(R.id.tv_classname)
    TextView tv_classname;
    @Bind(R.id.tv_student_count)
    TextView tv_student_count;
    @Bind(R.id.tv_answerTime)
    TextView tv_answerTime;
    @Bind(R.id.tv_publishTime)
    TextView tv_publishTime;
    @Bind(R.id.tv_report)
    TextView tv_report;
    @Bind(R.id.tv_correct)
    TextView tv_correct;
    private String className;
    /**
     * Passed on to every tab fragment. It is false unless the five-argument start was used.
     */
    private boolean isAnalyze;


    public static void start(Context context, String classId, String className, OnlineTestBean item) {
        Intent intent = new Intent(context, PadSchoolTestClassActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        intent.putExtra("dataObj", item);
        context.startActivity(intent);
    }

    public static void start(Context context, String classId, String className, OnlineTestBean item, boolean isAnalyze) {
        Intent intent = new Intent(context, PadSchoolTestClassActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        intent.putExtra("dataObj", item);
        intent.putExtra("isAnalyze", isAnalyze);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_class_pad);
        ButterKnife.bind(this);
        initHead();
        titletext.setText("校本测评");
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        data = getIntent().getParcelableExtra("dataObj");

        isAnalyze = getIntent().getBooleanExtra("isAnalyze", false);
        classes = FastData.getClassObj();
        // A null or empty class list stops setup: a state view with a top margin shows the
        // no-class message, and no tab is opened.
        if (classes == null || classes.size() == 0) {
            StateView stateView = StateView.inject(this);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
        } else {
            setupView();
        }
    }


    private void setupView() {
        // performClick runs the tab's click handler before the header is filled. If that handler
        // is onClickChangeContent, status "1" opens first.
        ll_notcorrected.performClick();
        if (data != null) {
            titletext.setText(data.getPaperName());
            tv_classname.setText(className);//班级
            tv_student_count.setText(String.format(Locale.getDefault(), "班级人数：%d",
                    data.getAllotCount()));
            tv_publishTime.setText(String.format("发布时间：%s", data.getOptTime()));
            tv_answerTime.setText(String.format("作答时间：%s", data.getStartTime() + "--" + data.getEndTime()));

            // The not-corrected count is submitted minus corrected: for example, 30 submitted and
            // 12 corrected show 18.
            tv_notcorrected.setText(String.format("未批改(%s)",
                    data.getSubmittedCount() - data.getCorrectedcount()));
            tv_corrected.setText(String.format("已批改(%s)", data.getCorrectedcount()));
            tv_notcommit.setText(String.format("未提交(%s)",
                    data.getNotSubmittedCount()));
            // The correction detail button appears only for a positive modify flag. The report
            // button appears only once at least one student is corrected.
            if (data.getModifyFlag() > 0) {
                tv_correct.setVisibility(View.VISIBLE);
                tv_correct.setOnClickListener((v) -> {
                    PadCorrectDetailReviseActivity.start(this, data.getClassJobId(), data.getPaperName());
                });
            } else {
                tv_correct.setVisibility(View.GONE);
            }
            if (data.getCorrectedcount() > 0) {
                Log.e("state", "------------已批改人数大于0-----------" + data.getCorrectedcount());
                tv_report.setVisibility(View.VISIBLE);
                tv_report.setOnClickListener((v) -> {
                    PadOnlineAnalyzeActivity.start(this, data, classId);
                });

            } else {
                Log.e("state", "------------已批改人数小于等于0-----------");
                tv_report.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Refreshes all three status counts after a correction. The three replies may arrive in any
     * order, and each one updates only its own label.
     */
    @Subscribe
    public void onEvent(CorrectEvent event) {
        if (event != null) {
            requestData("0");
            requestData("1");
            requestData("2");
            Log.e("请求tab数值", "now");
        }
    }

    /**
     * reqtype is the status code: "0" not submitted, "1" not corrected, "2" corrected. The
     * matching label is set to the size of the returned list. This method reads data, so data must
     * be non-null.
     */
    private void requestData(String reqtype) {
        Map<String, Object> params = new HashMap<>();
        params.put("classJobId", data.getClassJobId());
        params.put("classId", classId);
        params.put("status", reqtype);
        params.put("jobType", "0");


        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019032", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<CorrectStudentResponse>>() {
                    }.getType();
                    BaseHttpResponse<CorrectStudentResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    CorrectStudentResponse response = httpResponse.getSvcCont();
                    // An unsuccessful reply or a null list leaves the labels unchanged, and the
                    // error handler does nothing.
                    if (response.success() && response.getData() != null) {
                        if ("0".equals(reqtype)) {
                            tv_notcommit.setText(String.format("未提交(%s)",
                                    response.getData().size()));
                        } else if ("1".equals(reqtype)) {
                            tv_notcorrected.setText(String.format("未批改(%s)",
                                    response.getData().size()));
                        } else if ("2".equals(reqtype)) {
                            tv_corrected.setText(String.format("已批改(%s)",
                                    response.getData().size()));
                            // A non-empty corrected list shows the report button and binds it. An
                            // empty list leaves the button's visibility as it was.
                            if (response.getData().size() > 0) {
                                tv_report.setVisibility(View.VISIBLE);
                                tv_report.setOnClickListener((v) -> {
                                    PadOnlineAnalyzeActivity.start(this, data, classId);
                                });
                            }
                        }

                    }

                }, throwable -> {

                });
        addSubscription(disposable);

    }

    /**
     * Clears the selection on all three tabs, then selects the clicked one and maps it to its
     * status code. A view with any other id leaves every tab unselected and shows status "0".
     */
    public void onClickChangeContent(View view) {
        ll_notcorrected.setSelected(false);
        ll_corrected.setSelected(false);
        ll_notcommit.setSelected(false);
        String index = "0";
        switch (view.getId()) {
            case R.id.ll_corrected:
                view.setSelected(true);
                index = "2";
                break;
            case R.id.ll_notcommit:
                view.setSelected(true);
                index = "0";
                break;
            case R.id.ll_notcorrected:
                view.setSelected(true);
                index = "1";
                break;
        }
        showContent(index);
    }

    private void showContent(String index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Tags are the status codes, so each tab's fragment is built once and afterwards only
        // hidden or shown. Clicking the current tab changes nothing, because the same fragment is
        // found.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index);
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.fl_container, fragment, index);
                }
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    private BaseFragment getFragment(String index) {
        // Builds the student list for one status from the test's class job id, paper name, paper
        // type and job code, plus the class id and the analyze flag.
        return PadCorrectStudentFragment.newInstance(data.getClassJobId(), classId, index, data.getPaperName(), isAnalyze, data.getPaperType(),data.getJobCode());
    }

}
