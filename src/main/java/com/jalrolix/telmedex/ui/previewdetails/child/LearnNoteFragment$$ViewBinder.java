/*
 * Binds the note fragment's views and click handlers for ButterKnife. bind looks up each required
 * view by id, casts it into the matching target field, and routes clicks on both buttons to the
 * same onClickFragment method. unbind clears the fields again.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class LearnNoteFragment$$ViewBinder<T extends LearnNoteFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if an id is absent from the inflated
   * layout, so every one of these views must exist in fragment_learn_note.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onClickFragment'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    // A DebouncingOnClickListener drops clicks that arrive in quick succession. The method then
    // tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFragment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_note_content, "field 'etNoteContent'");
    target.etNoteContent = finder.castView(view, R.id.et_note_content, "field 'etNoteContent'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickFragment'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // This is the same handler as the edit button's, so the submit branch is chosen inside
    // onClickFragment by R.id.btn_submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFragment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_note_content, "field 'tvNoteContent'");
    target.tvNoteContent = finder.castView(view, R.id.tv_note_content, "field 'tvNoteContent'");
    view = finder.findRequiredView(source, R.id.tv_text_count, "field 'tvTextCount'");
    target.tvTextCount = finder.castView(view, R.id.tv_text_count, "field 'tvTextCount'");
  }

  /**
   * This nulls exactly the five fields set in bind, so the fragment no longer keeps references to
   * views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.btnEdit = null;
    target.etNoteContent = null;
    target.btnSubmit = null;
    target.tvNoteContent = null;
    target.tvTextCount = null;
  }
}
