/*
 * Wires CorrectCommentActivity's views for ButterKnife: bind finds the toolbar and the comment
 * editor by id, casts them into the target's fields, and routes clicks on the submit button to
 * target.submit; unbind clears the two fields.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;
import com.xw.repo.XEditText;

/**
 * ButterKnife binder for CorrectCommentActivity; the toolbar id comes from com.veldero.R while the
 * other ids come from the teacher module's R.
 */
public class CorrectCommentActivity$$ViewBinder<T extends CorrectCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // inflated layout, so each id bound here must exist there.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_comment, "field 'etComment'");
    target.etComment = (XEditText) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_comment, "field 'etComment'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_submit, "method 'submit'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the main thread
    // runs its next queued task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etComment = null;
  }
}
