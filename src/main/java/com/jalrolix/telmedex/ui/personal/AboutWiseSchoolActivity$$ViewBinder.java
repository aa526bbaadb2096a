/*
 * Connects an AboutWiseSchoolActivity's view fields to its layout and later releases them. bind
 * looks up each view by id through the supplied ButterKnife finder, casts it to the field's type
 * and stores it on the target. unbind sets the same five fields back to null. bind must run after
 * the layout is in place, and any field read after unbind is null.
 */
package com.jalrolix.telmedex.ui.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;
import com.github.lorrovia.widget.ratioview.RatioImageView;

/**
 * This binds each annotated field of the activity. Here R is com.veldero.R, which is used only for
 * the toolbar. The other ids are written out with the teacher app's R, matching the activity's
 * annotations.
 */
public class AboutWiseSchoolActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.personal.AboutWiseSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps. findRequiredView fails with the quoted field name when the id is
    // absent from source. castView then converts the found view to the field's declared type under
    // the same description.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rv_main, "field 'rvMain'");
    target.rvMain = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rv_main, "field 'rvMain'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tvVersion, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tvVersion, "field 'tvVersion'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_form, "field 'tvForm'");
    target.tvForm = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_form, "field 'tvForm'");
  }

  /**
   * unbind mirrors bind field for field, so a field added to one method must be added to the
   * other.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.rvMain = null;
    target.tvName = null;
    target.tvVersion = null;
    target.tvForm = null;
  }
}
