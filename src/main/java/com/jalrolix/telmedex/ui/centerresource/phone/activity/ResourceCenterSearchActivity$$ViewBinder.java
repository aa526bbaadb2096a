/*
 * Connects ResourceCenterSearchActivity's annotated fields to the views of its layout for
 * ButterKnife. bind looks up each id in the source, casts the view it finds to the field's type
 * and stores it on the target. unbind sets the same eight fields back to null. The toolbar id
 * comes from the com.veldero R class and the other seven ids from the teacher module's R class,
 * which matches the ids in the activity's @Bind annotations.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class ResourceCenterSearchActivity$$ViewBinder<T extends ResourceCenterSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails when the id is missing from source, and its
   * error message names the quoted field. castView then turns the view into the target field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.sry_txt, "field 'sryTxt'");
    target.sryTxt = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.sry_txt, "field 'sryTxt'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.delete_txt, "field 'deleteTxt'");
    target.deleteTxt = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.delete_txt, "field 'deleteTxt'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.delete_img, "field 'deleteImg'");
    target.deleteImg = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.delete_img, "field 'deleteImg'");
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
   * Clearing every bound reference lets the views be collected once the target is done with them;
   * any field read after this call gives null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.sryTxt = null;
    target.deleteTxt = null;
    target.deleteImg = null;
    target.mRecyclerView = null;
    target.mRecyclerViewSearch = null;
    target.searchInput = null;
    target.historyLayout = null;
  }
}
