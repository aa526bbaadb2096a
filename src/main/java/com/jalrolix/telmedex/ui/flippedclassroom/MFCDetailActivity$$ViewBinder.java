/*
 * Connects each annotated view field of MFCDetailActivity to its view in the inflated layout and
 * later clears those references. bind() looks up each id through the Finder as a required view and
 * casts it to the field's declared type before assigning it; unbind() sets every one of those
 * fields back to null. Most ids come from the app's own R class, but the action-bar title id comes
 * from a separate R class, so that view must exist in whichever layout the activity inflates.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

/**
 * The type bound T extends MFCDetailActivity, so the binder can also serve subclasses while
 * writing to the package-private fields declared there. Because it lives in the same package, it
 * can assign those fields directly without reflection.
 */
public class MFCDetailActivity$$ViewBinder<T extends MFCDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, using the quoted description
    // in the error. So both the pad and the phone layout must contain every id listed here, or
    // binding stops at the first missing one.
    view = finder.findRequiredView(source, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
    // castView converts the found view to the field's declared type, here TextView, and fails with
    // the same description if the layout's view is some other class.
    target.tv_action_title = finder.castView(view, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.class_face_img, "field 'class_face_img'");
    target.class_face_img = finder.castView(view, R.id.class_face_img, "field 'class_face_img'");
    view = finder.findRequiredView(source, R.id.tv_class_num, "field 'tv_class_num'");
    target.tv_class_num = finder.castView(view, R.id.tv_class_num, "field 'tv_class_num'");
    view = finder.findRequiredView(source, R.id.tv_class_type, "field 'tv_class_type'");
    target.tv_class_type = finder.castView(view, R.id.tv_class_type, "field 'tv_class_type'");
    view = finder.findRequiredView(source, R.id.tv_study_time, "field 'tv_study_time'");
    target.tv_study_time = finder.castView(view, R.id.tv_study_time, "field 'tv_study_time'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tv_class_name'");
    target.tv_class_name = finder.castView(view, R.id.tv_class_name, "field 'tv_class_name'");
    view = finder.findRequiredView(source, R.id.tv_class_subject, "field 'tv_class_subject'");
    target.tv_class_subject = finder.castView(view, R.id.tv_class_subject, "field 'tv_class_subject'");
    view = finder.findRequiredView(source, R.id.tv_class_grade, "field 'tv_class_grade'");
    target.tv_class_grade = finder.castView(view, R.id.tv_class_grade, "field 'tv_class_grade'");
    view = finder.findRequiredView(source, R.id.tv_study_num, "field 'tv_study_num'");
    target.tv_study_num = finder.castView(view, R.id.tv_study_num, "field 'tv_study_num'");
    view = finder.findRequiredView(source, R.id.iv_fengfa, "field 'iv_fengfa'");
    target.iv_fengfa = finder.castView(view, R.id.iv_fengfa, "field 'iv_fengfa'");
    view = finder.findRequiredView(source, R.id.tv_yifenfa_btn, "field 'tv_yifenfa_btn'");
    target.tv_yifenfa_btn = finder.castView(view, R.id.tv_yifenfa_btn, "field 'tv_yifenfa_btn'");
    view = finder.findRequiredView(source, R.id.tv_edit_btn, "field 'tv_edit_btn'");
    target.tv_edit_btn = finder.castView(view, R.id.tv_edit_btn, "field 'tv_edit_btn'");
    view = finder.findRequiredView(source, R.id.tv_delete_btn, "field 'tv_delete_btn'");
    target.tv_delete_btn = finder.castView(view, R.id.tv_delete_btn, "field 'tv_delete_btn'");
    view = finder.findRequiredView(source, R.id.tv_study_detail, "field 'tv_study_detail'");
    target.tv_study_detail = finder.castView(view, R.id.tv_study_detail, "field 'tv_study_detail'");
    view = finder.findRequiredView(source, R.id.tv_message_detail, "field 'tv_message_detail'");
    target.tv_message_detail = finder.castView(view, R.id.tv_message_detail, "field 'tv_message_detail'");
    // view_line_1 and view_line_2 are declared as plain View, so no cast is needed and the found
    // view is assigned as is.
    view = finder.findRequiredView(source, R.id.view_line_1, "field 'view_line_1'");
    target.view_line_1 = view;
    view = finder.findRequiredView(source, R.id.view_line_2, "field 'view_line_2'");
    target.view_line_2 = view;
    view = finder.findRequiredView(source, R.id.rl_study, "field 'rl_study'");
    target.rl_study = finder.castView(view, R.id.rl_study, "field 'rl_study'");
    view = finder.findRequiredView(source, R.id.rl_message, "field 'rl_message'");
    target.rl_message = finder.castView(view, R.id.rl_message, "field 'rl_message'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the fields in the same order bind filled them, so the activity no longer holds
    // the views. Any code that touches these fields after unbind will find null.
    target.tv_action_title = null;
    target.class_face_img = null;
    target.tv_class_num = null;
    target.tv_class_type = null;
    target.tv_study_time = null;
    target.tv_class_name = null;
    target.tv_class_subject = null;
    target.tv_class_grade = null;
    target.tv_study_num = null;
    target.iv_fengfa = null;
    target.tv_yifenfa_btn = null;
    target.tv_edit_btn = null;
    target.tv_delete_btn = null;
    target.tv_study_detail = null;
    target.tv_message_detail = null;
    target.view_line_1 = null;
    target.view_line_2 = null;
    target.rl_study = null;
    target.rl_message = null;
  }
}
