/*
 * Shows an online test's score report: total score, average score, scoring average, completion
 * counts, submission rate, and a four-slice pie chart of grade bands that animates in. getInstance
 * puts the report bean into the arguments, and onCreate reads it back. onCreateView inflates the
 * layout and binds the views, then onActivityCreated calls setData. That order ensures both data
 * and the views exist before any of them is used.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PieChartAnalyzeSjFragment extends BaseFragment {

    /**
     * Restored from the arguments in onCreate, and setData needs it to be non-null.
     */
    private OnlineAnalyzeReportDataBean data;
    @Bind(R.id.tv_totalScore_sj)
    TextView tvTotalScoreSj;
    @Bind(R.id.tv_avgScore_sj)
    TextView tvAvgScoreSj;
    @Bind(R.id.tv_scoringAvg_sj)
    TextView tvScoringAvgSj;
    @Bind(R.id.tv_compeleteCount_sj)
    TextView tvCompeleteCountSj;
    @Bind(R.id.tv_unCompeleteCount_sj)
    TextView tvUnCompeleteCountSj;
    @Bind(R.id.tv_submitRate_sj)
    TextView tvSubmitRateSj;
    @Bind(R.id.pie_chart)
    PieChart pieChart;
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
    public static PieChartAnalyzeSjFragment getInstance(OnlineAnalyzeReportDataBean data) {
        // The bean is stored under the key "data" so it is restored with the arguments on
        // recreation, and onCreate reads back that same key.
        PieChartAnalyzeSjFragment fragment = new PieChartAnalyzeSjFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are null only if the fragment was built without getInstance.
        if (getArguments() != null) {
            data = getArguments().getParcelable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pie_chart_analyze_sj, container, false);
        // Binding here fills the @Bind fields that setData uses later from onActivityCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setData();

    }

    public void setData() {

        // Total and average score go straight to the text views without any parsing.
        tvTotalScoreSj.setText(data.getTotalScore());
        tvAvgScoreSj.setText(data.getAvgScore());

        // ScoringAvg and SubmitRate are fractions that the pattern multiplies by 100, so "0.5"
        // shows as 50.00%. Non-numeric text makes parseDouble throw.
        DecimalFormat df = new DecimalFormat("0.00%");
        tvScoringAvgSj.setText(df.format(Double.parseDouble(data.getScoringAvg())));
        tvCompeleteCountSj.setText(data.getCompeleteCount());
        tvUnCompeleteCountSj.setText(data.getUnCompeleteCount());
        tvSubmitRateSj.setText(df.format(Double.parseDouble(data.getSubmitRate())));

        tvExcellence.setText(data.getExcellence());
        tvFine.setText(data.getFine());
        tvQualified.setText(data.getQualified());
        tvDisqualification.setText(data.getDisqualification());

        // Slice size is each value's share of the four counts' sum: for example, 4, 8, 6 and 2
        // give 20%, 40%, 30% and 10%. parseFloat throws on any count that is not numeric.
        List<PieEntry> pieData = new ArrayList<>();
        pieData.add(new PieEntry(Float.parseFloat(data.getExcellence()), "优秀"));
        pieData.add(new PieEntry(Float.parseFloat(data.getFine()), "良好"));
        pieData.add(new PieEntry(Float.parseFloat(data.getQualified()), "合格"));
        pieData.add(new PieEntry(Float.parseFloat(data.getDisqualification()), "不合格"));

        // Colours pair with entries by position, so this list must keep the same order as the
        // entries.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#5ACF5C"));
        colors.add(Color.parseColor("#1C89FE"));
        colors.add(Color.parseColor("#FE9F27"));
        colors.add(Color.parseColor("#FF4546"));

        PieDataSet dataSet = new PieDataSet(pieData, "");
        // Values, entry labels and the legend are hidden, which leaves the grade text views to
        // carry the numbers.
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
        pieChart.setData(pieDate);

        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);

        // Both axes animate over 1800 milliseconds. The call comes after the chart's setData, so
        // the freshly set slices are what animate.
        pieChart.animateXY(1800, 1800);

    }
}
