/*
 * Connects the views of HomePublishBulletinActivity's layout to its fields and later lets them go.
 * bind looks up each view by id through the finder, casts it to the field's type and stores it on
 * the target. unbind sets the same seven fields back to null, so the activity stops holding the
 * views.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class HomePublishBulletinActivity$$ViewBinder<T extends HomePublishBulletinActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each field takes two steps, a required lookup and then a cast, and both get the field
   * description string, so a missing or mistyped view is reported under the field's name. The
   * single view local is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from the com.veldero R class and the other views from the teacher R
    // class, so each id must resolve from its own class.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_bulletin_title, "field 'etBulletinTitle'");
    target.etBulletinTitle = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_bulletin_title, "field 'etBulletinTitle'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_bulletin_content, "field 'etBulletinContent'");
    target.etBulletinContent = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_bulletin_content, "field 'etBulletinContent'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.sellectClassLayout, "field 'sellectClassLayout'");
    target.sellectClassLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.sellectClassLayout, "field 'sellectClassLayout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rc_className, "field 'rcClassName'");
    target.rcClassName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rc_className, "field 'rcClassName'");
  }

  /**
   * Clears exactly the fields that bind assigns. A field added to bind needs a matching null here,
   * or the target keeps a reference to the old view after unbinding.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.etBulletinTitle = null;
    target.etBulletinContent = null;
    target.mRecyclerView = null;
    target.tvSubmit = null;
    target.sellectClassLayout = null;
    target.rcClassName = null;
  }
}
