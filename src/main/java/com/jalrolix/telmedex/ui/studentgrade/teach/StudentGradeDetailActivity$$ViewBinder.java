/*
 * Wires each @Bind field of StudentGradeDetailActivity to its view in the inflated layout, and
 * later clears those fields again. ButterKnife.bind on the activity finds this class by its name
 * and calls bind. For every field, bind asks the finder for the view by id and casts it to the
 * field's declared type; unbind sets the same fifteen fields back to null. The fields and ids here
 * must stay in step with the activity's annotations, since bind and unbind each touch every bound
 * field.
 */
package com.jalrolix.telmedex.ui.studentgrade.teach;

import android.view.View;

import com.veldero.R;

/**
 * The type bound T lets the binder write the package-private fields of the activity, or of any
 * subclass of it, directly; that is why it sits in the same package.
 */
public class StudentGradeDetailActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.studentgrade.teach.StudentGradeDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, here the activity itself, so bind must run after
   * setContentView has put these ids into the view tree.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // title and toolbar resolve through com.veldero.R, matching the activity's annotations; all
    // other ids come from com.jalrolix.telmedex.teacher.R.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView returns the view as the field's type; a view of a different class makes it throw,
    // again quoting the description.
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rv_student_grade_tail, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rv_student_grade_tail, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.activity_student_grade_detail, "field 'activityStudentGradeDetail'");
    target.activityStudentGradeDetail = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.activity_student_grade_detail, "field 'activityStudentGradeDetail'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_grade_title, "field 'tvGradeTitle'");
    target.tvGradeTitle = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_grade_title, "field 'tvGradeTitle'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_rank, "field 'tvRank'");
    target.tvRank = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_rank, "field 'tvRank'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_average, "field 'tvAverage'");
    target.tvAverage = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_average, "field 'tvAverage'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_grade_time, "field 'tvGradeTime'");
    target.tvGradeTime = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_grade_time, "field 'tvGradeTime'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_rankName, "field 'tvRankName'");
    target.tvRankName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_rankName, "field 'tvRankName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_average_name, "field 'tvAverageName'");
    target.tvAverageName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_average_name, "field 'tvAverageName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_average_name_teacher, "field 'tvAverageNameTeacher'");
    target.tvAverageNameTeacher = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_average_name_teacher, "field 'tvAverageNameTeacher'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_average_teacher, "field 'tvAverageTeacher'");
    target.tvAverageTeacher = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_average_teacher, "field 'tvAverageTeacher'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_count_teacher, "field 'tvCountTeacher'");
    target.tvCountTeacher = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_count_teacher, "field 'tvCountTeacher'");
  }

  /**
   * Clearing every reference lets the views be collected once nothing else holds them; the target
   * itself is not released, and any bound field read after this is null.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.toolbar = null;
    target.appbar = null;
    target.recyclerView = null;
    target.activityStudentGradeDetail = null;
    target.tvGradeTitle = null;
    target.tvRank = null;
    target.tvAverage = null;
    target.tvGradeTime = null;
    target.tvRankName = null;
    target.tvAverageName = null;
    target.tvAverageNameTeacher = null;
    target.tvAverageTeacher = null;
    target.tvCount = null;
    target.tvCountTeacher = null;
  }
}
