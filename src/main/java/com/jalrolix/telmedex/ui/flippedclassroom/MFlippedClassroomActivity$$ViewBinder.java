/*
 * Connects the eight view fields of MFlippedClassroomActivity to views in its inflated layout.
 * bind looks up each view by id in the source and casts it to the field's declared type, and
 * unbind clears the same fields. bind has to run after the content view is set, which the activity
 * does by calling ButterKnife.bind(this) right after setContentView.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * The type parameter lets one binder serve the activity and any subclass. The fields it writes
 * must not be private, which holds in the activity.
 */
public class MFlippedClassroomActivity$$ViewBinder<T extends MFlippedClassroomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each found view is cast before the next
    // lookup overwrites it.
    View view;
    // findRequiredView fails with a message built from the quoted field description when the id is
    // absent. The activity binds in both its pad and phone branches, so every id listed here must
    // exist in both layouts.
    view = finder.findRequiredView(source, R.id.iv_shaixuan, "field 'iv_shaixuan'");
    target.iv_shaixuan = finder.castView(view, R.id.iv_shaixuan, "field 'iv_shaixuan'");
    // Ids come from two different R classes. Each one must match the class named in the activity's
    // @Bind annotation for that field.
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
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.select_publish, "field 'select_publish'");
    target.select_publish = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.select_publish, "field 'select_publish'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_root, "field 'flRoot'");
    target.flRoot = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_root, "field 'flRoot'");
  }

  @Override
  public void unbind(T target) {
    // These lines mirror bind field for field. A field added to bind needs a matching line here.
    target.iv_shaixuan = null;
    target.swipeRefreshLayout = null;
    target.rvAcWrtings = null;
    target.emptyIcon = null;
    target.tvMsgEmpty = null;
    target.llNoContact = null;
    target.select_publish = null;
    target.flRoot = null;
  }
}
