/*
 * Shows a teacher the grade records of one class and subject as a tappable list, and can build a
 * line chart of class average scores. newInstance stores both ids as arguments. onCreateView reads
 * them back, binds views, builds the list through setUpView and calls setUpDetail. setUpDetail
 * requests the records and fills the adapter or switches the StateView to empty or retry. The same
 * request reruns on each resume, on retry, and when a menu event picks another subject for this
 * class. Tapping a row opens the detail screen and sends a read-mark request.
 */
package com.jalrolix.telmedex.ui.studentgrade.teach;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.MenuPopuChangeEvent;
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
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.GradeDetailObj;
import com.library.model.response.StudentGradeTeachResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class StudentGradeTeachFragment extends BaseFragment implements IEventBus, View.OnTouchListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srLayout)
    RelativeLayout srLayout;
    /**
     * Taken from a separately inflated header layout in setUpView rather than from rootView; both
     * chart methods assume it is already set.
     */
    LineChart chart;

    private StateView stateView;
    private View rootView;

    /**
     * Handed to the adapter when it is built; replies reach the adapter through setNewData rather
     * than through this list.
     */
    List<GradeDetailObj> studentObjArrayList;
    StudentGradeTeachAdapter studentGradeTeachAdapter;
    List<GradeDetailObj> gradeDetailObjs;

    String classId;
    String subjectId;
    /**
     * Date labels for the x axis, filled by setupChart in chart x order and read by the axis
     * formatter, which treats null as no labels.
     */
    String[] str = null;

    @Bind(R.id.tv_null)
    TextView tvNull;

    /**
     * Arguments survive fragment re-creation, which is why onCreateView reads both ids back from
     * them instead of relying on fields.
     */
    public static StudentGradeTeachFragment newInstance(String classId, String subjectId) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putString("subjectId", subjectId);
        StudentGradeTeachFragment fragment = new StudentGradeTeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: ButterKnife.bind must run before setUpView dereferences recyclerView, and
     * setUpView must create the adapter before setUpDetail's reply calls setNewData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_student_grade_teach, container, false);
        ButterKnife.bind(this, rootView);
        stateView = StateView.inject(rootView);
        studentObjArrayList = new ArrayList<>();
        gradeDetailObjs = new ArrayList<>();
        classId = getArguments().getString("classId");
        subjectId = getArguments().getString("subjectId");
        setUpView();
        // The lambda reads the subjectId field at click time, so a retry asks for the subject most
        // recently set by setUpDetail.
        stateView.setOnRetryClickListener(() -> setUpDetail(subjectId));
        setUpDetail(subjectId);
        return rootView;
    }

    public void setUpDetail(String subjectId) {
        // Stored before the request, so onEvent's comparison and the retry button use this subject
        // even if the request then fails.
        this.subjectId = subjectId;
        Map<String, Object> params = new HashMap<>();
        params.put("flag", "2");
        params.put("subjectId", subjectId);
        params.put("classId", classId);
        params.put("userId", FastData.getUserId());
        // The reply is a raw JSON string handled on the schedulers from SchedulersCompat; the
        // disposable goes to addSubscription with the fragment's other requests.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0162", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe((String s) -> {
                    // The anonymous TypeToken subclass keeps the full generic type, which erasure
                    // would otherwise lose, so Gson can build the nested response.
                    Type type = new TypeToken<BaseHttpResponse<StudentGradeTeachResponse>>() {
                    }.getType();
                    BaseHttpResponse<StudentGradeTeachResponse> response = GsonUtils.jsonTobean(s, type);
                    StudentGradeTeachResponse studentGradeTeachResponse = response.getSvcCont();
                    // A non-success reply shows the empty state just like a success with no rows.
                    // A failed request shows retry, and so does an exception thrown inside this
                    // lambda, such as a parse failure, because RxJava routes it to the error
                    // callback.
                    if (studentGradeTeachResponse.success()) {
                        List<GradeDetailObj> data = studentGradeTeachResponse.getData();
                        if (data == null || data.size() == 0) {
                            // Null checks cover a reply arriving after onDestroyView has unbound
                            // the views.
                            if (recyclerView != null && tvNull != null) {
                                // Both views hide together while the StateView's empty layout
                                // takes over.
                                recyclerView.setVisibility(View.INVISIBLE);
                                tvNull.setVisibility(View.INVISIBLE);
                            }
                            stateView.showEmpty();
                        } else {
                            if (recyclerView != null && tvNull != null) {
                                recyclerView.setVisibility(View.VISIBLE);
                                tvNull.setVisibility(View.VISIBLE);
                            }
                            stateView.showContent();
                            // Replaces the adapter's rows with this reply's list.
                            studentGradeTeachAdapter.setNewData(data);
                        }
                    } else
                        stateView.showEmpty();
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }

    private void setUpView() {
        // The header is inflated with no parent, which yields its chart view; the list gets a
        // vertical linear layout and the adapter.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View headerView = inflater.inflate(R.layout.item_header_grade, null);
        chart = (LineChart) headerView.findViewById(R.id.chart);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        studentGradeTeachAdapter = new StudentGradeTeachAdapter(R.layout.item_grade_detail, studentObjArrayList);
        recyclerView.setAdapter(studentGradeTeachAdapter);
        studentGradeTeachAdapter.openLoadAnimation();
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter at the tapped position, so it is whatever
                // setNewData last supplied.
                GradeDetailObj gradeDetailObj = (GradeDetailObj) adapter.getItem(position);
                StudentGradeDetailActivity.start(getActivity(), gradeDetailObj);
                reqIsRead(gradeDetailObj.getRecordId(), position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpDetail(subjectId);
    }

    /**
     * Fire-and-forget: both callbacks are empty, so success and failure leave the screen
     * unchanged. The numeric parameters are sent as strings.
     */
    private void reqIsRead(String recordId, int i) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", String.valueOf(13));
        params.put("taskId", recordId);
        params.put("userType", String.valueOf(0));
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe((String s) -> {
                }, throwable ->  {
                });
        addSubscription(disposable);
    }

    /**
     * Plots the list in reverse. For three records A, B, C, index j starts at 2, so x=0 is C, x=1
     * is B and x=2 is A. This matches the label order built in setupChart.
     */
    private void setupChartData(List<GradeDetailObj> recentMonthsGrade) {
        List<Entry> values = new ArrayList<>();
        // On a null or empty list, values stays empty, and the dataset below is still created or
        // updated with no points.
        if (recentMonthsGrade != null && recentMonthsGrade.size() != 0) {
            int size = recentMonthsGrade.size();
            int j = size - 1;
            for (int i = 0; i < size; i++) {
                String score = recentMonthsGrade.get(j).getClassAverageScore();
                // Each score string must parse as a decimal, or the BigDecimal constructor throws.
                BigDecimal b = new BigDecimal(score);
                // Rounded to one decimal half-up: "12.35" becomes 12.4 and "88" becomes 88.0.
                double f1 = b.setScale(1, RoundingMode.HALF_UP).doubleValue();
                Entry entry = new Entry(i, (float) f1);
                //如果为true，则星型icon表示，否则圆形表示
                if (recentMonthsGrade.get(j).getIsImportantRecord() == 1) {
                    entry.setStar(true);
                }
                values.add(entry);
                j--;
            }
        }
        // An existing first dataset is reused and only its values are swapped, so the styling in
        // the else branch is applied just once. notifyDataChanged recomputes the data bounds, and
        // notifyDataSetChanged makes the chart redraw from them.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset
            LineDataSet set1 = new LineDataSet(values, null);

            //设置显示的折线的颜色
            set1.setColor(Color.WHITE);
            set1.setCircleColor(Color.WHITE);

            //值显示的字体大小
            set1.setValueTextSize(16f);
            //折线的宽度
            set1.setLineWidth(1.6f);
            //星型标记的图标
            set1.setStarMarker(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star));
            //点的大小
            set1.setCircleRadius(4f);
            //中间点的大小
            set1.setCircleHoleRadius(2.5f);
            //值显示的颜色
            set1.setValueTextColor(Color.WHITE);
            //点中间空心
            set1.setDrawCircleHole(true);
            //显示实心圆点,false则不显示
            set1.setDrawCircles(true);
            //设置修改折线的值,如在图上显示100等
            set1.setValueFormatter(new IValueFormatter() {

                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Prints the float as is: 12.4 shows as "12.4", and 88 shows as "88.0".
                    return value + "";
                }
            });
            set1.setCircleColorHole(getResources().getColor(com.veldero.R.color.colorPrimary));
            // This later call overrides the 16f set above, so values draw at size 12.
            set1.setValueTextSize(12f);
            //折线与X轴组成图形是否填充
            set1.setDrawFilled(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            chart.setData(data);
        }
    }

    /**
     * Fixes the y axis at 0 to 150 with its labels hidden. The x axis is sized from the record
     * count, and its labels are built from each record's time.
     */
    private void setupChart(List<GradeDetailObj> recentMonthsGrade) {

        chart.setDrawGridBackground(false);
        //可以触碰
        chart.setTouchEnabled(true);
        //拖拽
        chart.setDragEnabled(true);
        //缩放
        chart.setScaleEnabled(false);
        // colorPrimary comes from a different R class than the layouts, the same one used for the
        // dataset's hole colour.
        chart.setBackgroundColor(getResources().getColor(com.veldero.R.color.colorPrimary));
        //x轴缩放
        chart.setScaleXEnabled(false);
        //设置图表边线
        chart.setDrawBorders(true);
        chart.setBorderWidth(0.1f);
        chart.setBorderColor(Color.argb(80, 255, 255, 255));
        //图表的背景颜色
        chart.setGridBackgroundColor(getResources().getColor(com.veldero.R.color.colorPrimary));

        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        //显示图例:
        Legend legend = chart.getLegend();
        legend.setEnabled(false);//设置为不显示
        //没有数据时显示的文字
        chart.setNoDataText("当前没有成绩");
        //双指缩放
        chart.setPinchZoom(true);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        // remove all previous LimitLines
        leftAxis.setAxisMaximum(150f);
        //Y轴的最大显示范围
        leftAxis.setAxisMinimum(0f);
        //Y轴最小刻度显示范围
        leftAxis.setDrawAxisLine(true);
        //Y轴线
        leftAxis.setLabelCount(5);
        //左侧Y轴显示的列数
        leftAxis.setInverted(false);
        //坐标自左向右增加
        leftAxis.setEnabled(true);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawZeroLine(false);
        //不显示为0的线
        leftAxis.setAxisLineColor(Color.argb(80, 255, 255, 255));
        //y轴颜色
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMinimum(0f);
        //x轴最小刻度范围
        if (recentMonthsGrade.size() > 5) {
            xAxis.setAxisMaximum(recentMonthsGrade.size() - 1);
            //x轴能显示的最多个数
            xAxis.setLabelCount(recentMonthsGrade.size() - 1);
            //x轴轴下的显示个数
        } else {
            xAxis.setAxisMaximum(4f);
            //x轴能显示的最多个数
            xAxis.setLabelCount(4);
            //x轴轴下的显示个数
        }
        xAxis.setAxisLineColor(Color.argb(80, 255, 255, 255));//x轴线
        xAxis.setTextColor(getResources().getColor(com.veldero.R.color.bg_trans_50));//字体颜色
        xAxis.setTextSize(10);
        // Granularity 1 keeps axis steps on whole numbers, so each label maps to one integer index
        // into str.
        xAxis.setGranularity(1.0f);

        if (recentMonthsGrade != null) {
            str = new String[recentMonthsGrade.size()];
            // x轴显示日期
            int j = recentMonthsGrade.size() - 1;
            int k = 0;
            for (int i = j; i >= 0; i--) {
                // Takes characters 5 to 9 of each time string, in the same reversed order as
                // setupChartData. A string shorter than 10 characters throws here.
                str[k] = recentMonthsGrade.get(i).getRecordQureyTime().substring(5, 10);
                k += 1;
            }
        }

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Truncates the axis value to an index. Positions without a record get an empty
                // label, such as 3 and 4 when three records sit on the fixed 0 to 4 axis.
                int index = (int) value;
                if (str == null) {
                    return "";
                } else {
                    if (index == 0 && str.length == 0) {
                        return "";
                    }
                    if (index < str.length) {
                        return str[index];
                    } else {
                        return "";
                    }
                }
            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // At most six x units are shown at once; dragging is enabled above, and scaling is not.
        chart.setVisibleXRangeMaximum(6);
        //x轴最多同时显示6个
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
    }

    @Subscribe
    public void onEvent(MenuPopuChangeEvent event) {
        // Only events for this fragment's class that name a different subject trigger a request.
        // TextUtils.equals counts two nulls as equal, so a null subject matching a null subjectId
        // is ignored.
        if (TextUtils.equals(event.getClassId(), classId) && !TextUtils.equals(event.getSubjectId(), subjectId)) {
            setUpDetail(event.getSubjectId());
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the three view fields, which is why setUpDetail's reply checks
        // recyclerView and tvNull for null.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    //消耗所有触摸事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every event delivered to this listener, so the view's own touch
        // handling never runs for them.
        return true;
    }
}
