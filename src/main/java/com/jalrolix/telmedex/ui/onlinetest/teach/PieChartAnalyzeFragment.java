/*
 * Shows one online test's analysis report as rate and count figures plus a four-slice pie chart of
 * grade bands. getInstance stores the report bean in the arguments, and onCreate reads it back
 * into data. onCreateView inflates the layout and binds the view fields, then onActivityCreated
 * calls setData, so setData runs only after both data and the views are in place. onDestroyView
 * unbinds the fields, so setData cannot be called once the view is gone.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.library.base.BaseFragment;
import com.library.model.entity.OnlineAnalyzeReportDataBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PieChartAnalyzeFragment extends BaseFragment {

    /**
     * Filled in onCreate from the arguments. It stays null if no arguments were set, and setData
     * needs it to be non-null.
     */
    private OnlineAnalyzeReportDataBean data;
    @Bind(R.id.tv_avgRightRate_st)
    TextView tvAvgRightRateSt;
    @Bind(R.id.tv_compeleteCount_st)
    TextView tvCompeleteCountSt;
    @Bind(R.id.tv_unCompeleteCount_st)
    TextView tvUnCompeleteCountSt;
    @Bind(R.id.tv_submitRate_st)
    TextView tvSubmitRateSt;
    @Bind(R.id.pie_chart)
    PieChart pieChart;
    /**
     * Sections bound here only so that setData can hide them.
     */
    @Bind(R.id.ll_zf)
    LinearLayout ll_zf;
    @Bind(R.id.ll_pjz)
    LinearLayout ll_pjz;
    @Bind(R.id.tv_excellence)
    TextView tvExcellence;
    @Bind(R.id.tv_fine)
    TextView tvFine;
    @Bind(R.id.tv_qualified)
    TextView tvQualified;
    @Bind(R.id.tv_disqualification)
    TextView tvDisqualification;

    /**
     * 提供给外部传参的方法
     */
    public static PieChartAnalyzeFragment getInstance(OnlineAnalyzeReportDataBean data) {
        // The bean travels in a Bundle under the key "data", so it comes back with the arguments
        // when the fragment is recreated. onCreate reads the same key.
        PieChartAnalyzeFragment fragment = new PieChartAnalyzeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are null only when the fragment was constructed without getInstance.
        if (getArguments() != null) {
            data = getArguments().getParcelable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pie_chart_analyze, container, false);
        // Binding here fills every @Bind field before onActivityCreated reaches setData.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setData runs here rather than in onCreate because here both data and the bound views
        // exist.
        setData();

    }

    public void setData() {

        // Both sections are hidden, so only the rate, count and grade views remain visible.
        ll_zf.setVisibility(View.GONE);
        ll_pjz.setVisibility(View.GONE);

        // The percent pattern multiplies by 100 and keeps two decimals, so a rate string of
        // "0.8567" shows as 85.67%. parseDouble throws NumberFormatException on non-numeric text
        // and NullPointerException on null.
        DecimalFormat df = new DecimalFormat("0.00%");
        tvAvgRightRateSt.setText(df.format(Double.parseDouble(data.getAvgRightRate())));
        tvCompeleteCountSt.setText(data.getCompeleteCount());
        tvUnCompeleteCountSt.setText(data.getUnCompeleteCount());
        tvSubmitRateSt.setText(df.format(Double.parseDouble(data.getSubmitRate())));

        // The four grade counts are shown as text here and then parsed again below for the chart.
        tvExcellence.setText(data.getExcellence());
        tvFine.setText(data.getFine());
        tvQualified.setText(data.getQualified());
        tvDisqualification.setText(data.getDisqualification());

        // Each slice's angle is its share of the four values' sum: for example, 5, 10, 3 and 2
        // give 25%, 50%, 15% and 10% of the circle. Float.parseFloat throws if any count string is
        // not numeric.
        List<PieEntry> pieData = new ArrayList<>();
        pieData.add(new PieEntry(Float.parseFloat(data.getExcellence()), "优秀"));
        pieData.add(new PieEntry(Float.parseFloat(data.getFine()), "良好"));
        pieData.add(new PieEntry(Float.parseFloat(data.getQualified()), "合格"));
        pieData.add(new PieEntry(Float.parseFloat(data.getDisqualification()), "不合格"));

        // Colours are matched to entries by position, so this order must follow the entry order
        // above.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#5ACF5C"));
        colors.add(Color.parseColor("#1C89FE"));
        colors.add(Color.parseColor("#FE9F27"));
        colors.add(Color.parseColor("#FF4546"));

        PieDataSet dataSet = new PieDataSet(pieData, "");
        // Slice values, entry labels and the legend are all switched off, which leaves the text
        // views as the only place the numbers appear.
        dataSet.setDrawValues(false);
        dataSet.setColors(colors);

        PieData pieDate = new PieData(dataSet);
        pieChart.setDrawHoleEnabled(true);

        //取消图表描述
        Description description = new Description();
        description.setEnabled(false);
        pieChart.setDescription(description);
        pieChart.setDrawCenterText(false);
        pieChart.setRotationEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setHighlightPerTapEnabled(false);
        // The data is handed over after the styling calls, and no animation is started here.
        pieChart.setData(pieDate);

        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so any setData call after this point would hit null views.
        ButterKnife.unbind(this);
    }
}
