/*
 * Copies five views from an inflated layout into the matching fields of a RosterTeachFragment, and
 * later clears those fields again. bind looks up each id with findRequiredView and converts it
 * with castView, so the view must exist and must have the field's type. unbind sets the same five
 * fields to null, so the fragment keeps no view references after ButterKnife.unbind runs in its
 * onDestroyView.
 */
package com.jalrolix.telmedex.ui.contact.teach;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class RosterTeachFragment$$ViewBinder<T extends RosterTeachFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The same local is reused for every lookup, and each field is assigned right after its own
    // lookup, in layout-id order.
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
