/*
 * Shows one child's grade records for a chosen subject, as a line chart in a list header above the
 * record list. onCreate reads an optional record id and subject id from the intent, picks the
 * subject from the stored user's subject list, and builds the list. onResume, the retry button and
 * a popup subject pick each call setUpDetail2, which fetches the records, moves the requested
 * record to the front and hands the list to setupChart, setupChartData and the adapter. Tapping a
 * record opens its detail screen and sends a read notice that flags the item on success.
 */
package com.jalrolix.telmedex.ui.studentgrade.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.studentgrade.teach.StudentGradeDetailActivity;
import com.jalrolix.telmedex.ui.studentgrade.teach.StudentGradeTeachAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.GradeDetailObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.StudentGradeData;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StudentGradeFamilyActivity extends BaseActivity {

    @Bind(R.id.tv_select_menu)
    TextView tvSelectMenu;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_null)
    TextView tvNull;
    @Bind(com.veldero.R.id.title)
    TextView title;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Lives in the header view inflated in setUpView, not in the activity layout, so it is null
     * until setUpView has run.
     */
    LineChart chart;
    /**
     * Replaced by the stored user's subjects in getStudentGrade, then feeds both the subject popup
     * and containsSubject.
     */
    List<SubjectObj> subjectsList;
    /**
     * Record id passed in through start; the record with this id is placed first in each fetched
     * list. It is null when the activity is started without extras.
     */
    String id;
    /**
     * Subject whose records are requested. It is set from the intent, then may be replaced by the
     * fallback subject or by a popup pick before each fetch.
     */
    String subjectId;
    private StateView stateView;

    StudentGradeTeachAdapter studentGradeTeachAdapter;

    /**
     * Empty starting list given to the adapter; each successful fetch swaps in a new list through
     * setNewData.
     */
    ArrayList<GradeDetailObj> studentObjArrayList;

    /**
     * Starts without extras, so id and subjectId stay null and getStudentGrade falls back to the
     * fixed default subject.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, StudentGradeFamilyActivity.class);

        context.startActivity(starter);
    }

    /**
     * Both values are read back in onCreate under the same extra keys.
     */
    public static void start(Context context, String id, String subjectId) {
        Intent starter = new Intent(context, StudentGradeFamilyActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("subjectId", subjectId);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_grade_family);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        stateView = StateView.inject(this, true);
        studentObjArrayList = new ArrayList<>();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                setUpDetail2();
            }
        });
        // The extras must be read before getStudentGrade, because its subject match depends on
        // subjectId.
        this.id = getIntent().getStringExtra("id");
        this.subjectId = getIntent().getStringExtra("subjectId");
        getStudentGrade();
        // setUpView creates the chart and the adapter that setUpDetail2 uses. The first fetch
        // comes from onResume, which runs after onCreate, so both exist by then.
        setUpView();
    }


    /**
     * Chooses the subject shown in tvSelectMenu from the user saved as JSON in FastData, and wires
     * the popup that switches subjects.
     */
    private void getStudentGrade() {
        this.subjectsList = new ArrayList<SubjectObj>();
        String userObjJson = FastData.getUserObj();
        UserObj userObj = GsonUtils.gson.fromJson(userObjJson, UserObj.class);
        subjectsList = userObj.getSubjects();
        // Checks the passed id per subject in turn; the fallback subject is used only when no
        // subject matches the passed id.
        for (SubjectObj subjectObj : subjectsList) {
            if (!TextUtils.isEmpty(subjectId) && subjectId.equals(subjectObj.getSubjectId())) {
                tvSelectMenu.setText(subjectObj.getSubjectName());
                break;
            } else {
                // If subjectId is null or matches no subject, the fixed-name subject is taken and
                // subjectId is overwritten with its id. If no subject has that name either, the
                // label keeps its layout text and subjectId stays as passed.
                if (subjectObj.getSubjectName().equals("\u8bed\u6587") && !containsSubject(subjectId)) {
                    this.subjectId = subjectObj.getSubjectId();
                    tvSelectMenu.setText(subjectObj.getSubjectName());
                    break;
                }
            }

        }
        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrowPopup menuPopu = new ArrowPopup(activity, true, 300);
                final ArrayList<IActionItem> menuList = new ArrayList<IActionItem>();
                // With no subjects, a toast is shown instead of the menu.
                if (subjectsList.size() == 0) {
                    menuPopu.dismiss();
                    showToast("\u5f53\u524d\u6ca1\u6709\u79d1\u76ee");
                } else {
                    for (int i = 0; i < subjectsList.size(); i++) {
                        // Menu item ids are the subject ids parsed as integers, so every subject
                        // id must be numeric or Integer.valueOf throws NumberFormatException.
                        menuList.add(new PopupMenuItem(Integer.valueOf(subjectsList.get(i).getSubjectId()),
                                subjectsList.get(i).getSubjectName()));
                    }
                    menuPopu.showPopupWindow(v, menuList);
                    menuPopu.showAsDropDown(v);
                    menuPopu.setClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            PopupMenuItem tag = (PopupMenuItem) menuList.get(position);
                            // The int id is turned back into a string, so 12 becomes "12"; a
                            // stored id with leading zeros would not match after this round trip.
                            subjectId = tag.getId() + "";
                            // 请求数据
                            setUpDetail2();
                            tvSelectMenu.setText(tag.getItemTitle());
                            menuPopu.dismiss();
                        }
                    });
                }

            }
        });

    }


    /**
     * Returns true only when targetId is non-empty and equals the id of some entry in
     * subjectsList.
     */
    private boolean containsSubject(String targetId) {
        if (TextUtils.isEmpty(targetId)) {
            return false;
        }
        for (SubjectObj subjectObj : subjectsList) {
            if (targetId.equals(subjectObj.getSubjectId())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Requests the grade records for subjectId through the FUNCM0060 service and rebuilds the
     * chart and the list from the reply. It runs on every onResume, on retry and after a popup
     * pick, so each call redraws the whole view from fresh data.
     */
    private void setUpDetail2() {
        Map<String, Object> param = new HashMap<>(5);
        param.put("userId", FastData.getUserId());
        param.put("subjectId", subjectId);
        param.put("paramId", FastData.getChildId());
        param.put("flag", "1");
        param.put("searchkey", "");
        // The map is wrapped in an AppRequest, serialised to JSON and sent as the request body.
        AppRequest request = new AppRequest(param, "FUNCM0060");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(request));

        Disposable disposable = ApiRequest.getInstance().getApiService().httpRequest(body).compose(SchedulersCompat.<String>applyIoSchedulers()).subscribe(
                new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<StudentGradeData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<StudentGradeData>>() {
                        }.getType());
                        // A reply without svcCont shows the empty state, and a successful reply
                        // with records shows content. A failed reply only toasts its error text
                        // when that text is non-empty, leaving the current state on screen.
                        if (response.getSvcCont() == null) {
                            stateView.showEmpty();
                        } else if (response.getSvcCont().success()) {
                            List<GradeDetailObj> data = response.getSvcCont().getData();
                            if (data != null && data.size() > 0) {
                                stateView.showContent();
                                List<GradeDetailObj> temp = new ArrayList<>();
                                for (GradeDetailObj obj : data) {
                                    // Each matching record is inserted at index 0, so records r1,
                                    // r2, r3 with id r2 become r2, r1, r3. getRecordId() must be
                                    // non-null whenever id is set.
                                    if (!TextUtils.isEmpty(id) && obj.getRecordId().equals(id)) {
                                        // the record opened from outside goes first
                                        temp.add(0, obj);
                                    } else {
                                        temp.add(obj);
                                    }
                                }

                                if (temp != null && temp.size() != 0) {
                                    if (recyclerView != null && tvNull != null) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        tvNull.setVisibility(View.VISIBLE);
                                    }
                                    stateView.showContent();
                                    // setupChart runs before setupChartData so that the axis range
                                    // and the labels in recordTimes already fit the new list when
                                    // its points are set.
                                    setupChart(temp);
                                    setupChartData(temp);
                                    // The adapter gets the same reordered list as the chart, so
                                    // list rows and chart points follow the same record order.
                                    studentGradeTeachAdapter.setNewData(temp);
                                } else {
                                    if (recyclerView != null && tvNull != null) {
                                        recyclerView.setVisibility(View.INVISIBLE);
                                        tvNull.setVisibility(View.INVISIBLE);
                                    }
                                    stateView.showEmpty();
                                }
                            } else {
                                stateView.showEmpty();
                            }
                        } else {
                            // getErrorInfo() must be non-null here, because length() is called on
                            // it.
                            if (response.getSvcCont().getErrorInfo().length() > 0) {
                                showToast(response.getSvcCont().getErrorInfo());
                            }
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any network or parse error ends in the retry view, including an
                        // exception thrown inside the success consumer above. The retry button
                        // calls setUpDetail2 again.
                        stateView.showRetry();
                    }
                }
        );
        addSubscription(disposable);
    }


    /**
     * Builds the list with the chart header on top. This must run before the first setUpDetail2,
     * since that method uses chart and studentGradeTeachAdapter.
     */
    private void setUpView() {
        View headerView = View.inflate(this, R.layout.item_header_grade, null);
        chart = (LineChart) headerView.findViewById(R.id.chart);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        studentGradeTeachAdapter = new StudentGradeTeachAdapter(R.layout.item_grade_detail, studentObjArrayList);
        studentGradeTeachAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(studentGradeTeachAdapter);
        studentGradeTeachAdapter.openLoadAnimation();
        // A tap opens the record's detail screen and then reports the record as read. The position
        // is passed on so the reply can flag the same adapter item.
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GradeDetailObj gradeDetailObj = (GradeDetailObj) adapter.getItem(position);
                StudentGradeDetailActivity.start(StudentGradeFamilyActivity.this, gradeDetailObj);
                reqIsRead(gradeDetailObj.getRecordId(), position);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the activity resumes, including the first time after onCreate, so
        // the initial load happens here rather than in onCreate.
        setUpDetail2();

    }

    /**
     * Reports recordId as read through the FUNCM0047 service. On success it calls setIsNew(1) on
     * the item at position and redraws the list. Failures are swallowed by the empty error
     * handler, so the item stays unchanged.
     */
    private void reqIsRead(String recordId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", String.valueOf(15));
        params.put("taskId", String.valueOf(recordId));
        params.put("userType", String.valueOf(1));
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers()).
                        subscribe(s -> {
                            Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                            }.getType();
                            BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                            BaseResponse baseResponse = httpResponse.getSvcCont();
                            if (baseResponse.success()) {
                                studentGradeTeachAdapter.getItem(position).setIsNew(1);
                                studentGradeTeachAdapter.notifyDataSetChanged();
                            }
                        }, throwable -> {

                        });
        addSubscription(disposable);
    }


    /**
     * Turns each record's getChildRecord() into a point at x equal to its index and stars points
     * whose getIsImportantRecord() is 1. With fewer than five records there is still one point per
     * record, so three records give points at x 0, 1 and 2 while setupChart keeps the axis at 0 to
     * 4. An empty or null list gives no points.
     */
    private void setupChartData(List<GradeDetailObj> gradeDetailObjs) {
        List<Entry> values = new ArrayList<>();
        if (gradeDetailObjs == null || gradeDetailObjs.size() == 0) {
        } else if (gradeDetailObjs.size() < 5) {
            for (int i = 0; i < 5; i++) {
                if ((i + 1) <= gradeDetailObjs.size()) {
                    Entry entry = new Entry(i, gradeDetailObjs.get(i).getChildRecord());
                    if (gradeDetailObjs.get(i).getIsImportantRecord() == 1) {
                        entry.setStar(true);
                    }
                    values.add(entry);
                }
            }
        } else {
            for (int i = 0; i < gradeDetailObjs.size(); i++) {
                if ((i + 1) <= gradeDetailObjs.size()) {
                    Entry entry = new Entry(i, gradeDetailObjs.get(i).getChildRecord());
                    if (gradeDetailObjs.get(i).getIsImportantRecord() == 1) {
                        entry.setStar(true);
                    }
                    values.add(entry);
                }
            }
        }


        LineDataSet set1;

        // When the chart already holds a dataset, only its values and color are replaced and the
        // chart is told to recompute. The styling set in the else branch carries over from the
        // first call.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.setColors(new int[]{getResources().getColor(com.veldero.R.color.white)});
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, null);

            set1.setColor(Color.WHITE);
            set1.setCircleColor(Color.WHITE);
            set1.setLineWidth(1.6f);
            set1.setValueTextSize(10f);

            set1.setStarMarker(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star));

            set1.setCircleRadius(4f);
            set1.setCircleHoleRadius(2.5f);
            set1.setValueTextColor(Color.WHITE);
            set1.setDrawCircleHole(true);
            set1.setDrawCircles(true);
            // Point labels drop the fraction through an int cast, so 87.6 shows as 87.
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return "" + (int) value;
                }
            });
            set1.setCircleColorHole(getResources().getColor(com.veldero.R.color.colorPrimary));


            set1.setValueTextSize(12f);
            set1.setDrawFilled(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data

            chart.setData(data);
        }

    }

    /**
     * Styles the chart and sizes the x axis for the given list. gradeDetailObjs.size() is read
     * before the null check below, so the list must not be null.
     */
    private void setupChart(final List<GradeDetailObj> gradeDetailObjs) {
        chart.setDrawGridBackground(true);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setBackgroundColor(getResources().getColor(com.veldero.R.color.colorPrimary));
        chart.setScaleXEnabled(false);
        chart.setDrawBorders(true);
        chart.setBorderWidth(0.1f);
        chart.setBorderColor(Color.argb(80, 255, 255, 255));//线的颜色
        chart.setGridBackgroundColor(getResources().getColor(com.veldero.R.color.colorPrimary));
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        //设置是否图例
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        chart.setNoDataText("\u5f53\u524d\u6ca1\u6709\u6210\u7ee9");
        chart.setPinchZoom(true);
        final YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // Scores are plotted on a fixed 0 to 150 range with the axis labels hidden, so a value
        // above 150 falls outside the drawn range.
        leftAxis.setAxisMaximum(150f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setLabelCount(5);
        leftAxis.setInverted(false);
        leftAxis.setEnabled(true);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisLineColor(Color.argb(80, 255, 255, 255));
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = chart.getXAxis();

        // More than five records stretch the axis to the last index, so eight records give a
        // maximum of 7 and a label count of 7. Five or fewer keep a 0 to 4 axis with 4 labels.
        if (gradeDetailObjs.size() > 5) {
            xAxis.setAxisMaximum(gradeDetailObjs.size() - 1);
        } else {
            xAxis.setAxisMaximum(4f);
        }

        xAxis.setAxisMinimum(0f);
        xAxis.setTextSize(10.0f);

        if (gradeDetailObjs.size() > 5) {
            xAxis.setLabelCount(gradeDetailObjs.size() - 1);
        } else {
            xAxis.setLabelCount(4);
        }
        xAxis.setAxisLineColor(Color.argb(80, 255, 255, 255));
        xAxis.setTextColor(getResources().getColor(com.veldero.R.color.bg_trans_50));
        xAxis.setGranularity(1f);
        if (gradeDetailObjs != null) {
            recordTimes = new String[gradeDetailObjs.size()];
            for (int i = 0; i < gradeDetailObjs.size(); i++) {
                // Keeps characters 5 to 9 of each query time as the axis label. A time string
                // shorter than ten characters throws StringIndexOutOfBoundsException.
                recordTimes[i] = gradeDetailObjs.get(i).getRecordQureyTime().substring(5, 10);
            }
        }


        // The formatter reads the recordTimes field when labels are drawn, not a copy, so it shows
        // the labels from the latest setupChart call. An index past the end of the array gives an
        // empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int value1 = (int) value;
                if (null == recordTimes) {
                    return "";
                }
                if (value1 == 0 && recordTimes.length == 0) {
                    return "";
                } else if (value1 < recordTimes.length) {
                    return recordTimes[value1];
                }
                return "";
            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // At most five x units are visible at once. With drag enabled and scaling off, longer
        // lists scroll sideways instead of zooming.
        chart.setVisibleXRangeMaximum(5f);

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
    }

    /**
     * Axis labels indexed by point position; the field is null until the first setupChart call.
     */
    String[] recordTimes = null;

}
