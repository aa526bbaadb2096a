/*
 * Binds the three publishing option text views of PublishTestDialog (the exam, paper and
 * selection-paper ids) from a layout source, and nulls them on unbind. ButterKnife.bind in the
 * dialog's onCreateView drives bind, and ButterKnife.unbind in its onDestroyView drives unbind.
 */
package com.jalrolix.telmedex.ui.onlinetest.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.jalrolix.telmedex.teacher.R;

public class PublishTestDialog$$ViewBinder<T extends com.jalrolix.telmedex.ui.onlinetest.dialog.PublishTestDialog> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking any of the three ids makes findRequiredView
    // fail with that field's quoted description.
    view = finder.findRequiredView(source, R.id.tv_exam_test, "field 'tvExamTest'");
    target.tvExamTest = finder.castView(view, R.id.tv_exam_test, "field 'tvExamTest'");
    view = finder.findRequiredView(source, R.id.tv_paper_test, "field 'tvPaperTest'");
    target.tvPaperTest = finder.castView(view, R.id.tv_paper_test, "field 'tvPaperTest'");
    view = finder.findRequiredView(source, R.id.tv_selection_paper_test, "field 'tvSelectionPaperTest'");
    target.tvSelectionPaperTest = finder.castView(view, R.id.tv_selection_paper_test, "field 'tvSelectionPaperTest'");
  }

  @Override
  public void unbind(T target) {
    target.tvExamTest = null;
    target.tvPaperTest = null;
    target.tvSelectionPaperTest = null;
  }
}
