/*
 * Connects PadRosterTeachFragment's five view fields to the views of an inflated layout, and
 * detaches them again. bind looks up each id in source through the finder, which fails with the
 * quoted field description if the id is absent. It then casts the view to the field's type. unbind
 * sets the same five fields back to null.
 */
package com.jalrolix.telmedex.ui.ipadpackage.contact;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadRosterTeachFragment$$ViewBinder<T extends PadRosterTeachFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is only needed until it is cast and
    // stored in its field.
    View view;
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swl_teach_contact, "field 'swlTeachContact'");
    target.swlTeachContact = finder.castView(view, R.id.swl_teach_contact, "field 'swlTeachContact'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.search_header, "field 'searchHeader'");
    target.searchHeader = finder.castView(view, R.id.search_header, "field 'searchHeader'");
  }

  @Override
  public void unbind(T target) {
    target.flRootView = null;
    target.recyclerView = null;
    target.swlTeachContact = null;
    target.etSearch = null;
    target.searchHeader = null;
  }
}
