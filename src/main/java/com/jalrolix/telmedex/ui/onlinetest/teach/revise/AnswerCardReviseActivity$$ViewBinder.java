/*
 * Connects an AnswerCardReviseActivity to its layout. bind finds the toolbar, header image,
 * student name text and recycler view by id, casts each one to its field's type and stores it.
 * unbind sets those four fields back to null. bind must run after the layout is set, because
 * findRequiredView fails when an id is not found.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach.revise;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class AnswerCardReviseActivity$$ViewBinder<T extends AnswerCardReviseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from the com.veldero R class and the others from the teacher R class,
    // matching the field annotations.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // findRequiredView uses the description string in its error when the id is absent, and
    // castView uses it again when the view is not of the field's type.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img_header, "field 'imgHeader'");
    target.imgHeader = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img_header, "field 'imgHeader'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_student_name, "field 'tvStudentName'");
    target.tvStudentName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_student_name, "field 'tvStudentName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.imgHeader = null;
    target.tvStudentName = null;
    target.recyclerView = null;
  }
}
