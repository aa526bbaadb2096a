/*
 * Copies the views of an inflated screen into the six view fields of a
 * ResourceCenterZsdOrZjActivity, and clears those fields again. bind looks each id up in the given
 * source through the finder, casts the view to the field's type and stores it on the target.
 * unbind sets the same six fields back to null. The fields are usable only between a bind call and
 * the next unbind.
 */
package com.jalrolix.telmedex.ui.centerresource;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class ResourceCenterZsdOrZjActivity$$ViewBinder<T extends ResourceCenterZsdOrZjActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it holds the raw view only between finding one field's view and
    // casting it.
    View view;
    // The toolbar id comes from com.veldero.R while the other ids come from the teacher module's R;
    // both must resolve to views in the same layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // The quoted description is the text the finder puts in its error when the id is not in the
    // layout or the view does not fit the field's type.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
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

  /**
   * After this, each of the six fields is null until bind runs again, so the activity must not
   * touch its views once it has been unbound.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.deleteTxt = null;
    target.mRecyclerView = null;
    target.mRecyclerViewSearch = null;
    target.searchInput = null;
    target.historyLayout = null;
  }
}
