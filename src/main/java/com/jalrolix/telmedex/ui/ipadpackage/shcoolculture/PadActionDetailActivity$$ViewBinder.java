/*
 * Connects the fields of PadActionDetailActivity to the views of its inflated layout, and later
 * clears them again. bind looks up each view by resource id through the ButterKnife Finder and
 * casts it to the field's type. unbind sets the same twelve fields back to null, so the activity
 * no longer holds the views.
 */
package com.jalrolix.telmedex.ui.ipadpackage.shcoolculture;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.vanniktech.emoji.EmojiEditText;

/**
 * The type parameter lets PadActionDetailActivity and any subclass of it be bound by this same
 * code.
 */
public class PadActionDetailActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.ipadpackage.shcoolculture.PadActionDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception when an id is absent from source, and the quoted
   * field description appears in that error. So a layout missing any of these ids stops binding at
   * that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_join_ac, "field 'tvJoinAc'");
    target.tvJoinAc = finder.castView(view, R.id.tv_join_ac, "field 'tvJoinAc'");
    view = finder.findRequiredView(source, R.id.btn_read, "field 'btn_read'");
    target.btn_read = finder.castView(view, R.id.btn_read, "field 'btn_read'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_join, "field 'layoutJoin'");
    target.layoutJoin = finder.castView(view, R.id.layout_join, "field 'layoutJoin'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    view = finder.findRequiredView(source, R.id.et_comment_content, "field 'etCommentContent'");
    target.etCommentContent = finder.castView(view, R.id.et_comment_content, "field 'etCommentContent'");
    view = finder.findRequiredView(source, R.id.iv_action_show_emoji, "field 'ivActionShowEmoji'");
    target.ivActionShowEmoji = finder.castView(view, R.id.iv_action_show_emoji, "field 'ivActionShowEmoji'");
    view = finder.findRequiredView(source, R.id.iv_action_show_keyBord, "field 'ivActionShowKeyBord'");
    target.ivActionShowKeyBord = finder.castView(view, R.id.iv_action_show_keyBord, "field 'ivActionShowKeyBord'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.topline, "field 'topline'");
    // topline is declared as a plain View, so the found view is assigned without a cast.
    target.topline = view;
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rl_main'");
    target.rl_main = finder.castView(view, R.id.rl_main, "field 'rl_main'");
  }

  /**
   * Mirrors bind field for field: a field added to bind needs a matching null assignment here.
   */
  @Override public void unbind(T target) {
    target.tvJoinAc = null;
    target.btn_read = null;
    target.recyclerView = null;
    target.layoutJoin = null;
    target.llComment = null;
    target.etCommentContent = null;
    target.ivActionShowEmoji = null;
    target.ivActionShowKeyBord = null;
    target.content = null;
    target.title = null;
    target.topline = null;
    target.rl_main = null;
  }
}
