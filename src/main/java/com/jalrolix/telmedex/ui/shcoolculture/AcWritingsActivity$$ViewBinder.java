/*
 * Binds the views of an AcWritingsActivity layout to that activity's fields and later releases
 * them. bind looks up each id in source through the finder, casts the view to the field's type and
 * assigns it, and unbind clears the same eight fields. The ids come from two resource classes, so
 * the inflated layout must contain every one of them, and bind must run only after the content
 * view is set.
 */
package com.jalrolix.telmedex.ui.shcoolculture;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class AcWritingsActivity$$ViewBinder<T extends AcWritingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id or a view of the wrong type stops binding, and the
    // quoted field description is what the finder's error names.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tvActionTitle'");
    target.tvActionTitle = finder.castView(view, R.id.tv_action_title, "field 'tvActionTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
    target.appbarLayout = finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
    target.rvAcWrtings = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
    view = finder.findRequiredView(source, R.id.empty_icon, "field 'emptyIcon'");
    target.emptyIcon = finder.castView(view, R.id.empty_icon, "field 'emptyIcon'");
    view = finder.findRequiredView(source, R.id.tv_msg_empty, "field 'tvMsgEmpty'");
    target.tvMsgEmpty = finder.castView(view, R.id.tv_msg_empty, "field 'tvMsgEmpty'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_no_contact, "field 'llNoContact'");
    target.llNoContact = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_no_contact, "field 'llNoContact'");
  }

  @Override
  public void unbind(T target) {
    // Setting each field to null drops the activity's references to its views, so none of these
    // fields may be used again until bind runs.
    target.tvActionTitle = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.swipeRefreshLayout = null;
    target.rvAcWrtings = null;
    target.emptyIcon = null;
    target.tvMsgEmpty = null;
    target.llNoContact = null;
  }
}
