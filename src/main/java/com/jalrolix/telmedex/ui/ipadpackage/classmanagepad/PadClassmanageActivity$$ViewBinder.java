/*
 * Wires the six side-tab RelativeLayout fields of PadClassmanageActivity to views looked up by
 * resource id, and clears them again on unbind.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classmanagepad;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadClassmanageActivity$$ViewBinder<T extends PadClassmanageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView and then cast to the field's type; the quoted field
   * name is the description ButterKnife puts in its error when a view is absent or of the wrong
   * type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_zuoye, "field 'rl_zuoye'");
    target.rl_zuoye = finder.castView(view, R.id.rl_zuoye, "field 'rl_zuoye'");
    view = finder.findRequiredView(source, R.id.rl_gg, "field 'rl_gg'");
    target.rl_gg = finder.castView(view, R.id.rl_gg, "field 'rl_gg'");
    view = finder.findRequiredView(source, R.id.rl_xscj, "field 'rl_xscj'");
    target.rl_xscj = finder.castView(view, R.id.rl_xscj, "field 'rl_xscj'");
    view = finder.findRequiredView(source, R.id.rl_xspy, "field 'rl_xspy'");
    target.rl_xspy = finder.castView(view, R.id.rl_xspy, "field 'rl_xspy'");
    view = finder.findRequiredView(source, R.id.rl_bjxx, "field 'rl_bjxx'");
    target.rl_bjxx = finder.castView(view, R.id.rl_bjxx, "field 'rl_bjxx'");
    view = finder.findRequiredView(source, R.id.rl_hmc, "field 'rl_hmc'");
    target.rl_hmc = finder.castView(view, R.id.rl_hmc, "field 'rl_hmc'");
  }

  /**
   * Drops every view reference so the views are not kept alive after unbind.
   */
  @Override public void unbind(T target) {
    target.rl_zuoye = null;
    target.rl_gg = null;
    target.rl_xscj = null;
    target.rl_xspy = null;
    target.rl_bjxx = null;
    target.rl_hmc = null;
  }
}
