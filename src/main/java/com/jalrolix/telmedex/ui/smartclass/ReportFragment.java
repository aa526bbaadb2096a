/*
 * Shows a report for one course. getInstance stores the course id in the arguments, onCreate reads
 * it back, and onCreateView binds views, prepares the list and requests that course's question
 * list. A non-empty response sets the course title, configures the line chart's axes, plots each
 * question's error value and gives the same list to ReportAdapter. Tapping a row opens
 * ReportListActivity for that row's question. A StateView over relativeLayout switches between
 * loading, content and empty.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.model.entity.ReportObj;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends BaseFragment {
    @Bind(R.id.relative_layout)
    RelativeLayout relativeLayout;
    @Bind(R.id.tv_course_title)
    TextView tvCourseTile;
    @Bind(R.id.chart)
    LineChart chart;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The adapter starts with an empty list and receives the rows on a successful load through
     * setNewData.
     */
    private ReportAdapter adapter;
    private StateView stateView;
    private String courseId;

    public static ReportFragment getInstance(String courseId) {
        ReportFragment fragment = new ReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments courseId stays null, and requstReportData then sends course id 0.
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_detail, container, false);
        ButterKnife.bind(this, view);
        // setupView must run before requstReportData, because the request uses stateView and the
        // adapter that setupView creates.
        setupView();
        requstReportData();
        return view;
    }

    private void setupView() {
        // The StateView is attached to relativeLayout, so its loading and empty states cover that
        // area only.
        stateView = StateView.inject(relativeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReportAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes the adapter's current data, which is the list from the
                // latest setNewData call.
                ReportObj obj = (ReportObj) baseQuickAdapter.getData().get(position);
                ReportListActivity.start(getActivity(), obj.getQuestionId());
            }
        });
    }

    private void requstReportData() {
        stateView.showLoading();
        // An empty courseId maps to 0. The other two arguments are always passed as the fixed
        // values 4 and 0.
        Disposable disposable = ApiNew.getYjQuestionList(TextUtils.isEmpty(courseId) ? 0 : Integer.valueOf(courseId), 4, 0)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // All four checks must pass to show content. A failed response, null data, a
                    // null list or an empty list each lead to the empty state.
                    if (response.success() && response.getData() != null && response.getData().getDataList() != null && response.getData().getDataList().size() > 0) {
                        stateView.showContent();
                        tvCourseTile.setText(response.getData().getCourseName());
                        // setupChart sizes the axes from the list before setupChartData supplies
                        // the points. Both methods read the same list the adapter receives.
                        setupChart(response.getData().getDataList());
                        setupChartData(response.getData().getDataList());
                        adapter.setNewData(response.getData().getDataList());
                    } else {
                        stateView.showEmpty();
                    }
                }, throwable -> {
                    stateView.showEmpty();
                    Logger.e(throwable.getMessage());
                });
        addSubscription(disposable);
    }


    /**
     * Builds one Entry per question, with x equal to the list index and y equal to
     * getQuestionError. With five or fewer items, the loop runs to 5 but adds only existing
     * indexes, so 3 items give x = 0, 1, 2. With more items, for example 8, the points run from x
     * = 0 to 7. A null or empty list produces no points.
     */
    private void setupChartData(List<ReportObj> workTestObjs) {
        List<Entry> values = new ArrayList<>();
        if (workTestObjs != null && workTestObjs.size() != 0) {

            if (workTestObjs.size() <= 5) {
                for (int i = 0; i < 5; i++) {
                    if ((i + 1) <= workTestObjs.size()) {
                        Entry entry = new Entry(i, workTestObjs.get(i).getQuestionError());
                        values.add(entry);
                    }
                }
            } else {
                for (int i = 0; i < workTestObjs.size(); i++) {
                    if ((i + 1) <= workTestObjs.size()) {
                        Entry entry = new Entry(i, workTestObjs.get(i).getQuestionError());
                        values.add(entry);
                    }
                }
            }
        }


        LineDataSet set1;
        // On a repeat load the existing first dataset is reused: its values are replaced, and both
        // the data and the chart are notified so the chart recomputes. On a first load a new white
        // dataset is styled and set.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            set1 = new LineDataSet(values, null);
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
                    // Value labels print the raw float, so an error value of 0.25 is drawn as
                    // "0.25".
                    return value + "";
                }
            });

            // The circle holes use colorPrimary, the same color setupChart gives the chart
            // background, so the holes match the background.
            set1.setCircleColorHole(getResources().getColor(com.veldero.R.color.colorPrimary));
            set1.setValueTextSize(10f);
            set1.setDrawFilled(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(dataSets);
            chart.setData(data);
        }

    }

    /**
     * Fixes the chart's look and axes before data is set. The left axis spans 0 to 1, the right
     * axis is off, and the x range depends on how many questions there are.
     */
    private void setupChart(List<ReportObj> workTestObjs) {
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setBackgroundColor(getResources().getColor(com.veldero.R.color.colorPrimary));
        chart.setScaleXEnabled(false);
        chart.setDrawBorders(true); //是否绘制图表边框的线
        chart.setBorderWidth(0.1f);
        chart.setBorderColor(Color.argb(80,255,255,255));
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
        leftAxis.removeAllLimitLines();
        // The left axis is pinned to 0 to 1. With six labels requested, they fall about 0.2 apart.
        leftAxis.setAxisMaximum(1f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setLabelCount(6);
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
                // Axis labels print the raw float, for example 0.4 as "0.4".
                return value + "";
            }
        });
        leftAxis.setDrawLimitLinesBehindData(true);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMinimum(0);
        // More than five items stretch the x axis to size minus 1, so 8 items give 0 to 7.
        // Otherwise it stays 0 to 4, so 3 items still leave two empty slots on the right.
        if (workTestObjs.size() > 5) {
            xAxis.setAxisMaximum(workTestObjs.size() - 1);
        } else {
            xAxis.setAxisMaximum(4);

        }
        xAxis.setAxisLineColor(Color.argb(80, 255, 255, 255));
        xAxis.setTextColor(getResources().getColor(com.veldero.R.color.bg_trans_50));
        xAxis.setTextSize(11f);
        // The label count uses a threshold of six. For example, 6 items get 4 labels and 7 items
        // get 6 labels.
        if (workTestObjs.size() > 6) {
            xAxis.setLabelCount(workTestObjs.size() - 1);
        } else {
            xAxis.setLabelCount(4);
        }
        // A granularity of 1 keeps x labels on whole indexes, so each label lines up with a
        // question.
        xAxis.setGranularity(1f);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The 0-based index is turned into a 1-based label: (int) value + 1 is added
                // before the string join, so x = 2 is labelled "3".
                return (int) value + 1 + "";
            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // At most five x units are visible at once. Since dragging is enabled and scaling is off,
        // longer lists are scrolled sideways.
        chart.setVisibleXRangeMaximum(5f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
