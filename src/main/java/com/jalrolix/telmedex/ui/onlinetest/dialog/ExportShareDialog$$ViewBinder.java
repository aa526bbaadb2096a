/*
 * Binds the two export option text views of ExportShareDialog from a layout source into the
 * dialog's fields, and clears those fields again on unbind. ButterKnife.bind in the dialog's
 * onCreateView drives bind, and ButterKnife.unbind in its onDestroyView drives unbind.
 */
package com.jalrolix.telmedex.ui.onlinetest.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.jalrolix.telmedex.teacher.R;

public class ExportShareDialog$$ViewBinder<T extends com.jalrolix.telmedex.ui.onlinetest.dialog.ExportShareDialog> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a layout missing either id makes findRequiredView fail and
    // quote that field's description.
    view = finder.findRequiredView(source, R.id.tv_teacher_export, "field 'tvTeacherExport'");
    target.tvTeacherExport = finder.castView(view, R.id.tv_teacher_export, "field 'tvTeacherExport'");
    view = finder.findRequiredView(source, R.id.tv_student_export, "field 'tvStudentExport'");
    target.tvStudentExport = finder.castView(view, R.id.tv_student_export, "field 'tvStudentExport'");
  }

  @Override
  public void unbind(T target) {
    target.tvTeacherExport = null;
    target.tvStudentExport = null;
  }
}
