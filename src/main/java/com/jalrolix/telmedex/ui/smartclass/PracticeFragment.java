/*
 * Shows a course's practice questions as a list, draws a line chart of each question's error value
 * and lets the user open the course's Word preview document. onCreate reads the arguments set by
 * getInstance and registers a local broadcast receiver for downloaded files. onCreateView binds
 * the views, configures them, then requests the data. A successful response fills the adapter, the
 * title, the document icon and the chart, with the axes set up before the data set. A Word file
 * reaches openFile either from a direct FileDownloader task or from the broadcast, and openFile
 * hands it to an external viewer through getWordFileIntent.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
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
import com.library.model.entity.PracticeObj;
import com.library.widget.StateView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PracticeFragment extends BaseFragment {
    @Bind(R.id.relative_layout)
    RelativeLayout relativeLayout;
    @Bind(R.id.tv_course_title)
    TextView tvCourseTitle;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.tv_child_situation)
    TextView tvChildSituation;
    @Bind(R.id.layout_chart)
    RelativeLayout chartLayout;
    @Bind(R.id.chart)
    LineChart chart;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.img_word)
    ImageView imgWord;
    /**
     * Created in setupView over relativeLayout, so it exists only after the views are bound;
     * requestPracticeData switches it between loading, content and empty.
     */
    private StateView stateView;
    private PracticeAdapter adapter;
    private String courseId;
    /**
     * When true, setupView shows the two text views and hides the chart layout, and the adapter is
     * built with this flag.
     */
    private boolean isParent;

    /**
     * Created and registered in onCreate, and unregistered in onDestroy so the local broadcast
     * manager stops calling into a destroyed fragment.
     */
    private DownloadBroadCast receiver;

    /**
     * Shortcut for the non-parent view: isParent is passed as false.
     */
    public static PracticeFragment getInstance(String courseId) {
        return getInstance(courseId, false);
    }

    /**
     * Keeps the values in the argument bundle rather than in fields, so onCreate reads them back
     * under the same "courseId" and "isParent" keys.
     */
    public static PracticeFragment getInstance(String courseId,boolean isParent) {
        PracticeFragment fragment = new PracticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putBoolean("isParent",isParent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, courseId stays null and isParent stays false; requestPracticeData
        // then sends course id 0.
        if (getArguments()!=null){
            courseId = getArguments().getString("courseId");
            isParent = getArguments().getBoolean("isParent");
        }

        // listens for files delivered by the download service
        IntentFilter intentFilter = new IntentFilter("com.jalrolix.timeepstudent.service.DownLoadService.Intent");
        // The filter matches only this exact action string, so only broadcasts sent with it reach
        // DownloadBroadCast.
        receiver = new DownloadBroadCast();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice_detail, container, false);
        // Binding must come before setupView, which reads the bound views straight away.
        ButterKnife.bind(this, view);
        setupView();
        requestPracticeData();
        return view;
    }

    private void setupView() {
        stateView = StateView.inject(relativeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with an empty list; setNewData replaces it once the request succeeds.
        adapter = new PracticeAdapter(new ArrayList<>(),isParent);
        recyclerView.setAdapter(adapter);
        // Turns off nested scrolling so the list scrolls together with the enclosing layout
        // instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes the adapter's current data, so a tap is resolved against
                // whatever list setNewData last installed.
                PracticeObj obj = (PracticeObj) baseQuickAdapter.getData().get(position);
                // Only an exact match on this question-type literal opens TabLayoutActivity; every
                // other type, including null, opens ReportDetailActivity, and both receive the
                // question id and true.
                if ("单选题".equals(obj.getQuestionType())){
                    TabLayoutActivity.start(getActivity(),obj.getQuestionId(),true);
                }else {
                    ReportDetailActivity.start(getActivity(),obj.getQuestionId(),true);
                }
            }
        });

        if (isParent){
            text.setVisibility(View.VISIBLE);
            tvChildSituation.setVisibility(View.VISIBLE);
            chartLayout.setVisibility(View.GONE);
        }
    }

    private void requestPracticeData() {
        stateView.showLoading();
        // An empty or null courseId is sent as 0, and any other value must be numeric text for
        // Integer.valueOf to accept it. The two trailing arguments are fixed at 4 and 0.
        Disposable disposable = ApiNew.getYjTestQuestionList(TextUtils.isEmpty(courseId)?0:Integer.valueOf(courseId), 4, 0)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // A response counts as content only when it succeeded and carries a non-empty
                    // data list. Anything else, including a list with zero items, shows the empty
                    // state.
                    if (response.success() && response.getData() != null && response.getData().getDataList() != null && response.getData().getDataList().size() > 0) {
                        stateView.showContent();
                        adapter.setNewData(response.getData().getDataList());
                        tvCourseTitle.setText(response.getData().getCourseName());
                        // A preview URL ending in ".doc" gets the doc icon. Any other value,
                        // including an empty one, gets the docx icon. In both cases the icon is
                        // made visible and a tap downloads the same URL.
                        if (!TextUtils.isEmpty(response.getData().getTestPreviewUrl()) && response.getData().getTestPreviewUrl().endsWith(".doc")) {
                            imgWord.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(R.drawable.icon_doc).into(imgWord);

                            imgWord.setOnClickListener(v -> downloadWord(response.getData().getTestPreviewUrl()));
                        } else {
                            imgWord.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(R.drawable.icon_docx).into(imgWord);

                            imgWord.setOnClickListener(v -> downloadWord(response.getData().getTestPreviewUrl()));
                        }
                        // setupChart must run first, because it sets the x-axis range and label
                        // count from the list size before setupChartData adds the points.
                        setupChart(response.getData().getDataList());
                        setupChartData(response.getData().getDataList());
                    } else {
                        stateView.showEmpty();
                    }
                }, throwable -> {
                    stateView.showEmpty();
                    Logger.e(throwable.getMessage());
                });
        // Registered with the base fragment so it can manage the request's subscription.
        addSubscription(disposable);
    }

    private void downloadWord(String url) {
        // FileUtils turns the URL into the local target path; the same path is reused when the
        // download completes.
        String path = FileUtils.getFilePath(url);

        // Only completed does any work; a failed or paused download ends silently with no message.
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask baseDownloadTask) {
                        // The screen may have been left before the file arrived.
                        if (getActivity() != null) openFile(new File(path));
                    }

                    @Override
                    protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask baseDownloadTask) {

                    }
                })
                .start();
    }

    /**
     * Each point has x equal to the item's index and y equal to its error value. For a list of 3
     * items, both branches give points at x = 0, 1 and 2, and for 8 items they give x = 0 to 7.
     */
    private void setupChartData(List<PracticeObj> workTestObjs) {
        List<Entry> values = new ArrayList<Entry>();
        if (workTestObjs != null && workTestObjs.size() != 0) {
            // For five or fewer items, the loop runs to 5 but the bounds check adds only as many
            // points as there are items.
            if (workTestObjs.size() <= 5) {
                for (int i = 0; i < 5; i++) {
                    if (i + 1 <= workTestObjs.size()) {
                        Entry entry = new Entry(i, workTestObjs.get(i).getQuestionError());
                        values.add(entry);
                    }
                }
            } else {
                for (int i = 0; i < workTestObjs.size(); i++) {
                    if (i + 1 <= workTestObjs.size()) {
                        Entry entry = new Entry(i, workTestObjs.get(i).getQuestionError());
                        values.add(entry);
                    }
                }
            }
        }

        // When a data set already exists, its values are swapped in place and both the data and
        // the chart are told to recompute. Otherwise a fresh styled set is created on the first
        // call.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {

            // A null label is passed because the legend is turned off in setupChart.
            LineDataSet set1 = new LineDataSet(values, null);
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
            // Each point's label is the raw float as text, so an error value of 0.5 reads "0.5".
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return "" + value;
                }
            });
            set1.setCircleColorHole(getResources().getColor(R.color.colorPrimary));
            set1.setValueTextSize(10f);
            set1.setDrawFilled(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            LineData data = new LineData(dataSets);
            chart.setData(data);
        }
    }

    /**
     * Sets the chart's appearance and axes only. The x range depends on the list size, so it runs
     * on every successful response, just before setupChartData.
     */
    private void setupChart(List<PracticeObj> workTestObjs) {
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        chart.setScaleXEnabled(false);

        chart.setDrawBorders(true);
        chart.setBorderWidth(0.1f);
        chart.setBorderColor(Color.argb(80, 255, 255, 255));
        chart.setGridBackgroundColor(getResources().getColor(R.color.colorPrimary));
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
        // The left axis is fixed to the range 0 to 1, with labels spread across that range.
        leftAxis.setAxisMaximum(1.0f);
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
                return "" + value;
            }
        });
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMinimum(0f);
        // Five or fewer items give an x range of 0 to 4, so a short list still spans five slots.
        // Eight items give a range of 0 to 7.
        if (workTestObjs.size() > 5) {
            xAxis.setAxisMaximum(workTestObjs.size() - 1);
        } else {
            xAxis.setAxisMaximum(4f);
        }
        xAxis.setAxisLineColor(Color.argb(80, 255, 255, 255));
        xAxis.setTextColor(getResources().getColor(R.color.bg_trans_50));
        xAxis.setTextSize(11f);
        // The label count uses a different threshold. Six items give an x maximum of 5 but a label
        // count of 4, while seven items give a maximum and label count of 6.
        if (workTestObjs.size() > 6) {
            xAxis.setLabelCount(workTestObjs.size() - 1);
        } else {
            xAxis.setLabelCount(4);
        }
        xAxis.setGranularity(1.0f);
        // Points are indexed from 0, but their labels start at 1, so x = 0 is labelled "1".
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int value1 = (int) value;
                return "" + (value1 + 1);
            }
        });

        XAxis.XAxisPosition position = XAxis.XAxisPosition.BOTTOM;
        xAxis.setPosition(position);
        // At most five x units are visible at a time, so with more points the chart is dragged
        // horizontally, since drag is on and scaling is off.
        chart.setVisibleXRangeMaximum(5f);
    }

    /**
     * Reached from both the download listener and the broadcast receiver. A null file shows a
     * toast, and a file whose name ends in neither ".doc" nor ".docx" is ignored.
     */
    private void openFile(File file) {
        dismissProgress();
        if (file == null) {
            Toast.makeText(getActivity(), "无法下载此文件！", Toast.LENGTH_SHORT).show();
        } else {
            // The extension check lowercases the path, so ".DOC" and ".Docx" also match.
            if (file.getAbsolutePath().toLowerCase().endsWith(".doc")) {
                getWordFileIntent(file);
            } else if (file.getAbsolutePath().toLowerCase().endsWith(".docx")) {
                getWordFileIntent(file);
            }
        }
    }

    /**
     * Asks another app to display the file. The same MIME type is used for both .doc and .docx
     * files.
     */
    public void getWordFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N on, the file is shared through FileProvider with the authority "<package
        // name>.provider", which must match a provider declared for the app. Older versions use a
        // plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(),
                    getContext().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // The read grant lets the receiving app open the content URI that FileProvider returns.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/msword");
        // Checks for a matching activity first, so a device without a viewer gets a toast instead
        // of a failed startActivity.
        if (isIntentAvailable(getContext(), intent))
            getActivity().startActivity(intent);
        else
            showToast("请安装office相关软件");
    }

    /**
     * Returns true only when the package manager lists at least one activity that can handle the
     * intent.
     */
    private boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.GET_ACTIVITIES);
        return list != null && list.size() > 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregister uses the same receiver instance that
        // was registered.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        ButterKnife.unbind(this);
    }

    /**
     * A non-static inner class, so onReceive can call the fragment's dismissProgress and openFile
     * directly.
     */
    class DownloadBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                dismissProgress();
                // Expects the file as a Serializable extra under the key "file". If the extra is
                // missing, file is null and openFile shows its toast.
                File file = (File) intent.getSerializableExtra("file");
                openFile(file);
            }
        }
    }
}
