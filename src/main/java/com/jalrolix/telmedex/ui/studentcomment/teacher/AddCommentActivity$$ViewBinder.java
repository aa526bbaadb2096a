/*
 * Connects AddCommentActivity's eight annotated view fields to the views of its content layout.
 * bind looks up each id through the finder, casts the view to the field's type and stores it on
 * the target. unbind sets the same eight fields back to null. bind must run after the layout has
 * been inflated, and after unbind the fields are null until the next bind.
 */
package com.jalrolix.telmedex.ui.studentcomment.teacher;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.flowlayout.TagFlowLayout;
import com.veldero.R;

public class AddCommentActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.studentcomment.teacher.AddCommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent and uses the quoted field description in its
   * message, so every id here must exist in the activity's layout. castView then converts the
   * found view to the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from the com.veldero R class, while every other id comes from the
    // teacher module's R class; the layout must provide both.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // Each view is looked up and assigned before the next id is tried, so a missing view stops
    // binding partway, with the earlier fields already set.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_comment_topic, "field 'etCommentTopic'");
    target.etCommentTopic = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_comment_topic, "field 'etCommentTopic'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_comment_content, "field 'etCommentContent'");
    target.etCommentContent = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_comment_content, "field 'etCommentContent'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_comment_submit, "field 'commentSubmit'");
    target.commentSubmit = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_comment_submit, "field 'commentSubmit'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.flow_layout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.flow_layout, "field 'flowLayout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_comment_template, "field 'tvCommentTemplate'");
    target.tvCommentTemplate = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_comment_template, "field 'tvCommentTemplate'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
    target.subjectRecyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
  }

  /**
   * Clears exactly the fields that bind sets; a field added to one method has to be added to the
   * other.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.etCommentTopic = null;
    target.etCommentContent = null;
    target.commentSubmit = null;
    target.flowLayout = null;
    target.tvCancel = null;
    target.tvCommentTemplate = null;
    target.subjectRecyclerView = null;
  }
}
