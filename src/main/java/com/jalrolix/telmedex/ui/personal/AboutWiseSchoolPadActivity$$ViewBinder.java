/*
 * Binds and releases the five view fields of AboutWiseSchoolPadActivity. It has a title TextView
 * where the other about screen has a toolbar. bind resolves each required id from source and casts
 * it to the field's type. unbind clears the fields in the same order.
 */
package com.jalrolix.telmedex.ui.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.github.lorrovia.widget.ratioview.RatioImageView;

/**
 * Here R is the teacher app's R, so only tv_action_title spells out com.veldero.R. Swapping the two
 * classes would look up the wrong id.
 */
public class AboutWiseSchoolPadActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.personal.AboutWiseSchoolPadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rvMain'");
    target.rvMain = finder.castView(view, R.id.rv_main, "field 'rvMain'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_form, "field 'tvForm'");
    target.tvForm = finder.castView(view, R.id.tv_form, "field 'tvForm'");
    // The title is looked up last. A layout missing an earlier id fails before this lookup is
    // reached, and the error names that earlier field.
    view = finder.findRequiredView(source, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
  }

  @Override
  public void unbind(T target) {
    target.rvMain = null;
    target.tvName = null;
    target.tvVersion = null;
    target.tvForm = null;
    target.tv_action_title = null;
  }
}
