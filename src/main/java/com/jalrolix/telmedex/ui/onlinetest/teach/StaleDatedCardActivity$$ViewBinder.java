/*
 * Binds the toolbar, the total-count text and the grid list of a StaleDatedCardActivity layout to
 * its fields. Each view must exist in the source and is cast to its field's type.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class StaleDatedCardActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.onlinetest.teach.StaleDatedCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in the activity's onDestroy, and clears the three fields
    // set in bind.
    target.toolbar = null;
    target.tvSum = null;
    target.recyclerView = null;
  }
}
