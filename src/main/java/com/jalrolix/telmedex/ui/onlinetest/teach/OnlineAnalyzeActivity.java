/*
 * Shows one test's analysis for one class. A single request fetches the per-question analysis, the
 * student ranking and a report. The questions become three series on a line chart, the report goes
 * to a pie-chart fragment, and three tab fragments are switched by tag in the fragment manager.
 * The paper type from the passed OnlineTestBean picks the chart label, the pie fragment and what
 * the tabs receive. The question in view is shared through position: PageChangeEvent updates it,
 * and it is handed to the answer card when the count area is tapped.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.PageChangeEvent;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.OnlineAnalyzeBean;
import com.library.model.entity.OnlineAnalyzeReportDataBean;
import com.library.model.entity.OnlineTestBean;
import com.library.model.entity.RankStudentBean;
import com.library.model.response.OnlineAnalyzeResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 测评分析 of one test in one class (phone): a line chart of the per-question correct (or score)
 * rate, difficulty and discrimination, the pie chart of the class report, and three tabs: 题目分析,
 * 学生分析 and 知识点分析.
 */
public class OnlineAnalyzeActivity extends BaseActivity implements View.OnClickListener, IEventBus {

    /**
     * dataObj travels as a Parcelable. onCreate reads its name and paper type right away, so it
     * must not be null.
     */
    public static void start(Context context, OnlineTestBean dataObj, String classId) {
        Intent intent = new Intent(context, OnlineAnalyzeActivity.class);
        intent.putExtra("dataObj", dataObj);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    private LineChart chart;
    private LinearLayout llQuestion;
    private LinearLayout llStudent;
    private LinearLayout llKnowledge;
    private LinearLayout llCount;
    private TextView tvIndex;
    private TextView tvSum;
    private TextView tvChartLabel1;
    private TextView tvChartLabel2;
    private TextView tvChartLabel3;

    private StateView stateView;
    private OnlineTestBean dataObj;
    private String classId;
    /**
     * The test's paper type: 1 作业 (correct rates), 2 试卷 (score rates).
     */
    private int jobType;
    /**
     * Both lists start empty and are replaced only by non-null lists from the response, so the
     * chart, counter and tabs get an empty list when the server omits one.
     */
    private ArrayList<OnlineAnalyzeBean> analyzeBeans = new ArrayList<>();
    private ArrayList<RankStudentBean> rankStudentList = new ArrayList<>();
    /**
     * The tab fragment now shown; null until showContent first runs.
     */
    private BaseFragment currentFragment;
    /**
     * Zero-based index of the question in view. It is set by PageChangeEvent, passed to the answer
     * card and shown one-based in tvIndex.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_analyze);
        Toolbar toolbar = (Toolbar) findViewById(com.veldero.R.id.toolbar);
        setupToolbar(toolbar);
        chart = (LineChart) findViewById(R.id.chart);
        llQuestion = (LinearLayout) findViewById(R.id.ll_question);
        llStudent = (LinearLayout) findViewById(R.id.ll_student);
        llKnowledge = (LinearLayout) findViewById(R.id.ll_knowledge);
        llCount = (LinearLayout) findViewById(R.id.ll_count);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        tvSum = (TextView) findViewById(R.id.tv_sum);
        tvChartLabel1 = (TextView) findViewById(R.id.tv_chart_label1);
        tvChartLabel2 = (TextView) findViewById(R.id.tv_chart_label2);
        tvChartLabel3 = (TextView) findViewById(R.id.tv_chart_label3);
        // The answer card opens at the current question, but only once analysis data has arrived;
        // before that, taps do nothing.
        llCount.setOnClickListener(v -> {
            if (analyzeBeans != null && analyzeBeans.size() > 0) {
                AnswerCardClassActivity.start(this, analyzeBeans, position, dataObj.getPaperName());
            }
        });

        dataObj = getIntent().getParcelableExtra("dataObj");
        classId = getIntent().getStringExtra("classId");
        getSupportActionBar().setTitle(dataObj.getPaperName());
        // Read once from the passed bean. It decides the chart label, the pie fragment and the
        // value handed to the question and student tabs.
        jobType = dataObj.getPaperType();
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(this::requestContent);
        requestContent();
    }

    private void requestContent() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        // A null or empty job code, class job id or user id is sent as an empty string, so every
        // key is posted with a string value.
        params.put("jobCode", TextUtils.isEmpty(dataObj.getJobCode()) ? "" : dataObj.getJobCode());
        params.put("classJobId", TextUtils.isEmpty(dataObj.getClassJobId()) ? "" : dataObj.getClassJobId());
        params.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019036", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type typeOfT = new TypeToken<BaseHttpResponse<OnlineAnalyzeResponse>>() {
                    }.getType();
                    BaseHttpResponse<OnlineAnalyzeResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    // A failed parse, a missing body, a false success flag or missing data shows
                    // retry. Nothing on the chart or the tabs changes in that case.
                    if (httpResponse == null || httpResponse.getSvcCont() == null || !httpResponse.getSvcCont().success()
                            || httpResponse.getSvcCont().getData() == null) {
                        stateView.showRetry();
                        return;
                    }
                    stateView.showContent();
                    OnlineAnalyzeResponse response = httpResponse.getSvcCont();
                    if (response.getData().getOnlinejobpaperlist() != null) {
                        analyzeBeans = response.getData().getOnlinejobpaperlist();
                    }
                    if (response.getData().getRankingList() != null) {
                        rankStudentList = response.getData().getRankingList();
                    }
                    // The labels go first, then the axes, which need the question count for the x
                    // range, then the data itself.
                    setChartLabel();
                    setupChart(analyzeBeans);
                    setupChartData(analyzeBeans);
                    if (response.getData().getReportData() != null) {
                        showReport(response.getData().getReportData());
                    }
                    // The tab listeners are attached only after a successful load, so no tab can
                    // open before its data exists. performClick then runs onClick to open the
                    // question tab.
                    llQuestion.setOnClickListener(this);
                    llStudent.setOnClickListener(this);
                    llKnowledge.setOnClickListener(this);
                    llQuestion.performClick();
                    tvIndex.setText("1");
                    // The counter starts at 1 over the number of questions, for example 1/12.
                    tvSum.setText(String.valueOf(analyzeBeans.size()));
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }

    /**
     * The question tab's pager and the answer card report the question in view.
     */
    @Subscribe
    public void onEvent(PageChangeEvent event) {
        // The event's position is zero-based, so position 4 shows as 5.
        if (event != null) {
            position = event.getPosition();
            tvIndex.setText(String.valueOf(position + 1));
        }
    }

    @Override
    public void onClick(View v) {
        // All three tabs are cleared before the clicked one is selected, so exactly one tab looks
        // active. INVISIBLE, unlike GONE, keeps the count area's space on the other two tabs.
        llQuestion.setSelected(false);
        llStudent.setSelected(false);
        llKnowledge.setSelected(false);
        v.setSelected(true);
        switch (v.getId()) {
            case R.id.ll_question:
                showContent(0);
                llCount.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_student:
                showContent(1);
                llCount.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_knowledge:
                showContent(2);
                llCount.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 作业 shows the correct-rate pie, 试卷 the score bands.
     */
    private void showReport(OnlineAnalyzeReportDataBean data) {
        // Paper type 2 gets the score-band fragment; any other value gets the correct-rate pie.
        BaseFragment fragment = jobType == 2 ? PieChartAnalyzeSjFragment.getInstance(data) : PieChartAnalyzeFragment.getInstance(data);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replacing under the "pieChart" tag means a second successful load swaps out the earlier
        // pie instead of stacking another on top.
        ft.replace(R.id.ll_pie_chart, fragment, "pieChart");
        // Plain commit would throw if the response arrived after the activity saved its state;
        // this variant accepts that the commit may be lost.
        ft.commitAllowingStateLoss();
    }

    private void setChartLabel() {
        tvChartLabel1.setText(jobType == 2 ? "平均得分率" : "平均正确率");
        tvChartLabel2.setText("难度");
        tvChartLabel3.setText("区分度");
    }

    /**
     * Parses a decimal string, multiplies it by 100 and rounds half up to two places. For example,
     * "0.8567" gives 85.67 and "0.12345" gives 12.35. Null, empty or unparseable input throws
     * inside the try and yields 0.
     */
    private static float percent(String value) {
        try {
            return new BigDecimal(value).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            return 0f;
        }
    }

    private void setupChartData(List<OnlineAnalyzeBean> beans) {
        // With no questions the chart gets no data and keeps its no-data text.
        if (beans == null || beans.size() == 0) {
            return;
        }
        List<Entry> values1 = new ArrayList<>();
        List<Entry> values2 = new ArrayList<>();
        List<Entry> values3 = new ArrayList<>();
        // Question i becomes x = i in three series: class rate, difficulty and discrimination.
        // Their colours run in the same order as labels 1 to 3.
        for (int i = 0; i < beans.size(); i++) {
            values1.add(new Entry(i, percent(beans.get(i).getClassRightRate())));
            values2.add(new Entry(i, percent(beans.get(i).getDifficultyValue())));
            values3.add(new Entry(i, percent(beans.get(i).getDiscrimination())));
        }
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineSet(values1, Color.WHITE));
        dataSets.add(lineSet(values2, Color.parseColor("#E898A4")));
        dataSets.add(lineSet(values3, Color.GREEN));
        chart.setData(new LineData(dataSets));
        chart.invalidate();
    }

    private LineDataSet lineSet(List<Entry> values, int color) {
        // The label is null because the legend is disabled in setupChart.
        LineDataSet set = new LineDataSet(values, null);
        set.setColor(color);
        set.setCircleColor(color);
        set.setValueTextColor(color);
        set.setValueTextSize(10f);
        set.setLineWidth(1.6f);
        set.setStarMarker(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star));
        set.setCircleRadius(3f);
        set.setCircleHoleRadius(1.5f);
        set.setDrawCircleHole(true);
        set.setDrawCircles(true);
        set.setCircleColorHole(getResources().getColor(com.veldero.R.color.colorPrimary));
        set.setDrawFilled(false);
        // Point labels print the float followed by a percent sign, so 85.67 shows as 85.67%.
        set.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> value + "%");
        return set;
    }

