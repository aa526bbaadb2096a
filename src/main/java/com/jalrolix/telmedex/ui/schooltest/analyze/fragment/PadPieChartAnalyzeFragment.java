/*
 * Shows a class-wide test analysis on a tablet: average correct rate, completion counts, submit
 * rate, counts of students in four grade bands, and a pie chart of those bands. The report bean
 * travels in the fragment arguments: getInstance stores it, onCreate reads it back, onCreateView
 * inflates and binds the views, and onActivityCreated fills them through setData. setData
 * therefore needs both earlier steps to have run, and onDestroyView unbinds the views again.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.fragment;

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

/**
 * Desc: pad端饼图统计
 */
public class PadPieChartAnalyzeFragment extends BaseFragment {

    @Bind(R.id.tv_avgRightRate_st)
    TextView tvAvgRightRateSt;
    @Bind(R.id.txt_pjf)
    TextView tvAvgScoreSj;
    @Bind(R.id.ll_zf)
    LinearLayout ll_zf;
    @Bind(R.id.ll_pjz)
    LinearLayout ll_pjz;
    @Bind(R.id.tv_compeleteCount_st)
    TextView tvCompeleteCountSt;
    @Bind(R.id.tv_unCompeleteCount_st)
    TextView tvUnCompeleteCountSt;
    @Bind(R.id.tv_submitRate_st)
    TextView tvSubmitRateSt;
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
     * Report bean read from the arguments in onCreate; it stays null if the fragment was created
     * without arguments.
     */
    private OnlineAnalyzeReportDataBean data;

    public PadPieChartAnalyzeFragment() {
    }

    /**
     * Keeping the bean in the arguments bundle rather than only in a field lets the framework hand
     * it back when it recreates the fragment.
     */
    public static PadPieChartAnalyzeFragment getInstance(OnlineAnalyzeReportDataBean data){
        PadPieChartAnalyzeFragment fragment = new PadPieChartAnalyzeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data",data);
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

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pad_fragment_pie_chart_analyze, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the bound views and the data read in onCreate are both
        // available here.
        setData();
    }

    /**
     * 填充数据
     */
    public void setData() {
        //pad端的平均正确率和平均分放在一起
        ll_zf.setVisibility(View.GONE);
        ll_pjz.setVisibility(View.GONE);

        // The percent pattern multiplies by 100 and keeps two decimals, so a rate string of
        // "0.8567" shows as "85.67%".
        DecimalFormat df = new DecimalFormat("0.00%");//格式化小数

        // The rates and the four band counts are parsed from strings, so a null or non-numeric
        // value makes the parse throw. A null data bean throws before any view is filled.
        tvAvgRightRateSt.setText(df.format(Double.parseDouble(data.getAvgRightRate())));
        tvCompeleteCountSt.setText(data.getCompeleteCount());
        tvUnCompeleteCountSt.setText(data.getUnCompeleteCount());
        tvSubmitRateSt.setText(df.format(Double.parseDouble(data.getSubmitRate())));
        tvExcellence.setText(data.getExcellence()+"人");
        tvFine.setText(data.getFine()+"人");
        tvQualified.setText(data.getQualified()+"人");
        tvDisqualification.setText(data.getDisqualification()+"人");

        List<PieEntry> sizes = new ArrayList<>();
        // Entries are added in a fixed order and the colors below are applied by position, so the
        // first color paints the first entry; reordering either list changes which band gets which
        // color. Slice sizes are raw counts that the chart draws as shares, e.g. counts 5, 10, 3
        // and 2 give slices of 25%, 50%, 15% and 10%.
        sizes.add(new PieEntry(Float.parseFloat(data.getExcellence()), "优秀"));
        sizes.add(new PieEntry(Float.parseFloat(data.getFine()), "良好"));
        sizes.add(new PieEntry(Float.parseFloat(data.getQualified()), "合格"));
        sizes.add(new PieEntry(Float.parseFloat(data.getDisqualification()), "不合格"));


        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#5ACF5C"));
        colors.add(Color.parseColor("#1C89FE"));
        colors.add(Color.parseColor("#FE9F27"));
        colors.add(Color.parseColor("#FF4546"));

        // The empty label belongs to the legend, which is disabled below.
        PieDataSet pieDataSet = new PieDataSet(sizes, "");
        pieDataSet.setDrawValues(false);//不显示数字
        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);

        // The chart is set up as a static ring with no description, center text, slice labels,
        // rotation or tap highlighting, so the band counts appear only in the text views filled
        // above.
        pieChart.setDrawHoleEnabled(true);
        Description description = new Description();
        description.setEnabled(false);
        pieChart.setDescription(description);
        pieChart.setDrawCenterText(false);
        pieChart.setRotationEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setHighlightPerTapEnabled(false);


        pieChart.setData(pieData);

        Legend legend = pieChart.getLegend();    //获取图例
        legend.setEnabled(false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView; setData must not run after this,
        // because the bound fields are then null.
        ButterKnife.unbind(this);
    }

}
