/*
 * Binds the three tab containers of PadStudentFilesActivity from the inflated layout and releases
 * them again. bind looks up each id as a required view and casts it into the target field. unbind
 * nulls the same three fields so the activity no longer holds those views.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentfiles;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadStudentFilesActivity$$ViewBinder<T extends PadStudentFilesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_xscj, "field 'rl_xscj'");
    target.rl_xscj = finder.castView(view, R.id.rl_xscj, "field 'rl_xscj'");
    view = finder.findRequiredView(source, R.id.rl_xspy, "field 'rl_xspy'");
    target.rl_xspy = finder.castView(view, R.id.rl_xspy, "field 'rl_xspy'");
    view = finder.findRequiredView(source, R.id.rl_bjxx, "field 'rl_bjxx'");
    target.rl_bjxx = finder.castView(view, R.id.rl_bjxx, "field 'rl_bjxx'");
  }

  @Override
  public void unbind(T target) {
    target.rl_xscj = null;
    target.rl_xspy = null;
    target.rl_bjxx = null;
  }
}
