/*
 * Attaches the views of one contact row to the fields of a ContactTeachAdapter.ViewHolderContact
 * and clears them again. bind looks up thirteen required views by id in source and stores each one
 * on the holder. Ten of them are cast to the field's declared type. The top, content and under
 * decoration views are stored as plain Views because their fields are declared as View. unbind
 * resets all thirteen fields to null. Because every lookup is required, the row layout must
 * contain each id. Each failure message names the field involved.
 */
package com.jalrolix.telmedex.ui.contact.teach;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class ContactTeachAdapter$ViewHolderContact$$ViewBinder<T extends com.jalrolix.telmedex.ui.contact.teach.ContactTeachAdapter.ViewHolderContact> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's item view, as passed from the holder's constructor, and each id is
   * searched for inside it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_contact_top_view, "field 'ivContactTopView'");
    // No cast is needed because the field's type is View itself.
    target.ivContactTopView = view;
    view = finder.findRequiredView(source, R.id.iv_contact_avatar, "field 'ivContactAvatar'");
    // The cast checks that the view at this id matches the field type, here the circular avatar
    // image.
    target.ivContactAvatar = finder.castView(view, R.id.iv_contact_avatar, "field 'ivContactAvatar'");
    view = finder.findRequiredView(source, R.id.tv_subjectName, "field 'tvSubjectName'");
    target.tvSubjectName = finder.castView(view, R.id.tv_subjectName, "field 'tvSubjectName'");
    view = finder.findRequiredView(source, R.id.rl_contract, "field 'rlContract'");
    target.rlContract = finder.castView(view, R.id.rl_contract, "field 'rlContract'");
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'tvContactName'");
    target.tvContactName = finder.castView(view, R.id.tv_contact_name, "field 'tvContactName'");
    view = finder.findRequiredView(source, R.id.tv_class_header, "field 'tvClassHeader'");
    target.tvClassHeader = finder.castView(view, R.id.tv_class_header, "field 'tvClassHeader'");
    view = finder.findRequiredView(source, R.id.tv_contact_telephone, "field 'tvContactTelephone'");
    target.tvContactTelephone = finder.castView(view, R.id.tv_contact_telephone, "field 'tvContactTelephone'");
    view = finder.findRequiredView(source, R.id.iv_contact_telephone, "field 'ivContactTelephone'");
    target.ivContactTelephone = finder.castView(view, R.id.iv_contact_telephone, "field 'ivContactTelephone'");
    view = finder.findRequiredView(source, R.id.iv_contact_message, "field 'ivContactMessage'");
    target.ivContactMessage = finder.castView(view, R.id.iv_contact_message, "field 'ivContactMessage'");
    view = finder.findRequiredView(source, R.id.rv_contact, "field 'rvContact'");
    target.rvContact = finder.castView(view, R.id.rv_contact, "field 'rvContact'");
    view = finder.findRequiredView(source, R.id.iv_contact_content_view, "field 'ivContactContentView'");
    target.ivContactContentView = view;
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view = finder.findRequiredView(source, R.id.iv_contact_under_view, "field 'ivContactUnderView'");
    target.ivContactUnderView = view;
  }

  /**
   * Leaves the holder with no view references. onBindViewHolder would fail on any holder used
   * after this.
   */
  @Override public void unbind(T target) {
    target.ivContactTopView = null;
    target.ivContactAvatar = null;
    target.tvSubjectName = null;
    target.rlContract = null;
    target.tvContactName = null;
    target.tvClassHeader = null;
    target.tvContactTelephone = null;
    target.ivContactTelephone = null;
    target.ivContactMessage = null;
    target.rvContact = null;
    target.ivContactContentView = null;
    target.rlShare = null;
    target.ivContactUnderView = null;
  }
}
