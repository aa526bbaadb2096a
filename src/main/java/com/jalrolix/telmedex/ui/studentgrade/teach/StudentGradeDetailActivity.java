/*
 * Shows the detail of one grade record passed in through the intent: its name, day and class
 * average, plus the rank for one user type, then fills a list with per-student results fetched
 * from the server. start packs the record as a parcelable extra. onCreate inflates the layout,
 * binds the views, reads the record, fills the header in setUpView and only then requests the list
 * in setUpDate. The record and the adapter are the state both steps share; setUpView must run
 * first because it creates the adapter that the network callback feeds.
 */
package com.jalrolix.telmedex.ui.studentgrade.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.teacher.R;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.GradeContentObj;
import com.library.model.entity.GradeDetailObj;
import com.library.model.response.GradeDetailResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import telmedex.weibo.DateFormatUtil;

public class StudentGradeDetailActivity extends BaseActivity {


    @Bind(com.veldero.R.id.title)
    TextView title;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.rv_student_grade_tail)
    RecyclerView recyclerView;
    @Bind(R.id.activity_student_grade_detail)
    CoordinatorLayout activityStudentGradeDetail;
    @Bind(R.id.tv_grade_title)
    TextView tvGradeTitle;
    @Bind(R.id.tv_rank)
    TextView tvRank;
    @Bind(R.id.tv_average)
    TextView tvAverage;
    @Bind(R.id.tv_grade_time)
    TextView tvGradeTime;
    @Bind(R.id.tv_rankName)
    TextView tvRankName;
    @Bind(R.id.tv_average_name)
    TextView tvAverageName;
    @Bind(R.id.tv_average_name_teacher)
    TextView tvAverageNameTeacher;
    @Bind(R.id.tv_average_teacher)
    TextView tvAverageTeacher;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_count_teacher)
    TextView tvCountTeacher;
    /**
     * Backing list handed to the adapter when it is created; it starts empty, and the fetched data
     * replaces it through setNewData.
     */
    List<GradeContentObj> gradeContentObjList;
    StudentGradeRankAdapter studentGradeRankAdapter;
    GradeDetailObj gradeDetailObj;

    /**
     * Entry point for callers. The extra key must match the one onCreate reads, and the record
     * must not be null, because setUpView and setUpDate dereference it without checks.
     */
    public static void start(Context context, GradeDetailObj gradeDetailObj) {
        Intent starter = new Intent(context, StudentGradeDetailActivity.class);
        starter.putExtra("gradeDetailObj", gradeDetailObj);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_grade_detail);
        // Binding has to follow setContentView, since the generated binder looks the ids up in the
        // inflated views. It also has to come before setupToolbar, which receives the bound
        // toolbar.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        gradeContentObjList = new ArrayList<>();
        gradeDetailObj = getIntent().getParcelableExtra("gradeDetailObj");

        setUpView();
        setUpDate();
    }

    private void setUpDate() {
        // Queries the details by the record id and the current user's id, with applyIoSchedulers
        // from SchedulersCompat choosing the threads for the call and the consumers. The JSON
        // string is parsed into GradeDetailResponse, and its data list replaces the adapter
        // contents.
        Disposable subscribe = ApiNew.findStudentMarkDetails(gradeDetailObj.getRecordId(), FastData.getUserId())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String json) throws Exception {
                                GradeDetailResponse gradeDetailResponse = GsonUtils.jsonTobean(json, GradeDetailResponse.class);
                                List<GradeContentObj> data = gradeDetailResponse.getData();
                                studentGradeRankAdapter.setNewData(data);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }
                );
        // The disposable is handed to BaseActivity's addSubscription rather than kept in a field
        // here.
        addSubscription(subscribe);
    }

    /**
     * 更新界面
     */
    private void setUpView() {

        tvGradeTitle.setText(gradeDetailObj.getRecordName());
        String recordQureyTime = gradeDetailObj.getRecordQureyTime();

        // DateFormatUtil turns the stored query-time text into a long, then formats that value as
        // the day string shown in the header.
        long string2Date = DateFormatUtil.transToDate2(recordQureyTime);
        String dayTime = DateFormatUtil.timeStampToDay(string2Date);
        tvGradeTime.setText(dayTime);

        // User type 5 sees the rank, count and plain average views; every other type sees only the
        // teacher average views.
        if (FastData.getUserType() == 5) {
            tvRankName.setText("班级排名:");
            tvRankName.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.VISIBLE);
            tvAverage.setVisibility(View.VISIBLE);
            tvAverageName.setVisibility(View.VISIBLE);
            tvAverageNameTeacher.setVisibility(View.GONE);
            tvAverageTeacher.setVisibility(View.GONE);
            tvCountTeacher.setVisibility(View.GONE);
            tvCount.setVisibility(View.VISIBLE);
            // Concatenating with an empty string passes a String to setText; an int passed on its
            // own would select the resource-id overload instead.
            tvRank.setText("" + gradeDetailObj.getRank());
            String classAverageScore =  gradeDetailObj.getClassAverageScore();
            if(TextUtils.isEmpty(classAverageScore)){
                classAverageScore="0";
            }

            // Keeps at most the first seven characters before parsing, then rounds to one decimal
            // with HALF_UP. For example, "85.66666667" becomes "85.6666" and then 85.7, while
            // "72.25" is only five characters and rounds to 72.3. An empty or null score was
            // already replaced by "0" and shows 0.0. Text that is not a decimal number makes the
            // BigDecimal constructor throw NumberFormatException.
            BigDecimal value = null;
            if(classAverageScore.length()>=7){
                String substring = classAverageScore.substring(0, 7);
                value =new BigDecimal(substring);
            }else {
                value =new BigDecimal(classAverageScore);
            }



            double result = value.setScale(1, RoundingMode.HALF_UP).doubleValue();

            tvAverage.setText(String.valueOf(result));
        } else {
            tvAverageNameTeacher.setVisibility(View.VISIBLE);
            tvAverageTeacher.setVisibility(View.VISIBLE);
            tvCountTeacher.setVisibility(View.GONE);
            String classAverageScore =  gradeDetailObj.getClassAverageScore();
            if(TextUtils.isEmpty(classAverageScore)){
                classAverageScore="0";
            }

            // Applies the same seven-character trim and one-decimal HALF_UP rounding as the type 5
            // branch, but the result goes to the teacher average view.
            BigDecimal value = null;
            if(classAverageScore.length()>=7){
                String substring = classAverageScore.substring(0, 7);
                value =new BigDecimal(substring);
            }else {
                value =new BigDecimal(classAverageScore);
            }
            double result = value.setScale(1, RoundingMode.HALF_UP).doubleValue();
            tvAverageTeacher.setText(String.valueOf(result));
            tvRankName.setVisibility(View.GONE);
            tvRank.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
            tvAverage.setVisibility(View.GONE);
            tvAverageName.setVisibility(View.GONE);
        }
        // The adapter is created here, before setUpDate subscribes, so the response callback finds
        // studentGradeRankAdapter already set.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        studentGradeRankAdapter = new StudentGradeRankAdapter(R.layout.item_student_grade_detai, gradeContentObjList);
        recyclerView.setAdapter(studentGradeRankAdapter);
    }

}
