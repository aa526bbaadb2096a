/*
 * Shows one report's statistics: score and submission figures as text, and the four grade bands as
 * text counts and a pie chart. getInstance stores the report bean as a Parcelable argument,
 * onCreate reads it back, and onActivityCreated calls setData after the views are bound. setData
 * parses the bean's string values and fills the text views. It then builds one data set of four
 * entries with a matching four-colour list and configures the chart.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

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

/**
 * 校内在线练习统计 饼状图
 */
public class PadPieChartAnalyzeSjFragment extends BaseFragment {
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

    @Bind(R.id.tv_excellence)
    TextView tvExcellence;
    @Bind(R.id.tv_fine)
    TextView tvFine;
    @Bind(R.id.tv_qualified)
    TextView tvQualified;
    @Bind(R.id.tv_disqualification)
    TextView tvDisqualification;

    @Bind(R.id.pie_chart)
    PieChart pieChart;


    /**
     * Null if the fragment was created without arguments; setData then fails on its first read.
     */
    private OnlineAnalyzeReportDataBean data;


    public static PadPieChartAnalyzeSjFragment getInstance(OnlineAnalyzeReportDataBean data) {
        PadPieChartAnalyzeSjFragment fragment = new PadPieChartAnalyzeSjFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = getArguments().getParcelable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pad_fragment_pie_chart_analyze_sj, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Runs after onCreateView, so every bound view exists when setData uses them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setData();
    }

    /**
     * Every numeric field of the bean is a string. A null or non-numeric value makes
     * Double.parseDouble or Float.parseFloat throw, which stops setData partway through.
     */
    public void setData() {
        //总分
        tvTotalScoreSj.setText(data.getTotalScore());
        //平均分数
        tvAvgScoreSj.setText(data.getAvgScore());
        //得分率
        DecimalFormat df = new DecimalFormat("0.00%");
        // The "0.00%" pattern multiplies by 100, so a value of "0.8567" is shown as "85.67%". The
        // same applies to the submit rate below.
        tvScoringAvgSj.setText(df.format(Double.parseDouble(data.getScoringAvg())));
        //完成人数
        tvCompeleteCountSj.setText(data.getCompeleteCount());
        //未完成数量
        tvUnCompeleteCountSj.setText(data.getUnCompeleteCount());
        //提交率
        tvSubmitRateSj.setText(df.format(Double.parseDouble(data.getSubmitRate())));

        //优秀
        tvExcellence.setText(data.getExcellence() + "人");
        //良好
        tvFine.setText(data.getFine() + "人");
        //合格
        tvQualified.setText(data.getQualified() + "人");
        //不合格
        tvDisqualification.setText(data.getDisqualification() + "人");

        //设置数据
        List<PieEntry> sizes = new ArrayList<>();
        // Entry order must match the colour order below, because colours are assigned by index:
        // excellent gets the first colour and failing the last.
        sizes.add(new PieEntry(Float.parseFloat(data.getExcellence()), "优秀"));
        sizes.add(new PieEntry(Float.parseFloat(data.getFine()), "良好"));
        sizes.add(new PieEntry(Float.parseFloat(data.getQualified()), "合格"));
        sizes.add(new PieEntry(Float.parseFloat(data.getDisqualification()), "不合格"));
        //显示颜色
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#02BF95"));
        colors.add(Color.parseColor("#1C89FE"));
        colors.add(Color.parseColor("#FFC700"));
        colors.add(Color.parseColor("#FE7736"));

        //获取pieDataSet 一个pieDataSet对应一个饼图
        PieDataSet pieDataSet = new PieDataSet(sizes, "");
        //不显示数值
        pieDataSet.setDrawValues(false);
        //将每个饼状图填充的颜色传给DataSet
        pieDataSet.setColors(colors);
        //最后将DataSet给Data，该data就是PieChart的数据了。

        PieData pieData = new PieData(pieDataSet);


        // The description is created only to be disabled and passed to the chart.
        Description description = new Description();

        //绘制中心孔
        pieChart.setDrawHoleEnabled(true);

        //设置描述，这里我们设置不可见，能够避免出现右下方的描述语
        description.setEnabled(false);
        pieChart.setDescription(description);

        pieChart.setDrawCenterText(false);   //设置为不可画
        // Together with the disabled tap highlight, this leaves the chart for display only.
        pieChart.setRotationEnabled(false);
        //不绘制分区标签
        pieChart.setDrawEntryLabels(false);
        //禁止点击着色分区
        pieChart.setHighlightPerTapEnabled(false);
        //并且该语句必须要有，不然数据显示不出来
        pieChart.setData(pieData);
        //获得用于PieChart下方小方格解释说明的类，使用该类可以修改小方格相关属性进而达到修改内容的目的。
        Legend legend = pieChart.getLegend();
        // The grade counts already appear in the four text views.
        legend.setEnabled(false);

        // Animates both axes over 1800 ms each.
        pieChart.animateXY(1800, 1800);

    }
}
