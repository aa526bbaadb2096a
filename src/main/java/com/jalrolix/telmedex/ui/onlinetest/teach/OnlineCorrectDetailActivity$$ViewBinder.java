/*
 * Connects the views of the test correction detail screen to the fields of
 * OnlineCorrectDetailActivity and hooks up its one click handler. bind looks up each required view
 * by id in source, casts it to the field's type and stores it on the target. A missing view makes
 * the lookup fail with the description string that names the field. The click on
 * layout_top_content goes to clickTopContent through a debounced listener. unbind later nulls the
 * stored fields so the activity stops referring to its old views.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class OnlineCorrectDetailActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.onlinetest.teach.OnlineCorrectDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each looked-up view just long enough to cast and assign it, and is then reused for the
    // next id.
    View view;
    // The toolbar id comes from the com.veldero R class imported here. All other ids use the
    // com.jalrolix.telmedex.teacher R class, and they must match the @Bind annotations.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_className, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_className, "field 'tvClassName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_createDate, "field 'tvCreateDate'");
    target.tvCreateDate = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_createDate, "field 'tvCreateDate'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_answerDate, "field 'tvAnswerDate'");
    target.tvAnswerDate = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_answerDate, "field 'tvAnswerDate'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_studentCount, "field 'tvStudentCount'");
    target.tvStudentCount = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_studentCount, "field 'tvStudentCount'");
    // Each ll_* container is paired with a tv_* counter inside the same tab. The activity makes
    // the container clickable and writes the count into the text view.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_not_correct, "field 'llNotCorrect'");
    target.llNotCorrect = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_not_correct, "field 'llNotCorrect'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_not_correct, "field 'tvNotCorrect'");
    target.tvNotCorrect = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_not_correct, "field 'tvNotCorrect'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_correct, "field 'llCorrect'");
    target.llCorrect = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_correct, "field 'llCorrect'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_correct, "field 'tvCorrect'");
    target.tvCorrect = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_correct, "field 'tvCorrect'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_not_submit, "field 'llNotSubmit'");
    target.llNotSubmit = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_not_submit, "field 'llNotSubmit'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_not_submit, "field 'tvNotSubmit'");
    target.tvNotSubmit = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_not_submit, "field 'tvNotSubmit'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_test_state, "field 'tvTestState'");
    target.tvTestState = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_test_state, "field 'tvTestState'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_revise, "field 'tvRevise'");
    target.tvRevise = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_revise, "field 'tvRevise'");
    // This view is fetched only to attach the click listener. It isn't stored in any field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.layout_top_content, "method 'clickTopContent'");
    // DebouncingOnClickListener drops a repeat click that comes before the previous one has been
    // handled, so clickTopContent doesn't open the same screen twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickTopContent(p0);
      }
    });
  }

  /**
   * Clears all 13 fields that bind set. Any method in the activity that touches one of these views
   * after unbind would hit null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvClassName = null;
    target.tvCreateDate = null;
    target.tvAnswerDate = null;
    target.tvStudentCount = null;
    target.llNotCorrect = null;
    target.tvNotCorrect = null;
    target.llCorrect = null;
    target.tvCorrect = null;
    target.llNotSubmit = null;
    target.tvNotSubmit = null;
    target.tvTestState = null;
    target.tvRevise = null;
  }
}
