/*
 * Binds the RecyclerView, SwipeRefreshLayout and FrameLayout that PadHomeWorkNoticeTeachFragment
 * needs, and nulls them on unbind. A missing id, or a view of the wrong type, in the inflated
 * layout makes bind fail with an error that names the field.
 */
package com.jalrolix.telmedex.ui.ipadpackage.homeworknotice;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadHomeWorkNoticeTeachFragment$$ViewBinder<T extends PadHomeWorkNoticeTeachFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srl_Layout, "field 'srLayout'");
    target.srLayout = finder.castView(view, R.id.srl_Layout, "field 'srLayout'");
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
  }

  /**
   * After this call the fragment's view fields are null, so code running later must not use them.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.srLayout = null;
    target.flRootView = null;
  }
}
