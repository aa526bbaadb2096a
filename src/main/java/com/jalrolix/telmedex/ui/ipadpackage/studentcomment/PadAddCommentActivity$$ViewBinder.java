/*
 * Binds the nine view fields of PadAddCommentActivity to their layout views and clears them again.
 * bind looks up each id with findRequiredView and casts it to the field's declared type, except
 * leftView, which is kept as a plain View. unbind sets all nine of those fields back to null, so
 * the activity must not touch them afterwards.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentcomment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadAddCommentActivity$$ViewBinder<T extends PadAddCommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing one of these ids fails here at bind time rather
   * than later with a null field; the description string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_comment_topic, "field 'etCommentTopic'");
    target.etCommentTopic = finder.castView(view, R.id.et_comment_topic, "field 'etCommentTopic'");
    view = finder.findRequiredView(source, R.id.et_comment_content, "field 'etCommentContent'");
    target.etCommentContent = finder.castView(view, R.id.et_comment_content, "field 'etCommentContent'");
    view = finder.findRequiredView(source, R.id.tv_comment_submit, "field 'commentSubmit'");
    target.commentSubmit = finder.castView(view, R.id.tv_comment_submit, "field 'commentSubmit'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_comment_template, "field 'tvCommentTemplate'");
    target.tvCommentTemplate = finder.castView(view, R.id.tv_comment_template, "field 'tvCommentTemplate'");
    view = finder.findRequiredView(source, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
    target.subjectRecyclerView = finder.castView(view, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
    view = finder.findRequiredView(source, R.id.leftView, "field 'leftView'");
    target.leftView = view;
    view = finder.findRequiredView(source, R.id.ll_students, "field 'll_students'");
    target.ll_students = finder.castView(view, R.id.ll_students, "field 'll_students'");
  }

  /**
   * Reached through ButterKnife.unbind from the activity's onDestroy; dropping the references
   * means the activity no longer holds its view tree.
   */
  @Override public void unbind(T target) {
    target.etCommentTopic = null;
    target.etCommentContent = null;
    target.commentSubmit = null;
    target.flowLayout = null;
    target.tvCancel = null;
    target.tvCommentTemplate = null;
    target.subjectRecyclerView = null;
    target.leftView = null;
    target.ll_students = null;
  }
}
