/*
 * Connects six fields of ResourceCenterZsdOrZjActivity to their views: the toolbar, the delete
 * label, two recycler views, the search box and the history panel. bind finds each view by id in
 * source, casts it to the field's type and assigns it, and unbind nulls them again.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class ResourceCenterZsdOrZjActivity$$ViewBinder<T extends ResourceCenterZsdOrZjActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from a different resource class than the others, and both must resolve
    // to ids present in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Each lookup is required: a missing id or a view of another type stops binding with an error
    // that names the field.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.delete_txt, "field 'deleteTxt'");
    target.deleteTxt = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.delete_txt, "field 'deleteTxt'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.mRecyclerView_search, "field 'mRecyclerViewSearch'");
    target.mRecyclerViewSearch = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.mRecyclerView_search, "field 'mRecyclerViewSearch'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.search_input, "field 'searchInput'");
    target.searchInput = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.search_input, "field 'searchInput'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.history_layout, "field 'historyLayout'");
    target.historyLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.history_layout, "field 'historyLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the target must not touch these fields, since each now holds null.
    target.toolbar = null;
    target.deleteTxt = null;
    target.mRecyclerView = null;
    target.mRecyclerViewSearch = null;
    target.searchInput = null;
    target.historyLayout = null;
  }
}
