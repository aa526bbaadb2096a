/*
 * Shows an analysis screen for one online test in a class: it reads the test and class id from the
 * Intent, requests the analysis from the server, then fills a three-series line chart, a pie-chart
 * fragment and one of three detail fragments. onCreate reads the extras and calls requestContent.
 * Its success callback stores analyzeBeans and rankStudentList, sets the chart labels, the chart
 * and the pie fragment, then performs a click on llQuestion so that onClick shows the per-question
 * fragment first. onClick switches the tab state and calls showContent, which hides the current
 * fragment and shows or adds the one tagged by the tab index; getFragment builds that fragment
 * from the stored data. PageChangeEvent updates position, which switchToAnswerCard passes to the
 * answer-card activity.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.PageChangeEvent;
import com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadAnswerCardClassActivity;
import com.jalrolix.telmedex.ui.schooltest.analyze.fragment.PadKnowledgeAnalyzeFragment;
import com.jalrolix.telmedex.ui.schooltest.analyze.fragment.PadPieChartAnalyzeFragment;
import com.jalrolix.telmedex.ui.schooltest.analyze.fragment.PadStudentAnalyzeFragment;
import com.jalrolix.telmedex.ui.schooltest.analyze.fragment.PadTopicAnalyzeFragment;
import com.jalrolix.telmedex.ui.schooltest.fragment.PadPieChartAnalyzeSjFragment;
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
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.OnlineAnalyzeBean;
import com.library.model.entity.OnlineAnalyzeReportDataBean;
import com.library.model.entity.OnlineTestBean;
import com.library.model.entity.RankStudentBean;
import com.library.model.response.OnlineAnalyzeResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PadOnlineAnalyzeActivity extends BaseActivity implements View.OnClickListener, IEventBus {
    /**
     * These fields are assigned by the generated ViewBinder when ButterKnife.bind runs and are set
     * to null on unbind.
     */
    @Bind(R.id.chart)
    LineChart chart;
    @Bind(R.id.ll_question)
    LinearLayout llQuestion;//按题分析布局
    @Bind(R.id.ll_knowledge)
    LinearLayout llKnowledge;//按知识点分析布局
    @Bind(R.id.ll_student)
    LinearLayout llStudent;//按学生分析布局
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_toolbar_title)
    TextView tvTitle;
    @Bind(R.id.ll_count)
    LinearLayout llCount;//答题卡按钮
    @Bind(R.id.tv_index)
    TextView tvIndex;//标记当前题数
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.ll_pie_chart)
    LinearLayout llPieChart;//统计饼状图布局
    @Bind(R.id.tv_chart_label1)
    TextView tvChartLabel1;
    @Bind(R.id.tv_chart_label2)
    TextView tvChartLabel2;
    @Bind(R.id.tv_chart_label3)
    TextView tvChartLabel3;
    @Bind(com.veldero.R.id.iv_left_return)
    ImageView ivLeftReturn;
    @Bind(R.id.txt_atfx)
    TextView txtAtfx; //按题目分析按钮
    @Bind(R.id.txt_arfx)
    TextView txtArfx; //按学生分析
    @Bind(R.id.txt_azsdfx)
    TextView txtAzsdfx; //按知识点分析
    /**
     * Zero-based index of the question currently shown; onEvent updates it, tvIndex shows position
     * + 1, and switchToAnswerCard passes it on.
     */
    private int position=0;
    private StateView stateView;
    private OnlineTestBean dataObj;
    /**
     * The paper type read in onCreate; 1 and 2 select the chart labels and the pie fragment, and
     * any other value leaves the labels untouched and adds no pie fragment.
     */
    private int jobType;
    /**
     * The per-question analysis list; it stays null until the first successful response, which
     * switchToAnswerCard checks before opening the answer card.
     */
    private ArrayList<OnlineAnalyzeBean> analyzeBeans;
    /**
     * The fragment currently visible in fl_container; showContent compares against it and hides it
     * before showing another.
     */
    private BaseFragment currentFragment;//当前显示的Fragment判断
    /**
     * The class ranking from the response, handed to the per-student fragment when getFragment
     * builds it.
     */
    private ArrayList<RankStudentBean> rankStudentList;
    private String classId;//班级ID

    /**
     * @功能 启动当前Activity
     */
    public static void start(Context context, OnlineTestBean dataObj,String classId) {
        Intent intent = new Intent(context, PadOnlineAnalyzeActivity.class);
        intent.putExtra("dataObj", dataObj);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_activity_online_analyze);
        Utils.setBarBackground(activity, Color.parseColor("#ffffff"));
        StatusBarUtil.setImmersiveStatusBar(activity, true);
        // Binding must come after setContentView, because the ViewBinder looks up the views in the
        // inflated content.
        ButterKnife.bind(this);
        dataObj = getIntent().getParcelableExtra("dataObj");
        classId = getIntent().getStringExtra("classId");
        // The title changes only when a paper name exists; otherwise the layout's own title text
        // stays.
        if (dataObj != null && !TextUtils.isEmpty(dataObj.getPaperName())) {
            tvTitle.setText(dataObj.getPaperName());
        }
        // jobType is read once here, before the first request, so the response callback's label
        // and pie-fragment choices see it.
        jobType = dataObj.getPaperType();
        // The retry button reissues the same request with the same parameters.
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                requestContent();
            }
        });
        requestContent();
    }


    @OnClick(com.veldero.R.id.iv_left_return)
    public void back(View view) {
        finish();
    }

    /**
     * The answer card opens only when at least one question was loaded, and it receives the full
     * list, the current position and the paper name.
     */
    @OnClick(R.id.ll_count)
    public void switchToAnswerCard(View view) {
        if (analyzeBeans != null && analyzeBeans.size() > 0) {
            PadAnswerCardClassActivity.start(this, analyzeBeans, position, dataObj.getPaperName());
        }
    }

    private void setupView() {
        llQuestion.setOnClickListener(this);
        llStudent.setOnClickListener(this);
        llKnowledge.setOnClickListener(this);
        analyzeBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        rankStudentList = new ArrayList<>();
    }

    /**
     * Shows the loading state and sends the class, job and user identifiers to the server. Missing
     * job code, class job id or user id are sent as "", so those keys are always present; classId
     * is sent as received.
     */
    private void requestContent() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("jobCode", dataObj!=null && !TextUtils.isEmpty(dataObj.getJobCode())?dataObj.getJobCode():"");
        params.put("classJobId",dataObj!=null &&  !TextUtils.isEmpty(dataObj.getClassJobId())?dataObj.getClassJobId():"" );
        params.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019036", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The TypeToken keeps the full generic type, so Gson parses the nested
                        // OnlineAnalyzeResponse instead of a raw map.
                        Type typeOfT = new TypeToken<BaseHttpResponse<OnlineAnalyzeResponse>>() {
                        }.getType();
                        BaseHttpResponse<OnlineAnalyzeResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                        // A response that fails to parse, has no service content or reports no
                        // success shows the retry view and leaves every other view as it was.
                        if (httpResponse == null || httpResponse.getSvcCont() == null || !httpResponse.getSvcCont().success()) {
                            stateView.showRetry();
                            return;
                        }
                        stateView.showContent();
                        OnlineAnalyzeResponse response = httpResponse.getSvcCont();
                        // analyzeBeans is replaced by the server list, and the chart methods below
                        // get the same list.
                        analyzeBeans = httpResponse.getSvcCont().getData().getOnlinejobpaperlist();
                        // Labels come first, then the axes, which read the list size, then the
                        // series values, then the pie fragment.
                        setChartLabel();
                        setupChart(response.getData().getOnlinejobpaperlist());
                        setupChartData(response.getData().getOnlinejobpaperlist());
                        setOnlineAnalyzeReportDataBean(response.getData().getReportData());
                        rankStudentList = response.getData().getRankingList();

                        // The tabs get their listener here, once the data exists; performClick
                        // then runs onClick for llQuestion, which selects the question tab and
                        // shows fragment 0.
                        llQuestion.setOnClickListener(PadOnlineAnalyzeActivity.this);
                        llStudent.setOnClickListener(PadOnlineAnalyzeActivity.this);
                        llKnowledge.setOnClickListener(PadOnlineAnalyzeActivity.this);
                        llQuestion.performClick();
                        llCount.setVisibility(View.VISIBLE);
                        // The counter starts at the first question, so for 12 questions it reads 1
                        // and 12.
                        tvIndex.setText("1");
                        tvSum.setText(analyzeBeans.size() + "");
                    }
                }, new Consumer<Throwable>() {
                    // Any error from the request shows the retry view, whose button calls
                    // requestContent again.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }


    /**
     * The event carries a zero-based question index, so position 4 shows "5" in tvIndex.
     */
    @Subscribe
    public void onEvent(PageChangeEvent event) {
        if (event != null) {
            this.position =event.getPosition();
            tvIndex.setText(String.valueOf(position + 1));
        }
    }


    /**
     * Deselects all three tab containers, selects the tapped one, then sets the matching text
     * selected and blue (#329EFB) and the other two grey. Only the question tab shows the
     * answer-card button. The indices 0, 1 and 2 passed to showContent are also the fragment tags.
     */
    @Override
    public void onClick(View v) {
        llQuestion.setSelected(false);
        llStudent.setSelected(false);
        llKnowledge.setSelected(false);
        v.setSelected(true);
        switch (v.getId()) {
            case R.id.ll_question:
                txtAtfx.setSelected(true);
                txtArfx.setSelected(false);
                txtAzsdfx.setSelected(false);
                txtAtfx.setTextColor(Color.parseColor("#329EFB"));
                txtArfx.setTextColor(Color.parseColor("#8D8F94"));
                txtAzsdfx.setTextColor(Color.parseColor("#8D8F94"));
                showContent(0);//按题
                llCount.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_student:
                txtAtfx.setSelected(false);
                txtArfx.setSelected(true);
                txtAzsdfx.setSelected(false);
                txtAtfx.setTextColor(Color.parseColor("#8D8F94"));
                txtArfx.setTextColor(Color.parseColor("#329EFB"));
                txtAzsdfx.setTextColor(Color.parseColor("#8D8F94"));
                showContent(1);//按学生
                // INVISIBLE hides the answer-card button but keeps its space in the layout, so the
                // bar does not shift between tabs.
                llCount.setVisibility(View.INVISIBLE);
                break;

            case R.id.ll_knowledge:
                txtAtfx.setSelected(false);
                txtArfx.setSelected(false);
                txtAzsdfx.setSelected(true);
                txtAtfx.setTextColor(Color.parseColor("#8D8F94"));
                txtArfx.setTextColor(Color.parseColor("#8D8F94"));
                txtAzsdfx.setTextColor(Color.parseColor("#329EFB"));
                showContent(2);//按知识点
                llCount.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * jobType picks which pie fragment is added to ll_pie_chart under the tag "pieChart"; for any
     * other jobType nothing is added.
     */
    private void setOnlineAnalyzeReportDataBean(OnlineAnalyzeReportDataBean data) {
        if (jobType == 1) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            BaseFragment fragment = PadPieChartAnalyzeFragment.getInstance(data);
            ft.add(R.id.ll_pie_chart, fragment, "pieChart");
            ft.commit();
        } else if (jobType == 2) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            BaseFragment fragment = PadPieChartAnalyzeSjFragment.getInstance(data);
            ft.add(R.id.ll_pie_chart, fragment, "pieChart");
            ft.commit();
        }
    }

    //设置label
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
     * Builds three series with one point per question at x = index: class right rate, difficulty
     * and discrimination. Each value is multiplied by 100 and rounded half-up to two decimals, so
     * 0.25 becomes 25.0 on the percent axis. Empty or null input returns early and leaves the
     * chart as it was.
     */
    private void setupChartData(List<OnlineAnalyzeBean> workTestObjs) {
        if(workTestObjs==null || workTestObjs.size()==0){
            return;
        }
        List<Entry> values1 = new ArrayList<>();
        List<Entry> values2 = new ArrayList<>();
        List<Entry> values3 = new ArrayList<>();
        if (workTestObjs != null && workTestObjs.size() != 0) {
            // With fewer than five questions the loop runs to 5, but the size check skips the
            // missing indices, so 3 questions still give points only at x = 0, 1 and 2; setupChart
            // keeps the axis at 0 to 4.
            if (workTestObjs.size() < 5) {
                for (int i = 0; i < 5; i++) {
                    if (i + 1 <= workTestObjs.size()) {
                        float y = new BigDecimal(workTestObjs.get(i).getClassRightRate()).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        Entry entry = new Entry(i, y);
                        values1.add(entry);

                        y = new BigDecimal(workTestObjs.get(i).getDifficultyValue()).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        Entry entry1 = new Entry(i, y);
                        values2.add(entry1);

                        y = new BigDecimal(workTestObjs.get(i).getDiscrimination()).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        Entry entry2 = new Entry(i, y);
                        values3.add(entry2);
                    }

                }
            } else {
                for (int i = 0; i < workTestObjs.size(); i++) {
                    if (i + 1 <= workTestObjs.size()) {
                        float y = new BigDecimal(workTestObjs.get(i).getClassRightRate()).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        Entry entry = new Entry(i, y);
                        values1.add(entry);

                        y = new BigDecimal(workTestObjs.get(i).getDifficultyValue()).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        Entry entry1 = new Entry(i, y);
                        values2.add(entry1);

                        y = new BigDecimal(workTestObjs.get(i).getDiscrimination()).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        Entry entry2 = new Entry(i, y);
                        values3.add(entry2);
                    }
                }
            }
        }
        LineDataSet set1;
        LineDataSet set2;
        LineDataSet set3;
        // When the chart already has data, the new values go into the existing sets at index 0, 1
        // and 2, and both notify calls make the chart recompute its bounds before it redraws.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values1);

            set2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
            set2.setValues(values2);

            set3 = (LineDataSet) chart.getData().getDataSetByIndex(2);
            set3.setValues(values3);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset
            set1 = new LineDataSet(values1, null);
            set1.setColor(Color.parseColor("#1C89FE"));
            set1.setCircleColor(Color.parseColor("#1C89FE"));
            set1.setValueTextSize(10f);
            set1.setLineWidth(1.6f);
            set1.setStarMarker(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star));
            set1.setCircleRadius(3f);
            set1.setCircleHoleRadius(1.5f);
            set1.setValueTextColor(Color.parseColor("#1C89FE"));
            set1.setDrawCircleHole(true);
            set1.setDrawCircles(true);
            // The formatter appends "%" to the scaled value, so 25.0 is drawn as "25.0%".
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return value + "%";
                }
            });
            set1.setCircleColorHole(Color.parseColor("#1C89FE"));
            set1.setValueTextSize(10);
            set1.setDrawFilled(false);


            // create a dataset
            set2 = new LineDataSet(values2, null);
            set2.setColor(Color.parseColor("#FE7532"));
            set2.setCircleColor(Color.parseColor("#FE7532"));
            set2.setValueTextSize(10f);
            set2.setLineWidth(1.6f);
            set2.setStarMarker(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star));
            set2.setCircleRadius(3f);
            set2.setCircleHoleRadius(1.5f);
            set2.setValueTextColor(Color.parseColor("#FE7532"));
            set2.setDrawCircleHole(true);
            set2.setDrawCircles(true);
            set2.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return value + "%";
                }
            });
            set2.setCircleColorHole(Color.parseColor("#FE7532"));
            set2.setValueTextSize(10);
            set2.setDrawFilled(false);

            // create a dataset
            set3 = new LineDataSet(values3, null);
            set3.setColor(Color.parseColor("#FEA820"));
            set3.setCircleColor(Color.parseColor("#FEA820"));
            set3.setValueTextSize(10f);
            set3.setLineWidth(1.6f);
            set3.setStarMarker(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star));
            set3.setCircleRadius(3f);
            set3.setCircleHoleRadius(1.5f);
            set3.setValueTextColor(Color.parseColor("#FEA820"));
            set3.setDrawCircleHole(true);
            set3.setDrawCircles(true);
            set3.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return value + "%";
                }
            });
            set3.setCircleColorHole(getResources().getColor(com.veldero.R.color.colorPrimary));
            set3.setValueTextSize(10);
            set3.setDrawFilled(false);

            // The order in which the sets are added decides their indices 0, 1 and 2, which the
            // update branch above reads back.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            dataSets.add(set2); // add the datasets
            dataSets.add(set3); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            chart.setData(data);
        }
    }

    /**
     * Fixes the y axis at 0 to 100 with integer percent labels and turns off zoom. The x axis
     * starts at 0 with a step of 1, so each question gets one label, and at most five questions
     * are visible at a time; the rest are reached by dragging.
     */
    private void setupChart(List<OnlineAnalyzeBean> workTestObjs) {
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true); //能够拖动
        chart.setScaleEnabled(false); //不能缩放
        chart.setBackgroundColor(getResources().getColor(com.veldero.R.color.white));
        chart.setScaleXEnabled(false);
        chart.setDrawBorders(false);
        chart.setGridBackgroundColor(Color.parseColor("#ffffff"));
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        description.setTextColor(Color.argb(80, 255, 255, 255));
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        chart.setNoDataText("当前没有成绩");
        chart.setPinchZoom(true);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines(); //清除所有限制
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(true); //绘制左侧坐标轴
        leftAxis.setLabelCount(5);
        leftAxis.setInverted(false);
        leftAxis.setEnabled(true);
        leftAxis.setTextSize(10f);
        leftAxis.setDrawLabels(true);
        leftAxis.setGridColor(Color.parseColor("#E1E1E1"));
        leftAxis.setTextColor(Color.parseColor("#BABABA"));
        leftAxis.setAxisLineColor(Color.parseColor("#BABABA"));
        leftAxis.setDrawZeroLine(false);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int value1 = (int) value;
                return value1 + "%";
            }
        });
        leftAxis.setDrawLimitLinesBehindData(true);
        chart.getAxisRight().setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMinimum(0f);
        // For 8 questions the axis ends at 7 with 7 labels; for 5 or fewer it ends at 4, which for
        // exactly 5 questions is also size − 1.
        if (workTestObjs.size() > 5) {
            xAxis.setAxisMaximum(workTestObjs.size() - 1);
        } else {
            xAxis.setAxisMaximum(4f);
        }
        xAxis.setAxisLineColor(Color.parseColor("#E1E1E1"));
        xAxis.setTextColor(Color.parseColor("#BABABA"));
        xAxis.setTextSize(11f);
        if (workTestObjs.size() > 5) {
            xAxis.setLabelCount(workTestObjs.size() - 1);
        } else {
            xAxis.setLabelCount(4);
        }
        xAxis.setGranularity(1); //设置x轴的间隔

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels are one-based, so x = 0 is drawn as "题目1".
                int value1 = (int) value;
                return "题目" + (value1 + 1);
            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.setVisibleXRangeMaximum(5f);
    }

    /**
     * Fragments are tagged "0", "1" and "2". An existing fragment is looked up by tag before a new
     * one is built, and a tab that is already showing is left alone. Otherwise the current
     * fragment is hidden and the target is shown, or added to fl_container if it is new.
     * commitAllowingStateLoss lets the switch go through even after the activity state has been
     * saved.
     */
    private void showContent(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) { //如果为空，就重新获取
            fragment = getFragment(index);
        }
        if (currentFragment == null || !currentFragment.equals(fragment)) { //如果同一个，则不重复显示
            if (currentFragment != null) { //隐藏显示的
                ft.hide(currentFragment);
            }
            // getFragment returns null for an index other than 0, 1 or 2; no transaction is then
            // committed and currentFragment stays unchanged.
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.fl_container, fragment, index + "");
                }
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    /**
     * Because showContent reuses fragments by tag, each tab's fragment is built once, with the
     * list, ids and jobType current at that moment.
     */
    private BaseFragment getFragment(int index) {
        BaseFragment fragment = null;
        switch (index) {
            case 0:
                fragment = PadTopicAnalyzeFragment.getInstance(analyzeBeans, dataObj.getClassJobId(),classId,jobType);
                break;
            case 1:
                fragment = PadStudentAnalyzeFragment.getInstance(rankStudentList, dataObj.getPaperName(), dataObj.getJobCode(), dataObj.getClassJobId(),classId,jobType);
                break;
            case 2:
                // The knowledge-point fragment gets only identifiers, not any list from the
                // analysis response.
                fragment = PadKnowledgeAnalyzeFragment.getInstance(classId, dataObj.getJobCode(), dataObj.getClassJobId());
                break;
        }
        return fragment;
    }
}
