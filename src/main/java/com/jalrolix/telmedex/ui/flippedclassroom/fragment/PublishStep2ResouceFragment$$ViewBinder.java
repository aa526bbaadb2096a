/*
 * ButterKnife binder for PublishStep2ResouceFragment. bind looks up four required views by id in
 * the source, then casts each one into the matching field of the target. unbind sets the same four
 * fields back to null, so the fragment stops holding views once its layout is gone.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PublishStep2ResouceFragment$$ViewBinder<T extends PublishStep2ResouceFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the quoted field
    // name appears in that error message.
    view = finder.findRequiredView(source, R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
    target.rvAcWrtings = finder.castView(view, R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
    view = finder.findRequiredView(source, R.id.ll_no_contact, "field 'll_no_contact'");
    target.ll_no_contact = finder.castView(view, R.id.ll_no_contact, "field 'll_no_contact'");
    view = finder.findRequiredView(source, R.id.srLayout, "field 'srLayout'");
    target.srLayout = finder.castView(view, R.id.srLayout, "field 'srLayout'");
    // The id fl_rootView fills the field flContentView, which the fragment later wraps with its
    // StateView.
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flContentView'");
    target.flContentView = finder.castView(view, R.id.fl_rootView, "field 'flContentView'");
  }

  @Override 
  public void unbind(T target) {
    target.rvAcWrtings = null;
    target.ll_no_contact = null;
    target.srLayout = null;
    target.flContentView = null;
  }
}
