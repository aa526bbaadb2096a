/*
 * Shows a class analysis for one paper: a line chart of per-question rate, difficulty and
 * discrimination, a pie-chart fragment for the summary report, and three tabs that swap question,
 * student and knowledge fragments. start puts the paper bean and class id into the intent, and
 * onCreate reads them, fixes jobType and fires requestContent. The request callback fills
 * analyzeBeans and rankStudentList, draws the chart and then clicks the question tab, whose
 * onClick calls showContent and getFragment to hand those lists to new fragments. PageChangeEvent
 * posts update position, which both the counter text and switchToAnswerCard use.
 */
package com.jalrolix.telmedex.ui.schooltest;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.AnswerCardClassActivity;
import com.jalrolix.telmedex.ui.onlinetest.teach.PieChartAnalyzeFragment;
import com.jalrolix.telmedex.ui.onlinetest.teach.PieChartAnalyzeSjFragment;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.PageChangeEvent;
import com.jalrolix.telmedex.ui.schooltest.analyze.fragment.PadKnowledgeAnalyzeFragment;
import com.jalrolix.telmedex.ui.schooltest.analyze.fragment.PadStudentAnalyzeFragment;
import com.jalrolix.telmedex.ui.schooltest.analyze.fragment.PadTopicAnalyzeFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.reflect.TypeToken;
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

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PadSchoolClassAnalyzeActivity extends BaseActivity implements View.OnClickListener, IEventBus {

    /**
     * The tab fragment currently shown in fl_container. showContent hides it before showing
     * another one, and skips the transaction when the requested fragment is already current.
     */
    private BaseFragment currentFragment;

    /**
     * The extra keys "dataObj" and "classId" must match the ones onCreate reads back. onCreate
     * reads the bean with getParcelableExtra, so it travels as a Parcelable.
     */
    public static void start(Context context, OnlineTestBean bean, String classId) {
        Intent intent = new Intent(context, PadSchoolClassAnalyzeActivity.class);
        intent.putExtra("dataObj", bean);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Bind(R.id.chart)
    LineChart chart;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_question)
    LinearLayout llQuestion;
    @Bind(R.id.ll_knowledge)
    LinearLayout llKnowledge;
    @Bind(R.id.ll_student)
    LinearLayout llStudent;
    /**
     * Per-question analysis rows from the response. They feed the question tab fragment, the
     * answer card and the total shown in tvSum.
     */
    private ArrayList<OnlineAnalyzeBean> analyzeBeans;
    /**
     * Ranking rows handed to the student tab fragment when it is first created.
     */
    private ArrayList<RankStudentBean> rankStudentList;
    @Bind(R.id.tv_toolbar_title)
    TextView tvTitle;
    @Bind(R.id.ll_count)
    LinearLayout llCount;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    private StateView stateView;
    private OnlineTestBean dataObj;
    @Bind(R.id.ll_pie_chart)
    LinearLayout llPieChart;
    @Bind(R.id.tv_chart_label1)
    TextView tvChartLabel1;
    @Bind(R.id.tv_chart_label2)
    TextView tvChartLabel2;
    @Bind(R.id.tv_chart_label3)
    TextView tvChartLabel3;
    /**
     * Paper type taken from dataObj. Only 1 and 2 pick chart labels and a pie-chart fragment; any
     * other value leaves both unset.
     */
    private int jobType;
    private String classId;

    /**
     * Zero-based index of the answer-card page. PageChangeEvent changes it, and it is passed to
     * AnswerCardClassActivity.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_analyze_main_pad);
        // Binding must follow setContentView so the finder can locate the ids in the inflated
        // layout; every @Bind field is null before this call.
        ButterKnife.bind(this);

        setupToolbar(toolbar);

        // start stores these two extras; if the activity is launched any other way, they come back
        // null.
        dataObj = getIntent().getParcelableExtra("dataObj");
        classId = getIntent().getStringExtra("classId");

        if (dataObj != null && !TextUtils.isEmpty(dataObj.getPaperName()))
            tvTitle.setText(dataObj.getPaperName());

        // jobType is fixed once here and read later by setChartLabel,
        // setOnlineAnalyzeReportDataBean and getFragment.
        jobType = dataObj.getPaperType();
        // StateView switches between loading, content and retry states. Its retry button reruns
        // the same request with the same parameters.
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                requestContent();
            }
        });

        requestContent();
    }

    /**
     * Opens the answer card at the page last reported by PageChangeEvent. Nothing happens until
     * analyzeBeans holds at least one row.
     */
    @OnClick(R.id.ll_count)
    public void switchToAnswerCard(View view) {
        if (analyzeBeans != null && analyzeBeans.size() > 0)
            AnswerCardClassActivity.start(this, analyzeBeans, position, dataObj.getPaperName());
    }

    private void setupView() {
        llQuestion.setOnClickListener(this);
        llStudent.setOnClickListener(this);
        llKnowledge.setOnClickListener(this);


        analyzeBeans = new ArrayList<>();
        rankStudentList = new ArrayList<>();
    }

    /**
     * Shows the loading state and posts the class and paper identifiers. On a good response it
     * draws the chart, adds the pie-chart fragment and opens the question tab. The disposable is
     * handed to addSubscription.
     */
    private void requestContent() {
        stateView.showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        // Missing or empty identifiers are sent as empty strings rather than null, so all four
        // keys are always present in params.
        params.put("jobCode", dataObj != null && !TextUtils.isEmpty(dataObj.getJobCode()) ? dataObj.getJobCode() : "");
        params.put("classJobId", dataObj != null && !TextUtils.isEmpty(dataObj.getClassJobId()) ? dataObj.getClassJobId() : "");
        params.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019036", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        // The anonymous TypeToken subclass keeps the full generic type, which Gson
                        // needs to build the nested OnlineAnalyzeResponse; a plain class literal
                        // would lose it to erasure.
                        Type typeOfT = new TypeToken<BaseHttpResponse<OnlineAnalyzeResponse>>() {
                        }.getType();

                        BaseHttpResponse<OnlineAnalyzeResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                        // All three checks must pass. A null body, a null payload, or a payload
                        // whose success() is false all end in the retry state.
                        if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                            stateView.showContent();
                            OnlineAnalyzeResponse response = httpResponse.getSvcCont();
                            // Assigned before performClick below, because the question tab
                            // fragment is built from this list the first time that tab is shown.
                            analyzeBeans = httpResponse.getSvcCont().getData().getOnlinejobpaperlist();
                            // Labels depend only on jobType, so they can be set before the data
                            // reaches the chart.
                            setChartLabel();
                            setupChart(response.getData().getOnlinejobpaperlist());
                            setupChartData(response.getData().getOnlinejobpaperlist());
                            // Without report data, the pie-chart fragment is still added, built
                            // from the fixed values on the next line.
                            if (response.getData().getReportData() != null) {
                                setOnlineAnalyzeReportDataBean(response.getData().getReportData());
                            } else {
                                OnlineAnalyzeReportDataBean bean = new OnlineAnalyzeReportDataBean("100", "6", "4", "100", "80", "80", "100", "5", "2","90", "10");
                                setOnlineAnalyzeReportDataBean(bean);
                            }
                            // Also assigned before performClick, since getFragment passes this
                            // list to the student fragment when that tab is first opened.
                            rankStudentList = response.getData().getRankingList();
                            llQuestion.setOnClickListener(PadSchoolClassAnalyzeActivity.this);
                            llStudent.setOnClickListener(PadSchoolClassAnalyzeActivity.this);
                            llKnowledge.setOnClickListener(PadSchoolClassAnalyzeActivity.this);
                            // Simulates a tap on the question tab, so onClick marks it selected,
                            // calls showContent(0) and shows the counter.
                            llQuestion.performClick();
                            llCount.setVisibility(View.VISIBLE);
                            tvIndex.setText("1");
                            // The counter starts at 1 over the row count; onEvent later changes
                            // only the index side.
                            tvSum.setText("" + analyzeBeans.size());
                        } else
                            stateView.showRetry();
                    }
                }, new Consumer<Throwable>() {
                    // On any request failure the screen leaves the loading state and shows content
                    // rather than retry.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        stateView.showContent();
                        setChartLabel();
                        ArrayList<OnlineAnalyzeBean> datas = new ArrayList<>();

                        // The chart is drawn from four identical rows built from fixed values.
                        // analyzeBeans and rankStudentList keep whatever they held before.
                        for (int i = 0; i < 4; i++) {
                            OnlineAnalyzeBean ob = new OnlineAnalyzeBean("81", "难", "中", "75", "good", "好的", "考试", "www.baidu.com", 1.2f, "5", "123456", "654321", "high", "123");
                            datas.add(ob);
                        }
                        setupChart(datas);
                        setupChartData(datas);
                        OnlineAnalyzeReportDataBean bean = new OnlineAnalyzeReportDataBean("100", "6", "4", "100", "80", "80", "100", "5", "2","90", "10");
                        setOnlineAnalyzeReportDataBean(bean);
                        llQuestion.setOnClickListener(PadSchoolClassAnalyzeActivity.this);
                        llStudent.setOnClickListener(PadSchoolClassAnalyzeActivity.this);
                        llKnowledge.setOnClickListener(PadSchoolClassAnalyzeActivity.this);
                        llQuestion.performClick();
                        llCount.setVisibility(View.VISIBLE);
                        tvIndex.setText("1");
                        tvSum.setText("6");
                    }
                });
        addSubscription(disposable);
    }

    /**
     * EventBus calls this for each posted PageChangeEvent. The stored zero-based page is shown
     * one-based, so position 2 displays "3".
     */
    @Subscribe
    public void onEvent(PageChangeEvent event) {
        if (event != null) {
            position = event.getPosition();
            tvIndex.setText(String.valueOf(position + 1));
        }
    }

    /**
     * All three tabs are deselected first, so only the tapped one ends up selected. The answer
     * counter is visible only while the question tab is selected.
     */
    @Override
    public void onClick(View v) {

        llQuestion.setSelected(false);
        llStudent.setSelected(false);
        llKnowledge.setSelected(false);
        v.setSelected(true);


        // Tabs map to indexes as question 0, student 1 and knowledge 2, matching getFragment and
        // the fragment tags used by showContent.
        switch (v.getId()) {
            case R.id.ll_knowledge:
                showContent(2);
                llCount.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_question:
                showContent(0);
                llCount.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_student:
                showContent(1);
                llCount.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * For jobType 1 or 2, adds a pie-chart fragment built from the report data into ll_pie_chart
     * under the tag "pieChart"; other types add nothing. This uses commit, unlike showContent's
     * commitAllowingStateLoss, so calling it after the state is saved throws.
     */
    private void setOnlineAnalyzeReportDataBean(OnlineAnalyzeReportDataBean data) {
        if (jobType == 1) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            BaseFragment fragment;
            fragment = PieChartAnalyzeFragment.getInstance(data);
            ft.add(R.id.ll_pie_chart, fragment, "pieChart");
            ft.commit();
        } else if (jobType == 2) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            BaseFragment fragment;
            fragment = PieChartAnalyzeSjFragment.getInstance(data);
            ft.add(R.id.ll_pie_chart, fragment, "pieChart");
            ft.commit();

        }
    }


    /**
     * Only the first label differs between the two types; any other jobType keeps the layout's own
     * texts.
     */
    private void setChartLabel() {
        if (jobType == 1) {
            tvChartLabel1.setText("平均正确率");
            tvChartLabel2.setText("难度");
            tvChartLabel3.setText("区分度");
        } else if (jobType == 2) {
            tvChartLabel1.setText("平均得分率");
            tvChartLabel2.setText("难度");
            tvChartLabel3.setText("区分度");
        }
    }


    /**
     * Builds one entry per row at x = index for three series: class right rate, difficulty value
     * and discrimination, each scaled to percent. When the chart already has datasets, it replaces
     * their points in place instead of creating new ones.
     */
    private void setupChartData(List<OnlineAnalyzeBean> workTestObjs) {
        if (workTestObjs != null && workTestObjs.size() != 0) {
            List<Entry> values1 = new ArrayList<>();
            List<Entry> values2 = new ArrayList<>();
            List<Entry> values3 = new ArrayList<>();

            if (workTestObjs != null && workTestObjs.size() != 0) {
                // Both branches produce one entry per row. With fewer than five rows the loop runs
                // to 4, but the i + 1 <= size test skips indexes past the last row, so 3 rows give
                // x = 0, 1, 2.
                if (workTestObjs.size() < 5) {
                    for (int i = 0; i < 5; i++) {
                        if (i + 1 <= workTestObjs.size()) {
                            // setScale(2, 4) rounds half up to two decimals after scaling by 100,
                            // so 0.85675 becomes 85.675 and then 85.68. The result is then
                            // narrowed to float for the chart.
                            float y = new BigDecimal(workTestObjs.get(i).getClassRightRate()).multiply(new BigDecimal(100)).setScale(2, 4).floatValue();
                            Entry entry = new Entry(i, y);
                            values1.add(entry);
                            y = new BigDecimal(workTestObjs.get(i).getDifficultyValue()).multiply(new BigDecimal(100)).setScale(2, 4).floatValue();
                            Entry entry1 = new Entry(i, y);
                            values2.add(entry1);
                            y = new BigDecimal(workTestObjs.get(i).getDiscrimination()).multiply(new BigDecimal(100)).setScale(2, 4).floatValue();
                            Entry entry2 = new Entry(i, y);
                            values3.add(entry2);
                        }
                    }
                } else {
                    for (int i = 0; i < workTestObjs.size(); i++) {
                        if (i + 1 <= workTestObjs.size()) {
                            float y = new BigDecimal(workTestObjs.get(i).getClassRightRate()).multiply(new BigDecimal(100)).setScale(2, 4).floatValue();
                            Entry entry = new Entry(i, y);
                            values1.add(entry);
                            y = new BigDecimal(workTestObjs.get(i).getDifficultyValue()).multiply(new BigDecimal(100)).setScale(2, 4).floatValue();
                            Entry entry1 = new Entry(i, y);
                            values2.add(entry1);
                            y = new BigDecimal(workTestObjs.get(i).getDiscrimination()).multiply(new BigDecimal(100)).setScale(2, 4).floatValue();
                            Entry entry2 = new Entry(i, y);
                            values3.add(entry2);
                        }
                    }
                }
            }

            if (chart.getData() != null &&
                    chart.getData().getDataSetCount() > 0) {
                // Indexes 0, 1 and 2 are the three series in the order the else branch adds them;
                // this path casts each one to LineDataSet.
                LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                set1.setValues(values1);
                LineDataSet set2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
                set2.setValues(values2);
                LineDataSet set3 = (LineDataSet) chart.getData().getDataSetByIndex(2);
                set3.setValues(values3);
                // The LineData must recompute its min and max before the chart recalculates its
                // axes, so both notifications are needed, in this order.
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                LineDataSet set1 = new LineDataSet(values1, null);
                // First series, class right rate, drawn in white with percent-suffixed point
                // values. Its null label never shows, because setupChart disables the legend.
                set1.setColor(Color.WHITE);
                set1.setCircleColor(Color.WHITE);
                set1.setValueTextSize(10f);
                set1.setLineWidth(1.6f);
                set1.setStarMarker(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star));
                set1.setCircleRadius(3f);
                set1.setCircleHoleRadius(1.5f);
                set1.setValueTextColor(Color.WHITE);
                set1.setDrawCircleHole(true);
                set1.setDrawCircles(true);
                set1.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        return value + "%";//返回带百分号的数字
                    }
                });
                set1.setCircleColorHole(getResources().getColor(com.veldero.R.color.colorPrimary));
                set1.setValueTextSize(10f);
                set1.setDrawFilled(false);


                // Second series, difficulty, styled like the first except for its pink color.
                LineDataSet set2 = new LineDataSet(values2, null);
                set2.setColor(Color.parseColor("#E898A4"));
                set2.setCircleColor(Color.parseColor("#E898A4"));
                set2.setValueTextSize(10f);
                set2.setLineWidth(1.6f);
                set2.setStarMarker(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star));
                set2.setCircleRadius(3f);
                set2.setCircleHoleRadius(1.5f);

                set2.setValueTextColor(Color.parseColor("#E898A4"));
                set2.setDrawCircleHole(true);
                set2.setDrawCircles(true);
                set2.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        return value + "%";//返回带百分号的数字
                    }
                });
                set2.setCircleColorHole(getResources().getColor(com.veldero.R.color.colorPrimary));
                set2.setValueTextSize(10f);
                set2.setDrawFilled(false);


                // Third series, discrimination, drawn in green.
                LineDataSet set3 = new LineDataSet(values3, null);
                set3.setColor(Color.GREEN);
                set3.setCircleColor(Color.GREEN);
                set3.setValueTextSize(10f);
                set3.setLineWidth(1.6f);
                set3.setStarMarker(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star));
                set3.setCircleRadius(3f);
                set3.setCircleHoleRadius(1.5f);

                set3.setValueTextColor(Color.GREEN);
                set3.setDrawCircleHole(true);
                set3.setDrawCircles(true);
                set3.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        return value + "%";//返回带百分号的数字
                    }
                });
                set3.setCircleColorHole(getResources().getColor(com.veldero.R.color.colorPrimary));
                set3.setValueTextSize(10f);
                set3.setDrawFilled(false);


                List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                dataSets.add(set1); // add the datasets
                dataSets.add(set2);
                dataSets.add(set3);

                // create a data object with the datasets
                LineData data = new LineData(dataSets);
                // setData is reached only on the first non-empty load; later loads go through the
                // update branch above.
                chart.setData(data);
            }
        }
    }

    /**
     * Styles the chart and sizes the x axis from the row count. It calls size() on the list, so
     * the list must not be null.
     */
    private void setupChart(List<OnlineAnalyzeBean> workTestObjs) {
        chart.setDrawGridBackground(false);
        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable dragging, disable scaling
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);

        chart.setBackgroundColor(getResources().getColor(com.veldero.R.color.colorPrimary));
        chart.setScaleXEnabled(false);

        chart.setDrawBorders(true);
        chart.setBorderWidth(0.1f);
        chart.setBorderColor(Color.argb(80, 255, 255, 255));

        chart.setGridBackgroundColor(getResources().getColor(com.veldero.R.color.colorPrimary));

        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        description.setTextColor(Color.argb(80, 255, 255, 255));

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        chart.setNoDataText("当前没有成绩");

        chart.setPinchZoom(true);


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // The y range is fixed at 0–100 to match the percent-scaled values, with five labels.
        leftAxis.setAxisMaximum(100);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setLabelCount(5);
        leftAxis.setInverted(false);
        leftAxis.setEnabled(true);
        leftAxis.setTextSize(10f);
        leftAxis.setDrawLabels(true);
        leftAxis.setTextColor(Color.argb(80, 255, 255, 255));
        leftAxis.setAxisLineColor(Color.argb(80, 255, 255, 255));
        leftAxis.setDrawZeroLine(false);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates the value, so 62.5 is labelled "62%".
                int value1 = (int) value;
                return value1 + "%";
            }
        });
        leftAxis.setDrawLimitLinesBehindData(true);

        chart.getAxisRight().setEnabled(false);

        XAxis xAxis = chart.getXAxis();

        xAxis.setAxisMinimum(0);
        // With five or fewer rows, the axis still spans 0–4 so five question slots show. With more
        // rows it ends at the last index, so 8 rows give 0–7.
        if (workTestObjs.size() > 5) {
            xAxis.setAxisMaximum(workTestObjs.size() - 1);
        } else {
            xAxis.setAxisMaximum(4);
        }
        xAxis.setAxisLineColor(Color.argb(80, 255, 255, 255));
        xAxis.setTextColor(getResources().getColor(com.veldero.R.color.bg_trans_50));
        xAxis.setTextSize(11f);
        if (workTestObjs.size() > 5) {
            xAxis.setLabelCount(workTestObjs.size() - 1);
        } else {
            xAxis.setLabelCount(4);
        }


        // Granularity 1 keeps labels on whole indexes, so each label names one question, with
        // index 0 shown as question 1.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int value1 = (int) value;
                return "题目" + (value1 + 1);
            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // At most five x units show at once. Wider data is reached by dragging, since scaling is
        // turned off above.
        chart.setVisibleXRangeMaximum(5);
    }


    /**
     * Looks up the tab fragment by its index tag before creating one, so each tab is built once
     * and afterwards only hidden and shown.
     */
    private void showContent(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment;

        fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null)
            fragment = getFragment(index);

        // If the requested fragment is already current, nothing is committed.
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null)
                ft.hide(currentFragment);

            if (fragment != null) {
                if (fragment.isAdded())
                    ft.show(fragment);
                else
                    ft.add(R.id.fl_container, fragment, "" + index);
                // commitAllowingStateLoss lets the switch go through even after the activity has
                // saved its state, at the cost of losing that change if the state is restored.
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    /**
     * Creates the fragment for a tab index from the current analyzeBeans, rankStudentList,
     * dataObj, classId and jobType. An index outside 0–2 returns null, which showContent ignores.
     */
    private BaseFragment getFragment(int index) {
        BaseFragment instance = null;
        switch (index) {
            case 0:
                instance = PadTopicAnalyzeFragment.getInstance(analyzeBeans, dataObj.getClassJobId(), classId, jobType);
                break;
            case 1:
                instance = PadStudentAnalyzeFragment.getInstance(rankStudentList, dataObj.getPaperName(), dataObj.getJobCode(), dataObj.getClassJobId(), classId, jobType);
                break;
            case 2:
                instance = PadKnowledgeAnalyzeFragment.getInstance(classId, dataObj.getJobCode(), dataObj.getClassJobId());
                break;
        }
        return instance;
    }

}
