/*
 * Binds the ten views of the homework notice detail screen into the activity's fields and clears
 * them again on unbind. Every lookup goes through ButterKnife's findRequiredView, so a layout
 * lacking any of these ids fails at bind time instead of leaving a null field. castView then casts
 * each view to the field's declared type.
 */
package com.jalrolix.telmedex.ui.ipadpackage.homeworknotice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadHomeWorkNoticeDetailActivity$$ViewBinder<T extends PadHomeWorkNoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast in two steps. The string argument only names the field in
   * the error raised when the id is absent or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.rc_photo, "field 'rcPhoto'");
    target.rcPhoto = finder.castView(view, R.id.rc_photo, "field 'rcPhoto'");
    view = finder.findRequiredView(source, R.id.tv_startTime, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_startTime, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_createTime, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_createTime, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_fabu, "field 'tvFabu'");
    target.tvFabu = finder.castView(view, R.id.tv_fabu, "field 'tvFabu'");
    view = finder.findRequiredView(source, R.id.leftView, "field 'leftView'");
    target.leftView = finder.castView(view, R.id.leftView, "field 'leftView'");
    view = finder.findRequiredView(source, R.id.icon_close, "field 'iconClose'");
    target.iconClose = finder.castView(view, R.id.icon_close, "field 'iconClose'");
    view = finder.findRequiredView(source, R.id.icon_editor, "field 'iconEditor'");
    target.iconEditor = finder.castView(view, R.id.icon_editor, "field 'iconEditor'");
  }

  /**
   * Nulls every bound field so the activity keeps no view references after ButterKnife.unbind,
   * which the activity calls from onDestroy.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.rcPhoto = null;
    target.tvStartTime = null;
    target.tvCreateTime = null;
    target.tvFabu = null;
    target.leftView = null;
    target.iconClose = null;
    target.iconEditor = null;
  }
}
