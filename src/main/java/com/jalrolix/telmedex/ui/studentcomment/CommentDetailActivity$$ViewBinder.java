/*
 * Connects CommentDetailActivity's annotated fields to views in its layout. bind looks up each
 * required view by id and casts it into the matching field. unbind sets every one of those fields
 * back to null.
 */
package com.jalrolix.telmedex.ui.studentcomment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class CommentDetailActivity$$ViewBinder<T extends CommentDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted field description if the id is absent from the
   * layout, so renaming an id in the layout breaks binding at runtime.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.veldero.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.veldero.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_comment_teacher, "field 'tvTeacher'");
    target.tvTeacher = finder.castView(view, R.id.tv_comment_teacher, "field 'tvTeacher'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_comment_time, "field 'tvTime'");
  }

  /**
   * Clears the same five fields bind set, so the activity keeps no view references after
   * ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTeacher = null;
    target.tvTime = null;
  }
}
