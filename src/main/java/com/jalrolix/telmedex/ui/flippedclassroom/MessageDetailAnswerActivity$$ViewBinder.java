/*
 * Connects six views of the answer-detail screen to the activity's fields. bind looks each one up
 * under its id and casts it to the field's type, and unbind sets the same six fields back to null.
 * The activity's @Bind annotations name the same ids. Its onCreate calls ButterKnife.bind right
 * after setContentView, so these lookups run against the inflated layout.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds the answer-detail views. tv_action_title comes from com.veldero.R and the rest from
 * com.jalrolix.telmedex.teacher.R, so each id must be present in activity_message_detail_answer.
 */
public class MessageDetailAnswerActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.flippedclassroom.MessageDetailAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder,final T target,final Object source) {
    View view;
    // The third argument only labels the field in a failure message. It says tvActionTitle rather
    // than tv_action_title because it names the Java field, not the id.
    view = (View) finder.findRequiredView(source, R.id.tv_action_title, "field 'tvActionTitle'");
    target.tvActionTitle = (TextView) finder.castView(view, R.id.tv_action_title, "field 'tvActionTitle'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
    target.rvAcWrtings = (RecyclerView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_classname, "field 'tv_classname'");
    target.tv_classname = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_classname, "field 'tv_classname'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_num_answer, "field 'tv_num_answer'");
    target.tv_num_answer = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_num_answer, "field 'tv_num_answer'");
    // castView requires the view with id fl_root to be a FrameLayout or subclass. A different
    // ViewGroup in the layout makes bind fail.
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_root, "field 'flRoot'");
    target.flRoot = (FrameLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_root, "field 'flRoot'");
  }

  @Override
  public void unbind(final T target) {
    // After this the activity must not touch these views until bind runs again. A field added to
    // the activity needs a matching line both here and in bind.
    target.tvActionTitle = null;
    target.swipeRefreshLayout = null;
    target.rvAcWrtings = null;
    target.tv_classname = null;
    target.tv_num_answer = null;
    target.flRoot = null;
  }
}
