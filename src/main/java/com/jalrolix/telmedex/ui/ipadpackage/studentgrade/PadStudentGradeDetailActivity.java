/*
 * Shows one assessment's details: its name, its test time and a ranking of student scores sorted
 * from highest to lowest. The PadGradeDetailObj passed through start supplies the header fields.
 * Its record id drives a request whose response fills the StudentGradeRankAdapter created in
 * setUpView. onCreate also applies the theme's close animations as the pending transition. On API
 * 26 only, it uses reflection to clear a fixed screen orientation for translucent or floating
 * windows, and setRequestedOrientation ignores requests in that same case.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.obj.PadGradeDetailObj;
import com.jalrolix.telmedex.ui.studentgrade.teach.StudentGradeRankAdapter;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.model.entity.GradeContentObj;
import com.library.model.response.GradeDetailResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 学生学习成绩详情页面
 */
public class PadStudentGradeDetailActivity extends BaseActivity {


    /**
     * 入口
     *
     * @param context        上下文对象
     * @param gradeDetailObj 数据
     */
    public static void start(Context context, PadGradeDetailObj gradeDetailObj) {
        // The object must be Parcelable, because onCreate reads it back with getParcelableExtra
        // under the same key.
        Intent starter = new Intent(context, PadStudentGradeDetailActivity.class);
        starter.putExtra("gradeDetailObj", gradeDetailObj);
        context.startActivity(starter);
    }

    @Bind(R.id.rv_student_grade_tail)
    RecyclerView recyclerView;
    @Bind(com.veldero.R.id.title)
    TextView title;
    @Bind(R.id.activity_student_grade_detail)
    LinearLayout activityStudentGradeDetail;

    /**
     * Backing list handed to the adapter when it is created; it starts empty, and the loaded data
     * arrives later through setNewData.
     */
    List<GradeContentObj> gradeContentObjList;
    @Bind(R.id.tv_grade_title)
    TextView tvGradeTitle;
    @Bind(R.id.tv_grade_time)
    TextView tvGradeTime;
    @Bind(R.id.leftView)
    View leftView;
    @Bind(R.id.icon_close)
    ImageView icon_close;

    PadGradeDetailObj gradeDetailObj;

    /**
     * Close animations taken from the theme's windowAnimationStyle, 0 when absent; onCreate and
     * onPause both apply them.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // API 26 上透明或浮动窗口的页面需清除固定的屏幕方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        // Two-step theme lookup: first the windowAnimationStyle resource, then the close enter and
        // exit animations inside it; each TypedArray is recycled once read.
        TypedArray activityStyle = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
        activityStyle.recycle();
        activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[]{android.R.attr.activityCloseEnterAnimation,
                        android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
        activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
        activityStyle.recycle();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_grade_detail_pad);
        ButterKnife.bind(this);
        Utils.setBarBackground(activity);
        StatusBarUtil.setImmersiveStatusBar(activity, true);
        gradeContentObjList = new ArrayList<>();
        // 拿到成绩详情数据
        gradeDetailObj = (PadGradeDetailObj) getIntent().getParcelableExtra("gradeDetailObj");

        // setUpView must run first, because it creates studentGradeRankAdapter, which the response
        // handler in setUpDate writes to.
        setUpView();

        setUpDate();

    }

    @Override
    protected void onPause() {
        // Reapplies the close animations when the screen is left, before the base pause handling
        // runs.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
        super.onPause();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent or floating window the request is dropped, keeping the
        // orientation that fixOrientation cleared.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {

        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal Window styleable array and passes it to ActivityInfo's hidden
            // static isTranslucentOrFloating; any reflection failure is printed and the method
            // returns false.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so the activity no longer asks
            // for a fixed orientation; the method returns false if the field cannot be reached.
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 填充数据
     */
    private void setUpDate() {

        // Sends the record id as a string together with the current user id; the error handler is
        // empty, so a failed request leaves the list as it was.
        Disposable subscribe = ApiNew.findStudentMarkDetails(gradeDetailObj.getPoint().getRecordId() + "", FastData.getUserId())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        GradeDetailResponse gradeDetailResponse = GsonUtils.jsonTobean(s, GradeDetailResponse.class);
                        //填充数据
                        List<GradeContentObj> data = gradeDetailResponse.getData();
                        //进行排序，根据分数从大到小排序
                        Collections.sort(data, new Comparator<GradeContentObj>() {
                            @Override
                            public int compare(GradeContentObj t1, GradeContentObj t2) {
                                // The reversed comparison gives descending order, and because
                                // Collections.sort is stable, equal scores keep their response
                                // order: 80, 95, 80 becomes 95, 80, 80.
                                if (t1.getStudentScore() < t2.getStudentScore()) {
                                    return 1;
                                } else if (t1.getStudentScore() > t2.getStudentScore()) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        studentGradeRankAdapter.setNewData(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(subscribe);
    }

    StudentGradeRankAdapter studentGradeRankAdapter;

    /**
     * 设置数据布局
     */
    private void setUpView() {
        tvGradeTitle.setText(gradeDetailObj.getPoint().getRecordName());
        String recordQureyTime = gradeDetailObj.getPoint().getRecordQureyTime();
        String dayTime = DateUtil.transformDate2(recordQureyTime);
        tvGradeTime.setText("测试时间：" + dayTime);
        // Both user-type branches compute the same value. An empty average becomes "0", and a
        // string of 7 or more characters is cut to its first 7 before being rounded to one decimal
        // with HALF_UP. For example, "85.34567" becomes "85.3456" and then 85.3, and "85.25" gives
        // 85.3. A non-numeric string makes the BigDecimal constructor throw NumberFormatException.
        if (FastData.getUserType() == 5) {
            String classAverageScore = gradeDetailObj.getPoint().getClassAverageScore();
            if (TextUtils.isEmpty(classAverageScore)) {
                classAverageScore = "0";
            }

            BigDecimal doubleValue;
            if (classAverageScore.length() >= 7) {
                String substring = classAverageScore.substring(0, 7);
                doubleValue = new BigDecimal(substring);
            } else {
                doubleValue = new BigDecimal(classAverageScore);
            }

            double v = doubleValue.setScale(1, RoundingMode.HALF_UP).doubleValue();

        } else {
            String classAverageScore = gradeDetailObj.getPoint().getClassAverageScore();
            if (TextUtils.isEmpty(classAverageScore)) {
                classAverageScore = "0";
            }
            BigDecimal doubleValue;
            if (classAverageScore.length() >= 7) {
                String substring = classAverageScore.substring(0, 7);
                doubleValue = new BigDecimal(substring);
            } else {
                doubleValue = new BigDecimal(classAverageScore);
            }

            double v = doubleValue.setScale(1, RoundingMode.HALF_UP).doubleValue();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on the empty gradeContentObjList and gets the sorted data later from
        // setUpDate.
        studentGradeRankAdapter = new StudentGradeRankAdapter(R.layout.item_student_grade_detai_pad, gradeContentObjList);
        recyclerView.setAdapter(studentGradeRankAdapter);

        // The back area and the close icon both just finish the activity.
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PadStudentGradeDetailActivity.this.finish();
            }
        });

        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PadStudentGradeDetailActivity.this.finish();
            }
        });
    }
}
