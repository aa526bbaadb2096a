/*
 * Binds the two views that CurriculumLearnActivity uses from the source given to bind: each id is
 * found with findRequiredView, which fails when the view is absent, and castView assigns it to the
 * matching field. unbind nulls both fields again.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class CurriculumLearnActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.flippedclassroom.CurriculumLearnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = finder.castView(view, R.id.tv_select_menu, "field 'tvSelectMenu'");
    view = finder.findRequiredView(source, R.id.study_commit, "field 'study_commit'");
    target.study_commit = finder.castView(view, R.id.study_commit, "field 'study_commit'");
  }

  @Override
  public void unbind(T target) {
    target.tvSelectMenu = null;
    target.study_commit = null;
  }
}
