/*
 * Binds the title text view, the two tab containers and the two indicator views of the publish
 * activity to its fields, and sets all five to null on unbind.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class PublishTestIpadActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.schooltest.PublishTestIpadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // tv_action_title is looked up with the com.veldero R class, while the other ids come from the
    // app's own R class.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_chapter, "field 'llChapter'");
    target.llChapter = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_chapter, "field 'llChapter'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_point, "field 'llPoint'");
    target.llPoint = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_point, "field 'llPoint'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.view_1, "field 'view_1'");
    // view_1 and view_2 are plain View fields, so the found view is assigned directly without a
    // cast; a missing id still fails in findRequiredView.
    target.view_1 = view;
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.view_2, "field 'view_2'");
    target.view_2 = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to these views; any use after unbind
    // sees null.
    target.tv_action_title = null;
    target.llChapter = null;
    target.llPoint = null;
    target.view_1 = null;
    target.view_2 = null;
  }
}
