/*
 * Binds the note fragment's four views: the root FrameLayout, the note EditText and the save and
 * rewrite TextViews. bind resolves each required id and casts it to the field type; unbind nulls
 * all four fields, so the fragment drops its view references once the view is destroyed.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class CurriculumNoteFragment$$ViewBinder<T extends CurriculumNoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here with the quoted field name, before the fragment's onCreateView
    // continues.
    view = finder.findRequiredView(source, R.id.course_note, "field 'course_note'");
    target.course_note = finder.castView(view, R.id.course_note, "field 'course_note'");
    view = finder.findRequiredView(source, R.id.course_note_edit, "field 'course_note_edit'");
    target.course_note_edit = finder.castView(view, R.id.course_note_edit, "field 'course_note_edit'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.reWrite, "field 'reWrite'");
    target.reWrite = finder.castView(view, R.id.reWrite, "field 'reWrite'");
  }

  @Override
  public void unbind(T target) {
    target.course_note = null;
    target.course_note_edit = null;
    target.save = null;
    target.reWrite = null;
  }
}
