/*
 * Connects the seven view fields of AnswerCardStuActivity to the views in the inflated layout,
 * looking each one up by resource id and casting it to the field's type. bind has to run before
 * the activity reads any of these fields, and unbind clears all seven again.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * ButterKnife runs this binder for the activity. Each field uses the same pattern:
 * findRequiredView fails with the quoted field description if the id is absent, and castView
 * converts the found view to the field's declared widget type.
 */
public class AnswerCardStuActivity$$ViewBinder<T extends AnswerCardStuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The local variable is scratch space: it holds each looked-up view only until that view is
    // cast into its field.
    View view;
    // The toolbar id comes from the com.veldero resources while every other id comes from the
    // teacher app's resources, matching the ids used in the activity's @Bind annotations.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // If the toolbar id resolved to a view of some other class, the cast would fail here and the
    // error would name the field.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img_header, "field 'imgHeader'");
    target.imgHeader = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img_header, "field 'imgHeader'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_student_name, "field 'tvStudentName'");
    target.tvStudentName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_student_name, "field 'tvStudentName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_testDes, "field 'tvTestDes'");
    target.tvTestDes = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_testDes, "field 'tvTestDes'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_right_ratio, "field 'tvRightRatio'");
    target.tvRightRatio = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_right_ratio, "field 'tvRightRatio'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_test_analyze, "field 'tvTestAnalyze'");
    target.tvTestAnalyze = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_test_analyze, "field 'tvTestAnalyze'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null lets the activity stop referencing its views once it is
    // destroyed; the activity's onDestroy triggers this.
    target.toolbar = null;
    target.imgHeader = null;
    target.tvStudentName = null;
    target.recyclerView = null;
    target.tvTestDes = null;
    target.tvRightRatio = null;
    target.tvTestAnalyze = null;
  }
}
