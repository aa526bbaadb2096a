/*
 * Wires the two views RecordAudioActivity needs: bind finds each required view by id in the
 * source, casts it to the field's type and stores it on the target, and unbind sets both fields
 * back to null so the target stops holding them.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.RecordAudioButton;
import com.jalrolix.telmedex.teacher.R;

public class RecordAudioActivity$$ViewBinder<T extends RecordAudioActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRoot, "field 'mRoot'");
    target.mRoot = finder.<CoordinatorLayout>castView(view, R.id.mRoot, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.btnVoice, "field 'mBtnVoice'");
    target.mBtnVoice = finder.<RecordAudioButton>castView(view, R.id.btnVoice, "field 'mBtnVoice'");
  }

  @Override
  public void unbind(T target) {
    target.mRoot = null;
    target.mBtnVoice = null;
  }
}
