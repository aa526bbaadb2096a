/*
 * Connects `PadCurriculumNoteFragment`'s frame and edit-text fields to the views with matching
 * ids. A missing id or a view of the wrong type raises an error naming the field, and `unbind`
 * nulls both fields.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadCurriculumNoteFragment$$ViewBinder<T extends PadCurriculumNoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.course_note, "field 'course_note'");
    target.course_note = (FrameLayout) finder.castView(view, R.id.course_note, "field 'course_note'");
    view = (View) finder.findRequiredView(source, R.id.course_note_edit, "field 'course_note_edit'");
    target.course_note_edit = (EditText) finder.castView(view, R.id.course_note_edit, "field 'course_note_edit'");
  }

  @Override
  public void unbind(T target) {
    target.course_note = null;
    target.course_note_edit = null;
  }
}