    private void setupChart(List<OnlineAnalyzeBean> beans) {
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setBackgroundColor(getResources().getColor(com.veldero.R.color.colorPrimary));
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.getLegend().setEnabled(false);
        chart.setNoDataText("当前没有成绩");

        YAxis leftAxis = chart.getAxisLeft();
        // The y axis is fixed at 0 to 100 because every series comes through percent. Values
        // outside that range would be drawn off the axis.
        leftAxis.setAxisMaximum(100);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(5);
        leftAxis.setTextColor(Color.argb(80, 255, 255, 255));
        leftAxis.setValueFormatter((value, axis) -> (int) value + "%");
        chart.getAxisRight().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMinimum(0);
        // With more than five questions, the axis runs from 0 to n-1 with n-1 labels: 8 questions
        // give a maximum of 7. Five or fewer keep a fixed 0 to 4, so 3 questions still leave five
        // slots.
        xAxis.setAxisMaximum(beans.size() > 5 ? beans.size() - 1 : 4);
        xAxis.setLabelCount(beans.size() > 5 ? beans.size() - 1 : 4);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.WHITE);
        // Axis values are zero-based, so x = 0 is labelled 题目1.
        xAxis.setValueFormatter((value, axis) -> "题目" + ((int) value + 1));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // At most five questions are visible at once; since dragging is enabled and scaling is
        // not, the rest are reached by scrolling.
        chart.setVisibleXRangeMaximum(5);
    }

    /**
     * Looks up the tab by its index tag and creates it through getFragment only if it is absent.
     * Clicking the current tab again does nothing. When currentFragment is null, as on a fresh or
     * recreated activity, every other tagged tab is hidden, so restored tabs do not overlap. A tab
     * already added is shown; otherwise it is added under its index tag.
     */
    private void showContent(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(String.valueOf(index));
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            } else {
                for (int i = 0; i < 3; i++) {
                    BaseFragment restored = (BaseFragment) fm.findFragmentByTag(String.valueOf(i));
                    if (restored != null && restored != fragment) {
                        ft.hide(restored);
                    }
                }
            }
            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                ft.add(R.id.fl_container, fragment, String.valueOf(index));
            }
            ft.commitAllowingStateLoss();
            currentFragment = fragment;
        }
    }

    /**
     * Index 1 is the student tab with the ranking, index 2 the knowledge tab, and any other index
     * the question tab. Each tab gets the lists as they stand when it is created; a tab already
     * found by tag is not rebuilt after a later load.
     */
    private BaseFragment getFragment(int index) {
        switch (index) {
            case 1:
                return StudentAnalyzeFragment.getInstance(rankStudentList, dataObj.getPaperName(), dataObj.getJobCode(),
                        dataObj.getClassJobId(), classId, jobType);
            case 2:
                return KnowledgeAnalyzeFragment.getInstance(classId, dataObj.getJobCode(), dataObj.getClassJobId());
            default:
                return TopicAnalyzeFragment.getInstance(analyzeBeans, dataObj.getClassJobId(), classId, jobType);
        }
    }
}
