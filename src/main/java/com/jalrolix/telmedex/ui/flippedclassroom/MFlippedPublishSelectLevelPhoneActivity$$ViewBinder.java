/*
 * Connects the selection activity's annotated view fields to the views in its layout. `bind` looks
 * up each id through the finder, casts the view to the field's declared type and stores it on the
 * target. `unbind` sets the same thirteen fields back to null. `ButterKnife.bind(this)` in the
 * activity's `onCreate` reaches `bind`, so the fields can be used only after `setContentView` and
 * that call have both run.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class MFlippedPublishSelectLevelPhoneActivity$$ViewBinder<T extends MFlippedPublishSelectLevelPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup. It only carries the found view from `findRequiredView` into the cast
    // on the next line.
    View view;
    // tv_action_title comes from com.veldero.R, the same resource class the activity's @Bind uses,
    // while the rest use the teacher app's R.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    // `findRequiredView` fails with the quoted field description when the id is absent from the
    // inflated layout. The cast step does the same when the view's type does not match the field's
    // type.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_phase, "field 'rl_phase'");
    target.rl_phase = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_phase, "field 'rl_phase'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_grade, "field 'rl_grade'");
    target.rl_grade = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_grade, "field 'rl_grade'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_subject, "field 'rl_subject'");
    target.rl_subject = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_subject, "field 'rl_subject'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_phase, "field 'iv_phase'");
    target.iv_phase = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_phase, "field 'iv_phase'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_grade, "field 'iv_grade'");
    target.iv_grade = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_grade, "field 'iv_grade'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_subject, "field 'iv_subject'");
    target.iv_subject = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_subject, "field 'iv_subject'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_phase, "field 'tv_phase'");
    target.tv_phase = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_phase, "field 'tv_phase'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_grade, "field 'tv_grade'");
    target.tv_grade = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_grade, "field 'tv_grade'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_subject, "field 'tv_subject'");
    target.tv_subject = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_subject, "field 'tv_subject'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.phase_text, "field 'phase_text'");
    target.phase_text = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.phase_text, "field 'phase_text'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.grade_text, "field 'grade_text'");
    target.grade_text = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.grade_text, "field 'grade_text'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.subject_text, "field 'subject_text'");
    target.subject_text = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.subject_text, "field 'subject_text'");
  }

  /**
   * Drops all thirteen references so the activity no longer holds the views. Nothing else is
   * reset, so the activity must not touch these fields after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.tv_action_title = null;
    target.rl_phase = null;
    target.rl_grade = null;
    target.rl_subject = null;
    target.iv_phase = null;
    target.iv_grade = null;
    target.iv_subject = null;
    target.tv_phase = null;
    target.tv_grade = null;
    target.tv_subject = null;
    target.phase_text = null;
    target.grade_text = null;
    target.subject_text = null;
  }
}
