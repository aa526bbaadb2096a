/*
 * Binds the publish-notice screen's views to its fields for ButterKnife: bind fills five fields
 * from the inflated layout, and unbind clears them again.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PublishBulletinActivity$$ViewBinder<T extends PublishBulletinActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and then cast to the field's type; findRequiredView fails when an
   * id is absent, and the quoted field name goes into that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.veldero.R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, com.veldero.R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_bulletin_title, "field 'etBulletinTitle'");
    target.etBulletinTitle = finder.castView(view, R.id.et_bulletin_title, "field 'etBulletinTitle'");
    view = finder.findRequiredView(source, R.id.et_bulletin_content, "field 'etBulletinContent'");
    target.etBulletinContent = finder.castView(view, R.id.et_bulletin_content, "field 'etBulletinContent'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
  }

  /**
   * Sets every bound field back to null so the activity stops referencing its views after
   * ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.etBulletinTitle = null;
    target.etBulletinContent = null;
    target.mRecyclerView = null;
    target.tvSubmit = null;
  }
}
