/*
 * Binds the three views of the contact fragment's layout to its fields by resource id, and clears
 * those fields again on unbind.
 */
package com.jalrolix.telmedex.ui.contact.teach;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class ContactTeachFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.contact.teach.ContactTeachFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each required view in source, casts it to the field's type and stores it on target;
   * the quoted field name is what ButterKnife reports if the id is missing.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swl_teach_contact, "field 'swlTeachContact'");
    target.swlTeachContact = finder.castView(view, R.id.swl_teach_contact, "field 'swlTeachContact'");
  }

  /**
   * Nulls the same three fields so the fragment keeps no views once
   * ContactTeachFragment.onDestroyView calls ButterKnife.unbind.
   */
  @Override
  public void unbind(T target) {
    target.flRootView = null;
    target.recyclerView = null;
    target.swlTeachContact = null;
  }
}
