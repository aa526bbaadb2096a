/*
 * Wires the editor activity's toolbar, add button and two text fields to their views by ID, and
 * routes clicks on the add button to saveOrUpdate through ButterKnife's debouncing listener, which
 * drops rapid repeat taps. Every lookup is required and fails when the ID is absent from the
 * layout, so bind must run after the content view is set. unbind clears the same four fields so
 * the activity no longer holds its views.
 */
package com.jalrolix.telmedex.ui.studentcomment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;
import com.xw.repo.XEditText;

public class CommentTemplateEditorActivity$$ViewBinder<T extends CommentTemplateEditorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_add, "field 'tvAdd' and method 'saveOrUpdate'");
    target.tvAdd = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_add, "field 'tvAdd'");
    // The listener goes on the view found for tv_add, so one view backs both the tvAdd field and
    // the save action.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.saveOrUpdate();
          }
        });
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_comment_title, "field 'etCommentTitle'");
    target.etCommentTitle = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_comment_title, "field 'etCommentTitle'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_comment_content, "field 'etCommentContent'");
    target.etCommentContent = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_comment_content, "field 'etCommentContent'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvAdd = null;
    target.etCommentTitle = null;
    target.etCommentContent = null;
  }
}
