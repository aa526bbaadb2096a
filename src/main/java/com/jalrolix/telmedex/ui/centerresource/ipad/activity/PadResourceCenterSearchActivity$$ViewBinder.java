/*
 * Copies seven views of the tablet search screen out of a view hierarchy into the activity's
 * fields, and clears them again. bind looks up each one by its resource id as a required view, so
 * a missing id fails with the quoted field name in the error, then casts it to the field's
 * declared type. unbind sets the same seven fields back to null.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

/**
 * Typed on the search activity so both methods can write its package-visible fields directly.
 */
public class PadResourceCenterSearchActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.centerresource.ipad.activity.PadResourceCenterSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and holds each view only between its find and its cast.
    View view;
    view = finder.findRequiredView(source, R.id.sry_txt, "field 'sryTxt'");
    target.sryTxt = finder.castView(view, R.id.sry_txt, "field 'sryTxt'");
    view = finder.findRequiredView(source, R.id.delete_txt, "field 'deleteTxt'");
    target.deleteTxt = finder.castView(view, R.id.delete_txt, "field 'deleteTxt'");
    view = finder.findRequiredView(source, R.id.delete_img, "field 'deleteImg'");
    target.deleteImg = finder.castView(view, R.id.delete_img, "field 'deleteImg'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mRecyclerView_search, "field 'mRecyclerViewSearch'");
    target.mRecyclerViewSearch = finder.castView(view, R.id.mRecyclerView_search, "field 'mRecyclerViewSearch'");
    view = finder.findRequiredView(source, R.id.search_input, "field 'searchInput'");
    target.searchInput = finder.castView(view, R.id.search_input, "field 'searchInput'");
    view = finder.findRequiredView(source, R.id.history_layout, "field 'historyLayout'");
    target.historyLayout = finder.castView(view, R.id.history_layout, "field 'historyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind set them, so none of them keeps a view after
    // teardown.
    target.sryTxt = null;
    target.deleteTxt = null;
    target.deleteImg = null;
    target.mRecyclerView = null;
    target.mRecyclerViewSearch = null;
    target.searchInput = null;
    target.historyLayout = null;
  }
}
