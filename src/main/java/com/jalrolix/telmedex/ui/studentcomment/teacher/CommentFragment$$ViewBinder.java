/*
 * Looks up six required views in the source by resource id and assigns them, cast to their
 * declared widget types, to a CommentFragment's bound fields, while unbind clears the same six
 * fields to null. bind has to run before the fragment uses any of these fields.
 */
package com.jalrolix.telmedex.ui.studentcomment.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view by id and then casts it. The quoted field name only appears in the
    // error message if the view is missing or has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = (RelativeLayout) finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = (View) finder.findRequiredView(source, R.id.layout_select, "field 'layoutSelectAll'");
    target.layoutSelectAll = (LinearLayout) finder.castView(view, R.id.layout_select, "field 'layoutSelectAll'");
    view = (View) finder.findRequiredView(source, R.id.img_select, "field 'selectImg'");
    target.selectImg = (ImageView) finder.castView(view, R.id.img_select, "field 'selectImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_comments, "field 'tvAddComments'");
    target.tvAddComments = (TextView) finder.castView(view, R.id.tv_add_comments, "field 'tvAddComments'");
    view = (View) finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rlRoot'");
  }

  /**
   * Nulling the fields means the fragment no longer holds its views. The fragment must not touch
   * them after this call.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.layoutBottom = null;
    target.layoutSelectAll = null;
    target.selectImg = null;
    target.tvAddComments = null;
    target.rlRoot = null;
  }
}
