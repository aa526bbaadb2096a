package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * ButterKnife view binder: finds the required views by ID and assigns them to the activity's
 * fields.
 */
public class ResourceCenterSelectChapterActivity$$ViewBinder<T extends ResourceCenterSelectChapterActivity> implements ButterKnife.ViewBinder<T>
{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title ID comes from com.veldero.R, the list ID from the app's own R; a layout without
    // either view makes the bind fail.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Clears the view fields so the destroyed activity does not hold on to its views.
   */
  @Override public void unbind(T target) {
    target.tv_action_title = null;
    target.recyclerView = null;
  }
}
