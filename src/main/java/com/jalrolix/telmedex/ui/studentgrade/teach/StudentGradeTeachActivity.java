/*
 * Shows one class's grade records for the class id passed in the Intent. A horizontal subject bar
 * selects the subject, and a StudentGradeTeachFragment below lists the records. The class comes
 * from FastData and decides the title, the subject list and whether the bar is shown. Tapping a
 * subject updates the bar's highlight and posts a MenuPopuChangeEvent.
 */
package com.jalrolix.telmedex.ui.studentgrade.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalrolix.telmedex.support.events.MenuPopuChangeEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.studentgrade.PadSubjectsAdapter;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.model.entity.SubjectObj;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师查看一个班级的学生成绩：上方是学科条（行政班不分学科，不显示），下方是该学科的考试记录
 * （StudentGradeTeachFragment）；换学科时发出 MenuPopuChangeEvent。
 */
public class StudentGradeTeachActivity extends BaseActivity {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tvSelectMenu)
    RecyclerView tvSelectMenu;

    /**
     * Read from the Intent in onCreate. It is used for the class lookup, the first fragment and
     * every subject-change event.
     */
    private String classId;
    /**
     * Holds the selected subject id, which decides the highlighted item when the bar is drawn.
     */
    private PadSubjectsAdapter subjectsAdapter;

    public static void start(Context context, String classId) {
        Intent intent = new Intent(context, StudentGradeTeachActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_grade_teach);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        classId = getIntent().getStringExtra("classId");
        // Without a matching class, the toolbar keeps its default title and the screen falls back
        // to no subject bar.
        ClassObj classObj = FastData.getClassByClassId(classId);
        if (classObj != null) {
            getSupportActionBar().setTitle(classObj.getClassName() + " 学生成绩");
        }

        List<SubjectObj> subjects = new ArrayList<>();
        if (classObj != null) {
            // Phase subjects are preferred, with class subjects used only when the phase list is
            // null. A null result becomes an empty list so the isEmpty check below cannot fail.
            subjects = classObj.getPhaseSubjects() != null ? classObj.getPhaseSubjects() : classObj.getClassSubjects();
            if (subjects == null) {
                subjects = new ArrayList<>();
            }
        }
        String subjectId = "";
        // The bar is hidden and subjectId stays "" when the class is unknown, is marked "1" as
        // administrative, or has no subjects. Otherwise the first subject is selected.
        boolean administrative = classObj == null || "1".equals(classObj.getAdministrativeClass()) || subjects.isEmpty();
        if (!administrative) {
            subjectId = subjects.get(0).getSubjectId();
        }
        tvSelectMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        subjectsAdapter = new PadSubjectsAdapter(R.layout.item_grade_subject_pad, subjects);
        subjectsAdapter.setSubjectId(subjectId);
        tvSelectMenu.setAdapter(subjectsAdapter);
        tvSelectMenu.setVisibility(administrative ? View.GONE : View.VISIBLE);
        tvSelectMenu.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                // notifyDataSetChanged redraws every item so the highlight moves from the old
                // subject to the tapped one.
                subjectsAdapter.setSubjectId(subjectObj.getSubjectId());
                subjectsAdapter.notifyDataSetChanged();
                // The new subject is not passed to the fragment directly. This event carries both
                // subject and class ids.
                EventBus.getDefault().post(new MenuPopuChangeEvent(subjectObj.getSubjectId(), classId));
            }
        });

        // On recreation, the fragment manager restores the fragment it already holds. Adding
        // another on top would show two copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, StudentGradeTeachFragment.newInstance(classId, subjectId))
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
