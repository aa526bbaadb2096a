/*
 * A ButterKnife binder that looks up seven views in the filter dialog's layout and assigns them to
 * the dialog's package-private fields. It undoes this on unbind. ButterKnife.bind runs bind when
 * the root view is inflated or reused, and ButterKnife.unbind runs unbind from onDestroyView.
 */
package com.jalrolix.telmedex.ui.time.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadLibrarySkSelectDialog$$ViewBinder<T extends PadLibrarySkSelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout. The quoted field name only
    // labels that error. castView then checks that the view has the field's type.
    view = (View) finder.findRequiredView(source, R.id.ll_filter, "field 'llFilter'");
    target.llFilter = (LinearLayout) finder.castView(view, R.id.ll_filter, "field 'llFilter'");
    view = (View) finder.findRequiredView(source, R.id.tv_chapter_tab, "field 'tvChapterTab'");
    target.tvChapterTab = (TextView) finder.castView(view, R.id.tv_chapter_tab, "field 'tvChapterTab'");
    view = (View) finder.findRequiredView(source, R.id.tv_knowledge_point_tab, "field 'tvKnowledgePointTab'");
    target.tvKnowledgePointTab = (TextView) finder.castView(view, R.id.tv_knowledge_point_tab, "field 'tvKnowledgePointTab'");
    view = (View) finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
    target.btnReset = (Button) finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view = (View) finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = (Button) finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    // The container id comes from the com.veldero R class, not the app's; fragment transactions
    // target the same id.
    view = (View) finder.findRequiredView(source, com.veldero.R.id.container, "field 'container'");
    target.container = (FrameLayout) finder.castView(view, com.veldero.R.id.container, "field 'container'");
    // The close icon, last of the seven views. Its click handler dismisses the dialog.
    view = (View) finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = (ImageView) finder.castView(view, R.id.img_close, "field 'imgClose'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field keeps the dialog from holding views after its view is destroyed. The
    // next bind restores them from the cached root view.
    target.llFilter = null;
    target.tvChapterTab = null;
    target.tvKnowledgePointTab = null;
    target.btnReset = null;
    target.btnFinish = null;
    target.container = null;
    target.imgClose = null;
  }
}
