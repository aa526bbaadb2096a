/*
 * Binds the toolbar, title, date, content and image list views of the notice detail screen into a
 * BulletinFamilyDetailActivity and releases them, using ButterKnife's ViewBinder form. bind finds
 * each required id in the source and casts the view to its field's type; unbind nulls the same
 * five fields.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

@SuppressWarnings("all")
public class BulletinFamilyDetailActivity$$ViewBinder<T extends BulletinFamilyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, com.telmedex.weibo.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.telmedex.weibo.R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, com.dovar.dtoast.R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, com.dovar.dtoast.R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Nulls all five view fields so the activity drops its views when ButterKnife.unbind runs from
   * onDestroy.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvContent = null;
    target.recyclerView = null;
  }
}
